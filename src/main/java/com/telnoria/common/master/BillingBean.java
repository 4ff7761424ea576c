package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

public class BillingBean extends BaseBean {

    private BillingBean[] ancestors;
    private String billto;
    private BillingBean parentBean;
    private String status;

    public BillingBean[] getAncestors() {
        return ancestors;
    }

    public void setAncestors(BillingBean[] ancestors) {
        this.ancestors = ancestors;
    }

    public String getBillto() {
        return billto;
    }

    public void setBillto(String billto) {
        this.billto = billto;
    }

    public BillingBean getParentBean() {
        return parentBean;
    }

    public void setParentBean(BillingBean parentBean) {
        this.parentBean = parentBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
