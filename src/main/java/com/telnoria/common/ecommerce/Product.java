package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseBean;

import java.util.List;

public class Product extends BaseBean {

    private String code;
    private String descr;
    private Boolean enabled;
    private List<ProductRepository> productRepositories;
    private Rate rate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public List<ProductRepository> getProductRepositories() {
        return productRepositories;
    }

    public void setProductRepositories(List<ProductRepository> productRepositories) {
        this.productRepositories = productRepositories;
    }

    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }
}
