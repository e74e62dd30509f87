/*
 * Maps a load failure onto the fragment's status view: an ApiException with error code 747 shows
 * the empty state, and a null throwable or any other error shows the default failure view.
 */
package com.pelrodex.lol.hero.fragment;

import com.evvenix.net.exception.ApiException;

import io.reactivex.functions.Consumer;

class HeroDataErrorConsumer implements Consumer<Throwable> {

    final HeroDataFragment fragment;

    HeroDataErrorConsumer(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void accept(Throwable throwable) {
            if (throwable == null) {
                fragment.loadStatusView.showFailedDefault();
            } else if (throwable instanceof ApiException && 747 == ((ApiException) throwable).getErrorCode()) {
                fragment.loadStatusView.showEmpty();
            } else {
                fragment.loadStatusView.showFailedDefault();
            }
    }
}
