package com.evsara.versant;

import android.app.Application;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.SystemConfig;

/**
 * The app's Application: it hands the engine its context before the first screen opens.
 */
public class AppManager extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemConfig.context = getApplicationContext();
    }

    /**
     * The code that opens the admin settings, from the settings.
     */
    public static String getAdminPassword() {
        return AppConfig.getInstance().getAdminPassword();
    }
}
