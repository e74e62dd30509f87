package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more passes false to loadMsgBoard and refresh passes true, matching the isRefresh flag the
 * consumers receive.
 */
class MsgBoardRefreshListener implements OnRefreshLoadMoreListener {


    MsgBoardRefreshListener(MyMsgBoardFragment fragment) {
        this.fragment = fragment;
    }

    final MyMsgBoardFragment fragment;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadMsgBoard(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadMsgBoard(true);

    }
}
