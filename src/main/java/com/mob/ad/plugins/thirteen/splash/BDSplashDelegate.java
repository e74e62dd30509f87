/*
 * Runs a Baidu splash request for one AdRequest2 as a link in a DelegateChain of splash sources.
 * The constructor builds upLogMap, the shared map of report fields, and the SplashEventListener
 * that receives the Baidu callbacks. loadAd then stamps the start time and creates the Baidu
 * SplashAd. When this source cannot deliver, fetchOnly or the listener's failure path hands
 * control to the next SplashAdDelegate through the status listener. Otherwise it reports the error
 * to the app's listener.
 */
package com.mob.ad.plugins.thirteen.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.SplashAd;
import com.mob.ad.plugins.thirteen.baidu.BaiduSdkInit;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.service.DownAppPolicy;
import com.mob.adsdk.splash.SplashAdDelegate;
import com.mob.adsdk.splash.SplashAdListener;
import com.mob.adsdk.splash.SplashAdLoader;
import com.mob.adsdk.utils.PublicMethodKeeper;

import java.util.HashMap;

public class BDSplashDelegate implements DelegateChain, SplashAdDelegate, PublicMethodKeeper {

	private ViewGroup container;
	private AdRequest2 sdkAdInfo;
	private Activity activity;
	private SplashAdLoader.SplashStatusListener statusListener;
	private SplashAdListener adListener;
	private SplashAd splashAd;

	private SplashEventListener eventListener;
	private DelegateChain next;

	/**
	 * SplashEventListener reads and writes this map directly. It adds error fields and sends the
	 * map with each report.
	 */
	public HashMap<String, Object> upLogMap;

	public BDSplashDelegate(Activity activity, ViewGroup adContainer, View skipContainer, AdRequest2 AdInfo, SplashAdListener listener, int fetchTimeOut, SplashAdLoader.SplashStatusListener statusListener) {
		container = adContainer;
		sdkAdInfo = AdInfo;
		this.activity = activity;
		this.statusListener = statusListener;
		this.adListener = listener;
		eventListener = new SplashEventListener(this, this.adListener, this.statusListener);
		upLogMap = AdRequestManager.buildRequestParams(AdInfo);
		upLogMap.put("sdk_ver", BaiduSdkInit.getAdxVer());
	}

	@Override
	public void fetchOnly() {
		// The fixed code 232 always goes to loadReport first. The same code reaches adListener
		// only when there is no next SplashAdDelegate, or no status listener, to take over.
		upLogMap.put("errcode", 232);
		upLogMap.put("errmsg", "未预先拉取到开屏广告");
		AdRequestManager.sendUrl(upLogMap, sdkAdInfo.loadReport);
		if (getNext() != null) {
			if (getNext() instanceof SplashAdDelegate && statusListener != null) {
				statusListener.onSplashFetch((SplashAdDelegate) getNext());
				return;
			}
		}
		if (adListener != null) {
			adListener.onError(232, "未预先拉取到开屏广告");
		}
	}

	@Override
	public Activity getActivity() {
		return activity;
	}


	@Override
	public DelegateChain getNext() {
		return next;
	}

	@Override
	public AdRequest2 getSdkAdInfo() {
		return sdkAdInfo;
	}

	public SplashAd getSplashAd() {
		return splashAd;
	}

	public View getView() {
		return container;
	}

	@Override
	public void loadAd() {
		AdRequestManager.putStartTimestamp(upLogMap);
		String adUnitId = sdkAdInfo.adUnitId;

		// Map the configured download policy to the value passed to the Baidu request
		int downLoadConfirmPolicy;
		int appDownloadConfirmPolicy = sdkAdInfo.downAppPolicy;
		// Traced: NOConfirm gives 3 and Confirm gives 2. Any other stored value, including an
		// unrecognised one, gives 1.
		if (appDownloadConfirmPolicy == DownAppPolicy.NOConfirm.value()) {
			downLoadConfirmPolicy = 3;
		} else if (appDownloadConfirmPolicy == DownAppPolicy.Confirm.value()) {
			downLoadConfirmPolicy = 2;
		} else {
			downLoadConfirmPolicy = 1;
		}

		RequestParameters.Builder builder = new RequestParameters.Builder().downloadAppConfirmPolicy(downLoadConfirmPolicy);
		splashAd = new SplashAd(activity, container, eventListener, adUnitId, true, builder.build());
	}

	@Override
	public void preLoad() {
	}

	@Override
	public void setNext(DelegateChain next) {
		this.next = next;
	}
}
