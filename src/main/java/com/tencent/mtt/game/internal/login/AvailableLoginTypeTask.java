/*
 * Wraps a list of login types that has already been collected in a success result and hands it to
 * the callback when run, so the result can be delivered from whatever thread runs the task.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

import java.util.List;

final class AvailableLoginTypeTask implements Runnable {
	final List types;
	final ValueCallback callback;

	AvailableLoginTypeTask(List types, ValueCallback callback) {
		this.types = types;
		this.callback = callback;
	}

	@Override
	public void run() {
		IGamePlayerService.AvailableLoginTypeResult result =
				new IGamePlayerService.AvailableLoginTypeResult(GameResultCode.RET_SUCCESS, "get login types succeed", types);
		// A null callback only skips delivery, and the log line below still records the result.
		if (callback != null) callback.onReceiveValue(result);
		GameLogHelper.logEvent(LoginService.TAG, "doGetAvailableLoginType callback: " + result);
	}
}
