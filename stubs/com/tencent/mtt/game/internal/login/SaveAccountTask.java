/* Stand-in for the H5 game SDK's account saving step (not served): hands the sign-in result to its controller. */
package com.tencent.mtt.game.internal.login;

class SaveAccountTask implements Runnable {
    final LoginController controller;
    final Object data;
    final String loginType;

    SaveAccountTask(LoginController controller, Object data, String loginType) {
        this.controller = controller;
        this.data = data;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        controller.handleResult(data);
    }
}
