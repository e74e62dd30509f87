/*
 * Removes the blur overlay from one comment on click. It hides the holder's blur view and hint
 * text, clears the bean's blur flag and shows a toast saying the hidden content is shown and a tap
 * restores the overlay.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;

class CommentUnblurClickListener implements View.OnClickListener {

    final ChessCommentAdapter adapter;
    final ChessCommentAdapter.CommentViewHolder holder;
    final CommentDetailBean comment;

    CommentUnblurClickListener(ChessCommentAdapter adapter,
                               ChessCommentAdapter.CommentViewHolder holder,
                               CommentDetailBean comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the hidden views take no space in the row.
        holder.blurView.setVisibility(View.GONE);
        holder.lookGrayText.setVisibility(View.GONE);
        comment.setIs_blur_show(false);
        ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
    }
}
