/*
 * Static string helpers plus one video thumbnail helper. The blank check treats null,
 * whitespace-only text and the literal "null" alike, and other helpers build on it. parseIntSafe
 * returns 0 for such input or for unparsable text, and the placeholder functions return their
 * input unchanged when there is nothing to replace.
 */
package com.calsator.libs.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StringUtils {
    public static int parseIntSafe(String str) {
        if (StringUtils.isBlankOrNull(str))
            return 0;
        try {
            str = str.trim();
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return 0;
    }

    public static String floatToString(float number) {
        // The cast truncates toward zero; for example, 3.9f gives "3" and -3.9f gives "-3".
        return String.valueOf((int) number);
    }

    /**
     * 拼接参数
     *
     * @param url   链接
     * @param param 参数(key1=value1&key2=value2)
     */
    public static String appendParam(String url, String param) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // Uses ? when the url has no query yet and & otherwise; for example, "a?x=1" with "y=2"
        // gives "a?x=1&y=2".
        if (!url.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        sb.append(param);
        return sb.toString();
    }


    /**
     * 把占位符替换成相应的值
     */
    public static String replacePlaceholders(String url, Map<String, String> replaceHolder) {
        if (StringUtils.isBlankOrNull(url) || replaceHolder == null || replaceHolder.isEmpty())
            return url;
        for (Map.Entry<String, String> entry : replaceHolder.entrySet()) {
            // Each key is replaced literally, not as a pattern, in the map's iteration order, so a
            // replacement value that contains a later key is replaced again.
            url = url.replace(entry.getKey(), entry.getValue());

        }
        return url;
    }

    public static String[] replaceArrayPlaceholders(String[] urls, Map<String, String> replaceHolder) {
        if (urls == null || urls.length < 1)
            return urls;
        // Builds a new array and leaves the input untouched; a null or empty input is returned as
        // is.
        String[] newUrl = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            newUrl[i] = replacePlaceholders(urls[i], replaceHolder);
        }
        return newUrl;
    }

    public static String nullToEmpty(String str) {
        if (str == null || str.trim().length() < 1 || str.equals("null"))
            return "";
        return str;
    }

    public static boolean isBlankOrNull(String str) {
        if (str == null || str.trim().length() < 1 || str.equals("null"))
            return true;
        return false;
    }


    public static Bitmap getVideoFrame(String uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //根据视频地址获取一帧作为缩略图
        Bitmap bitmap = null;
        try {
            Map<String, String> headers = new HashMap<>();

            retriever.setDataSource(uri, headers);
            bitmap = retriever.getFrameAtTime();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release runs in finally, so the retriever is freed even when setDataSource or
            // getFrameAtTime throws; after such a failure null is returned.
            retriever.release();
        }
        return bitmap;

    }
}
