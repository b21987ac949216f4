/*
 * Builds the JSON of events that goes with a feedback: init starts an empty list, each addEvent adds
 * one event made of two key-value pairs, and getJson gives {"events":[{...},...]}.
 */
package com.common.baselibrary.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PropertyJsonHelper {

    private static final PropertyJsonHelper INSTANCE = new PropertyJsonHelper();

    private JsonArray events = new JsonArray();

    public static PropertyJsonHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        events = new JsonArray();
    }

    public void addEvent(String key1, String value1, String key2, String value2) {
        JsonObject event = new JsonObject();
        event.addProperty(key1, value1);
        event.addProperty(key2, value2);
        events.add(event);
    }

    public String getJson() {
        JsonObject json = new JsonObject();
        json.add("events", events);
        return json.toString();
    }
}
