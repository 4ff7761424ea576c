package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class GroupBean extends BaseBean {

    private GroupBean.AnswerType ansType;
    private String beeps;
    private String descr;
    private Integer endTo;
    private String gradeFirstItem;
    private Integer initTo;
    private String lcode;
    private Integer maxDtmf;
    private Integer maxTime;
    private Integer minDtmf;
    private GroupBean.QuestionType qtype;
    private String viewable;
    private final DictBean dictBean = new DictBean();
    private final DurStatSetBean durStatSetBean = new DurStatSetBean();
    private final HmmSetBean hmmSetBean = new HmmSetBean();
    private final HmmSetBean natHmmSetBean = new HmmSetBean();
    private final CueBean prCueBean = new CueBean();

    public GroupBean.AnswerType getAnsType() {
        return ansType;
    }

    public void setAnsType(GroupBean.AnswerType ansType) {
        this.ansType = ansType;
    }

    public String getBeeps() {
        return beeps;
    }

    public void setBeeps(String beeps) {
        this.beeps = beeps;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getEndTo() {
        return endTo;
    }

    public void setEndTo(Integer endTo) {
        this.endTo = endTo;
    }

    public String getGradeFirstItem() {
        return gradeFirstItem;
    }

    public void setGradeFirstItem(String gradeFirstItem) {
        this.gradeFirstItem = gradeFirstItem;
    }

    public Integer getInitTo() {
        return initTo;
    }

    public void setInitTo(Integer initTo) {
        this.initTo = initTo;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
    }

    public Integer getMaxDtmf() {
        return maxDtmf;
    }

    public void setMaxDtmf(Integer maxDtmf) {
        this.maxDtmf = maxDtmf;
    }

    public Integer getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(Integer maxTime) {
        this.maxTime = maxTime;
    }

    public Integer getMinDtmf() {
        return minDtmf;
    }

    public void setMinDtmf(Integer minDtmf) {
        this.minDtmf = minDtmf;
    }

    public GroupBean.QuestionType getQtype() {
        return qtype;
    }

    public void setQtype(GroupBean.QuestionType qtype) {
        this.qtype = qtype;
    }

    public String getViewable() {
        return viewable;
    }

    public void setViewable(String viewable) {
        this.viewable = viewable;
    }

    public DictBean getDictBean() {
        return dictBean;
    }

    public DurStatSetBean getDurStatSetBean() {
        return durStatSetBean;
    }

    public HmmSetBean getHmmSetBean() {
        return hmmSetBean;
    }

    public HmmSetBean getNatHmmSetBean() {
        return natHmmSetBean;
    }

    public CueBean getPrCueBean() {
        return prCueBean;
    }

    /**
     * True when the group is marked viewable ('Y').
     */
    public boolean isViewableGroup() {
        return "Y".equalsIgnoreCase(viewable);
    }

    /**
     * The text stored in calib.groups.anstype.
     */
    public static enum AnswerType {
        SPEECH, DTMF, TEXT
    }

    /**
     * The text stored in calib.groups.qtype.
     */
    public static enum QuestionType {
        OPEN, CLOSED
    }
}
