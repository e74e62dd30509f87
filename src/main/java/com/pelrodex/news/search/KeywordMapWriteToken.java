/*
 * Gson type token capturing LinkedHashMap<String,String> so SearchHistoryCache can write its map
 * as JSON.
 */
package com.pelrodex.news.search;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class KeywordMapWriteToken extends TypeToken<LinkedHashMap<String,String>> {
    KeywordMapWriteToken(SearchHistoryCache owner) {
        super();
    }
}
