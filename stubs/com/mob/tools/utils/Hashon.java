/* Stand-in for MobTools (not served): JSON text to and from HashMap, on org.json. */
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {
    /** An empty map for null or malformed text. */
    public <T> HashMap<String, T> fromJson(String json) {
        try {
            return (HashMap<String, T>) toJava(new JSONObject(json));
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public <T> String fromHashMap(HashMap<String, T> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, toJava(obj.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(toJava(arr.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
