/*
 * Second-button handler for showCommentMenu. For another user's item, or one with a null user id,
 * it logs an analytics event and shows a success toast when online. For the user's own item it
 * passes the position to the host's listener. The popup is closed in every case.
 */
package com.pelrodex.view.widget;

import app.device.Analytics;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.CommentPopupWindow;

class ReportOrDeleteAction implements CommentPopupWindow.CommentPopupAction {
    final CommentMenu host;
    final String userId;
    final int position;

    ReportOrDeleteAction(CommentMenu host, String userId, int position) {
        this.host = host;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onAction() {
        // Someone else's item is reported, the user's own item is deleted
        if (this.userId == null || !this.userId.equals(UserSession.getInstance().getUserId())) {
            Analytics.onEvent(this.host.context, "b_zx_recommend_more_report");
            if (NetworkUtil2.isNetworkAvailable(this.host.context)) {
                ToastUtil.showToast(this.host.context, "举报成功");
            }
        } else if (this.host.listener != null) {
            // Nothing is removed here; the listener decides what deleting the item at this
            // position means.
            this.host.listener.onItemClick(this.position);
        }
        this.host.menu.dismiss();
    }
}
