/*
 * Adapts the service's share callback: the received object is cast to a ShareResult and passed on
 * unchanged to the caller's callback, or dropped when no callback was given.
 */
package com.tencent.mtt.game.internal.gameplayer.share;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;

class ShareResultCallback implements ValueCallback {
    final ShareManager manager;
    final ValueCallback callback;

    ShareResultCallback(ShareManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void handleResult(IGamePlayerService.ShareResult result)  {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }

    @Override
    public void onReceiveValue(Object obj) {
        // Any other object type fails here with a ClassCastException.
        handleResult((IGamePlayerService.ShareResult)obj);
    }
}
