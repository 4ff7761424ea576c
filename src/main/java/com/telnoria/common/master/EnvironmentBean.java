package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

import java.sql.Timestamp;

public class EnvironmentBean extends BaseBean {

    private Timestamp created;
    private Double latency;
    private Double latencyStd;
    private String notes;
    private Integer telifVer;
    private final AudioFormatBean audioFormatBean = new AudioFormatBean();
    private final LanguageBean mainLanguageBean = new LanguageBean();
    private final TelserverBean telserverBean = new TelserverBean();

    public Timestamp getCreated() {
        return created;
    }

    public void setCreated(Timestamp created) {
        this.created = created;
    }

    public Double getLatency() {
        return latency;
    }

    public void setLatency(Double latency) {
        this.latency = latency;
    }

    public Double getLatencyStd() {
        return latencyStd;
    }

    public void setLatencyStd(Double latencyStd) {
        this.latencyStd = latencyStd;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getTelifVer() {
        return telifVer;
    }

    public void setTelifVer(Integer telifVer) {
        this.telifVer = telifVer;
    }

    public AudioFormatBean getAudioFormatBean() {
        return audioFormatBean;
    }

    public LanguageBean getMainLanguageBean() {
        return mainLanguageBean;
    }

    public TelserverBean getTelserverBean() {
        return telserverBean;
    }
}
