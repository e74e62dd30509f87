/*
 * When the server answers true, opens the activity's input for a new nickname, prefilled with the
 * current nickname and passed 47 as the last argument; false does nothing.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class NicknameEditConsumer implements Consumer<Result<Boolean>> {
    final UserEditInfoActivity activity;

    NicknameEditConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        if (result.getData()) {
            activity.showSignatureInput("输入新昵称", activity.nicknameView.getText(), 47);
        }
    }
}
