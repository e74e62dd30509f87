package com.pelrodex.view.emoji;

import com.pelrodex.view.inputedit.entity.SendCommentInfo;

/**
 * Submit callbacks from the input view: one for a full comment, one for plain text.
 */
public interface EmojiSendCallback {
    /**
     * 提交评论信息
     * @param info
     */
    void onCommentSubmit(SendCommentInfo info);

    /**
     * 提交输入的文本
     * @param content
     */
    void onTextSubmit(String content);
}
