/*
 * Handles a failed list load. Both refresh indicators finish with false, and the user gets a toast
 * when a network is available or is sent to the network settings otherwise. The failure view
 * appears only while dynamicList is still empty.
 */
package com.pelrodex.moments.main.fragment;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {
    final DynamicListFragment fragment;

    LoadErrorConsumer(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        if (NetworkUtil2.isNetworkAvailable(fragment.getActivity())) {
            ToastUtil.showToast("加载失败了，请稍后重新尝试");
        } else {
            NetworkUtil2.openNetworkSettings(fragment.getActivity());
        }
        if (fragment.dynamicList.size() == 0) {
            fragment.loadStatusView.showFailedDefault();
        }
    }
}
