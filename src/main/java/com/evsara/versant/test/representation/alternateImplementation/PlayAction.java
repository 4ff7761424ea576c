package com.evsara.versant.test.representation.alternateImplementation;

import java.io.Serializable;
import java.util.Map;

/**
 * Play step of a section item: the resource id to play ("source") and, once the test is built,
 * the file to play.
 */
public class PlayAction extends Action implements Serializable
{
    private String source;
    private String filePath;

    /**
     *
     * GSON ADAPTER
     * @param additionalFields
     */
    public PlayAction(Map additionalFields)
    {
        super(additionalFields);
    }

    public String getSource()
    {
        return source;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    @Override
    public String toString()
    {
        return "PlayAction{id=" + getID() + ", source=" + source + ", filePath=" + filePath + "}";
    }
}
