/*
 * Keeps a fixed table from ad-type tag to Baidu channel entries, built once in the static
 * initializer. injectTo copies one tag's entries into a map the caller owns, as channel key to
 * fully qualified class name. getCheckerClassName only returns a class name string and loads
 * nothing.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaiduChannelFactory {
	/**
	 * Raw map from tag ("Video", "Banner", "Splash", "Feed") to a List of ChannelInfo; nothing
	 * changes it after class initialization.
	 */
	private static final Map sPlatform;

	static {
		sPlatform = new HashMap();
		List channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Baidu", "com.valretix.room_baidu.platform.video.BaiduVideo"));
		sPlatform.put("Video", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Baidu", "com.valretix.room_baidu.platform.banner.BaiduBanner"));
		sPlatform.put("Banner", channelInfos);
		channelInfos = new ArrayList();
		channelInfos.add(new ChannelInfo("Baidu", "com.valretix.room_baidu.platform.splash.BaiduSplash"));
		sPlatform.put("Splash", channelInfos);
		channelInfos = new ArrayList();
		// Feed registers under "Baidu_V2", not "Baidu".
		channelInfos.add(new ChannelInfo("Baidu_V2", "com.valretix.room_baidu.platform.feed.BaiduVideoFeed"));
		sPlatform.put("Feed", channelInfos);
	}


	public static String getCheckerClassName() {
		return "com.valretix.room_baidu.check.BaiduChecker";
	}


	public static void injectTo(String adTypeTag, Map adChannelFactory) {
		if (adChannelFactory == null) {
			return;
		} else {
			// Unknown tags such as "Interstitial", or a null tag, find no list and add nothing.
			List channelList = (List) sPlatform.get(adTypeTag);
			if (channelList == null) {
				return;
			} else {
				Iterator iterator = channelList.iterator();

				while (iterator.hasNext()) {
					ChannelInfo channelInfo = (ChannelInfo) iterator.next();
					// put replaces any value already stored under the same key.
					adChannelFactory.put(channelInfo.getKey(), channelInfo.getQualifiedClassName());
				}

			}
		}

	}
}
