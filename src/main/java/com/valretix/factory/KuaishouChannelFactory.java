/*
 * Maps Kuaishou ad-type tags to channel keys and adapter class names, built once at class load.
 * injectTo copies the list for one tag into the caller's map. Only Video, Splash, Interstitial and
 * Template are listed, so the other tags add nothing. The checker class is returned by name only.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KuaishouChannelFactory {
	private static final Map sPlatform;

	static {
		sPlatform = new HashMap();
		List channelInfos = new ArrayList();
		// Video has two keys with separate classes. A config naming "Kuaishou_V2" resolves to
		// KuaiShouVideoV2 and "Kuaishou" resolves to KuaiShouVideo.
		channelInfos.add(new ChannelInfo("Kuaishou_V2", "com.valretix.room_kuaishou.platform.video.KuaiShouVideoV2"));
		channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room_kuaishou.platform.video.KuaiShouVideo"));
		sPlatform.put("Video", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room_kuaishou.platform.splash.KuaiShouSplash"));
		sPlatform.put("Splash", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room_kuaishou.platform.interstitial.KuaiShouIntestitial"));
		// The two literals join into one name; the leading dot of the second piece keeps the
		// package and class apart.
		channelInfos.add(new ChannelInfo("Kuaishou_CY_V2", "com.valretix.room_kuaishou.platform.interstitial" +
				".KuaiShou_CYInterstitialV2"));
		channelInfos.add(new ChannelInfo("Kuaishou_CY", "com.valretix.room_kuaishou.platform.interstitial" +
				".KuaiShou_CYInterstitial"));
		// Interstitial holds three distinct keys, so one injectTo call adds three entries.
		sPlatform.put("Interstitial", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Kuaishou", "com.valretix.room_kuaishou.platform.natived"
				+ ".KuaiShouTemplateAd"));
		sPlatform.put("Template", channelInfos);
	}

	public static String getCheckerClassName() {
		return "com.valretix.room_kuaishou.check.KuaiShouCheck";
	}


	/**
	 * Returns early for a null map or a tag missing from the table; otherwise each entry is put,
	 * replacing any value with the same key.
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
					adChannelFactory.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
				}

			}
		}

	}
}
