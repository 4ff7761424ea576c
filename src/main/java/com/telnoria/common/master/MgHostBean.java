package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

public class MgHostBean extends BaseBean {

    private String enabled;
    private String hostName;
    private Integer swRevision;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public Integer getSwRevision() {
        return swRevision;
    }

    public void setSwRevision(Integer swRevision) {
        this.swRevision = swRevision;
    }
}
