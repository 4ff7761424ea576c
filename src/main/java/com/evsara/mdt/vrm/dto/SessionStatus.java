package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * GetSessionStatus API response class
 *
 */
public class SessionStatus {
    /**
     * The number of images that have been matched
     */
    @SerializedName("FaceMatchedCnt")
    int faceMatchedCnt;

    /**
     * The number of images that could not be matched
     */
    @SerializedName("FaceUnmatchedCnt")
    int faceUnmatchedCnt;

    /**
     * The number of images that could not be matched due to an internal error
     */
    @SerializedName("InternalErrorCnt")
    int internalErrorCnt;

    /**
     * The number of images that could not be matched as multiple faces were detected in the reference
     */
    @SerializedName("MultiFaceReferenceCnt")
    int multiFaceReferenceCnt;

    /**
     * The number of images that could not be matched as multiple faces were detected in the image
     */
    @SerializedName("MultiFaceTargetCnt")
    int multiFaceTargetCnt;

    /**
     * The number of images that could not be matched as no face was found in the reference
     */
    @SerializedName("NoFaceReferenceCnt")
    int noFaceReferenceCnt;

    /**
     * The number of images that could not be matched as no faces were detected in the image
     */
    @SerializedName("NoFaceTargetCnt")
    int noFaceTargetCnt;

    /**
     * The number of images that could not be matched as pose bounds were exceeded
     */
    @SerializedName("PoseBoundsExceededCnt")
    int poseBoundsExceededCnt;

    /**
     * The key of the session
     */
    @SerializedName("sessionKey")
    String sessionKey;

    /**
     * The status of the session
     */
    @SerializedName("SessionStatus")
    String sessionStatus;

    /**
     * Count keys from the service begin with a capital letter, and "sessionKey" does not, so a
     * renamed field must keep its SerializedName. The counts are primitive, so an absent count
     * reads as 0, the same as a real zero.
     */
    public int getFaceMatchedCnt() {
        return faceMatchedCnt;
    }

    public int getFaceUnmatchedCnt() {
        return faceUnmatchedCnt;
    }

    public int getInternalErrorCnt() {
        return internalErrorCnt;
    }

    public int getMultiFaceReferenceCnt() {
        return multiFaceReferenceCnt;
    }

    public int getMultiFaceTargetCnt() {
        return multiFaceTargetCnt;
    }

    public int getNoFaceReferenceCnt() {
        return noFaceReferenceCnt;
    }

    public int getNoFaceTargetCnt() {
        return noFaceTargetCnt;
    }

    public int getPoseBoundsExceededCnt() {
        return poseBoundsExceededCnt;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * The status stays a plain string and is not mapped to an enum, so unknown values pass through
     * unchanged.
     */
    public String getSessionStatus() {
        return sessionStatus;
    }

    @Override
    public String toString() {
        // The label says GetSessionStatusResponse, not this class name; log searches must use that
        // label.
        return "GetSessionStatusResponse{" +
                "sessionKey='" + sessionKey + '\'' +
                ", faceMatchedCnt=" + faceMatchedCnt +
                ", faceUnmatchedCnt=" + faceUnmatchedCnt +
                ", noFaceTargetCnt=" + noFaceTargetCnt +
                ", poseBoundsExceededCnt=" + poseBoundsExceededCnt +
                ", multiFaceTargetCnt=" + multiFaceTargetCnt +
                ", multiFaceReferenceCnt=" + multiFaceReferenceCnt +
                ", noFaceReferenceCnt=" + noFaceReferenceCnt +
                ", internalErrorCnt=" + internalErrorCnt +
                ", sessionStatus='" + sessionStatus + '\'' +
                '}';
    }
}
