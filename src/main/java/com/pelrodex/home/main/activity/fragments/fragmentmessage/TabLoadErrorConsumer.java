/*
 * Error handler for the network tab request. If no pages exist yet, it shows the failure view;
 * otherwise it removes the status views and keeps the pages already built, such as those built
 * from cache.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import io.reactivex.functions.Consumer;

class TabLoadErrorConsumer implements Consumer<Throwable> {
    TabLoadErrorConsumer(FragmentMessage owner) {
        this.owner = owner;
    }

    final FragmentMessage owner;

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (owner.pagerAdapter.fragments.size() == 0) {
            owner.statusView.showFailedDefault();
        } else {
            owner.statusView.removeStateViews();
        }
    }
}
