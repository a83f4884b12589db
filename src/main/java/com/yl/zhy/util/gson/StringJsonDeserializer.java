/*
 * Gson deserializer for String that returns null instead of throwing when the element has no
 * string form, logging the raw JSON.
 */
package com.yl.zhy.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yl.zhy.util.TLog;

import java.lang.reflect.Type;

public class StringJsonDeserializer implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String jsonValue;
        try {
            // Numbers and booleans are converted to their text here; a JSON object throws and ends
            // as null.
            jsonValue = json.getAsString();
        } catch (Exception e) {
            jsonValue = null;
            TLog.log("StringJsonDeserializer-deserialize-error:" + (null != json ? json.toString() : ""));
        }
        return jsonValue;
    }
}
