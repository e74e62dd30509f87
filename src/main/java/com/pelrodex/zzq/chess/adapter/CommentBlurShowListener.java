/*
 * Shows the blur overlay and hint text over one comment on every click and records this in the
 * bean's blur flag. Unlike the blacklist reveal listener, it does not check whether the comment is
 * blacked.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;

import com.pelrodex.view.comment.entity.CommentDetailBean;

class CommentBlurShowListener implements View.OnClickListener{

    final ChessCommentAdapter adapter;
    final CommentDetailBean comment;
    final ChessCommentAdapter.CommentViewHolder holder;

    CommentBlurShowListener(ChessCommentAdapter adapter, CommentDetailBean comment, ChessCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Setting the bean flag before touching the views keeps the model and the row in step even
        // if the row is later rebound.
        comment.setIs_blur_show(true);
        holder.blurView.setVisibility(View.VISIBLE);
        holder.lookGrayText.setVisibility(View.VISIBLE);
        holder.blurView.invalidate();
    }
}
