package com.evsara.mdt.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.system.Error;
import com.evsara.mdt.system.System;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.ExecutionUnit;
import com.evsara.stubs.server.ExamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A resource downloaded from the exam service stand-in whose checksum never matches.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksumRetryTest {

    private ExamServer server;

    @Before
    public void setUp() throws Exception {
        SystemConfig.context = RuntimeEnvironment.getApplication();
        server = new ExamServer();
        server.start(0);
        NetworkConfig.getInstance().setServicePort(server.getPort());
        NetworkMgr.getInstance().configureServices();
        Reachability.getInstance().checkNetworkStatus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test(timeout = 60000)
    public void aMismatchIsDownloadedAgainUpToTheRetryLimitThenFailsFatally() throws Exception {
        SystemResourceMgr resourceMgr = System.getInstance().getSystemTestResourceMgr();
        SystemResource stored = resourceMgr.getResource("K_intro");
        if (stored != null) {
            resourceMgr.deleteResourceAndItsContent(stored);
        }
        SystemResource resource = new SystemResource("K_intro", "r_intro", false, "1", "", 0, 0, "au",
                resourceMgr.getDownloadFolder(), resourceMgr.getWritableFolder(), resourceMgr.getClearResourceFolder(), "NA");
        resourceMgr.addToProvisionalCache(resource);
        ExecutionQueue queue = new ExecutionQueue(resourceMgr, false);
        ExecutionUnit unit = new ExecutionUnit("item", 1, 0, 0);
        unit.addResource_withKey(resourceMgr.provisionResource("K_intro"), "r_intro");
        queue.addToInputQueue(unit);

        assertSame(Error.FatalChecksumMismatchError, queue._waitForQueueResources(false));
        assertEquals(AppConfig.getInstance().getRetryLimit() + 1, resource.getNumberOfChecksumMismatchRetries());
        assertFalse(resource.getIsLocal());
    }
}
