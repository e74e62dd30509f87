/*
 * On a failed load-more request, ends the refresh layout's load-more state and shows a toast on
 * the fragment's activity. Items, pageToken and the no-more-data flag stay unchanged.
 */
package com.pelrodex.zzq.chess.fragment;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ChessChangedLoadMoreErrorConsumer implements Consumer<Throwable> {

    final ChessChangedFragment fragment;

    ChessChangedLoadMoreErrorConsumer(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        fragment.refreshLayout.finishLoadMore();
        // 请求失败了，需要显示一个提示信息
        ToastUtil.showToast(((BaseFragment) fragment).activity, "加载更多数据失败了~");
    }
}
