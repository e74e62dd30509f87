/*
 * Success callback for MyMsgBoardFragment message requests, created with the refresh flag so
 * handleMsgList can tell a first page from an appended one.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class MsgBoardResultConsumer implements Consumer<Result<List<CommentDetailBean>>> {

    MsgBoardResultConsumer(MyMsgBoardFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    final MyMsgBoardFragment fragment;
    final boolean isRefresh;

    @Override
    public void accept(Result<List<CommentDetailBean>> data) throws Exception {
        // Clears the state views and stops both spinners first, so the list is visible when the
        // data lands instead of a loading or failure page.
        fragment.statusView.removeStateViews();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.handleMsgList(data, isRefresh);
    }
}
