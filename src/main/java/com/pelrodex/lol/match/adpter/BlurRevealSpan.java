/*
 * Clickable text span inside a comment that either restores a blur overlay or forwards a content
 * click. On a click it checks the bean's own block flag first and then its child block flag. Only
 * when neither flag is set does it call the adapter's listener with clickBean. Its text is drawn
 * in a fixed resource color with no underline.
 */
package com.pelrodex.lol.match.adpter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.CommentBean;

class BlurRevealSpan extends ClickableSpan {
    final CommentListAdapter adapter;
    final CommentBean bean;
    final BlurringView blurView;
    final TextView textView;
    final BlurringView childBlurView;
    final TextView childTextView;
    final CommentBean clickBean;

    BlurRevealSpan(CommentListAdapter adapter, CommentBean bean, BlurringView blurView, TextView textView, BlurringView childBlurView, TextView childTextView, CommentBean clickBean) {
        super();
        this.adapter = adapter;
        this.bean = bean;
        this.blurView = blurView;
        this.textView = textView;
        this.childBlurView = childBlurView;
        this.childTextView = childTextView;
        this.clickBean = clickBean;
    }

    @Override
    public void onClick(View view) {
        // The order matters: a comment blocked at its own level re-shows the main overlay and
        // never reaches the child check. The invalidate call makes the blur redraw over the
        // current content.
        if (this.bean.isIs_blacked()) {
            this.bean.setIs_blur_show(true);
            this.blurView.setVisibility(View.VISIBLE);
            this.textView.setVisibility(View.VISIBLE);
            this.blurView.invalidate();
        } else if (this.bean.isIs_child_blacked()) {
            this.bean.setIs_child_blur_show(true);
            this.childBlurView.setVisibility(View.VISIBLE);
            this.childTextView.setVisibility(View.VISIBLE);
            this.childBlurView.invalidate();
        } else if (this.adapter.listener != null) {
            this.adapter.listener.onCommentContentClick(this.clickBean);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link color and underline first. Both are overridden
        // below, and any shadow layer is cleared.
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.t_6));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
