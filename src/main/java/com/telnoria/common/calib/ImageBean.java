package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class ImageBean extends BaseBean {

    private String descr;
    private String key;
    private String name;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
