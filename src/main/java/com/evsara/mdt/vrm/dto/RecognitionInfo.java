package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * RecognitionInfo API response class
 *
 */
public class RecognitionInfo {

    /**
     * Indicates if the recognition for the particular image is affirmative
     */
    @SerializedName("isAffirmative")
    boolean isAffirmative;

    /**
     * Timestamp of the recognition
     */
    @SerializedName("recognitionTimePT")
    String recognitionTimePT;

    /**
     * Recognition result
     */
    @SerializedName("result")
    String result;

    /**
     * The sequence number of frame received
     */
    @SerializedName("sequenceNum")
    int sequenceNum;

    /**
     * Similarity score of the recognition
     */
    @SerializedName("similarity")
    Float similarity;

    public String getRecognitionTimePT() {
        return recognitionTimePT;
    }

    public String getResult() {
        return result;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    /**
     * similarity is a boxed Float, so an absent score stays null. The primitive fields default to
     * 0 or false instead.
     */
    public Float getSimilarity() {
        return similarity;
    }

    public boolean isAffirmative() {
        return isAffirmative;
    }

    /**
     * Every field is printed, which makes this suited to logging one result.
     */
    @Override
    public String toString() {
        return "RecognitionInfo{" +
                "sequenceNum=" + sequenceNum +
                ", isAffirmative=" + isAffirmative +
                ", result='" + result + '\'' +
                ", similarity=" + similarity +
                ", recognitionTimePT='" + recognitionTimePT + '\'' +
                '}';
    }
}
