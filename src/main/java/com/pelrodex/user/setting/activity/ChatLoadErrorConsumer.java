/*
 * Handles a failed chat-list load in one of two ways, depending on whether any messages are
 * already on screen.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import io.reactivex.functions.Consumer;

class ChatLoadErrorConsumer implements Consumer<Throwable> {

    final FeedBackChatActivity feedBackChatActivity;
    ChatLoadErrorConsumer(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // With no messages yet, the whole screen switches to the failed state, whose retry is
        // ChatRefreshClickListener.
        if (feedBackChatActivity.messages == null || feedBackChatActivity.messages.size() == 0){
            feedBackChatActivity.statusView.showFailedDefault();
        }else {
            // With messages shown, only the load-more spinner is hidden, and loading is reset so
            // ChatScrollListener can try the next page again.
            feedBackChatActivity.loadMoreProgress.setVisibility(View.GONE);
            feedBackChatActivity.loading = false;
        }
    }
}
