/*
 * Error handler for a further area history page. It only tells the view that its refresh is done.
 * The cursor is left unchanged, so a later loadMore asks for the same page again.
 */
package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.match.view2.MatchHistoryView;

import io.reactivex.functions.Consumer;

class AreaHistoryMorePageErrorConsumer implements Consumer<Throwable> {
    final AreaHistoryPresenter presenter;

    AreaHistoryMorePageErrorConsumer(AreaHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        MatchHistoryView view = presenter.view;
        // The call is skipped after detach, when the view reference is null.
        if (view == null) {
            return;
        }
        view.onRefreshDone();
    }
}
