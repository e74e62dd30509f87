/*
 * Picks the long-press menu for a comment and creates the adapter's shared CommentMenu on first
 * use. Comments with no user id get the recommend menu. Comments whose user id differs from
 * UserSession's current id get the report menu. The current user's own comments get the copy menu.
 */
package com.pelrodex.zzq.chess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.widget.CommentMenu;
import com.pelrodex.zzq.R;

class CommentLongClickListener implements View.OnLongClickListener {

    final ChessCommentAdapter adapter;

    CommentLongClickListener(ChessCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        Object tag = view.getTag(R.id.tag_first);
        // A missing tag, missing comment or blacked comment returns false, leaving the long press
        // unconsumed and showing no menu.
        if (tag == null) return false;
        int position = (int) tag;
        CommentDetailBean bean = adapter.getCommentAt(position);
        if(bean == null) return false;
        if (bean.isIs_blacked()) return false;
        // The menu is stored on the adapter, so later long presses on any row reuse the same
        // instance.
        if(adapter.menuDialog == null) {
            adapter.menuDialog = new CommentMenu(adapter.activity);
        }
        String uId = bean.getUser_id();
        String content = bean.getContent();
        if(TextUtils.isEmpty(uId)) {
            adapter.menuDialog.showRecommendMenu(view, content);
            return false;
        }

        // uId is non-empty here, so equals is safe to call on it; a null session id simply counts
        // as a different user.
        if(!uId.equals(UserSession.getInstance().getUserId())) {
            adapter.menuDialog.showReportMenu(view, content, bean.getUser_name(), bean.getId());
            return false;
        }
        // Only this path reports the long press as consumed; the recommend and report paths return
        // false after showing their menus.
        adapter.menuDialog.showCopyMenu(view, content);
        return true;
    }
}
