/*
 * Makes a run of comment text clickable. When the comment is blocked, a click shows its blur
 * overlay and hint instead of acting; otherwise it reports the row to the adapter's item listener.
 * The top-level blocked flag is checked before the child flag, so when both are set only the
 * parent overlay appears. The is_blur_show flags it sets on the bean record that the overlay is
 * now showing for that data item.
 */
package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.user.R;
import com.pelrodex.view.comment.entity.CommentDetailBean;

/**
 * 某个留言 SpannableString 的文字点击处理
 */
class BlurToggleSpan extends ClickableSpan {
    final MsgBoardAdapter adapter;
    final CommentDetailBean comment;
    final BlurringView blurView;
    final TextView hintView;
    final BlurringView childBlurView;
    final TextView childHintView;
    final int position;

    BlurToggleSpan(MsgBoardAdapter msgBoardAdapter, CommentDetailBean comment,
                   BlurringView blurView, TextView hintView, BlurringView childBlurView, TextView childHintView,
                   int position) {
        this.adapter = msgBoardAdapter;
        this.comment = comment;
        this.blurView = blurView;
        this.hintView = hintView;
        this.childBlurView = childBlurView;
        this.childHintView = childHintView;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        // 被屏蔽时显示蒙层，否则走正常点击流程
        if (comment.isIs_blacked()) {
            comment.setIs_blur_show(true);
            blurView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            // The blur view was just made visible, so it is asked to redraw its content.
            blurView.invalidate();
        } else if (comment.isIs_child_blacked()) {
            comment.setIs_child_blur_show(true);
            childBlurView.setVisibility(View.VISIBLE);
            childHintView.setVisibility(View.VISIBLE);
            childBlurView.invalidate();
        } else {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first, so the colour, underline and shadow set below override the defaults it
        // applies. The text draws in colour t_6 rather than as a styled link.
        super.updateDrawState(ds);
        //设置文本颜色
        ds.setColor(adapter.context.getResources().getColor(R.color.t_6));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
