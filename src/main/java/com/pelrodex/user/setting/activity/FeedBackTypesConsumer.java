/*
 * Forwards the loaded feedback type list to FeedBackActivity.onTypesLoaded.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.FeedBackTypeBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class FeedBackTypesConsumer implements Consumer<Result<List<FeedBackTypeBean>>> {

    final FeedBackActivity feedBackActivity;
    FeedBackTypesConsumer(FeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void accept(Result<List<FeedBackTypeBean>> result) throws Exception {
        // The data is passed on unchecked, so onTypesLoaded receives null or an empty list when
        // the server returns none.
        feedBackActivity.onTypesLoaded(result.getData());
    }
}
