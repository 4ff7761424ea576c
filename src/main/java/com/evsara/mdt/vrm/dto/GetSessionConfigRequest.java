package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * GetSessionConfig API request class
 *
 */
public class GetSessionConfigRequest {
    /**
     * The key of the session
     */
    @SerializedName("sessionKey")
    String sessionKey;

    /**
     * Time of the request
     */
    @SerializedName("requestTimePT")
    Date requestTimePT;

    /**
     * Both fields are sent under their SerializedName keys. By default Gson leaves null fields out
     * of the JSON.
     */
    public GetSessionConfigRequest(String sessionKey, Date requestTimePT) {
        this.sessionKey = sessionKey;
        this.requestTimePT = requestTimePT;
    }

}
