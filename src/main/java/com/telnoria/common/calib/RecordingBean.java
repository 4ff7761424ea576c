package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;
import com.telnoria.common.master.PersonBean;

import java.sql.Timestamp;

public class RecordingBean extends BaseBean {

    private Integer audioFormat;
    private String key;
    private String lcode;
    private PersonBean personBean = new PersonBean();
    private Timestamp recorded;
    private String transcript;

    public Integer getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(Integer audioFormat) {
        this.audioFormat = audioFormat;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
    }

    public PersonBean getPersonBean() {
        return personBean;
    }

    public void setPersonBean(PersonBean personBean) {
        this.personBean = personBean;
    }

    public Timestamp getRecorded() {
        return recorded;
    }

    public void setRecorded(Timestamp recorded) {
        this.recorded = recorded;
    }

    public String getTranscript() {
        return transcript;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }
}
