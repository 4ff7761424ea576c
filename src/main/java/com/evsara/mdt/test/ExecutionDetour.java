package com.evsara.mdt.test;

import com.evsara.mdt.config.AppConfig;

/**
 * Switches that change how a test runs, from the settings of the same names.
 */
public class ExecutionDetour {

    /** Recordings are stored as AU files with the engine's header. */
    public static boolean isAudioTypeAU() {
        return AppConfig.getInstance().isDetourOn("AudioTypeAU");
    }

    /** Answers and logs are encrypted before upload. */
    public static boolean isEncryptionForResponses() {
        return AppConfig.getInstance().isDetourOn("EncryptionForResponses");
    }

    /** Tests run only from what is on the device. */
    public static boolean isNetworkDisabled() {
        return AppConfig.getInstance().isDetourOn("NetworkDisabled");
    }

    /** Starting a test registers it with the service. */
    public static boolean isStartTestPage() {
        return AppConfig.getInstance().isDetourOn("StartTestPage");
    }
}
