/*
 * Turns an error from the discount skin request into a failure count on PromoDataPresenter.
 * Because the counter is shared, earlier failures of the hero requests can make this error the one
 * that triggers onLoadFailed.
 */
package com.pelrodex.lol.hero.presenter;

import io.reactivex.functions.Consumer;

class DiscountSkinErrorConsumer implements Consumer<Throwable> {
    final PromoDataPresenter presenter;

    DiscountSkinErrorConsumer(PromoDataPresenter promoDataPresenter) {
        this.presenter = promoDataPresenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //超过两次请求失败，回调到上层
        if(presenter.retryCount == 2) {
            if(presenter.callback != null) {
                presenter.callback.onLoadFailed();
            }
            presenter.retryCount = 0;
        } else {//否则累加失败次数
            presenter.retryCount++;
        }
    }
}
