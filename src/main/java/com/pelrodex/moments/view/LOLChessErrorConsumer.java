/*
 * Handles a failed chess-list request by switching LOLChessInputView to its failed state and then
 * disposing that request's container. page is not changed, so a retry asks for the same page
 * again.
 */
package com.pelrodex.moments.view;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class LOLChessErrorConsumer implements Consumer<Throwable> {

    final LOLChessInputView chessView;
    final CompositeDisposable disposables;

    LOLChessErrorConsumer(LOLChessInputView chessView, CompositeDisposable disposables) {
        this.chessView = chessView;
        this.disposables = disposables;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        chessView.showFailed();
        disposables.dispose();
    }
}
