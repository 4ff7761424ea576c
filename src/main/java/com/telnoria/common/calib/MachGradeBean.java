package com.telnoria.common.calib;

public class MachGradeBean {

    private Integer mparam;
    private Integer response;
    private Integer swrevision;
    private Double value;

    public Integer getMparam() {
        return mparam;
    }

    public void setMparam(Integer mparam) {
        this.mparam = mparam;
    }

    public Integer getResponse() {
        return response;
    }

    public void setResponse(Integer response) {
        this.response = response;
    }

    public Integer getSwrevision() {
        return swrevision;
    }

    public void setSwrevision(Integer swrevision) {
        this.swrevision = swrevision;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
