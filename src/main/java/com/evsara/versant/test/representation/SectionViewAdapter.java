package com.evsara.versant.test.representation;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A SectionView representation adapter that converts json input to list of SectionView objects
 * Encapsulate single json element into list structure for uniformity across the app
 */

public class SectionViewAdapter implements JsonDeserializer<List<SectionView>> {

    @Override
    public List<SectionView> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        List<SectionView> items = new ArrayList<>();
        // An array maps element by element. An empty array gives an empty list.
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                SectionView sectionView = context.deserialize(element, SectionView.class);
                items.add(sectionView);
            }
        }
        else if (json.isJsonObject()) {
            Log.d("SectionViewAdapter", json.toString());
            SectionView sectionView = context.deserialize(json, SectionView.class);
            items.add(sectionView);
        }
        else {
            // Primitives such as a string or number are rejected.
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }
        return items;
    }
}
