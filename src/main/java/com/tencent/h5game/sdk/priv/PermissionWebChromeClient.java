/*
 * Web chrome extension that X5WebView installs to answer media access permission requests: it logs
 * each request's origin and resource value, replies through callback.invoke with that origin,
 * resources 0 and false, and returns true to mark the request handled.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;
import com.tencent.x5gamesdk.common.utils.LogUtils;

class PermissionWebChromeClient extends ProxyWebChromeClientExtension {
   final X5WebViewFactory.X5WebView owner;

   PermissionWebChromeClient(X5WebViewFactory.X5WebView owner) {
      this.owner = owner;
   }

   public boolean onPermissionRequest(String origin, long resources, MediaAccessPermissionsCallback callback) {
      LogUtils.log("BuiltInX5WebViewFactory", "onPermissionRequest " + origin + " " + resources);
      callback.invoke(origin, 0L, false);
      return true;
   }
}
