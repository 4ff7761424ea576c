package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * SessionFinalize API request class
 */
public class SessionFinalizeRequest {

    @SerializedName("tin")
    String tin;

    @SerializedName("sessionKey")
    String sessionKey;

    /**
     * Number of frames the service accepted during the upload.
     */
    @SerializedName("submittedFramesCnt")
    int submittedFramesCnt;

    @SerializedName("modality")
    Enums.Modality modality;

    @SerializedName("requestTimePT")
    Date requestTimePT;

    public SessionFinalizeRequest(String tin, String sessionKey, int submittedFramesCnt, Enums.Modality modality, Date requestTimePT) {
        this.tin = tin;
        this.sessionKey = sessionKey;
        this.submittedFramesCnt = submittedFramesCnt;
        this.modality = modality;
        this.requestTimePT = requestTimePT;
    }
}
