/*
 * Turns a JSON document wrapped in a "test-config" object into a Test in two passes. First a fresh
 * Gson with the Section, SectionItem and Display adapters fills the Test fields. Then the
 * resources are rebuilt by hand from init.resources.resource and set on the result.
 */
package com.evsara.versant.test.representation.alternateImplementation;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TestAdapter implements JsonDeserializer {

    @Override
    public Test deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Expects a top-level object with a "test-config" key. If the key is missing, get returns
        // null and the chained call throws a NullPointerException.
        JsonObject jsonObject = json.getAsJsonObject().get("test-config").getAsJsonObject();

        /**
         * Using Gson to create Test class fields - By default, Gson can serialize and deserialize public and private fields
         */
        Test testPojo = new GsonBuilder()
                .registerTypeAdapter(Section.class, new SectionAdapter())
                .registerTypeAdapter(SectionItem.class, new SectionItemAdapter())
                .registerTypeAdapter(Display.class, new DisplayAdapter())
                .create().fromJson(jsonObject, Test.class);
        /**
         * Manually create the resources
         */
        JsonObject init = jsonObject.get("init").getAsJsonObject();
        // Both init and init.resources must be JSON objects. Only the "resource" entry inside may
        // be absent.
        JsonElement resources = init.get("resources").getAsJsonObject().get("resource");
        ArrayList<Resource> resourceList = new ArrayList<>();

        // Examples: a two-element array gives two Resources, a single object gives a list of one,
        // and a missing entry gives an empty list.
        if(resources!=null && resources.isJsonArray()){
            JsonArray resourceJSONArray = resources.getAsJsonArray();
            for(JsonElement resourceJSON: resourceJSONArray){
                // Each Resource is deserialized through the outer context, so it uses that Gson's
                // adapters and not the inner builder's.
                Resource resourceObj = context.deserialize(resourceJSON, Resource.class);
                resourceList.add(resourceObj);
            }
        }else if(resources!=null){
            Resource resourceObj = context.deserialize(resources,Resource.class);
            resourceList.add(resourceObj);
        }

        // This replaces whatever the first Gson pass put into resources.
        testPojo.setResources(resourceList);

        return  testPojo;
    }

}
