/*
 * Report button handler that always reports, with no check of who wrote the item. When the network
 * is available it closes the popup. It then opens the report page with the target's name, id and
 * content, or the login page when no user is signed in. Offline, nothing happens and the popup
 * stays open.
 */
package com.pelrodex.view.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.CommentPopupWindow;

class ReportDetailAction implements CommentPopupWindow.CommentPopupAction {
    final CommentMenu host;
    final String targetUserName;
    final String targetId;
    final String content;

    ReportDetailAction(CommentMenu host, String targetUserName, String targetId, String content) {
        this.host = host;
        this.targetUserName = targetUserName;
        this.targetId = targetId;
        this.content = content;
    }

    @Override
    public void onAction() {
        if (NetworkUtil2.isNetworkAvailable(this.host.context)) {
            this.host.menu.dismiss();
            if (UserSession.getInstance().isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("param_report_game_alias", AppStateUtil.getSignature());
                bundle.putString("param_report_tpe", "1");
                bundle.putString("param_target_user_name", this.targetUserName);
                bundle.putString("param_target_id", this.targetId);
                bundle.putString("param_content", this.content);
                // The context is cast to FragmentActivity, so the menu must be built with one; any
                // other context throws ClassCastException.
                RouterUtil.start(
                        (FragmentActivity) this.host.context, "com.pelrodex.user.mine.activity.ReportDetailActivity",
                        bundle);
                // Stops the login branch below from also running.
                return;
            }
            // Reporting requires a signed-in user
            ActivityUtil.openLoginPage(
                    (FragmentActivity) this.host.context);
        }
    }
}
