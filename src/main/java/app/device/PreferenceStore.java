/*
 * Static helpers over SharedPreferences in private mode, all reached through
 * BaseApplication.appContext. Overloads without a name use the file "preference_base", and the
 * others take the file name before the key. Every write opens its own editor and calls commit,
 * which writes synchronously and returns only after the value is stored, so calls on the main
 * thread wait on disk.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrodex.base.BaseApplication;

public class PreferenceStore {
    public static long getLong(String name, String key, long defaultValue) {
        return BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defaultValue);

    }

    public static void putLong(String name, String key, long value) {

        SharedPreferences prefs = BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // commit rather than apply keeps the value on disk before the method returns, so an
        // immediate read from another process or after a crash sees it.
        editor.commit();

    }

    /**
     * The primitive result is boxed, so this overload never returns null.
     */
    public static Boolean getBoolean(String key, boolean defaultValue) {
        return BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The boxed defaultValue is unboxed for the SharedPreferences call, so it must not be null or
     * the call throws a NullPointerException.
     */
    public static Long getLong(String key, Long defaultValue) {
        return BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * As with getLong, a null value throws when it is unboxed for putLong.
     */
    public static void putLong(String key, Long value) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The default is null, so an absent key returns null, which loadDeviceId treats as empty
     * through TextUtils.isEmpty.
     */
    public static String getString(String key) {
        return BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE).getString(key, null);
    }


    public static String getString(String name, String key) {
        return BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Removing a key that is absent still commits and leaves the file unchanged.
     */
    public static void remove(String name, String key) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void remove(String key) {
        SharedPreferences s = BaseApplication.appContext.getSharedPreferences("preference_base", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.remove(key);
        editor.commit();
    }
}
