/*
 * Base class for parsed server replies: a subclass puts the decoded JSON map into response and
 * calls parseResponse. That method reads status and msg, descends res then body, and keeps either
 * the config list when type is 1 or the ad list when type is 2. Each config entry becomes an
 * AdRequest2 sharing the session and tagged with a plugin class name chosen by its adx id. The
 * static getters read typed values from maps and return defaults rather than throw.
 */
package com.mob.adsdk.info;

import com.mob.adsdk.utils.AdConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description : 返回请求数据的基类
 */
public class AdResponse {
	/**
	 * 后端协议参数
	 */
	protected HashMap<String, Object> response;

	@SuppressWarnings("unchecked")
	protected final void parseResponse() {
		// Read outside the try because the getters already tolerate a null map, giving status 0
		// and msg "".
		status = getInt(response, "status", 0);
		msg = getString(response, "msg");

		// A wrong shape, such as res being a list, throws ClassCastException on the cast; it is
		// swallowed, and fields set before the failure keep their values.
		try {
			if (response != null && response.containsKey("res")) {
				resMap = (HashMap<String, Object>) response.get("res");
				type = getInt(resMap, "type", 0);
				session = getString(resMap, "session");
				if (resMap != null && resMap.containsKey("body")) {
					bodyMap = (HashMap<String, Object>) resMap.get("body");
				}
				if (bodyMap != null) {
					// Each type pairs with exactly one key, so type 1 with only an "ad" key leaves
					// both configList and adList null.
					if (type == 1 && bodyMap.containsKey("config")) {
						configList = (ArrayList<HashMap<String, Object>>) bodyMap
								.get("config");
					} else if (type == 2 && bodyMap.containsKey("ad")) {
						// 解析 adList
						adList = (ArrayList<HashMap<String, Object>>) bodyMap
								.get("ad");

					}
				}
			}
		} catch (Throwable t) {
		}

		// adSlots stays null unless a config list was found; an empty config list yields an empty
		// adSlots.
		if (configList != null) {
			adSlots = new ArrayList<AdRequest2>();
			for (HashMap<String, Object> configMap : configList) {
				AdRequest2 configOne = new AdRequest2();
				configOne.session = session;
				configOne.adxId = getInt(configMap, "adx_id", 0);
				configOne.appId = getString(configMap, "app_id");
				configOne.slotId = getString(configMap, "slot_id");
				configOne.fillUrl = getString(configMap, "fill_url");
				configOne.impressUrl = getString(configMap, "impress_url");
				configOne.clickUrl = getString(configMap, "click_url");

				// An adx id matching none of the listed platforms leaves platformClass unassigned
				// here while the slot is still added.
				if (configOne.adxId == AdConfigResponse.AdPlatform.GDT.getAdxId()) {
					configOne.platformClass = "com.mob.ad.plugins.four.PlatImpl";
				} else if (configOne.adxId == AdConfigResponse.AdPlatform.CSJ
						.getAdxId()) {
					configOne.platformClass = "com.mob.ad.plugins.five.PlatImpl";
				} else if (configOne.adxId == AdConfigResponse.AdPlatform.KUAISHOU
						.getAdxId()) {
					configOne.platformClass = "com.mob.ad.plugins.six.PlatImpl";
				} else if (configOne.adxId == AdConfigResponse.AdPlatform.BAIDU
						.getAdxId()) {
					configOne.platformClass = "com.mob.ad.plugins.thirteen.PlatImpl";
				} else if (configOne.adxId == AdConfigResponse.AdPlatform.GOOGLE
						.getAdxId()) {
					configOne.platformClass = "com.mob.ad.plugins.twentytwo.PlatImpl";
				}
				adSlots.add(configOne);
			}
		}

	}

	/**
	 * Returns the value only when it is an Integer; a String "5" or a Long 5 yields defValue.
	 */
	public static int getInt(HashMap<String, Object> response, String key,
			int defValue) {
		try {
			if (response != null) {
				if (response.containsKey(key)) {
					Object val = response.get(key);
					if (val != null && val instanceof Integer) {
						return ((Integer) val).intValue();
					}
				}
			}
		} catch (Throwable th) {
		}
		return defValue;
	}

	/**
	 * Non-string values, such as the number 12, yield "" just like a missing key.
	 */
	public static String getString(HashMap<String, Object> map, String key) {
		try {
			if (map != null) {
				if (map.containsKey(key)) {
					Object obj = map.get(key);
					if (obj != null) {
						if (obj instanceof String) {
							return (String) obj;
						}
					}
				}
			}
		} catch (Throwable th) {
		}
		return "";
	}

	/**
	 * Only the first element is type-checked; an empty list, a missing key or a non-list value all
	 * return a new empty list, and a passing list is returned as the same instance.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> getStringList(
			HashMap<String, Object> response, String key) {
		try {
			if (response != null) {
				if (response.containsKey(key)) {
					Object val = response.get(key);
					if (val != null && val instanceof ArrayList) {
						ArrayList<String> rtnList = (ArrayList<String>) val;
						if (rtnList.size() > 0
								&& rtnList.get(0) instanceof String) {
							return rtnList;
						}
					}
				}
			}
		} catch (Throwable th) {
		}

		return new ArrayList<String>();
	}

	/**
	 * 状态码
	 */
	public int status;

	/**
	 * 错误描述信息
	 */
	public String msg;

	/**
	 * 响应类型 1 - 聚合配置类型广告返回 2 - 单广告返回
	 */
	public int type;

	/**
	 * 广告请求唯一标识
	 */
	public String session;

	/**
	 * 请求聚合广告位信息列表
	 */
	public ArrayList<AdRequest2> adSlots;

	public String rawJson;

	/**
	 * Filled only for type 2 responses; AdInfo reads its first entry.
	 */
	protected ArrayList<HashMap<String, Object>> adList;

	private HashMap<String, Object> resMap;
	private HashMap<String, Object> bodyMap;
	private ArrayList<HashMap<String, Object>> configList;

}
