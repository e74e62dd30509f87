/*
 * Gson type token capturing LinkedHashMap<String,String> so SearchHistoryCache can read its stored
 * JSON map.
 */
package com.pelrodex.news.search;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class KeywordMapReadToken extends TypeToken<LinkedHashMap<String,String>> {
    KeywordMapReadToken(SearchHistoryCache owner) {
        super();
    }
}
