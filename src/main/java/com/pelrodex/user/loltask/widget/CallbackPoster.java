/*
 * Posted by ThumbnailLoadThread to its loader's handler, it hands that thread's view, decoded
 * bitmap and URL to its callback on the handler's thread.
 */
package com.pelrodex.user.loltask.widget;

class CallbackPoster implements Runnable {
    final ThumbnailLoadThread owner;

    CallbackPoster(ThumbnailLoadThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() {
        this.owner.callback.onBitmapLoaded(owner.targetView, owner.bitmap, owner.thumbUrl);
    }
}
