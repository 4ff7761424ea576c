package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseBean;

import java.math.BigDecimal;

public class Rate extends BaseBean {

    private BigDecimal price;
    private Integer baserate;
    private BigDecimal baseprice;

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Rate() {
    }

    public Rate(int rate, BigDecimal price, Integer baserate, BigDecimal baseprice) {
        setPrimaryKey(rate);
        this.price = price;
        this.baserate = baserate;
        this.baseprice = baseprice;
    }

    public Integer getBaserate() {
        return baserate;
    }

    public BigDecimal getBaseprice() {
        return baseprice;
    }
}
