/*
 * Error handler for the cached-tab request. It ignores the error and leaves the network request to
 * decide what the screen shows.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import io.reactivex.functions.Consumer;

class TabErrorConsumer implements Consumer<Throwable> {
    TabErrorConsumer(FragmentMessage owner) {
        this.owner = owner;
    }

    final FragmentMessage owner;

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
