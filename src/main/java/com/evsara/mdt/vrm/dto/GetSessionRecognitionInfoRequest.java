package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * GetSessionRecognitionInfo API request class
 *
 */
public class GetSessionRecognitionInfoRequest {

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
     * The sequence number of the last image for which recognition information is being asked
     */
    @SerializedName("endMediaSequenceNum")
    int endMediaSequenceNum;

    /**
     * Timestamp corresponding to when this API call is made.
     */
    @SerializedName("submissionTimePT")
    Date submissionTimePT;

    /**
     * The two sequence numbers bound a range of images. Both are sent exactly as given, with no
     * ordering check between them.
     */
    public GetSessionRecognitionInfoRequest(
            String sessionKey,
            int startMediaSequenceNum,
            int endMediaSequenceNum,
            Date submissionTimePT) {

        this.sessionKey = sessionKey;
        this.startMediaSequenceNum = startMediaSequenceNum;
        this.endMediaSequenceNum = endMediaSequenceNum;
        this.submissionTimePT = submissionTimePT;
    }
}
