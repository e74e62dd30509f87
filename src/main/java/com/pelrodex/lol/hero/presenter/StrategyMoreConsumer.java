/*
 * Success callback of loadMore. A non-empty page is appended to the presenter's strategies, lastId
 * moves to the new last item's id and the view gets onSuccess. A null result or an empty page
 * changes nothing and tells the view nothing.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class StrategyMoreConsumer implements Consumer<Result<List<HeroStrategyBean>>> {

    final HeroStrategyPresenter presenter;

    StrategyMoreConsumer(HeroStrategyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<HeroStrategyBean>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        List<HeroStrategyBean> tmp = listResult.getData();
        if (tmp == null || tmp.size() == 0) {
            return;
        }
        // Appends to the list held from earlier loads, so strategies must already be set.
        presenter.strategies.addAll(tmp);
        HeroStrategyBean lastStrategy = presenter.strategies.get(presenter.strategies.size() - 1);
        if (lastStrategy != null) {
            presenter.lastId = lastStrategy.getId();
        }
        if (presenter.view != null) {
            presenter.view.onSuccess();
        }
    }
}
