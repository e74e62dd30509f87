/*
 * Error callback for MyMsgBoardFragment message requests, carrying the refresh flag of the failed
 * request.
 */
package com.pelrodex.user.mine.fragment;

import io.reactivex.functions.Consumer;

class MsgBoardErrorConsumer implements Consumer<Throwable> {

    MsgBoardErrorConsumer(MyMsgBoardFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    final MyMsgBoardFragment fragment;
    final boolean isRefresh;

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        // The failure page shows only when a refresh fails with no messages listed; a failed
        // load-more keeps the existing messages.
        if(isRefresh && fragment.msgList.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
    }
}
