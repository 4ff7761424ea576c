/*
 * Wraps the content string of a prcue node, kept as sectionNameDesc; Gson fills it from the
 * content key, and PageTitle builds one through the constructor.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class Prcue {

    @SerializedName("content")
    private String sectionNameDesc;

    public Prcue(String sectionNameDesc) {
        this.sectionNameDesc = sectionNameDesc;
    }

    public String getSectionNameDesc() {
        return sectionNameDesc;
    }

    @Override
    public String toString() {
        return "Prcue{" +
                "sectionNameDesc='" + sectionNameDesc + '\'' +
                '}';
    }
}
