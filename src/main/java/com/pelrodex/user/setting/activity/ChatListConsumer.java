/*
 * Delivers a loaded page of feedback chat messages to FeedBackChatActivity.handleChatResult, which
 * receives both the unwrapped list and the full Result.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.FeedBackChatBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ChatListConsumer implements Consumer<Result<List<FeedBackChatBean>>> {

    final FeedBackChatActivity feedBackChatActivity;
    ChatListConsumer(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public void accept(Result<List<FeedBackChatBean>> result) throws Exception {
        // Passes the whole Result along with its data, so the activity can read fields beyond the
        // list itself.
        feedBackChatActivity.handleChatResult(result.getData(),result);
    }
}
