package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class NeuralNetBean extends BaseBean {

    private Integer ansitem;
    private Integer answerChoice;
    private Integer facet;
    private Integer grp;
    private Integer maxRevision;
    private Integer mparam;
    private Integer pron;
    private Integer swRevision;

    public Integer getAnsitem() {
        return ansitem;
    }

    public void setAnsitem(Integer ansitem) {
        this.ansitem = ansitem;
    }

    public Integer getAnswerChoice() {
        return answerChoice;
    }

    public void setAnswerChoice(Integer answerChoice) {
        this.answerChoice = answerChoice;
    }

    public Integer getFacet() {
        return facet;
    }

    public void setFacet(Integer facet) {
        this.facet = facet;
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

    public Integer getMparam() {
        return mparam;
    }

    public void setMparam(Integer mparam) {
        this.mparam = mparam;
    }

    public Integer getPron() {
        return pron;
    }

    public void setPron(Integer pron) {
        this.pron = pron;
    }

    public Integer getSwRevision() {
        return swRevision;
    }

    public void setSwRevision(Integer swRevision) {
        this.swRevision = swRevision;
    }
}
