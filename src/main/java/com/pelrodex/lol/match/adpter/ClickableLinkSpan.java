/*
 * Clickable span that passes its stored text to the user-click callback of the adapter's listener.
 * It draws that text in a fixed resource color with no underline or shadow.
 */
package com.pelrodex.lol.match.adpter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.lol.R;

class ClickableLinkSpan extends ClickableSpan {
    final CommentListAdapter adapter;
    final String text;

    ClickableLinkSpan(CommentListAdapter adapter, String text) {
        super();
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // The listener is read from the adapter on each click, so a listener set after the span
        // was built is still used.
        if (adapter.listener != null) {
            adapter.listener.onUserClick(this.text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.t_5));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
