/*
 * Retry action for the chat screen: it resets paging to "0" and reloads the chat list from the
 * start.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

class ChatRefreshClickListener implements View.OnClickListener {

    final FeedBackChatActivity feedBackChatActivity;
    ChatRefreshClickListener(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // "0" is the page key for a fresh load; later pages use the id of the oldest message (see
        // ChatScrollListener).
        feedBackChatActivity.currentPage = "0";
        feedBackChatActivity.loadChatList();
    }
}
