/*
 * Exposes a native site-parsing library to Java: the library loads once when the class is first
 * used, and every method listed here is implemented in native code.
 */
package cn.tordarel.siteparser;

import android.content.Context;
import android.util.Log;

public class Module {
	/**
	 * Levels for setLogLevel, numbered from -1 up to 4.
	 */
	public static final int PSL_NONE = -1;
    public static final int PSL_ERROR = 0;
    public static final int PSL_WARN = 1;  
    public static final int PSL_INFO = 2;
    public static final int PSL_DEBUG = 3;
    public static final int PSL_VERBOSE_DEBUG = 4;
    
    protected static final String TAG = "cn/tordarel/siteparser";
    
    static {
        // A load failure is only logged, so the class still initializes, but any later native call
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("siteparser");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Can't load cn.tordarel.siteparser library: " + e);
        } catch (SecurityException e) {
            Log.e(TAG, "Encountered a security issue when loading" +
                    " cn.tordarel.siteparser library: " + e);
        }
    }
    
    /**
     * Takes two database paths and an Android Context and returns an int status.
     */
    public native int init(String site_database_path, String user_database_path, Context sContext);
    public native void setLogLevel(int level);
    public native void uninit();    
    public native String parse(String url);
}
