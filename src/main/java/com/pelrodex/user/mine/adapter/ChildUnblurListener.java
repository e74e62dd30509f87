/*
 * Uncovers a blocked second-level comment once. A click hides its blur overlay and hint, clears
 * the bean's child blur-shown flag, and shows a toast saying that another click restores the
 * overlay.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;

/**
 * 留言屏蔽内容显示一次
 */
class ChildUnblurListener implements View.OnClickListener {
    final MsgBoardAdapter adapter;
    final BlurringView blurView;
    final TextView hintView;
    final CommentDetailBean comment;

    ChildUnblurListener(MsgBoardAdapter msgBoardAdapter, BlurringView blurView, TextView hintView, CommentDetailBean comment) {
        this.adapter = msgBoardAdapter;
        this.blurView = blurView;
        this.hintView = hintView;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        blurView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);

        // Only the child flag is cleared; the top-level is_blur_show is left unchanged.
        comment.setIs_child_blur_show(false);
        ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
    }
}
