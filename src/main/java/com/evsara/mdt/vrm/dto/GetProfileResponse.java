package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * GetProfile API response class
 */
public class GetProfileResponse {

    @SerializedName("tin")
    String tin;

    @SerializedName("isVRMTest")
    boolean isVRMTest;

    public String getTin() {
        return tin;
    }

    public boolean isVRMTest() {
        return isVRMTest;
    }
}
