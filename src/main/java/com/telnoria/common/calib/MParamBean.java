package com.telnoria.common.calib;

public class MParamBean {

    private Integer mparam;
    private String name;

    public Integer getMparam() {
        return mparam;
    }

    public void setMparam(Integer mparam) {
        this.mparam = mparam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
