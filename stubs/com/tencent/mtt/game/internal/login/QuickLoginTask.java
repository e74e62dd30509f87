/* Stand-in for the H5 game SDK's quick sign-in step (not served): starts the controller's sign-in. */
package com.tencent.mtt.game.internal.login;

class QuickLoginTask implements Runnable {
    private final LoginController controller;

    QuickLoginTask(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.startLogin();
    }
}
