/*
 * Success consumer for the intro request. It clears the state views, then either fills and binds
 * the fragment or shows the empty state.
 */
package com.pelrodex.lol.hero.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import io.reactivex.functions.Consumer;

class IntroLoadObserver implements Consumer<Result<HeroIntroduceBean>> {

    final HeroIntroFragment fragment;

    IntroLoadObserver(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<HeroIntroduceBean> result) throws Exception {
        // Runs before the null check, so the state overlays are gone in both branches.
        fragment.statusView.removeStateViews();
        if (result.getData() != null) {
            fragment.applyIntroduce(result.getData());
            fragment.bindViews();

            // post queues the runnable on the UI thread, so it runs after the binding above rather
            // than inside it.
            fragment.rootScrollView.post(new ScrollToTopRunnable(this));
        } else {
            fragment.statusView.showEmpty();
        }
    }
}
