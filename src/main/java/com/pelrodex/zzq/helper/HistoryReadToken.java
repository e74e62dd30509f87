/*
 * Gson type token for LinkedHashMap<String, String>, used by SearchHistory to parse stored history
 * JSON.
 */
package com.pelrodex.zzq.helper;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class HistoryReadToken extends TypeToken<LinkedHashMap<String, String>> {
    final SearchHistory history;

    HistoryReadToken(SearchHistory history) {
        this.history = history;
    }
}
