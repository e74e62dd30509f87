/*
 * Success callback for the account-deletion request on LogOffEndActivity. It closes the loading
 * dialog and shows a failure toast for a null result, null data or a false flag. On success it
 * clears local data, posts a LogoutEvent and navigates to the home page route.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.user.event.LogoutEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class LogOffEndSuccessConsumer implements Consumer<Result<BooleanBean>> {

    final LogOffEndActivity activity;

    LogOffEndSuccessConsumer(LogOffEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {

        // The dialog is dismissed first so every exit below, success or failure, leaves it closed.
        activity.loadingDialog.dismiss();

        if (booleanBeanResult == null) {
            ToastUtil.showToast(activity,"注销失败");
            return;
        }

        BooleanBean bean = booleanBeanResult.getData();

        if (bean == null) {
            ToastUtil.showToast(activity,"注销失败");
            return;
        }

        if (bean.isIs_success()) {
            ToastUtil.showToast(activity,"注销成功");

            // Local data is cleared before the LogoutEvent is posted, so subscribers see the
            // logged-out state; navigation to the home route happens last.
            activity.clearLocalData();

            EventBus.getDefault().post(new LogoutEvent(true));



            RouterUtil.navigate(activity, RouterConfig.routerHostHome,"/homePage");
        } else {
            ToastUtil.showToast(activity,"注销失败");
        }
    }
}
