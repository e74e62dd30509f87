/*
 * Delivers plugin prepare, download and install events to the listeners registered on each plugin
 * record, running on the looper it is given, and watches downloads and installs with delayed
 * timeout messages on this same handler. A download start arms a 30-second message whose what is
 * 2000 plus the record id and whose arg1 is 2000. Download failure or success cancels it, and
 * success arms an 8000-based install timeout that a prepare-finished event cancels. Timeout
 * messages fall through to the default branch, which tells them apart by arg1, so their what
 * values must not clash with the numbered event codes.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.x5gamesdk.common.utils.LogUtils;

import java.util.ArrayList;

class PluginCallbackHandler extends Handler {
    final PluginManager pluginManager;

    PluginCallbackHandler(PluginManager pluginManager, Looper looper) {
        super(looper);
        this.pluginManager = pluginManager;
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(PluginManager.TAG, new StringBuilder().append("Message=").append(message).toString());
        switch (message.what) {
            // Prepare-start: obj is the package name and null listener entries are skipped.
            // Returning once the index passes the list size ends handleMessage, and nothing else
            // in this case needs to run after that.
            case 1: {
                String packageName = (String) message.obj;
                PluginManager.PluginRecord record = this.pluginManager.getRecord(packageName);
                if ((record != null) && (record.listeners != null)) {
                    ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                    for (int i = 0; ; i++) {
                        if (i >= listeners.size()) {
                            return;
                        }
                        if (listeners.get(i) != null)
                            listeners.get(i).onPrepareStart(packageName, 0);
                    }
                }
                return;
            }
            // Prepare-queued follows the same shape as prepare-start.
            case 2: {
                String packageName = (String) message.obj;
                PluginManager.PluginRecord record = this.pluginManager.getRecord(packageName);
                if ((record != null) && (record.listeners != null)) {
                    ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                    for (int j = 0; ; j++) {
                        if (j >= listeners.size()) {
                            return;
                        }
                        if (listeners.get(j) != null)
                            listeners.get(j).onPrepareQueued(packageName, 0);
                    }
                }
                return;
            }
            // Prepare-finished: arg1 is the error code, and arg2 is the status, used only when
            // arg1 is non-zero.
            case 3: {
                String packageName = (String) message.obj;
                // For example arg1 3009 with arg2 5 gives status 5, while arg1 0 with arg2 5 gives
                // status 0.
                int status = message.arg1 == 0 ? 0 : message.arg2;
                LogUtils.log(PluginManager.TAG, new StringBuilder().append("MSG_CALLBACK_ONPREPARE_FINISHED packageName:").append(packageName).append(", status:").append(status).append(", errCode:").append(message.arg1).toString());
                int i1 = this.pluginManager.getFlags(packageName);
                // Flag 4 is tested before flag 8, so a package carrying both produces only the
                // flag-4 success or failure stat.
                if (status == 0) {
                    if ((i1 & 4) != 0) {
                        PluginReport.reportStat(PluginReport.STAT_SUCCESS_FLAG4 + PluginManager.getDisplayName(packageName));
                    } else if ((i1 & 8) != 0) {
                        PluginReport.reportStat(PluginReport.STAT_SUCCESS_FLAG8 + PluginManager.getDisplayName(packageName));
                    }
                } else if ((i1 & 4) != 0) {
                    PluginReport.reportStat(PluginReport.STAT_FAIL_FLAG4 + PluginManager.getDisplayName(packageName));
                } else if ((i1 & 8) != 0) {
                    PluginReport.reportStat(PluginReport.STAT_FAIL_FLAG8 + PluginManager.getDisplayName(packageName));
                }
                // Both flags are cleared whether or not a stat was sent above.
                this.pluginManager.clearFlag(packageName, 4);
                this.pluginManager.clearFlag(packageName, 8);
                PluginManager.PluginRecord record = this.pluginManager.getRecord(packageName);
                if (record != null) {
                    // Clearing bit value 2 lets the next download start arm its timeout again,
                    // because the download-start branch skips arming while this bit is set.
                    record.flags &= -3;
                    // Drops any pending download and install timeout for this record, so neither
                    // fires after the result is known.
                    this.pluginManager.callbackHandler.removeMessages(2000 + record.id);
                    this.pluginManager.callbackHandler.removeMessages(8000 + record.id);
                    // only report when listeners exist and the plugin info could be queried
                    boolean shouldReport = false;
                    if (record.listeners != null) {
                        // A record in state 10 reports status 0 to listeners whatever the error
                        // code was.
                        if (record.state == 10)
                            status = 0;
                        QBPluginItemInfo info = null;
                        ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                        try {
                            // shouldReport is set only when at least one listener is present.
                            if (listeners.size() > 0) {
                                // With no service, info stays null but shouldReport is still set.
                                // Only a RemoteException clears it.
                                if (this.pluginManager.service != null)
                                    info = this.pluginManager.service.getPluginInfo(packageName);
                                shouldReport = true;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            info = null;
                            shouldReport = false;
                        }
                        // Listeners receive the info, which may be null, the status and the raw
                        // error code from arg1.
                        int i = 0;
                        while (i < listeners.size()) {
                            if (listeners.get(i) != null)
                                listeners.get(i).onPrepareFinished(packageName, info, status, message.arg1);
                            i++;
                        }
                    }
                    if (shouldReport) {
                        // Success and failure results are each reported at most three times per
                        // record. For example, a fourth failing prepare still reaches the
                        // listeners but sets no failure result, and finish below still runs.
                        int errorType = this.pluginManager.getErrorType(message.arg1);
                        if ((errorType == 0) && (record.successReportCount < 3)) {
                            PluginReport.markSuccess(packageName, PluginReport.STEP_TOTAL);
                            PluginReport.setResult(packageName, PluginReport.STEP_TOTAL, errorType);
                            record.successReportCount = (1 + record.successReportCount);
                        } else if ((errorType != 0) && (record.failReportCount < 3)) {
                            PluginReport.setResult(packageName, PluginReport.STEP_TOTAL, errorType);
                            record.failReportCount = (1 + record.failReportCount);
                        }
                    }
                    // finish runs for every existing record, whether or not a result was set
                    // above.
                    PluginReport.finish(packageName, PluginReport.STEP_TOTAL);
                }
                // The manager is told the prepare is done even when no record exists.
                this.pluginManager.onPrepareDone(packageName);
                return;
            }
            // Code 4 is accepted and ignored.
            case 4:
                return;
            // Download start: obj is a request carrying the package name and the file size.
            case 5: {
                PluginManager.PluginRequest request = (PluginManager.PluginRequest) message.obj;
                PluginManager.PluginRecord record = this.pluginManager.getRecord(request.packageName);
                if (record != null) {
                    // The timeout is skipped for an empty name, for the sniffer jar (compared
                    // ignoring case) and while bit value 2 of the record flags is set.
                    if ((!TextUtils.isEmpty(request.packageName)) && (!request.packageName.equalsIgnoreCase("com.tencent.mtt.sniffer.jar")) && ((0x2 & record.flags) != 2)) {
                        Message msg = this.pluginManager.callbackHandler.obtainMessage();
                        msg.obj = request.packageName;
                        // The what encodes the record id so that each record's timeout can be
                        // removed on its own, and arg1 2000 marks it as a download timeout for the
                        // default branch.
                        msg.what = (2000 + record.id);
                        msg.arg1 = 2000;
                        this.pluginManager.callbackHandler.sendMessageDelayed(msg, 30000L);
                        // Trace entries take the form code(milliseconds since boot), with code 609
                        // here.
                        String progress = "609(" + SystemClock.elapsedRealtime() + ")";
                        PluginReport.appendTrace(request.packageName, PluginReport.STEP_TOTAL, progress);
                    }
                    if (record.listeners != null) {
                        ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                        for (int k = 0; ; k++) {
                            if (k >= listeners.size())
                                return;
                            if (listeners.get(k) != null)
                                listeners.get(k).onDownloadStart(request.packageName, request.fileSize);
                        }
                    }
                }
                return;
            }
            // Download progress: forwards the request's progress value to each listener.
            case 6: {
                PluginManager.PluginRequest request = (PluginManager.PluginRequest) message.obj;
                PluginManager.PluginRecord record = this.pluginManager.getRecord(request.packageName);
                if ((record != null) && (record.listeners != null)) {
                    ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                    for (int i3 = 0; ; i3++) {
                        if (i3 >= listeners.size()) {
                            return;
                        }
                        if (listeners.get(i3) != null)
                            listeners.get(i3).onDownloadProgress(request.packageName, request.progress);
                    }
                }
                return;
            }
            // A download failure cancels the record's download timeout before the listeners are
            // told.
            case 7: {
                PluginManager.PluginRequest request = (PluginManager.PluginRequest) message.obj;
                PluginManager.PluginRecord record = this.pluginManager.getRecord(request.packageName);
                if (record != null) {
                    this.pluginManager.callbackHandler.removeMessages(2000 + record.id);
                    if (record.listeners != null) {
                        ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                        for (int i2 = 0; ; i2++) {
                            if (i2 >= listeners.size()) {
                                return;
                            }
                            if (listeners.get(i2) != null)
                                listeners.get(i2).onDownloadFailed(request.packageName, request.errorCode, request.errorCode);
                        }
                    }
                }
                return;
            }
            // Download success cancels the download timeout and tells the listeners, then either
            // skips or starts the install.
            case 8: {
                PluginManager.PluginRequest request = (PluginManager.PluginRequest) message.obj;
                PluginManager.PluginRecord record = this.pluginManager.getRecord(request.packageName);
                if (record != null) {
                    this.pluginManager.callbackHandler.removeMessages(2000 + record.id);
                    if (record.listeners != null) {
                        ArrayList<PluginListener> listeners = PluginManager.getListeners(this.pluginManager, record);
                        for (int m = 0; m < listeners.size(); m++) {
                            if (listeners.get(m) != null)
                                listeners.get(m).onDownloadSuccess(request.packageName, request.savePath);
                        }
                    }
                    PluginReport.addStep(request.packageName, PluginReport.STEP_TOTAL, 617);
                    // When bit value 1 of the flags is set, the install is skipped: the bit is
                    // cleared, status 0 is posted with type 2, and no install timeout is armed.
                    if ((0x1 & record.flags) == 1) {
                        PluginReport.addStep(request.packageName, PluginReport.STEP_TOTAL, 618);
                        record.flags = (0xFFFFFFFE & record.flags);
                        this.pluginManager.notifyStatus(request.packageName, 0, 2);
                        return;
                    }
                    LogUtils.log(PluginManager.TAG, new StringBuilder().append("MSG_CALLBACK_ONDOWNLOAD_SUCCESS installPlugin:").append(request.packageName).append(", path:").append(request.savePath).append("/").append(request.fileName).toString());
                    QBPluginItemInfo pluginInfo = null;
                    try {
                        pluginInfo = this.pluginManager.service.getPluginInfo(request.packageName);
                        // Without plugin info there is no md5 to pass to the install, so status
                        // 3016 is posted and no install timeout is armed.
                        if (pluginInfo == null) {
                            PluginReport.addStep(request.packageName, PluginReport.STEP_TOTAL, 629);
                            record.flags = (0xFFFFFFFE & record.flags);
                            this.pluginManager.notifyStatus(request.packageName, 3016, 2);
                            return;
                        }
                        // The file path joins the save directory and the file name with a slash;
                        // for example savePath /data/p and fileName a.jar give /data/p/a.jar.
                        this.pluginManager.service.installPlugin(request.packageName, request.savePath + "/" + request.fileName, pluginInfo.md5, record.installOption);
                    } catch (Exception e) {
                        this.pluginManager.notifyStatus(request.packageName, 3006, 2);
                    }
                    String progress = "616(" + SystemClock.elapsedRealtime() + ")";
                    PluginReport.appendTrace(request.packageName, PluginReport.STEP_TOTAL, progress);
                    // Install timeout: what is 8000 plus the record id and arg1 is 8000, and it
                    // fires after 30 seconds unless prepare-finished removes it first.
                    Message msg = this.pluginManager.callbackHandler.obtainMessage();
                    msg.obj = request.packageName;
                    msg.what = (8000 + record.id);
                    msg.arg1 = 8000;
                    this.pluginManager.callbackHandler.sendMessageDelayed(msg, 30000L);
                }
                return;
            }
            // Single-callback prepare result, forwarded by the service handler with the error code
            // in both arguments. The value passed as version is arg2 only when arg1 is non-zero,
            // and 0 otherwise.
            case 11: {
                QBPluginItemInfo info = null;
                int pluginVersion = 0;
                PluginManager.PluginCallback callback = (PluginManager.PluginCallback) message.obj;
                try {
                    if (this.pluginManager.service != null) {
                        // A RemoteException leaves info null, and the callback is still delivered.
                        info = this.pluginManager.service.getPluginInfo(callback.packageName);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (message.arg1 != 0) {
                    pluginVersion = message.arg2;
                }
                if (callback != null && callback.listener != null) {
                    callback.listener.onPrepareFinished(callback.packageName, info, pluginVersion, message.arg1);
                }
                return;
            }
            // Timeout messages land here because their what values, 2000 plus id or 8000 plus id,
            // match no listed case. A message whose obj is not a non-empty String, or whose arg1
            // is neither 2000 nor 8000, is dropped.
            default: {
                LogUtils.log(PluginManager.TAG, new StringBuilder().append("mCallbackHandler.removeMessages(msg.what) ").append(message.what).toString());
                Object obj = message.obj;
                if (!(obj instanceof String))
                    return;
                String packageName = (String) obj;
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                if (message.arg1 == 2000) {
                    // Removing by what also clears any further queued copy of the same timeout.
                    this.pluginManager.callbackHandler.removeMessages(message.what);
                    LogUtils.log(PluginManager.TAG, "download progress timeout");
                    PluginReport.markTimeout(packageName, PluginReport.STEP_DOWNLOAD);
                    PluginReport.setResult(packageName, PluginReport.STEP_DOWNLOAD, 422);
                    // Hands the timeout to the service handler as its code 7, with status 3008 and
                    // arg2 1, which posts the status and then stops the plugin.
                    Message msg = this.pluginManager.serviceHandler.obtainMessage(7, 3008, 1, packageName);
                    this.pluginManager.serviceHandler.sendMessage(msg);
                    String progress = "620(" + SystemClock.elapsedRealtime() + "_" + packageName
                            + ")";
                    PluginReport.appendTrace(packageName, PluginReport.STEP_TOTAL, progress);
                } else if (message.arg1 == 8000) {
                    this.pluginManager.callbackHandler.removeMessages(message.what);
                    LogUtils.log(PluginManager.TAG, "install timeout");
                    PluginReport.markTimeout(packageName, PluginReport.STEP_INSTALL);
                    PluginReport
                            .setResult(packageName, PluginReport.STEP_INSTALL, 528);
                    LogUtils.log(PluginManager.TAG, "plugin install timeout");
                    // 插件安装超时
                    String progress = "621(" + SystemClock.elapsedRealtime() + "_" + packageName
                            + ")";
                    PluginReport.appendTrace(packageName, PluginReport.STEP_TOTAL, progress);
                    // An install timeout posts status 3009 with type 2 and does not call the
                    // service.
                    this.pluginManager.notifyStatus(packageName, 3009, 2);
                }
                return;
            }
        }
    }
}
