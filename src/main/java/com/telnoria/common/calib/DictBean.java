package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class DictBean extends BaseBean {

    private String descr;
    private Integer dictType;
    private String language;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getDictType() {
        return dictType;
    }

    public void setDictType(Integer dictType) {
        this.dictType = dictType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
