package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.sql.Timestamp;

public class ResponseBean extends BaseBean {

    private Integer ansItem;
    private String ansType;
    private Integer call;
    private Integer grp;
    private String key;
    private Timestamp recTime;
    private String value;

    public Integer getAnsItem() {
        return ansItem;
    }

    public void setAnsItem(Integer ansItem) {
        this.ansItem = ansItem;
    }

    public String getAnsType() {
        return ansType;
    }

    public void setAnsType(String ansType) {
        this.ansType = ansType;
    }

    public Integer getCall() {
        return call;
    }

    public void setCall(Integer call) {
        this.call = call;
    }

    public Integer getGrp() {
        return grp;
    }

    public void setGrp(Integer grp) {
        this.grp = grp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Timestamp getRecTime() {
        return recTime;
    }

    public void setRecTime(Timestamp recTime) {
        this.recTime = recTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
