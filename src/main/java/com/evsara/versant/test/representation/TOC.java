/*
 * Table of contents mapped by Gson from the row array into TOCRow objects; getRows returns null if
 * the toc had no row key.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TOC {

    @SerializedName("row")
    private List<TOCRow> rows;

    public List<TOCRow> getRows() {
        return rows;
    }

    @Override
    public String toString() {
        return "TOC{" +
                "rows=" + rows +
                '}';
    }
}
