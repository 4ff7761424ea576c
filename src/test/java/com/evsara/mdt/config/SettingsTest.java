package com.evsara.mdt.config;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsComeFromTheAssetsAndTheServicePortFromTheTest() {
        NetworkConfig.getInstance().setServicePort(18123);

        assertEquals("http://localhost:18123/service", NetworkConfig.getInstance().getPrimaryServiceRootUrl());
        assertEquals("http://localhost:18123/vrm/", NetworkConfig.getInstance().getVRMServiceUrl());
        assertEquals("exam", NetworkConfig.getInstance().getExamRelativeUrl());
        assertEquals(3, AppConfig.getInstance().getRetryLimit());
        assertEquals("10000100", AppConfig.getInstance().getPracticePins().get("100"));
    }
}
