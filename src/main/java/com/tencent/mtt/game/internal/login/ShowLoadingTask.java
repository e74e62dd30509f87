/*
 * Builds and shows the controller's loading dialog with the localized loading text. It skips this
 * when there is no context or a dialog already exists.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.base.d.GameResourceHelper;

class ShowLoadingTask implements Runnable {
	final LoginController controller;

	ShowLoadingTask(LoginController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.context != null && controller.loadingDialog == null) {
			controller.loadingDialog = new LoginLoadingDialog(this, controller.context);
			controller.loadingDialog.setLoadingText(GameResourceHelper.getText("game_player_login_loading"));
			// A failing show() is printed and swallowed, and the dialog reference stays set.
			try {
				controller.loadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
