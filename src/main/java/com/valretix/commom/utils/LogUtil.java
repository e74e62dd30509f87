package com.valretix.commom.utils;

import android.os.Environment;
import android.util.Log;

import com.valretix.commom.config.ValretixAdsConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * All output is gated by sIsDebug, which the static block always sets to true.
 */
public class LogUtil {
    private static final String TAG = "ValreTixAdSDK";

    private static boolean sIsDebug;

    static {
		// Marker files in external storage switch on config flags. The presence of
		// "mobgiaddebug.txt" sets DEBUG_MODE, and "mobgiaddev2.txt" sets DEV_MODE_2. Failures such
		// as unavailable storage are only logged.
		try{
			File dir = new File(Environment.getExternalStorageDirectory(), "mobgiaddebug.txt");
			if(dir.exists()){
				ValretixAdsConfig.DEBUG_MODE = true;
				setDebug(true);
			}
		}catch(Exception e){
			Log.d("ValretixAds", "Failed to open valretix ads log.");
		}
		
		try{
			File file = new File(Environment.getExternalStorageDirectory(), "mobgiaddev2.txt");
			if(file.exists()){
				ValretixAdsConfig.DEV_MODE_2 = true;
			}
		}catch(Exception e){
			Log.d("ValretixAds", "Failed to open developer tool.");
		}
		
		// This is assigned last and without a condition, so logging is on whether or not the
		// marker files exist.
		sIsDebug = true;
    }

    private LogUtil() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("LogUtil be instantiated");
    }

    /**
     * Has no effect; debug logging is always enabled.
     *
     * @param isDebug ignored
     */
    public static void setDebug(final boolean isDebug) {
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(final String msg) {
        v(TAG, msg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(final String msg) {
        d(TAG, msg);
    }

    /**
     * Send a INFO log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(final String msg) {
        i(TAG, msg);
    }

    /**
     * Send a WARN log message.
     *
     * @param msg The message you would like logged.
     */
    public static void w(final String msg) {
        w(TAG, msg);
    }

    /**
     * Send an ERROR log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(final String msg) {
        e(TAG, msg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag Used to identify the source of a log message.
     *            It usually identifies the class or activity where the log call
     *            occurs.
     * @param msg The message you would like logged.
     */
    public static void v(final String tag, final String msg) {
        if (sIsDebug) {
            printLevelLog(1, tag, msg);
        }
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag Used to identify the source of a log message.
     *            It usually identifies the class or activity where the log call
     *            occurs.
     * @param msg The message you would like logged.
     */
    public static void d(final String tag, final String msg) {
        if (sIsDebug) {
            printLevelLog(3, tag, msg);
        }
    }

    /**
     * Send an INFO log message.
     *
     * @param tag Used to identify the source of a log message.
     *            It usually identifies the class or activity where the log call
     *            occurs.
     * @param msg The message you would like logged.
     */
    public static void i(final String tag, final String msg) {
        if (sIsDebug) {
            printLevelLog(2, tag, msg);
        }
    }

    /**
     * Send a WARN log message.
     *
     * @param tag Used to identify the source of a log message.
     *            It usually identifies the class or activity where the log call
     *            occurs.
     * @param msg The message you would like logged.
     */
    public static void w(final String tag, final String msg) {
        if (sIsDebug) {
            printLevelLog(4, tag, msg);
        }
    }

    /**
     * Send an ERROR log message.
     *
     * @param tag Used to identify the source of a log message.
     *            It usually identifies the class or activity where the log call
     *            occurs.
     * @param msg The message you would like logged.
     */
    public static void e(final String tag, final String msg) {
        if (sIsDebug) {
            printLevelLog(5, tag, msg);
        }
    }

    /**
     * Logs the message, split into numbered slices of at most 4000 characters
     * when it is longer than that.
     */
    private static void printLevelLog(final int priority, final String tag, final String msg) {
        // Messages are cut into 4000-character slices tagged tag[1], tag[2]…. A 9000-character
        // message gives slices 0–3999, 4000–7999 and 8000–8999. Exactly 4000 characters are logged
        // unsliced. A null msg throws NullPointerException.
        long logLen = msg.length();
        if (logLen > 4000) {
            int start = 0;
            int index = 1;
            while (start < msg.length()) {
                String sliceTag;
                String logSlice;
                int end = start + 4000;
                // Both branches build the same numbered tag; the else branch only takes the
                // remainder up to the end of the message.
                if (end < msg.length()) {
                    sliceTag = tag + "[" + index++ + "]";
                    logSlice = msg.substring(start, end);
                } else {
                    sliceTag = tag + "[" + index++ + "]";
                    logSlice = msg.substring(start);
                }
                printLog(priority, sliceTag, logSlice);

                start = end;
            }
        } else {
            printLog(priority, tag, msg);
        }
    }

    /**
     * Writes to the android log: 1 verbose, 2 info, 3 debug, 4 warn, 5 error.
     */
    private static void printLog(final int priority, final String tag, final String msg) {
        // These codes differ from the android.util.Log priority constants, and info (2) sorts
        // below debug (3) here. Any other value is dropped silently.
        switch (priority) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.i(tag, msg);
                break;
            case 3:
                Log.d(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the stack trace of the given throwable as a string.
     */
    public static String getStackTrace(final Throwable aThrowable) {
        // A null throwable throws NullPointerException.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        aThrowable.printStackTrace(printWriter);
        return result.toString();
    }
}
