/*
 * Holds the name and version strings of each ad platform as nested constant interfaces, and on
 * class load copies selected name and version pairs into a private static map. Each nested
 * interface groups one platform's base name, any variant names (suffixes such as _CY, _V2, _YS or
 * older hyphenated forms) and usually one VERSION string. The static block registers several
 * variant names against the same VERSION constant, so changing that one field changes the map
 * value for every registered variant. SPAN is a plain comma used to join list items.
 */
package com.valretix.commom.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Version name of platform
 * 此数值中嵌入了所有平台的名称和版本，更新渠道SDK时，原则上只需要修改对应平台的版本号即可。
 */
public final class PlatformConfigs {

    /**
     * HashMap keyed by the exact platform name string, so lookups are case-sensitive and depend on
     * separators; "Toutiao_CY" and "Toutiao-CY" are two distinct keys, and iteration order does
     * not follow the order of the put calls.
     */
    private static Map<String, String> sdkVersionMap = new HashMap<>();

    static {
        // Runs once, when the class is first initialized; the NAME and VERSION fields are
        // compile-time constants, so their values are copied into this block when it is compiled,
        // and an edit to any of them only takes effect after recompiling.
        sdkVersionMap.put(ValreTix.NAME, ValreTix.VERSION);
        sdkVersionMap.put(AdView.NAME, AdView.VERSION);
        sdkVersionMap.put(Baidu.NAME, Baidu.VERSION);
        sdkVersionMap.put(GDT.NAME, GDT.VERSION);
        // Four GDT names are registered here, and all of them map to the single GDT.VERSION.
        sdkVersionMap.put(GDT.NAME_V2_OLD, GDT.VERSION);
        sdkVersionMap.put(GDT.NAME_YS, GDT.VERSION);
        sdkVersionMap.put(GDT.NAME_V2, GDT.VERSION);
        sdkVersionMap.put(SigMob.NAME, SigMob.VERSION);
        sdkVersionMap.put(Toutiao.NAME, Toutiao.VERSION);
        sdkVersionMap.put(Toutiao.NAME_CY, Toutiao.VERSION);
        sdkVersionMap.put(Toutiao.NAME_CY_OLD, Toutiao.VERSION);
        sdkVersionMap.put(Toutiao.NAME_YS, Toutiao.VERSION);
        sdkVersionMap.put(Uniplay.NAME, Uniplay.VERSION);
        sdkVersionMap.put(Unity.NAME, Unity.VERSION);
        sdkVersionMap.put(Oneway.NAME, Oneway.VERSION);
        sdkVersionMap.put(Mintegral.NAME, Mintegral.VERSION);
        sdkVersionMap.put(Mintegral.NAME_CY, Mintegral.VERSION);
        sdkVersionMap.put(Mintegral.NAME_CY_OLD, Mintegral.VERSION);
        sdkVersionMap.put(Tuia.NAME, Tuia.VERSION);
        sdkVersionMap.put(Vungle.NAME,Vungle.VERSION);
        sdkVersionMap.put(AdMob.NAME,AdMob.VERSION);
        sdkVersionMap.put(Adcolony.NAME,Adcolony.VERSION);
        sdkVersionMap.put(Applovin.NAME,Applovin.VERSION);
        sdkVersionMap.put(InMobi.NAME,InMobi.VERSION);
        sdkVersionMap.put(Facebook.NAME,Facebook.VERSION);
        sdkVersionMap.put(Aliyun.NAME,Aliyun.VERSION);
        sdkVersionMap.put(Huawei.NAME,Huawei.VERSION);
        sdkVersionMap.put(Lenovo.NAME,Lenovo.VERSION);
        sdkVersionMap.put(MeiZu.NAME,MeiZu.VERSION);
        sdkVersionMap.put(OPPO.NAME,OPPO.VERSION);
        sdkVersionMap.put(Vivo.NAME,Vivo.VERSION);
        sdkVersionMap.put(XiaoMi.NAME,XiaoMi.VERSION);
        sdkVersionMap.put(Duoku.NAME,Duoku.VERSION);
        sdkVersionMap.put(ChartBoost.NAME,ChartBoost.VERSION);
        sdkVersionMap.put(IronSource.NAME,"3.1.5.0731");
        sdkVersionMap.put(TapJoy.NAME,TapJoy.VERSION);
    }

