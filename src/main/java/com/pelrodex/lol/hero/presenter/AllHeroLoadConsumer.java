/*
 * Success callback of the all-heroes request. A null result, or a null or empty list, ends with
 * onComplete on the view. Otherwise the full list becomes the starting filtered list and the
 * presenter's applyFilters runs.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.AllHeroBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class AllHeroLoadConsumer implements Consumer<Result<List<AllHeroBean>>> {

    final HeroFilterPresenter presenter;

    AllHeroLoadConsumer(HeroFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<AllHeroBean>> listResult) throws Exception {
        if (listResult == null) {
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }
        presenter.allHeroes = listResult.getData();
        if (presenter.allHeroes == null || presenter.allHeroes.size() == 0) {
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }
        // filteredHeroes starts as the very same list object as allHeroes, not a copy.
        presenter.filteredHeroes = presenter.allHeroes;
        presenter.applyFilters();
    }
}
