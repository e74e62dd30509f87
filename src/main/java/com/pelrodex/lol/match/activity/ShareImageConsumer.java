/*
 * Receives the generated player share image and dismisses the screenshot dialog. It stores the
 * bean in shareImagePath before opening the share dialog, so PlayerShareListener reads the new
 * image.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class ShareImageConsumer implements Consumer<ShareImagePathBean> {
    final MatchPlayerDetailActivity activity;

    ShareImageConsumer(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean imagePathBean) throws Exception {
        activity.screenshotDialog.dismiss();
        activity.shareImagePath = imagePathBean;
        activity.showShareDialog();
    }
}
