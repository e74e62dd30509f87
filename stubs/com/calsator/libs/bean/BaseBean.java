/* Stand-in for the calsator ad SDK's bean helper (not in the tree): JSON string array to list. */
package com.calsator.libs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BaseBean implements Serializable {
    public static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
