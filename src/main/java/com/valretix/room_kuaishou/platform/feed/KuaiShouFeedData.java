/*
 * Wraps one KsNativeAd as the MGFeedData item handed to callers. Text, image and rating getters
 * read from the ad, while registerView and release pass the raw ad back to the adapter that loaded
 * it, whose tables are keyed by that ad.
 */
package com.valretix.room_kuaishou.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

public class KuaiShouFeedData implements MGFeedData {

	private KsNativeAd ksNativeAd;
	private BaseFeedAdAdapter adapter;

	public KuaiShouFeedData(BaseFeedAdAdapter adapter, KsNativeAd realAd) {
		this.adapter = adapter;
		this.ksNativeAd = realAd;
	}

	@Override
	public String getActionText() {
		if (this.ksNativeAd != null) {
			final int interactionType = ksNativeAd.getInteractionType();
			// Interaction type 1 gets one label; type 2, any other type and a null ad all get the
			// same second label.
			if (interactionType == 1) {
				return "立即下载";
			} else if (interactionType == 2) {
				return "查看详情";
			}
		}
		return "查看详情";
	}

	@Override
	public String getDescription() {
		return ksNativeAd.getAdDescription();
	}

	@Override
	public String getIconUrl() {
		if (ksNativeAd != null && ksNativeAd.getImageList() != null
				&& !ksNativeAd.getImageList().isEmpty()) {
			// Icon and image both come from the first list entry, and only when that entry is
			// non-null and isValid() is true; otherwise an empty string is returned.
			KsImage adImage = ksNativeAd.getImageList().get(0);
			if (adImage != null && adImage.isValid()) {
				return adImage.getImageUrl();
			}
		}
		return "";
	}

	@Override
	public String getImageUrl() {
		if (ksNativeAd != null && ksNativeAd.getImageList() != null
				&& !ksNativeAd.getImageList().isEmpty()) {
			KsImage adImage = ksNativeAd.getImageList().get(0);
			if (adImage != null && adImage.isValid()) {
				return adImage.getImageUrl();
			}
		}
		return "";
	}

	@Override
	public double getRating() {
		return ksNativeAd.getAppScore();
	}

	@Override
	public String getTitle() {
		// No title is read from the ad; the result is always empty.
		return "";
	}

	@Override
	public void registerView(ViewGroup root, ViewGroup container,
			List<View> clickableViews, List<View> creativeViews,
			MGFeedAd.FeedADInteractCallback callback) {

		if (null != adapter) {
			// The raw ad, not this wrapper, is passed because the adapter looks up its tables by
			// ad; the callback argument is not forwarded.
			adapter.registerViewForInteraction(root, container, clickableViews, creativeViews, ksNativeAd);
		}
	}

	@Override
	public void release() {
		if (null != adapter) {
			adapter.release(ksNativeAd);
		}
	}
}
