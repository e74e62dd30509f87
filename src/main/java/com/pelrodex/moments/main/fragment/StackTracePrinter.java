/*
 * Error handler that only prints the throwable's stack trace, so a failure leaves the fragment's
 * views as they were.
 */
package com.pelrodex.moments.main.fragment;

import io.reactivex.functions.Consumer;

class StackTracePrinter implements Consumer<Throwable> {
    final DynamicListFragment fragment;

    StackTracePrinter(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
