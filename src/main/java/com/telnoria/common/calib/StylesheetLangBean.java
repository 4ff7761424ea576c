package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class StylesheetLangBean extends BaseBean {

    private String descr;
    private String l1;
    private Integer stylesheet;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getL1() {
        return l1;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    public Integer getStylesheet() {
        return stylesheet;
    }

    public void setStylesheet(Integer stylesheet) {
        this.stylesheet = stylesheet;
    }
}
