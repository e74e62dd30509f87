/* Stand-in for the X5 game SDK's plugin service proxy (not served): the bound remote service and its calls; no service is bound here. */
package com.tencent.x5gamesdk.common.plugin;

import android.os.RemoteException;

import java.util.concurrent.locks.ReentrantLock;

class PluginService {
    IPluginService remoteService;
    ServiceConnector connector;
    final ReentrantLock lock = new ReentrantLock();
    boolean connected;
    boolean reported;

    void onRemoteConnected() throws RemoteException {}
    int getState() { return 0; }
    int usePlugin(String packageName, boolean a, boolean b) throws RemoteException { return 1; }
    void stopPlugin(String packageName, boolean a, boolean b) throws RemoteException {}
    QBPluginItemInfo getPluginInfo(String packageName) throws RemoteException { return null; }
    void installPlugin(String packageName, String path, String md5, String option) throws RemoteException {}
}
