/*
 * Reports a fixed result code with an empty Bundle to the controller of the given SaveAccountTask
 * through onLoginResult.
 */
package com.tencent.mtt.game.internal.login;

import android.os.Bundle;

class LoginMessageTask implements Runnable {
	final SaveAccountTask task;

	LoginMessageTask(SaveAccountTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		task.controller.onLoginResult(task.loginType, -7643133, data);
	}
}
