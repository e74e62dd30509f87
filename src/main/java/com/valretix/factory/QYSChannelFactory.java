/*
 * Keeps a QYS table with exactly one entry, keyed "QYS", for each of five ad types: Video, Banner,
 * Splash, Interstitial and Template. injectTo copies that tag's entry into the caller's map. A
 * null map or an unknown tag such as "Feed" or "NativeV2" does nothing. getCheckerClassName
 * returns a class name string.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QYSChannelFactory {
	/**
	 * Built in the static block and only read afterwards.
	 */
	private static final Map sPlatform;

	static {
		sPlatform = new HashMap();
		List channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("QYS", "com.valretix.room_qys.platfom.video.QYSVideo"));
		sPlatform.put("Video", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("QYS", "com.valretix.room_qys.platfom.banner.QYSBanner"));
		sPlatform.put("Banner", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("QYS", "com.valretix.room_qys.platfom.splash.QYSSplash"));
		sPlatform.put("Splash", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("QYS", "com.valretix.room_qys.platfom.interstitial.QYSInterstitial"));
		sPlatform.put("Interstitial", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("QYS", "com.valretix.room_qys.platfom.template.QYSExpress"));
		sPlatform.put("Template", channelInfos);
	}

	public static String getCheckerClassName() {
		return "com.valretix.room_qys.check.QYSChecker";
	}


	/**
	 * Because every list has one entry under "QYS", each call adds or replaces the single key
	 * "QYS".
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
