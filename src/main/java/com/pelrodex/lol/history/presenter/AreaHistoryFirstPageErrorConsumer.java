/*
 * Error handler for the first area history page. It ignores the throwable and shows the view's
 * error state with code 0 and a null second argument.
 */
package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.match.view2.LoadingView;

import io.reactivex.functions.Consumer;

class AreaHistoryFirstPageErrorConsumer implements Consumer<Throwable> {
    final AreaHistoryPresenter presenter;

    AreaHistoryFirstPageErrorConsumer(AreaHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LoadingView loadingView = presenter.view;
        // The call is skipped once the presenter has been detached and its view cleared.
        if (loadingView == null) {
            return;
        }
        loadingView.showError(0, null);
    }
}
