/*
 * Gson type token for Map<String, Object>, used by onItemClick. The constructor argument is
 * ignored.
 */
package com.pelrodex.view.webview.js;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ItemClickTypeToken
        extends TypeToken<Map<String, Object>> {
  ItemClickTypeToken(JsBridge jsBridge) {
    super();
  }
}
