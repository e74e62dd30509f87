/*
 * Keeps comment drafts per id in memory under two policies. Topic drafts are stored, read and
 * removed with no limit. Reply drafts go through saveReplyDraft, which ignores unchanged text,
 * deletes on empty text and evicts on arrival of a new id; an empty id is ignored by every method.
 */
package com.pelrodex.view.emoji;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * map keeps every topic draft. recentMap keeps reply drafts: at most maxSize (2) non-empty
 * entries in insertion order, and the oldest is dropped when a new id arrives.
 */
public class RecentTextCache {
    private int maxSize = 2;
    private Map<String, String> map= new HashMap<>();
    private LinkedHashMap<String,String> recentMap = new LinkedHashMap<>();

    public String getTopicDraft(String id) {
        if (TextUtils.isEmpty(id)) return null;
        return map.get(id);
    }

    public void saveTopicDraft(String id, String content) {
        if (TextUtils.isEmpty(id)) return;
        // A null draft is stored as "", so the id still counts as present for removeTopicDraft.
        if (content == null) {
            map.put(id, "");
        } else {
            map.put(id, content);
        }
    }

    public String getReplyDraft(String id) {
        if (TextUtils.isEmpty(id)) return null;
        return recentMap.get(id);
    }

    public void saveReplyDraft(String id, String content) {
        if (TextUtils.isEmpty(id)) return;
        // Known id: identical text does nothing, empty text deletes the entry, other text replaces
        // it. Stored reply values are never empty, so the equals call has a non-null receiver.
        if (recentMap.containsKey(id)) {
            if (recentMap.get(id).equals(content)) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                recentMap.remove(id);
            } else {
                // Replacing a value keeps the entry's original position in the LinkedHashMap, so
                // editing a draft does not move it away from eviction.
                recentMap.put(id, content);
            }
            return;
        }
        // 新增
        if (TextUtils.isEmpty(content)) return;

       // 已满时移除最早加入的一条
       for (String key : recentMap.keySet()) {
            if (recentMap.size() >= maxSize) {
                recentMap.remove(key);
            }
            break;
        }
        recentMap.put(id, content);
    }

    public boolean removeTopicDraft(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (!map.containsKey(id)) {
            return false;
        }
        // Values are never null here, so any present id yields true.
        if (map.remove(id) != null) {
            return true;
        }
        return false;
    }

    public boolean removeReplyDraft(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (!recentMap.containsKey(id)) {
            return false;
        }
        if (recentMap.remove(id) != null) {
            return true;
        }
        return false;
    }
}
