package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class StylesheetBean extends BaseBean {

    private String descr;
    private String name;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private final Map<String, StylesheetLangBean> stylesheetLangBeans = new LinkedHashMap<String, StylesheetLangBean>();

    public Map<String, StylesheetLangBean> getStylesheetLangBeans() {
        return stylesheetLangBeans;
    }

    public void addStylesheetLangBean(String l1, StylesheetLangBean bean) {
        stylesheetLangBeans.put(l1, bean);
    }
}
