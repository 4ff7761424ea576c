package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class CueLangBean extends BaseBean {

    private Integer cue;
    private String l1;
    private String l2;
    private String markup;
    private final RecordingBean recordingBean = new RecordingBean();

    public Integer getCue() {
        return cue;
    }

    public void setCue(Integer cue) {
        this.cue = cue;
    }

    public String getL1() {
        return l1;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    public String getL2() {
        return l2;
    }

    public void setL2(String l2) {
        this.l2 = l2;
    }

    public String getMarkup() {
        return markup;
    }

    public void setMarkup(String markup) {
        this.markup = markup;
    }

    public RecordingBean getRecordingBean() {
        return recordingBean;
    }
}
