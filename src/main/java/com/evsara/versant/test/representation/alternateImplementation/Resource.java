/*
 * Describes one resource file: its clear and encrypted byte counts and checksums, extension,
 * encryption flag, key and rid. It also holds a grade band and an attached SystemResource, which
 * Gson fills only by field name. getSize picks the byte count that matches the encryption flag.
 * setValue_forUndefinedKey lets key-name calls set key and rid, with a rule that makes the order
 * of those calls matter.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;
import com.evsara.mdt.resources.SystemResource;

import java.util.Map;

public class Resource
{
    /**
     * These fields have no SerializedName, so Gson maps them only from keys spelled exactly
     * gradeBand and systemResource.
     */
    private String gradeBand;
    private SystemResource systemResource;

    @SerializedName("clearBytes")
    private int clearBytes;
    @SerializedName("clearChecksum")
    private String clearChecksum;
    @SerializedName("encBytes")
    private int encBytes;
    @SerializedName("encChecksum")
    private String encChecksum;
    @SerializedName("extension")
    private String extension;
    @SerializedName("isEncrypted")
    private boolean isEncrypted;
    @SerializedName("key")
    private String key;

    @SerializedName("rid")
    private String rid;


    /**
     * The map argument is never read.
     */
    public Resource(Map additionalFields)
    {super();}
    public int getClearBytes()
    {
        return clearBytes;
    }

    public String getClearChecksum()
    {
        return clearChecksum;
    }

    public int getEncBytes()
    {
        return encBytes;
    }

    public String getEncChecksum()
    {
        return encChecksum;
    }

    public String getExtension()
    {
        return extension;
    }

    public String getGradeBand()
    {
        return gradeBand;
    }

    public boolean getIsEncrypted()
    {
        return isEncrypted;
    }

    public String getKey()
    {
        return key;
    }

    public String getRid()
    {
        return rid;
    }

    /**
     * Reports the encrypted size when isEncrypted is true and the clear size otherwise; e.g.
     * encBytes 2048 and clearBytes 2000 give 2048 when encrypted and 2000 when not.
     */
    public int getSize()
    {
        if(getIsEncrypted()) return getEncBytes();

        return getClearBytes();
    }

    public SystemResource getSystemResource()
    {
        return systemResource;
    }

    public void setClearBytes(int clearBytes)
    {
        this.clearBytes = clearBytes;
    }

    public void setClearChecksum(String clearChecksum)
    {
        this.clearChecksum = clearChecksum;
    }

    public void setEncBytes(int encBytes)
    {
        this.encBytes = encBytes;
    }

    public void setEncChecksum(String encChecksum)
    {
        this.encChecksum = encChecksum;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    public void setGradeBand(String gradeBand)
    {
        this.gradeBand = gradeBand;
    }

    public void setIsEncrypted(boolean isEncrypted)
    {
        this.isEncrypted = isEncrypted;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setRid(String rid)
    {
        this.rid = rid;
    }

    public void setSystemResource(SystemResource systemResource)
    {
        this.systemResource = systemResource;
    }

    /**
     * Key "value" sets key, and "name" sets rid. Other keys are ignored, and a value that is not a
     * String throws ClassCastException.
     */
    public void setValue_forUndefinedKey(Object value, String key)
    {
        if(key.equals("value"))
        {
            this.setKey((String)value);
        }
        else if(key.equals("name"))
        {
            this.setRid((String)value);
        }
        else if(key.equals("cachename"))
        {
            // A "cachename" only replaces a rid that is already set. So name followed by cachename
            // keeps the cachename, while a cachename that comes first is dropped and a later name
            // wins.
            if(getRid()==null)
                return;
            this.setRid((String)value);
        }

    }

    @Override
    public String toString()
    {
        return "Resource{" +
                "systemResource=" + systemResource +
                ", extension='" + extension + '\'' +
                ", encChecksum='" + encChecksum + '\'' +
                ", key='" + key + '\'' +
                ", clearChecksum='" + clearChecksum + '\'' +
                ", rid='" + rid + '\'' +
                ", encBytes=" + encBytes +
                ", gradeBand='" + gradeBand + '\'' +
                ", clearBytes=" + clearBytes +
                ", isEncrypted=" + isEncrypted +
                '}';
    }
}
