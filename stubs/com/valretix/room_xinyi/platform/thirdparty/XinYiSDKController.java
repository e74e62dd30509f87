/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): starts the XinYi SDK once. */
package com.valretix.room_xinyi.platform.thirdparty;

import android.content.Context;

import com.xy.sdk.SDK;

public final class XinYiSDKController {
    private static XinYiSDKController sInstance;
    private final Context context;
    private boolean started;

    private XinYiSDKController(Context context) {
        this.context = context;
    }

    public static synchronized XinYiSDKController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XinYiSDKController(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void init() {
        if (!started) {
            started = true;
            SDK.init(context);
        }
    }
}
