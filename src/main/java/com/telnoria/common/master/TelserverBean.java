package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

public class TelserverBean extends BaseBean {

    private String active;
    private String args;
    private CommProperty commProperty;
    private String execname;
    private String expExecName;
    private Integer expTime;
    private Double gmtOffset;
    private String hasDst;
    private String hostname;
    private Integer idd;
    private String ip;
    private String iprefix;
    private String nprefix;
    private String ofsUrl;
    private String outbound;
    private String preDnis;
    private Double rxGain;
    private Double txGain;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public CommProperty getCommProperty() {
        return commProperty;
    }

    public void setCommProperty(CommProperty commProperty) {
        this.commProperty = commProperty;
    }

    public String getExecname() {
        return execname;
    }

    public void setExecname(String execname) {
        this.execname = execname;
    }

    public String getExpExecName() {
        return expExecName;
    }

    public void setExpExecName(String expExecName) {
        this.expExecName = expExecName;
    }

    public Integer getExpTime() {
        return expTime;
    }

    public void setExpTime(Integer expTime) {
        this.expTime = expTime;
    }

    public Double getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset(Double gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public String getHasDst() {
        return hasDst;
    }

    public void setHasDst(String hasDst) {
        this.hasDst = hasDst;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Integer getIdd() {
        return idd;
    }

    public void setIdd(Integer idd) {
        this.idd = idd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIprefix() {
        return iprefix;
    }

    public void setIprefix(String iprefix) {
        this.iprefix = iprefix;
    }

    public String getNprefix() {
        return nprefix;
    }

    public void setNprefix(String nprefix) {
        this.nprefix = nprefix;
    }

    public String getOfsUrl() {
        return ofsUrl;
    }

    public void setOfsUrl(String ofsUrl) {
        this.ofsUrl = ofsUrl;
    }

    public String getOutbound() {
        return outbound;
    }

    public void setOutbound(String outbound) {
        this.outbound = outbound;
    }

    public String getPreDnis() {
        return preDnis;
    }

    public void setPreDnis(String preDnis) {
        this.preDnis = preDnis;
    }

    public Double getRxGain() {
        return rxGain;
    }

    public void setRxGain(Double rxGain) {
        this.rxGain = rxGain;
    }

    public Double getTxGain() {
        return txGain;
    }

    public void setTxGain(Double txGain) {
        this.txGain = txGain;
    }
}
