/*
 * Same full-screen video adaptation as the "Kuaishou" interstitial, registered under key
 * "Kuaishou_CY" and reporting that name. It differs in requesting non-landscape playback on show,
 * setting statusCode to 4 on a load error, reporting skips through report(64) rather than
 * callAdEvent, and declaring isSDKInclude true. preload and show post their tasks to the UI thread
 * through getContext().
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.os.Build;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.List;

@IChannel(key = "Kuaishou_CY", type = "Interstitial")
public class KuaiShou_CYInterstitial extends BaseInsertPlatform {

	private static final String TAG = "ValretixAds_KuaiShou_CYIntestitial";
	/**
	 * First ad of the latest successful load; in this class only CYInterstitialLoadListener
	 * assigns it.
	 */
	KsFullScreenVideoAd mFullScreenVideoAd;
	/**
	 * 0 until a load finishes, 2 after an ad arrives, 4 after an SDK error; an empty result leaves
	 * it unchanged.
	 */
	int statusCode = 0;

	@Override
	public IPlatformSDKManager getPlatformSDKManager() {
		return new KuaiShouSDKManager();
	}

	@Override
	public boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	@Override
	public String getThirdPartyName() {
		return "Kuaishou_CY";
	}

	@Override
	public String getPlatformVersion() {
		return "3.3.2";
	}

	@Override
	public boolean isSDKInclude() {
		return true;
	}

	@Override
	public void preload() {
		LogUtil.i(TAG, "preload Kuaishou : " + this.mUniqueKey);
		getContext().runOnUiThread(new KuaiShou_CYLoadTask(this));
	}

	@Override
	public void show() {
		// Logs the third-party block ID rather than the unique key used in preload.
		LogUtil.i(TAG, "Kuaishou show: " + mThirdPartyBlockId);

		// showLandscape(false) asks the SDK for non-landscape playback, unlike the other
		// interstitial.
		KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
		getContext().runOnUiThread(new KuaiShou_CYShowTask(this, config));
	}

	@Override
	public int getStatusCode(String s) {
		return statusCode;
	}

	/**
	 * Full-screen video ad interaction listener
	 */
	class CYInterstitialInteractionListener
			implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

		private String thirdBlockId;
		private String ourBlockId;

		public CYInterstitialInteractionListener(String ourBlockId, String thirdBlockId) {
			this.ourBlockId = ourBlockId;
			this.thirdBlockId = thirdBlockId;
		}

		@Override
		public void onAdClicked() {
			LogUtil.d(TAG, "onAdClicked");
			callAdEvent(8);
		}

		@Override
		public void onPageDismiss() {
			LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
			callAdEvent(16);
		}

		@Override
		public void onSkippedVideo() {
			LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlockId
					+ ", ourBlock=" + ourBlockId);
			// Goes through report(64) instead of callAdEvent(64), which the other interstitial
			// uses for skips.
			report(64);
		}

		@Override
		public void onVideoPlayEnd() {
			// Playback end is only logged; no event is raised.
			LogUtil.d(TAG, "onVideoPlayEnd: ");
		}

		@Override
		public void onVideoPlayError(int i, int i1) {
			LogUtil.d(TAG, "onVideoPlayError: " + i + " " + i1);
			// Playback errors become show failure 2600, with the two SDK codes joined by a space.
			callShowFailedEvent(2600, i + " " + i1);
		}

		@Override
		public void onVideoPlayStart() {
			LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
			callAdEvent(4);
		}
	}

	/**
	 * Full-screen video ad request listener
	 */

	class CYInterstitialLoadListener implements KsLoadManager.FullScreenVideoAdListener {

		@Override
		public void onError(int i, String s) {
			LogUtil.d(TAG, "onError:" + i + "   " + s);
			// Set to 4 here, whereas the other interstitial resets to 0 on error.
			statusCode = 4;
			callLoadFailedEvent(1800, i + " " + s);
		}

		@Override
		public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
			if (null != list && list.size() > 0) {
				// Only the first ad is kept even when the SDK returns several.
				mFullScreenVideoAd = list.get(0);
				statusCode = 2;
				callAdEvent(2);
			} else {
				// statusCode is not changed on an empty result, so it keeps its earlier value.
				callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
			}
		}
	}
}
