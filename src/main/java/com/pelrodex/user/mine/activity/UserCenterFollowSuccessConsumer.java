/*
 * Applies a successful follow without reading the result body: it closes the dialog, sets the
 * follow flag to "1", updates the icon and button, adds one fan and shows a success toast.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class UserCenterFollowSuccessConsumer implements Consumer<Result<CommitSuccessBean>> {
    final UserCenterActivity activity;

    UserCenterFollowSuccessConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        activity.loadingDialog.dismiss();

        activity.userInfo.setAttented_user("1");
        activity.setFollowIcon(true);
        // For example, fans "41" becomes "42" in both the text view and userInfo, and a
        // non-numeric value throws, which skips the button and toast updates after it.
        int fans = Integer.valueOf(activity.userInfo.getFans());
        activity.fansNumText.setText((fans + 1) + "");
        activity.userInfo.setFans((fans + 1) + "");
        activity.editText.setText("已关注");
        activity.editText.setSelected(false);
        ToastUtil.showToast("关注成功");
    }
}
