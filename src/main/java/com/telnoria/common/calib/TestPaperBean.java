package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class TestPaperBean extends BaseBean {

    private Integer instruction;
    private String notes;
    private Integer paperType;

    public Integer getInstruction() {
        return instruction;
    }

    public void setInstruction(Integer instruction) {
        this.instruction = instruction;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getPaperType() {
        return paperType;
    }

    public void setPaperType(Integer paperType) {
        this.paperType = paperType;
    }
}
