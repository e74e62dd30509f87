/*
 * Click handler for a comment's child area. It re-shows the child blur overlay when the child is
 * blocked. Otherwise it reports an item click for the stored position to the adapter's listener.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.lol.match.entity.CommentBean;

class ChildBlurRevealListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentBean bean;
    final BlurringView blurView;
    final TextView textView;
    final int position;

    ChildBlurRevealListener(CommentListAdapter adapter, CommentBean bean, BlurringView blurView, TextView textView, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.blurView = blurView;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onClick(View it) {
        // The position is fixed when the listener is built. When the child is not blocked and the
        // adapter has no listener, the click has no effect.
        if (this.bean.isIs_child_blacked()) {
            this.blurView.setVisibility(View.VISIBLE);
            this.textView.setVisibility(View.VISIBLE);
            this.bean.setIs_child_blur_show(true);
        } else if (this.adapter.listener != null) {
            this.adapter.listener.onCommentItemClick(this.position);
        }

    }
}
