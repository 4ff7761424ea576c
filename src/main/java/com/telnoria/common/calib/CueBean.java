package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A cue of calib.cues with its cue languages.
 */
public class CueBean extends BaseBean {

    private Integer cueType;
    private String descr;

    public Integer getCueType() {
        return cueType;
    }

    public void setCueType(Integer cueType) {
        this.cueType = cueType;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    private final List<CueLangBean> cueLangBeans = new ArrayList<CueLangBean>();

    public List<CueLangBean> getCueLangBeans() {
        return cueLangBeans;
    }

    public void addCueLangBean(CueLangBean bean) {
        cueLangBeans.add(bean);
    }
}
