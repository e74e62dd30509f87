/*
 * Sends the typed reply for the comment at the holder's position in the activity's list.
 */
package com.pelrodex.user.mine.activity;

import android.text.TextUtils;

import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.user.mine.entity.MyCommentBean;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentReplySender implements OnSendCommontListner {

    final CommentSendListener holder;
    final SendCommentInfo info;

    CommentReplySender(CommentSendListener a, SendCommentInfo i) {
        holder = a;
        info = i;
    }

    @Override
    public void sendCommont() {
        MyCommentBean comment = holder.activity.comments.get(holder.position);
        String comment_id;
        String parent_id = comment.getParent_id();
        // An empty or "0" parent id marks a top-level comment, which is its own root: parent "0"
        // with id "57" gives "57", while parent "12" gives "12".
        if (TextUtils.isEmpty(parent_id) || "0".equals(parent_id)) {
            comment_id = comment.getId();
        } else {
            comment_id = parent_id;
        }
        String dynamic = comment.getTopic_is_dynamic();
        // Topic flag "4" routes to the circle reply and anything else to the news reply; the two
        // calls take their ids in different orders.
        if ("4".equals(dynamic)) {
            holder.activity.replyCircleComment(info.getContent(), comment_id, comment.getTopic_id(), comment.getId(), comment.getUser_id(), comment.getGame_alias());
        } else {
            holder.activity.replyNewsComment(info.getContent(), comment_id, comment.getId(), comment.getUser_id(), comment.getTopic_id(), comment.getGame_alias());
        }
    }
}
