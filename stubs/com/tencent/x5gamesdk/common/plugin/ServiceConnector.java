/* Stand-in for the X5 game SDK's plugin service connector (not served): there is no plugin service to bind. */
package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;

public class ServiceConnector {
    private static final ServiceConnector instance = new ServiceConnector();

    public static ServiceConnector getInstance(Context context) {
        return instance;
    }

    public void bind(PluginManager manager) {}
    void rebind(RebindRequest request) {}
    void notifyDisconnected() {}

    static class RebindRequest {
    }
}
