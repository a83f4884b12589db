/*
 * Gson deserializer for Integer that turns any element getAsInt cannot read into 0 and logs it,
 * instead of failing the whole parse.
 */
package com.yl.zhy.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yl.zhy.util.TLog;

import java.lang.reflect.Type;

public class IntegerJsonDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Integer jsonValue;
        try {
            // A string such as "12.5" or "abc" fails integer parsing here and yields 0.
            jsonValue = json.getAsInt();
        } catch (Exception e) {
            jsonValue = Integer.valueOf(0);
            TLog.log("IntegerJsonDeserializer-deserialize-error:" + (null != json ? json.toString() : ""));
        }
        return jsonValue;
    }
}
