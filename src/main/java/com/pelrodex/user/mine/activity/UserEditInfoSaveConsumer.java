/*
 * On a successful reply, copies pendingSignature into the signature view and the user object, then
 * writes the cache. The update happens whatever the BooleanBean holds, so only the error path
 * skips it.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class UserEditInfoSaveConsumer implements Consumer<Result<BooleanBean>> {
    final UserEditInfoActivity activity;

    UserEditInfoSaveConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        activity.signatureView.setText(activity.pendingSignature);
        activity.user.setSignature(activity.pendingSignature);
        activity.saveUserToCache();
    }
}
