/*
 * Stores the downloaded ring list in HeroRingPresenter.ringList, which playRing and the player
 * listeners index into. A null response or an empty list is reported with onComplete, a non-empty
 * list with onSuccess.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroRingBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class RingListConsumer implements Consumer<Result<List<HeroRingBean>>> {
    final HeroRingPresenter presenter;

    RingListConsumer(HeroRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<HeroRingBean>> result) throws Exception {
        if (result == null) {
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }

        // The field is replaced before the check, so an empty response also drops the previous
        // list while playingIndex keeps its value.
        presenter.ringList = result.getData();
        if (presenter.ringList == null || presenter.ringList.size() == 0) {
            if (presenter.view != null) {
                presenter.view.onComplete();
            }
            return;
        }

        if (presenter.view != null) {
            presenter.view.onSuccess();
        }
    }
}
