/*
 * Play action mapped by Gson from the id and source keys and read through getters; a missing id
 * reads as 0 and a missing source as null.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

public class PlayAction {

    @SerializedName("id")
    private int id;

    @SerializedName("source")
    private String source;

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "PlayAction{" +
                "id=" + id +
                ", source='" + source + '\'' +
                '}';
    }
}
