/*
 * Loads area match history one page at a time through LolNetHelper. Requests run on the io
 * scheduler, and results arrive on the Android main thread at the consumer classes, which update
 * the inherited beginTime cursor. loadHistory resets the cursor and remembers the area, and
 * loadMore reuses both.
 */
package com.pelrodex.lol.history.presenter;

import com.pelrodex.lol.net.LolNetHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AreaHistoryPresenter extends BaseHistoryPresenter {

    private String areaId;

    @Override
    public void detach() {
        super.detach();
        // The area is cleared as well, so it does not outlive the detached view.
        areaId = null;
    }

    @Override
    public void loadHistory(String areaId, String seasonId, String matchType) {
        // The request is sent with a null cursor, and the first-page consumer then sets the cursor
        // from the last item it receives.
        beginTime = null;
        disposables.add(LolNetHelper.INSTANCE.getMatchAreaHistory(areaId, beginTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AreaHistoryFirstPageConsumer(this), new AreaHistoryFirstPageErrorConsumer(this)));
        // Only the area id is kept for loadMore, because seasonId and matchType are not used by
        // this presenter.
        this.areaId = areaId;
    }

    @Override
    public void loadMore() {
        disposables.add(LolNetHelper.INSTANCE.getMatchAreaHistory(areaId, beginTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AreaHistoryMorePageConsumer(this), new AreaHistoryMorePageErrorConsumer(this)));
    }
}
