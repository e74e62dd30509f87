/*
 * Success callback that stores the shared image path on KingBoardActivity, shows that activity's
 * share dialog, and then dismisses its share loading dialog.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class ShareImageConsumer implements Consumer<ShareImagePathBean> {
    final KingBoardActivity activity;

    ShareImageConsumer(KingBoardActivity activity) { this.activity = activity; }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        activity.shareImagePath = shareImagePathBean;
        activity.showShareDialog();
        activity.shareLoadingDialog.dismiss();
    }
}
