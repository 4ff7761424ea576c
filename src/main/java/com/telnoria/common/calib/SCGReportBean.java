package com.telnoria.common.calib;

public class SCGReportBean {

    private Integer call;
    private Double cimax;
    private Double cimin;
    private Integer greport;
    private String grptparam;
    private Integer swrevision;
    private Double value;

    public Integer getCall() {
        return call;
    }

    public void setCall(Integer call) {
        this.call = call;
    }

    public Double getCimax() {
        return cimax;
    }

    public void setCimax(Double cimax) {
        this.cimax = cimax;
    }

    public Double getCimin() {
        return cimin;
    }

    public void setCimin(Double cimin) {
        this.cimin = cimin;
    }

    public Integer getGreport() {
        return greport;
    }

    public void setGreport(Integer greport) {
        this.greport = greport;
    }

    public String getGrptparam() {
        return grptparam;
    }

    public void setGrptparam(String grptparam) {
        this.grptparam = grptparam;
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
