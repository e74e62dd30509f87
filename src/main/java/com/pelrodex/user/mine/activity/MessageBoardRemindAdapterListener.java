/*
 * Keeps the message-board activity for ArticleRemindAdapter callbacks but declares no listener
 * methods of its own.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.user.mine.adapter.ArticleRemindAdapter;

public final class MessageBoardRemindAdapterListener implements ArticleRemindAdapter.ArticleRemindListener {

    private final MessageBoardRemindActivity activity;

    public MessageBoardRemindAdapterListener(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }


}
