package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class GraderSetBean extends BaseBean {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
