/*
 * Applies a nickname change once the server replies. On true it updates the user object, the
 * on-screen nickname and the stored cache, in that order; on false it only shows a failure toast.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class NicknameSaveConsumer implements Consumer<Result<Boolean>> {
    final UserEditInfoActivity activity;
    /**
     * The submitted value is kept for each request, because the Boolean reply does not carry it
     * back.
     */
    final String nickname;

    NicknameSaveConsumer(UserEditInfoActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        if (result.getData()) {
            ToastUtil.showToast(activity, "修改成功");
            activity.user.setNickname(nickname);
            activity.nicknameView.setText(nickname);
            activity.saveUserToCache();
        } else {
            ToastUtil.showToast(activity, "修改失败");
        }
    }
}
