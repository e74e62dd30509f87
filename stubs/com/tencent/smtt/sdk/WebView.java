/* Stand-in for the X5 web view (not served): the Android web view, which loads pages as usual; X5 extensions are absent. */
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    /** X5 settings extension; the Android web view has none. */
    public SettingsExtension getSettingsExtension() {
        return null;
    }

    public void setWebChromeClientExtension(ProxyWebChromeClientExtension extension) {
    }

    public interface SettingsExtension {
        void setARModeEnable(boolean enable);
    }
}
