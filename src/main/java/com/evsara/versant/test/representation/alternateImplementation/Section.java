package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a test. Plain Gson reflection fills its fields from the section's JSON keys in
 * SectionAdapter, which then builds the items from "view"; so no field here may take the "view"
 * key, and the items are transient.
 */
public class Section
{
    private String identifier;
    private String type;
    private String grp;
    @SerializedName("description")
    private String sectionDescription = "";
    @SerializedName("anstype")
    private String answerType;

    private transient Number numQuestions;
    private transient List<SectionItem> items = new ArrayList<>();

    public String getIdentifier()
    {
        return identifier;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getGrp()
    {
        return grp;
    }

    public String getSectionDescription()
    {
        return sectionDescription;
    }

    public String getAnswerType()
    {
        return answerType;
    }

    public int getNumQuestions()
    {
        return numQuestions == null ? 0 : numQuestions.intValue();
    }

    public void setNumQuestions(Number numQuestions)
    {
        this.numQuestions = numQuestions;
    }

    public List<SectionItem> getItems()
    {
        return items;
    }

    public void setItems(ArrayList<SectionItem> items)
    {
        this.items = items;
    }

    public int getNumItems()
    {
        return items.size();
    }

    @Override
    public String toString()
    {
        return "Section{identifier=" + identifier + ", type=" + type + ", grp=" + grp + ", items=" + items + "}";
    }
}
