/*
 * Applies one page of chess recommendations to LOLChessInputView on the main thread, after first
 * disposing that request's container. A null response or null data turns off load-more and shows
 * the empty text only for the first page. Otherwise it shows the list layout, hides the login
 * prompt, appends the items, and moves the page counter forward only when a full page has arrived.
 */
package com.pelrodex.moments.view;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

class LOLChessDataConsumer implements Consumer<Result<List<MomentsChessRecomondCastBean>>> {

    final LOLChessInputView chessView;
    final CompositeDisposable disposables;

    LOLChessDataConsumer(LOLChessInputView chessView, CompositeDisposable disposables) {
        this.chessView = chessView;
        this.disposables = disposables;
    }

    @Override
    public void accept(Result<List<MomentsChessRecomondCastBean>> result) throws Exception {
        disposables.dispose();
        if (result == null || result.getData() == null) {
            chessView.adapter.setEnableLoadMore(false);
            if (chessView.page == 0) {
                chessView.removeStateViews();
                chessView.emptyText2.setVisibility(View.VISIBLE);
            }
        } else {
            chessView.removeStateViews();
            chessView.equipmentLayout.setVisibility(View.VISIBLE);
            chessView.noLoginLayout.setVisibility(View.GONE);
            chessView.emptyText2.setVisibility(View.GONE);

            int dataSize = result.getData().size();
            if (chessView.page == 0 && dataSize == 0) {
                chessView.emptyText2.setVisibility(View.VISIBLE);
            }
            // A page shorter than pageSize counts as the last one: with pageSize 10, 7 items give
            // finished true and loadMoreEnd, while 10 items give loadMoreComplete and page goes
            // from 0 to 1 for the next request.
            chessView.appendData(dataSize != LOLChessInputView.pageSize, result.getData());
            if (dataSize == LOLChessInputView.pageSize) {
                chessView.page ++;
            }
        }
    }
}
