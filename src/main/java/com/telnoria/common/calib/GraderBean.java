package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;
import com.telnoria.common.master.BillingBean;
import com.telnoria.common.master.PersonBean;

import java.sql.Timestamp;

public class GraderBean extends BaseBean {

    private String gtype;
    private Timestamp validEnd;
    private Timestamp validStart;
    private final BillingBean billingBean = new BillingBean();
    private final PersonBean personBean = new PersonBean();
    private final TranscriberUserBean transcriberBean = new TranscriberUserBean();
    private final VariantBean variantBean = new VariantBean();

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public Timestamp getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(Timestamp validEnd) {
        this.validEnd = validEnd;
    }

    public Timestamp getValidStart() {
        return validStart;
    }

    public void setValidStart(Timestamp validStart) {
        this.validStart = validStart;
    }

    public BillingBean getBillingBean() {
        return billingBean;
    }

    public PersonBean getPersonBean() {
        return personBean;
    }

    public TranscriberUserBean getTranscriberBean() {
        return transcriberBean;
    }

    public VariantBean getVariantBean() {
        return variantBean;
    }
}
