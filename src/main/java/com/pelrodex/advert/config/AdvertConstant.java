/*
 * Holds the shared constants of the advert module: mode names for each ad slot, integer source and
 * list-type codes, report event and method names, jump target and material type tags,
 * click-coordinate placeholder macros, and string keys for remote switches and positions. Nothing
 * here computes a value; every member is a literal. Several members are plain static rather than
 * final, so code elsewhere can reassign them at run time.
 */
package com.pelrodex.advert.config;

public class AdvertConstant {

    public static final String ADMIN_MESSAGE = "ZYXB_MODE";     //后台运营推送
    /**
     * Splash source codes are ints, and 11 here equals TYPE_ADVERT and DOWNLAOD_START, so a bare
     * 11 can only be read correctly together with the field it came from.
     */
    public static final int SPLASH_SOURCE_TOUTIAO = 5;      //传工作台分类 -- 闪屏
    public static final int SPLASH_SOURCE_LEDOU = 11;      //传工作台分类 -- 闪屏
    /**
     * Each slot mode is a distinct string ending in _MODE, so modes can be compared with equals or
     * used as map keys without clashes.
     */
    public static final String SPLASH = "SPLASH_MODE";          //闪屏
    public static final String NEWS = "NEWS_MODE";              //资讯列表
    public static final String RECOMMEND_NEWS = "RECOMMEND_NEWS_MODE";              //首页推荐
    public static final String VIDEO = "VIDEO_MODE";            //视频流
    public static final String BANNER_FAXIAN = "BANNER_FAXIAN_MODE";            //发现视频流
    public static final String FEEDS = "FEEDS_MODE";            //朋友圈列表
    public static final String NEWS_DETAIL = "NEWS_DETAIL_MODE";//资讯详情
    public static final String FLASH_BOX = "FLASH_BOX_MODE";//flash广告位
    public static final String RECOMMEND_FLASH_BOX = "RECOMMEND_FLASH_BOX_MODE";//资讯列表中flash广告位

    /**
     * Not final: the type code and the two method names can be reassigned, and later reads see the
     * new value.
     */
    public static int TYPE_ADVERT = 11;
    public static String METHOD_APP_ADVERT = "ads.get";
    public static String METHOD_APP_ADVERT_CONFIG = "ads.config";

    public static final int AD_LIST_SELF = 1;//自渲染广告
    /**
     * The list type codes 1, 2233333, 8 and 13 are all distinct, so a switch over them has no
     * overlapping cases.
     */
    public static final int AD_LIST_MOB = 2233333;//mob自渲染广告
    public static final int AD_DETAIL_TOUTIAO = 8;//头条sdk广告

    public static final int AD_LIST_TOUTIAO_MUBAN = 13;//头条模板sdk广告

    /**
     * Several labels share the same text: FEEDS_TITLE, NEWS_DETAIL_ATTR_TITLE and FLASH_TITLE are
     * all 标题, and NEWS_DETAIL_ATTR_PIC, VIDEO_PIC and FLASH_PIC are all 图片, so a string comparison
     * cannot tell which constant a label came from.
     */
    public static final String FEEDS_TITLE = "标题";
    public static final String FEEDS_CONTENT = "描述";
    public static final String FEEDS_PIC = "封面";

    public static final String FEEDS_ATTR_AVATAR_PIC = "头像";
    public static final String FEEDS_ATTR_NICKNAME = "昵称";
    public static final String FEEDS_ATTR_CONTENT = "内容";
    public static final String NEWS_DETAIL_ATTR_TITLE = "标题";
    public static final String NEWS_DETAIL_ATTR_PIC = "图片";

    public static final String VIDEO_PIC = "图片";
    public static final String FLASH_TITLE= "标题";
    public static final String FLASH_PIC= "图片";

    //上传
    public static final String REPORT_DOWNLOAD = "report_download";
    /**
     * The event names in this group all share the report_ prefix and are distinct from the
     * download and install stage names further down.
     */
    public static final String REPORT_WATCH = "report_watch";
    public static final String REPORT_CLICK = "report_click";
    public static final String REPORT_SHOW = "report_show";
    public static final String REPORT_LOAD= "report_load";

    /**
     * Result names, kept distinct from the event names above.
     */
    public static final String REPORT_SUCCESS = "report_success";
    public static final String REPORT_FAILED = "report_failed";
    /**
     * Five comma-separated positions, 6, 14, 26, 38 and 50, a gap of 8 then steps of 12; reading
     * it needs a split on the comma and a number parse for each part.
     */
    public static final String DEFAULT_NEWS_POSITION = "6,14,26,38,50";

