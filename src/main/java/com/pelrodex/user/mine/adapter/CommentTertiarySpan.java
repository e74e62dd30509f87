/*
 * Clickable comment text drawn in colour t_3 without underline or shadow. A click reports its
 * captured row index to the MyCommentAdapter listener's onSecondaryAction, the same callback
 * CommentSecondarySpan uses.
 */
package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.user.R;

/**
 * 评论内容点击 ClickableSpan (tertiary)
 */
class CommentTertiarySpan extends ClickableSpan {
    final MyCommentAdapter adapter;
    final int position;

    CommentTertiarySpan(MyCommentAdapter myCommentAdapter, int i) {
        this.adapter = myCommentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View widget) {
        if (adapter.listener != null) {
            adapter.listener.onSecondaryAction(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour differs from CommentSecondarySpan: t_3 here, t_5 there.
        super.updateDrawState(ds);
        //设置文本颜色T3
        ds.setColor(adapter.context.getResources().getColor(R.color.t_3));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
