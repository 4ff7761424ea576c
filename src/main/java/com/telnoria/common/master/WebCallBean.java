package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

import java.sql.Timestamp;

public class WebCallBean extends BaseBean {

    private String agent;
    private Timestamp endTime;
    private String ip;
    private Integer pin;
    private Timestamp startTime;
    private String status;
    private String unameId;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnameId() {
        return unameId;
    }

    public void setUnameId(String unameId) {
        this.unameId = unameId;
    }
}
