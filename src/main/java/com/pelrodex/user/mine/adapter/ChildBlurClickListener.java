/*
 * Handles a click on a second-level comment. If the child is blocked, it shows the child's blur
 * overlay and hint and marks the bean's child blur-shown flag. Otherwise it passes the captured
 * row position to the adapter's item listener, if one is set.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.view.comment.entity.CommentDetailBean;

/**
 * 二级留言被屏蔽处理
 */
class ChildBlurClickListener implements View.OnClickListener {
    final MsgBoardAdapter adapter;
    final CommentDetailBean comment;
    final BlurringView blurView;
    final TextView hintView;
    final int position;

    ChildBlurClickListener(MsgBoardAdapter msgBoardAdapter, CommentDetailBean comment, BlurringView blurView,
                           TextView hintView, int position) {
        this.adapter = msgBoardAdapter;
        this.comment = comment;
        this.blurView = blurView;
        this.hintView = hintView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 被屏蔽时显示蒙层，否则走正常点击流程
        if (comment.isIs_child_blacked()) {
            blurView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            comment.setIs_child_blur_show(true);
        } else {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position);
            }
        }
    }
}
