/*
 * Error handler for a tool refresh that only prints the trace. State is unchanged, and the refresh
 * callback never runs.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import io.reactivex.functions.Consumer;

class PrintErrorConsumer implements Consumer<Throwable> {

    final ToolsDataManager owner;

    PrintErrorConsumer(ToolsDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
