/*
 * A span whose click does nothing. It paints a run of text in colour t_1 with no underline or
 * shadow, using the ClickableSpan drawing hooks.
 */
package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.user.R;

/**
 * 占位点击 ClickableSpan 可颜色设置
 */
class PlaceholderSpan extends ClickableSpan {
    final MyCommentAdapter adapter;

    PlaceholderSpan(MyCommentAdapter myCommentAdapter) {
        this.adapter = myCommentAdapter;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first, so the colour and decoration set below override the link styling it
        // applies.
        super.updateDrawState(ds);
        //设置文本颜色T1
        ds.setColor(adapter.context.getResources().getColor(R.color.t_1));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
