package com.telnoria.common.calib;

public class GparamBean {

    private String gparam;
    private String grType;
    private Integer instrCue;
    private Integer nameCue;
    private String range;
    private String webGrading;
    private String wwwInstr;

    public String getGparam() {
        return gparam;
    }

    public void setGparam(String gparam) {
        this.gparam = gparam;
    }

    public String getGrType() {
        return grType;
    }

    public void setGrType(String grType) {
        this.grType = grType;
    }

    public Integer getInstrCue() {
        return instrCue;
    }

    public void setInstrCue(Integer instrCue) {
        this.instrCue = instrCue;
    }

    public Integer getNameCue() {
        return nameCue;
    }

    public void setNameCue(Integer nameCue) {
        this.nameCue = nameCue;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getWebGrading() {
        return webGrading;
    }

    public void setWebGrading(String webGrading) {
        this.webGrading = webGrading;
    }

    public String getWwwInstr() {
        return wwwInstr;
    }

    public void setWwwInstr(String wwwInstr) {
        this.wwwInstr = wwwInstr;
    }
}
