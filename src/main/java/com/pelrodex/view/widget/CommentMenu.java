/*
 * Builds and shows a long-press popup for comment-style list items. The popup has a copy button
 * and a second button that reads report or delete. One CommentPopupWindow is created lazily and
 * reused, and every show method rewrites its texts, visibility and listeners before displaying it.
 * The bind methods add a long-click listener and a touch listener that stores the raw x of the
 * last ACTION_DOWN, so the popup opens near the finger. The action classes read context, menu and
 * listener from this object and close the shared popup.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.view.comment.CommentPopupWindow;

public class CommentMenu {
    Context context;
    /**
     * Shared by all show methods, so a value set by an earlier show stays unless the next one
     * overwrites it.
     */
    CommentPopupWindow menu;
    /**
     * Gets the item position when the user picks delete on their own item; while null, delete only
     * closes the popup.
     */
    ItemClickListener listener;
    /**
     * One value shared by every item bound through this instance, overwritten on each press.
     */
    int lastTouchX;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public CommentMenu(Context context) {
        this.context = context;
    }

    /**
     * Each show method calls this first, because the setters and the action classes dereference
     * menu.
     */
    private void ensureMenu() {
        if (this.menu == null) {
            this.menu = new CommentPopupWindow(this.context);
        }
    }

    /**
     * Both the label and ReportOrDeleteAction compare userId with the signed-in id, so a null
     * userId counts as another user's item.
     */
    private void showCommentMenu(View view, final String copyText, final String userId, final int position, int touchX) {
        ensureMenu();
        // The user's own items offer "delete" instead of "report"
        this.menu.setTexts("复制", (userId == null || !userId.equals(UserSession.getInstance().getUserId())) ? "举报" : "删除");
        // Copy is hidden for null or empty text, but its listener is still replaced.
        this.menu.setCopyVisible(!TextUtils.isEmpty(copyText));
        this.menu.setReportVisible(true);
        this.menu.setCopyListener(new CopyTextAction(this, copyText));
        this.menu.setReportListener(new ReportOrDeleteAction(this, userId, position));
        this.menu.showAtAnchor(this.context, view, touchX);
    }

    private void showReplyMenu(View view, String copyText, String content, String userId, int position, int touchX, String targetId, String userName) {
        ensureMenu();
        this.menu.setTexts("复制", (userId == null || !userId.equals(UserSession.getInstance().getUserId())) ? "举报" : "删除");
        this.menu.setCopyVisible(!TextUtils.isEmpty(copyText));
        this.menu.setReportVisible(true);
        this.menu.setCopyListener(new CopyCommentAction(this, copyText));
        this.menu.setReportListener(new ReportOrDeleteDetailAction(this, userId, position, userName, targetId, content));
        this.menu.showAtAnchor(this.context, view, touchX);
    }

    public void showCopyMenu(View view, String text) {
        ensureMenu();
        this.menu.setTexts("复制", "");
        // The comment, reply and detail menus set report visibility themselves.
        this.menu.setCopyVisible(true);
        this.menu.setReportVisible(false);
        this.menu.setCopyListener(new CopyCommentDialogAction(this, text));
        // No touch tracker feeds this menu, so it anchors at the view's own x.
        this.menu.showAtAnchor(this.context, view, (int) view.getX());
    }

    public void bindCommentMenu(View itemView, final String copyText, final String userId, final int position) {
        // The long click fires after ACTION_DOWN, so lastTouchX already holds this press's x;
        // returning true consumes the long press.
        itemView.setOnLongClickListener(v -> {
            showCommentMenu(itemView, copyText, userId, position, this.lastTouchX);
            return true;
        });
        // The tracker returns false, so touches still reach the view's own handling and the long
        // click can be detected.
        itemView.setOnTouchListener(new TouchXTracker(this));
    }

    public void bindReplyMenu(View itemView, final String copyText, final String content, final String userId, final int position, final String targetId, final String userName) {
        itemView.setOnLongClickListener(v -> {
            showReplyMenu(itemView, copyText, content, userId, position, this.lastTouchX, targetId, userName);
            return true;
        });
        itemView.setOnTouchListener(new TouchXCapture(this));
    }

    /**
     * Public and takes touchX from the caller, so it can be opened without bindDetailMenu.
     */
    public void showDetailMenu(View view, String copyText, String userId, int position, int touchX, String targetId, String userName) {
        ensureMenu();
        this.menu.setTexts("复制", (userId == null || !userId.equals(UserSession.getInstance().getUserId())) ? "举报" : "删除");
        this.menu.setCopyVisible(!TextUtils.isEmpty(copyText));
        this.menu.setReportVisible(true);
        this.menu.setCopyListener(new CopyReplyAction(this, copyText));
        // copyText doubles as the reported content, since this method has no separate content
        // argument.
        this.menu.setReportListener(new ReportOrDeleteReplyAction(this, userId, position, userName, targetId, copyText));
        this.menu.showAtAnchor(this.context, view, touchX);
    }

    public void bindDetailMenu(View itemView, final String copyText, final String userId, final int position, final String targetId, final String userName) {
        itemView.setOnLongClickListener(v -> {
            showDetailMenu(itemView, copyText, userId, position, this.lastTouchX, targetId, userName);
            return true;
        });
        itemView.setOnTouchListener(new TouchXRecorder(this));
    }

    /**
     * Takes no user id, so the second button always reads report and copy is shown even for empty
     * content.
     */
    public void showReportMenu(View view, String content, String userName, String targetId) {
        ensureMenu();
        this.menu.setTexts("复制", "举报");
        this.menu.setCopyVisible(true);
        this.menu.setReportVisible(true);
        this.menu.setCopyListener(new CopyCommentMenuAction(this, content));
        this.menu.setReportListener(new ReportDetailAction(this, userName, targetId, content));
        this.menu.showAtAnchor(this.context, view, (int) view.getX());
    }

    public void showRecommendMenu(View view, String text) {
        ensureMenu();
        this.menu.setTexts("复制", "举报");
        this.menu.setCopyVisible(true);
        this.menu.setReportVisible(true);
        this.menu.setCopyListener(new CopyCommentPopupAction(this, text));
        this.menu.setReportListener(new ReportSuccessAction(this));
        this.menu.showAtAnchor(this.context, view, (int) view.getX());
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
