package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.sql.Timestamp;

public class BatchBean extends BaseBean {

    private String notes;
    private String pinType;
    private Integer quantity;
    private String batchkey;
    private Timestamp printed;
    private Integer billing;
    private Integer testpaper;
    private Integer variant;
    private Integer telnumset;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPinType() {
        return pinType;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getBatchkey() {
        return batchkey;
    }

    public void setBatchkey(String batchkey) {
        this.batchkey = batchkey;
    }

    public Timestamp getPrinted() {
        return printed;
    }

    public void setPrinted(Timestamp printed) {
        this.printed = printed;
    }

    public Integer getBilling() {
        return billing;
    }

    public void setBilling(Integer billing) {
        this.billing = billing;
    }

    public Integer getTestpaper() {
        return testpaper;
    }

    public void setTestpaper(Integer testpaper) {
        this.testpaper = testpaper;
    }

    public Integer getVariant() {
        return variant;
    }

    public void setVariant(Integer variant) {
        this.variant = variant;
    }

    public Integer getTelnumset() {
        return telnumset;
    }

    public void setTelnumset(Integer telnumset) {
        this.telnumset = telnumset;
    }
}
