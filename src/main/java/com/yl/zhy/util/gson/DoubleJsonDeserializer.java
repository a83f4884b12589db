/*
 * Gson deserializer for Double that never fails on a bad value: any element getAsDouble cannot
 * read becomes 0.0, and the raw element is logged through TLog.
 */
package com.yl.zhy.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yl.zhy.util.TLog;

import java.lang.reflect.Type;

public class DoubleJsonDeserializer implements JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Double jsonValue;
        try {
            // A text such as "abc" throws NumberFormatException here and falls into the catch.
            jsonValue = json.getAsDouble();
        } catch (Exception e) {
            jsonValue = Double.valueOf(0);
            TLog.log("DoubleJsonDeserializer-deserialize-error:" + (null != json ? json.toString() : ""));
        }
        return jsonValue;
    }
}
