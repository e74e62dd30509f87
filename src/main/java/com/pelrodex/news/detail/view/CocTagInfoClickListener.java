/*
 * Click handler that opens the /cocTagInfo route on the routerHostBlzz host, passing the reply
 * author's user id and card label from the bean.
 */
package com.pelrodex.news.detail.view;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.entity.CommentsReplyBean;

class CocTagInfoClickListener implements View.OnClickListener {
    final CommentDetailReplyAdapter adapter;
    final CommentsReplyBean bean;

    CocTagInfoClickListener(CommentDetailReplyAdapter adapter, CommentsReplyBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The bundle keys must match the keys the routed screen looks up, so renaming either
        // breaks the hand-off.
        Bundle bundle = new Bundle();
        bundle.putString("chess_id", bean.getUser_id());
        bundle.putString("param_tag", bean.getCard_label());
        // Navigation uses the adapter's activity as its context, so the adapter must have one when
        // the click arrives.
        RouterUtil.navigate(adapter.activity, RouterConfig.routerHostBlzz, "/cocTagInfo", bundle);
    }
}
