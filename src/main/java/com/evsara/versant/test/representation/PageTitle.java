/*
 * Holds the two cue objects of a page title, built from raw content strings by the constructor
 * that PageTitleAdapter calls after reading them from JSON.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class PageTitle {

    @SerializedName("countercue")
    private CounterCue counterCue;

    @SerializedName("prcue")
    private Prcue prcue;

    public PageTitle(String counterCueContent, String prcueContent) {
        this.counterCue = new CounterCue(counterCueContent);
        // A null prcueContent leaves prcue null, so callers of getPrcue must handle a title
        // without one, while counterCue is created on every call.
        if (prcueContent != null)
            this.prcue = new Prcue(prcueContent);
    }

    public CounterCue getCounterCue() {
        return counterCue;
    }

    public Prcue getPrcue() {
        return prcue;
    }

    @Override
    public String toString() {
        return "PageTitle{" +
                "counterCue=" + counterCue +
                ", prcue=" + prcue +
                '}';
    }
}
