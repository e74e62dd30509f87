/*
 * Receives the generated screenshot bean and dismisses the loading dialog. It stores the bean as
 * shareImage before opening the share dialog, so MatchAreaShareListener reads the new image.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class MatchAreaShareConsumer implements Consumer<ShareImagePathBean> {
    final MatchAreaActivity activity;

    MatchAreaShareConsumer(MatchAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean imagePathBean) throws Exception {
        activity.loadingDialog.dismiss();
        activity.shareImage = imagePathBean;
        activity.showShareDialog();
    }
}
