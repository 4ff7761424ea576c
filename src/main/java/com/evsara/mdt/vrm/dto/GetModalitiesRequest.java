package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * GetModalities API request class
 */
public class GetModalitiesRequest {

    @SerializedName("tin")
    String tin;

    public GetModalitiesRequest(String tin) {
        this.tin = tin;
    }
}
