package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class ReadingItemBean extends BaseBean {

    private ItemBean itemBean;
    private Integer reading;
    private Integer sequence;

    public ItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(ItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public Integer getReading() {
        return reading;
    }

    public void setReading(Integer reading) {
        this.reading = reading;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
