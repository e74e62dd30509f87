/*
 * Opens the author's user center when a comment's user area is tapped. The comment is found
 * through the position in the view's first tag, and the author's id is passed under "user_id".
 */
package com.pelrodex.zzq.chess.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.R;

class CommentUserClickListener implements View.OnClickListener {

    final ChessCommentAdapter adapter;

    CommentUserClickListener(ChessCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.tag_first);
        if (tag == null) return;
        // The cast unboxes an Integer, so a non-Integer first tag throws ClassCastException.
        int position = (int) tag;
        CommentDetailBean bean = adapter.getCommentAt(position);
        if(bean == null) return;
        String userId = bean.getUser_id();
        // A null or empty user id opens nothing, so the tap is ignored for such comments.
        if(TextUtils.isEmpty(userId)) return;
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.openUserCenter(adapter.activity, bundle);
    }
}
