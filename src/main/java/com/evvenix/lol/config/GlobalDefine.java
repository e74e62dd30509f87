/*
 * Holds app-wide constants: Universal Image Loader display options, preference and config key
 * names, intent parameter names, asset-relative picture paths and storage directories. Most fields
 * are final, but several are plain mutable statics (the chat user id, VIDEO_DIR, the asset paths,
 * LOL_CURRENT_SEASON and DOWNLOAD_PATH) that any code can reassign for every reader. The storage
 * paths are computed during class initialization. The first access to this class therefore needs
 * BaseApplication.appContext set, and it reads external storage at that moment.
 */
package com.evvenix.lol.config;

import android.os.Environment;

import com.evvenix.lol.R;
import com.pelrodex.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GlobalDefine {
	public static final int THREAD_DOWNLOAD_BUFFER_SIZE = 1024; // 文件下载的缓存大小

	/**
	 * Caches on disk and in memory but sets no loading, failure or empty-URI image, unlike the
	 * options below.
	 */
	public static final DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true).build();
	/**
	 * One default drawable covers all three placeholder cases, so loading, failed and empty
	 * avatars look the same.
	 */
	public static final DisplayImageOptions heroAvatarOption = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true).showImageOnFail(R.drawable.global_grid_cell_default)
			.showImageOnLoading(R.drawable.global_grid_cell_default).showImageForEmptyUri(R.drawable.global_grid_cell_default).build();
	/**
	 * Same pattern as heroAvatarOption with a different placeholder drawable.
	 */
	public static final DisplayImageOptions matchOption = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true).showImageOnFail(R.drawable.mrzwt_bg)
			.showImageOnLoading(R.drawable.mrzwt_bg).showImageForEmptyUri(R.drawable.mrzwt_bg).build();
	/**
	 * Refers to the same options object as heroAvatarOption, so editing that builder also changes
	 * avatar images.
	 */
	public static final DisplayImageOptions avatarImageOption = heroAvatarOption;
	public static final int FACE_SIZE = 20; // 聊天表情高度(dp)
	/**
	 * Not final and not synchronized; it reads null until some code assigns it.
	 */
	public static String mCurr_chat_from_userid; // 当前聊天对象的用户id
	
	public static final String COMMENT_TAG = "COMMENT_TAG";//通知消息的tag
	public static final String USER_TAG = "USER_TAG";//注册用户的tag
	public static final String NEW_USER_KEY = "NEW_USER_KEY";//是否是新用户
	public static final String NEW_USER_LASTVERSION_KEY = "NEW_USER_LASTVERSION_KEY";//上一次用户登录的版本
	public static final String USER_UNREAD_MSG = "user_unread_msg";//用户未读消息

	public static final String USER_STATE_LOGOUT = "USER_STATE_LOGOUT"; // 用户登出
	public static final String USER_STATE_LOAD_URL_FAILED = "USER_STATE_LOAD_URL_FAILED"; // 网页信息加载失败

	/**
	 * Three distinct consecutive int codes; a new code must not reuse 1001 to 1003.
	 */
	public static final int EMULATOR_SHOW_NEW = 1001;
	public static final int EMULATOR_ADD_PLAY = 1002;
	public static final int EMULATOR_SAVE_PLAY = 1003;
	/**
	 * A zero-filled points string; the model below has a leading field followed by three
	 * underscore-separated zero groups.
	 */
	public static final String TALENT_EMULATOR_POINTS = "000000000000000000000000000000";
	public static final String TALENT_POINTS_MODEL = "400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000";
	public static final int TALENT_TOTAL_POINTS = 30;

	/**
	 * Key names for passing a type and up to six arguments; sender and receiver must use the same
	 * constants.
	 */
	public static final String PARAM_TYPE = "param_type";
	public static final String PARAM_ARG1 = "param_arg1";
	public static final String PARAM_ARG2 = "param_arg2";
	public static final String PARAM_ARG3 = "param_arg3";
	public static final String PARAM_ARG4 = "param_arg4";
	public static final String PARAM_ARG5 = "param_arg5";
	public static final String PARAM_ARG6 = "param_arg6";
	public static final String APP_NAME = "lol";

	/**
	 * Has no initializer, so it is null until assigned.
	 */
	public static String VIDEO_DIR;
	public static final String LOL_GAME_ALIAS = "lol";

	public static final String LOL_SEASON_DIR_NAME = "s";
	public static final int LOL_S5_SEASON_VALUE = 5;
	public static final int LOL_S6_SEASON_VALUE = 6;
	public static final int LOL_S7_SEASON_VALUE = 7;
	public static final int LOL_S8_SEASON_VALUE = 8;
	public static final int LOL_S9_SEASON_VALUE = 9;

	/**
	 * Each asset-relative path begins with "guide/" and ends in '/', so a file name appends
	 * directly: EquipPath + "a.png" gives "guide/equipment/pic/a.png".
	 */
	public static String EquipPath = "guide/equipment/pic/";
	public static String HeroSkillPath = "guide/hero/pic/heroskills/";
	public static String HeroIconPath = "guide/hero/pic/heros/";
	public static String HeroSpellsPath = "guide/hero/pic/herospells/";
	public static String TalentPath = "guide/talent/s8_pic/";
	/**
	 * Not final, so reassigning it moves the current season for every reader; it starts equal to
	 * LOL_S9_SEASON_VALUE.
	 */
	public static int LOL_CURRENT_SEASON = 9;

	/**
	 * Evaluated once at class load. It needs BaseApplication.appContext already set, or class
	 * initialization fails. A files dir of "/d/app/files" gives "/d/app/data/".
	 */
	public static final String DATA_DIR_ROM = BaseApplication.appContext.getFilesDir().getParent() + "/data/";
	/**
	 * Read once at class load from the external storage root; a root of "/sdcard" gives
	 * "/sdcard/AnZoLOL/". A later change in storage state does not update it.
	 */
	public static final String APP_PATH = Environment.getExternalStorageDirectory().getPath() + "/AnZoLOL/";

	/**
	 * Each subdirectory appends to APP_PATH and ends in '/', e.g. "/sdcard/AnZoLOL/image/";
	 * TMP_DIR begins with a dot.
	 */
	public static final String IMAGE_DIR = APP_PATH + "image/";
	public static final String JSON_DIR = APP_PATH + "json/";
	public static final String CACHE_DIR = APP_PATH + "cache/";
	public static final String AUDIO_DIR = APP_PATH + "audio/";
	public static final String TMP_DIR = APP_PATH + ".temp/";
	public static final String DOWNLOAD_DIR = APP_PATH + "download/";
	/**
	 * Unlike the *_DIR fields it is not final, and it holds a string equal to its own name rather
	 * than a path.
	 */
	public static String DOWNLOAD_PATH = "DOWNLOAD_PATH";

	/**
	 * These keys, and the LASTTIME keys below, hold a value equal to the field name.
	 */
	public static final String NEW_TIPS_COMPANIONCOMMENT = "NEW_TIPS_COMPANIONCOMMENT";
	public static final String NEW_TIPS_MATCHCOMMENT = "NEW_TIPS_MATCHCOMMENT";
	public static final String NEW_TIPS_PLAYCOMMENT = "NEW_TIPS_PLAYCOMMENT";
	public static final String NEW_TIPS_SHOWCOMMENT = "NEW_TIPS_SHOWCOMMENT";
	public static final String NEW_TIPS_NEWSCOMMENT = "NEW_TIPS_NEWSCOMMENT";
	public static final String NEW_TIPS_FANS = "NEW_TIPS_FANS";

	public static final String COMPANIONCOMMENT_VISIT_LASTTIME = "COMPANIONCOMMENT_VISIT_LASTTIME";
	public static final String NEWSCOMMENT_VISIT_LASTTIME = "NEWSCOMMENT_VISIT_LASTTIME";
	public static final String PLAYCOMMENT_VISIT_LASTTIME = "PLAYCOMMENT_VISIT_LASTTIME";
	public static final String SHOWCOMMENT_VISIT_LASTTIME = "SHOWCOMMENT_VISIT_LASTTIME";
	public static final String MATCHCOMMENT_VISIT_LASTTIME = "MATCHCOMMENT_VISIT_LASTTIME";
	public static final String COMMENT_NOTICE = "COMMENT_NOTICE";
	public static final String NEW_FANS_LASTTIME = "NEW_FANS_LASTTIME";

	/**
	 * The value differs from the field name, so search for "MY_RECORD_INFO" too when tracing this
	 * key.
	 */
	public static final String SYNCHRONIZE_REFRESH_UCM_ID = "MY_RECORD_INFO";
	/**
	 * Config keys are paired with string defaults; the switches use the string "1", so callers
	 * compare strings, not ints.
	 */
	public static final String CONFIG_LOL_AD_GAME_SWITCH = "g_lol_ad_game_switch";
	public static final String DEFAULT_CONFIG_LOL_AD_GAME_SWITCH = "1";
	public static final String CONFIG_LOL_AD_SEARCH_SWITCH = "g_lol_ad_search_switch";
	public static final String DEFAULT_CONFIG_LOL_AD_SEARCH_SWITCH = "1";
	public static final String CONFIG_LOL_MANU_REFRESH_TIME = "g_manu_refresh_time";
	public static final String CONFIG_LOL_AUTO_SYNCHOR_TIME = "g_auto_synchor_time";
	/**
	 * Pairs with DEFAULT_LOL_PLAYER_TIME_OUT, whose default "8" is a string and must be parsed
	 * before numeric use.
	 */
	public static final String CONFIG_LOL_PLAYER_TIME_OUT = "f_player_timeout";
	public static final String CONFIG_LOL_MATCH_RECORD_SWITCH = "g_lol_match_record_switch";
	public static final String CONFIG_LOL_MATCH_RECORD_SWITCH_OPEN = "1";

	public static final String CONFIG_LOL_USER_HERO_SWITCH = "g_lol_user_hero_switch";
	public static final String DEFAULT_LOL_USER_HERO_SWITCH = "1";
	public static final String CONFIG_LOL_SHOW_SYNCHRONIZE = "g_show_synchronize_btn";
	public static final String DEVICE_ID  = "DEVICE_ID";
	public static final String DEFAULT_LOL_PLAYER_TIME_OUT = "8";

	public static final String DEFAULT_WEB_PROMPT_URL = "http://www.app-vendor.example/page/lol/lolsys.html";

	/**
	 * From here on the fields hold lookup keys, not the values themselves; each trailing comment
	 * says what that key's value holds.
	 */
	public static final String Configparams_lol_user_check_url = "lol_user_check_url"; //用户校验服务器地址
	public static final String Configparams_lol_user_check = "lol_user_check";	//用户校验服务器开关


	public static final String ConfigParams_duowan_game_info_url = "duowan_game_info_url";//详细图谱封闭页面
	public static final String ConfigParams_duowan_header_agent = "duowan_header_agent";//多玩抓取需要的agent

	public static final String ConfigParams_duowan_reduced_game_info_handle_js = "duowan_reduced_game_info_handle_js";//多玩数据处理代码缩小地图
	public static final String ConfigParams_duowan_hero_top_player_handle_js = "duowan_hero_top_player_handle_js";//多玩英雄战绩拿取代码
	public static final String Configparams_lol_web_prompt_url = "lol_web_prompt_url";//提示页面地址
	public static final String Configparams_hero_top_player_url = "hero_top_player_url";//多玩英雄榜单url
	public static final String ConfigParams_lol_guess_pic_url = "lol_guess_pic_url";//竞猜背景图片
	public static final String ConfigParams_game_list_switch = "game_list_switch";//首页游戏列表开关
	public static final String ConfigParams_lol_greeting_card_url = "lol_greeting_card_url";//lol首页问候语地址
	public static final String Configparams_hero_skill_video_prefix_url = "hero_skill_video_prefix_url";//英雄技能视频地址
	/**
	 * AppFlashActivity writes this key, lol_player_check_model and hero_skill_video_prefix_url as
	 * string literals, not through these constants, so renaming a value here does not reach those
	 * writes.
	 */
	public static final String ConfigParams_news_webview_cache_expire_time = "lol_news_webview_cache_expire_time";//资讯网页缓存过期时间
	public static final String CONFIGPARAMS_DIVI_URL = "show_divi_url";//占卜页面地址
	public static final String Configparams_lol_player_check_model = "lol_player_check_model";	//服务器是否展示比赛战绩
	public static final String Configparams_lol_player_zdl = "lol_player_zdl";	//是否展示召唤师战斗力

	public static final String ConfigParams_duowan_match_list_url = "duowan_match_list_url";//多玩赛季榜单地址
	public static final String ConfigParams_duowan_match_list_handle_js = "duowan_match_list_handle_js";//多玩处理赛季榜单代码
	public static final String ConfigParams_duowan_match_detail_new_handle_js = "duowan_match_detail_new_handle_js";//多玩处理比赛详情代码

}
