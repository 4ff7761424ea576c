package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class ReadingBean extends BaseBean {

    private String notes;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
