/*
 * Stores the response's list of strings as the activity's ownedPieceNames by reference. No view is
 * refreshed here, so the names take effect only where the activity next reads that field.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class LolLibraryListSuccess implements Consumer<Result<List<String>>> {

    final LolMyLibraryActivity activity;

    LolLibraryListSuccess(LolMyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<String>> listResult) throws Exception {
        this.activity.ownedPieceNames = listResult.getData();
    }
}
