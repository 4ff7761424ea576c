package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * SendVideoFile API request class, sent as the "VRMMsg" part beside the reference video.
 */
public class SendVideoFileRequest {

    @SerializedName("tin")
    String tin;

    @SerializedName("modality")
    Enums.Modality modality;

    @SerializedName("isEncrypted")
    Boolean isEncrypted;

    @SerializedName("requestTimestamp")
    Long requestTimestamp;

    public SendVideoFileRequest(String tin, Enums.Modality modality, boolean isEncrypted, Long requestTimestamp) {
        this.tin = tin;
        this.modality = modality;
        this.isEncrypted = isEncrypted;
        this.requestTimestamp = requestTimestamp;
    }
}
