package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class GradeSetBean extends BaseBean {

    private Integer callCoverage;
    private String displayAc;
    private String enabled;
    private String gparam;
    private Integer itemCoverage;
    private Integer itemCoverageType;
    private Integer maxItem;
    private Integer minItem;
    private Double numGraders;
    private Double rptFrac;
    private Integer seq;
    private final GraderSetBean graderSetBean = new GraderSetBean();
    private final GroupBean groupBean = new GroupBean();
    private final ResponseSetBean responseSetBean = new ResponseSetBean();
    private final UserSetBean userSetBean = new UserSetBean();

    public Integer getCallCoverage() {
        return callCoverage;
    }

    public void setCallCoverage(Integer callCoverage) {
        this.callCoverage = callCoverage;
    }

    public String getDisplayAc() {
        return displayAc;
    }

    public void setDisplayAc(String displayAc) {
        this.displayAc = displayAc;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getGparam() {
        return gparam;
    }

    public void setGparam(String gparam) {
        this.gparam = gparam;
    }

    public Integer getItemCoverage() {
        return itemCoverage;
    }

    public void setItemCoverage(Integer itemCoverage) {
        this.itemCoverage = itemCoverage;
    }

    public Integer getItemCoverageType() {
        return itemCoverageType;
    }

    public void setItemCoverageType(Integer itemCoverageType) {
        this.itemCoverageType = itemCoverageType;
    }

    public Integer getMaxItem() {
        return maxItem;
    }

    public void setMaxItem(Integer maxItem) {
        this.maxItem = maxItem;
    }

    public Integer getMinItem() {
        return minItem;
    }

    public void setMinItem(Integer minItem) {
        this.minItem = minItem;
    }

    public Double getNumGraders() {
        return numGraders;
    }

    public void setNumGraders(Double numGraders) {
        this.numGraders = numGraders;
    }

    public Double getRptFrac() {
        return rptFrac;
    }

    public void setRptFrac(Double rptFrac) {
        this.rptFrac = rptFrac;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public GraderSetBean getGraderSetBean() {
        return graderSetBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public ResponseSetBean getResponseSetBean() {
        return responseSetBean;
    }

    public UserSetBean getUserSetBean() {
        return userSetBean;
    }
}
