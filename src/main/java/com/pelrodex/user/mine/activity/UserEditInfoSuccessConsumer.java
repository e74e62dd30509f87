/*
 * On a commit response whose data reports success, shows a success toast and saves the user to the
 * cache. A null result, or data that reports failure, does nothing.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class UserEditInfoSuccessConsumer implements Consumer<Result<CommitSuccessBean>> {
    final UserEditInfoActivity activity;

    UserEditInfoSuccessConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        if (result != null && result.getData().isIs_success()) {
            ToastUtil.showToast(activity, "修改成功");
            activity.saveUserToCache();
        }
    }

}
