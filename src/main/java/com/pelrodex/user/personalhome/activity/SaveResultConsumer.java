/*
 * Handles a save response for the gaming-information detail activity. A null result or payload is
 * ignored, any present payload triggers an event bus post, and a successful one also shows a
 * save-success toast and passes the activity to ActivityUtil.finishWithResult.
 */
package com.pelrodex.user.personalhome.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.eventbus.PlaceholderEvent;
import com.pelrodex.user.personalhome.bean.CommonSuccessBean;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

class SaveResultConsumer implements Consumer<Result<CommonSuccessBean>> {

    final GamingInformationDetailActivity activity;

    SaveResultConsumer(GamingInformationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommonSuccessBean> result) throws Exception {
        if (result == null) return;
        CommonSuccessBean data = result.getData();
        if (data == null) return;
        // Posted whenever data is present, even when is_success is false.
        EventBus.getDefault().post(new PlaceholderEvent());
        if (data.isIs_success()) {
            ToastUtil.showToast("保存成功");
            // The 1001 code and null data go to ActivityUtil unchanged.
            ActivityUtil.finishWithResult(this.activity, 1001, null);
        }
    }
}
