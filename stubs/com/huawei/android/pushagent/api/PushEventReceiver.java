/* Stand-in for Huawei Push (not served): the receiver the app extends; its callbacks run only when called. */
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
