/*
 * Error handler for the filter-area request. It hides the view's loading indicator unless the
 * presenter has been detached, and it does not inspect the throwable.
 */
package com.pelrodex.lol.history.presenter;

import io.reactivex.functions.Consumer;

class FilterAreaErrorConsumer implements Consumer<Throwable> {
    final TeamInfoPresenter presenter;

    FilterAreaErrorConsumer(TeamInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
    }
}
