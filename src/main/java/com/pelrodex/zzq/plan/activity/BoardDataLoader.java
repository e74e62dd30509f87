/*
 * When run, it builds the share image on the io scheduler through LolBoardShareImageSource. It
 * hands the result, or the error, to the LolBoardShare consumers on the main thread.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

class BoardDataLoader implements Runnable {
    final LolBoardActivity activity;

    BoardDataLoader(LolBoardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // The subscription is added to activity.disposables, so disposing that container cancels
        // the work.
        activity.disposables.add(Observable.create(new LolBoardShareImageSource(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LolBoardShareConsumer(this), new LolBoardShareErrorConsumer(this)));
    }
}
