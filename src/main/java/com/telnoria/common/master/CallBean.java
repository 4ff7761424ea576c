package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

public class CallBean extends BaseBean {

    private String ani;
    private String devName;
    private String dnis;
    private long duration;
    private Timestamp endTime;
    private String originatorUri;
    private Integer pin;
    private long scoreTime;
    private Timestamp startTime;
    private String status;
    private long transmitTime;
    private final EnvironmentBean environmentBean = new EnvironmentBean();
    private final MgHostBean mgHostBean = new MgHostBean();
    private final SatCallBean satCallBean = new SatCallBean();

    public String getAni() {
        return ani;
    }

    public void setAni(String ani) {
        this.ani = ani;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDnis() {
        return dnis;
    }

    public void setDnis(String dnis) {
        this.dnis = dnis;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public String getOriginatorUri() {
        return originatorUri;
    }

    public void setOriginatorUri(String originatorUri) {
        this.originatorUri = originatorUri;
    }

    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

    public long getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(long scoreTime) {
        this.scoreTime = scoreTime;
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

    public long getTransmitTime() {
        return transmitTime;
    }

    public void setTransmitTime(long transmitTime) {
        this.transmitTime = transmitTime;
    }

    public EnvironmentBean getEnvironmentBean() {
        return environmentBean;
    }

    public MgHostBean getMgHostBean() {
        return mgHostBean;
    }

    public SatCallBean getSatCallBean() {
        return satCallBean;
    }

    private final Map<String, String> callAttributes = new LinkedHashMap<String, String>();

    public Map<String, String> getCallAttributes() {
        return callAttributes;
    }

    public void addCallAttribute(String name, String value) {
        callAttributes.put(name, value);
    }
}
