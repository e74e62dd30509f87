/*
 * Sets up a Google Mobile Ads banner for one AdRequest2 as a link in a DelegateChain. The
 * constructor builds the report map, creates the AdView with its unit id, listener and size, and
 * prepares a single AdRequest. loadAd clears the container, adds the AdView as its only child and
 * starts the request. GGBannerListener then handles the results. destroy releases the AdView, and
 * the listener also calls it when a load fails.
 */
package com.mob.ad.plugins.twentytwo.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mob.ad.plugins.twentytwo.init.GGInitializer;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.banner.BannerAdDelegate;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.base.DelegateChain;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.utils.PublicMethodKeeper;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

public class GGBannerDelegate implements BannerAdDelegate, DelegateChain, PublicMethodKeeper {

	private MobADSize adSize;
	private AdRequest2 sdkAdInfo;
	private Activity activity;
	private ViewGroup container;
	private AdView adView;
	private AdRequest adRequest;
	private DelegateChain next;
	private GGBannerListener listenerHolder;

	public HashMap<String, Object> upLogMap;

	public GGBannerDelegate(Activity ctx, ViewGroup container, MobADSize size, AdRequest2 AdInfo, BannerAdListener listener) {
		activity = ctx;
		this.container = container;
		this.sdkAdInfo = AdInfo;
		adSize = size;
		upLogMap = AdRequestManager.buildRequestParams(AdInfo);
		upLogMap.put("sdk_ver", GGInitializer.getAdxVer());
		listenerHolder = new GGBannerListener(this, new com.mob.adsdk.base.AdCallbackHolder<>(this, listener));
		adView = new AdView(activity);
		adView.setAdUnitId(sdkAdInfo.adUnitId);
		adRequest = new AdRequest.Builder().build();
		adView.setAdListener(listenerHolder);
		// The size comes from MobADSize. With no MobADSize the banner is 640x100. A width of -1
		// takes the container's current pixel width through ResHelper.pxToDip; any other width is
		// used as given. A height of -2 asks for an anchored adaptive banner at that width; any
		// other height is used as given. For example, 320 and -2 gives an adaptive banner 320
		// wide.
		int width = 640;
		AdSize adSizeT = new AdSize(width, 100);
		if (adSize != null) {
			width = adSize.getWidth() == -1 ? ResHelper.pxToDip(ctx, this.container.getWidth()) : adSize.getWidth();
			if (adSize.getHeight() == -2) {
				adSizeT = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
			} else {
				int heightT = adSize.getHeight();
				adSizeT = new AdSize(width, heightT);
			}
		}
		adView.setAdSize(adSizeT);
	}

	@Override
	public void destroy() {
		adView.destroy();
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	public View getAdView() {
		return adView;
	}

	@Override
	public DelegateChain getNext() {
		return next;
	}

	@Override
	public AdRequest2 getSdkAdInfo() {
		return sdkAdInfo;
	}

	@Override
	public void loadAd() {
		AdRequestManager.putStartTimestamp(upLogMap);
		container.removeAllViews();
		container.addView(adView);
		adView.loadAd(adRequest);
	}

	@Override
	public void setNext(DelegateChain next) {
		this.next = next;
	}
}
