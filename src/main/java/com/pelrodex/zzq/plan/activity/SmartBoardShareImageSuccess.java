/*
 * Stores the generated image before calling showShareDialog, so the share callback can read
 * shareImagePath. screenshotDialog is dismissed only afterwards.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class SmartBoardShareImageSuccess implements Consumer<ShareImagePathBean> {

    final SmartBoardActivity activity;

    SmartBoardShareImageSuccess(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        this.activity.shareImagePath = shareImagePathBean;
        this.activity.showShareDialog();
        this.activity.screenshotDialog.dismiss();
    }
}
