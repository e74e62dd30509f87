/*
 * Bound to the main looper, so onScrollEnd runs on the UI thread; a null listener or any other
 * what value does nothing.
 */
package com.pelrodex.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息 1 表示滚动已停止 200 ms，通知 onScrollEnd
 */
class SyncScrollHandler extends Handler {
    final SyncHorizontalScrollView scrollView;

    SyncScrollHandler(SyncHorizontalScrollView scrollView) {
        super(Looper.getMainLooper());
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && scrollView.scrollStatusListener != null) {
            scrollView.scrollStatusListener.onScrollEnd();
        }
    }
}
