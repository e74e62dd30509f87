/*
 * Runs a share on the UI thread for X5GameSDK. Without a game player service it answers the
 * callback with null; otherwise it lazily creates the SDK's ShareManager and shares with a
 * ShareResultCallback that wraps this task.
 */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.share.ShareManager;

import org.json.JSONObject;

class ShareTask implements Runnable {
    final X5GameSDK sdk;
    final JSONObject param;
    final ValueCallback callback;

    ShareTask(X5GameSDK sdk, ValueCallback valueCallback, JSONObject jSONObject) {
        this.sdk = sdk;
        this.callback = valueCallback;
        this.param = jSONObject;
    }

    @Override
    public void run() {
        if (this.sdk.gamePlayerService == null) {
            this.callback.onReceiveValue(null);
            return;
        }
        if (this.sdk.shareService == null) {
            // Stored on the SDK, so later shares reuse this instance.
            this.sdk.shareService = new ShareManager(this.sdk.gamePlayerService);
        }
        this.sdk.shareService.share(this.param, new ShareResultCallback(this));
    }
}
