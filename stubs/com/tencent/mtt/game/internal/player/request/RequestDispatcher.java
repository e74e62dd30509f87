/* Stand-in for the H5 game SDK's HTTPS dispatcher (not served): there is no pay server, so requests are not sent and get no answer. */
package com.tencent.mtt.game.internal.player.request;

import android.content.Context;

import com.tencent.mtt.game.base.net.GameHttpsRequest;

public class RequestDispatcher {
    public static Object getDefaultConfig() {
        return null;
    }

    public static void dispatch(Context context, GameHttpsRequest request, Object config) {
    }
}
