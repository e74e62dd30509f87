/*
 * Stores the device id returned by the server in the UserSession singleton so later code can read
 * it. A response with no data leaves any earlier id unchanged.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.entity.DeviceIdBaseBean;

import io.reactivex.functions.Consumer;

class DeviceIdConsumer implements Consumer<Result<DeviceIdBaseBean.DeviceIdBean>> {

    final FeedBackActivity feedBackActivity;
    DeviceIdConsumer(FeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void accept(Result<DeviceIdBaseBean.DeviceIdBean> result) throws Exception {
        DeviceIdBaseBean.DeviceIdBean idBean = result.getData();
        if (idBean != null){
            // Overwrites any id set before; nothing here checks whether the new id is empty.
            UserSession.getInstance().setDeviceId(idBean.getDevice_id());
        }
    }
}
