package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * Callback a passes false to loadMsgBoard and b passes true, matching the isRefresh flag the
 * consumers receive.
 */
class MsgBoardRefreshListener implements d {


    MsgBoardRefreshListener(MyMsgBoardFragment fragment) {
        this.fragment = fragment;
    }

    final MyMsgBoardFragment fragment;

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.loadMsgBoard(false);

    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        fragment.loadMsgBoard(true);

    }
}
