/*
 * Combines one SectionItem and its parent Section into a single Serializable record. Section type,
 * description and answer type come from the parent, while actions, display and group id come from
 * the item. The group id string is parsed to an int when the object is built, and a blank value
 * becomes 0.
 */
package com.evsara.versant.test;

import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.Display;
import com.evsara.versant.test.representation.alternateImplementation.Section;
import com.evsara.versant.test.representation.alternateImplementation.SectionItem;

import java.io.Serializable;
import java.util.List;

public class VersantItem implements Serializable {
    private final String answerType;
    private final String sectionType;
    private final List<Action> actions;
    private final int groupId;
    private final Display display;
    private final String sectionDescription;

    public VersantItem(Section parent, SectionItem sitem){
        this.sectionType = parent.getType();
        this.actions = sitem.getActions();
        this.sectionDescription = parent.getSectionDescription();
        String groupIdStr = sitem.getGrp();
        // The value is trimmed before both the blank check and the parse, so " 7 " gives 7 and "
        // " gives 0. A non-numeric value throws NumberFormatException, and a null grp throws
        // NullPointerException.
        this.groupId = groupIdStr.trim().equals("") ? 0 : Integer.parseInt(groupIdStr.trim());
        this.display = sitem.getDisplay();
        this.answerType = parent.getAnswerType();
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getAnswerType() {
        return answerType;
    }

    public Display getDisplay() {
        return display;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getSectionDescription() {
        return sectionDescription;
    }

    public String getSectionType() {
        return sectionType;
    }

    @Override
    public String toString() {
        // sectionDescription is left out of this text.
        return "VersantItem{" +
                "sectionType='" + sectionType + '\'' +
                ", actions=" + actions +
                ", groupId=" + groupId +
                ", display=" + display +
                ", answerType='" + answerType + '\'' +
                '}';
    }
}
