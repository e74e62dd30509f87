/*
 * Handles the copy button for showDetailMenu: records an analytics event, copies the text to the
 * clipboard, confirms with a toast and dismisses the popup owned by the host.
 */
package com.pelrodex.view.widget;

import app.device.Analytics;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.CommentPopupWindow;

class CopyReplyAction implements CommentPopupWindow.CommentPopupAction {
    final CommentMenu host;
    final String text;

    CopyReplyAction(CommentMenu host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onAction() {
        Analytics.onEvent(this.host.context, "b_zx_recommend_more_copy");
        SystemUtil2.copyToClipboard(this.host.context, this.text);
        ToastUtil.showToast(this.host.context, "复制成功");
        this.host.menu.dismiss();
    }
}
