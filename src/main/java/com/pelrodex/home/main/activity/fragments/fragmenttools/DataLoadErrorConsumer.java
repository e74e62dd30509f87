/*
 * Error handler for the tool-data request. It falls back to the bundled asset JSON through
 * loadFromAsset, which then runs any pending callback.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import io.reactivex.functions.Consumer;

class DataLoadErrorConsumer implements Consumer<Throwable> {

    final ToolsDataManager owner;

    DataLoadErrorConsumer(ToolsDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //如果网络接口拿不到数据就从本地数据取
        owner.loadFromAsset();
    }
}
