/*
 * Applies the result of a message board clear request to MessageBoardRemindActivity, and only a
 * true result changes anything.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

class MessageBoardClearSuccessConsumer implements Consumer<Result<Boolean>> {

    final MessageBoardRemindActivity activity;

    MessageBoardClearSuccessConsumer(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> stringResult) throws Exception {
        Boolean isClearSuccess = stringResult.getData();
        // On true, the paging cursor goes back to "0" and the shared notices list is emptied and
        // handed to the adapter. The delete button is hidden and the empty state is shown, while
        // false leaves the screen unchanged.
        if (isClearSuccess) {
            activity.oldestId = "0";
            activity.notices.clear();
            activity.adapter.setNewData(activity.notices);
            activity.funcButton.setVisibility(View.GONE);
            activity.statusView.setEmptyAttention(R.drawable.no_data, activity.getResources().getString(R.string.my_empty_text));
            activity.statusView.displayEmpty();
        }
    }
}
