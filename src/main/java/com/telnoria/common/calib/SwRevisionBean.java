package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class SwRevisionBean extends BaseBean {

    private String current;
    private String production;
    private Boolean used;
    private String usedThis;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String getUsedThis() {
        return usedThis;
    }

    public void setUsedThis(String usedThis) {
        this.usedThis = usedThis;
    }
}
