package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * SendVideoFile API response class. A response without "acceptable" reads as not acceptable.
 */
public class SendVideoFileResponse {

    @SerializedName("acceptable")
    boolean acceptable;

    @SerializedName("videoUID")
    String videoUID;

    public boolean getAcceptable() {
        return acceptable;
    }

    public String getVideoUID() {
        return videoUID;
    }
}
