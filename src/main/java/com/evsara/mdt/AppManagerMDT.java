package com.evsara.mdt;

import com.evsara.mdt.config.AppConfig;

/**
 * Engine-wide values the engine's classes read.
 */
public class AppManagerMDT {

    /**
     * The passphrase the Cryptor uses, from the settings.
     */
    public static String getEncryptionKey() {
        return AppConfig.getInstance().getEncryptionKey();
    }
}
