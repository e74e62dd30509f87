/*
 * Refreshes the login token on the UI thread for X5GameSDK. Without a game player service it
 * answers the callback with null; otherwise it uses the SDK's shared AccountService, passing a
 * RefreshTokenResultCallback that wraps this task.
 */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.account.AccountService;

import org.json.JSONObject;

class RefreshTokenTask implements Runnable {
    final X5GameSDK sdk;
    final JSONObject config;
    final ValueCallback callback;

    RefreshTokenTask(X5GameSDK sdk, ValueCallback valueCallback, JSONObject jSONObject) {
        this.sdk = sdk;
        this.callback = valueCallback;
        this.config = jSONObject;
    }

    @Override
    public void run() {
        if (this.sdk.gamePlayerService == null) {
            this.callback.onReceiveValue(null);
            return;
        }
        if (this.sdk.accountService == null) {
            // Created only when missing, so login, logout and refresh all share one
            // AccountService.
            this.sdk.accountService = new AccountService(this.sdk.gamePlayerService);
        }
        this.sdk.accountService.refreshToken(this.config, new RefreshTokenResultCallback(this));
    }
}
