/*
 * Keeps the share arguments from GameShareHandler.showShareDialog until the user taps a button. It
 * then forwards them, with the tapped item's type, to GameShareHandler.dispatchShare, which picks
 * the WeChat or QQ proxy. Results go to the same ValueCallback that the dialog's cancel listener
 * reports to.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.H5GameShareResult;

class ShareSelectionCallback implements GameShareHandler.ShareItemListener {
   final GameShareHandler handler;
   final ValueCallback callback;
   final Context context;
   final int sharePlatform;
   final String url;
   final String title;
   final String description;
   final String imageUrl;

   ShareSelectionCallback(GameShareHandler handler, ValueCallback callback, Context context, int sharePlatform, String url, String title, String description, String imageUrl) {
      this.handler = handler;
      this.callback = callback;
      this.context = context;
      this.sharePlatform = sharePlatform;
      this.url = url;
      this.title = title;
      this.description = description;
      this.imageUrl = imageUrl;
   }

   @Override
   public void onItemSelected(GameShareHandler.ShareItem item) {
      // A null item produces a cancel result instead of a dispatch; ShareItemClickListener passes
      // the item it was built with, and setShareItems creates no button for a null item.
      if (item == null) {
         this.callback.onReceiveValue(H5GameShareResult.createCancelResult());
      } else {
         this.handler.dispatchShare(this.context, this.sharePlatform, this.url, this.title, this.description, this.imageUrl, item.type, this.callback);
      }

   }
}
