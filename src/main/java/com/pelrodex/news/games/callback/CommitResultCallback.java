/*
 * Handles the server's answer to a tab-selection commit made by GameTabPresenter.
 */
package com.pelrodex.news.games.callback;

import com.evvenix.net.Result;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

/**
 * Callback for dealing with the commit-result of selected game tabs. Implementing
 * {@link Consumer} interface.
 */
class CommitResultCallback implements Consumer<Result<BooleanBean>> {

    final GameTabPresenter presenter;

    CommitResultCallback(GameTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<BooleanBean> arg) throws Exception {
        if (arg == null) {
            return;
        }
        BooleanBean booleanBean = arg.getData();
        boolean isSuccess = booleanBean.isIs_success();
        // Only on success is the focused list recorded as the saved selection. After a failure,
        // isSelectionChanged stays true and a later commitSelection sends the ids again. Event
        // 1002 is broadcast only on success.
        if (isSuccess) {
            this.presenter.updateSelectedIds();
            EventDispatcher.getInstance().notifyEvent(1002);
        }
    }
}
