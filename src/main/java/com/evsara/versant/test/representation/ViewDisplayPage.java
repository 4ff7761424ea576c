/*
 * Page node holding its title as a PageTitle; getTitle returns null when the title key is absent
 * or was mapped to null.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class ViewDisplayPage {

    @SerializedName("title")
    private PageTitle title;

    public PageTitle getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ViewDisplayPage{" +
                "title=" + title +
                '}';
    }
}
