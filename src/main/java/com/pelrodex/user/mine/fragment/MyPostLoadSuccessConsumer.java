/*
 * Success handler shared by refresh and load-more in MyPostFragment; it stops both indicators and
 * removes the status views, then passes the result with its refresh flag to onPostsLoaded.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyPostBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class MyPostLoadSuccessConsumer implements Consumer<Result<List<MyPostBean>>> {
    final MyPostFragment fragment;
    /**
     * True for a pull-to-refresh request, false for load-more.
     */
    final boolean refresh;

    MyPostLoadSuccessConsumer(MyPostFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<MyPostBean>> result) throws Exception {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.statusView.removeStateViews();
        fragment.onPostsLoaded(result, refresh);
    }
}
