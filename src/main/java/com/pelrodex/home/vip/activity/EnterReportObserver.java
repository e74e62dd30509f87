/*
 * Success handler for VipIntroduceActivity.reportEnter. It only writes an info log under the tag
 * "pk" and ignores the returned Result.
 */
package com.pelrodex.home.vip.activity;

import android.util.Log;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class EnterReportObserver implements Consumer<Result<String>> {
    final VipIntroduceActivity activity;

    EnterReportObserver(VipIntroduceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Result<String> result) throws Exception {
        Log.i("pk", "accept: ");
    }
}
