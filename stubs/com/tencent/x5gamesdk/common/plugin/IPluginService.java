/* Stand-in for the X5 game SDK's remote plugin service interface (not served). */
package com.tencent.x5gamesdk.common.plugin;

import android.os.IBinder;

interface IPluginService {
    class Stub {
        static IPluginService asInterface(IBinder binder) {
            return binder instanceof IPluginService ? (IPluginService) binder : null;
        }
    }
}
