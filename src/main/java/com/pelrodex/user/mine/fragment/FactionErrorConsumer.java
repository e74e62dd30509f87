package com.pelrodex.user.mine.fragment;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class FactionErrorConsumer implements Consumer<Throwable> {
    final LSCSCollectionFactionFragment fragment;

    FactionErrorConsumer(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // On the first page, the error sets the whole status view: no network for NetException,
        // empty otherwise. Later pages keep the list and only show a toast.
        if (fragment.page == 0) {
            if (throwable instanceof NetException) {
                fragment.statusHelper.showNoNet();
            } else {
                fragment.statusHelper.showEmpty();
            }
        } else {
            if (throwable instanceof NetException) {
                fragment.showToast("网络不给力，请检查网络设置");
            } else {
                fragment.showToast("加载失败，请重新加载");
            }
            fragment.refreshLayout.finishRefresh(false);
            fragment.refreshLayout.finishLoadMore(false);
        }
    }
}
