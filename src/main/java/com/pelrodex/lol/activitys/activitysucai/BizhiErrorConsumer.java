/*
 * Error handler for a FragmentBizhi load: it stops the load-more indicator and shows the failed
 * view, whose retry click calls loadBizhi again.
 */
package com.pelrodex.lol.activitys.activitysucai;

class BizhiErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FragmentBizhi fragment;

    BizhiErrorConsumer(FragmentBizhi fragment) {
        this.fragment = fragment;
    }

    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishLoadMore();
        fragment.loadStatusView.showFailed();
    }
}
