package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

public class PersonInfoBean extends BaseBean {

    private String name;
    private Integer person;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPerson() {
        return person;
    }

    public void setPerson(Integer person) {
        this.person = person;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
