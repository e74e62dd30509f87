package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserArticleLoadErrorConsumer implements Consumer<Throwable> {
    final UserArticleFragment fragment;

    UserArticleLoadErrorConsumer(UserArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        // statusView.showError runs only when dataList is empty. A failed later load leaves the articles
        // already loaded in place.
        if (fragment.dataList.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
        ToastUtil.showLoadFailToast(fragment.activity);
    }
}
