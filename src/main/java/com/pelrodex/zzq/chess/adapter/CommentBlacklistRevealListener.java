/*
 * Shows the blur overlay and its hint text over a comment, but only when the comment is marked
 * blacked. For any other comment the click does nothing.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;

import com.pelrodex.view.comment.entity.CommentDetailBean;

class CommentBlacklistRevealListener implements View.OnClickListener {

    final ChessCommentAdapter adapter;
    final CommentDetailBean comment;
    final ChessCommentAdapter.CommentViewHolder holder;

    CommentBlacklistRevealListener(ChessCommentAdapter adapter, CommentDetailBean comment, ChessCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(comment.isIs_blacked()) {
            // The flag is stored on the bean as well as applied to the views, so whatever rebinds
            // this comment can restore the overlay from the bean.
            comment.setIs_blur_show(true);
            holder.blurView.setVisibility(View.VISIBLE);
            holder.lookGrayText.setVisibility(View.VISIBLE);
            holder.blurView.invalidate();
        }
    }
}
