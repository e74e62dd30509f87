/*
 * Error callback for MyArticleFragment list requests that stops the refresh and load-more spinners
 * as failed, then passes the fragment's activity to NetworkUtil2.handleError.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class ArticleErrorConsumer implements Consumer<Throwable> {

    ArticleErrorConsumer(MyArticleFragment fragment) {
        this.fragment = fragment;
    }

    final MyArticleFragment fragment;

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
                        fragment.refreshLayout.finishLoadMore(false);
        // The failure page replaces the list only when nothing is loaded, so items already shown
        // stay visible after a failed request.
        if(fragment.items.size() == 0) {
            fragment.statusView.showFailedDefault();

        }
        NetworkUtil2.handleError(fragment.activity);
    }
}
