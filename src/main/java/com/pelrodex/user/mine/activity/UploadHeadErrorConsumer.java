/*
 * On any upload error, closes the loading dialog and shows a failure toast; the user data and
 * avatar view are left unchanged.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UploadHeadErrorConsumer implements Consumer<Throwable> {
    final UserEditInfoActivity activity;

    UploadHeadErrorConsumer(final UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Throwable e) throws Exception {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity, "上传头像失败");
    }
}
