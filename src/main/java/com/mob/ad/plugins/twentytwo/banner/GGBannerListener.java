/*
 * Translates Google AdListener callbacks for one GGBannerDelegate into report URLs and
 * BannerAdListener calls. The delegate supplies upLogMap and the report URLs. The GGBannerAd
 * created on load is kept so that a later open callback can send the click report and reach its
 * interaction listener. Before a load, bannerAd is null and onAdOpened does nothing.
 */
package com.mob.ad.plugins.twentytwo.banner;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.mob.ad.plugins.twentytwo.init.GGInitializer;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.utils.ViewUtils;

public final class GGBannerListener extends AdListener {
	private com.mob.adsdk.base.AdCallbackHolder<BannerAdListener> chain;
	private BannerAdListener listener;
	private GGBannerDelegate delegate;
	private GGBannerAd bannerAd;

	public GGBannerListener(GGBannerDelegate delgate, com.mob.adsdk.base.AdCallbackHolder<BannerAdListener> box) {
		this.chain = box;
		delegate = delgate;
		listener = box.getListener();
	}


	@Override
	public final void onAdClicked() {

	}

	@Override
	public final void onAdClosed() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		if (delegate != null) {
			delegate.destroy();
		}
		// On failure the AdView is destroyed first. The error code and the text from
		// GGInitializer.errMsg then go to loadReport, and both are passed to the callback holder
		// with 0 as a third argument.
		delegate.upLogMap.put("errcode", errorCode);
		delegate.upLogMap.put("errmsg", GGInitializer.errMsg(errorCode));
		AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReport);
		if (chain != null) {
			chain.notifyError(errorCode, GGInitializer.errMsg(errorCode), 0);
		}
	}

	@Override
	public final void onAdImpression() {
	}

	@Override
	public final void onAdLoaded() {
		AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReport);
		bannerAd = new GGBannerAd(delegate.getAdView());
		// An Android view can have only one parent, and loadAd already put the AdView in the
		// container. It is detached here so the app can add it to its own layout after onLoaded.
		if (bannerAd.getAdView() != null) {
			if (bannerAd.getAdView().getParent() != null) {
				((ViewGroup) bannerAd.getAdView().getParent()).removeView(bannerAd.getAdView());
			}
		}
		if (listener != null) {
			listener.onLoaded(bannerAd);
		}
		if (bannerAd != null) {
			ViewUtils.putViewInfo(bannerAd.getAdView(), delegate.upLogMap);
		}
		AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().exposureReport);
		if (listener != null) {
			listener.onAdExposure();
		}
	}

	@Override
	public final void onAdOpened() {
		if (bannerAd != null) {
			ViewUtils.putViewInfo(bannerAd.getAdView(), delegate.upLogMap);
			AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().clickReport);
		}
		if (bannerAd != null) {
			if (bannerAd.getInteractionListener() != null) {
				bannerAd.getInteractionListener().onAdClicked();
			}
		}
	}
}
