/*
 * Wraps the resource array as a list of Resource; the list stays null when the key is absent, and
 * the getter returns the stored list itself.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resources {

    @SerializedName("resource")
    private List<Resource> resourceList;

    public List<Resource> getResourceList() {
        return resourceList;
    }

    @Override
    public String toString() {
        return "Resources{" +
                "resourceList=" + resourceList +
                '}';
    }
}
