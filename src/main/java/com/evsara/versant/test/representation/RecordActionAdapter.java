/*
 * Gson deserializer that always yields a list of RecordAction, accepting either a JSON array or a
 * single object and handing each element back to the context to be mapped as a RecordAction.
 */
package com.evsara.versant.test.representation;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecordActionAdapter implements JsonDeserializer<List<RecordAction>> {

    @Override
    public List<RecordAction> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        List<RecordAction> items = new ArrayList<>();
        // An empty array gives an empty list, not null, and each element keeps its array position.
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                RecordAction sectionView = context.deserialize(element, RecordAction.class);
                items.add(sectionView);
            }
        }
        else if (json.isJsonObject()) {
            Log.d("RecordActionAdapter", json.toString());
            RecordAction sectionView = context.deserialize(json, RecordAction.class);
            items.add(sectionView);
        }
        else {
            // Any other shape, such as a string or number, fails with a RuntimeException naming
            // the element's class.
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }
        return items;
    }
}
