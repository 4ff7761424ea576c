package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A response without "acceptable" decodes as false, and details may be null.
 */
public class ValidateMediaFrameResponse {

    /**
     * Indicates if an image is acceptable.
     */
    @SerializedName("acceptable")
    boolean acceptable;

    /**
     * Additional details about the validation.
     */
    @SerializedName("details")
    String details;

    public String getDetails() {
        return details;
    }

    public boolean isAcceptable() {
        return acceptable;
    }
}
