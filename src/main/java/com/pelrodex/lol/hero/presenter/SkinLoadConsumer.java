/*
 * Success callback of the skin request. A null result, or a null or empty list, ends with
 * onComplete. A non-empty list stays in the presenter's skins and triggers onSuccess.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroSkinBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class SkinLoadConsumer implements Consumer<Result<List<HeroSkinBean>>> {

    final HeroSkinPresenter presenter;

    SkinLoadConsumer(HeroSkinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<HeroSkinBean>> listResult) throws Exception {
        if (listResult == null) {
            if (presenter.callback != null) {
                presenter.callback.onComplete();
            }
            return;
        }
        // Stored before the empty check, so an empty response still replaces earlier skins.
        presenter.skins = listResult.getData();
        if (presenter.skins == null || presenter.skins.size() == 0) {
            if (presenter.callback != null) {
                presenter.callback.onComplete();
            }
            return;
        }
        if (presenter.callback != null) {
            presenter.callback.onSuccess();
        }
    }
}
