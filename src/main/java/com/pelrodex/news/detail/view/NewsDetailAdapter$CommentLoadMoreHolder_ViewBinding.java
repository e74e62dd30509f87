/*
 * Connects a CommentLoadMoreHolder to its row view. The constructor finds the required load_more
 * TextView and stores it in the holder's loadMore field. unbind clears the stored holder before
 * that field, so a second call throws IllegalStateException.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class NewsDetailAdapter$CommentLoadMoreHolder_ViewBinding implements Unbinder {
    private NewsDetailAdapter.CommentLoadMoreHolder target;

    @UiThread
    public NewsDetailAdapter$CommentLoadMoreHolder_ViewBinding(NewsDetailAdapter.CommentLoadMoreHolder target, View source) {
        this.target = target;

        target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailAdapter.CommentLoadMoreHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadMore = null;
    }
}
