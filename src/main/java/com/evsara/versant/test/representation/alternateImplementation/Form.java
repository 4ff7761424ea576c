/*
 * Describes one form: its timing values, answer and question types, and a list of Item entries.
 * Each Item has its own markup, timings and optional option strings. SerializedName annotations
 * map JSON keys such as "end_to" and "item", though DisplayAdapter fills the top-level fields by
 * hand and builds only the items through the deserialization context.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Form implements Serializable
{
    /**
     * A non-static inner class, so an Item created in Java code needs an enclosing Form instance,
     * as in form.new Item().
     */
    public class Item implements Serializable
    {
        /**
         * Primitive int fields stay 0 when their key is absent.
         */
        @SerializedName("end_to")
        int endTo;
        @SerializedName("id")
        String id;
        @SerializedName("markup")
        String markup;
        @SerializedName("maxtime")
        int maxTime;
        @SerializedName("options")
        Options options;
        @SerializedName("type")
        String type;

        public int getEndTo()
        {
            return endTo;
        }

        public String getId()
        {
            return id;
        }

        public String getMarkup()
        {
            return markup;
        }

        public int getMaxTime()
        {
            return maxTime;
        }

        public Options getOptions()
        {
            return options;
        }

        public String getType()
        {
            return type;
        }

        public void setEndTo(int endTo)
        {
            this.endTo = endTo;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setMarkup(String markup)
        {
            this.markup = markup;
        }

        public void setMaxTime(int maxTime)
        {
            this.maxTime = maxTime;
        }

        public void setOptions(Options options)
        {
            this.options = options;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        /**
         * Wraps the list under the JSON key "option". It is also a non-static inner class, nested
         * inside Item.
         */
        public class Options implements Serializable
        {
            @SerializedName("option")
            public List<String> options;
        }

    }
    @SerializedName("anstype")
    String ansType;
    @SerializedName("end_to")
    int endTo;
    @SerializedName("grp")
    String grp;
    @SerializedName("id")
    String id;
    @SerializedName("init_to")
    int init_to;
    /**
     * DisplayAdapter accepts either one object or an array under "item" and always stores a List
     * here; the list is empty when neither shape matches.
     */
    @SerializedName("item")
    List<Item> items;

    @SerializedName("maxtime")
    int maxTime;
    @SerializedName("name")
    String name;
    @SerializedName("qtype")
    String qtype;

    public String getAnsType()
    {
        return ansType;
    }

    public int getEndTo()
    {
        return endTo;
    }

    public String getGrp()
    {
        return grp;
    }

    public String getId()
    {
        return id;
    }

    public int getInit_to()
    {
        return init_to;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this form.
     */
    public List<Item> getItems()
    {
        return items;
    }

    public int getMaxTime()
    {
        return maxTime;
    }

    public String getName()
    {
        return name;
    }

    public String getQtype()
    {
        return qtype;
    }

    public void setAnsType(String ansType)
    {
        this.ansType = ansType;
    }

    public void setEndTo(int endTo)
    {
        this.endTo = endTo;
    }

    public void setGrp(String grp)
    {
        this.grp = grp;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInit_to(int init_to)
    {
        this.init_to = init_to;
    }

    public void setItems(List<Item> items)
    {
        this.items = items;
    }

    public void setMaxTime(int maxTime)
    {
        this.maxTime = maxTime;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setQtype(String qtype)
    {
        this.qtype = qtype;
    }

}
