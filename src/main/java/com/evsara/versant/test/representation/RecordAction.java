/*
 * Record action mapped by Gson by reflection from hyphenated JSON keys, holding an answer item, a
 * group, an id and three timeout values read through getters. RecordActionAdapter builds lists of
 * these, and SectionViewActions holds them under its record key.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class RecordAction {

    @SerializedName("ansitem")
    private int ansitem;
    /**
     * The timeouts are doubles, so fractional JSON numbers are kept; any key absent from the JSON
     * leaves its field at 0.
     */
    @SerializedName("max-timeout")
    private double maxTimeout;
    @SerializedName("end-timeout")
    private double endTimeout;

    @SerializedName("initial-timeout")
    private double initialTimeout;

    @SerializedName("grp")
    private int grp;

    @SerializedName("id")
    private int id;

    public int getAnsitem() {
        return ansitem;
    }

    public double getEndTimeout() {
        return endTimeout;
    }

    public int getGrp() {
        return grp;
    }

    public int getId() {
        return id;
    }

    public double getInitialTimeout() {
        return initialTimeout;
    }

    public double getMaxTimeout() {
        return maxTimeout;
    }

    @Override
    public String toString() {
        return "RecordAction{" +
                "ansitem=" + ansitem +
                ", maxTimeout=" + maxTimeout +
                ", endTimeout=" + endTimeout +
                ", initialTimeout=" + initialTimeout +
                ", grp=" + grp +
                ", id=" + id +
                '}';
    }
}
