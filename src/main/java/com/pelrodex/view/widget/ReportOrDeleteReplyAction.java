/*
 * Second-button handler for showDetailMenu, where the reported content is the item's copy text.
 * Items by other users, or with a null user id, are logged to analytics. When online, a signed-in
 * user is sent to the report page with name, id and content, and a signed-out user to the login
 * page. On the user's own item, the host's listener receives the position.
 */
package com.pelrodex.view.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.device.Analytics;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.CommentPopupWindow;

class ReportOrDeleteReplyAction implements CommentPopupWindow.CommentPopupAction {
    final CommentMenu host;
    final String userId;
    final int position;
    final String userName;
    final String targetId;
    final String content;

    ReportOrDeleteReplyAction(CommentMenu host, String userId, int position, String userName,
            String targetId, String content) {
        this.host = host;
        this.userId = userId;
        this.position = position;
        this.userName = userName;
        this.targetId = targetId;
        this.content = content;
    }

    @Override
    public void onAction() {
        // Same author test as the label in showDetailMenu, so the action always agrees with the
        // word shown on the button.
        if (userId == null || !userId.equals(UserSession.getInstance().getUserId())) {
            Analytics.onEvent(host.context, "b_zx_recommend_more_report");
            if (NetworkUtil2.isNetworkAvailable(host.context)) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param_report_game_alias", AppStateUtil.getSignature());
                    bundle.putString("param_report_tpe", "1");
                    bundle.putString("param_target_user_name", userName);
                    bundle.putString("param_target_id", targetId);
                    bundle.putString("param_content", content);
                    // Casting host.context to FragmentActivity throws if the menu was created with
                    // any other kind of context.
                    RouterUtil.start(
                            (FragmentActivity) host.context, "com.pelrodex.user.mine.activity.ReportDetailActivity",
                            bundle);
                } else {
                    ActivityUtil.openLoginPage(
                            (FragmentActivity) host.context);
                    // Leaves before the dismiss below, so only this login path keeps the popup
                    // open; offline taps and finished reports close it.
                    return;
                }
            }
        } else if (host.listener != null) {
            host.listener.onItemClick(position);
        }
        host.menu.dismiss();
    }
}
