/*
 * Keeps a size-bounded, access-ordered keyword map in memory and mirrors it as JSON in the
 * preference store under "search_data". The constructor builds the map and reloads the saved JSON
 * into it. put writes the whole map back after each insert, clear empties memory only, and
 * clearAll also blanks the stored string. All methods lock on the instance.
 */
package com.pelrodex.news.search;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryCache {

    private LinkedHashMap<String, String> cache;

    private int capacity;

    public SearchHistoryCache(int max) {
        this.capacity = max;
        // Sized so max entries fit without rehashing: max 5 gives ceil(6.67) + 1 = 8.
        int initialCapacity = (int) Math.ceil(max / 0.75f) + 1;
        // access-ordered map that drops the least recently used entry once capacity is exceeded
        cache = new LinkedHashMap<String, String>(initialCapacity, 0.75f,
                true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                // With capacity 5, adding a sixth key makes size 6, so the least recently accessed
                // key is dropped.
                if (size() > capacity) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        loadFromStorage();

    }

    private synchronized void loadFromStorage() {
        try {
            String collect = PreferenceStore.getString("search_data");
            // Empty or missing JSON parses to null, and map.size() then throws into the catch,
            // leaving the cache empty.
            LinkedHashMap<String, String> map =GsonProvider.getGson().fromJson(collect,
                    new KeywordMapReadToken(this).getType());
            if (map.size() > 0) {
                cache.putAll(map);
            }
        } catch (Exception ex) {
        }
    }
    public synchronized void clear() {
        cache.clear();
    }
    public synchronized void put(String key, String value) {
        cache.put(key, value);
        this.saveToStorage();
    }

    public synchronized void clearAll() {
        try {
            this.clear();
            PreferenceStore.putString("search_data", "");
        } catch (Exception e) {
        }
    }

    public List<String> getKeywords() {
        synchronized (this) {
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                list.add(entry.getKey().toString());

            }
            // The map iterates eldest first, so reversing lists the most recent first: puts a, b,
            // c give [c, b, a].
            Collections.reverse(list);
            return list;
        }
    }

    public synchronized void saveToStorage() {
        try {
            Gson gson = GsonProvider.getGson();
            String json = gson.toJson(cache, new KeywordMapWriteToken(this).getType());
            PreferenceStore.putString("search_data", json);
        } catch (Exception e) {
        }
    }

}
