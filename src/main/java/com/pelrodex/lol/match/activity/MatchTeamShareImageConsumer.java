/*
 * Receives the finished share image on the team screen and stores it in shareImageBean before
 * opening the share popup. The popup code can then read the new bitmap and path.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

class MatchTeamShareImageConsumer implements Consumer<ShareImagePathBean> {

    final MatchTeamActivity activity;

    MatchTeamShareImageConsumer(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        activity.screenshotDialog.dismiss();
        activity.shareImageBean = shareImagePathBean;
        activity.showSharePopup();
    }
}
