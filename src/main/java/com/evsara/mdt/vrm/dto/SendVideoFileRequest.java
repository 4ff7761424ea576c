package com.evsara.mdt.vrm.dto;

/**
 * SendVideoFile API request class, sent as the "VRMMsg" part beside the reference video. It
 * carries the same fields as the request that validates a reference picture.
 */
public class SendVideoFileRequest extends ValidateMediaFrameRequest {

    public SendVideoFileRequest(String tin, Enums.Modality modality, boolean isEncrypted, Long requestTimestamp) {
        super(tin, modality, isEncrypted, requestTimestamp);
    }
}
