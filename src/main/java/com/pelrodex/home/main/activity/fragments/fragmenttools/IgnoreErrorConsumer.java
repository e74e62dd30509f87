/*
 * Error handler that drops the throwable. Passing it as onError keeps RxJava from treating the
 * error as unhandled.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {

    final ToolsPresenter presenter;

    IgnoreErrorConsumer(ToolsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
