/*
 * Finishes a service connection on the TaskBase dispatch path. It wraps the raw binder as an
 * IPluginService, lets the proxy run its connect work, then marks the proxy connected under its
 * lock and reports the bind outcome if none was reported yet. remoteService is set before
 * onRemoteConnected, so that method can already use it. A RemoteException from it is only printed,
 * so the proxy is still marked connected.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;
import com.tencent.x5gamesdk.common.task.TaskBase;
import com.tencent.x5gamesdk.common.utils.LogUtils;

class ServiceConnectedTask extends TaskBase.DispatchTask {
    final PluginServiceConnection connection;
    final IBinder binder;
    final ComponentName componentName;

    /**
     * The connection is kept only to reach its proxy, which holds all the state this task updates.
     */
    ServiceConnectedTask(PluginServiceConnection proxy, IBinder binder, ComponentName componentName) {
        this.connection = proxy;
        this.binder = binder;
        this.componentName = componentName;
    }

    @Override
    public void runTask() {
        connection.proxy.remoteService = IPluginService.Stub.asInterface(binder);
        try {
            connection.proxy.onRemoteConnected();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        LogUtils.debug("QBPluginProxy", "onServiceConnected ,name: " + componentName + "," + connection.proxy.remoteService);
        // The flag turns true only after the connect work has run or failed.
        connection.proxy.lock.lock();
        connection.proxy.connected = true;
        connection.proxy.lock.unlock();
        // The bind outcome is reported only once.
        if (!connection.proxy.reported) {
            connection.proxy.reported = true;
            PluginReport.record("PluginServiceBind", PluginReport.BIND_CATEGORY, 20);
            PluginReport.report("PluginServiceBind", PluginReport.BIND_CATEGORY, PluginReport.RESULT_CONNECTED);
        }
    }
}
