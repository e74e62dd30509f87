/*
 * Holds Toutiao's tag-to-channel table for Video, Banner, Splash, NativeV2, Interstitial, Template
 * and Feed, built once in the static block. injectTo puts each entry for one tag into the caller's
 * map as channel key to class name, overwriting any matching key. A null map or an unknown tag
 * leaves the map unchanged. getCheckerClassName returns a class name string only.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ToutiaoChannelFactory {
	/**
	 * Raw map from tag string to a List of ChannelInfo; nothing changes it after initialization.
	 */
	private static final Map sPlatform;

	static {
		sPlatform = new HashMap();
		List channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.video.ToutiaoVideo"));
		sPlatform.put("Video", channelInfos);
		channelInfos = new ArrayList();
		// Banner offers "Toutiao_V2" (Toutiao2Banner) and "Toutiao" (ToutiaoBanner) as separate
		// keys.
		channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room_toutiao.platform.banner.Toutiao2Banner"));
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.banner.ToutiaoBanner"));
		sPlatform.put("Banner", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.splash.ToutiaoSplash"));
		sPlatform.put("Splash", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.nativead.FixedToutiaoNativeAd"));
		sPlatform.put("NativeV2", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial"));
		// "Toutiao-CY" with a hyphen and "Toutiao_CY" with an underscore are different keys
		// mapping to different classes, so a config must spell the key exactly.
		channelInfos.add(new ChannelInfo("Toutiao-CY", "com.valretix.room_toutiao.platform.interstitial.ToutiaoVideoInterstitial"));
		channelInfos.add(new ChannelInfo("Toutiao_YS", "com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial"));
		channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial"));


		channelInfos.add(new ChannelInfo("Toutiao_CY", "com.valretix.room_toutiao.platform.interstitial.Toutiao_CYInterstitial"));


		// With five entries, injectTo("Interstitial", map) adds or replaces five keys.
		sPlatform.put("Interstitial", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.nativead.ExpressTTNativeAd"));
		// Template keys pick ExpressTTNativeAd for "Toutiao" and TTDrawExpress for "Toutiao_V2".
		channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room_toutiao.platform.nativead.TTDrawExpress"));
		sPlatform.put("Template", channelInfos);


		channelInfos = new ArrayList();
		// Feed has three keys, "Toutiao_V2", "Toutiao_V3" and "Toutiao", each with its own adapter
		// class.
		channelInfos.add(new ChannelInfo("Toutiao_V2", "com.valretix.room_toutiao.platform.feed.TTDrawFeed"));
		channelInfos.add(new ChannelInfo("Toutiao_V3", "com.valretix.room_toutiao.platform.feed.TTExpressDrawFeed"));
		channelInfos.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.feed.TTFeedAdAdapter"));

		sPlatform.put("Feed", channelInfos);

	}

	public static String getCheckerClassName() {
		return "com.valretix.room_toutiao.check.ToutiaoChecker";
	}


	public static void injectTo(String adTypeTag, Map adChannelFactory) {
		if (adChannelFactory == null) {
			return;
		} else {
			List channelList = (List) sPlatform.get(adTypeTag);
			if (channelList == null) {
				return;
			} else {
				Iterator iterator = channelList.iterator();

				while (iterator.hasNext()) {
					ChannelInfo channelInfo = (ChannelInfo) iterator.next();
					// A key already present from another factory's injection is replaced here.
					adChannelFactory.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
				}

			}
		}

	}
}
