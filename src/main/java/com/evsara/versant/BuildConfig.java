package com.evsara.versant;

/**
 * Build flags of the app (the build system's generated constants, written by hand here).
 */
public final class BuildConfig {

    /** Keeps text at scale 1.0 whatever the system font size (BaseActivity.attachBaseContext). */
    public static final boolean FORCE_NOT_SCALE_FONTS = true;

    /** When false, every screen sets FLAG_SECURE (BaseActivity.onCreate). */
    public static final boolean SCREEN_CAPTURE_ENABLED = false;

    /** Shows the VRM camera settings and debug views (VRMTestSessionFragment). */
    public static final boolean VRM_DEBUG_ENABLED = false;

    /** Build time in ms since the epoch; the copyright year comes from it (TextUtils). */
    public static final long BUILD_DATE_TIMESTAMP = 1797379200000L;

    private BuildConfig() {
    }
}
