/*
 * One table-of-contents row holding a section's countercue and prcue text, its sequence number and
 * its question count, all filled by Gson and read through getters.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class TOCRow {

    /**
     * Here countercue and prcue are plain strings, unlike in a page title where they are objects
     * with a content field.
     */
    @SerializedName("countercue")
    private String section;

    @SerializedName("prcue")
    private String sectionDesc;

    @SerializedName("seq")
    private int sequenceNo;

    /**
     * Missing seq or numquestions keys leave these ints at 0.
     */
    @SerializedName("numquestions")
    private int numQuestions;

    public int getNumQuestions() {
        return numQuestions;
    }

    public String getSection() {
        return section;
    }

    public String getSectionDesc() {
        return sectionDesc;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    @Override
    public String toString() {
        return "TOCRow{" +
                "section='" + section + '\'' +
                ", sectionDesc='" + sectionDesc + '\'' +
                ", sequenceNo=" + sequenceNo +
                ", numQuestions=" + numQuestions +
                '}';
    }
}
