/*
 * Failure handler for MyPostFragment loads: it ends both refresh indicators as failed, shows the
 * full-page failure view only when no posts are loaded yet, and always shows the load-fail toast.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class MyPostLoadErrorConsumer implements Consumer<Throwable> {
    final MyPostFragment fragment;

    MyPostLoadErrorConsumer(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        if (fragment.posts.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
        ToastUtil.showLoadFailToast(fragment.activity);
    }
}
