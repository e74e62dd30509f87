/*
 * Opens a tag info screen for the comment shown in CommentDetailActivity, passing the comment
 * author's user id under "chess_id" and its card label under "param_tag" through the router.
 */
package com.pelrodex.news.detail.view;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;

class CommentDetailTagClickListener implements View.OnClickListener {

    final CommentDetailActivity activity;

    CommentDetailTagClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception, including a NullPointerException when the view model or its comment bean
        // is not set, is printed and the click does nothing.
        try {
            String uid = activity.detailViewModel.commentDetailBean.getUser_id();
            String tag = activity.detailViewModel.commentDetailBean.getCard_label();
            Bundle data = new Bundle();
            data.putString("chess_id", uid);
            data.putString("param_tag", tag);
            RouterUtil.navigate(activity, RouterConfig.routerHostBlzz, "/cocTagInfo", data);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
