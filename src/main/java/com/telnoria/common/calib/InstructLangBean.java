package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class InstructLangBean extends BaseBean {

    private Integer instruction;
    private String lcode;

    public Integer getInstruction() {
        return instruction;
    }

    public void setInstruction(Integer instruction) {
        this.instruction = instruction;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
    }
}
