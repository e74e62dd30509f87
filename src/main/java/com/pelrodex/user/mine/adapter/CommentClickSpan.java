package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.user.R;

/**
 * 评论内容点击 ClickableSpan (position)
 */
class CommentClickSpan extends ClickableSpan {
    final MyCommentAdapter adapter;
    final int position;

    CommentClickSpan(MyCommentAdapter myCommentAdapter, int i) {
        this.adapter = myCommentAdapter;
        this.position = i;
    }

    /**
     * Reports the primary action for the row index fixed at construction; does nothing without a
     * listener.
     */
    @Override
    public void onClick(View widget) {
        if (adapter.listener != null) {
            adapter.listener.onPrimaryAction(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Same t_5 styling as CommentSecondarySpan; only the callback differs.
        super.updateDrawState(ds);
        //设置文本颜色T5
        ds.setColor(adapter.context.getResources().getColor(R.color.t_5));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
