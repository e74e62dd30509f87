/*
 * Holds GDT's tag-to-channel table for six ad types: Video, Banner, Splash, NativeV2, Interstitial
 * and Template. injectTo adds every entry for the given tag to the caller's map as key to class
 * name. A null map or an unknown tag leaves the map unchanged. The checker class is handed back
 * only as a name string.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GDTChannelFactory {
	private static final Map sPlatform;

	static {
		sPlatform = new HashMap();
		List channelInfos = new ArrayList();

		channelInfos.add(new ChannelInfo("GDT", "com.valretix.room_gdt.platform.video.GDTVideo"));
		sPlatform.put("Video", channelInfos);
		channelInfos = new ArrayList();
		// Two keys point at the same GDT2Banner class, so a config may use either key.
		channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room_gdt.platform.banner.GDT2Banner"));
		channelInfos.add(new ChannelInfo("GDT_New", "com.valretix.room_gdt.platform.banner.GDT2Banner"));
		sPlatform.put("Banner", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("GDT", "com.valretix.room_gdt.platform.splash.GDTSplash"));
		sPlatform.put("Splash", channelInfos);
		channelInfos = new ArrayList();
		// NativeV2 picks its class by key: "GDT" gives FixedGDTNativeAd and "GDT_V2" gives
		// FixedGDTNativeAdV2.
		channelInfos.add(new ChannelInfo("GDT", "com.valretix.room_gdt.platform.nativead.FixedGDTNativeAd"));
		channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room_gdt.platform.nativead.FixedGDTNativeAdV2"));
		sPlatform.put("NativeV2", channelInfos);
		channelInfos = new ArrayList();
		// "GDT_V2" and "GDT" both resolve to GDT2Interstitial, while "GDT_CY" gets its own class.
		channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room_gdt.platform.interstitial.GDT2Interstitial"));
		channelInfos.add(new ChannelInfo("GDT", "com.valretix.room_gdt.platform.interstitial.GDT2Interstitial"));
		channelInfos.add(new ChannelInfo("GDT_CY", "com.valretix.room_gdt.platform.interstitial.GDT_CYInterstitial"));
		sPlatform.put("Interstitial", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("GDT_V2", "com.valretix.room_gdt.platform.nativead.ExpressGDTNativeAdV2"));
		channelInfos.add(new ChannelInfo("GDT", "com.valretix.room_gdt.platform.nativead.ExpressGDTNativeAd"));
		sPlatform.put("Template", channelInfos);

	}

	public static String getCheckerClassName() {
		return "com.valretix.room_gdt.check.GDTChecker";
	}


	/**
	 * For example, injectTo("Interstitial", map) adds three keys, and injectTo("Feed", map) adds
	 * none because GDT has no Feed list.
	 */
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
					// An earlier value under the same key is overwritten.
					adChannelFactory.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
				}

			}
		}

	}
}
