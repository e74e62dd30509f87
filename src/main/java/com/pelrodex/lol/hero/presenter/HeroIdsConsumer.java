package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;

import java.util.List;

import io.reactivex.functions.Consumer;

class HeroIdsConsumer implements Consumer<Result<List<String>>> {

    final HeroFilterPresenter presenter;

    HeroIdsConsumer(HeroFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<String>> listResult) throws Exception {
        // A null result or an empty id list sets loading and ends in onComplete. A non-empty list
        // goes on to loadSelectedHeroes with those ids.
        if (listResult == null) {
            presenter.loading = true;
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }
        presenter.selectedIds = listResult.getData();
        if (presenter.selectedIds == null || presenter.selectedIds.size() == 0) {
            presenter.loading = true;
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }
        presenter.loadSelectedHeroes(presenter.selectedIds);
    }
}
