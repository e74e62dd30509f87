/*
 * Handles the Android bind callbacks for a PluginService. A connect is deferred to a
 * ServiceConnectedTask posted through TaskBase, while a disconnect is handled inline: it drops the
 * remote interface, notifies the connector and clears the connected flag under the proxy lock.
 * Both paths share the proxy's reported flag, so whichever callback comes first reports the bind
 * outcome.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.tencent.x5gamesdk.common.task.TaskBase;
import com.tencent.x5gamesdk.common.utils.LogUtils;

class PluginServiceConnection implements ServiceConnection {
    final PluginService proxy;

    PluginServiceConnection(PluginService proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        TaskBase.post(new ServiceConnectedTask(this, service, name));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.debug("QBPluginProxy", "onServiceDisconnected=" + name);
        proxy.remoteService = null;
        proxy.connector.notifyDisconnected();
        // The connected flag is only written under the proxy lock, as the connect task also does.
        proxy.lock.lock();
        proxy.connected = false;
        proxy.lock.unlock();
        // The bind outcome is reported only once.
        if (!proxy.reported) {
            proxy.reported = true;
            // Reached only if the service disconnects before any connect outcome was reported.
            PluginReport.record("PluginServiceBind", PluginReport.BIND_CATEGORY, 217);
            PluginReport.report("PluginServiceBind", PluginReport.BIND_CATEGORY, 217);
        }
    }
}
