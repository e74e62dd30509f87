/*
 * Error handler for the banner request; it only prints the stack trace, so a failed banner load
 * leaves the current banners and status views unchanged.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import io.reactivex.functions.Consumer;

class ErrorPrintConsumer implements Consumer<Throwable> {
    final FragmentRecommen fragment;

    ErrorPrintConsumer(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
