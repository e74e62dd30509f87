/*
 * Click handler for the overlay over a comment's child content. It hides that blur view and its
 * caption, clears the bean's child blur-show flag and shows a toast, in the same way as the
 * top-level hide handler.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.match.entity.CommentBean;

class ChildBlurHideListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final BlurringView blurView;
    final TextView textView;
    final CommentBean bean;

    ChildBlurHideListener(CommentListAdapter adapter, BlurringView blurView, TextView textView, CommentBean bean) {
        this.adapter = adapter;
        this.blurView = blurView;
        this.textView = textView;
        this.bean = bean;
    }

    @Override
    public void onClick(View it) {
        this.blurView.setVisibility(View.GONE);
        this.textView.setVisibility(View.GONE);
        // Only the child flag changes; the bean's own blur-show flag keeps its value.
        this.bean.setIs_child_blur_show(false);
        ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
    }
}
