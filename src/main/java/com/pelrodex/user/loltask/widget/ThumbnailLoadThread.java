/*
 * Decodes one image off the main thread and stores it in its ImageLoader's cache under key. If a
 * callback is set, it posts a CallbackPoster to the loader's handler, so the callback gets the
 * result there.
 */
package com.pelrodex.user.loltask.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbnailLoadThread extends Thread {
    final boolean useCache;
    final String filePath;
    final String key;
    final String thumbUrl;
    final ImageLoader.LoadCallback callback;
    final ImageLoader owner;
    final ImageView targetView;
    Bitmap bitmap;

    /**
     * bigUrl is kept as thumbUrl, the source the loader decodes when the local file gives nothing.
     */
    ThumbnailLoadThread(ImageLoader mLoader, boolean useCache, String filePath, String bigUrl, String key, ImageLoader.LoadCallback callback, ImageView targetView) {
        this.owner = mLoader;
        this.useCache = useCache;
        this.filePath = filePath;
        this.thumbUrl = bigUrl;
        this.key = key;
        this.callback = callback;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        try {
            if (useCache) {
                // decodeFile returns null for a missing or undecodable file, which sends the load
                // to the loader's own decoding.
                bitmap = BitmapFactory.decodeFile(this.filePath);
                if (bitmap == null) {
                    bitmap = owner.decodeFile(this.thumbUrl);
                }
            } else {
                this.bitmap = owner.decodeFile(this.thumbUrl);
            }
        } catch (OutOfMemoryError error) {
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(this.owner.tag, "-------thumb------" + filePath);
        owner.putCache(key, bitmap);
        if (callback != null) {
            owner.handler.post(new CallbackPoster(this));
        }
    }
}
