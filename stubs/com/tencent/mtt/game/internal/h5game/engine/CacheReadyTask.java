/* Stand-in for the H5 game SDK's resource cache-ready step (not served): hands the code to the preload caller's callback. */
package com.tencent.mtt.game.internal.h5game.engine;

class CacheReadyTask implements Runnable {
    private final ResourceProgressListener listener;
    private final int code;

    CacheReadyTask(ResourceProgressListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener.callback != null) {
            listener.callback.onReceiveValue(code);
        }
    }
}
