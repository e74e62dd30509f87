/*
 * Builds the flat string map sent with advert requests, where every key is a bracketed nested name
 * such as params[device][imei] and every value is text. getSystemParams fills app, geo, user and
 * device fields from the session, the system utility classes, the display metrics and this class's
 * own probes (network type, SSID, MAC address, root check, IMSI-derived codes). getNewsParams and
 * getFlashAdParams each add a position entry on top of that map. The position entry comes from
 * getAdvertAlias, which joins the session city code or a caller-supplied alias to a fixed suffix
 * chosen by mode. The class is used as one lazily created shared instance.
 */
package com.pelrodex.advert;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.XinxiliuConfigBean;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.SystemUtil2;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertRequstParams {
    /**
     * Single shared instance, created on the first call to mIntance and returned by every later
     * call.
     */
    private static AdvertRequstParams requstParams;
    private Context mContext = BaseApplication.appContext;

    /**
     * Each constant is a map key whose brackets group fields by section; the key text is exactly
     * what goes into the request.
     */
    private static final String ADVERT_POS = "params[ads_position_info][position]";
    private static final String ADVERT_NUM = "params[ads_position_info][nums]";
    private static final String ADVERT_SUPPORT_CHANNEL = "params[ads_position_info][support_ads_channel]";
    private static final String ADVERT_WIDTH = "params[ads_position_info][width]";
    private static final String ADVERT_HIGHT = "params[ads_position_info][height]";
    /*app*/
    private static final String APP_VERSION = "params[app][version]";
    private static final String APP_NAME = "params[app][name]";
    private static final String APP_PACKAGE = "params[app][package_name]";
    /*geo*/
    private static final String GEO_LONGITUDE = "params[geo][longitude]";
    private static final String GEO_LATITUDE = "params[geo][latitude]";
    private static final String GEO_ALTITUDE = "params[geo][altitude]";
    private static final String GEO_ACCU = "params[geo][accu]";
    private static final String GEO_TYPE = "params[geo][type]";

    private static final String GEO_GDT_LAT = "params[geo][gdt_lat]";
    private static final String GEO_GDT_LNG = "params[geo][gdt_lng]";
    private static final String GEO_GDT_COORDTIME = "params[geo][gdt_coordtime]";

    /*user*/
    private static final String USER_ID = "params[user][id]";
    private static final String USER_GENDER = "params[user][gender]";
    /*device*/
    private static final String DEVICE_AAID = "params[device][aaid]";
    private static final String DEVICE_ANDROID_ID = "params[device][android_id]";
    private static final String DEVICE_IMEI = "params[device][imei]";
    private static final String DEVICE_IMSI = "params[device][imsi]";
    private static final String DEVICE_RM = "params[device][rm]";
    private static final String DEVICE_SD = "params[device][sd]";
    private static final String DEVICE_NET = "params[device][network]";
    private static final String DEVICE_OS_VER = "params[device][os_version]";
    private static final String DEVICE_UA = "params[device][ua]";
    private static final String DEVICE_BN = "params[device][bn]";
    private static final String DEVICE_MANU = "params[device][manu]";
    private static final String DEVICE_CARRIER = "params[device][carrier]";
    private static final String DEVICE_MT = "params[device][mt]";
    private static final String DEVICE_DN = "params[device][dn]";
    private static final String DEVICE_SCREEN_WIDTH = "params[device][screen_wight]";
    private static final String DEVICE_SCREEN_HIGHT = "params[device][screen_height]";
    private static final String DEVICE_MNC = "params[device][mnc]";
    private static final String DEVICE_MCC = "params[device][mcc]";
    private static final String DEVICE_OS = "params[device][os]";
    private static final String DEVICE_JB = "params[device][jb]";
    private static final String DEVICE_DENSITY = "params[device][density]";
    private static final String DEVICE_RS = "params[device][rs]";
    private static final String DEVICE_ICCID = "params[device][iccid]";
    private static final String DEVICE_KST = "params[device][kst]";
    private static final String DEVICE_EXT_ORIENTATION = "params[device][ext][orientation]";
    private static final String DEVICE_EXT_LOCALE = "params[device][ext][locale]";
    /**
     * Sent unchanged as the device OS value.
     */
    private static final String OS = "android";

    /**
     * The value sent under the device ua key is the session's region, not a browser user-agent
     * string.
     */
    public String getUA() {
        return UserSession.getInstance().getRegion();
    }

    /**
     * Location state read by getSystemParams; the doubles and the timestamp start at zero and are
     * sent as text.
     */
    private String mCity = "";
    private double mLongtitude;
    private double mLatitude;
    private double altitude;
    private double accu;
    private int locationType;
    private long mGeoGetTimeStamp;


    /**
     * Creates a new HashMap on each call, so callers can add or overwrite entries without
     * affecting other requests; a null or empty cityName selects the session city code for the app
     * name entry.
     */
    private Map<String, String> getSystemParams(String cityName) {
        Map<String, String> params = new HashMap<>();
        params.put("api", AdvertConstant.METHOD_APP_ADVERT);

//        app params
        params.put(APP_NAME, TextUtils.isEmpty(cityName) ? UserSession.getInstance().getCityCode() : cityName);
        // The app version key carries the session phone value.
        params.put(APP_VERSION, UserSession.getInstance().getPhone());
        params.put(APP_PACKAGE, SystemUtil2.getPackageName());

//        geo params
        params.put(GEO_LONGITUDE, "" + mLongtitude);
        params.put(GEO_LATITUDE, "" + mLatitude);
        params.put(GEO_ALTITUDE, "" + altitude);
        params.put(GEO_ACCU, "" + accu);
        params.put(GEO_TYPE, "" + locationType);
        // Scales degrees to millionths and truncates toward zero, e.g. latitude 39.5 becomes
        // "39500000" and -0.5 becomes "-500000".
        params.put(GEO_GDT_LAT, "" + (long) (mLatitude * 1000000));
        params.put(GEO_GDT_LNG, "" + (long) (mLongtitude * 1000000));
        params.put(GEO_GDT_COORDTIME, "" + mGeoGetTimeStamp);

//        user params
        params.put(USER_ID, UserSession.getInstance().getUserId());
//        device params
        params.put(DEVICE_ANDROID_ID, SystemUtil2.getAndroidId(BaseApplication.appContext));
        params.put(DEVICE_BN, Build.MODEL);
        params.put(DEVICE_CARRIER, SystemUtil2.getOperatorName(BaseApplication.appContext));//网络运营商
        // String concatenation turns a null result into the text "null", so this entry is never
        // null.
        params.put(DEVICE_IMEI, "" + SystemUtil2.getDeviceId(BaseApplication.appContext));
        // isRoot yields 0 or 1, so the entry is "0" or "1".
        params.put(DEVICE_JB, String.valueOf(isRoot()));
        params.put(DEVICE_RM, "" + getWifiMacAddress());
        // These entries are fixed constants: channel "ads_v3", sd "1", one advert requested and an
        // empty aaid.
        params.put(ADVERT_SUPPORT_CHANNEL, "ads_v3");
        params.put(DEVICE_SD, String.valueOf(1));
        params.put(DEVICE_AAID, "");
        params.put(DEVICE_UA, "" + getUA());
        params.put(ADVERT_NUM, String.valueOf(1));

        params.put(DEVICE_MANU, android.os.Build.MANUFACTURER);                                 //Android系统定制商
        params.put(DEVICE_MT, "");                                               //设备类型
        params.put(DEVICE_NET, getNetType());

        params.put(DEVICE_OS, OS);
        params.put(DEVICE_OS_VER, Build.VERSION.RELEASE);                        //Android系统版本号
        params.put(DEVICE_DN, "");                                               //设备显示的名称
        params.put(DEVICE_RS, getSSID());                                        //路由SSID

        // widthPixels and heightPixels describe the current display, so they swap when the screen
        // rotates, while the orientation entry below is always "1".
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        params.put(DEVICE_DENSITY, String.valueOf(dm.density));
        params.put(DEVICE_SCREEN_WIDTH, String.valueOf(dm.widthPixels));
        params.put(DEVICE_SCREEN_HIGHT, String.valueOf(dm.heightPixels));

        // Sends only the country part of the configured locale, e.g. "CN" for a zh_CN locale.
        params.put(DEVICE_EXT_LOCALE, mContext.getResources().getConfiguration().locale.getCountry());
        params.put(DEVICE_EXT_ORIENTATION, String.valueOf(1));

        // MCC and MNC are both cut from the imsiStr result, so they follow whatever that method
        // returns.
        params.put(DEVICE_IMSI, imsiStr());
        params.put(DEVICE_MCC, getMCC());
        params.put(DEVICE_MNC, getMNC());
        params.put(DEVICE_ICCID, getIccid());
        return params;
    }

    /**
     * Adds the caller's position string to the shared system parameters.
     */
    public Map<String, String> getNewsParams(String possition, String cityName) {
        Map<String, String> params = getSystemParams(cityName);
        params.put(ADVERT_POS,possition);

        return params;
    }

    /***
     * 开屏连接 请求
     */
    public Map<String, String> getFlashAdParams() {
        // The splash request passes null so the app name falls back to the session city code, and
        // it uses the SPLASH_MODE alias as its position.
        Map<String, String> params = getSystemParams(null);
        params.put(ADVERT_POS,getAdvertAlias("SPLASH_MODE"));
        return params;
    }

    /**
     * 获取pos广告化名
     */
    public String getAdvertAlias(String advertMode) {
        // Passes a null alias, which only the two modes that do not use the alias leave
        // unaffected.
        return getAdvertAlias(advertMode, null);
    }

    /**
     * 获取pos广告化名
     */
    public String getAdvertAlias(String advertMode, String flashBoxAlias) {
        // Switching on a String needs a non-null advertMode; an unknown mode falls through and
        // returns null.
        switch (advertMode) {
            case "NEWS_MODE":
                return flashBoxAlias + "_" + "app_xinxiliu_1_1_tuijian";
            case "RECOMMEND_NEWS_MODE":
                return UserSession.getInstance().getCityCode() + "_" + "app_recommend_xinxiliu_1_1_tuijian";
            case "SPLASH_MODE":
                // E.g. a city code "sh" gives "sh_app_bankaiping_1_1_qidong".
                return UserSession.getInstance().getCityCode() + "_" + "app_bankaiping_1_1_qidong";
            case "FLASH_BOX_MODE":
                return flashBoxAlias + "_" + "app_flashbox_0_1_tuijian";
            case "RECOMMEND_FLASH_BOX_MODE":
                return UserSession.getInstance().getCityCode() + "_" + "app_recommend_flashbox_0_1_tuijian";
        }
        return null;
    }

    /**
     * 根据广告位置 、返回广告别名
     */
    public String getFlashBoxAlias(String advertMode, String advertBean) {

        // Delegates straight to the two-argument getAdvertAlias, with advertBean used as the alias
        // prefix.
        return getAdvertAlias(advertMode, advertBean);
    }

    /**
     * 获取信息流广告所处位置别名
     */
    public String getAdvertNewsAlias(int data, String advertMode, String flashBoxAlias) {
        String advertAlias = getAdvertAlias(advertMode, flashBoxAlias);

        // Appends the slot number to the alias, e.g. alias "x_app_xinxiliu_1_1_tuijian" with data
        // 3 gives "x_app_xinxiliu_1_1_tuijian3".
        return advertAlias + data;
    }

    /**
     * 获取新闻信息流中 需要展示广告的位置坐标
     */
    public List<Integer> getNewsNeedPosAlias(int size, int[] allowADIndexes, List<XinxiliuConfigBean.IndexBean> indexBeans) {
        // A null bean list or a null allowADIndexes yields an empty list.
        if (indexBeans == null) {
            return new ArrayList<>();
        }
        int start = AdvertConstant.SIZE_NEWS_LIST;
        List<Integer> needPosList = new ArrayList<>();
        if (allowADIndexes != null) {
            for (int i = 0; i < indexBeans.size(); i++) {
                // Records 1-based positions of beans whose source type contains "1", e.g. types
                // ["1","2","1,2"] give [1, 3].
                if (indexBeans.get(i).getSource_type().contains("1")) {
                    needPosList.add(i + 1);
                }
            }
        }
        return needPosList;
    }

    public String getIccid() {
        String iccid = null;
        return TextUtils.isEmpty(iccid) ? "" : iccid;
    }

    /**
     * Takes the first three digits of the IMSI, e.g. "123456789" gives "123"; an IMSI of three or
     * fewer characters gives "".
     */
    public String getMCC() {
        String mcc = "";
        String imsi = imsiStr();
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.length() > 3) {
                mcc = imsi.substring(0, 3);
            }
        }
        return mcc;
    }

    /**
     * Takes the two digits after the MCC, e.g. "123456789" gives "45".
     */
    public String getMNC() {
        String mnc = "";
        String imsi = imsiStr();
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.length() > 3) {
                mnc = imsi.substring(3, 5);
            }
        }
        return mnc;
    }

    /**
     * Gives "1" only when NetworkUtil2 reports "WIFI"; any other network type gives "0".
     */
    public String getNetType() {
        return "WIFI".equals(NetworkUtil2.getNetworkType(mContext)) ? "1" : "0";
    }

    public String imsiStr() {
        return "";
    }


    /**
     * Double-checked creation: the unsynchronized null check skips the lock once the instance
     * exists, and the check repeated inside the lock stops two threads from both creating it.
     */
    public static AdvertRequstParams mIntance() {

        if (requstParams == null) {
            synchronized (AdvertRequstParams.class) {
                if (requstParams == null)
                    requstParams = new AdvertRequstParams();
            }
        }
        return requstParams;
    }

    /**
     * Returns the SSID of the current connection as WifiManager reports it; a missing context or
     * any exception gives "".
     */
    public String getSSID() {
        if (mContext == null) {
            return "";
        }
        try {
            WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scans all network interfaces and keeps only the address of the one named "wlan0"; if none
     * has that name, the result is null.
     */
    public static String getMachineHardwareAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        String hardWareAddress = null;
        NetworkInterface iF = null;
        // Interfaces with no hardware address, such as loopback, are skipped.
        while (interfaces.hasMoreElements()) {
            iF = interfaces.nextElement();

            byte[] addr = new byte[0];
            try {
                addr = iF.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (addr == null || addr.length == 0) {
                continue;
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : addr) {
                // Each byte becomes two uppercase hex digits followed by a colon, e.g. bytes
                // 0x0A,0xAB give "0A:AB:", and the trailing colon is removed below.
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String mac = buf.toString();

            Log.d("mac", "interfaceName=" + iF.getName() + ", mac=" + mac);
            // If several interfaces were named wlan0, the last one scanned would win.
            if (iF.getName().equals("wlan0")) {
                hardWareAddress = mac;
                Log.d("mac", " interfaceName =" + iF.getName() + ", mac=" + mac);
            }
        }
        return hardWareAddress;
    }

    /**
     * On Android M and later this reads the address from the network interfaces in colon form,
     * e.g. "0A:AB:…". Earlier versions take it from WifiInfo with the colons stripped, so the
     * format depends on the OS version; an exception on that path returns null.
     */
    public String getWifiMacAddress() {
        String mac = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = getMachineHardwareAddress();
        } else {
            try {
                WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                mac = wifiInf.getMacAddress().replace(":", "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return mac;
    }

    private RxPermissions rxPermissions;


    /**
     * Returns 1 when an su binary exists in either of the two system paths, otherwise 0; any
     * exception from the file checks is swallowed and counts as 0.
     */
    public int isRoot() {
        try {
            // 存在su命令
            if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
                return 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }


}
