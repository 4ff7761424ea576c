package com.evsara.mdt.system;

import android.os.Build;
import android.os.Looper;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.resources.StorageMgr;
import com.evsara.mdt.resources.SystemResourceMgr;

import java.io.IOException;

/**
 * The engine's start-up and device facts. The first {@link #getInstance()} lays out the folders,
 * builds the resource manager over the active resource location and sets up its cache, and starts
 * the network layer; when the device lacks room for the cache, {@link #getInitError()} tells so.
 */
public class System {

    private static System instance;

    private SystemResourceMgr systemTestResourceMgr;
    private Error initError;

    private System() {
        FileStructure fileStructure = FileStructure.getInstance();
        if (!fileStructure.createFolders()) {
            Logger.log(Logger.error, "could not create the folder layout under {}", fileStructure.getRootDirectory());
        }
        StorageMgr.get(SystemConfig.context);
        try {
            StorageMgr.checkAndRepair();
        } catch (IOException e) {
            Logger.log(Logger.error, "could not check the resource folder", e);
        }
        String writableFolder = StorageMgr.isCARSLSDCard() ? fileStructure.getSDResourcesDirectory()
                : fileStructure.getMDTVarExamsResourcesDirectory();
        systemTestResourceMgr = new SystemResourceMgr(writableFolder, fileStructure.getMDTDecryptedFilesDirectory(), true, false, true);
        systemTestResourceMgr.addContentFolder(writableFolder);
        try {
            systemTestResourceMgr.setResourceCache();
        } catch (IOException | OutOfMemoryError e) {
            Logger.log(Logger.error, "resource cache could not be set up, free space:{}", FileMgr.getSpaceInString(FileMgr.getFreeSpaceOnDevice()), e);
            initError = Error.NotEnoughFreeSpaceOnDevice;
        }
        NetworkMgr.getInstance();
    }

    public static synchronized System getInstance() {
        if (instance == null) {
            instance = new System();
        }
        return instance;
    }

    public SystemResourceMgr getSystemTestResourceMgr() {
        return systemTestResourceMgr;
    }

    public Error getInitError() {
        return initError;
    }

    /**
     * Maker and model, in characters that fit a URL path.
     */
    public static String getDeviceName() {
        return (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    public static boolean isExecutionOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.contains("sdk_gphone")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static String printSystemInfo() {
        return String.format("device:%s android:%s (API %d) emulator:%b free space:%s storage:%s",
                getDeviceName(), Build.VERSION.RELEASE, Build.VERSION.SDK_INT, isOnEmulator(),
                FileMgr.getSpaceInString(FileMgr.getFreeSpaceOnDevice()),
                AppConfig.getInstance().getConfigActiveResourceStorageLocation());
    }
}
