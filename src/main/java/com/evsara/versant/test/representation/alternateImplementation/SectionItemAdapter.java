/*
 * Builds a SectionItem with a plain Gson pass, then rebuilds its resources, actions and display
 * from the JSON. Play and record children, each one object or an array, are deserialized through
 * the context. Every play action's source becomes a resource, and all actions are merged into one
 * list sorted by id. The display child is also handed to the context.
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
import java.util.Collections;
import java.util.List;

/**
 * GSON DESERIALIZER FOR SECTION ITEM.
 *
 */
public class SectionItemAdapter implements JsonDeserializer<SectionItem>
{
    @Override
    public SectionItem deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        //From Reflection
        SectionItem item = new Gson().fromJson(element, SectionItem.class);
        //Resources are collected from the play actions below
        item.setResources(new ArrayList<Resource>());

        JsonObject sectionItemObject = element.getAsJsonObject();



        //Adding in actions
        JsonElement actionsElement = sectionItemObject.get("actions");
        List<PlayAction> playActions = new ArrayList<>();
        List<RecordAction> recordActions = new ArrayList<>();
        List<Action> actions = new ArrayList<>();


        // Set Actions
        if (actionsElement != null)
        {
            //Handle play - to parse action object
            JsonElement playElement = actionsElement.getAsJsonObject().get("play");
            // The actions value must be a JSON object, or the lookup above throws. A missing play
            // key adds no resources.
            if (playElement != null) {
                //If array play actions
                if (playElement.isJsonArray()) {
                    for (JsonElement e : playElement.getAsJsonArray()) {
                        //Construct play action
                        PlayAction playAction = context.deserialize(e, PlayAction.class);
                        item.getResources().add(playAction.getSource());
                        playActions.add(playAction);
                    }
                } else {
                    PlayAction playAction = context.deserialize(playElement, PlayAction.class);
                    item.getResources().add(playAction.getSource());
                    playActions.add(playAction);
                }
            }

            //RECORD ACTION - to parse
            JsonElement recordElement = actionsElement.getAsJsonObject().get("record");
            if (recordElement != null)
            {
                //If array record actions
                if (recordElement.isJsonArray())
                {
                    for (JsonElement e : recordElement.getAsJsonArray())
                    {
                        //Construct record action
                        RecordAction recordAction = context.deserialize(e, RecordAction.class);
                        recordActions.add(recordAction);
                    }

                } else
                {
                    RecordAction recordAction = context.deserialize(recordElement, RecordAction.class);
                    recordActions.add(recordAction);
                }
            }
        }

        //Handle display
        JsonElement displayElement = sectionItemObject.get("display");
        // A JSON null display is skipped like a missing one, leaving whatever the plain pass set.
        if(displayElement!=null && !displayElement.isJsonNull())
        {
            Display display = context.deserialize(displayElement, Display.class);
            item.setDisplay(display);
        }

        //Add actions to section item
        actions.addAll(playActions);
        // Play actions go first, so after the stable sort a play and a record with the same id
        // keep play-before-record order.
        actions.addAll(recordActions);

        // Sorts ascending by id: play ids 1 and 3 with record ids 2 and 4 end up as 1, 2, 3, 4.
        // Every action needs an id, since getID() otherwise returns null and intValue throws.
        Collections.sort(actions, (o1, o2) ->  o1.getID().intValue() - o2.getID().intValue());
        item.setActions(actions);

        return item;
    }
}
