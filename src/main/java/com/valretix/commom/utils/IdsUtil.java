/*
 * Resolves the SDK's channel id, handles downloaded ad zip packages and checks whether the app is
 * in the foreground. getChannel tries ChannelSource, then the MG_CHANNEL_ID manifest meta-data,
 * then a fixed default. gunzip uses the two URL name helpers to find a zip under
 * ValretixAdsConfig.AD_HTML_ROOT_PATH and its extraction folder. uncompressZip does the same for
 * explicit paths, and both hand the work to ZipUtil.upZipFile2.
 */
package com.valretix.commom.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.valretix.commom.config.ValretixAdsConfig;

import java.io.File;
import java.util.List;

public class IdsUtil {

	private static final String DEFAULT_CHANNEL_ID = "CURRENT00000";

	private static final String META_DATA_MG_CHANNEL_ID = "MG_CHANNEL_ID";

	private static final String TAG = "ValretixAds_IdsUtil";

	/**
	 * Never returns null or empty: a null context, an empty ChannelSource value and a missing
	 * meta-data entry all end in DEFAULT_CHANNEL_ID.
	 */
	public static String getChannel(Context context) {
		String cid = "";
		if (context != null) {
			cid = ChannelSource.getInstance(context).getChannel();
			if (TextUtils.isEmpty(cid)) {
				// fall back to the channel id from the manifest meta-data
				try {
					PackageManager pkgMgr = context.getPackageManager();
					if (pkgMgr != null) {
						ApplicationInfo i = pkgMgr.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
						if (i != null && i.metaData != null) {
							cid = i.metaData.getString(META_DATA_MG_CHANNEL_ID);
						}
					}
				} catch (Exception e) {
					// A failed package lookup is only printed, so cid stays empty and the default
					// is returned.
					e.printStackTrace();
				}
			}

		}
		return TextUtils.isEmpty(cid) ? DEFAULT_CHANNEL_ID : cid;
	}

	/**
	 * 获取文件名
	 */
	public static String getFileNameByUrl(String url) {
		String fileName = null;
		if (!TextUtils.isEmpty(url)) {
			int i = url.lastIndexOf('/');
			int j = url.lastIndexOf('.');
			// j must also be positive, so ".zip" with no slash keeps its dot and is returned
			// whole.
			if (j > 0 && j > i) {
				j = url.lastIndexOf('.');
			} else {
				j = -1;
			}
			fileName = j < 0 ? url.substring(i + 1) : url.substring(i + 1, j);
		}
		return fileName;
	}

	/**
	 * 获取文件全名
	 */
	public static String getFileAllNameByUrl(String url) {
		// With no '/' at all, lastIndexOf gives -1 and the whole url is returned.
		String fileName = "";
		if (!TextUtils.isEmpty(url)) {
			int i = url.lastIndexOf("/");
			fileName = url.substring(i + 1);
		}
		return fileName;
	}

	/**
	 * 解压广告 HTML 根目录下的压缩包
	 */
	public static boolean gunzip(final String url) {
		try {
			String format = getFileFormat(url);
			// Only the text after the last '.' is compared, so a rar package is refused before any
			// file work.
			if ("rar".equals(format)) {
				LogUtil.e(TAG, "The package should be zip instead of rar");
				return false;
			}
			// For ".../pkg.zip" the zip is expected at AD_HTML_ROOT_PATH + "pkg.zip" and is
			// extracted into AD_HTML_ROOT_PATH + "pkg".
			String parentPath = ValretixAdsConfig.AD_HTML_ROOT_PATH
					+ getFileNameByUrl(url);
			String oldPath = ValretixAdsConfig.AD_HTML_ROOT_PATH
					+ getFileAllNameByUrl(url);
			File file = new File(oldPath);
			if (file.exists()) {
				String  tmpPath = url.substring(url.lastIndexOf("/") + 1);
				File tmpFile = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + tmpPath + "/");
				if (!tmpFile.exists() && !tmpFile.isDirectory()) {
					tmpFile.mkdirs();
				}
				File fileParent = new File(parentPath);
				if (!fileParent.exists()) {
					fileParent.mkdirs();
				}

				// ZipUtil's result is returned as is; a missing zip or any exception gives false.
				boolean va = ZipUtil.upZipFile2(file, parentPath + "/");
				return va;
			} else {
				LogUtil.e(TAG, "lost the zip");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "failed to up zip");
		}
		return false;
	}

	/**
	 * 解压该路径下的压缩包文件
	 */
	public static boolean uncompressZip(final String srcZipPath,
										final String destFolderPath) {
		try {
			String format = getFileFormat(
					srcZipPath);
			if ("rar".equals(format)) {
				LogUtil.e(TAG, "The package should be zip instead of rar");
				return false;
			}
			// Unlike gunzip, both paths are used as given, and "/" is appended to the target
			// folder.
			File file = new File(srcZipPath);
			if (file.exists()) {
				File fileParent = new File(destFolderPath);
				if (!fileParent.exists() && !fileParent.mkdirs()) {
					fileParent.mkdirs();
				}

				boolean va = ZipUtil.upZipFile2(file, destFolderPath + "/");
				return va;
			} else {
				LogUtil.e(TAG, "lost the zip");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "failed to up zip");
		}
		return false;
	}

	/**
	 * 获取文件的格式
	 */
	public static String  getFileFormat(final String fileName) {
		// With no dot, lastIndexOf gives -1 and the whole name comes back; "a/b.zip" gives "zip".
		if (fileName != null) {
			return fileName.substring(fileName.lastIndexOf(".") + 1);
		}
		return null;
	}

	/**
	 * 判断当前app是否处于后台
	 * @return true is in app background.
	 *         false isnot in app background.
	 */
	public static boolean isAppIsInBackground(Context context) {
		if (null == context) {
			return false;
		}
		// Starts as background and is cleared only when this package is found in front, so an
		// exception caught below leaves true; a null context returned false above.
		boolean ret = true;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (null != activityManager) {
				// Above API 20, a foreground process whose package list holds this package name
				// marks the app as in front.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
					for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
						if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							for(String activeProcess : appProcess.pkgList){
								if(activeProcess.equals(context.getPackageName())){
									ret = false;
								}
							}
						}
					}
				} else {
					// On older releases, the top activity of each returned task (up to 1000) is
					// matched against this package name.
					List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1000);
					for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
						ComponentName componentInfo = taskInfo.topActivity;
						if(componentInfo.getPackageName().equals(context.getPackageName())){
							ret = false;
						}
					}
				}

			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		LogUtil.d(TAG, "isInBackground:" + ret);
		return ret;
	}
	
}
