package com.telnoria.common.master;

import com.telnoria.common.database.BaseBean;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class SatCallBean extends BaseBean {

    private BigDecimal localCall;
    private Timestamp receiveDone;
    private Timestamp received;

    public BigDecimal getLocalCall() {
        return localCall;
    }

    public void setLocalCall(BigDecimal localCall) {
        this.localCall = localCall;
    }

    public Timestamp getReceiveDone() {
        return receiveDone;
    }

    public void setReceiveDone(Timestamp receiveDone) {
        this.receiveDone = receiveDone;
    }

    public Timestamp getReceived() {
        return received;
    }

    public void setReceived(Timestamp received) {
        this.received = received;
    }
}
