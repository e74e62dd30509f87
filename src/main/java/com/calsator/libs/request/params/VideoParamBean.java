/*
 * Gathers the same kind of device, network, location and app data as the flash bean, through the
 * static create, and serialises it with toQueryString into capitalised key=value pairs joined by
 * ampersands. It differs from the flash bean in four ways. The ad slot always takes the measured
 * screen size, and no serial number or cell data is collected. A network type of 1 is sent as 100.
 * Both slot keys are always included. As in the flash bean, only NetworkName, OperatorName and
 * AppName are encoded.
 */
package com.calsator.libs.request.params;

import android.content.Context;
import android.os.Build;

import com.calsator.libs.AppContext;
import com.calsator.libs.utils.GameLoginController;
import com.calsator.libs.utils.ConfigStore;
import com.calsator.libs.utils.DeviceInfo;
import com.calsator.libs.utils.NetworkInfo2;
import com.calsator.libs.utils.ScreenUtils;

/**
 * 广告请求参数Bean
 */
public class VideoParamBean extends BaseParamBean {
    //<editor-fold defaultstate="collapsed" desc="成员变量">

    public String ip = "";               // IP地址
    public String mac = "";               // Mac
    public String imei = "";               // Imei
    public String imsi = "";               // Imsi
    public String androidId;               // AndroidId

    public String model = Build.MODEL;         // 型号/机型
    public String brand = Build.BRAND;         // 品牌
    public String manufacturer = Build.MANUFACTURER;  // 制造商
    /**
     * deviceType and osType are strings here, and create never changes them from "1".
     */
    public String deviceType = "1";               // 设备类型

    public String osType = "1";               // 操作系统类型
    public String osVersion = Build.VERSION.RELEASE;        // 操作系统版本号
    public int apiLevel = Build.VERSION.SDK_INT;                // API版本号

    public int networkType;    // 网络类型
    public String networkName;           // 网络名称
    public int operatorType = 3;       // 网络运营类型
    public String operatorName;        // 网络运营商名称
    public String operatorNo;        // 网络运营商编号

    /**
     * The screen and slot defaults are replaced in create by the measured screen size and survive
     * only on beans made with new.
     */
    public int screenHeight = 1920;                // 屏幕纵向高度
    public int screenWidth = 1080;                // 屏幕横向宽度
    public double density;                    // 每英寸密度
    public int ppi;                // 屏幕是PPI（对角线像素）--像素密度
    public int dpi;                    // 每英寸dpi
    public float screenInch;                // 对角线长度

    public int adSlotHeight = 1920;                // 广告位高
    public int adSlotWidth = 1080;                // 广告位宽
    public int screenOrientation = 1;        // 屏幕方向

    public String latitude;                   //纬度
    public String longitude;                   //经度
    public int locationType;                   //定位来源

    public String country;                   // 国家
    public String language;                   // 语言
    public String wifi; //wifi
    public String oaId; //oaid
    public String userAgent;                  //浏览器UA

    public String packageName;                    // 应用包名
    public String appName;                    // 应用名称
    public String versionName;                    // 应用versionName
    public int versionCode;          // 应用versionCode
    //</editor-fold>

    /**
     * 创建自身
     *
     * @param context 上下文
     * @return 当前对象
     */
    public static VideoParamBean create(Context context, String posId, String appId) {
        // The ip value comes from the config store key s_ip_global, and the four identifiers keep
        // their "" default when the lookup is empty.
        String ipGlobal = ConfigStore.getInstance().getString("s_ip_global");
        String mac = DeviceInfo.getMac(context);
        String imei = DeviceInfo.getImei(context);
        String imsi = DeviceInfo.getImsi(context);
        VideoParamBean bean = new VideoParamBean();
        bean.setIds(posId, appId);

        bean.ip = isEmpty(ipGlobal) ? bean.ip : ipGlobal;
        bean.mac = isEmpty(mac) ? bean.mac : mac;
        bean.imei = isEmpty(imei) ? bean.imei : imei;
        bean.imsi = isEmpty(imsi) ? bean.imsi : imsi;
        bean.androidId = safeString(DeviceInfo.getAndroidId(context));

        bean.density = ScreenUtils.getDensity();
        bean.dpi = ScreenUtils.getDensityDpi();
        bean.ppi = ScreenUtils.getDiagonalDpi();
        bean.screenInch = ScreenUtils.getScreenInches();
        bean.screenWidth = ScreenUtils.getWidthPixels();
        bean.screenHeight = ScreenUtils.getHeightPixels();
        bean.userAgent = safeString(DeviceInfo.getUserAgent(context));
        // The slot is copied after the screen size has been measured. Moving these two lines above
        // the measurements would copy the 1080x1920 defaults instead.
        bean.adSlotWidth = bean.screenWidth;
        bean.adSlotHeight = bean.screenHeight;
        bean.screenOrientation = DeviceInfo.getScreenOrientation(context);


        bean.country = safeString(DeviceInfo.getCountry());
        bean.language = safeString(DeviceInfo.getLanguage());


        // networkName is computed from the raw type before the remap. For example, a type of 1
        // gets the name that getNetworkName gives for 1, while NetworkType=100 is sent.
        bean.networkType = NetworkInfo2.getNetworkType(context);
        bean.networkName = NetworkInfo2.getNetworkName(bean.networkType);
        if (bean.networkType == 1) {
            bean.networkType = 100;
        }

        bean.operatorName = safeString(NetworkInfo2.getOperatorName(context));
        // operatorType is derived from the already-assigned operatorName, so these two lines must
        // stay in this order.
        bean.operatorType = NetworkInfo2.getOperatorType(bean.operatorName);
        bean.operatorNo = safeString(NetworkInfo2.getOperatorNo(context));

        // latitude and longitude are stored as returned, without safeString.
        bean.latitude = DeviceInfo.getLatitude(context);
        bean.longitude = DeviceInfo.getLongitude();
        bean.locationType = ConfigStore.getInstance().getInt("i_location_type");


        bean.versionCode = GameLoginController.getVersionCode(context);
        bean.versionName = GameLoginController.getVersionName(context);
        bean.appName = safeString(GameLoginController.getAppName(context));
        bean.packageName = safeString(context.getPackageName());
        bean.wifi = safeString(NetworkInfo2.getWifi(context));
        bean.oaId = safeString(AppContext.getOaid());

        return bean;
    }

