/*
 * Carries the fields of one display page. In DisplayAdapter, a plain Gson pass first fills each
 * field whose name or SerializedName matches a top-level JSON key. When "page" is an object, the
 * adapter then overwrites qnum, prcue, countercue and itemcuelist, and also sectiontype, testname,
 * instruction cues, heading, buttons and form when page holds them. Getters return the stored
 * lists and maps themselves, so callers share them with this instance.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Display implements Serializable
{
    private String base;
    /**
     * The plain pass fills this from "buttons". DisplayAdapter replaces it with the names under
     * page.buttons, which can be an unmodifiable single-element list.
     */
    @SerializedName("buttons")
    private List<String> buttons;
    /**
     * Raw map types. DisplayAdapter stores HashMap<String, String> values in countercue and prcue.
     */
    private Map countercue;
    private Form form;
    private ArrayList itemcuelist;
    /**
     * The plain pass reads this from the key "instrcuelist". DisplayAdapter replaces it only when
     * page holds an "instructcuelist" object.
     */
    @SerializedName("instrcuelist")
    private ArrayList<String> instructioncuelist;
    private Map prcue;
    private String testname;
    private String xslstyle;
    private String heading;
    private String l1;

    /**
     * Kept as Number in whatever form Gson parsed. Of these, only qnum has a getter that converts
     * to Integer.
     */
    private Number grp;
    private Number identifier;
    private Number sectionid;
    private Number qof;
    private Number qnum;
    private Number inum;

    /*Section type of the page*/
    private String sectiontype;

    /**
     * GSON DESERIALIZER
     * @param additionaFields
     */
    public Display(Map additionaFields)
    {
        // The map argument is never read.
        super();
    }

    public String getBase()
    {
        return base;
    }

    public String getButton()
    {
        // Returns only the first button, or null when the list is null or empty; for buttons
        // ["next","back"] it gives "next".
        if(buttons!=null && !buttons.isEmpty()) return buttons.get(0);
        return null;
    }

    public List<String> getButtons()
    {
        return buttons;
    }

    public Map getCountercue()
    {
        return countercue;
    }

    public Form getForm()
    {
        return form;
    }

    public Number getGrp()
    {
        return grp;
    }

    public String getHeading()
    {
        return heading;
    }

    public Number getIdentifier()
    {
        return identifier;
    }

    public ArrayList<String> getInstructioncuelist()
    {
        return instructioncuelist;
    }

    public Number getInum()
    {
        return inum;
    }

    public ArrayList getItemcuelist()
    {
        return itemcuelist;
    }

    public String getL1()
    {
        return l1;
    }

    public Map getPrcue()
    {
        return prcue;
    }

    public Integer getQnum()
    {
        // Converts with intValue, so a fractional value is truncated (3.7 gives 3); a null qnum
        // stays null.
        return qnum == null ? null : qnum.intValue();
    }

    public Number getQof()
    {
        return qof;
    }

    public Number getSectionid()
    {
        return sectionid;
    }

    public String getSectiontype()
    {
        return sectiontype;
    }

    public String getTestname()
    {
        return testname;
    }

    public String getXslstyle()
    {
        return xslstyle;
    }

    public void setBase(String base)
    {
        this.base = base;
    }

    public void setButtons(List<String> buttons)
    {
        this.buttons = buttons;
    }

    public void setCountercue(Map countercue)
    {
        this.countercue = countercue;
    }

    public void setForm(Form form)
    {
        this.form = form;
    }

    public void setGrp(Number grp)
    {
        this.grp = grp;
    }

    public void setHeading(String heading)
    {
        this.heading = heading;
    }

    public void setIdentifier(Number identifier)
    {
        this.identifier = identifier;
    }

    public void setInstructioncuelist(ArrayList<String> instructioncuelist)
    {
        this.instructioncuelist = instructioncuelist;
    }

    public void setInum(Number inum)
    {
        this.inum = inum;
    }

    public void setItemcuelist(ArrayList itemcuelist)
    {
        this.itemcuelist = itemcuelist;
    }

    public void setL1(String l1)
    {
        this.l1 = l1;
    }

    public void setPrcue(Map prcue)
    {
        this.prcue = prcue;
    }

    public void setQnum(Number qnum)
    {
        this.qnum = qnum;
    }

    public void setQof(Number qof)
    {
        this.qof = qof;
    }

    public void setSectionid(Number sectionid)
    {
        this.sectionid = sectionid;
    }

    public void setSectiontype(String sectiontype)
    {
        this.sectiontype = sectiontype;
    }

    public void setTestname(String testname)
    {
        this.testname = testname;
    }

    public void setXslstyle(String xslstyle)
    {
        this.xslstyle = xslstyle;
    }

    @Override
    public String toString()
    {
        // Other fields are left out of this text.
        return "Display{" +
                "countercue=" + countercue +
                ", prcue=" + prcue +
                ", instructioncuelist=" + instructioncuelist +
                ", qnum=" + qnum +
                ", form=" + form +
                '}';
    }
}
