/*
 * Success callback of refresh. A non-empty first page replaces the presenter's strategies, moves
 * lastId to its last item's id and reports onSuccess. A null result or an empty page keeps the old
 * list and tells the view nothing.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class StrategyRefreshConsumer implements Consumer<Result<List<HeroStrategyBean>>> {

    final HeroStrategyPresenter presenter;

    StrategyRefreshConsumer(HeroStrategyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<HeroStrategyBean>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        // Read into a local first, so an empty refresh does not wipe the list already shown.
        List<HeroStrategyBean> strategies = listResult.getData();
        if (strategies == null || strategies.size() == 0) {
            return;
        }
        presenter.strategies = strategies;
        HeroStrategyBean lastStrategy = presenter.strategies.get(presenter.strategies.size() - 1);
        if (lastStrategy != null) {
            presenter.lastId = lastStrategy.getId();
        }
        if (presenter.view != null) {
            presenter.view.onSuccess();
        }
    }
}
