/*
 * Gson fills the play key into a list of PlayAction and the record key into a list of
 * RecordAction; a missing key leaves its list null.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionViewActions {

    @SerializedName("play")
    private List<PlayAction> playActions;

    @SerializedName("record")
    private List<RecordAction> recordActions;

    public List<PlayAction> getPlayActions() {
        return playActions;
    }

    @Override
    public String toString() {
        return "SectionViewActions{" +
                "playActions=" + playActions +
                '}';
    }
}
