/*
 * Stores the downloaded hero list in HeroSearchPresenter.heroes, then runs the keyword search it
 * was created with. A search started before the list existed therefore runs once the list arrives.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.activitys.hero.BeanHero;

import java.util.List;

import io.reactivex.functions.Consumer;

class HeroLoadConsumer implements Consumer<Result<List<BeanHero>>> {
    final String keyword;
    final HeroSearchPresenter presenter;

    HeroLoadConsumer(HeroSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void accept(Result<List<BeanHero>> result) throws Exception {
        // Any exception, including one from a null result, is printed and swallowed, so neither
        // the search nor the view runs.
        try {
            presenter.heroes = result.getData();
            presenter.searchHeroes(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
