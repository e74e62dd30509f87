/*
 * Resolves remote media to local files under the video, gifs and images cache directories. Gif and
 * image lookups first scan their directory for a name containing the URL's MD5 and download only
 * on a miss, while videos go straight to the HTTP client's download.
 */
package com.mob.adsdk.bridge;

import android.content.Context;
import android.graphics.Bitmap;

import com.mob.adsdk.log.HttpClient;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.ResHelper;

import java.io.File;

/**
文件缓存管理
*/
public final class MediaCacheHelper {

	/**
	 * No local lookup happens here before downloadFile is called.
	 */
	public static String getVideoPath(Context context, String mVideoUrl) throws Throwable {
		String basePath = ResHelper.getCachePath(context, "video");
		HttpClient client = new HttpClient();
		return client.downloadFile(context, mVideoUrl, basePath);
	}

	/**
	 * Returns the first file name containing the URL's MD5, so both a bare hash and hash.png
	 * match; File.list order is unspecified, and a missing directory gives an empty string.
	 */
	private static String findCachedFile(String mBasePath, String mUrl) {
		String fileCacheName = Data.MD5(mUrl);
		File fileCache = new File(mBasePath);

		if (!fileCache.exists() || !fileCache.isDirectory()) {
			return "";
		}

		String[] files = fileCache.list();
		for (String fileName : files) {
			if (fileName.contains(fileCacheName)) {
				return fileName;
			}
		}
		return "";
	}

	public static String getGifPath(Context context, String mUrl) throws Throwable {
		String basePath = ResHelper.getCachePath(context, "gifs");

		String cached = findCachedFile(basePath, mUrl);
		if (!cached.isEmpty()) {
			return basePath + cached;
		}

		final HttpClient client = new HttpClient();

		return client.downloadFile(context, mUrl, basePath);
	}

	/**
	 * Decodes the cached file, downloading through ImageCacheLoader first when the images
	 * directory has no match.
	 */
	public static Bitmap getBitmap(Context context, String mUrl) throws Throwable {
		return BitmapHelper.getBitmap(getImagePath(context, mUrl));
	}

	public static String getImagePath(Context context, String mUrl) throws Throwable {
		final String basePath = ResHelper.getCachePath(context, "images");
        String cached = findCachedFile(basePath, mUrl);
        if (!cached.isEmpty()) {
            return basePath + cached;
        }
		return ImageCacheLoader.cacheImage(context, mUrl);
	}

}
