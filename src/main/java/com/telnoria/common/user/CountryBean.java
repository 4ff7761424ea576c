package com.telnoria.common.user;

import com.telnoria.common.database.BaseBean;

public class CountryBean extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
