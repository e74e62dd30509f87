/*
 * Keeps ad SDK state such as device details, ids, counters and privacy consent in a private
 * preference file named MobAd. Every accessor is static synchronized on the class and calls
 * ensureOpen first. As a result the file is opened once on first use, and counter
 * read-modify-write steps never interleave between callers of this class.
 */
package com.mob.adsdk.bridge;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.tools.utils.SharePrefrenceHelper;

/**
状态存储管理（隐私、设备信息和广告相关的状态）
*/
public final class AdStatePrefs {
	private static SharePrefrenceHelper prefs;

	public synchronized static boolean isDeviceRoot() {
		ensureOpen();
		return prefs.getBoolean("device_is_root", false);
	}

	public synchronized static void setDeviceRoot(boolean isRoot) {
		ensureOpen();
		prefs.putBoolean("device_is_root", isRoot);
	}

	public synchronized static String getDeviceUaKey() {
		ensureOpen();
		return prefs.getString("device_ua_key");
	}

	public synchronized static void setDeviceUaKey(String UA) {
		ensureOpen();
		prefs.putString("device_ua_key", UA);
	}

	public synchronized static String getLastTime() {
		ensureOpen();
		return prefs.getString("last_time");
	}

	public synchronized static void setLastTime(String lastTime) {
		ensureOpen();
		prefs.putString("last_time", lastTime);
	}

	public synchronized static String getDeviceCellId() {
		ensureOpen();
		return prefs.getString("device_cell_id");
	}

	public synchronized static void setDeviceCellId(String cellId) {
		ensureOpen();
		prefs.putString("device_cell_id", cellId);
	}

	public synchronized static String getDeviceCellLac() {
		ensureOpen();
		return prefs.getString("device_cell_lac");
	}

	public synchronized static void setDeviceCellLac(String cellLac) {
		ensureOpen();
		prefs.putString("device_cell_lac", cellLac);
	}

	public synchronized static String getGoogleAvertId() {
		ensureOpen();
		return prefs.getString("google_avert_id");
	}

	public synchronized static void setGoogleAvertId(String id) {
		ensureOpen();
		prefs.putString("google_avert_id", id);
	}

	public synchronized static int getIntervalCount() {
		ensureOpen();
		return prefs.getInt("interval_count");
	}

	/**
	 * Reads the value, adds one and writes it back; the class lock keeps two concurrent increments
	 * from reading the same value.
	 */
	public synchronized static void incrementIntervalCount() {
		ensureOpen();
		int count = prefs.getInt("interval_count") + 1;
		prefs.putInt("interval_count", count);
	}

	public synchronized static int getExposureCount() {
		ensureOpen();
		return prefs.getInt("exposure_count");
	}

	public synchronized static void incrementExposureCount() {
		ensureOpen();
		int count = prefs.getInt("exposure_count") + 1;
		prefs.putInt("exposure_count", count);
	}

	/**
	 * After a reset the interval counter starts at 1 and the exposure counter at 0, so the next
	 * incrementIntervalCount stores 2 and the next incrementExposureCount stores 1.
	 */
	public synchronized static void resetCounters() {
		ensureOpen();
		prefs.putInt("interval_count", 1);
		prefs.putInt("exposure_count", 0);
	}

	public synchronized static void setAgreePrivacyPolicy(int agree) {
		ensureOpen();
		prefs.putInt("agree_privacy_policy", agree);
	}

	/**
	 * Defaults to -1 when nothing was stored, so a consent that was never recorded stays distinct
	 * from a stored value such as 0.
	 */
	public synchronized static int getAgreePrivacyPolicy() {
		ensureOpen();
		return prefs.getInt("agree_privacy_policy",-1);
	}

	public synchronized static void setRespCount(int respCount) {
		ensureOpen();
		prefs.putInt("resp_count", respCount);
	}

	public synchronized static int getRespCount() {
		ensureOpen();
		return prefs.getInt("resp_count");
	}

	public synchronized static void setMoid(String moid) {
		ensureOpen();
		prefs.putString("moid", moid);
	}

	public synchronized static String getMoid() {
		ensureOpen();
		return prefs.getString("moid");
	}

	/**
	 * 确保存储已经打开
	 */
	private static void ensureOpen() {
		// Not synchronized itself, but it is only called from the synchronized accessors, which
		// hold the class lock while the helper is created and opened.
		if (prefs == null) {
			prefs = new SharePrefrenceHelper(MobSDK.getContext());
			prefs.open("MobAd", Context.MODE_PRIVATE);
		}
	}

}