    /**
     * The CLASS_NAME constants hold fully qualified class names as plain strings, so nothing here
     * refers to those classes directly. Of this interface's names, only NAME is registered in the
     * version map.
     */
    public interface ValreTix{
        String NAME = "Valretix";
        /**
         * This is the same text as ValretixAdsConfig.SDK_VERSION, but it is a separate literal.
         * Updating one leaves the other unchanged.
         */
        String VERSION = "5.7.0.0";

        String CLASS_NAME_SPLASH = "com.valretix.platform.splash.ValretixSplash";
        String CLASS_NAME_SPLASH_YS = "com.valretix.platform.splash.Valretix_YSSplash";
        String CLASS_NAME_VIDEO = "com.valretix.platform.video.ValretixVideo";
        String CLASS_NAME_VIDEO_YS = "com.valretix.platform.videonative.Valretix_YSVideo";
        String CLASS_NAME_INTERSTITIAL = "com.valretix.platform.interstitial.ValretixInterstitial";
        String CLASS_NAME_INTERSTITIAL_YS = "com.valretix.platform.interstitial.Valretix_YSInterstitial";
        String CLASS_NAME_NATIVE = "com.valretix.platform.nativead.ValretixNative";
        String NAME_YS = "Valretix_YS";
    }

    /**
     * Holds the same version text as ValreTix.VERSION as a separate literal, so each one must be
     * edited on its own.
     */
    public interface Alliance{
        String NAME = "Alliance";
        String VERSION = "5.7.0.0";
    }

    public interface AdView {
        String NAME = "Adview";
        String VERSION = "4.0.0";
        /**
         * Only VERSION is placed in the version map; VERSION_INTERNATIONAL is a separate constant
         * that the static block does not read.
         */
        String VERSION_INTERNATIONAL = "3.8.7";
    }

    public interface Baidu {
        String NAME = "Baidu";
        String NAME_V2 = "Baidu_V2";
        String NAME_V3 = "Baidu_V3";
        String VERSION = "5.92";
    }

    /**
     * This VERSION holds the same text as GDT.VERSION as an independent literal, and none of these
     * names is registered in the map.
     */
    public interface Yingyongbao {
        String NAME = "Yingyongbao";
        String NAME_V2_OLD = "Yingyongbao_New";
        String NAME_V2 = "Yingyongbao_V2";
        String NAME_CY = "Yingyongbao_CY";
        String NAME_YS = "Yingyongbao_YS";
        String VERSION = "4.270.1140";
    }

    public interface GDT {
        String NAME = "GDT";
        String NAME_CY = "GDT_CY";
        String NAME_V2_OLD = "GDT_New";
        String NAME_V2 = "GDT_V2";
        String NAME_YS = "GDT_YS";
        String VERSION = "4.270.1140";
    }

    public interface SigMob {
        String NAME = "Sigmob";
        String NAME_V2 = "Sigmob_V2";
        String VERSION = "2.18.3";
    }

    public interface Toutiao {  // 头条
        String NAME = "Toutiao";
        String NAME_V = "Toutiao_V";
        String NAME_V2 = "Toutiao_V2";
        String NAME_V3 = "Toutiao_V3";
        String NAME_CY = "Toutiao_CY";
        /**
         * Differs from NAME_CY only by a hyphen instead of an underscore; both strings are put
         * into the map as separate keys with the same version.
         */
        String NAME_CY_OLD = "Toutiao-CY";
        String NAME_YS = "Toutiao_YS";
        String VERSION = "3.2.5.1";
    }

    public interface Uniplay {
        String NAME = "Uniplay";
        String NAME_CY = "Uniplay_CY";
        String VERSION = "6.2.7";
    }

    public interface Unity {
        String NAME = "Unity";
        String NAME_CY = "Unity_CY";
        String NAME_CY_OLD = "Unity-CY";
        String VERSION = "3.0.1";
    }

    public interface Oneway {
        String NAME = "Oneway";
        String VERSION = "2.4.0";

    }

