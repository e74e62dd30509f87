/*
 * Performs one HTTP request on the thread that runs it and hands the outcome back to itself
 * through AdBridgeHelper's message callback. Message code 1 carries the AdResponse, which is only
 * logged; code 2 carries the throwable, which is passed to the RetryTask so it can schedule
 * another attempt.
 */
package com.mob.adsdk.log;

import android.os.Message;

import com.mob.adsdk.bridge.AdBridgeHelper;
import com.mob.adsdk.bridge.HttpHeader;
import com.mob.adsdk.utils.AdResponse;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.UICallback;

import java.util.ArrayList;

public final class RequestTask implements UICallback, Runnable {

    private RetryTask callback;
    private ArrayList<HttpHeader<String>> headers;
    private String url;

    public RequestTask(String url, ArrayList<HttpHeader<String>> headers, RetryTask callback) {
        this.url = url;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void onDone(Message msg) {
        try {
            if (msg.what == 1) {
                AdResponse response = (AdResponse) msg.obj;
                if (response != null) {
                    MobAdLogger.i(response.content);
                }
            } else if (msg.what == 2) {
                callback.onError((Throwable) msg.obj);
            }
        } catch (Throwable t) {}
    }

    @Override
    public void run() {
        // Every throwable from creating the client or performing the request becomes a code-2
        // message, so onError sees all failures.
        try {
            final HttpClient httpClient = new HttpClient();
            final AdResponse response = httpClient.request(url, null, headers, HttpClient.timeoutConfig(30));
            final Message msg = new Message();
            msg.what = 1;

            msg.obj = response;
            AdBridgeHelper.getInstance().sendMessageWithCallback(msg, this);
        } catch (final Throwable t) {
            final Message msg = new Message();
            msg.what =  2;
            msg.obj = t;
            AdBridgeHelper.getInstance().sendMessageWithCallback(msg, this);
        }
    }

}
