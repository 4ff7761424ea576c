/*
 * Section node whose view key is mapped by Gson to a list of SectionView; Test_config holds a list
 * of these under its section key.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionTag {

    @SerializedName("view")
    private List<SectionView> sectionViews;

    public List<SectionView> getSectionViews() {
        return sectionViews;
    }

    @Override
    public String toString() {
        return "SectionTag{" +
                "sectionViews=" + sectionViews +
                '}';
    }
}
