/*
 * Pulls the content of a served GDT ad out of the SDK's private fields by reflection and submits
 * it through AdRequestManager.submitLog, together with the platform code, creative style, request
 * id and SDK version. reportAdInfo is the entry point. It picks a parser by the runtime type of
 * adData: a template view, self-rendered feed data, or another object that is first unwrapped and
 * then routed by which GDT interface it implements. Each parser returns an HttpHeader whose name
 * holds the content string and whose value is the content type 1. The static sdkVersion, filled
 * when getInstance first builds the object, chooses the version-specific routes in parseAdInfo. A
 * counter pair in AdStatePrefs throttles how many reports go out.
 */
package com.mob.ad.plugins.four.report;

import android.text.TextUtils;

import com.mob.adsdk.bridge.AdBridgeHelper;
import com.mob.adsdk.bridge.AdStatePrefs;
import com.mob.adsdk.bridge.HttpHeader;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.utils.AdConfigResponse;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.tools.utils.ReflectHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.pi.RVADI;
import com.qq.e.comm.pi.UBVI;
import com.qq.e.comm.pi.UIADI;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description :广点通广告展现数据上报
 */
public class GdtAdInfoReporter {
    /**
     * Lazily created by getInstance; its constructor is what fills the two static fields below.
     */
    private static GdtAdInfoReporter instance;
    /**
     * Read from SDKStatus.getIntegrationSDKVersion. It stays null if that lookup throws, and
     * parseAdInfo then takes its non-version-specific route.
     */
    private static String sdkVersion;
    /**
     * Set only when the plugin manager's class loader is found and the loaded class has a static
     * versioncookie field.
     */
    private static String versionCookie;

    /**
     * Although public, it writes static state. Any failure is logged and swallowed, which leaves
     * any value not yet reached unchanged.
     */
    public GdtAdInfoReporter() {
        try {
            sdkVersion = (String) ReflectHelper.invokeStaticMethod(
                    ReflectHelper.importClass("com.qq.e.comm.managers.status.SDKStatus"), "getIntegrationSDKVersion");
            MobAdLogger.i("" + sdkVersion);
            GDTADManager manager = GDTADManager.getInstance();
            // The class loader is read from a field of the GDT plugin manager; the class loaded
            // through it supplies versioncookie, which is read with a null receiver because it is
            // static.
            DexClassLoader dexClassLoader = (DexClassLoader) ReflectHelper.getInstanceField(manager.getPM(), "");
            if (dexClassLoader != null) {
                MobAdLogger.i("dexClassLoader no null");
                Class loadedClass = dexClassLoader.loadClass("");
                Field versioncookie = loadedClass.getDeclaredField("versioncookie");
                if (versioncookie != null && Modifier.isStatic(versioncookie.getModifiers())) {
                    versioncookie.setAccessible(true);
                    versionCookie = versioncookie.get(null).toString();
                    MobAdLogger.i("" + versionCookie);
                }
            } else {
                MobAdLogger.i("dexClassLoader null");
            }

        } catch (Throwable t) {
            MobAdLogger.i("");
        }
    }

