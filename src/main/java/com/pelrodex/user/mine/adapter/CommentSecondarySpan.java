/*
 * Clickable comment text that reports its captured row index to the MyCommentAdapter listener's
 * onSecondaryAction. It draws in colour t_5 without underline or shadow.
 */
package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.user.R;

/**
 * 评论内容点击 ClickableSpan (secondary)
 */
class CommentSecondarySpan extends ClickableSpan {
    final MyCommentAdapter adapter;
    final int position;

    /**
     * The position is captured when the span is built, so it stays the index from that bind even
     * if rows later move.
     */
    CommentSecondarySpan(MyCommentAdapter myCommentAdapter, int i) {
        this.adapter = myCommentAdapter;
        this.position = i;
    }

    /**
     * Reports onSecondaryAction, unlike CommentClickSpan's onPrimaryAction; ignored while no listener
     * is set.
     */
    @Override
    public void onClick(View widget) {
        if (adapter.listener != null) {
            adapter.listener.onSecondaryAction(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super first, then the colour and decoration below override its link defaults.
        super.updateDrawState(ds);
        //设置文本颜色T5
        ds.setColor(adapter.context.getResources().getColor(R.color.t_5));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
