/*
 * Gson deserializer for Float that substitutes 0 for any element getAsFloat rejects, so one
 * malformed field does not abort parsing of the whole object.
 */
package com.yl.zhy.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yl.zhy.util.TLog;

import java.lang.reflect.Type;

public class FloatJsonDeserializer implements JsonDeserializer<Float> {

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Float jsonValue;
        try {
            // An object element throws here; the raw JSON is logged before 0 is returned.
            jsonValue = json.getAsFloat();
        } catch (Exception e) {
            jsonValue = Float.valueOf(0);
            TLog.log("FloatJsonDeserializer-deserialize-error:" + (null != json ? json.toString() : ""));
        }
        return jsonValue;
    }
}
