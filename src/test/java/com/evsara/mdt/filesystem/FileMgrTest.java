package com.evsara.mdt.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileMgrTest {

    @Test
    public void pathHelpersSplitNamesAsTheResourceTableNeeds() {
        assertEquals("/data/res/abc.g3.png", FileMgr.appendPathComponentToPath("abc.g3.png", "/data/res"));
        assertEquals("/data/res/abc", FileMgr.appendPathComponentToPath("abc", "/data/res/"));
        assertEquals("/data/res", FileMgr.getFolderFromPath("/data/res/abc.g3.png"));
        assertEquals("abc.g3.png", FileMgr.getLastPathComponent("/data/res/abc.g3.png"));

        assertEquals("png", FileMgr.getLastFileExtension("/data/res/abc.g3.png"));
        assertNull(FileMgr.getLastFileExtension("/data/my.res/abc"));
        assertEquals("", FileMgr.getFileExtension("/data/my.res/abc"));
        assertEquals("abc.g3", FileMgr.removeLastFileExtension("abc.g3.png"));
        assertEquals("/data/my.res/abc", FileMgr.removeLastFileExtension("/data/my.res/abc"));
        assertEquals("abc", FileMgr.removeAllFileExtensions("abc.lnk"));
        assertEquals("abc", FileMgr.removeAllNonEmptyFileExtensions("abc.g3.png"));

        assertTrue(FileMgr.isFileNonEmptyExtension("K_q2.au.enc"));
        assertFalse(FileMgr.isFileNonEmptyExtension("K_q2."));
        assertFalse(FileMgr.isFileNonEmptyExtension("K_q2"));
        assertTrue(FileStructure.isFileEncrypted("K_q2.au.enc"));
        assertFalse(FileStructure.isFileEncrypted("K_q1.au"));
    }
}
