/*
 * Applies a successful tribe-list response to BLCTInputView on the main thread. It first disposes
 * that request's container. A null response, or data that is null or empty, shows the empty state;
 * otherwise the state views are cleared and the adapter's data is replaced with the list.
 */
package com.pelrodex.moments.view;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.TribeListBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

class BLCTTribeListConsumer implements Consumer<Result<List<TribeListBean>>> {

    final BLCTInputView inputView;
    final CompositeDisposable disposables;

    BLCTTribeListConsumer(BLCTInputView inputView, CompositeDisposable disposables) {
        this.inputView = inputView;
        this.disposables = disposables;
    }

    @Override
    public void accept(Result<List<TribeListBean>> result) throws Exception {
        disposables.dispose();
        if (result == null) {
            inputView.showEmpty();
            return;
        }
        List<TribeListBean> list = result.getData();
        if (list == null || list.isEmpty()) {
            inputView.showEmpty();
        } else {
            inputView.removeStateViews();
            // setNewData replaces the adapter's items rather than adding to them, so each search
            // shows only its own results.
            inputView.tagAdapter.setNewData(list);
            inputView.tagAdapter.notifyDataSetChanged();
        }
    }
}
