/*
 * Runs periodic checks on a PlatformPool from one shared background thread. On construction it
 * handles loads stuck past the timeout and blocked platforms at once. It then posts a delayed
 * message for each check, carrying this monitor as obj, to a lazily created handler shared by all
 * monitors.
 */
package com.valretix.core.crew.pool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 1. 修改[正在加载]的第三方平台状态<br/>
 */
public class LoadingMonitor {

    private static final String TAG = "ValretixAds_LoadingMonitor";

    /**
     * 超时时间毫秒ms
     */
    private final static int TIME_OUT = 70 * 1000;
    private final static int CHECK_TIME_OUT = 1;
    private final static int CHECK_BLOCKING = 2;
    private static final int LEISURE_TIME = 35 * 1000;
    private static final int BUSY_TIME = 35 * 1000;
    PlatformPool mPool;
    private static final HandlerThread handlerThread = new HandlerThread("LoadingMonitor");

    public LoadingMonitor(PlatformPool pool) {
        mPool = pool;
        checkTimeOut();
        checkRetry();
    }

    public void checkRetry() {
        Message message = HandlerHolder.getHandler().obtainMessage(CHECK_BLOCKING,this);
        mPool.dealWithBlocking();
        HandlerHolder.getHandler().sendMessageDelayed(message,LEISURE_TIME);
    }

    public void checkTimeOut() {
        Message message = HandlerHolder.getHandler().obtainMessage(CHECK_TIME_OUT, this);

        // Timeout handling runs only when some media holder still has a platform loading. In that
        // case the pool acts on loads older than 70 s.
        if (mPool.checkLoadingTimeOut()) {
            mPool.dealWithTimeOut(TIME_OUT);
        }
        HandlerHolder.getHandler().sendMessageDelayed(message,LEISURE_TIME);

    }

    /**
     * 懒加载的Handler，运行在监控线程上
     */
    static class HandlerHolder {
        private static Handler handler;

        public static Handler getHandler() {
            if (handler == null) {
                synchronized (HandlerHolder.class) {
                    if (handler == null) {
                        // The thread is started on first handler creation, since getLooper needs a
                        // started thread. The double-checked null test under the class lock keeps
                        // the handler single.
                        if (!handlerThread.isAlive()) {
                            handlerThread.start();
                        }
                        handler = new LoadingMonitorHandler(handlerThread.getLooper());
                    }
                }
            }
            return handler;
        }

        private HandlerHolder() {
        }
    }

}
