package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Record step of a section item. The hyphenated JSON keys map to the three timeout fields.
 */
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
        super(AdditionalFields);
    }

    public Number getAnsitem()
    {
        return ansitem;
    }

    public Number getEndTimeout()
    {
        return endTimeout;
    }

    public Number getGrp()
    {
        return grp;
    }

    public Number getInitialTimeout()
    {
        return initialTimeout;
    }

    public Number getMaxTimeout()
    {
        return maxTimeout;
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

    /**
     * Only the three timeout keys are handled, and any other key, including "id", is ignored. The
     * key must be non-null and the value a Number, or this throws.
     */
    public void setValue_forKey(Object value, String key)
    {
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
        return "RecordAction{" +
                "ID='" + getID() + "'" + "grp=" + grp +
                ", ansitem=" + ansitem +
                ", maxTimeout=" + maxTimeout +
                ", endTimeout=" + endTimeout +
                ", initialTimeout=" + initialTimeout +
                '}';
    }
}
