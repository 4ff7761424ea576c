package com.evsara.versant.test.representation;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A PlayAction representation adapter that converts json input to list of PlayAction objects
 * Encapsulate single json element into list structure for uniformity across the app
 */

public class PlayActionAdapter implements JsonDeserializer<List<PlayAction>> {

    @Override
    public List<PlayAction> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        List<PlayAction> items = new ArrayList<>();
        // An array maps element by element. An empty array gives an empty list, not null.
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                PlayAction sectionView = context.deserialize(element, PlayAction.class);
                items.add(sectionView);
            }
        }
        else if (json.isJsonObject()) {
            Log.d("PlayActionAdapter", json.toString());
            PlayAction sectionView = context.deserialize(json, PlayAction.class);
            items.add(sectionView);
        }
        else {
            // Primitives such as a string or number are rejected.
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }
        return items;
    }
}
