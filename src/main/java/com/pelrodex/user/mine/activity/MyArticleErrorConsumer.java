/*
 * Handles a failed article request for MyArticleActivity. It ends both refresh indicators as
 * failed and shows the failure view only when no articles are held, then runs the network check.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

/**
 * 请求异常 Consumer
 */
class MyArticleErrorConsumer implements Consumer<Throwable> {
    final MyArticleActivity activity;

    MyArticleErrorConsumer(final MyArticleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        if (activity.articles.size() == 0) {
            activity.statusView.showFailedDefault();
        }
        NetworkUtil2.checkNetwork(activity);
    }
}
