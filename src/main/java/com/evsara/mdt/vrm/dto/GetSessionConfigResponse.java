package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * GetSessionConfig API response class
 */
public class GetSessionConfigResponse {

    @SerializedName("sessionKey")
    String sessionKey;

    /**
     * Seconds between two monitoring frames.
     */
    @SerializedName("mediaFrameIntervalSec")
    int mediaFrameIntervalSec;

    public String getSessionKey() {
        return sessionKey;
    }

    public int getMediaFrameIntervalSec() {
        return mediaFrameIntervalSec;
    }
}
