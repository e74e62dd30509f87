package com.pelrodex.lol.match.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

// 拿到分享图片后的回调
class MatchDetailShareImageConsumer implements Consumer<ShareImagePathBean> {
    final MatchDetailActivity activity;

    MatchDetailShareImageConsumer(MatchDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the image before notifying the activity so showVoteShare can read it; the loading
     * dialog is dismissed last.
     */
    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        activity.shareImagePath = shareImagePathBean;
        activity.showVoteShare();
        activity.loadingDialog.dismiss();
    }
}
