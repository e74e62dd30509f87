/*
 * Error handler for a FragmentLinshen load: it stops the load-more indicator and shows the failed
 * view, whose retry click calls loadLinshen.
 */
package com.pelrodex.lol.activitys.activitysucai;

class LinshenErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FragmentLinshen fragment;

    LinshenErrorConsumer(FragmentLinshen fragment) {
        this.fragment = fragment;
    }

    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishLoadMore();
        fragment.loadStatusView.showFailed();
    }
}
