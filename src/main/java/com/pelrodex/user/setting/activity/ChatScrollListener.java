/*
 * Loads older chat messages when the user scrolls to the top of the list and stops. It uses the
 * activity's loading and hasMore flags to avoid duplicate or needless requests.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;
import android.widget.AbsListView;


class ChatScrollListener implements AbsListView.OnScrollListener {
    final FeedBackChatActivity feedBackChatActivity;

    ChatScrollListener(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling has stopped (state 0 is SCROLL_STATE_IDLE), the first row is
        // visible, no load is running and more pages exist.
        if (scrollState == 0 && view.getFirstVisiblePosition() == 0 && !this.feedBackChatActivity.loading && this.feedBackChatActivity.hasMore) {
            this.feedBackChatActivity.loadMoreProgress.setVisibility(View.VISIBLE);
            // Set before the request so further idle events at the top can't start a second load;
            // ChatLoadErrorConsumer resets it on failure.
            this.feedBackChatActivity.loading = true;
            if (this.feedBackChatActivity.messages != null && this.feedBackChatActivity.messages.size() > 0) {
                // The oldest shown message's id becomes the page key. For example, if messages[0]
                // has id "57", the next request asks for the page keyed by "57".
                this.feedBackChatActivity.currentPage = this.feedBackChatActivity.messages.get(0).getId();
                feedBackChatActivity.loadChatList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