    /**
     * Request method tags and jump target tags are non-final strings, so they can be changed at
     * run time just like TYPE_ADVERT.
     */
    public static String REPORT_METHOD_GET = "url_get";
    public static String REPORT_METHOD_POST = "url_post";
    public static String REPORT_METHOD_HEADER = "url_header";
    public static String TARGET_INNERURL = "inner_url";//测试目标：内部URL
    public static String TARGET_OUTTERURL = "outter_url";//测试目标：外部URL
    public static String TARGET_TOPIC = "topic";//测试目标：话题
    public static String TARGET_RAID = "raid";//测试目标：攻略
    public static String TARGET_LIVE_SHOW = "liveshow";//视频直播
    public static String TARGET_DOWNLOAD = "download";//测试目标：下载
    public static String TARGET_DEEPLINK = "deep_link";//测试目标：深度链接

    /**
     * Stage codes 11, 22, 33 and 44 are distinct steps of 11, and they are ints, unlike the
     * report_download_start style names below, which are strings.
     */
    public static final int DOWNLAOD_START = 11;
    public static final int DOWNLAOD_END = 22;
    public static final int INSTALL_START = 33;
    public static final int INSTALL_END = 44;
    public static final String REPORTING = "reporting";

    public static final String REPORT_DOWNLOAD_START = "report_download_start";
    public static final String REPORT_DOWNLOAD_END = "report_download_end";

    public static final String REPORT_INSTALL_START = "report_install_start";
    public static final String REPORT_INSTALL_END = "report_install_end";

    /**
     * Three distinct key strings sharing the advert_config prefix.
     */
    public static final String ADVERT_CONFIG = "advert_config";
    public static final String ADVERT_CONFIG_VERSION = "advert_config_version";
    public static final String ADVERT_CONFIG_INFO = "advert_config_info";

    public static final String F_ADVERT_ZIXUN_XIANGQING_MODE_SWITCH = "f_advert_zixun_xiangqing_mode_switch";
    /**
     * The enabled value is the string 1, not an int, so a switch value has to be compared with
     * equals against this constant.
     */
    public static final String ADVERT_SWITCH_ENABLE = "1";

    //下载方式
    public static String DOWNLOAD_TYPE_COMMON = "app";//普通下载
    /**
     * app_req begins with app, so a prefix test on the download type would match both tags;
     * compare whole strings.
     */
    public static String DOWNLOAD_TYPE_REQ = "app_req";//主请求下载（点击就下载）

    /**
     * Material type tags are all distinct; multi_txt and multi_img differ from txt and img only by
     * the multi_ prefix.
     */
    public static String MATERIALS_TXT = "txt";  // 文本材料
    public static String MATERIALS_IMAGE = "img"; // 图片材料
    public static String MATERIALS_MULTI_TXT = "multi_txt"; // 多组文本材料
    public static String MATERIALS_MULTI_IMAGE = "multi_img"; // 多图材料
    public static String MATERIALS_VIDEO = "video"; // 视频材料
    public static String MATERIALS_HTML = "html"; // html 材料
    public static String MATERIALS_FEEDS = "feeds"; // 朋友圈：文本+图片+头像+昵称

    //开屏图支持宏映射:
//    microtime请求发起微秒数	                    数值型 1505994902433
//    utc请求发起时间（UTC格式）	                string_6 20170924223502
//    timestamp请求发起时间（UTC格式）	        时间戳 1505994902
//    time请求发起时间（UTC格式）	                string_6 223502
//    scr-down-x按屏幕坐标系最后/手指按下x坐标	数值型 600
//    scr-down-y按屏幕坐标系最后/手指按下y坐标	数值型 600
//    scr-up-x按屏幕坐标系最后/手指抬起x坐标			数值型 600
//    scr-up-y按屏幕坐标系最后/手指抬起y坐标		    数值型 600
//    ad-down-x按广告图片坐标系最后/手指按下x坐标				数值型 600
//    ad-down-y按广告图片坐标系最后/手指按下y坐标			数值型 600
//    ad-up-x按广告图片坐标系最后/手指抬起x坐标					数值型 600
//    ad-up-y按广告图片坐标系最后/手指抬起y坐标				数值型 600
    public static final String SCR_DOWN_X = "${scr-down-x}";
    /**
     * Placeholders take the ${name} form with hyphens, matching the names listed above; a text
     * replacement has to look for the whole token, including ${ and }.
     */
    public static final String SCR_DOWN_Y = "${scr-down-y}";
    public static final String SCR_UP_X = "${scr-up-x}";
    public static final String SCR_UP_Y = "${scr-up-y}";
    public static final String AD_DOWN_X = "${ad-down-x}";
    public static final String AD_DOWN_Y = "${ad-down-y}";
    public static final String AD_UP_X = "${ad-up-x}";
    public static final String AD_UP_Y = "${ad-up-y}";

