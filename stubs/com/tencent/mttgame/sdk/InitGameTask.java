/* Stand-in for the H5 game SDK's game init step of the embedding API (not served): answers that the game is bound. */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

class InitGameTask implements Runnable {
    private final X5GameSDK sdk;
    private final ValueCallback callback;

    InitGameTask(X5GameSDK sdk, ValueCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean bound = sdk.bindGame();
        if (callback != null) {
            callback.onReceiveValue(bound);
        }
    }
}
