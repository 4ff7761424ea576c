/*
 * Custom Gson deserializer that turns a title node into a PageTitle, reading the content of the
 * required countercue object and the optional prcue object.
 */
package com.evsara.versant.test.representation;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PageTitleAdapter implements JsonDeserializer<PageTitle> {

    @Override
    public PageTitle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Log.d("PageTitleAdapter", json.toString());
        // An empty string in place of the title object means there is no title
        if (json.toString().equals("\"\"")) {
            return null;
        }
        // Any element other than the empty string must be a JSON object here, or getAsJsonObject
        // throws IllegalStateException.
        JsonObject jsonObject = json.getAsJsonObject();
        // countercue and its content are required: if either key is missing, the lookup yields
        // null and the chained call throws NullPointerException.
        String counterCueContent = jsonObject.getAsJsonObject("countercue").get("content").toString();
        String prcueContent = null;
        // prcue is optional; when the key is absent prcueContent stays null and the title is built
        // without a prcue.
        if (jsonObject.getAsJsonObject("prcue") != null) {
            prcueContent = jsonObject.getAsJsonObject("prcue").get("content").toString();
        }
        return new PageTitle(counterCueContent, prcueContent);
    }
}
