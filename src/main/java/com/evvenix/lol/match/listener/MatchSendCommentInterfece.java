/*
 * Single callback that passes a CommentBean to whatever sends the comment.
 */
package com.evvenix.lol.match.listener;

import com.evvenix.module.sns.topic.bean.CommentBean;

public interface MatchSendCommentInterfece {
    void doSendComment(CommentBean commentBean);
}
