package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GetSessionRecognitionInfo API response class
 *
 */
public class GetSessionRecognitionInfoResponse {

    /**
     * The sequence number of the last image for which recognition information is being asked
     */
    @SerializedName("endMediaSequenceNum")
    int endMediaSequenceNum;

    /**
     * Timestamp corresponding to when the request is received by the service
     */
    @SerializedName("receivedTimePT")
    String receivedTimePT;

    /**
     * Recognition information for each of the requested images
     */
    @SerializedName("recognitionInfos")
    List<RecognitionInfo> recognitionInfos;

    /**
     * The key of the session
     */
    @SerializedName("sessionKey")
    String sessionKey;

    /**
     * The sequence number of the first image for which recognition information is being asked
     */
    @SerializedName("startMediaSequenceNum")
    int startMediaSequenceNum;

    /**
     * Filled from JSON by Gson. Missing numeric fields read as 0, so a range from 0 cannot be told
     * apart from an absent one.
     */
    public int getEndMediaSequenceNum() {
        return endMediaSequenceNum;
    }

    /**
     * The timestamp is kept as the raw string and never parsed.
     */
    public String getReceivedTimePT() {
        return receivedTimePT;
    }

    /**
     * Null when the response carries no recognitionInfos key.
     */
    public List<RecognitionInfo> getRecognitionInfos() {
        return recognitionInfos;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getStartMediaSequenceNum() {
        return startMediaSequenceNum;
    }
}
