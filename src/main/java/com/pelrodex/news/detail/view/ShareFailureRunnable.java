/*
 * Runnable that shows the share-failure toast on the activity held by its owning
 * CommonNewsShareListener.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.ToastUtil;

class ShareFailureRunnable implements Runnable {
    CommonNewsShareListener owner;

    ShareFailureRunnable(CommonNewsShareListener newsShareListener) {
        this.owner = newsShareListener;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "分享失败");
    }
}
