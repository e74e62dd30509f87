/*
 * Stores the string list from the reply as activity.ownedPieceNames, replacing any earlier list; a
 * null payload is stored as null.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class LolRecLibraryTagsConsumer implements Consumer<Result<List<String>>> {
    final LolRecLibraryActivity activity;
    LolRecLibraryTagsConsumer(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Result<List<String>> listResult) throws Exception {
        activity.ownedPieceNames = listResult.getData();
    }
}
