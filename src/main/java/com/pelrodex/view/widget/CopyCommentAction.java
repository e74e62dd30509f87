/*
 * Copy button handler: logs an analytics event, puts the stored text on the clipboard, shows a
 * confirmation toast and closes the host's shared popup, which ensureMenu has created before this
 * can run.
 */
package com.pelrodex.view.widget;

import app.device.Analytics;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.CommentPopupWindow;

class CopyCommentAction implements CommentPopupWindow.CommentPopupAction {
    final CommentMenu host;
    final String text;

    CopyCommentAction(CommentMenu host, String text) {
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
