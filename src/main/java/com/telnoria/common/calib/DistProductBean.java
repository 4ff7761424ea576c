package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;
import com.telnoria.common.master.BillingBean;

public class DistProductBean extends BaseBean {

    private String label;
    private Double price;
    private final BillingBean distrBean = new BillingBean();
    private final ProductBean productBean = new ProductBean();
    private final RepositoryBean repositoryBean = new RepositoryBean();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public BillingBean getDistrBean() {
        return distrBean;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public RepositoryBean getRepositoryBean() {
        return repositoryBean;
    }
}
