/*
 * Chooses where the app keeps its resource storage location (CARSL), either internal storage or a
 * removable SD card, and finds the SD card directory. On its first call only, get caches the first
 * SD directory in static state that the static helpers then read. Before that first call, the
 * isCARSL checks skip the stored setting and default to internal storage. changeCARSL stores a new
 * location, creates its folders and asks the system test resource manager to move the resources
 * there. Nested subclasses replace SD directory discovery for newer API levels.
 */
package com.evsara.mdt.resources;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.system.System;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class StorageMgr
{
    /**
     * These are the values stored in the app config as the active location, and the isCARSL checks
     * compare against them exactly.
     */
    public static final String SDCardCARSLKey = "SD_CARD";
    public static final String InternalStorageCARSLKey = "INTERNAL_STORAGE";

    /**
     * The first SD directory found by get, or null when there is none. changeCARSL refreshes it
     * when the cached path no longer matches the current directories.
     */
    private static String SDCardStorageDir;
    private static boolean isInitialized = false;

    public static boolean checkAndRepair() throws IOException {
        boolean checkAndRepairResourceFolder = checkAndRepairResourceFolder();
        if(checkAndRepairResourceFolder != true)
        {
            Logger.log(Logger.error, "Could not check and repair resource folder");
            return false;
        }
        return true;
    }

    /**
     * Returns whether the last folder creation that was attempted succeeded. On the SD card, the
     * resources subfolder is tried only after the card folder exists. A setting that matches
     * neither key creates nothing and returns false.
     */
    public static boolean checkAndRepairResourceFolder()
    {
        Boolean createDirResult = false;

        if(isCARSLInternalStorage()) {
            createDirResult = FileMgr.createFolder(FileStructure.getInstance().getExamsResourcesDirectory());

            if(!createDirResult) {
                Logger.log(Logger.error, "Could not create exam resources folder:{}", (FileStructure.getInstance().getExamsResourcesDirectory()));
            }
        } else if (isCARSLSDCard()) {
            createDirResult = FileMgr.createFolder(FileStructure.getInstance().getSDDirectory());

            if(!createDirResult) {
                Logger.log(Logger.error, "Could not create SD folder:{}", (FileStructure.getInstance().getSDDirectory()));
            } else {
                createDirResult = FileMgr.createFolder(FileStructure.getInstance().getSDResourcesDirectory());
                if(!createDirResult) {
                    Logger.log(Logger.error, "Could not create SD resources folder:{}", (FileStructure.getInstance().getSDResourcesDirectory()));

                }
            }
        }
        return createDirResult;
    }

    /**
     * Always builds a StorageMgrL. The SD lookup result and isInitialized are static, so only the
     * first call fills them.
     */
    public static StorageMgr get(Context context) {
        StorageMgr instance = new StorageMgrL(context);

        if (!isInitialized)
        {
            String[] sdCards = instance.getSdCardStorageDirs();
            SDCardStorageDir = getFirst(sdCards);
            isInitialized = true;
            Logger.log(Logger.info, "StorageMgr initilized, SDCardPresent?{}", SDCardStorageDir != null);
        }

        return instance;
    }

    public static String getCARSLSettingsInfo()
    {
        return String.format("CARSL Settings:[%s, resource folder path:%s, balast file path:%s, free storage on CARSL:%s]",
                AppConfig.getInstance().getConfigActiveResourceStorageLocation(),
                System.getInstance().getSystemTestResourceMgr().getWritableFolder(),
                CacheRegistry.getInstance().getBalastFile().getFilepath(),
                FileMgr.getSpaceInString(FileMgr.getFreeSpaceOnDevice()));
    }

    /**
     * Gives null for a null array. The shown getSdCardStorageDirs versions return either null or a
     * non-empty array, so index 0 exists for them.
     */
    private static <T> T getFirst(T[] array) {
        return array != null ? array[0] : null;
    }

    public static String getSDCardRootDirectory()
    {
        Logger.log(Logger.warn, "returning {} for SDCardRootDirectory", SDCardStorageDir);
        return SDCardStorageDir;
    }

    /**
     * Reports 0 when no SD directory was cached, rather than querying a null path.
     */
    public static long getSDFreeSpace() {
        if(SDCardStorageDir == null) {
            return 0;
        }

        return FileMgr.getFreeSpaceWithPath(SDCardStorageDir);
    }

    public static boolean isCARSLInternalStorage()
    {
        if(!isInitialized) {
            // not initialized yet: default to internal storage
            return true;
        }

        // Any exception counts as internal storage, including the NullPointerException raised when
        // no location is stored.
        try {
            return AppConfig.getInstance().getConfigActiveResourceStorageLocation().equals(StorageMgr.InternalStorageCARSLKey);
        } catch(Exception e) {
            return true;
        }
    }

    /**
     * Mirrors isCARSLInternalStorage but defaults to false, so before initialization or on a read
     * error the two checks never both return true.
     */
    public static boolean isCARSLSDCard()
    {
        if(!isInitialized) {
            // not initialized yet: assume no SD card location
            return false;
        }

        try {
            return AppConfig.getInstance().getConfigActiveResourceStorageLocation().equals(StorageMgr.SDCardCARSLKey);
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * The setting is written before checkAndRepair because the folder check reads it to decide
     * which folders to create. An SD request with no card present falls back to internal storage.
     * An unrecognized key changes nothing and returns false.
     */
    public boolean changeCARSL(String preferredLocation) throws IOException
    {
        String desiredLocation = preferredLocation;
        boolean result = false;
        if(!isOldExternalAccessible())
            SDCardStorageDir = getFirst(getSdCardStorageDirs());
        Logger.log(Logger.debug, "StorageMgr saveCARSL, SDCardPresent?{}", SDCardStorageDir != null);
        if(SDCardCARSLKey.equals(desiredLocation))
        {
            if(isSDCardPresent())
            {
                // Attempt to use the SD card.
                AppConfig.getInstance().setConfigActiveResourceStorageLocation(SDCardCARSLKey);
                Logger.log(Logger.debug, "returning {} for SDCardRootDirectory", FileStructure.getInstance().getSDResourcesDirectory());
                // The SD branch returns here, so the internal branch below runs only for an
                // internal request or the fallback.
                return checkAndRepair() && System.getInstance().getSystemTestResourceMgr().moveCARSL(FileStructure.getInstance().getSDResourcesDirectory(),FileStructure.getInstance().getMDTDecryptedFilesDirectory());
            }
            else //if the SDCard is not present use Internal storage
            {
                desiredLocation = StorageMgr.InternalStorageCARSLKey;
            }
        }
        if(StorageMgr.InternalStorageCARSLKey.equals(desiredLocation))
        {
            // Use internal storage and move the CARSL there.
            AppConfig.getInstance().setConfigActiveResourceStorageLocation(StorageMgr.InternalStorageCARSLKey);
            if (checkAndRepair() && System.getInstance().getSystemTestResourceMgr().moveCARSL(FileStructure.getInstance().getMDTVarExamsResourcesDirectory(), FileStructure.getInstance().getMDTDecryptedFilesDirectory()))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Base discovery: only primary external storage that is both mounted and removable yields a
     * one-element array; any other case yields null.
     */
    public String[] getSdCardStorageDirs() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable())
        {
            File root = Environment.getExternalStorageDirectory();
            if (root != null)
                return new String[] {root.getAbsolutePath()};
        }
        return null;
    }

    /**
     * Example outcomes: if both the cached path and the current list are null, the result is true.
     * A card that appears after a null cache gives false. A cached path missing from the current
     * list also gives false.
     */
    public boolean isOldExternalAccessible() {
        String[] external_dirs = getSdCardStorageDirs();
        if (SDCardStorageDir==null) {
            if (external_dirs==null) {
                // Both are not set => accessible
                Logger.log(Logger.trace, "SDcard check accessible return TRUE {} {}",
                        SDCardStorageDir, external_dirs);
                return true;
            }
            // Else, there is an SD card now => not accessible
            Logger.log(Logger.trace, "SDcard check accessible return FALSE {} {}",
                    SDCardStorageDir, external_dirs);
            return false;
        }

        // If the base dir is not null, we are accessible if it is found in the current list.
        // If the list is null, if will not be found and we are not accessible.
        // If there is no match, we are not accessible either.

        if (external_dirs == null) {
            Logger.log(Logger.trace, "SDcard check accessible return FALSE {} {}",
                    SDCardStorageDir, external_dirs);
            return false;
        }
        for (String check : external_dirs)
        {
            if (SDCardStorageDir.equals(check))
            {
                Logger.log(Logger.trace, "SDcard check accessible return TRUE {} {} found:{}",
                        SDCardStorageDir, external_dirs, check);
                return true;
            }
        }
        Logger.log(Logger.trace, "SDcard check accessible return FALSE {} {}",
                SDCardStorageDir, external_dirs);
        return false;
    }

    /**
     * Uses the overridable lookup, so on the instance from get the StorageMgrL rules apply.
     */
    public boolean isSDCardPresent() {
        return (null != getSdCardStorageDirs());
    }

    protected StorageMgr() {}

    @TargetApi(21)
    private static class StorageMgrL extends StorageMgr {
        private Context context;

        StorageMgrL(Context context) {
            this.context = context;
        }

        /**
         * Keeps the app-specific directories that lie on removable volumes, and returns null
         * rather than an empty array when there are none.
         */
        public String[] getSdCardStorageDirs() {
            File[] files = context.getExternalFilesDirs(null);
            ArrayList<String> dirs = new ArrayList<>(files.length);
            for (File file : files) {
                if (isTrueExternalDir(file)) {
                    dirs.add(file.getAbsolutePath());
                }
            }

            return dirs.isEmpty() ? null : dirs.toArray(new String[dirs.size()]);
        }

        /**
         * getExternalFilesDirs can list null for a volume that is not available, so null entries
         * are rejected before the removable check.
         */
        boolean isTrueExternalDir(File section) {
            if (section == null) {
                return false;
            }
            return Environment.isExternalStorageRemovable(section);
        }
    }

    @TargetApi(19)
    private static class StorageMgrKK extends StorageMgr {
        private long mainMemorySize;
        private Context context;

        /**
         * Records the total size of the volume that holds internal app files, so other volumes can
         * be compared against it.
         */
        StorageMgrKK(Context context) {
            String root = context.getFilesDir().getAbsolutePath();
            StatFs stat = new StatFs(root);
            mainMemorySize = stat.getTotalBytes();
            this.context = context;
        }

        public String[] getSdCardStorageDirs() {
            File[] files = context.getExternalFilesDirs(null);
            ArrayList<String> dirs = new ArrayList<>(files.length);
            for (File file : files) {
                if (isTrueExternalDir(file)) {
                    dirs.add(file.getAbsolutePath());
                }
            }

            // When no volume differs in size, falls back to the base primary-storage check.
            return dirs.isEmpty() ? super.getSdCardStorageDirs() : dirs.toArray(new String[dirs.size()]);
        }

        /**
         * Treats a directory as external when its volume's total size differs from internal
         * storage. For example, with a 32 GB internal volume, a directory on a 64 GB volume counts
         * as external and one on a 32 GB volume does not.
         */
        boolean isTrueExternalDir(File section)
        {
            if (section == null) {
                return false;
            }

            StatFs stat = new StatFs(section.getAbsolutePath());
            return (stat.getTotalBytes() != mainMemorySize);
        }
    }
}