    public interface Mintegral {  // formerly known as "Mobvista"
        /**
         * Map keys come from this string, not from the interface name, so a lookup for this
         * platform has to use "Mobvista".
         */
        String NAME = "Mobvista";
        String NAME_CY = "Mobvista_CY";
        String NAME_CY_OLD = "Mobvista-CY";
        String VERSION = "10.2.1";
    }

    public interface Tuia {
        String NAME = "Tuia";
        String VERSION = "2.0.1.0";
    }

    public interface XinYi {
        String NAME = "XinYi";
        String VERSION = "2.2.0";
    }
    public interface Vungle{
        String NAME = "Vungle";
        String VERSION = "6.3.18";
    }

    public interface TxCloudTrial {
        String NAME = "Txshiwan";
        String VERSION = "1.0.5";
    }

    public interface Domob {
        String NAME = "Domob";
        String VERSION = "2.1.2";
    }

    public interface Kuaishou{
        String NAME = "Kuaishou";
        String NAME_V2 = "Kuaishou_V2";
        String NAME_CY = "Kuaishou_CY";
        String NAME_CY_V2 = "Kuaishou_CY_V2";
        String VERSION = "3.3.2";
    }

    public interface Shunwan{
        String NAME = "Shunwan";
        String VERSION = "1.0.30";
    }

    public interface QYS{
        String NAME = "QYS";
        String VERSION = "3.1.8";
    }

    public interface AdMob{
        String NAME = "AdMob";
        String VERSION = "17.1.3";
    }

    public interface Adcolony{
        String NAME = "Adcolony";
        String VERSION = "3.3.10";
    }

    public interface Applovin{
        String NAME = "Applovin";
        String VERSION = "9.7.1";
    }

    public interface InMobi{
        String NAME = "Inmobi";
        String NAME_CY = "Inmobi_CY";
        String NAME_CY_OLD = "Inmobi-CY";
        String VERSION = "8.1.1";
    }

    public interface ChartBoost{
        String NAME = "Chartboost";
        String VERSION = "6.5.1";
    }
    public interface Facebook{
        String NAME = "Facebook";
        String VERSION = "5.3.1";
    }
    public interface IronSource{
        /**
         * The registered key is this NAME string, so lookups for this entry use "Supersonic".
         */
        String NAME = "Supersonic";
        String VERSION = "6.7.3";
    }

    public interface TapJoy{
        String NAME = "Tapjoy";
        String VERSION = "11.11.0";
    }

    public interface Aliyun{
        String NAME = "Aliyun";
        /**
         * COMMON_NAME and COMMON_VERSION form a second pair that the static block does not
         * register; only NAME and VERSION reach the map.
         */
        String COMMON_NAME = "Aliyun-common";
        String VERSION = "2.6.43";
        String COMMON_VERSION = "2.4.31";
    }
    public interface Huawei{
        String NAME = "Huawei";
        String NAME_V2 = "Huawei_V2";
        String NAME_CY = "Huawei_CY";
        String VERSION = "13.4.29.303";
    }
    public interface Lenovo{
        /**
         * The key registered for this platform is "LenovoAd", not the interface name.
         */
        String NAME = "LenovoAd";
        String VERSION = "3.3.0";
    }
    public interface MeiZu{
        String NAME = "Meizu";
        String VERSION = "3.1.0.0";
    }
    public interface MeiZuAlliance{
        /**
         * Holds the same version text as ValreTix.VERSION as a separate literal, and it is not
         * registered in the version map.
         */
        String NAME = "MeizuAllicnce";
        String VERSION = "5.7.0.0";
    }
    public interface OPPO{
        String NAME = "Oppo";
        String NAME_CY = "Oppo_CY";
        String NAME_YS = "Oppo_YS";
        String VERSION = "3.5.1";
    }
    public interface Vivo{
        String NAME = "Vivo";
        String NAME_YS = "Vivo_YS";
        String VERSION = "3.9.0.0";
    }
    public interface XiaoMi{
        String NAME = "Xiaomi";
        String NAME_V2 = "Xiaomi_V2";
        String VERSION = "1.5.120";
    }
    public interface Duoku{
        String NAME = "Duoku";
        String VERSION = "3.1.5.0731";
    }

    /**
     * list item连接符
     */
    public static final String SPAN = ",";
}
