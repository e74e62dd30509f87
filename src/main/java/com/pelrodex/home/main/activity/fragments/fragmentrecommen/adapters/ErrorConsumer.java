/*
 * Handles a failed feedback request: it prints the stack trace and dismisses the owning bottom
 * adapter's loading dialog when one exists.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final AdapterFixedBottom bottom;

    ErrorConsumer(AdapterFixedBottom owner) {
        this.bottom = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (bottom.loadingDialog != null) {
            bottom.loadingDialog.dismiss();
        }
    }
}
