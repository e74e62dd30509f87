/*
 * Handles a failed area data request by switching the area fragment to its retry state; the
 * throwable itself is not inspected.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

/**
 * 错误显示页面
 */
class AreaErrorConsumer implements Consumer<Throwable> {
    final MatchAreaInfoFragment areaFragment;

    AreaErrorConsumer(MatchAreaInfoFragment matchAreaInfoFragment) {
        this.areaFragment = matchAreaInfoFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        areaFragment.showRetry();
    }
}
