/*
 * On a load failure, stops both the refresh and load-more animations. It then shows the no-network
 * view for NetException and the default failure view for anything else.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class LolMyLibraryErrorHandler implements Consumer<Throwable> {
    final LolMyLibraryActivity activity;
    LolMyLibraryErrorHandler(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Both animations are finished because the failed call may have come from either gesture.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        if (throwable instanceof NetException) {//错误显示
            activity.statusView.displayNoNet();
        } else {
            activity.statusView.showFailedDefault();
        }
    }
}
