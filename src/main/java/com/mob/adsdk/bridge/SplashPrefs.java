/*
 * Stores one cached splash ad per version slot in a private preference file named Splash: its
 * JSON, local media path, exposure flag and expiry time. Version 2 uses keys ending in _v and any
 * other version uses the plain keys, so the two slots never overwrite each other. Methods are
 * static synchronized and open the file lazily.
 */
package com.mob.adsdk.bridge;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.tools.utils.SharePrefrenceHelper;

/**
开屏广告存储
*/
public final class SplashPrefs {
	private static SharePrefrenceHelper prefs;

	/**
	 * 保存开屏相关信息
	 *
	 * @param splashJson     json
	 * @param mLocalFilePath 视频、图片本地地址
	 * @param time           开屏有效时间
	 */
	public synchronized static void saveSplash(String splashJson, String mLocalFilePath, long time, int version) {
		ensureOpen();
		if (version == 2) {
			prefs.putString("splash_data_v", splashJson);
			prefs.putString("local_path_v", mLocalFilePath);
			prefs.putBoolean("exposure_v", false);
			// The expiry is absolute: saved at 1,000,000 ms with a time of 60,000 it stores
			// 1,060,000, and each save also resets exposure to false.
			prefs.putLong("expiration_time_v", System.currentTimeMillis() + time);
		}else{
			prefs.putString("splash_data", splashJson);
			prefs.putString("local_path", mLocalFilePath);
			prefs.putBoolean("exposure", false);
			prefs.putLong("expiration_time", System.currentTimeMillis() + time);
		}
	}

	/**
	 * Only the flag changes; the JSON, path and expiry stay until the next saveSplash for the same
	 * version.
	 */
	public synchronized static void markExposed(int version) {
		ensureOpen();
		if (version == 2) {
			prefs.putBoolean("exposure_v", true);
		}else{
			prefs.putBoolean("exposure", true);
		}

	}

	/**
	 * 获取开屏视频或图片地址
	 *
	 * @return 地址
	 */
	public synchronized static String getLocalPath(int version) {
		ensureOpen();
		if (version == 2) {
			return prefs.getString("local_path_v");
		}else{
			return prefs.getString("local_path");
		}
	}

	/**
	 * 获取过期时间
	 *
	 * @return 时间
	 */
	public synchronized static Long getExpirationTime(int version) {
		ensureOpen();
		if (version == 2) {
			return prefs.getLong("expiration_time_v");
		}else{
			return prefs.getLong("expiration_time");
		}
	}

	public synchronized static boolean isExposed(int version) {
		ensureOpen();
		if (version == 2) {
			return prefs.getBoolean("exposure_v");
		}else{
			return prefs.getBoolean("exposure");
		}
	}

	public synchronized static String getSplashData(int version) {
		ensureOpen();
		if (version == 2) {
			return prefs.getString("splash_data_v");
		}else{
			return prefs.getString("splash_data");
		}
	}

	private static void ensureOpen() {
		if (prefs == null) {
			prefs = new SharePrefrenceHelper(MobSDK.getContext());
			prefs.open("Splash", Context.MODE_PRIVATE);
		}
	}

}
