/*
 * Declares which JavaScript-callable names each kind of H5 page may use. A static initializer
 * builds one list per page type into featureMap. JSCallHelper_new reads a list through
 * getFeatureList in two ways: to reject unlisted calls with code -3, and to report the supported
 * names. It also uses extractFieldName to turn getter-style names into JSON keys.
 */
package com.pelrodex.view.webview.js;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSCallFeature {

    /**
     * Every type except TYPE_STRATEGY gets a list in the static block, so
     * getFeatureList(TYPE_STRATEGY) returns null, which the helper treats as nothing supported.
     */
    public enum FeatureType {
        TYPE_COMMON,        //普通H5
        TYPE_NEWS,          //新闻穿插H5
        TYPE_WEB_PLAY,      //网页H5
        TYPE_MATCH_DETAIL,  //赛程比分赛事详情H5
        TYPE_STRATEGY       //攻略专区H5
    }

    /**
     * Static and mutable, and shared by every helper instance. Its lists hold Strings typed as
     * Object and are matched with contains.
     */
    protected static Map<FeatureType, List<Object>> featureMap = new HashMap<>();

    static {
        List<Object> commonFeature = new ArrayList<>();
        // Putting the list into the map before filling it works because the map holds the same
        // list object, not a snapshot.
        featureMap.put(FeatureType.TYPE_COMMON, commonFeature);
        commonFeature.add("login");//登录
        commonFeature.add("getUserId");//用户端内唯一身份标识
        commonFeature.add("getToken");//授权Token
        commonFeature.add("getNickname");//昵称
        commonFeature.add("getPhone");//手机号
        commonFeature.add("getQq");//QQ号
        commonFeature.add("getAvatar");//头像
        commonFeature.add("getSex");//性别
        commonFeature.add("getOsVersion");//操作系统
        commonFeature.add("getAppVersion");//版本
        commonFeature.add("getClientTime");//系统时间戳
        commonFeature.add("getDeviceId");//设备唯一标识
        commonFeature.add("openInner");//打开内嵌页
        commonFeature.add("showImage");//查看大图
        commonFeature.add("openTencetGame");//打开腾讯游戏
        commonFeature.add("openOuter");//打开外部链接页
        commonFeature.add("openUserCenter");//打开用户空间
        commonFeature.add("copyContent");//复制指定内容
        commonFeature.add("showTips");//用户提示
        commonFeature.add("openCharge");
        commonFeature.add("openSnatch");
        commonFeature.add("openLive");
        commonFeature.add("openDownloader");
        commonFeature.add("openFeedback");
        commonFeature.add("openBetTip");
        commonFeature.add("openBetSelect");
        commonFeature.add("migu_game_member");
        commonFeature.add("migu_game_pay");
        commonFeature.add("uploadVote");
        commonFeature.add("openTopic");
        commonFeature.add("openNews");
        commonFeature.add("openDynamicTopic");
        commonFeature.add("openGameCenter");//打开游戏中心
        commonFeature.add("openVipExperience");
        commonFeature.add("openWish");
        commonFeature.add("openAlbum");//打开相册
        commonFeature.add("openCompetitionDetail");//打开赛程比分赛事详情
        commonFeature.add("openNewsAlbum");
        commonFeature.add("openMyCurrency");
        commonFeature.add("openMakeCurrency");

        // Each specialised list starts with a copy of the common entries taken at the moment of
        // addAll, so commonFeature must be complete before this point; later additions to
        // commonFeature would not reach it.
        List<Object> newsFeature = new ArrayList<>();
        featureMap.put(FeatureType.TYPE_NEWS, newsFeature);
        newsFeature.addAll(commonFeature);
        // Repeats common names such as openNews and showImage. contains is unaffected, but the
        // duplicates do appear in the supportList reply of nativeSupportFeatures.
        newsFeature.add("openNews");//打开相关新闻
        newsFeature.add("showImage");//查看新闻大图
        newsFeature.add("playVideo");//播放视频
        newsFeature.add("downloadVideo");//下载视频
        newsFeature.add("reply");//评论
        newsFeature.add("upOperate");//赞
        newsFeature.add("modifyTitle");//修改标题
        newsFeature.add("openCompetitionDetail");
        newsFeature.add("sharePage");//分享页面
        newsFeature.add("openVideoSource");//打开视频选源页面
        newsFeature.add("openVipHome");

        List<Object> webPlayFeature = new ArrayList<>();
        featureMap.put(FeatureType.TYPE_WEB_PLAY, webPlayFeature);
        webPlayFeature.addAll(commonFeature);
        webPlayFeature.add("modifyTitle");
        webPlayFeature.add("openNews");
        webPlayFeature.add("showImage");
        webPlayFeature.add("sharePage");
        webPlayFeature.add("expressionExchange");


        List<Object> matchDetailFeature = new ArrayList<>();
        featureMap.put(FeatureType.TYPE_MATCH_DETAIL, matchDetailFeature);
        matchDetailFeature.addAll(commonFeature);
        matchDetailFeature.add("openNews");
        matchDetailFeature.add("reply");
        matchDetailFeature.add("upOperate");
    }

    /**
     * 提取字段名称，例如getXxxxx提取xxxxx，首字母小写，如getId--id
     */
    public static String extractFieldName(String methodName) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(methodName)) {
            return "";
        }
        // Names not starting with get, and get alone, also give an empty string. Otherwise the
        // prefix is cut and only the next char is lowercased, e.g. getQq gives qq and getUserId
        // gives userId.
        if (methodName.startsWith("get") && methodName.length() > 3) {
            methodName = methodName.substring(3);
            StringBuilder sb = new StringBuilder(methodName);
            sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
            return sb.toString();
        }
        return "";
    }

    /**
     * Returns the stored list itself, not a copy, or null for a type without one; a caller that
     * changes it changes it for every helper.
     */
    public static List<Object> getFeatureList(FeatureType featureType) {
        return featureMap.get(featureType);
    }
}
