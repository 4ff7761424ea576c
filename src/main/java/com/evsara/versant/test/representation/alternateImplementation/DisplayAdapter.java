/*
 * Turns a display JSON object into a Display in two passes. The first is a plain Gson mapping of
 * top-level keys; the second reads the nested "page" object by hand, where children may arrive as
 * a single object or as an array. Each list-like child is normalised to a Java list of strings or
 * Form.Item objects before it is set on the Display. Form items go through the deserialization
 * context, so any adapters registered there apply to them. Every other value is read directly or
 * with fresh Gson instances that carry no adapters.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GSON ADAPTER FOR DISPLAY. This works with other gson adapters defined
 *
 */
public class DisplayAdapter implements JsonDeserializer<Display>
{
    @Override
    public Display deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        // A fresh Gson has no registered adapters, so this pass maps matching keys by reflection
        // without calling back into any adapter on the context.
        Display m = new Gson().fromJson(element, Display.class);

        //Extract the relevant part of the system xml from GSON
        JsonElement pageElement = element.getAsJsonObject().get("page");
        // Without a "page" object, the result is exactly the plain pass.
        if(pageElement!=null && pageElement.isJsonObject())
        {
            // qnum is required once page exists: a missing key makes get return null, and this
            // line throws NullPointerException.
            m.setQnum(pageElement.getAsJsonObject().get("qnum").getAsNumber());

            //Title element
            JsonElement titleElement = pageElement.getAsJsonObject().get("title");
            //Section type of the page
            JsonElement sectionTypeElement = pageElement.getAsJsonObject().get("section-type");
            if(sectionTypeElement!=null)
            {
                m.setSectiontype(sectionTypeElement.getAsString());
            }
            if(titleElement!=null && titleElement.isJsonObject())
            {
                // The anonymous TypeToken subclass captures the generic HashMap<String, String>
                // type. A missing prcue or countercue yields null for that field.
                Type tt = new TypeToken<HashMap<String, String>>() {}.getType();
                m.setPrcue((HashMap) new Gson().fromJson(titleElement.getAsJsonObject().get("prcue"), tt));
                m.setCountercue((HashMap) new Gson().fromJson(titleElement.getAsJsonObject().get("countercue"), tt));
            }

            //Test Name
            JsonElement testnameElement = pageElement.getAsJsonObject().get("testname");
            if(testnameElement!=null)
            {
                m.setTestname(testnameElement.getAsString());
            }

            //Item Cue List
            JsonElement itemcueListElement = pageElement.getAsJsonObject().get("itemcuelist");
            // Always set, so itemcuelist ends up empty rather than null when page has no
            // itemcuelist object; this replaces any plain-pass value.
            ArrayList itemCueList = new ArrayList<>();
            if(itemcueListElement!=null && itemcueListElement.isJsonObject())
            {
                JsonElement itemElement = itemcueListElement.getAsJsonObject().get("item");
                // One item arrives as an object and several arrive as an array; both reduce to
                // content strings, e.g. [{"content":"a"},{"content":"b"}] gives ["a","b"]. The
                // item key must exist, since a null element here throws.
                if(itemElement.isJsonArray())
                {
                    for(JsonElement ae : itemElement.getAsJsonArray())
                    {
                        itemCueList.add(ae.getAsJsonObject().get("content").getAsString());
                    }
                }
                else
                {
                    itemCueList.add(itemElement.getAsJsonObject().get("content").getAsString());
                }
            }
            m.setItemcuelist(itemCueList);


            //Instruction Cue
            if(pageElement.getAsJsonObject().has("instructcuelist"))
            {
                JsonElement instructionCueListElement = pageElement.getAsJsonObject().get("instructcuelist");
                if(instructionCueListElement!=null && instructionCueListElement.isJsonObject())
                {
                    JsonElement instructionCueElement = instructionCueListElement.getAsJsonObject().get("cue");
                    // An array is mapped to ArrayList<String>. Anything else must be a single
                    // primitive and is wrapped in a one-element list.
                    if(instructionCueElement.isJsonArray())
                    {
                        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
                        ArrayList instructionCues = new Gson().fromJson(instructionCueElement, listType);
                        m.setInstructioncuelist(instructionCues);
                    }
                    else
                    {
                        ArrayList instructionCues = new ArrayList<>();
                        instructionCues.add(instructionCueElement.getAsString());
                        m.setInstructioncuelist(instructionCues);
                    }
                }
            }

            //Heading
            if(pageElement.getAsJsonObject().has("heading"))
                m.setHeading(pageElement.getAsJsonObject().get("heading").getAsString());


            //Button
            if(pageElement.getAsJsonObject().has("buttons"))
            {
                JsonElement buttonElement = pageElement.getAsJsonObject().get("buttons");
                // An object yields an unmodifiable singleton list, so later add calls on
                // getButtons() throw. An array yields one name per element, and any other form
                // leaves buttons unchanged.
                if(buttonElement.isJsonObject())
                {
                    //Parse as element
                    m.setButtons(Collections.singletonList(buttonElement.getAsJsonObject().get("button").getAsString()));
                }
                else if(buttonElement.isJsonArray())
                {
                    JsonArray buttonArray = buttonElement.getAsJsonArray();
                    List<String> buttons = new ArrayList<>();
                    for(int i=0;i<buttonArray.size();i++)
                    {
                        buttons.add(buttonArray.get(i).getAsJsonObject().get("button").getAsString());
                    }
                    m.setButtons(buttons);
                }
            }

            //Form element
            JsonElement formElement = pageElement.getAsJsonObject().get("form");
            if(formElement!=null)
            {
                JsonObject formObject =formElement.getAsJsonObject();

                // All eight form keys are required: a missing one makes get return null, and the
                // conversion throws NullPointerException.
                Form form = new Form();
                form.setMaxTime(formObject.get("maxtime").getAsInt());
                form.setId(formObject.get("id").getAsString());
                form.setGrp(formObject.get("grp").getAsString());
                form.setEndTo(formObject.get("end_to").getAsInt());
                form.setAnsType(formObject.get("anstype").getAsString());
                form.setName(formObject.get("name").getAsString());
                form.setQtype(formObject.get("qtype").getAsString());
                form.setInit_to(formObject.get("init_to").getAsInt());

                List<Form.Item> items = new ArrayList<>();

                JsonElement itemArray = formObject.get("item");
                // Same object-or-array rule as the other children. The item key must exist, and if
                // it is neither an object nor an array the form keeps an empty list.
                if(itemArray.isJsonObject())
                {
                    Form.Item it = context.deserialize(itemArray,Form.Item.class);
                    items.add(it);
                }
                else if(itemArray.isJsonArray())
                {
                    // The context resolves the List<Form.Item> type token, so an adapter
                    // registered for Form.Item, if any, handles each element.
                    items.addAll((List<Form.Item>) context.deserialize(itemArray, new TypeToken<List<Form.Item>>(){}.getType()));
                }
                form.setItems(items);
                m.setForm(form);
            }
        }

        return m;
    }

    //Utility


    private Map<String, String> getFormItemFields(JsonObject object)
    {
        // LinkedHashMap keeps the insertion order markup, type, maxtime, end_to, id, and numbers
        // are stored in their string form. Optional keys are skipped, while id is required and
        // throws when missing.
        Map<String, String> map = new LinkedHashMap<>();
        JsonElement e = null;

        e = object.get("markup");
        if(e!=null) map.put("markup", e.getAsString());

        e = object.get("type");
        if(e!=null) map.put("type", e.getAsString());

        e = object.get("maxtime");
        if(e!=null) map.put("maxtime", e.getAsString());

        e = object.get("end_to");
        if(e!=null) map.put("end_to", e.getAsString());

        map.put("id", object.get("id").getAsString());

        return map;
    }
}
