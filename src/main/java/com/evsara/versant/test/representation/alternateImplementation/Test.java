/*
 * Holds one test configuration as plain fields that Gson fills by reflection when TestAdapter
 * calls fromJson with this class. Each field is exposed through a getter and setter. The resources
 * list is filled in a second step, when TestAdapter replaces it with a list it builds itself.
 * isDryRun and masterCall are inherited fields from TestRepresentation, and this class only
 * overrides their accessors. The Map constructor ignores its argument, so every field stays null
 * or false until a setter or Gson assigns it.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.representation.TestRepresentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Test extends TestRepresentation{


    private String xsl;
    /**
     * Gson's default naming keeps the field name as it is, so this is read from the JSON key
     * "is_visible", underscore included.
     */
    private boolean is_visible = false;
    private String tin;
    private String telserver;
    private String localcall;
    private String version;
    private String l1;
    /**
     * These are boxed Integers, so an absent JSON value leaves null rather than 0, and callers
     * must check for null before unboxing.
     */
    private Integer maxAllowedInterruptionCount;
    private Integer maxAllowedInterruptionTimeInSec;
    /**
     * The duration is kept as the raw string and is not parsed here.
     */
    private String testDuration;
    private String batchkey;
    private String batchnotes;
    private String batchindex;
    private String batch;


    // Resource
    private ArrayList<com.evsara.versant.test.representation.alternateImplementation.Resource> resources;

    //Sections
    @SerializedName("section")
    private ArrayList<Section> sections;

    /**
     * Raw Map and List types keep the nested structure as Gson's generic maps and lists, with no
     * typed model.
     */
    private Map<String, List<Map>> toc;

    //Getters
    public String getBatch() {
        return batch;
    }

    public String getBatchindex() {
        return batchindex;
    }

    public String getBatchkey() {
        return batchkey;
    }

    public String getBatchnotes() {
        return batchnotes;
    }

    @Override
    public boolean getIsDryRun() {
        return isDryRun;
    }

    public boolean getIs_visible() {
        return is_visible;
    }

    public String getL1() {
        return l1;
    }

    public String getLocalcall() {
        return localcall;
    }

    @Override
    public String getMasterCall() {
        return masterCall;
    }


    public Integer getMaxAllowedInterruptionCount() {
        return maxAllowedInterruptionCount;
    }

    public Integer getMaxAllowedInterruptionTimeInSec() {
        return maxAllowedInterruptionTimeInSec;
    }


    /**
     * TestAdapter overwrites this after Gson parsing with the list it builds from
     * init.resources.resource.
     */
    public ArrayList<com.evsara.versant.test.representation.alternateImplementation.Resource> getResources() {
        return resources;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }




    public String getTelserver() {
        return telserver;
    }

    public String getTestDuration() {
        return testDuration;
    }

    public String getTin() {
        return tin;
    }

    public Map<String, List<Map>> getToc() {
        return toc;
    }

    public String getVersion() {
        return version;
    }

    public String getXsl() {
        return xsl;
    }

    //Setters
    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setBatchindex(String batchindex) {
        this.batchindex = batchindex;
    }

    public void setBatchkey(String batchkey) {
        this.batchkey = batchkey;
    }

    public void setBatchnotes(String batchnotes) {
        this.batchnotes = batchnotes;
    }

    @Override
    public void setIsDryRun(boolean isDryRun) {
        this.isDryRun = isDryRun;
    }

    public void setIs_visible(boolean is_visible) {
        this.is_visible = is_visible;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    public void setLocalcall(String localcall) {
        this.localcall = localcall;
    }

    @Override
    public void setMasterCall(String masterCall) {
        this.masterCall = masterCall;
    }

    public void setMaxAllowedInterruptionCount(Integer maxAllowedInterruptionCount) {
        this.maxAllowedInterruptionCount = maxAllowedInterruptionCount;
    }

    public void setMaxAllowedInterruptionTimeInSec(Integer maxAllowedInterruptionTimeInSec) {
        this.maxAllowedInterruptionTimeInSec = maxAllowedInterruptionTimeInSec;
    }


    /**
     * Takes a raw ArrayList. TestAdapter passes an ArrayList of Resource, which is assigned
     * without copying.
     */
    public void setResources(ArrayList resources) {
        this.resources = resources;
    }

    public void setSections(ArrayList sections) {
        this.sections = sections;
    }

    public void setTelserver(String telserver) {
        this.telserver = telserver;
    }

    public void setTestDuration(String testDuration) {
        this.testDuration = testDuration;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public void setToc(Map toc) {
        this.toc = toc;
    }

    /**
     * Only logs the key at error level. The value is discarded and no field changes.
     */
    public void setValue_forUndefinedKey(Object value, String key) {
        Logger.log(Logger.error, "Found undefined key: {}", key);


    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setXsl(String xsl) {
        this.xsl = xsl;
    }

    //Others

    @Override
    public String toString() {
        // Only resources and sections appear, each rendered through its own toString.
        return String.format("Test Representation %s %s", getResources(), getSections());
    }

    /**
     * The map is never read, and the two debug lines are the constructor's only effect.
     */
    public Test(Map map) {
        Logger.log(Logger.debug, "Initializing test");
        Logger.log(Logger.debug, "Initializing test done");
    }

}
