/*
 * Downloads an image URL into the app's images cache directory and returns the local path. A file
 * named by the URL's MD5 is reused first. Otherwise an HTTP GET runs, and a file name is taken
 * from Content-Disposition or built from the MD5 plus an extension from Content-Type or the URL.
 * The stream is then decoded to a Bitmap and re-encoded to disk. Non-200 responses become a thrown
 * Throwable carrying the error body and status.
 */
package com.mob.adsdk.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import com.mob.adsdk.log.HttpClient;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageCacheLoader {

	public static String cacheImage(final Context context, final String url) throws Throwable {
		String dir = ResHelper.getCachePath(context, "images");
		String fileName = Data.MD5(url);
		File file = new File(dir, fileName);
		// This matches only a cache file saved without an extension; names with a suffix are found
		// by the containing-name scan in MediaCacheHelper.
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		// The callback records the saved path here. The value is read after rawGet returns, so
		// null comes back if no bitmap was saved or the callback has not run by then.
		final HashMap<String, String> res = new HashMap<>();
		HttpClient client = new HttpClient();
		client.rawGet(url, new HttpResponseCallback() {
			@Override
			public void onResponse(HttpConnection httpConn) throws Throwable {
				int responseCode = httpConn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// 先检查响应中的文件名
					String strFileName = null;
					Map<String, List<String>> headFields = httpConn.getHeaderFields();
					if (headFields != null) {
						List<String> distributions = headFields.get("Content-Disposition");
						if (distributions != null && distributions.size() > 0) {
							String distribution = distributions.get(0);
							// For attachment; filename="a.png" one part, once trimmed, starts with
							// filename. Its text after the = is "a.png", and the surrounding
							// quotes are removed to give a.png. A later filename part overwrites
							// an earlier one.
							String[] arr = distribution.split(";");
							for (String string : arr) {
								if (string.trim().startsWith("filename")) {
									strFileName = string.split("=")[1];
									if (strFileName.startsWith("\"") && strFileName.endsWith("\"")) {
										strFileName = strFileName.substring(1, strFileName.length() -1);
									}
								}
							}
						}
					}
					if (strFileName != null) {
						// 只保留文件名部分，去掉其中的目录
						int sep = Math.max(strFileName.lastIndexOf('/'), strFileName.lastIndexOf('\\'));
						strFileName = strFileName.substring(sep + 1);
						if (strFileName.length() == 0 || ".".equals(strFileName) || "..".equals(strFileName)) {
							strFileName = null;
						}
					}
					// 如果响应中没有文件名，用URL计算
					if (strFileName == null) {
						strFileName = Data.MD5(url);
						if (headFields != null) {
							// 如果响应中有ContentType，用ContentType的字尾作为扩展名
							List<String> contentTypes = headFields.get("Content-Type");
							if (contentTypes != null && contentTypes.size() > 0) {
								String contentType = contentTypes.get(0);
								if (contentType == null) {
									contentType = "";
								} else {
									contentType = contentType.trim();
								}
								// image/jpeg gives the suffix .jpg and image/png gives .png; no
								// extension is added at all when the response has no Content-Type
								// header.
								if (contentType.startsWith("image/")) {
									// 取image/后面的部分，jpeg改为jpg
									String suffix = contentType.substring(6);
									if ("jpeg".equals(suffix)) {
										suffix = "jpg";
									}
									strFileName += "." + suffix;
								} else {
									// 否则使用URL文件名的扩展名
									int pos = url.lastIndexOf('/');
									String strURLFileName = null;
									if (pos > 0) {
										strURLFileName = url.substring(pos + 1);
									}
									if (strURLFileName != null && strURLFileName.length() > 0) {
										pos = strURLFileName.lastIndexOf('.');
										if (pos > 0) {
											if (strURLFileName.length() - pos < 10) {
												strFileName += strURLFileName.substring(pos);
											}
										}
									}
								}
							}
						}
					}
					File file = new File(dir, strFileName);
					if (file.exists()) { // 文件已存在则直接返回路径
						res.put("bitmap", file.getAbsolutePath());
					} else {
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						if (file.exists()) {
							file.delete();
						}
						Bitmap bitmap = null;
						try {
							// The skip override loops because one underlying skip may cover fewer
							// bytes than asked. It stops when a call skips nothing and reports the
							// bytes actually skipped.
							bitmap = BitmapHelper.getBitmap(new FilterInputStream(httpConn.getInputStream()) {
								@Override
								public long skip(long n) throws IOException {
									long remaining = n, len;
									while (remaining > 0) {
										len = in.skip(remaining);
										if (len == 0) {
											// 无法继续跳过时停止
											break;
										}
										remaining -= len;
									}
									return n - remaining;
								}
							}, 1);
						} catch (Throwable e) {
							//下载中间出错需删除已下载的文件
							if (file.exists()) {
								file.delete();
							}
							throw e;
						}
						if (bitmap != null && !bitmap.isRecycled()) {
							FileOutputStream fos = new FileOutputStream(file);
							CompressFormat format;
							int quality;
							// The extension chosen above decides the encoding: .gif or .png names
							// are written as PNG at quality 100 and anything else as JPEG at
							// quality 80, so a GIF keeps its .gif name but holds a single PNG
							// frame.
							if (strFileName.toLowerCase().endsWith(".gif") || strFileName.toLowerCase().endsWith(".png")) {
								// gif和png用PNG类型存储，其余用JPEG
								format = CompressFormat.PNG;
								quality = 100;
							} else {
								format = CompressFormat.JPEG;
								quality = 80;
							}
							bitmap.compress(format, quality, fos);
							fos.flush();
							fos.close();
							res.put("bitmap", file.getAbsolutePath());
						}
					}
				} else {
					// Joins the error body lines with newlines, then throws a Throwable whose
					// message is the Hashon serialization of that text and the numeric status,
					// such as 404.
					StringBuilder sb = new StringBuilder();
					String string;
					InputStreamReader isr = new InputStreamReader(httpConn.getErrorStream(), Charset.forName("utf-8"));
					BufferedReader reader = new BufferedReader(isr);
					while ((string = reader.readLine()) != null) {
						if (sb.length() > 0) {
							sb.append('\n');
						}
						sb.append(string);
					}
					reader.close();
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("error", sb.toString());
					map.put("status", responseCode);
					Hashon hashon = new Hashon();
					throw new Throwable(hashon.fromHashMap(map));
				}
			}
		});
		return res.get("bitmap");
	}
}
