package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * SendMediaFrame API request class, sent as the "VRMMsg" part beside the frame's bytes.
 */
public class SendSessionMediaFrameRequest {

    @SerializedName("sessionKey")
    String sessionKey;

    @SerializedName("mediaFrame")
    MediaFrame mediaFrame;

    @SerializedName("submissionTimePT")
    Date submissionTimePT;

    public SendSessionMediaFrameRequest(String sessionKey, MediaFrame mediaFrame, Date submissionTimePT) {
        this.sessionKey = sessionKey;
        this.mediaFrame = mediaFrame;
        this.submissionTimePT = submissionTimePT;
    }
}
