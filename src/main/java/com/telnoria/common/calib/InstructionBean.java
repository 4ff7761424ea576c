package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class InstructionBean extends BaseBean {

    private String notes;
    private String stylesheet;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStylesheet() {
        return stylesheet;
    }

    public void setStylesheet(String stylesheet) {
        this.stylesheet = stylesheet;
    }

    private final List<InstructLangBean> instructLangs = new ArrayList<InstructLangBean>();

    public List<InstructLangBean> getInstructLangs() {
        return instructLangs;
    }

    public void addInstructLang(InstructLangBean bean) {
        instructLangs.add(bean);
    }
}
