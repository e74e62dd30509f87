/*
 * Receives the finished share image for the preview activity. The bean is stored in shareImage
 * first, then showShareDialog runs, and only after that is the image-loading dialog dismissed.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class LolPlanPreviewShareConsumer implements Consumer<ShareImagePathBean> {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewShareConsumer(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        activity.shareImage = shareImagePathBean;
        activity.showShareDialog();
        activity.imageLoadingDialog.dismiss();
    }
}
