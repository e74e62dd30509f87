/*
 * Gson type token for Map<String, Object>, used by onImgInfoResult. The constructor argument is
 * ignored.
 */
package com.pelrodex.view.webview.js;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ImgInfoTypeToken
        extends TypeToken<Map<String, Object>> {
  ImgInfoTypeToken(JsBridge jsBridge) {
    super();
  }
}
