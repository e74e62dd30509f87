/*
 * Converts a rune page between a map from slot keys (such as yj1 or jh9) to rune names and a
 * compact string code. Both directions look ids and names up in the rune table from
 * LOLParse.getRune().
 */
package com.evvenix.lol.ui.heroplay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.lol.toolbox.parser.LOLParse;

import java.util.HashMap;
import java.util.Map;

/** Rune page code of a play: "400", then the yj, fy, dw and jh slots as "_"-separated groups of three-digit rune ids. */
public class RuneCode {
    private static final String[] SLOTS = {"yj", "fy", "dw", "jh"};

    /**
     * Keys each entry of the table's "data" array by one field and maps it to another; with no
     * table or array, the map is empty.
     */
    private static Map<String, String> runeMap(String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject model = JSON.parseObject(LOLParse.getRune());
        JSONArray items = model == null ? null : model.getJSONArray("data");
        for (int i = 0; items != null && i < items.size(); i++) {
            map.put(items.getJSONObject(i).getString(key), items.getJSONObject(i).getString(value));
        }
        return map;
    }

    public static String encodeRunes(Map<String, String> selected) {
        Map<String, String> idByName = runeMap("name", "id");
        StringBuilder code = new StringBuilder("400");
        for (String slot : SLOTS) {
            code.append('_');
            for (int i = 1; i <= 9; i++) {
                String name = selected.get(slot + i);
                if (name == null) continue;
                try {
                    // Ids are zero-padded to three digits, so a page with only rune id "5" in yj1
                    // encodes as "400_005___". A name missing from the table makes parseInt throw,
                    // and "000" is written instead.
                    code.append(String.format("%03d", Integer.parseInt(idByName.get(name))));
                } catch (NumberFormatException e) {
                    code.append("000");
                }
            }
        }
        return code.toString();
    }

    public static Map<String, String> decodeRunes(String code) {
        if (code == null) return null;
        // String.split drops trailing empty strings, so a code ending in "_" gets a space first.
        // For "400_005___" this yields the five parts "400", "005", " ", "", " ".
        String[] parts = (code.endsWith("_") ? code + " " : code).replace("__", "_ _").split("_");
        if (parts.length != 5) return null;
        Map<String, String> nameById = runeMap("id", "name");
        Map<String, String> selected = new HashMap<String, String>();
        for (int j = 0; j < SLOTS.length; j++) {
            for (int i = 1; i <= 9; i++) {
                try {
                    // Each three-character group is parsed as a number to drop the zero padding,
                    // so "005" looks up id "5". A short or blank group throws, and its slot is
                    // skipped.
                    String name = nameById.get(String.valueOf(Integer.valueOf(parts[j + 1].substring((i - 1) * 3, i * 3))));
                    if (name != null) selected.put(SLOTS[j] + i, name);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return selected;
    }
}
