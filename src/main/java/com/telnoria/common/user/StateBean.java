package com.telnoria.common.user;

import com.telnoria.common.database.BaseBean;

public class StateBean extends BaseBean {

    private String abbreviation;
    private String name;
    private final CountryBean countryBean = new CountryBean();

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }
}
