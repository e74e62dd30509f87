/*
 * Click span that CommentTextFormatter places over the reply target's name. Tapping opens the user
 * center for the bean's target user, and the name is drawn in the theme's t_5 colour with no
 * underline.
 */
package com.pelrodex.view.emoji;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.view.R;
import com.pelrodex.view.comment.entity.CommentsReplyBean;

/**
 * 回复点击
 */
class ToUserNameClickSpan extends ClickableSpan {
    final CommentTextFormatter formatter;
    final CommentsReplyBean bean;
    final Context context;
    ToUserNameClickSpan(CommentTextFormatter commentTextFormatter, CommentsReplyBean bean, Context context) {
        this.formatter = commentTextFormatter;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        // Takes the target's id rather than the author's, which is what sets this span apart from
        // UserNameClickSpan.
        bundle.putString("user_id", bean.getTo_user_id());
        // Navigates from BaseActivity.currentActivity rather than from the tapped view, so a
        // current activity must be set when the span is clicked.
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is resolved from the stored context on each draw, so it follows that
        // context's theme.
        ds.setColor(ThemeUtils.resolveThemeColor(context,R.attr.t_5));
        ds.setUnderlineText(false);
    }
}
