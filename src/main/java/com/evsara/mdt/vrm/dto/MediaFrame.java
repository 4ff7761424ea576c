package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Describes one camera frame sent to the VRM service.
 */
public class MediaFrame {

    @SerializedName("isReferenceFrame")
    boolean isReferenceFrame;

    @SerializedName("sequenceNum")
    int sequenceNum;

    @SerializedName("frameType")
    Enums.FrameType frameType;

    @SerializedName("mediaType")
    Enums.MediaType mediaType;

    @SerializedName("mediaFormat")
    Enums.MediaFormat mediaFormat;

    @SerializedName("isEncrypted")
    boolean isEncrypted;

    @SerializedName("mediaPayloadSize")
    long size;

    @SerializedName("capturedAtTestItem")
    String capturedAtTestItem;

    @SerializedName("recordingTimePT")
    Date recordingTimePT;

    public MediaFrame(boolean isReferenceFrame, int sequenceNum, Enums.FrameType frameType, Enums.MediaType mediaType,
                      Enums.MediaFormat mediaFormat, boolean isEncrypted, long size, String capturedAtTestItem,
                      Date recordingTimePT) {
        this.isReferenceFrame = isReferenceFrame;
        this.sequenceNum = sequenceNum;
        this.frameType = frameType;
        this.mediaType = mediaType;
        this.mediaFormat = mediaFormat;
        this.isEncrypted = isEncrypted;
        this.size = size;
        this.capturedAtTestItem = capturedAtTestItem;
        this.recordingTimePT = recordingTimePT;
    }

    public boolean isReferenceFrame() {
        return isReferenceFrame;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public Enums.MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public String getCapturedAtTestItem() {
        return capturedAtTestItem;
    }

    public Date getRecordingTimePT() {
        return recordingTimePT;
    }

    @Override
    public String toString() {
        return "MediaFrame{" +
                "sequenceNum=" + sequenceNum +
                ", isReferenceFrame=" + isReferenceFrame +
                ", frameType=" + frameType +
                ", mediaType=" + mediaType +
                ", mediaFormat=" + mediaFormat +
                ", isEncrypted=" + isEncrypted +
                ", size=" + size +
                ", capturedAtTestItem='" + capturedAtTestItem + '\'' +
                ", recordingTimePT=" + recordingTimePT +
                '}';
    }
}
