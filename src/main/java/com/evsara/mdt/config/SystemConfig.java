package com.evsara.mdt.config;

import android.content.Context;

/**
 * The application context, assigned once at app start.
 */
public class SystemConfig {

    public static Context context;
}
