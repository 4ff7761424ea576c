package com.evsara.mdt.filesystem;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.resources.StorageMgr;

/**
 * The engine's folder layout, under the app's internal files folder:
 * <pre>
 *   mdt/data                  content that ships with the app
 *   mdt/tmp                   scratch files
 *   mdt/var/exams/resources   downloaded resources on internal storage
 *   mdt/var/exams/pins        one folder per test (definition, descriptor)
 *   mdt/var/sessions          one responses folder per test
 *   mdt/var/upload            answers waiting for upload, one folder per test
 *   mdt/var/decrypted         clear copies of encrypted resources
 * </pre>
 * On the SD card, resources live in {@code <card>/mdt/resources}.
 */
public class FileStructure {

    private static FileStructure instance;

    private final String root;

    private FileStructure(String root) {
        this.root = root;
    }

    public static synchronized FileStructure getInstance() {
        if (instance == null) {
            instance = new FileStructure(FileMgr.appendPathComponentToPath("mdt", SystemConfig.context.getFilesDir().getAbsolutePath()));
        }
        return instance;
    }

    /**
     * Creates every internal folder of the layout.
     */
    public boolean createFolders() {
        boolean result = true;
        for (String folder : new String[] {getDataDirectory(), getTmpDirectory(), getMDTVarExamsResourcesDirectory(),
                getMDTVarExamsPinsDirectory(), getMDTVarSessionsDirectory(), getMDTVarUploadDirectory(), getMDTDecryptedFilesDirectory()}) {
            result &= FileMgr.createFolder(folder);
        }
        return result;
    }

    public String getRootDirectory() {
        return root;
    }

    public String getDataDirectory() {
        return root + "/data";
    }

    public String getTmpDirectory() {
        return root + "/tmp";
    }

    public String getMDTVarDirectory() {
        return root + "/var";
    }

    public String getMDTVarExamsResourcesDirectory() {
        return getMDTVarDirectory() + "/exams/resources";
    }

    /**
     * The internal resource folder, the same one that holds the internal CARSL.
     */
    public String getExamsResourcesDirectory() {
        return getMDTVarExamsResourcesDirectory();
    }

    public String getMDTVarExamsPinsDirectory() {
        return getMDTVarDirectory() + "/exams/pins";
    }

    public String getMDTVarSessionsDirectory() {
        return getMDTVarDirectory() + "/sessions";
    }

    public String getMDTVarUploadDirectory() {
        return getMDTVarDirectory() + "/upload";
    }

    public String getMDTDecryptedFilesDirectory() {
        return getMDTVarDirectory() + "/decrypted";
    }

    public String getSDDirectory() {
        return StorageMgr.getSDCardRootDirectory() + "/mdt";
    }

    public String getSDResourcesDirectory() {
        return getSDDirectory() + "/resources";
    }

    /**
     * A test download needs the free space above the safety buffer.
     */
    public boolean isEnoughSpaceForTestDownload() {
        return isEnoughSpaceForTestExecution(false);
    }

    /**
     * A proctored test also stores camera frames, so it needs twice the safety buffer.
     */
    public static boolean isEnoughSpaceForTestExecution(boolean proctored) {
        long needed = AppConfig.getInstance().getSafetySpaceBufferOnDevice() * (proctored ? 2 : 1);
        return FileMgr.getFreeSpaceOnDevice() > needed;
    }

    /**
     * Encrypted files carry a last extension of "enc".
     */
    public static boolean isFileEncrypted(String fileName) {
        return "enc".equals(FileMgr.getLastFileExtension(fileName));
    }
}
