/*
 * Holds an action's numeric id, which Gson reads from the JSON key "id" and the getter returns as
 * an Integer, and lets a key-name call set that id.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Action implements Serializable
{
    /**
     * Unique (per resource) id
     */
    @SerializedName("id")
    private Number ID;

    /**
     *
     * GSON ADAPTER
     * @param additionaFields
     */
    public Action(Map additionaFields)
    {
        super();
    }

    public Integer getID()
    {
        return ID == null ? null : ID.intValue();
    }

    public void setID(Number ID)
    {
        this.ID = ID;
    }


    public void setValue_forUndefinedKey(Object value, String key)
    {
        // Only the key "id" is handled and other keys are ignored; a value that is not a Number
        // throws ClassCastException.
        if(key.equals("id"))
        {
            this.setID((Number)value);
        }
    }

}
