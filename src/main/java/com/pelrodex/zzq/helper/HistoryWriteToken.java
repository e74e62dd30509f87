/*
 * Gson type token for LinkedHashMap<String, String>, used by SearchHistory when writing history as
 * JSON.
 */
package com.pelrodex.zzq.helper;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class HistoryWriteToken extends TypeToken<LinkedHashMap<String, String>> {
    final SearchHistory history;

    HistoryWriteToken(SearchHistory history) {
        this.history = history;
    }
}
