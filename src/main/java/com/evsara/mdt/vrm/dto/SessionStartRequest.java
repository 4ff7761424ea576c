package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * SessionStart API request class
 */
public class SessionStartRequest {

    @SerializedName("tin")
    String tin;

    @SerializedName("modality")
    Enums.Modality modality;

    /**
     * The reference video accepted at calibration, if any.
     */
    @SerializedName("videoUID")
    String videoUID;

    @SerializedName("requestTimePT")
    Date requestTimePT;

    public SessionStartRequest(String tin, Enums.Modality modality, String videoUID, Date requestTimePT) {
        this.tin = tin;
        this.modality = modality;
        this.videoUID = videoUID;
        this.requestTimePT = requestTimePT;
    }
}
