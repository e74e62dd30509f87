/*
 * Receives the stored WeChat account, writes it to infos[0], adds a "wx" login type to the shared
 * list and then counts down the completion counter.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import java.util.List;

final class WxAccountCallback implements ValueCallback {
	final GameUserInfo[] infos;
	final GameUserInfo info;
	final List types;
	final LoginService.CompletionCounter onDone;

	WxAccountCallback(GameUserInfo[] infos, GameUserInfo info, List types, LoginService.CompletionCounter onDone) {
		this.infos = infos;
		this.info = info;
		this.types = types;
		this.onDone = onDone;
	}

	@Override
	public void onReceiveValue(Object arg) {
		onWxAccountInfo((GameUserInfo) arg);
	}

	public void onWxAccountInfo(GameUserInfo wui) {
		infos[0] = wui;
		if (infos[0] == null) {
			types.add(new IGamePlayerService.LoginType("wx"));
		} else if (info == null || !info.isWXAccount() || info.valid != 1) {
			types.add(new IGamePlayerService.LoginType("wx", infos[0].nickName, infos[0].avatarUrl));
		} else {
			types.add(new IGamePlayerService.LoginType("wx"));
		}
		onDone.countDown();
	}
}
