package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseBean;

import java.util.List;

public class SiteProduct extends BaseBean {

    private Boolean enabled;
    private Integer product;
    private List<Rate> ratePlans;
    private Site site;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public List<Rate> getRatePlans() {
        return ratePlans;
    }

    public void setRatePlans(List<Rate> ratePlans) {
        this.ratePlans = ratePlans;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }
}
