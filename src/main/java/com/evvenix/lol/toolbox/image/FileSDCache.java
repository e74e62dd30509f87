/*
 * Downloads a remote file once into external storage and returns its local path, naming it by the
 * lowercase MD5 hex of the URL. computeFilePath builds both the directory and the full path from
 * the kind: a base directory from GlobalDefine, a subdirectory named after the first two hex
 * characters of the hash, then the hash plus the kind's extension. getFile, ifFileExists and
 * deleteFile all resolve paths through computeFilePath, so they agree on where a given URL and
 * kind live.
 */
package com.evvenix.lol.toolbox.image;

import android.os.Environment;
import android.util.Log;

import com.evvenix.lol.config.GlobalDefine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类功能描述: 将网络文件按类型缓存到SD卡，文件名为url的MD5。
 * 
 */
public class FileSDCache {
	
	public static final String IMAGE_EXT = ".azgi";
	public static final String AUDIO_EXT = ".azga";
	public static final String VIDEO_EXT = ".azgv";
	public static final String CACHE_EXT = ".azgf";
	
	public static final int IMAGE_KIND = 0;
	public static final int AUDIO_KIND = 1;
	public static final int VIDEO_KIND = 2;
	public static final int CACHE_KIND = 3;

	public static String getFile(String url, int kind) {
		if (url == null || url == "") return null;
		String path;
		String dictory = null;
		dictory = computeFilePath(url, kind)[0];
		path = computeFilePath(url, kind)[1];

		// A kind that matches no case in computeFilePath leaves the path empty, so nothing is
		// fetched.
		if (path == "") return null;
		String sdCardStatus = Environment.getExternalStorageState();
		// When external storage is not mounted, no file is read or downloaded.
		if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
			File dictoryFile = new File(dictory);
			if (!dictoryFile.exists()) {
				// Creates the kind directory and the two-character subdirectory before the output
				// stream opens the file inside them.
				dictoryFile.mkdirs();
			}
			File file = new File(path);
			// A cached file is reused as is, without touching the network.
			if (file.exists()) {
				Log.i("path", path);
			} else {
				try {
					URL iconUrl = new URL(url);
					InputStream inputStream = (InputStream) iconUrl.getContent();
					BufferedInputStream bis = new BufferedInputStream(inputStream);
					FileOutputStream fos = new FileOutputStream(file);
					int len = -1;
					byte[] bl = new byte[1024];
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((len = bis.read(bl)) != -1) {
						fos.write(bl, 0, len);
					}
					bis.close();
					fos.close();
					// The recursive call now finds the file, so it takes the exists branch and
					// returns the path.
					return getFile(url,kind);
				} catch (Exception e) {
					e.printStackTrace();
					// Removes a partly written file so a later call does not treat a truncated
					// download as cached.
					file.delete();
					return null;
				}
			}
		} else {
			return null;
		}
		return path;
	}
	

	/**
	 * Hex-encodes the 16-byte digest as 32 characters, padding single digits with a zero (byte
	 * 0x0a gives "0a"). Exceptions thrown here are caught by computeFilePath, which then uses the
	 * name "error".
	 */
	private static String getMD5(String val) {

		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(val.getBytes("UTF-8"));

		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		byte[] m = md5.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m.length; i++) {
			if (Integer.toHexString(0xFF & m[i]).length() == 1) {
				sb.append("0").append(
						Integer.toHexString((0xFF & m[i])));
			} else {
				sb.append((Integer.toHexString(0xFF & m[i])));
			}
		}
		return sb.toString().toLowerCase();
	}

	/**
	 * Only checks for the cached file and never downloads.
	 */
	public static boolean ifFileExists(String url, int kind) {
		String path = computeFilePath(url, kind)[1];
		if (path == "") return false;
		File f = new File(path);
		if (f.exists()) return true;
		else return false;
	}

	/**
	 * Returns true whenever the file is absent afterwards, including when it never existed. It
	 * returns false for a kind with no path.
	 */
	public static boolean deleteFile(String url, int kind) {
		boolean delete = false;
		String path = computeFilePath(url, kind)[1];
		if (path != "") {
			File file = new File(path);

			if (file.exists()) {
				file.delete();
			}
			if (!file.exists()) {
				delete = true;
			}
		}
		return delete;
	}

	/**
	 * Returns {directory, path}. A null URL gives both as null. Example: an image URL whose hash
	 * starts with "3f" maps to IMAGE_DIR + "3f/" + hash + IMAGE_EXT.
	 */
	public static String[] computeFilePath(String url, int kind) {
		if (url == null || url == "") return new String[] { null, null };
		String dictory = "";
		String path = "";
		String secondDictory = "";
		String fileName = "error";
		try {
			fileName = getMD5(url);
			// Spreads files over at most 256 subdirectories keyed by the first two hex digits.
			secondDictory = fileName.substring(0, 2) + "/";
		} catch (Exception e) {
			fileName = "error";
		}
		switch (kind) {
		case IMAGE_KIND:
			dictory = GlobalDefine.IMAGE_DIR + secondDictory;
			path = dictory + fileName + IMAGE_EXT;
			break;
		case AUDIO_KIND:
			dictory = GlobalDefine.AUDIO_DIR + secondDictory;
			path = dictory + fileName + AUDIO_EXT;
			break;
		case VIDEO_KIND:
			dictory = GlobalDefine.VIDEO_DIR + secondDictory;
			path = dictory + fileName + VIDEO_EXT;
			break;
		case CACHE_KIND:
			dictory = GlobalDefine.CACHE_DIR + secondDictory;
			path = dictory + fileName + CACHE_EXT;
			break;
		}
		return new String[] { dictory, path };
	}
}
