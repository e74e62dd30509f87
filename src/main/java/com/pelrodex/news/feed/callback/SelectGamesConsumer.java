/*
 * Success handler for commitSelectedGames. When the server reports success it notifies
 * EventDispatcher with event 1002. A null result or a reported failure raises no event.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class SelectGamesConsumer implements Consumer<Result<BooleanBean>> {
    final SelectGamePresenter presenter;

    SelectGamesConsumer(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        if (result == null) {
            return;
        }
        BooleanBean data = result.getData();
        if (data.isIs_success()) {
            EventDispatcher.getInstance().notifyEvent(1002);
        }
    }
}
