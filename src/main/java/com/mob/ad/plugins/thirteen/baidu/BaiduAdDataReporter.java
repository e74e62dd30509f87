/*
 * Pulls a JSONObject out of a Baidu ad object by reflection and submits it as a log entry tagged
 * with the Baidu adx id. reportAdData picks a field of the ad object by type code; parseInfoJson,
 * or a direct lookup for types 8 and 9, reaches an object whose field y holds the JSON.
 * AdStatePrefs gates the work: nothing is done while the exposure count is above the response
 * count, and each submission raises the exposure count. Reflection failures are logged and end in
 * the "bd fail!" message.
 */
package com.mob.ad.plugins.thirteen.baidu;

import android.text.TextUtils;

import com.mob.adsdk.bridge.AdStatePrefs;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.utils.AdConfigResponse;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.tools.utils.ReflectHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class BaiduAdDataReporter {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static BaiduAdDataReporter instance;

    public static BaiduAdDataReporter getInstance() {
        if (instance == null) {
            synchronized (BaiduAdDataReporter.class) {
                if (instance == null) {
                    instance = new BaiduAdDataReporter();
                }
            }
        }

        return instance;
    }

    /**
     * Follows the first declared field whose type name contains objName, recursing into that
     * field's value until no such field is found, and returns the deepest object reached; a null
     * field value makes the next call throw inside its try, so null comes back.
     */
    private Object findNestedInfo(Object o, String objName) {
        try {
            Field[] fields = o.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.getType().getName().contains(objName)) {
                    Object obj = ReflectHelper.getInstanceField(o, field.getName());
                    return findNestedInfo(obj, objName);
                }
            }
        } catch (Throwable _t) {
            MobAdLogger.eNoPrint(_t);
        }
        return o;
    }

    private JSONObject parseInfoJson(Object adInfoObj) throws Throwable {
        if (adInfoObj == null) {
            return null;
        }

        Object target = null;
        // getFields lists only public fields, inherited ones included; a null field value throws
        // on getClass here, which ends the parse in the caller's catch.
        Field[] fields = adInfoObj.getClass().getFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object fieldObj = field.get(adInfoObj);
            if (fieldObj.getClass().getName().contains("XAdInstanceInfo")) {
                target = field.get(adInfoObj);
                break;
            }
        }

        // With no public match, findNestedInfo searches declared fields; it returns adInfoObj
        // itself when nothing matches, so target is then the input object.
        if (target == null) {
            target = findNestedInfo(adInfoObj, "XAdInstanceInfo");
        }

        if (target == null) {
            return null;
        }

        // If the target class declares no field y, NoSuchFieldException goes to the caller's
        // catch.
        Field g = target.getClass().getDeclaredField("y");
        g.setAccessible(true);
        return (JSONObject) g.get(target);
    }

    private static void logLongText(String text) {
        if (text == null || text.length() == 0) {
            return;
        }

        if (text.length() > 3072) {

            // Each pass logs the first 3072 characters and removes them with replace, which
            // removes every occurrence of that chunk; with no repeated chunk, 7000 characters log
            // as 3072, 3072 and 856.
            while (text.length() > 3072) {
                String temp = text.substring(0, 3072);
                text = text.replace(temp, "");
                MobAdLogger.i(temp);
            }
        }

        MobAdLogger.i(text);
    }

    public final void reportAdData(Object apo, final int type) {

        // Skipped while the stored exposure count is above the response count; exposure 3 with
        // response count 2 returns at once, while 2 and 2 goes on.
        int reqCount = AdStatePrefs.getExposureCount();
        if (reqCount > AdStatePrefs.getRespCount()) {
            return;
        }

        JSONObject pb = null;

        try {
            if (apo != null) {
                Object ai = null;
                // The type code picks the field of apo: c for 2 and 6, a for 3, and a for 8 and 9,
                // where y is read from that object directly instead of through parseInfoJson; any
                // other code leaves pb null.
                switch (type) {
                    case 2: {
                        ai = ReflectHelper.getInstanceField(apo, "c");
                        pb = parseInfoJson(ai);
                    }
                    break;
                    case 3: {
                        ai = ReflectHelper.getInstanceField(apo, "a");
                        pb = parseInfoJson(ai);
                    }
                    break;
                    case 8:
                    case 9: {
                        ai = ReflectHelper.getInstanceField(apo, "a");
                        if (ai != null) {
                            Field f = ai.getClass().getDeclaredField("y");
                            f.setAccessible(true);
                            pb = (JSONObject) f.get(ai);
                        }
                    }
                    break;
                    case 6: {
                        ai = ReflectHelper.getInstanceField(apo, "c");
                        pb = parseInfoJson(ai);
                    }
                    break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            MobAdLogger.eNoPrint(e);
        }
        // isEmpty is true for a null string as well as an empty one.
        if (pb == null || TextUtils.isEmpty(pb.toString())) {
            MobAdLogger.i("bd fail!");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("adx_id", AdConfigResponse.AdxType.BAIDU.getId());
            map.put("contentType", 5);
            // creativeType carries the same type code that chose the field above.
            map.put("creativeType", type);
            map.put("content", pb.toString());
            AdRequestManager.submitLog(map);
            logLongText("FetchAdData" + pb.toString());
            // The exposure count rises only after a submission, which feeds the gate at the top of
            // this method.
            AdStatePrefs.incrementExposureCount();
        }

    }
}
