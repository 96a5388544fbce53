/*
 * Recursively converts an org.json object into Java maps and lists. toMap walks the keys, and
 * toValue turns nested objects into maps and arrays into lists. For example, {"a":[1,{"b":null}]}
 * becomes {a=[1, {b=null}]}.
 */
package com.project.vivareal.core.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json values into plain maps and lists (nested objects and arrays included).
 */
public class JSONHelper {
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        // LinkedHashMap keeps the keys in the order json.keys() yields them.
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            // Each element is converted in turn, so arrays nested at any depth become lists too.
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes a real null; numbers, strings and booleans pass through
        // unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
