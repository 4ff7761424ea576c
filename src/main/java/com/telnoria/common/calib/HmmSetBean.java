package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class HmmSetBean extends BaseBean {

    private String descr;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
