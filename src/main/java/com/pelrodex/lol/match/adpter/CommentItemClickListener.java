/*
 * Click handler that forwards a comment item click to the adapter's handleBlurClick. It passes
 * along the bean, blur view, caption view, row position and the clicked view, and handleBlurClick
 * makes the decision.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.lol.match.entity.CommentBean;

public final class CommentItemClickListener implements View.OnClickListener {
    private final CommentListAdapter adapter;
    private final CommentBean bean;
    private final BlurringView blurView;
    private final TextView textView;
    private final int position;

    public CommentItemClickListener(CommentListAdapter adapter, CommentBean bean, BlurringView blurView, TextView textView, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.blurView = blurView;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Every click is delegated unchanged, so changes to click behavior belong in
        // handleBlurClick and not here.
        this.adapter.handleBlurClick(this.bean, this.blurView, this.textView, this.position, view);
    }
}
