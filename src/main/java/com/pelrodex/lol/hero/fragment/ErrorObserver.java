/*
 * RxJava error consumer that switches the fragment's status view to its default failure state.
 */
package com.pelrodex.lol.hero.fragment;

import io.reactivex.functions.Consumer;

class ErrorObserver implements Consumer<Throwable> {

    final HeroIntroFragment fragment;

    ErrorObserver(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // The throwable is not inspected, so every error type gets the same view.
        fragment.statusView.showFailedDefault();
    }
}