    public static GdtAdInfoReporter getInstance() {
        // Double-checked locking, so the constructor runs only once even when several threads call
        // this first.
        if (instance == null) {
            synchronized (GdtAdInfoReporter.class) {
                if (instance == null) {
                    instance = new GdtAdInfoReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the value of the first field declared on obj's own class whose type is cls or a
     * subtype of it; superclass fields are not searched. Java does not fix the order of
     * getDeclaredFields, so with several matches the pick is not guaranteed.
     */
    private static Object findFieldByClass(Object obj, Class cls) throws Throwable {
        Field fields[] = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (cls.isAssignableFrom(field.getType())) {
                return ReflectHelper.getInstanceField(obj, field.getName());
            }
        }
        return null;
    }


    //取出子属性
    private static Object findFieldValueByType(Object ns, String type) throws Throwable {
        // Matches on a substring of the field type's fully qualified name. When nothing matches it
        // returns ns itself rather than null, so callers must type-check the result.
        Field fields[] = ns.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().contains(type)) {
                return ReflectHelper.getInstanceField(ns, field.getName());
            }
        }
        return ns;
    }

    /**
     * Tries several reflective routes in turn and returns the first content found, or null when
     * all of them fail.
     */
    private static HttpHeader<Integer> parseAdInfo(Object obj) throws Throwable {
        Object ao = findFieldValueByType(obj, "");
        // The version test is a substring match, so any version string containing 4.80 takes this
        // two-hop field path.
        if (!TextUtils.isEmpty(sdkVersion) && sdkVersion.contains("4.80") && ao.getClass().getCanonicalName().contains("")) {
            Object po = ReflectHelper.getInstanceField(ao, "");
            Object o = ReflectHelper.getInstanceField(po, "");
            if (o != null) {
                return new HttpHeader<>(o.toString(), 1);
            }
        } else {
            // Failures in the JSONObject search are logged here and fall through to the later
            // routes rather than ending the method.
            try {
                Field fields[] = ao.getClass().getDeclaredFields();
                //先在本类中找JSONObject字段，找不到再查父类
                String jsonFieldName = null;
                for (Field field : fields) {
                    if (field.getType().getName().contains("JSONObject")) {
                        jsonFieldName = field.getName();
                        break;
                    }
                }
                // Only the direct superclass is searched, not the whole hierarchy.
                if (jsonFieldName == null && ao.getClass().getSuperclass() != null) {
                    Class superClass = ao.getClass().getSuperclass();
                    Field superFields[] = superClass.getDeclaredFields();
                    for (Field field : superFields) {
                        if (field.getType().getName().contains("JSONObject")) {
                            jsonFieldName = field.getName();
                            break;
                        }
                    }
                }
                Object aiv = null;
                if (jsonFieldName != null) {
                    aiv = ReflectHelper.getInstanceField(ao, jsonFieldName);
                }
                if (aiv != null) {
                    return new HttpHeader<>(aiv.toString(), 1);
                }
            } catch (Throwable ignore) {
                MobAdLogger.eNoPrint(ignore);
            }
        }
        // Reached when the version branch above finds nothing; the value is accepted only if it is
        // a JSONObject.
        Object o = ReflectHelper.getInstanceField(ao, "");
        if (o != null && o instanceof JSONObject) {
            return new HttpHeader<>(o.toString(), 1);
        }
        // This extra route is only tried when the version string contains 4.110.
        if (!TextUtils.isEmpty(sdkVersion) && sdkVersion.contains("4.110")) {
            Object ot = findFieldValueByType(obj, "");
            Object ot1 = ReflectHelper.getInstanceField(ot, "");
            if (ot1 != null && ot1 instanceof JSONObject) {
                return new HttpHeader<>(ot1.toString(), 1);
            }
        }
        return null;
    }

    private static HttpHeader<Integer> parseAdInfoFromView(NativeExpressADView adView) throws Throwable {
        // Goes from the view to its AdData field, then to that object's plugin-typed field, then
        // to the first Map-typed field in the plugin's class chain. The ad_info entry becomes the
        // content, and the result is null if that key is absent.
        Object adInfo = findFieldByClass(adView, AdData.class);
        if (adInfo == null) {
            return null;
        }
        Object plugin = findFieldValueByType(adInfo, "plugin");
        Object obj = ReflectHelper.getInstanceField(plugin, findFieldNameByType(plugin.getClass(), "Map"));
        HashMap<String, String> pluginMap = (HashMap<String, String>) obj;
        HttpHeader<Integer> hp = null;
        if (pluginMap.containsKey("ad_info")) {
            hp = new HttpHeader<>(pluginMap.get("ad_info"), 1);
        }
        return hp;
    }

    //逐层取出类型名匹配的字段值，直到没有匹配的字段
    private Object findNestedByType(Object ns, String type) {
        // Descends one matching field at a time until it reaches an object with no matching field,
        // and returns that object. A null field value makes the next getClass throw, which is
        // caught, so the descent ends with null.
        try {
            Field fields[] = ns.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.getType().getName().contains(type)) {
                    Object beValue = ReflectHelper.getInstanceField(ns, field.getName());
                    return findNestedByType(beValue, type);
                }
            }
        } catch (Throwable ignore) {
            MobAdLogger.eNoPrint(ignore);
        }
        return ns;
    }

    private static String findFieldNameByType(Class cls, String type) {
        // Searches cls and then each superclass, but stops before Object's own fields. It returns
        // null when no field type name contains the substring.
        for (; ; ) {
            Field fields[] = cls.getDeclaredFields();
            for (Field field : fields) {
                if (field.getType().getName().contains(type)) {
                    return field.getName();
                }
            }
            if (Object.class.equals(cls.getSuperclass())) {
                return null;
            }
            cls = cls.getSuperclass();
        }
    }

    private static HttpHeader<Integer> parseFromListener(Object ubvi) throws Throwable {
        // Follows the ADListener field to the NativeExpressADView it holds. If the listener has no
        // such field, findFieldValueByType hands back the listener itself, which the instanceof
        // check then rejects.
        Object listener = findFieldByClass(ubvi, ADListener.class);
        if (listener == null) return null;
        Object adView = findFieldValueByType(listener, "NativeExpressADView");
        if (adView != null && adView instanceof NativeExpressADView) {
            return parseAdInfoFromView((NativeExpressADView) adView);
        }
        return null;
    }

    //处理奖励视频
    private static HttpHeader<Integer> parseRewardInfo(Object ubvi) throws Throwable {
        // Uses the first JSONObject-typed field on the reward object as the content.
        Object o = findFieldValueByType(ubvi, "JSONObject");
        JSONObject object = (JSONObject) o;
        return new HttpHeader<>(object.toString(), 1);
    }

    private static HttpHeader<Integer> parseFromContainer(Object uiadi) throws Throwable {
        // The second route at the null check below runs only when this block throws. A missing
        // ADListener returns null at once, and a listener without a view field comes back as the
        // listener itself, which is not null.
        Object listener = null;
        try {
            listener = findFieldByClass(uiadi, ADListener.class);
            if (listener == null) return null;
            listener = findFieldValueByType(listener, "NativeExpressADView");
        } catch (Throwable ignore) {
            MobAdLogger.eNoPrint(ignore);
            listener = null;
        }
        if (listener == null) {
            Object wv = ReflectHelper.getInstanceField(uiadi, "");
            listener = findFieldValueByType(wv, "NativeExpressADView");
        }
        if (listener != null && listener instanceof NativeExpressADView) {
            return parseAdInfoFromView((NativeExpressADView) listener);
        }
        return null;
    }

    /**
     * Turns a Number holding NaN into the Integer -1 and passes every other value through,
     * including null. Example: an app score of NaN is stored as -1 in the map.
     */
    private static Object nanToMinusOne(Object value) {
        if (value == null) {
            return value;
        }

        if (value instanceof Number && Double.isNaN(((Number) value).doubleValue())) {
            return -1;
        }

        return value;
    }

    /**
     * The counter check lets reporting go on while exposures are at most responses. Example: with
     * 3 responses and 3 exposures it passes, and the exposure count becomes 4 after a submit, so
     * the next call returns early. Any Throwable from a parser is logged, leaves newHeader null
     * and nothing is submitted.
     */
    @SuppressWarnings("unchecked")
    public final void reportAdInfo(HashMap<String, Object> params, Object adData, int style) {
        //展现次数超过响应次数时不再上报
        if (AdStatePrefs.getExposureCount() > AdStatePrefs.getRespCount()) {
            return;
        }
        HttpHeader<Integer> newHeader = null;

        if (adData != null) {
            try {
                if (adData instanceof NativeExpressADView) {//模板广告
                    newHeader = parseAdInfoFromView((NativeExpressADView) adData);
                } else if (adData instanceof NativeUnifiedADData) {//自渲染信息流
                    // Looks for a NativeUnifiedADData-typed field inside adData, which means
                    // adData wraps another instance of that type.
                    Object adInfo = findFieldByClass(adData, NativeUnifiedADData.class);
                    if (adInfo != null) {
                        Object obj = ReflectHelper.getInstanceField(adInfo, "");
                        Object aiv = null;
                        if (obj != null) {
                            aiv = findFieldValueByType(obj, "JSONObject");
                        }
                        // findFieldValueByType returns obj itself when it finds no JSONObject
                        // field, so aiv is non-null whenever obj is. The getter-based map below is
                        // built only when obj is null.
                        if (aiv != null) {
                            newHeader = new HttpHeader<>(aiv.toString(), 1);
                        } else {
                            // The fallback builds the content from public getters and serializes
                            // it to a string with Hashon, nesting the two app fields in their own
                            // map.
                            NativeUnifiedADData nad = (NativeUnifiedADData) adData;
                            HashMap<String, Object> tempMap = new HashMap<>();
                            tempMap.put("desc", nanToMinusOne(nad.getDesc()));
                            tempMap.put("acttype", nanToMinusOne(nad.getAdPatternType()));
                            tempMap.put("price", nanToMinusOne(nad.getAppPrice()));
                            tempMap.put("", nanToMinusOne(nad.getECPM()));
                            tempMap.put("", nanToMinusOne(nad.getECPMLevel()));
                            tempMap.put("img2", nanToMinusOne(nad.getIconUrl()));
                            tempMap.put("img_s", nanToMinusOne(nad.getImgList()));
                            tempMap.put("img", nanToMinusOne(nad.getImgUrl()));
                            tempMap.put("pic_height", nanToMinusOne(nad.getPictureHeight()));
                            tempMap.put("pic_width", nanToMinusOne(nad.getPictureWidth()));
                            tempMap.put("txt", nanToMinusOne(nad.getTitle()));
                            tempMap.put("video_duration", nanToMinusOne(nad.getVideoDuration()));

                            HashMap<Object, Object> appInfo = new HashMap<>();
                            appInfo.put("appscore", nanToMinusOne(nad.getAppScore()));
                            appInfo.put("downloadnum", nanToMinusOne(nad.getDownloadCount()));
                            tempMap.put("", appInfo);
                            newHeader = new HttpHeader<>(AdBridgeHelper.getInstance().getHashon().fromHashMap(tempMap), 1);
                        }
                    }
                } else {
                    // Objects that end up implementing none of the four interfaces leave newHeader
                    // null, so nothing is reported for them.
                    Object ns = findNestedByType(adData, "");
                    if (ns instanceof NSPVI) {
                        newHeader = parseAdInfo(ns);
                    } else if (ns instanceof UBVI) {
                        newHeader = parseFromListener(ns);
                    } else if (ns instanceof UIADI) {
                        newHeader = parseFromContainer(ns);
                    } else if (ns instanceof RVADI) {
                        newHeader = parseRewardInfo(ns);
                    }
                }
            } catch (Throwable e) {
                MobAdLogger.eNoPrint(e);
            }
        }
        // Only non-empty content is submitted, and each submit raises the exposure count that the
        // guard at the top checks.
        if (newHeader != null && !TextUtils.isEmpty(newHeader.name)) {
            HashMap<String, Object> infoMap = new HashMap<>();
            infoMap.put("", AdConfigResponse.Platform.GDT.getCode());
            infoMap.put("contentType", newHeader.value);
            infoMap.put("creativeType", style);
            infoMap.put("content", newHeader.name);
            // The request id is copied only when the caller supplied one.
            if (params != null && params.containsKey("req_id")) {
                infoMap.put("req_id", params.get("req_id"));
            }
            infoMap.put("", sdkVersion);
            AdRequestManager.submitLog(infoMap);
            AdStatePrefs.incrementExposureCount();
        } else {
            MobAdLogger.i("");
        }
    }
}
