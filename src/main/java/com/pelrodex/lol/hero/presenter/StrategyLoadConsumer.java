/*
 * Success callback of the first strategy page. It replaces the presenter's strategies with the
 * returned list, moves lastId to the last item's id and reports onSuccess. A null result or an
 * empty list reports onComplete instead.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class StrategyLoadConsumer implements Consumer<Result<List<HeroStrategyBean>>> {

    final HeroStrategyPresenter presenter;

    StrategyLoadConsumer(HeroStrategyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<HeroStrategyBean>> listResult) throws Exception {
        if (listResult == null) {
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }
        // Assigned before the empty check, so an empty first page also replaces the earlier
        // strategies.
        presenter.strategies = listResult.getData();
        if (presenter.strategies == null || presenter.strategies.size() == 0) {
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }
        HeroStrategyBean lastStrategy = presenter.strategies.get(presenter.strategies.size() - 1);
        // A null last item leaves lastId unchanged.
        if (lastStrategy != null) {
            presenter.lastId = lastStrategy.getId();
        }
        if (presenter.view != null) {
            presenter.view.onSuccess();
        }
    }
}
