/*
 * Builds a Section from JSON with a plain Gson pass, then sets its type. It turns the "view"
 * child, whether one object or an array, into SectionItem objects through the context, and each
 * item takes the section's grp.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * GSON DESERIALIZER FOR SECTION
 */
public class SectionAdapter implements JsonDeserializer<Section>
{
    @Override
    public Section deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        Section m = new Gson().fromJson(element, Section.class);
        // Reset to 0 so that a section without a view reports no questions.
        m.setNumQuestions(0);

        JsonObject sectionObject = element.getAsJsonObject();

        JsonElement viewElement = sectionObject.get("view");
        JsonElement sectionTypeElement = sectionObject.get("type");
        // The "type" key is required; a missing one throws NullPointerException.
        m.setType(sectionTypeElement.getAsString());

        //Register items for this section
        ArrayList<SectionItem> sectionItems = new ArrayList<>();
        if(viewElement!=null)
        {
            if(viewElement.isJsonArray())
            {
                for(JsonElement e : viewElement.getAsJsonArray())
                {
                    //Construct section item
                    SectionItem item = context.deserialize(e, SectionItem.class);
                    item.setGrp(m.getGrp());
                    // Each item overwrites the count, so the value kept comes from the last item.
                    // For example, 6 actions give 3, and 5 give 2 by integer division.
                    m.setNumQuestions(item.getActions().size()/2);
                    sectionItems.add(item);
                }
            }
            else
            {
                //Construct section item
                SectionItem item = context.deserialize(viewElement, SectionItem.class);
                item.setGrp(m.getGrp());
                m.setNumQuestions(item.getActions().size()/2);
                sectionItems.add(item);
            }
        }

        m.setItems(sectionItems);
        return m;
    }
}
