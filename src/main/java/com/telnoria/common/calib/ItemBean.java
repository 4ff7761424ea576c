package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class ItemBean extends BaseBean {

    private Integer ansitem;
    private String description;
    private Double difficulty;
    private Integer endTo;
    private Long exclusivity;
    private String gradeable;
    private Integer initTo;
    private Integer itemseq;
    private Integer itemset;
    private Integer maxTime;
    private String notes;
    private String type;
    private final CueBean cueBean = new CueBean();
    private final GroupBean groupBean = new GroupBean();

    public Integer getAnsitem() {
        return ansitem;
    }

    public void setAnsitem(Integer ansitem) {
        this.ansitem = ansitem;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Double difficulty) {
        this.difficulty = difficulty;
    }

    public Integer getEndTo() {
        return endTo;
    }

    public void setEndTo(Integer endTo) {
        this.endTo = endTo;
    }

    public Long getExclusivity() {
        return exclusivity;
    }

    public void setExclusivity(Long exclusivity) {
        this.exclusivity = exclusivity;
    }

    public String getGradeable() {
        return gradeable;
    }

    public void setGradeable(String gradeable) {
        this.gradeable = gradeable;
    }

    public Integer getInitTo() {
        return initTo;
    }

    public void setInitTo(Integer initTo) {
        this.initTo = initTo;
    }

    public Integer getItemseq() {
        return itemseq;
    }

    public void setItemseq(Integer itemseq) {
        this.itemseq = itemseq;
    }

    public Integer getItemset() {
        return itemset;
    }

    public void setItemset(Integer itemset) {
        this.itemset = itemset;
    }

    public Integer getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(Integer maxTime) {
        this.maxTime = maxTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CueBean getCueBean() {
        return cueBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    private ItemBean parentItem;

    /**
     * The parent item; with create, a new one is made when there is none.
     */
    public ItemBean getParentItem(boolean create) {
        if (parentItem == null && create) {
            parentItem = new ItemBean();
        }
        return parentItem;
    }

    /**
     * The key of the parent item, or null without one.
     */
    public Integer getParent() {
        return parentItem == null ? null : parentItem.getPrimaryKeyInteger();
    }
}
