package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

public class AudioFormatBean extends BaseBean {

    private String encoding;
    private Double sampleRate;

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public Double getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(Double sampleRate) {
        this.sampleRate = sampleRate;
    }
}
