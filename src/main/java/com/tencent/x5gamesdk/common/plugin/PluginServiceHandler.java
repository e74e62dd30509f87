/*
 * Runs plugin service requests on a looper: waiting for the service connection, starting use of a
 * plugin, rebinding, loading, posting failures and forwarding single-callback results to the
 * callback handler. The wait step polls every three seconds for up to ten seconds while the
 * manager is unbound, then posts the start-use step. While no service is connected, the start-use
 * step is queued in the manager's pending calls. Status reports go through the manager's
 * notifyStatus and share codes with the callback handler.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.tencent.x5gamesdk.common.config.SdkConfig;
import com.tencent.x5gamesdk.common.utils.LogUtils;

class PluginServiceHandler extends Handler {
    final PluginManager pluginManager;

    PluginServiceHandler(PluginManager pluginManager, Looper looper) {
        super(looper);
        this.pluginManager = pluginManager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            // obj is an array holding the package name, a start time from elapsedRealtime, an int
            // passed on to start-use, and a remaining-retry count.
            case 1: {
                LogUtils.log(PluginManager.TAG, "MSG_PLUGIN_WAIT_WUPRESULT");
                // Removes any other queued wait message carrying this same array, so only one poll
                // stays pending for it.
                this.pluginManager.serviceHandler.removeMessages(1, message.obj);
                Object[] request = (Object[]) message.obj;
                int remaining = Integer.valueOf(request[3].toString()).intValue();
                PluginService service = this.pluginManager.service;
                int state = -1;
                if (service != null)
                    state = service.getState();
                // A service that is missing or not in state 1 uses up one retry; with none left,
                // error 3031 is reported and waiting stops.
                if (state != 1) {
                    if (remaining <= 0) {
                        this.pluginManager.notifyError(request[0].toString(), 3031);
                        return;
                    }
                    remaining--;
                }
                long timeDiff = SystemClock.elapsedRealtime() - Long.valueOf(request[1].toString());
                synchronized (this.pluginManager.lock) {
                    // Example: for a wait begun at elapsed time T that stays unbound, the passes
                    // at T, T+3, T+6 and T+9 seconds each repost, and the pass at about T+12 moves
                    // on to start-use. Once bound, the next pass moves on.
                    if ((timeDiff < 10000L) && (!this.pluginManager.bound)) {
                        Message msg = this.pluginManager.serviceHandler.obtainMessage(1, request);
                        this.pluginManager.serviceHandler.sendMessageDelayed(msg, 3000L);
                    } else {
                        Object[] callbackData = new Object[3];
                        callbackData[0] = request[0].toString();
                        callbackData[1] = Integer.valueOf(request[2].toString());
                        callbackData[2] = remaining;
                        Message msg2 = this.pluginManager.serviceHandler.obtainMessage(2, callbackData);
                        this.pluginManager.serviceHandler.sendMessage(msg2);
                    }
                    return;
                }
            }
            case 2: {
                if (this.pluginManager.service == null) {
                    // The payload is stored under the list's own lock so it can be replayed once a
                    // service exists.
                    synchronized (this.pluginManager.pendingCalls) {
                        this.pluginManager.pendingCalls.add((Object[]) message.obj);
                        return;
                    }
                }
                LogUtils.log(PluginManager.TAG, "MSG_PLUGIN_START_USE_PLUGIN");
                Object[] objArr = (Object[]) message.obj;
                // Payloads with fewer than three entries are dropped without effect.
                if (objArr.length > 2) {
                    this.pluginManager.startUsingPlugin((String) objArr[0], Integer.valueOf(objArr[1].toString()).intValue(),
                            Integer.valueOf(objArr[2].toString()).intValue());
                }
                return;
            }
            case 3:
                LogUtils.log(PluginManager.TAG, "MSG_PLUGIN_REBIND_SERCER");
                ServiceConnector.getInstance(this.pluginManager.context).rebind((ServiceConnector.RebindRequest) message.obj);
                return;
            case 5:
                LogUtils.log(PluginManager.TAG, "MSG_PLUGIN_LOAD_PLUGIN");
                this.pluginManager.notifyStatus((String) message.obj, this.pluginManager.resolveStatus((String) message.obj,
                        message.arg1), 3);
                return;
            // Load with start: after posting the resolved status, this sets state 1, starts the
            // plugin and, when the SDK config asks for it, marks the plugin in use.
            case 6: {
                String packageName = (String) message.obj;
                this.pluginManager.notifyStatus(packageName,
                        this.pluginManager.resolveStatus(packageName, message.arg1), 3);
                this.pluginManager.setState(packageName, 1);
                this.pluginManager.startPlugin(packageName, null, null, null);
                if (SdkConfig.isUseAfterLoad())
                    try {
                        this.pluginManager.service.usePlugin(packageName, false, true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                return;
            }
            case 7: {
                // arg1 is the status code, and arg2 equal to 1 asks for the plugin to be stopped
                // as well; the download-timeout path sends 3008 with arg2 1.
                this.pluginManager.notifyStatus((String) message.obj, message.arg1, 1);
                PluginService service = this.pluginManager.service;
                if ((service != null) && (message.arg2 == 1))
                    try {
                        service.stopPlugin((String) message.obj, false, true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                return;
            }
            case 8: {
                String packageName = (String) message.obj;
                PluginService service = this.pluginManager.service;
                if (service != null) {
                    int result;
                    try {
                        result = service.usePlugin(packageName, false, true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        result = 1;
                    }
                    // A result of 1 or a RemoteException posts 3011; a missing service posts
                    // nothing.
                    if (result == 1)
                        this.pluginManager.notifyStatus(packageName, 3011, 1);
                }
                return;
            }
            case 9: {
                PluginManager.PluginCallback callback = (PluginManager.PluginCallback) message.obj;
                Message message2 = this.pluginManager.callbackHandler.obtainMessage();
                message2.what = 11;
                message2.obj = callback;
                message2.arg1 = message.arg1;
                // The error code goes into both arguments, so the callback side's version value
                // equals the code when the code is non-zero, and 0 otherwise.
                message2.arg2 = message.arg1;
                this.pluginManager.callbackHandler.sendMessage(message2);
                PluginService service = this.pluginManager.service;
                // arg2 of the incoming message only decides whether the plugin is also stopped.
                if ((service != null) && (message.arg2 == 1))
                    try {
                        service.stopPlugin(callback.packageName, false, true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                return;
            }
        }
    }
}
