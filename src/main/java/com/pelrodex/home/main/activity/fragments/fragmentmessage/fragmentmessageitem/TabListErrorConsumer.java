/*
 * On a failed network page, ends any refresh or load-more animation as unsuccessful. It shows the
 * default failure view only when the message adapter's getItems2 list is empty, so loaded rows
 * stay visible.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

class TabListErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FragmentMessageItem fragment;

    TabListErrorConsumer(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        if (fragment.messageAdapter.getItems2().size() == 0) {
            fragment.loadStatusView.showFailedDefault();
        }
    }
}
