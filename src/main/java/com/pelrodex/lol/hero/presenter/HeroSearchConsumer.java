/*
 * Receives a keyword search result and stores it in HeroSearchPresenter.allHeroes, where
 * getMatchedHeroes reads it. A null response or an empty list ends with onComplete; only a
 * non-empty list gives onSuccess.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.AllHeroBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class HeroSearchConsumer implements Consumer<Result<List<AllHeroBean>>> {
    final HeroSearchPresenter presenter;

    HeroSearchConsumer(HeroSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<AllHeroBean>> result) throws Exception {
        if(result == null) {
            if(presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }

        // allHeroes is replaced even with null, so a search without matches clears the previous
        // matches.
        presenter.allHeroes = result.getData();
        if(presenter.allHeroes == null || presenter.allHeroes.size() == 0) {
            if(presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }

        if(presenter.view != null) {
            presenter.view.onSuccess();
        }
    }
}
