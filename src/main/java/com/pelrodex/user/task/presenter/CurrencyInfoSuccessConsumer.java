/*
 * Hands the CurrencyInfoBean from a successful load to TaskView.showCurrencyInfo through the
 * owning CoinPresenter.
 */
package com.pelrodex.user.task.presenter;

import com.evvenix.net.Result;
import com.pelrodex.user.task.entity.CurrencyInfoBean;

import io.reactivex.functions.Consumer;

class CurrencyInfoSuccessConsumer implements Consumer<Result<CurrencyInfoBean>> {

    final CoinPresenter presenter;

    CurrencyInfoSuccessConsumer(CoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<CurrencyInfoBean> currencyInfoBeanResult)
            throws Exception {
        // When getData() is null the view gets no call at all, so the screen keeps whatever it
        // showed before.
        if (currencyInfoBeanResult.getData() != null) {
            this.presenter.getView().showCurrencyInfo(currencyInfoBeanResult.getData());
        }
    }
}
