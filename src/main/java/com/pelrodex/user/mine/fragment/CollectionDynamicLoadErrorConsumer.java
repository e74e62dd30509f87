package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class CollectionDynamicLoadErrorConsumer implements Consumer<Throwable> {
    final CollectionDynamicFragment fragment;

    CollectionDynamicLoadErrorConsumer(CollectionDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        // statusView.showError runs only when dynamicList is empty. A failed later load leaves the items
        // already loaded in place.
        if (fragment.dynamicList.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
        ToastUtil.showLoadFailToast(fragment.getActivity());
    }
}
