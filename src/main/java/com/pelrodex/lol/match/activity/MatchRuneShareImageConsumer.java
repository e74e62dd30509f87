/*
 * Receives the finished share image on the rune screen and stores it in shareImagePath before
 * opening the share dialog. This order matters because MatchRuneShareListener reads that field
 * while building the share.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class MatchRuneShareImageConsumer implements Consumer<ShareImagePathBean> {

    final MatchRuneDetailActivity activity;

    MatchRuneShareImageConsumer(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        activity.loadingDialog.dismiss();
        activity.shareImagePath = shareImagePathBean;
        activity.showShareDialog();
    }
}
