package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

public class TelnumSetBean extends BaseBean {

    private String descr;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
