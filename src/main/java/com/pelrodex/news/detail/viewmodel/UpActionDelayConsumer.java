/*
 * Timer callback that captures the arguments for a vote-state update. When the Long tick arrives,
 * it forwards them unchanged to NewsDetailViewModel.updateVoteState.
 */
package com.pelrodex.news.detail.viewmodel;

import io.reactivex.functions.Consumer;

class UpActionDelayConsumer implements Consumer<Long> {

    final NewsDetailViewModel viewModel;
    final String newsId;
    final String gameAlias;
    final int type;
    final int page;

    UpActionDelayConsumer(NewsDetailViewModel model, String id, String alias, int t, int p) {
        this.viewModel = model;
        this.newsId = id;
        this.gameAlias = alias;
        this.type = t;
        this.page = p;
    }

    // Runs the delayed action once, then disposes the timer subscription.
    @Override
    public void accept(Long aLong) throws Exception {
        this.viewModel.updateVoteState(this.newsId, this.gameAlias, this.type, this.page);
        // The view model's mUpActionDisable must already be assigned when the tick fires, because
        // it is dereferenced here right after the update.
        this.viewModel.mUpActionDisable.dispose();
    }
}
