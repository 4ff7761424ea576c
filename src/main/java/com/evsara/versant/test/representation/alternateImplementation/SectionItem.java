package com.evsara.versant.test.representation.alternateImplementation;

import java.util.ArrayList;
import java.util.List;

/**
 * One item (page) of a section. Plain Gson reflection runs over the item's JSON first, in
 * SectionItemAdapter, which then sets the display, the actions (an object of "play" and "record"
 * lists in the JSON) and the resources by hand; so those fields are transient.
 */
public class SectionItem
{
    private String grp;
    private transient Display display;
    private transient List<Action> actions = new ArrayList<>();
    private transient ArrayList<String> resources = new ArrayList<>();

    public String getGrp()
    {
        return grp;
    }

    public void setGrp(String grp)
    {
        this.grp = grp;
    }

    public Display getDisplay()
    {
        return display;
    }

    public void setDisplay(Display display)
    {
        this.display = display;
    }

    public List<Action> getActions()
    {
        return actions;
    }

    public void setActions(List<Action> actions)
    {
        this.actions = actions;
    }

    /**
     * Resource ids (rid) that the item plays.
     */
    public ArrayList<String> getResources()
    {
        return resources;
    }

    public void setResources(ArrayList resources)
    {
        this.resources = resources;
    }

    @Override
    public String toString()
    {
        return "SectionItem{grp=" + grp + ", actions=" + actions + ", resources=" + resources + "}";
    }
}
