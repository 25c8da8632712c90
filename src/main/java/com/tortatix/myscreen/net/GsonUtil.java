/*
 * Turns JSON text into values. fromJson builds a Gson that maps only fields marked with @Expose,
 * and uses a TypeToken to keep generic types such as Result<ApiData>. The private helpers read
 * named string fields with org.json. Each one returns null when the text is not valid JSON.
 */
package com.tortatix.myscreen.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonUtil {

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // A new Gson is built on every call; fields without @Expose keep their default values.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * Returns "" when the name is missing and null when the JSON is invalid.
     */
    private static String optString(String json, String name) {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(name))
                result = jsonObject.getString(name);
            else
                result = "";
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * The result lines up index by index with names; a missing name leaves a null slot.
     */
    private static String[] getStrings(String json, String... names) {
        String[] values = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            values = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                if (jsonObject.has(names[i]))
                    values[i] = jsonObject.getString(names[i]);
            }
        } catch (JSONException e) {
            values = null;
        }

        return values;
    }

    /**
     * Only names that are present become map keys; the capacity is twice the number of names.
     */
    private static Map<String, String> getStringMap(String json, String[] names) {
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            map = new HashMap<String, String>(2 * names.length);
            for (String n : names) {
                if (jsonObject.has(n))
                    map.put(n, jsonObject.getString(n));
            }
        } catch (JSONException e) {
            map = null;
        }

        return map;
    }
}
