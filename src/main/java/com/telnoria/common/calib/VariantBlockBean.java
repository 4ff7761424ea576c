package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VariantBlockBean extends BaseBean {

    private String bell;
    private Integer bins;
    private Integer displayCount;
    private String gradeable;
    private String instrDisplay;
    private String itemCueMode;
    private Integer maxGradeable;
    private Integer minGradeable;
    private Integer numPresent;
    private Integer numPrinted;
    private String ordering;
    private String printOrdering;
    private Integer seq;
    private Integer variant;
    private String xslStyle;
    private final ItemBean compulsory1Bean = new ItemBean();
    private final ItemBean compulsory2Bean = new ItemBean();
    private final CueBean counterCueBean = new CueBean();
    private final GroupBean groupBean = new GroupBean();
    private final CueListBean instructCueListBean = new CueListBean();
    private final CueListBean itemCueListBean = new CueListBean();
    private final Collection<ItemLimitBean> itemLimitBeans = new ArrayList<ItemLimitBean>();

    public String getBell() {
        return bell;
    }

    public void setBell(String bell) {
        this.bell = bell;
    }

    public Integer getBins() {
        return bins;
    }

    public void setBins(Integer bins) {
        this.bins = bins;
    }

    public Integer getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(Integer displayCount) {
        this.displayCount = displayCount;
    }

    public String getGradeable() {
        return gradeable;
    }

    public void setGradeable(String gradeable) {
        this.gradeable = gradeable;
    }

    public String getInstrDisplay() {
        return instrDisplay;
    }

    public void setInstrDisplay(String instrDisplay) {
        this.instrDisplay = instrDisplay;
    }

    public String getItemCueMode() {
        return itemCueMode;
    }

    public void setItemCueMode(String itemCueMode) {
        this.itemCueMode = itemCueMode;
    }

    public Integer getMaxGradeable() {
        return maxGradeable;
    }

    public void setMaxGradeable(Integer maxGradeable) {
        this.maxGradeable = maxGradeable;
    }

    public Integer getMinGradeable() {
        return minGradeable;
    }

    public void setMinGradeable(Integer minGradeable) {
        this.minGradeable = minGradeable;
    }

    public Integer getNumPresent() {
        return numPresent;
    }

    public void setNumPresent(Integer numPresent) {
        this.numPresent = numPresent;
    }

    public Integer getNumPrinted() {
        return numPrinted;
    }

    public void setNumPrinted(Integer numPrinted) {
        this.numPrinted = numPrinted;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getPrintOrdering() {
        return printOrdering;
    }

    public void setPrintOrdering(String printOrdering) {
        this.printOrdering = printOrdering;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getVariant() {
        return variant;
    }

    public void setVariant(Integer variant) {
        this.variant = variant;
    }

    public String getXslStyle() {
        return xslStyle;
    }

    public void setXslStyle(String xslStyle) {
        this.xslStyle = xslStyle;
    }

    public ItemBean getCompulsory1Bean() {
        return compulsory1Bean;
    }

    public ItemBean getCompulsory2Bean() {
        return compulsory2Bean;
    }

    public CueBean getCounterCueBean() {
        return counterCueBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public CueListBean getInstructCueListBean() {
        return instructCueListBean;
    }

    public CueListBean getItemCueListBean() {
        return itemCueListBean;
    }

    public Collection<ItemLimitBean> getItemLimitBeans() {
        return itemLimitBeans;
    }

    public void addItemLimiter(ItemLimitBean bean) {
        itemLimitBeans.add(bean);
    }
}