    /**
     * Time placeholders in the same ${name} form.
     */
    public static final String TIMESTAMP = "${timestamp}";
    public static final String TIME = "${time}";
    public static final String UTC = "${utc}";
    public static final String MICROTIME = "${microtime}";



    /**
     * Plain keys with underscores and no ${ } wrapper, so they never match the hyphenated
     * placeholders above; the RELA_ keys carry an ad_ prefix and the others do not.
     */
    public static final String RELA_DOWN_X = "ad_down_x";
    public static final String RELA_DOWN_Y = "ad_down_y";
    public static final String RELA_UP_X = "ad_up_x";
    public static final String RELA_UP_Y = "ad_up_y";
    public static final String DOWN_X = "down_x";
    public static final String DOWN_Y = "down_y";
    public static final String UP_X = "up_x";
    public static final String UP_Y = "up_y";

    /**
     * Page size 20 and the other two values are non-final ints; no unit is attached to
     * NEWS_DELAY_TIME here.
     */
    public static int SIZE_NEWS_LIST = 20;
    public static int NEWS_CARD_DEAFAULT_LOAD = 3;
    public static int NEWS_DELAY_TIME = 500;




    /**
     * 广告是否关闭
     */
    public static final String UCM_ADVERT_LEDOU_CLOSED = "f_close_ledou_sdk_advert";
    public static final String UCM_ADVERT_TOUTIAO_CLOSED = "f_close_toutiao_sdk_advert";
    /**
     * 闪屏配置
     */
    public static final String UCM_ADVERT_FLASH_CONFIG = "f_advert_splash";
    /**
     * Every UCM key in this class starts with f_ except this one, source_type.
     */
    public static final String UCM_ADVERT_SPLASH_SOURCE = "source_type";
    /** 闪屏关闭时间 */
    public static final String UCM_ADVERT_SPLASH_TIME = "f_advert_splash_time";
    /** 闪屏背景关闭时间*/
    public static final String UCM_ADVERT_SPLASH_BACKGROUND_TIME = "f_advert_splash_background";
    /**
     * Defaults 600 and 3 are plain ints with no unit attached.
     */
    public static final int DEFAULT_SPLASH_BACKGROUND_TIME = 600;
    public static final int DEFAULT_SPLASH_TIME = 3;
    /** 广告位在数组中的开始位置，不允许修改 */
    public static final int UCM_POSITION_START_INDEX = 1;
    /** 新闻列表广告位配置 */
    public static final String UCM_ADVERT_NEWS_POSITION = "f_advert_xinxiliu_zixun";
    /** 新闻列表flashbox广告位配置 */
    public static final String UCM_ADVERT_FlASHBOX_POSITION = "f_advert_flashbox";
    /**首页推荐列表广告位配置*/
    public static final String UCM_ADVERT_RECOMMEND_NEWS_POSITION = "f_advert_xinxiliu_zixun_recommend";
    /**首页推荐列表flashbox广告位配置*/
    public static final String UCM_ADVERT_RECOMMEND_FlASHBOX_POSITION = "f_advert_recommend_flashbox";
    /**
     *资讯详情广告位
     */
    public static final String UCM_ADVERT_XIANGQING = "f_advert_zixun_xiangqing";
    /** 跳转时间 */
    public static final String UCM_FLASH_JUMP_TIME = "f_config_flash_jump_time";
    /**
     * 开屏广告开关
     */
    public static final String UCM_SWITCH_ADVERT_SPLASH = "f_switch_advert_splash";
    /**
     * 是否显示wifi环境下下载对话框
     */
    public static final String UCM_SWITCH_WIFI_DOWNLOAD_DIALOG = "f_advert_wifi_download_dialog";
    /**
     * 新闻模块广告开关
     */
    public static final String UCM_SWITCH_ADVERT_NEWS = "f_switch_advert_zixun";
    /**
     * 首页推荐模块广告开关
     */
    public static final String UCM_SWITCH_ADVERT_RECOMMEND_NEWS = "f_switch_advert_recommend_zixun";
    /**
     * 新闻详情广告开关
     */
    public static final String UCM_SWITCH_ADVERT_NEWS_DETAIL = "f_switch_advert_zixun_xiangqing";
    //新闻列表flashbox广告位开关
    public static final String UCM_SWITCH_ADVERT_NEWS_FLASHBOX ="f_switch_advert_zixun_flashbox";
    //首页推荐列表flashbox广告位开关
    public static final String UCM_SWITCH_ADVERT_NEWS_RECOMMEND_FLASHBOX ="f_switch_advert_tuijian_zixun_flashbox";

}
