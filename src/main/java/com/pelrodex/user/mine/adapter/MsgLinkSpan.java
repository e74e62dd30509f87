/*
 * Clickable message-board text that passes the string given at construction to the adapter's
 * onUserClick. It draws in colour t_5 without underline or shadow.
 */
package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.user.R;

/**
 * 留言板文字点击
 */
class MsgLinkSpan extends ClickableSpan {
    final MsgBoardAdapter adapter;
    final String text;

    /**
     * text is what the listener receives; the caller chooses it, so it need not match the
     * characters the span covers.
     */
    MsgLinkSpan(MsgBoardAdapter msgBoardAdapter, String text) {
        this.adapter = msgBoardAdapter;
        this.text = text;
    }

    /**
     * Same onUserClick callback as MsgTextSpan; clicks do nothing while no listener is set.
     */
    @Override
    public void onClick(View widget) {
        if (adapter.listener != null) {
            adapter.listener.onUserClick(text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the same t_5 colour as MsgTextSpan, so both span kinds look alike.
        super.updateDrawState(ds);
        //设置文本颜色
        ds.setColor(adapter.context.getResources().getColor(R.color.t_5));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
