/*
 * Holds the fields of a media-frame validation request, which Gson serializes under the names
 * given in each SerializedName. toString prints every field, including tin, for logging.
 */
package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * ValidateMediaFrame API request class
 *
 */
public class ValidateMediaFrameRequest {

    @SerializedName("tin")
    String tin;

    /**
     * Modality of the media frame
     */
    @SerializedName("modality")
    Enums.Modality modality;

    /**
     * Indicates if the media payload is encrypted.
     */
    @SerializedName("isEncrypted")
    Boolean isEncrypted;

    /**
     * Timestamp of the request
     */
    @SerializedName("requestTimestamp")
    Long requestTimestamp;


    public ValidateMediaFrameRequest(
            String tin,
            Enums.Modality modality,
            boolean isEncrypted,
            Long requestTimestamp) {

        this.tin = tin;
        this.modality = modality;

        // The primitive boolean parameter is boxed into the Boolean field, so isEncrypted is never
        // null when built through this constructor, while requestTimestamp may still be null.
        this.isEncrypted = isEncrypted;
        this.requestTimestamp = requestTimestamp;

    }

    @Override
    public String toString() {
        return "ValidateMediaFrameRequest{" +
                "tin='" + tin + '\'' +
                ", modality=" + modality +
                ", isEncrypted=" + isEncrypted +
                ", requestTimestamp=" + requestTimestamp +
                '}';
    }
}
