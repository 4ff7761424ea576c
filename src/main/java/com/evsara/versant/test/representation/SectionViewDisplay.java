/*
 * Wraps the page node of a view's display, the step between SectionView and the ViewDisplayPage
 * that carries the title.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class SectionViewDisplay {

    @SerializedName("page")
    private ViewDisplayPage page;

    public ViewDisplayPage getPage() {
        return page;
    }

    @Override
    public String toString() {
        return "SectionViewDisplay{" +
                "title=" + page +
                '}';
    }
}
