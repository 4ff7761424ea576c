/*
 * Carries one session key for a session-status request; Gson serializes it under the name
 * sessionKey.
 */
package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * GetSessionStatus API request class
 *
 */
public class GetSessionStatusRequest {

    public GetSessionStatusRequest(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @SerializedName("sessionKey")
    String sessionKey;

}
