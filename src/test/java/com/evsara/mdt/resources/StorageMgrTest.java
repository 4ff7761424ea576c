package com.evsara.mdt.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.system.System;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageMgrTest {

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theResourceLocationMovesToTheSdCardAndBack() throws Exception {
        File[] dirs = SystemConfig.context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            ShadowEnvironment.setExternalStorageRemovable(dir, true);
        }
        StorageMgr storageMgr = StorageMgr.get(SystemConfig.context);
        SystemResourceMgr resourceMgr = System.getInstance().getSystemTestResourceMgr();

        assertTrue(storageMgr.changeCARSL(StorageMgr.SDCardCARSLKey));
        assertEquals(StorageMgr.SDCardCARSLKey, AppConfig.getInstance().getConfigActiveResourceStorageLocation());
        assertEquals(FileStructure.getInstance().getSDResourcesDirectory(), resourceMgr.getWritableFolder());
        assertTrue(FileMgr.isDirectory(resourceMgr.getWritableFolder()));

        assertTrue(storageMgr.changeCARSL(StorageMgr.InternalStorageCARSLKey));
        assertEquals(StorageMgr.InternalStorageCARSLKey, AppConfig.getInstance().getConfigActiveResourceStorageLocation());
        assertEquals(FileStructure.getInstance().getMDTVarExamsResourcesDirectory(), resourceMgr.getWritableFolder());
    }
}
