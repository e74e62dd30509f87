/*
 * Stand-in for the X5 game SDK's plugin manager (not served): the state its message handlers read and the calls they
 * make. No plugin service is present, so no plugin is ever prepared and the calls do nothing.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    static final String TAG = "QBPluginManager";
    private static final PluginManager instance = new PluginManager();

    Context context;
    PluginService service;
    boolean bound;
    final Object lock = new Object();
    final List<Object[]> pendingCalls = new ArrayList<>();
    final Handler serviceHandler = new PluginServiceHandler(this, Looper.getMainLooper());
    final Handler callbackHandler = new PluginCallbackHandler(this, Looper.getMainLooper());
    private final ArrayList<PluginListener> listeners = new ArrayList<>();

    public static PluginManager getInstance() {
        return instance;
    }

    public void init(Context appContext, Context context, boolean useRemote, Object adapter, Object extra) {
        this.context = appContext;
    }

    public void addListener(PluginListener listener) {
        listeners.add(listener);
    }

    static ArrayList<PluginListener> getListeners(PluginManager manager, PluginRecord record) {
        return manager.listeners;
    }

    static String getDisplayName(String packageName) {
        return packageName;
    }

    PluginRecord getRecord(String packageName) { return null; }
    int getFlags(String packageName) { return 0; }
    void clearFlag(String packageName, int flag) {}
    int getErrorType(int errorCode) { return errorCode == 0 ? 0 : 1; }
    int resolveStatus(String packageName, int status) { return status; }
    void setState(String packageName, int state) {}
    void notifyStatus(String packageName, int status, int step) {}
    void notifyError(String packageName, int errorCode) {}
    void startUsingPlugin(String packageName, int flags, int retries) {}
    void startPlugin(String packageName, Object a, Object b, Object c) {}
    void onPrepareDone(String packageName) {}

    static class PluginRecord {
        int id;
        int state;
        int flags;
        int successReportCount;
        int failReportCount;
        String installOption;
        List<PluginListener> listeners;
    }

    static class PluginRequest {
        String packageName;
        String fileName;
        String savePath;
        int fileSize;
        int progress;
        int errorCode;
    }

    static class PluginCallback {
        String packageName;
        PluginListener listener;
    }
}
