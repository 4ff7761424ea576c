package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;
import com.telnoria.common.master.CallBean;

import java.sql.Timestamp;

public class GradeBean extends BaseBean {

    private Integer ansitem;
    private String gparam;
    private Integer grp;
    private Timestamp time;
    private String value;
    private final CallBean callBean = new CallBean();
    private final GraderBean graderBean = new GraderBean();
    private final ResponseBean responseBean = new ResponseBean();

    public Integer getAnsitem() {
        return ansitem;
    }

    public void setAnsitem(Integer ansitem) {
        this.ansitem = ansitem;
    }

    public String getGparam() {
        return gparam;
    }

    public void setGparam(String gparam) {
        this.gparam = gparam;
    }

    public Integer getGrp() {
        return grp;
    }

    public void setGrp(Integer grp) {
        this.grp = grp;
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CallBean getCallBean() {
        return callBean;
    }

    public GraderBean getGraderBean() {
        return graderBean;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }
}
