package com.pelrodex.lol.match.fragment;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;
import com.pelrodex.lol.match.view2.MatchHistoryView;

import java.util.List;

class TournamentHistoryCallback
    implements MatchHistoryView {

    final TournamentHistoryFragment fragment;

    TournamentHistoryCallback(TournamentHistoryFragment tournamenthistoryfragment) {
        fragment = tournamenthistoryfragment;
    }

    @Override
    public void showEmpty() {
        fragment.showEmpty();
    }

    /**
     * Code and message are ignored; every error shows the same state.
     */
    @Override
    public void showError(int i, String s) {
        fragment.showRetry();
    }

    @Override
    public void showHistory(List<MatchAreaHistoryModel> list, boolean flag) {
        // A false flag (first page) replaces the adapter data and true (next page) appends; the
        // whole list is notified either way.
        fragment.initView();
        fragment.refreshLayout.finishLoadMore();
        if (!flag) {
            // A fresh load may have more pages again, even after an earlier list reached its end.
            fragment.refreshLayout.setNoMoreData(false);
            fragment.historyAdapter.setHistories(list);
        } else {
            fragment.historyAdapter.addHistories(list);
        }
        fragment.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // 加载状态由数据回调切换
    }

    @Override
    public void showNoMore() {
        fragment.refreshLayout.finishLoadMore();
        fragment.refreshLayout.setNoMoreData(true);
    }

    @Override
    public void showLoading() {
        // Skips showLoading when loading is already shown, so repeated calls do not restart it.
        if (fragment.showStatus != MatchCommonFragment.ShowStatus.SHOW_LOADING)
            fragment.showLoading();
    }

    @Override
    public void onRefreshDone() {
        fragment.refreshLayout.finishLoadMore(false);
        // A failed load-more toasts only while the network is connected; offline it stays silent.
        if (!NetworkUtil2.isNetworkAvailable(fragment.activity))
            return;
        else
            ToastUtil.showToast(fragment.activity, "\u52A0\u8F7D\u5931\u8D25");
    }
}
