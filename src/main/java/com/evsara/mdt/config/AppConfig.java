package com.evsara.mdt.config;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.utils.PFileUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app settings. The defaults ship in assets/AppConfig.plist; the first start copies them to
 * the engine's folder, where the values the app changes (storage location, log level) are kept.
 */
public class AppConfig {

    public static final String ASSET_NAME = "AppConfig.plist";

    private static AppConfig instance;

    private final PFileUtility pFile;

    private AppConfig(PFileUtility pFile) {
        this.pFile = pFile;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            String path = FileMgr.appendPathComponentToPath(ASSET_NAME, FileStructure.getInstance().getRootDirectory());
            PFileUtility pFile;
            if (FileMgr.fileExists(path)) {
                pFile = new PFileUtility(path);
            } else {
                FileMgr.createFolder(FileStructure.getInstance().getRootDirectory());
                try (InputStream in = SystemConfig.context.getAssets().open(ASSET_NAME)) {
                    pFile = new PFileUtility(new PFileUtility(in).getPlistDict(), path);
                } catch (IOException e) {
                    throw new IllegalStateException("settings " + ASSET_NAME + " missing from assets", e);
                }
            }
            instance = new AppConfig(pFile);
        }
        return instance;
    }

    private String getString(String key) {
        return pFile.getPlistStringValueForKey(key);
    }

    private void set(String key, Object value) {
        if (pFile.setPlistValueForKey_object(key, value)) {
            pFile.save();
        }
    }

    public String getEncryptionKey() {
        return getString("EncryptionKey");
    }

    /**
     * The code that opens the admin screens.
     */
    public String getAdminPassword() {
        return getString("AdminPassword");
    }

    public void setCurrentLogLevel(int level) {
        set("CurrentLogLevel", level);
    }

    public void setCurrentLogLevelDurationInSecs(int seconds) {
        set("CurrentLogLevelDurationInSecs", seconds);
    }

    public long getSafetySpaceBufferOnDevice() {
        return Long.parseLong(getString("SafetySpaceBufferOnDevice"));
    }

    public String getCacheDefaultSize() {
        return getString("CacheDefaultSize");
    }

    public String getConfigActiveResourceStorageLocation() {
        return getString("ConfigActiveResourceStorageLocation");
    }

    public void setConfigActiveResourceStorageLocation(String location) {
        set("ConfigActiveResourceStorageLocation", location);
    }

    public boolean getUseCache() {
        return Boolean.parseBoolean(getString("UseCache"));
    }

    public int getRetryLimit() {
        return Integer.parseInt(getString("RetryLimit"));
    }

    public int getMaxAllowedInterruptionTimeInSec() {
        return Integer.parseInt(getString("MaxAllowedInterruptionTimeInSec"));
    }

    public int getMaxAllowedInterruptionCount() {
        return Integer.parseInt(getString("MaxAllowedInterruptionCount"));
    }

    /**
     * In seconds, despite the name.
     */
    public String getExpiredTestDayLimit() {
        return getString("ExpiredTestDayLimit");
    }

    /**
     * Practice test number ("100", "101") to its PIN.
     */
    public Map<String, String> getPracticePins() {
        Map<String, String> pins = new LinkedHashMap<>();
        NSObject value = pFile.getPlistValueForKey("PracticePins");
        if (value instanceof NSDictionary) {
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) value).entrySet()) {
                pins.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return pins;
    }

    /**
     * The execution detours (see ExecutionDetour), each a boolean setting of that name.
     */
    public boolean isDetourOn(String name) {
        String value = getString(name);
        if (value == null) {
            Logger.log(Logger.warn, "no setting {}, taken as off", name);
        }
        return Boolean.parseBoolean(value);
    }
}
