package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class AnswerChoiceBean extends BaseBean {

    private Integer ansitem;
    private Double apriori;
    private String bnf;
    private Integer category;
    private Integer grp;
    private Integer maxRevision;
    private Integer swRevision;
    private String tagstring;
    private String value;

    public Integer getAnsitem() {
        return ansitem;
    }

    public void setAnsitem(Integer ansitem) {
        this.ansitem = ansitem;
    }

    public Double getApriori() {
        return apriori;
    }

    public void setApriori(Double apriori) {
        this.apriori = apriori;
    }

    public String getBnf() {
        return bnf;
    }

    public void setBnf(String bnf) {
        this.bnf = bnf;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getGrp() {
        return grp;
    }

    public void setGrp(Integer grp) {
        this.grp = grp;
    }

    public Integer getMaxRevision() {
        return maxRevision;
    }

    public void setMaxRevision(Integer maxRevision) {
        this.maxRevision = maxRevision;
    }

    public Integer getSwRevision() {
        return swRevision;
    }

    public void setSwRevision(Integer swRevision) {
        this.swRevision = swRevision;
    }

    public String getTagstring() {
        return tagstring;
    }

    public void setTagstring(String tagstring) {
        this.tagstring = tagstring;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
