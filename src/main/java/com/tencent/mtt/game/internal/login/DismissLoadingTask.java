/*
 * Closes the controller's loading dialog if one exists and clears the reference, so the next
 * ShowLoadingTask builds a new dialog.
 */
package com.tencent.mtt.game.internal.login;

class DismissLoadingTask implements Runnable {
	final LoginController controller;

	DismissLoadingTask(LoginController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.loadingDialog != null) {
			controller.loadingDialog.dismiss();
			controller.loadingDialog = null;
		}
	}
}
