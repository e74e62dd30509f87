/*
 * Takes a finished capture on the main thread: it dismisses the generating dialog, stores the
 * capture in shareImage for ShareCallbackAdapter, then opens the share dialog.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class ShareImageConsumer implements Consumer<ShareImagePathBean> {
    final HeroTabHostActivity activity;

    ShareImageConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        activity.generateDialog.dismiss();
        activity.shareImage = shareImagePathBean;
        activity.showShareDialog();
    }
}
