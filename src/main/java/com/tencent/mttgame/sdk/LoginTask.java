/*
 * Runs a login on the UI thread for X5GameSDK. Without a game player service it answers the
 * callback with null; otherwise it logs in through the SDK's account service, passing a
 * LoginResultCallback that wraps this task.
 */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.account.AccountService;

import org.json.JSONObject;

class LoginTask implements Runnable {
    final X5GameSDK sdk;
    final JSONObject config;
    final ValueCallback callback;

    LoginTask(X5GameSDK sdk, ValueCallback valueCallback, JSONObject jSONObject) {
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
            // Stored on the SDK so that login, logout and token refresh share one AccountService.
            this.sdk.accountService = new AccountService(this.sdk.gamePlayerService);
        }
        this.sdk.accountService.login(this.config, new LoginResultCallback(this));
    }
}
