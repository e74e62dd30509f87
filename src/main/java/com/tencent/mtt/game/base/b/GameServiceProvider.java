/*
 * Contract for the host services the SDK runs on. Methods taking a Context build ad loaders,
 * downloaders, dialogs, login bridges and splash views; the getters hand back crypto, logging,
 * display, switches, files and other services, which the d-package helpers fetch under the same
 * names through GameServiceLocator.
 */
package com.tencent.mtt.game.base.b;

import android.content.Context;

/**
 * SDK服务提供者
 *
 */
public interface GameServiceProvider 
{
	/** 广告服务*/
	GameAdLoader createAdLoader(Context context, String s, GameAdListener qbgameadlistener);

	
	GameDownloader createDownloader(Context context);

	
	/** 对话框服务*/
	GameDialogs createDialogs(Context context);

	
	GameAppInfo getAppInfo();

	
	GameWebBridge getWebBridge();

	
	GameLoginBridge createLoginBridge(Context context);

	
	GameResources getResources();

	
	GameSplashView createSplashView(Context context);

	
	GameCrypto getCrypto();

	
	GameEventReporter getEventReporter();

	
	GameDisplay getDisplay();

	
	GameLifecycle getLifecycle();

	
	GameNetworkGate getNetworkGate();

	
	GameLogger getLogger();

	
	GameSwitches getSwitches();

	
	GameFileManager getFileManager();

	
	GameShareHelper getShareHelper();

	
	GameTimer getTimer();
}
