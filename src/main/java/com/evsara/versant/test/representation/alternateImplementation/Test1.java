/*
 * Mirrors Test's configuration fields as a standalone Gson-shaped holder with no superclass and no
 * accessors, so its fields can only be set or read by reflection. The inner Display1 describes one
 * display node, and its form field can nest another node of the same type.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Test1 {
    /**
     * Filled from the JSON key "id", not "tin".
     */
    @SerializedName("id")
    private String tin;
    private String telserver;
    private String localcall;
    private String version;
    private String l1;
    private String testDuration;
    private String batchkey;
    private String batchnotes;
    private String batchindex;
    private String batch;
    private boolean is_visible;

    private String xsl;
    private Map<String, List<Map>> toc;
    @SerializedName("section")
    private ArrayList<Section> sections;


    private ArrayList<com.evsara.versant.test.representation.alternateImplementation.Resource> resources;

    /**
     * Display1 is a non-static inner class, so each instance is tied to an enclosing Test1. Its
     * form field lets one display hold a nested display.
     */
    public class Display1{
        @SerializedName("id")
        String id;
        private Number grp;
        private Number qnum;
        private Number inum;
        /**
         * The JSON key is spelled "instrcuelist" and maps onto instructioncuelist.
         */
        @SerializedName("instrcuelist")
        private ArrayList<String> instructioncuelist;

        private ArrayList itemcuelist;
        private Number identifier;
        private Map prcue;
        private Map countercue;
        private Number sectionid;
        private String sectiontype;
        private Number qof;



        private String base;
        private String l1;
        private Display1 form;


        private String button;
        private String heading;
        private String xslstyle;
        private String testname;







    }


}
