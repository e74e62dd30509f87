/*
 * Handles the result of a clear-all request for messages: when the server returns true, the paging
 * id, list, adapter, action button and status view all return to the empty state.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

class BrawlStarMessageClearConsumer implements Consumer<Result<Boolean>> {
    final BrawlStarMessageActivity activity;

    BrawlStarMessageClearConsumer(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> booleanResult) throws Exception {
        // A false result leaves the screen unchanged, and getData() is unboxed here, so a null
        // value throws.
        if (booleanResult.getData()) {
            activity.lastMessageId = "0";
            activity.messages.clear();
            // Handing the now-empty list back to the adapter makes it redraw with no rows.
            activity.adapter.setNewData(activity.messages);
            activity.funcButton.setVisibility(View.GONE);
            activity.statusView.setEmptyAttention(R.drawable.no_data, activity.getResources().getString(R.string.my_empty_text));
            activity.statusView.showEmpty();
        }
    }
}
