/*
 * Handles the response to a gender change: a failure toast when nothing came back or the server
 * reports no success, otherwise a success toast and one fewer change left.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class GenderChangeConsumer implements Consumer<Result<CommitSuccessBean>> {
    final UserEditInfoActivity activity;

    GenderChangeConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        if (result == null || !result.getData().isIs_success()) {
            ToastUtil.showToast(this.activity, "性别修改失败");
            return;
        }
        ToastUtil.showToast(this.activity, "性别修改成功");
        // A count of 2 becomes 1, and saving keeps the cached user in step.
        this.activity.user.setGender_change_left(this.activity.user.getGender_change_left() - 1);
        this.activity.saveUserToCache();
    }
}