    //<editor-fold defaultstate="collapsed" desc="转换成请求字符串">

    /**
     * 把请求参数拼接成请求字符串
     *
     * @return 字符串
     */
    public String toQueryString() {
        // Each pair is built separately, and string concatenation turns a null field into "null".
        // Only networkName, operatorName and appName go through encode.
        String androidId = "AndroidId=" + this.androidId;
        String imei = "Imei=" + this.imei;
        String imsi = "Imsi=" + this.imsi;
        String mac = "Mac=" + this.mac;
        String ip = "IP=" + this.ip;
        String model = "Model=" + this.model;
        String brand = "Brand=" + this.brand;
        String manufacturer = "Manufacturer=" + this.manufacturer;
        String ua = "Ua=" + userAgent;
        String osmajor = "OsVersionMajor=" + osVersion;
        String osapilevel = "osApiLevel=" + apiLevel;
        String device_type = "DeviceType=" + deviceType;
        String network = "NetworkType=" + networkType;
        String networkName = "NetworkName=" + encode(this.networkName);
        String operatorType = "OperatorType=" + this.operatorType;
        String operatorNo = "OperatorNo=" + this.operatorNo;
        String operatorName = "OperatorName=" + encode(this.operatorName);
        String os_type = "OsType=" + osType;
        // The slot sizes are always sent here, even when zero, unlike the positive-only check in
        // the flash bean.
        String adslotheight = "AdslotHeight=" + adSlotHeight;
        String adslotwidth = "AdslotWidth=" + adSlotWidth;
        // AppVersionMajor and AppVersionName both carry versionName.
        String appversionmajor = "AppVersionMajor=" + versionName;
        String height = "ScreenHeight=" + screenHeight;
        String width = "ScreenWidth=" + screenWidth;
        String orientation = "ScreenOrientation=" + screenOrientation;
        String pixeldensity = "ScreenPixelDensity=" + density;
        String dpi = "Dpi=" + this.dpi;
        String ppi = "Ppi=" + this.ppi;
        String screenInch = "screenInch=" + this.screenInch;
        String country = "Country=" + this.country;
        String language = "Language=" + this.language;
        String latitude = "Latitude=" + this.latitude;
        String longitude = "Longitude=" + this.longitude;
        String locationType = "LocationType=" + this.locationType;
        String oaId = "Oaid=" + this.oaId;
        String pkgName = "AppPkgName=" + packageName;
        String appVersionName = "AppVersionName=" + versionName;
        String appVersionCode = "AppVersionCode=" + versionCode;
        String appName = "AppName=" + encode(this.appName);
        String wifi = "wifi=" + this.wifi;

        // The pairs are joined in a fixed order, with no leading or trailing ampersand.
        return androidId + "&" + imei + "&" + imsi + "&" + mac + "&" + ip + "&" + model + "&" + brand + "&" + manufacturer + "&" + ua
                + "&" + osmajor + "&" + osapilevel + "&" + device_type + "&" + network + "&" + networkName + "&" + operatorType
                + "&" + operatorNo + "&" + operatorName + "&" + os_type + "&" + adslotheight + "&" + adslotwidth + "&" + appversionmajor
                + "&" + height + "&" + width + "&" + orientation + "&" + pixeldensity + "&" + dpi + "&" + ppi + "&" + screenInch
                + "&" + country + "&" + language + "&" + latitude + "&" + longitude + "&" + locationType + "&" + oaId + "&" + pkgName
                + "&" + appVersionName + "&" + appVersionCode + "&" + appName+ "&" + wifi;
    }
    //</editor-fold>

}
