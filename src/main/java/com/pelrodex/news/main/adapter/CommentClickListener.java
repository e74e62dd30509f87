/*
 * Handles taps in a list item's comment area by view id. The commenter avatar opens that user's
 * profile, and the hot comment passes its comment id to the holder. Both read the id from the
 * view's first tag.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.R;

class CommentClickListener implements View.OnClickListener {
    final NewsListBaseHolder holder;

    CommentClickListener(NewsListBaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.news_comment_header) {
            final Object oUserId = v.getTag(R.id.tag_first);
            // An untagged view is ignored rather than opening a profile with no user id.
            if (oUserId == null) {
                return;
            }
            String userId = (String) oUserId;
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            RouterUtil.openUserCenter(holder.activity, bundle);
        } else if (id == R.id.news_hot_comment) {
            final Object oCommentId = v.getTag(R.id.tag_first);
            if (oCommentId == null) {
                return;
            }
            String commentId = (String) oCommentId;
            holder.onCommentClick(commentId);
        }
    }
}
