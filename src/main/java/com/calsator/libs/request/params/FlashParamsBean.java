/*
 * Collects device, screen, network, cell, location and app details, plus the caller's ad slot
 * size, into one bean through the static create, then flattens it into an ampersand-joined query
 * string with toQueryString. Run create first: a bean built with new keeps only its field defaults
 * and the Build values. In the query, only appName, networkName and operatorName go through
 * encode, and every other value is appended as stored. The slot keys are written only when both
 * slot sizes are positive.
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

public class FlashParamsBean extends BaseParamBean {
    
    /**
     * ip, mac, imei and imsi start as empty strings so that create can keep that value whenever
     * the matching lookup comes back empty.
     */
    public String ip = "";                 // IP地址
    public String mac = "";                // Mac
    public String imei = "";               // Imei
    public String imsi = "";               // Imsi
    public String androidId;
    /**
     * These Build constants are read when the object is constructed, so the bean carries the
     * running device's values without create assigning them.
     */
    public String model = Build.MODEL;
    public String brand = Build.BRAND;
    public String manufacturer = Build.MANUFACTURER;
    public String osVersion = Build.VERSION.RELEASE;
    public int apiLevel = Build.VERSION.SDK_INT;
    
    public String serialNo;
    /**
     * The 1080x1920 screen defaults and orientation 1 are replaced in create by measured values
     * and remain only for beans made with new directly.
     */
    public int screenWidth = 1080;        // 屏幕宽度
    public int screenHeight = 1920;        // 屏幕高度
    public double density;                 // 密度
    public int dpi;                        // 每英寸dpi
    public int ppi;                        // 斜对dpi
    public float screenInch;               // 对角线长度
    public int screenOrientation = 1;      // 屏幕方向

    /**
     * The default of 3 is overwritten in create by a value derived from operatorName.
     */
    public int operatorType = 3;           // 运营商类型
    public String operatorName;            // 网络运营商名称
    public String operatorNo;              // 网络运营商编号
    public int networkType;                // 网络类型
    public String networkName;             // 网络名
    
    public int cellLac;                    // 基站所在LAC编号
    public int cellId;                     // 基站CI号

    public String userAgent;               // UA
    public String country;                 // 国家
    public String language;                // 语言
    /**
     * create never assigns deviceType or osType, so beans from create send 1 and 0.
     */
    public int deviceType = 1;             // 设备类型
    public int osType = 0;                 // 操作系统类型
    /**
     * Both slot sizes default to 0, which makes toQueryString leave out both slot keys unless
     * create is given positive sizes.
     */
    public int adsLotHeight = 0;           // 广告位高
    public int adsLotWidth = 0;            // 广告位宽
    public String latitude;                // 纬度
    public String longitude;               // 经度
    public int locationType;               // 定位来源
    public String wifi;                    // wifi状态
    public String oaId;            // 厂商匿名设备标识码

    public String appName;                 // 软件名称
    public String packageName;             // 包名
    public String versionName;             // 软件版本名称
    public int versionCode;                // 软件版本号

    /**
     * 创建自身
     *
     * @param context 上下文
     * @param width   广告位宽
     * @param height  广告位高
     * @return FlashParamsBean
     */
    public static FlashParamsBean create(Context context, String posId, String appId, int width, int height) {
        // The ip value comes from the config store key s_ip_global, not from a device lookup.
        String ipGlobal = ConfigStore.getInstance().getString("s_ip_global");
        String mac = DeviceInfo.getMac(context);
        String imei = DeviceInfo.getImei(context);
        String imsi = DeviceInfo.getImsi(context);
        FlashParamsBean bean = new FlashParamsBean();
        bean.setIds(posId, appId);
        // Each identifier replaces the empty default only when isEmpty rejects the looked-up
        // value, so an empty lookup leaves "" rather than whatever came back.
        bean.ip = isEmpty(ipGlobal) ? bean.ip : ipGlobal;
        bean.mac = isEmpty(mac) ? bean.mac : mac;
        bean.imei = isEmpty(imei) ? bean.imei : imei;
        bean.imsi = isEmpty(imsi) ? bean.imsi : imsi;
        bean.androidId = safeString(DeviceInfo.getAndroidId(context));
        bean.serialNo = safeString(DeviceInfo.getSerialNo(context));
        bean.density = ScreenUtils.getDensity();
        bean.dpi = ScreenUtils.getDensityDpi();
        bean.ppi = ScreenUtils.getDiagonalDpi();
        bean.screenInch = ScreenUtils.getScreenInches();
        bean.screenWidth = ScreenUtils.getWidthPixels();
        bean.screenHeight= ScreenUtils.getHeightPixels();
        bean.screenOrientation = DeviceInfo.getScreenOrientation(context);
        // Index 0 is taken as the LAC and index 1 as the cell id, so the returned array must have
        // at least two entries.
        int[] cells = DeviceInfo.getCellInfo(context);
        bean.cellLac = cells[0];
        bean.cellId = cells[1];
        bean.userAgent = safeString(DeviceInfo.getUserAgent(context));
        bean.versionCode = GameLoginController.getVersionCode(context);
        bean.versionName = GameLoginController.getVersionName(context);
        bean.appName = safeString(GameLoginController.getAppName(context));
        bean.packageName = safeString(context.getPackageName());
        bean.operatorName = safeString(NetworkInfo2.getOperatorName(context));
        // operatorType is derived from operatorName, so the name must be assigned first.
        // networkName at the later step likewise depends on networkType.
        bean.operatorType = NetworkInfo2.getOperatorType(bean.operatorName);
        bean.operatorNo = safeString(NetworkInfo2.getOperatorNo(context));
        bean.networkType = NetworkInfo2.getNetworkType(context);
        bean.networkName = NetworkInfo2.getNetworkName(bean.networkType);
        bean.country = safeString(DeviceInfo.getCountry());
        bean.language = safeString(DeviceInfo.getLanguage());
        // The slot sizes are copied without checks. For example, create(ctx, pos, app, 320, 0)
        // stores a width of 320 and a height of 0, and the query then drops both slot keys.
        bean.adsLotHeight = height;
        bean.adsLotWidth = width;
        bean.oaId = safeString(AppContext.getOaid());
        // Unlike most string fields, latitude and longitude are stored as returned and are not
        // passed through safeString.
        bean.latitude = DeviceInfo.getLatitude(context);
        bean.longitude = DeviceInfo.getLongitude();
        // locationType is read from the config store key i_location_type.
        bean.locationType = ConfigStore.getInstance().getInt("i_location_type");
        bean.wifi=safeString(NetworkInfo2.getWifi(context));
        return bean;
    }

    /**
     * url后面参数拼接
     *
     * @return 拼接后参数
     */
    public String toQueryString() {
        // Keys are written in a fixed order. A String field that is still null appears as "null",
        // because StringBuilder.append writes null that way.
        StringBuilder builder = new StringBuilder();
        builder.append("pkgName=").append(packageName);
        builder.append("&");
        builder.append("versionName=").append(versionName);
        builder.append("&");
        builder.append("versionCode=").append(versionCode);
        builder.append("&");
        builder.append("appName=").append(encode(appName));
        builder.append("&");
        builder.append("ip=").append(ip);
        builder.append("&");
        builder.append("mac=").append(mac);
        builder.append("&");
        builder.append("imei=").append(imei);
        builder.append("&");
        builder.append("imsi=").append(imsi);
        builder.append("&");
        builder.append("model=").append(model);
        builder.append("&");
        builder.append("brand=").append(brand);
        builder.append("&");
        builder.append("manufacturer=").append(manufacturer);
        builder.append("&");
        builder.append("api_level=").append(apiLevel);
        builder.append("&");
        builder.append("osv=").append(osVersion);
        builder.append("&");
        builder.append("androidId=").append(androidId);
        builder.append("&");
        builder.append("serialno=").append(serialNo);
        builder.append("&");
        builder.append("sw=").append(screenWidth);
        builder.append("&");
        builder.append("sh=").append(screenHeight);
        builder.append("&");
        builder.append("dip=").append(density);
        builder.append("&");
        builder.append("dpi=").append(dpi);
        builder.append("&");
        builder.append("ppi=").append(ppi);
        builder.append("&");
        builder.append("screenInch=").append(screenInch);
        builder.append("&");
        builder.append("so=").append(screenOrientation);
        builder.append("&");
        builder.append("net=").append(networkType);
        builder.append("&");
        builder.append("networkName=").append(encode(networkName));
        builder.append("&");
        builder.append("operatorType=").append(operatorType);
        builder.append("&");
        builder.append("operatorName=").append(encode(operatorName));
        builder.append("&");
        builder.append("operatorNo=").append(operatorNo);
        builder.append("&");
        builder.append("info_la=").append(cellLac);
        builder.append("&");
        builder.append("info_ci=").append(cellId);
        builder.append("&");
        builder.append("ua=").append(userAgent);
        builder.append("&");
        builder.append("deviceType=").append(deviceType);
        builder.append("&");
        builder.append("osType=").append(osType);
        builder.append("&");
        builder.append("country=").append(country);
        builder.append("&");
        builder.append("language=").append(language);
        // Both sizes must be positive. A width of 320 with a height of 0 adds neither key.
        if (adsLotWidth > 0 && adsLotHeight > 0) {
            builder.append("&");
            builder.append("adsLotHeight=").append(adsLotHeight);
            builder.append("&");
            builder.append("adsLotWidth=").append(adsLotWidth);
        }
        // This separator sits outside the if, so the string stays well formed whether or not the
        // slot keys were added.
        builder.append("&");
        builder.append("latitude=").append(latitude);
        builder.append("&");
        builder.append("longitude=").append(longitude);
        builder.append("&");
        builder.append("locationType=").append(locationType);
        builder.append("&");
        builder.append("wifi=").append(wifi);
        builder.append("&");
        builder.append("oaId=").append(oaId);
        return builder.toString();
    }
    
}
