/*
 * Configuration of one test, mapped by Gson from the test-config node: a list of section tags, a
 * table of contents, an init resources tag, and integer values for telserver, tin, localcall and
 * batch. Sections hold the views with their display and actions, while the toc lists sections with
 * sequence numbers and question counts. Every field is set by Gson only.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Test_config {
    @SerializedName("section")
    private List<SectionTag> sectionTags;

    @SerializedName("telserver")
    private int telserver;
    @SerializedName("tin")
    private int tin;

    @SerializedName("toc")
    private TOC toc;

    @SerializedName("localcall")
    private int localcall;

    /**
     * The batch key is stored as batchID; a missing key reads as 0.
     */
    @SerializedName("batch")
    private int batchID;

    public int getBatchID() {
        return batchID;
    }

    /**
     * Gson matches init by its key, so this field's place after a getter does not affect mapping.
     */
    @SerializedName("init")
    private InitResourcesTag initResourcesTag;


    public InitResourcesTag getInitResourcesTag() {
        return initResourcesTag;
    }

    public int getLocalcall() {
        return localcall;
    }

    public int getTelserver() {
        return telserver;
    }

    public int getTin() {
        return tin;
    }

    public TOC getToc() {
        return toc;
    }

    @Override
    public String toString() {
        return "Test_config{" +
                "batchID=" + batchID +
                ", localcall=" + localcall +
                ", tin=" + tin +
                ", telserver=" + telserver +
                ", toc=" + toc +
                ", initResourcesTag=" + initResourcesTag +
                '}';
    }
}
