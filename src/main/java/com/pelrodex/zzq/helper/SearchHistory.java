/*
 * Keeps a bounded list of recent search strings per search type in an access-ordered LinkedHashMap
 * and persists it as JSON through PreferenceStore. The constructor loads the saved list, addRecord
 * inserts a string and saves at once, and getHistory returns the keys newest first. Each type is
 * stored under search_chess_history plus the type name, so types keep separate lists. Every method
 * locks the instance.
 */
package com.pelrodex.zzq.helper;

import android.text.TextUtils;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchHistory {
    private int maxSize;
    private LinkedHashMap<String, String> cache;

    public SearchHistory(int maxSize, String searchType) {
        this.maxSize = maxSize;
        // Sized so maxSize entries stay under the 0.75 load factor; a maxSize of 10 gives
        // ceil(13.33)+1 = 15.
        final int cacheSize = (int) Math.ceil(maxSize / 0.75f) + 1;
        // 按访问顺序排列，超过最大数量时移除最旧的记录
        cache = new LinkedHashMap<String, String>(cacheSize, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                // Checked after each insert. With access order, the eldest entry is the one least
                // recently added or read, so it is dropped first.
                return size() > SearchHistory.this.maxSize;
            }
        };
        loadHistory(searchType);
    }

    private synchronized void loadHistory(String searchType) {
        String keyHistory = "search_chess_history";
        if (!TextUtils.isEmpty(searchType)) {
            keyHistory = keyHistory + searchType;
        }
        try {
            String lastHistory = PreferenceStore.getString("zzq_search_record", keyHistory);
            Gson gson = GsonProvider.getGson();
            // A null parse result fails on size() and, like any parse error, is caught below,
            // leaving the cache unchanged.
            LinkedHashMap cache = (LinkedHashMap) gson.fromJson(lastHistory, new HistoryReadToken(this).getType());
            if (cache.size() > 0) {
                this.cache.putAll(cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void saveHistory(String searchType) {
        String keyHistory = "search_chess_history";
        if (!TextUtils.isEmpty(searchType)) {
            keyHistory = keyHistory + searchType;
        }
        try {
            Gson gson = GsonProvider.getGson();
            PreferenceStore.putString("zzq_search_record", keyHistory, gson.toJson(cache, new HistoryWriteToken(this).getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties memory only; the stored JSON stays until clearHistory or the next save.
     */
    public synchronized void clear() {
        cache.clear();
    }

    public synchronized void clearHistory(String searchType) {
        String keyHistory = "search_chess_history";
        if (!TextUtils.isEmpty(searchType)) {
            keyHistory = keyHistory + searchType;
        }
        try {
            clear();
            PreferenceStore.remove("zzq_search_record", keyHistory);
        } catch (Exception e) {
        }
    }

    public synchronized void addRecord(String searchType, String value) {
        // Key and value are both the search text, so re-adding an existing text moves it to the
        // newest end instead of duplicating it.
        cache.put(value, value);
        saveHistory(searchType);
    }

    public List<String> getHistory() {
        List<String> result;
        synchronized (this) {
            result = new ArrayList<String>();
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                result.add(entry.getKey().toString());
            }
            // Iteration runs oldest to newest, so reversing puts the latest search first.
            Collections.reverse(result);
        }
        return result;
    }
}
