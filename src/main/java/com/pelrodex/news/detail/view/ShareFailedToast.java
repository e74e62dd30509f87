/*
 * Runnable that shows the share-failure toast on the listener's activity;
 * NewsDetailShareListener.onError posts it to the UI thread.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.ToastUtil;

class ShareFailedToast implements Runnable {
    final NewsDetailShareListener listener;

    ShareFailedToast(NewsDetailShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil.showToast(listener.activity, "分享失败");
    }
}
