/*
 * ShareCallback.onError posts this to the UI thread, where it shows a toast on the owner's
 * activity.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.ToastUtil;

/**
 * 分享出错时在主线程展示提示
 */
class ShowToastRunnable implements Runnable {
    final ShareCallback owner;

    ShowToastRunnable(ShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "");
    }
}
