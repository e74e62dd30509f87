/*
 * Counterpart of the follow success path: it closes the dialog, sets the follow flag to "0", swaps
 * the icon and button text back to follow, subtracts one fan and shows a success toast.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class UserCenterUnfollowSuccessConsumer implements Consumer<Result<CommitSuccessBean>> {
    final UserCenterActivity activity;

    UserCenterUnfollowSuccessConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        activity.loadingDialog.dismiss();

        activity.userInfo.setAttented_user("0");
        activity.setFollowIcon(false);
        // For example, fans "42" becomes "41" in both places, and a non-numeric value throws
        // before the button and toast updates.
        int fans = Integer.valueOf(activity.userInfo.getFans());
        activity.fansNumText.setText((fans - 1) + "");
        activity.userInfo.setFans((fans - 1) + "");
        activity.editText.setText("+关注");
        activity.editText.setSelected(true);
        ToastUtil.showToast("取消关注成功");
    }
}
