/*
 * Success handler for the first tool-data request. A null result falls back to the bundled asset;
 * otherwise the payload is stored on the manager and its pending callback runs.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.GameTemplateBean;

import io.reactivex.functions.Consumer;

class DataLoadSuccessConsumer implements Consumer<Result<GameTemplateBean>> {

    final ToolsDataManager owner;

    DataLoadSuccessConsumer(ToolsDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Result<GameTemplateBean> showApiResult) throws Exception {
        if (showApiResult == null) {
            //如果网络接口拿不到数据就从本地数据取
            owner.loadFromAsset();
        } else {
            // If getData() is null, data stays null, and a later runWhenLoaded call requests the
            // data again.
            owner.data = showApiResult.getData();
            // 尝试回调
            if (owner.pendingCallback != null) {
                owner.pendingCallback.run();
            }
        }
    }
}
