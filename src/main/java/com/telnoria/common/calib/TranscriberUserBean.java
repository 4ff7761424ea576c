package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class TranscriberUserBean extends BaseBean {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
