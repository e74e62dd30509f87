/*
 * Success handler for a tool-data refresh. It stores the new payload, clears the cached entries,
 * sets state to 3, and then runs the pending callback followed by onDone.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.GameTemplateBean;

import io.reactivex.functions.Consumer;

class NetDataConsumer implements Consumer<Result<GameTemplateBean>> {

    final ToolsDataManager owner;
    final Runnable onDone;

    NetDataConsumer(ToolsDataManager owner, Runnable onDone) {
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override
    public void accept(Result<GameTemplateBean> templateBeanResult) throws Exception {
        // A null result returns early: neither callback runs, and state is unchanged.
        if (templateBeanResult == null) {
            return;
        }
        owner.data = templateBeanResult.getData();
        // Clearing entries makes the next getEntries call rebuild from the new data.
        owner.entries = null;
        owner.state = 3;
        if (owner.pendingCallback != null) {
            owner.pendingCallback.run();
        }
        onDone.run();
    }
}
