package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.entity.ShareImagePathBean;

import io.reactivex.functions.Consumer;

/**
 * Takes the built share image through the loader's activity reference.
 */
class LolBoardShareConsumer implements Consumer<ShareImagePathBean> {
    final BoardDataLoader shareHolder;

    LolBoardShareConsumer(BoardDataLoader shareHolder) {
        this.shareHolder = shareHolder;
    }

    @Override
    public void accept(ShareImagePathBean shareImagePathBean) throws Exception {
        // The image is stored before showShareDialog is called. The screenshot dialog closes only
        // after that.
        shareHolder.activity.shareImagePath = shareImagePathBean;
        shareHolder.activity.showShareDialog();
        shareHolder.activity.screenshotDialog.dismiss();
        shareHolder.activity.recPlanAdapter.setEnableLoadMore(false);
    }
}
