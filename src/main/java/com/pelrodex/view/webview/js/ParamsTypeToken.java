/*
 * Gson type token for a map from strings to arbitrary values.
 */
package com.pelrodex.view.webview.js;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ParamsTypeToken
        extends TypeToken<Map<String, Object>> {
  ParamsTypeToken(JsBridge jsBridge) {
    // Gson reads the map type from this subclass's generic superclass.
    super();
  }
}
