/* Stand-in for the app store SDK's page callback (not served). */
package com.tencent.assistant.oem.superapp.js;

public interface JsSettingsCallback {
    void showErrorPage(boolean show, String url);
}
