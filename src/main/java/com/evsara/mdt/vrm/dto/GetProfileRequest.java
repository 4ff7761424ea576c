package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * GetProfile API request class: asks whether the test of a TIN is proctored.
 */
public class GetProfileRequest {

    @SerializedName("tin")
    String tin;

    @SerializedName("modality")
    Enums.Modality modality;

    public GetProfileRequest(String tin, Enums.Modality modality) {
        this.tin = tin;
        this.modality = modality;
    }
}
