/* Stand-in for the H5 game SDK's sign-in state handler (not served): hands a posted state to its controller on the given looper. */
package com.tencent.mtt.game.internal.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StateHandler extends Handler {
    private final LoginController controller;

    StateHandler(LoginController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        controller.handleState(msg.what);
    }
}
