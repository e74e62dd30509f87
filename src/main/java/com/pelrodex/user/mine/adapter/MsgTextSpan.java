/*
 * Clickable message-board text that, when a listener is set, reports the string fixed at
 * construction through onUserClick. It draws in t_5 with underline and shadow removed.
 */
package com.pelrodex.user.mine.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.user.R;

/**
 * 留言板 Text 点击
 */
class MsgTextSpan extends ClickableSpan {
    final MsgBoardAdapter adapter;
    final String text;

    MsgTextSpan(MsgBoardAdapter msgBoardAdapter, String text) {
        this.adapter = msgBoardAdapter;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onUserClick(text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //设置文本颜色
        ds.setColor(adapter.context.getResources().getColor(R.color.t_5));
        // 去掉下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
