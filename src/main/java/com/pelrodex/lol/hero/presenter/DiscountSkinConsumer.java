/*
 * Stores the discount skin payload of a response in PromoDataPresenter and announces it through
 * onDiscountSkinLoaded. A null response or payload is treated as a failure: retryCount, shared by
 * all promo handlers, is raised, and when it already stands at 2 the callback gets onLoadFailed
 * and the count restarts at 0.
 */
package com.pelrodex.lol.hero.presenter;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.DiscountSkinBean;

import io.reactivex.functions.Consumer;

class DiscountSkinConsumer implements Consumer<Result<DiscountSkinBean>> {
    final PromoDataPresenter presenter;

    DiscountSkinConsumer(PromoDataPresenter promoDataPresenter) {
        this.presenter = promoDataPresenter;
    }

    @Override
    public void accept(Result<DiscountSkinBean> result) throws Exception {
        if(result == null) {
            //超过两次请求失败，回调到上层
            if(presenter.retryCount == 2) {
                if(presenter.callback != null){
                    presenter.callback.onLoadFailed();
                }
                presenter.retryCount = 0;
            } else {//否则累加失败次数
                presenter.retryCount++;
            }
            return;
        }

        presenter.discountSkin = result.getData();
        if(presenter.discountSkin == null) {
            if(presenter.retryCount == 2){
                if(presenter.callback != null){
                    presenter.callback.onLoadFailed();
                }
                presenter.retryCount = 0;
            } else {
                presenter.retryCount++;
            }
            return;
        }

        // Success leaves retryCount unchanged, so failures counted before it still count toward
        // the next onLoadFailed.
        if(presenter.callback != null){
            presenter.callback.onDiscountSkinLoaded();
        }
    }
}
