/*
 * An Action that also carries recording timeouts, an ansitem and a grp, which Gson reads from keys
 * such as the hyphenated "end-timeout". Values are stored as Number and converted to Integer by
 * the getters, and a key-name setter covers the three timeouts.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class RecordAction extends Action implements Serializable
{
    private Number ansitem;
    @SerializedName("end-timeout")
    private Number endTimeout;
    private Number grp;
    @SerializedName("initial-timeout")
    private Number initialTimeout;
    @SerializedName("max-timeout")
    private Number maxTimeout;

    /**
     *
     * GSON ADAPTER
     * @param AdditionalFields
     */
    public RecordAction(Map AdditionalFields)
    {
        // Passes the map on to Action, whose constructor does not read it.
        super(AdditionalFields);
    }

    public Integer getAnsitem()
    {
        // Null-safe conversion: absent keys give null, and fractional values are truncated, e.g.
        // 2.9 gives 2.
        return ansitem == null ? null : ansitem.intValue();
    }

    public Integer getEndTimeout()
    {
        return endTimeout == null ? null : endTimeout.intValue();
    }

    public Integer getGrp()
    {
        return grp == null ? null : grp.intValue();
    }

    public Integer getInitialTimeout()
    {
        return initialTimeout == null ? null : initialTimeout.intValue();
    }

    public Integer getMaxTimeout()
    {
        return maxTimeout == null ? null : maxTimeout.intValue();
    }

    public void setAnsitem(Number ansitem)
    {
        this.ansitem = ansitem;
    }

    public void setEndTimeout(Number endTimeout)
    {
        this.endTimeout = endTimeout;
    }

    public void setGrp(Number grp)
    {
        this.grp = grp;
    }

    public void setInitialTimeout(Number initialTimeout)
    {
        this.initialTimeout = initialTimeout;
    }

    public void setMaxTimeout(Number maxTimeout)
    {
        this.maxTimeout = maxTimeout;
    }

    public void setValue_forKey(Object value, String key)
    {
        // Only the three timeout keys are handled; ansitem, grp and id are ignored here. A value
        // that is not a Number throws ClassCastException.
        if(key.equals("initial-timeout"))
        {
            this.setInitialTimeout((Number)value);
        }

        else if(key.equals("max-timeout"))
        {
            this.setMaxTimeout((Number)value);
        }

        else if(key.equals("end-timeout"))
        {
            this.setEndTimeout((Number)value);
        }

    }

    @Override
    public String toString()
    {
        // Uses getID(), so an action without an id prints ID='null'.
        return "RecordAction{" +
                "ID='" + getID() + "'" + "grp=" + grp +
                ", ansitem=" + ansitem +
                ", maxTimeout=" + maxTimeout +
                ", endTimeout=" + endTimeout +
                ", initialTimeout=" + initialTimeout +
                '}';
    }
}
