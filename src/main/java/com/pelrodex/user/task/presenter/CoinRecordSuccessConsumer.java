/*
 * Receives the coin record Result on the main thread and hands its list to
 * TaskView.showCoinRecords through the presenter it was built with.
 */
package com.pelrodex.user.task.presenter;

import com.evvenix.net.Result;
import com.pelrodex.user.task.contract.TaskView;
import com.pelrodex.user.task.entity.CoinRecordItemBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CoinRecordSuccessConsumer implements Consumer<Result<List<CoinRecordItemBean>>> {

    final CoinPresenter presenter;

    CoinRecordSuccessConsumer(CoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<CoinRecordItemBean>> listResult)
            throws Exception {
        // A Result with null data is dropped silently, so neither showCoinRecords nor onError is
        // called; an empty list still passes and is shown.
        if (listResult.getData() != null) {
            this.presenter.getView().showCoinRecords(listResult.getData());
        }
    }
}
