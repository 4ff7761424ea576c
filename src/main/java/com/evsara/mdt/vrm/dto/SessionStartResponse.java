package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * SessionStart API response class
 */
public class SessionStartResponse {

    @SerializedName("sessionKey")
    String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
