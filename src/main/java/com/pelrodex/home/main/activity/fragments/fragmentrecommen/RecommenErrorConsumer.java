/*
 * Failure handler for the recommendation request; it counts failures toward a prompt to fill in
 * the game profile again.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import app.ui.DialogUtils;
import io.reactivex.functions.Consumer;

class RecommenErrorConsumer implements Consumer<Throwable> {
    final FragmentRecommen fragment;

    RecommenErrorConsumer(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.retryCount += 1;
        // The counter starts at 0, so failures one to three only show the failed state; the fourth
        // failure and every later one also show the dialog until OK resets the count.
        if (fragment.retryCount > 3) {
            DialogUtils.showConfirmDialog(fragment.getActivity(), "加载失败拉，重新填写游戏资料吧~", new DialogOkListener(this)).show();
        }
        fragment.refreshLayout.finishLoadMore();
        fragment.refreshLayout.finishRefresh();
        fragment.loadStatusView.showFailed();
    }
}
