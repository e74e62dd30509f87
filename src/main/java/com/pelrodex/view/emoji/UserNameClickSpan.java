/*
 * Click span that CommentTextFormatter places over the comment author's name. Tapping opens the
 * user center for the bean's author, and the name is drawn in the theme's t_5 colour with no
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
 * 用户名点击，跳转用户中心
 */
class UserNameClickSpan extends ClickableSpan {
    final CommentTextFormatter formatter;
    final CommentsReplyBean bean;
    final Context context;
    UserNameClickSpan(CommentTextFormatter commentTextFormatter, CommentsReplyBean bean, Context context) {
        this.formatter = commentTextFormatter;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        // Takes the author's id rather than the target's, which is what sets this span apart from
        // ToUserNameClickSpan.
        bundle.putString("user_id",bean.getUser_id());
        // Navigates from BaseActivity.currentActivity rather than from the tapped view, so a
        // current activity must be set when the span is clicked.
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is resolved from the stored context on each draw, so it follows that
        // context's theme.
        ds.setColor(ThemeUtils.resolveThemeColor(context, R.attr.t_5));
        ds.setUnderlineText(false);
    }
}
