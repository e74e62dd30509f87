/*
 * Handles a failed tribe-list request for BLCTInputView. It first disposes the container that
 * holds that request's subscription, then switches the view to its failed state so the retry
 * listener can run the search again.
 */
package com.pelrodex.moments.view;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class BLCTErrorConsumer implements Consumer<Throwable> {

    final BLCTInputView inputView;
    final CompositeDisposable disposables;

    BLCTErrorConsumer(BLCTInputView inputView, CompositeDisposable disposables) {
        this.inputView = inputView;
        this.disposables = disposables;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        disposables.dispose();
        inputView.showFailed();
    }
}
