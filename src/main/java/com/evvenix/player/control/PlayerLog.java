/*
 * Wraps android.util.Log. Errors go to the WQVideoPlayer tag, and info goes to a given tag or that
 * one by default. Null or empty messages produce no output, and neither does anything while
 * enabled is false.
 */
package com.evvenix.player.control;

import android.text.TextUtils;
import android.util.Log;

public class PlayerLog {
	static boolean enabled   = true;
	
	public static void logError(String message){
		if(!enabled || TextUtils.isEmpty(message)){
			return;
		}
		Log.e("WQVideoPlayer", message);
	}
	
	public static void logInfoWithTag(String tag, String message){
		if(enabled && message != null && !TextUtils.isEmpty(message)) {
			Log.i(tag, message);
		}
	}
	
	public static void logInfo(String message){
		logInfoWithTag("WQVideoPlayer", message);
	}
}
