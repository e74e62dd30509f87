/*
 * Starts the Google Mobile Ads SDK and provides two static helpers that the banner code uses. The
 * constructor stores the app id and calls MobileAds.initialize. When initialization completes, it
 * logs the adapter status map at error level. errMsg maps AdRequest error codes to their constant
 * names, and getAdxVer caches the SDK version string for the report maps.
 */
package com.mob.ad.plugins.twentytwo.init;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.PublicMethodKeeper;

import java.util.Map;

public class GGInitializer implements PublicMethodKeeper {

	private String appId;

	public GGInitializer(Context context, String appId) {
		if (TextUtils.isEmpty(this.appId)) {
			this.appId = appId;
			MobileAds.initialize(context, new OnInitializationCompleteListener() {
				@Override
				public final void onInitializationComplete(InitializationStatus initializationStatus) {
					Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
					MobAdLogger.e(statusMap.toString());
				}
			});
		}
	}

	public static String errMsg(int errorcode) {
		if (errorcode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
			return "ERROR_CODE_INTERNAL_ERROR";
		} else if (errorcode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
			return "ERROR_CODE_INVALID_REQUEST";
		} else if (errorcode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
			return "ERROR_CODE_NETWORK_ERROR";
		} else if (errorcode == AdRequest.ERROR_CODE_NO_FILL) {
			return "ERROR_CODE_NO_FILL";
		} else if (errorcode == AdRequest.ERROR_CODE_APP_ID_MISSING) {
			return "ERROR_CODE_APP_ID_MISSING";
		}
		// Any code other than the five constants checked above gets this generic text.
		return "gg failed";
	}

	private static String adxVersion;

	public static String getAdxVer() {
		// The version string is read once and cached in a static field. An empty result is read
		// again on the next call.
		if (TextUtils.isEmpty(adxVersion)) {
			adxVersion = MobileAds.getVersionString();
		}
		return adxVersion;
	}
}
