/* Stand-in for the H5 game SDK's host web view factory interface (not served). */
package com.tencent.h5game.sdk.interfaces;

import android.content.Context;

public interface IHostWebViewFactory {
    IHostWebView createWebView(Context context);
}
