/* Stand-in for the H5 game SDK's host web view client (not served): page events of a host web view. */
package com.tencent.h5game.sdk.interfaces;

import android.graphics.Bitmap;

public interface IHostWebViewClient {
    default void onPageStarted(String url, Bitmap favicon) {}
    default void onPageFinished(String url) {}
    default void onReceivedError(String url, int errorCode) {}
}
