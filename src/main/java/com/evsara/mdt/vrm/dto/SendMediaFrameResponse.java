package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * All fields are boxed types, so a value missing from the JSON reads as null rather than 0. Any
 * getter may return null, and callers must check before unboxing.
 */
public class SendMediaFrameResponse {

    @SerializedName("receivedMediaPayloadSize")
    Long receivedMediaPayloadSize;

    @SerializedName("receivedTimePT")
    String receivedTimePT;

    @SerializedName("sequenceNum")
    Integer sequenceNum;

    @SerializedName("sessionKey")
    String sessionKey;

    /**
     * @return the receivedMediaPayloadSize
     */
    public Long getReceivedMediaPayloadSize() {
        return receivedMediaPayloadSize;
    }

    /**
     * @return the receivedTimePT
     */
    public String getReceivedTimePT() {
        return receivedTimePT;
    }

    /**
     * @return the sequenceNum
     */
    public Integer getSequenceNum() {
        return sequenceNum;
    }

    /**
     * @return the sessionKey
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * @param receivedMediaPayloadSize the receivedMediaPayloadSize to set
     */
    public void setReceivedMediaPayloadSize(Long receivedMediaPayloadSize) {
        // The setters allow building or changing an instance outside deserialization.
        this.receivedMediaPayloadSize = receivedMediaPayloadSize;
    }

    /**
     * @param receivedTimePT the receivedTimePT to set
     */
    public void setReceivedTimePT(String receivedTimePT) {
        this.receivedTimePT = receivedTimePT;
    }

    /**
     * @param sequenceNum the sequenceNum to set
     */
    public void setSequenceNum(Integer sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    /**
     * @param sessionKey the sessionKey to set
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
