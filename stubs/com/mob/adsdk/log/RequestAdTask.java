/* Stand-in for the Mob ad SDK (its class is not in the tree): asks a URL for an ad off the main thread and
 * hands the answer to the callback on the main thread. */
package com.mob.adsdk.log;

import android.os.Message;

import com.mob.adsdk.bridge.AdBridgeHelper;
import com.mob.adsdk.utils.AdResponse;
import com.mob.adsdk.utils.UICallback;

class RequestAdTask implements Runnable, UICallback {
    final String url;
    final ApiCallback<AdResponse> callback;

    RequestAdTask(String url, ApiCallback<AdResponse> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            msg.what = 1;
            msg.obj = new HttpClient().request(url, null, null, HttpClient.timeoutConfig(30));
        } catch (Throwable t) {
            msg.what = 2;
            msg.obj = t;
        }
        AdBridgeHelper.getInstance().sendMessageWithCallback(msg, this);
    }

    @Override
    public void onDone(Message msg) {
        if (msg.what == 1) {
            callback.onResponse((AdResponse) msg.obj);
        } else {
            callback.onFailure((Throwable) msg.obj);
        }
    }
}
