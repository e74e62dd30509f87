/*
 * Reads the touch details of a GDT ad click, such as press and release points, times, movement and
 * view size, from the SDK's private fields by reflection and copies them into the caller's params
 * map. fillTouchInfo picks a route by adData's runtime type, much as GdtAdInfoReporter does. Each
 * route ends in toJson, which copies every declared field of one inner object into a JSONObject,
 * and fixed keys are then read from it. The SDK version is read once, when getInstance first
 * builds the object, and is only logged.
 */
package com.mob.ad.plugins.four.report;

import com.mob.adsdk.utils.MobAdLogger;
import com.mob.tools.utils.ReflectHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.pi.UBVI;
import com.qq.e.comm.pi.UIADI;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description :读取广点通广告点击信息
 */
public class NativeTouchReader {
    private static NativeTouchReader instance;
    /**
     * Stays null if the reflective version lookup throws.
     */
    private static String sdkVersion;

    public NativeTouchReader() {
        // Any failure is logged and swallowed, so construction itself never throws.
        try {
            sdkVersion = (String) ReflectHelper.invokeStaticMethod(
                    ReflectHelper.importClass("com.qq.e.comm.managers.status.SDKStatus"), "getIntegrationSDKVersion");
            MobAdLogger.i("" + sdkVersion);
        } catch (Throwable t) {
            MobAdLogger.i("");
        }
    }

    public static NativeTouchReader getInstance() {
        if (instance == null) {
            synchronized (NativeTouchReader.class) {
                if (instance == null) {
                    instance = new NativeTouchReader();
                }
            }
        }
        return instance;
    }

    //逐层取出类型名匹配的字段值，直到没有匹配的字段
    private Object findNestedByType(Object ns, String type) {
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

    //取数据
    private static JSONObject getJsonFromView(NativeExpressADView adView) throws Throwable {
        // Returns null when the field it reads is null, and fillTouchInfo then writes nothing.
        Object acM = ReflectHelper.getInstanceField(adView, "");
        if (acM == null) return null;
        return toJson(acM);
    }

    //对象转json
    private static JSONObject toJson(Object object) throws Throwable {
        // Each declared field of the inner object is stored under its own field name. With
        // Android's org.json, putting a null value removes the key, so a null field leaves no
        // entry. The result is an empty JSONObject when the object is null.
        JSONObject jsonObject = new JSONObject();
        if (!object.getClass().getName().contains("")) {
            object = findFieldValueByType(object, "");
        }
        if (object != null) {
            Object adcc = ReflectHelper.getInstanceField(object, "");
            Field clfields[] = adcc.getClass().getDeclaredFields();
            for (Field cfield : clfields) {
                Object self = ReflectHelper.getInstanceField(adcc, cfield.getName());
                jsonObject.put(cfield.getName(), self);
            }
        }
        return jsonObject;
    }

    //取出子属性
    private static Object findFieldValueByType(Object ns, String type) throws Throwable {
        // When no field type name contains the substring, it returns ns itself, so callers check
        // the result with instanceof.
        Field fields[] = ns.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().contains(type)) {
                return ReflectHelper.getInstanceField(ns, field.getName());
            }
        }
        return ns;
    }

    public final void fillTouchInfo(Object adData, HashMap<String, Object> params) {
        // A null adData returns at once and leaves params untouched. params must be non-null once
        // touch data is found.
        if (adData == null) return;
        try {
            JSONObject jsonObject = null;
            if (adData instanceof NativeExpressADView) {//模板模式
                NativeExpressADView adView = (NativeExpressADView) adData;
                jsonObject = getJsonFromView(adView);
            } else if (adData instanceof NativeUnifiedADData) {
                // Only fields declared on adData's own class are searched for the wrapped
                // NativeUnifiedADData.
                Field fields[] = adData.getClass().getDeclaredFields();
                Object acM = null;
                for (Field field : fields) {
                    if (NativeUnifiedADData.class.isAssignableFrom(field.getType())) {
                        acM = ReflectHelper.getInstanceField(adData, field.getName());
                        break;
                    }
                }
                if (acM != null) {
                    Object adcc = ReflectHelper.getInstanceField(acM, "");
                    jsonObject = toJson(adcc);
                }
            } else {
                Object ns = findNestedByType(adData, "");
                if (ns instanceof NSPVI) {
                    jsonObject = toJson(ns);
                } else if (ns instanceof UBVI) {
                    // The UBVI route checks the inner object for null, but the UIADI route below
                    // does not. A null there throws inside findFieldValueByType and is caught at
                    // the end of the method.
                    Object uiadi = ReflectHelper.getInstanceField(ns, "");
                    if (uiadi != null) {
                        Object adView = findFieldValueByType(uiadi, "NativeExpressADView");
                        if (adView != null && adView instanceof NativeExpressADView) {
                            jsonObject = getJsonFromView((NativeExpressADView) adView);
                        }
                    }
                } else if (ns instanceof UIADI) {
                    Object uiadi = ReflectHelper.getInstanceField(ns, "");
                    Object adView = findFieldValueByType(uiadi, "NativeExpressADView");
                    if (adView != null && adView instanceof NativeExpressADView) {
                        jsonObject = getJsonFromView((NativeExpressADView) adView);
                    }
                }
            }
            // The values are written in order and stringified with String.valueOf, except
            // is_moved, which getBoolean keeps as a boolean. If a key is missing, get throws, so
            // entries already written stay in params and the rest are skipped.
            if (jsonObject != null) {
                params.put("down_x", String.valueOf(jsonObject.get("")));
                params.put("down_y", String.valueOf(jsonObject.get("")));
                params.put("", String.valueOf(jsonObject.get("")));
                params.put("", String.valueOf(jsonObject.get("")));
                params.put("down_time", String.valueOf(jsonObject.get("")));
                params.put("up_time", String.valueOf(jsonObject.get("")));
                params.put("is_moved", jsonObject.getBoolean(""));
                params.put("v_width", String.valueOf(jsonObject.get("")));
                params.put("v_height", String.valueOf(jsonObject.get("")));
            }
        } catch (Throwable e) {
            MobAdLogger.eNoPrint(e);
        }
    }
}
