/*
 * One view pairing its display node with its actions node; the title is reached through
 * getDisplay().getPage().getTitle(), and any step returns null when its key was absent.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class SectionView {

    @SerializedName("display")
    private SectionViewDisplay display;

    @SerializedName("actions")
    private SectionViewActions sectionViewActions;

    public SectionViewDisplay getDisplay() {
        return display;
    }

    public SectionViewActions getSectionViewActions() {
        return sectionViewActions;
    }

    @Override
    public String toString() {
        return "SectionView{" +
                "display=" + display +
                ", sectionViewActions=" + sectionViewActions +
                '}';
    }
}
