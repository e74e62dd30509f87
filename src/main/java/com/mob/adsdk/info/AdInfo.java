/*
 * Turns a raw JSON ad response string into flat public fields describing a single ad. The
 * constructor converts the JSON into nested maps through the bridge helper's hashon, lets
 * parseResponse in AdResponse fill status, session and adList, and then copies values from the
 * first map of adList only. Missing or wrongly typed values become "" for strings, an empty list
 * for URL lists and a per-field default for ints. When adList is null or empty, as for a type-1
 * response, every field declared here keeps its Java default of null or 0.
 */
package com.mob.adsdk.info;

import com.mob.adsdk.bridge.AdBridgeHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description : 广告数据包装类
 */
public final class AdInfo extends AdResponse {
	/**
	 * 构造函数
	 */
	public AdInfo(String rawStr) {
		// rawJson is stored first so it stays available even when the parsed data holds no ad.
		rawJson = rawStr;
		response = AdBridgeHelper.getInstance().getHashon().fromJson(rawJson);
		parseResponse();
		// Entries after the first in adList are ignored.
		if (adList != null && adList.size() > 0) {
			HashMap<String, Object> resAdOne = adList.get(0);
			appName = getString(resAdOne, "app_name");
			content = getString(resAdOne, "content");
			videoEndpageHtml = getString(resAdOne, "video_endpage_html");
			actionText = getString(resAdOne, "action_text");
			icon = getString(resAdOne, "icon");
			reqId = getString(resAdOne, "req_id");
			// A URL list that is present and non-empty is the same list object held in the parsed
			// map, so changes to it change that map too.
			clickUrls = getStringList(resAdOne, "clickUrl");
			// creative_type falls back to 1 when it is missing or not an Integer.
			creativeType = getInt(resAdOne, "creative_type", 1);
			cacheTime = getInt(resAdOne, "cache_time", 0);
			dUrls = getStringList(resAdOne, "dUrl");
			videoStartUrls = getStringList(resAdOne, "video_start");
			videoLoadedUrls = getStringList(resAdOne, "video_loaded");
			videoErrorUrls = getStringList(resAdOne, "video_error");
			videoCloseUrls = getStringList(resAdOne, "video_close");
			videoQuarterUrls = getStringList(resAdOne, "video_one_quarter");
			videoHalfUrls = getStringList(resAdOne, "video_one_half");
			videoThreeQuarterUrls = getStringList(resAdOne,
					"video_three_quarter");
			videoPauseUrls = getStringList(resAdOne, "video_pause");
			videoResumeUrls = getStringList(resAdOne, "video_resume");
			videoMuteUrls = getStringList(resAdOne, "video_mute");
			videoUnmuteUrls = getStringList(resAdOne, "video_unmute");
			zpInstalledUrls = getStringList(resAdOne, "zp_installed");
			zpUninstalledUrls = getStringList(resAdOne, "zp_uninstalled");
			zpUnknownUrls = getStringList(resAdOne, "zp_unknown");
			videoCompleteUrls = getStringList(resAdOne, "video_complete");
			dnActiveUrls = getStringList(resAdOne, "dn_active");
			dnInstStartUrls = getStringList(resAdOne, "dn_inst_start");
			dnInstSuccUrls = getStringList(resAdOne, "dn_inst_succ");
			dnStartUrls = getStringList(resAdOne, "dn_start");
			dnSuccUrls = getStringList(resAdOne, "dn_succ");
			dnFailUrls = getStringList(resAdOne, "dn_fail");
			monitorUrls = getStringList(resAdOne, "monitorUrl");
			width = getInt(resAdOne, "width", 0);
			height = getInt(resAdOne, "height", 0);
			slotId = getString(resAdOne, "slot_id");
			packageName = getString(resAdOne, "package_name");
			srcUrls = getStringList(resAdOne, "srcUrls");
			// 点击事件有可能是这个字段
			int targetTypeTemp = 0;
			// A present click_action key wins even when its value is not an Integer; for example
			// {"click_action":"2","target_type":3} gives targetType 0, not 3.
			if (!resAdOne.containsKey("click_action")) {
				targetTypeTemp = getInt(resAdOne, "target_type", 0);
			} else {
				targetTypeTemp = getInt(resAdOne, "click_action", 0);
			}
			targetType = targetTypeTemp;
			title = getString(resAdOne, "title");
			deepLink = getString(resAdOne, "deep_link");
			downParse = getInt(resAdOne, "down_parse", 0);
			videoCover = getString(resAdOne, "video_cover");
			dpStartUrls = getStringList(resAdOne, "dp_start");
			dpFailUrls = getStringList(resAdOne, "dp_fail");
			dpSuccUrls = getStringList(resAdOne, "dp_succ");
			// template_type falls back to 72 when it is missing or not an Integer.
			templateType = getInt(resAdOne, "template_type", 72); // 没有值增加默认值
			// -1 marks an ad_type that is missing or not an Integer, keeping it apart from a real
			// 0.
			adType = getInt(resAdOne, "ad_type", -1);
			loadErrUrl = getString(resAdOne, "loaderr_url");
		}

	}
	
	public String loadErrUrl;
	
	public String reqId;
	
	public int adType;

	public String appName;
	
	public String content;
	
	public int width;
	public int height;

	public String icon;
	
	public int cacheTime;
	
	public String actionText;

	public int creativeType;

	public ArrayList<String> videoStartUrls;

	public ArrayList<String> videoLoadedUrls;

	public String videoEndpageHtml;

	public ArrayList<String> videoErrorUrls;

	public ArrayList<String> videoCloseUrls;

	public ArrayList<String> videoQuarterUrls;

	public ArrayList<String> videoHalfUrls;

	public ArrayList<String> videoThreeQuarterUrls;

	public ArrayList<String> videoPauseUrls;

	public ArrayList<String> videoResumeUrls;

	public ArrayList<String> videoMuteUrls;

	public ArrayList<String> videoUnmuteUrls; 

	public ArrayList<String> videoCompleteUrls;
	
	public ArrayList<String> clickUrls;

	public ArrayList<String> dUrls;

	public ArrayList<String> monitorUrls;

	public ArrayList<String> zpInstalledUrls;

	public ArrayList<String> zpUninstalledUrls;

	public ArrayList<String> zpUnknownUrls;

	public ArrayList<String> dnActiveUrls;

	public ArrayList<String> dnInstStartUrls;

	public ArrayList<String> dnInstSuccUrls;

	public ArrayList<String> dnStartUrls;

	public ArrayList<String> dnSuccUrls;

	public ArrayList<String> dnFailUrls;
	
	public String slotId;
	
	public String packageName;
	
	public ArrayList<String> srcUrls;
	
	/**
	 * Taken from click_action when that key exists, otherwise from target_type; 0 when neither
	 * holds an Integer.
	 */
	public int targetType;

	public String title;

	public String deepLink;

	public int downParse;

	public String videoCover;

	public ArrayList<String> dpStartUrls;

	public ArrayList<String> dpFailUrls;

	public ArrayList<String> dpSuccUrls;

	public int templateType;
}
