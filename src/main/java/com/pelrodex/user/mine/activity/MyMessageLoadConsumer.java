/*
 * Handles a successful message-list response: any loading or error overlay is removed before the
 * whole result, unchecked, is passed to the activity's onMessagesLoaded.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyMessageBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class MyMessageLoadConsumer implements Consumer<Result<List<MyMessageBean>>> {

    final MyMessageActivity activity;

    MyMessageLoadConsumer(MyMessageActivity a) {
        activity = a;
    }

    @Override
    public void accept(Result<List<MyMessageBean>> result) throws Exception {
        activity.loadStatusView.removeStateViews();
        activity.onMessagesLoaded(result);
    }
}
