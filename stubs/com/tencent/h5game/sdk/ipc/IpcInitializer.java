/* Stand-in for the H5 game SDK's host bridge set-up (not served): registers the host handlers with the in-process bridge. */
package com.tencent.h5game.sdk.ipc;

import android.content.Context;

import com.tencent.h5game.sdk.priv.HostAccountBridge;
import com.tencent.h5game.sdk.priv.HostActionHandler;
import com.tencent.h5game.sdk.priv.HostBridge;
import com.tencent.h5game.sdk.priv.PayCenter;

public class IpcInitializer {
    public static void init(Context context, String wxAppId, String qqAppId, HostAccountBridge accountManager, HostActionHandler shareCenter, PayCenter payCenter) {
        HostBridge.init(context, wxAppId, qqAppId, accountManager, shareCenter, payCenter);
    }
}
