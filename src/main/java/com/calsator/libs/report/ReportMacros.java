/*
 * Builds placeholder-to-value maps for ad tracking URLs and applies them to a single URL or to an
 * array of URLs through StringUtils.replacePlaceholders and StringUtils.replaceArrayPlaceholders.
 * The flash and video maps carry the requested and rendered sizes, timestamps and touch
 * coordinates read from a FlashBean or VideoBean. The coordinate variant adds device values and
 * URL-encoded JSON coordinate blocks. The track maps carry playback progress with fixed scene,
 * behavior and status codes. Each build call creates a fresh HashMap, so time-based entries
 * reflect the moment the map is built.
 */
package com.calsator.libs.report;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.utils.DeviceInfo;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportMacros {

    public static String replaceFlashMacros(String url, FlashBean flashBean) {
        return StringUtils.replacePlaceholders(url, buildFlashMacros(flashBean));
    }

    public static String replaceVideoMacros(String url, VideoBean videoBean) {
        return StringUtils.replacePlaceholders(url, buildVideoMacros(videoBean));
    }

    /**
     * Every field of flashBean is read, so a null bean throws NullPointerException before any map
     * is returned. Absolute touch coordinates fill __DOWN_X__ and the other unprefixed keys, while
     * the plain downX to upY fields fill the __RE_ keys.
     */
    public static Map<String, String> buildFlashMacros(FlashBean flashBean) {
        // A single clock read feeds all four millisecond keys and the seconds key, so they always
        // agree within one map.
        long currentTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();

        map.put("__REQ_WIDTH__", "" + flashBean.reqWidth);
        map.put("__REQ_HEIGHT__", "" + flashBean.reqHeight);
        map.put("__WIDTH__", "" + flashBean.width);
        map.put("__HEIGHT__", "" + flashBean.height);
        map.put("__TIME__", String.valueOf(currentTime));
        map.put("__TS__", String.valueOf(currentTime));
        map.put("__SHOW_TIME__", String.valueOf(currentTime));
        map.put("__CLICK_TIME__", String.valueOf(currentTime));
        // Whole seconds come from integer division, for example 12999 ms gives 12.
        map.put("__SECONDS__", String.valueOf(currentTime / 1000));
        map.put("__DOWN_X__", StringUtils.floatToString(flashBean.absoluteDownX));
        map.put("__DOWN_Y__", StringUtils.floatToString(flashBean.absoluteDownY));
        map.put("__UP_X__", StringUtils.floatToString(flashBean.absoluteUpX));
        map.put("__UP_Y__", StringUtils.floatToString(flashBean.absoluteUpY));
        map.put("__RE_DOWN_X__", StringUtils.floatToString(flashBean.downX));
        map.put("__RE_DOWN_Y__", StringUtils.floatToString(flashBean.downY));
        map.put("__RE_UP_X__", StringUtils.floatToString(flashBean.upX));
        map.put("__RE_UP_Y__", StringUtils.floatToString(flashBean.upY));

        return map;
    }

    /**
     * Unlike the flash map, this one sets only __TS__ among the millisecond keys, and it adds
     * latitude and longitude taken from DeviceInfo.
     */
    public static Map<String, String> buildVideoMacros(VideoBean videoBean) {
        long currentTime = System.currentTimeMillis();

        Map<String, String> map = new HashMap<>();
        map.put("__REQ_WIDTH__", "" + videoBean.reqWidth);
        map.put("__REQ_HEIGHT__", "" + videoBean.reqHeight);
        map.put("__WIDTH__", "" + videoBean.width);
        map.put("__HEIGHT__", "" + videoBean.height);
        map.put("__TS__", String.valueOf(currentTime));
        map.put("__SECONDS__", String.valueOf(currentTime / 1000));
        map.put("__DOWN_X__", StringUtils.floatToString(videoBean.absoluteDownX));
        map.put("__DOWN_Y__", StringUtils.floatToString(videoBean.absoluteDownY));
        map.put("__UP_X__", StringUtils.floatToString(videoBean.absoluteUpX));
        map.put("__UP_Y__", StringUtils.floatToString(videoBean.absoluteUpY));
        map.put("__RE_DOWN_X__", StringUtils.floatToString(videoBean.downX));
        map.put("__RE_DOWN_Y__", StringUtils.floatToString(videoBean.downY));
        map.put("__RE_UP_X__", StringUtils.floatToString(videoBean.upX));
        map.put("__RE_UP_Y__", StringUtils.floatToString(videoBean.upY));

        // The __CLICK_ keys repeat the values of the __RE_ keys above, so both placeholder
        // spellings resolve to the same plain coordinates.
        map.put("__CLICK_DOWN_X__", StringUtils.floatToString(videoBean.downX));
        map.put("__CLICK_DOWN_Y__", StringUtils.floatToString(videoBean.downY));
        map.put("__CLICK_UP_X__", StringUtils.floatToString(videoBean.upX));
        map.put("__CLICK_UP_Y__", StringUtils.floatToString(videoBean.upY));
        map.put("__LATITUDE__", DeviceInfo.getLatitude(AppContext.getContext()));
        map.put("__LONGITUDE__", DeviceInfo.getLongitude());

        return map;
    }

    /**
     * Only the action and click identifiers are filled: actionId becomes its decimal text and
     * clickId is stored exactly as given.
     */
    public static String[] replaceActionMacros(String[] urls, int actionId, String clickId) {
        Map<String, String> map = new HashMap<>();
        map.put("__ACTION_ID__", "" + actionId);
        map.put("__CLICK_ID__", clickId);
        return StringUtils.replaceArrayPlaceholders(urls, map);
    }

    /**
     * Uses the same keys as replaceFlashMacros, applied to each URL of the array.
     */
    public static String[] replaceFlashMacrosInArray(String[] urls, FlashBean flashBean) {
        return StringUtils.replaceArrayPlaceholders(urls, buildFlashMacros(flashBean));
    }

    public static String[] replaceVideoMacrosInArray(String[] urls, VideoBean videoBean) {
        return StringUtils.replaceArrayPlaceholders(urls, buildVideoMacros(videoBean));
    }

    public static String replaceFlashCoordMacros(String url, FlashBean flashBean) {
        return StringUtils.replacePlaceholders(url, buildFlashCoordMacros(flashBean));
    }

    public static String replaceVideoMacrosText(String url, VideoBean videoBean) {
        return StringUtils.replacePlaceholders(url, buildVideoMacros(videoBean));
    }

    /**
     * Unlike buildFlashMacros, the unprefixed __DOWN_X__ family here takes the plain downX to upY
     * fields, and the absolute coordinates move into the encoded {ABSOLUTE_COORD} block. The keys
     * written in braces carry the device UUID and location.
     */
    public static Map<String, String> buildFlashCoordMacros(FlashBean flashBean) {
        Map<String, String> map = new HashMap<>();
        map.put("__REQ_WIDTH__", "" + flashBean.reqWidth);
        map.put("__REQ_HEIGHT__", "" + flashBean.reqHeight);
        map.put("__WIDTH__", "" + flashBean.width);
        map.put("__HEIGHT__", "" + flashBean.height);
        map.put("__DOWN_X__", StringUtils.floatToString(flashBean.downX));
        map.put("__DOWN_Y__", StringUtils.floatToString(flashBean.downY));
        map.put("__UP_X__", StringUtils.floatToString(flashBean.upX));
        map.put("__UP_Y__", StringUtils.floatToString(flashBean.upY));
        map.put("{UUID}", DeviceInfo.getUuid(AppContext.getContext()));
        map.put("{LATITUDE}", DeviceInfo.getLatitude(AppContext.getContext()));
        map.put("{LONGITUDE}", DeviceInfo.getLongitude());

        // Each JSON block sits in its own try, so a failure in one is logged and leaves out only
        // that key, while the rest of the map is still returned.
        try {
            JSONObject o1 = new JSONObject();
            o1.put("down_x", StringUtils.floatToString(flashBean.absoluteDownX));
            o1.put("down_y", StringUtils.floatToString(flashBean.absoluteDownY));
            o1.put("up_x", StringUtils.floatToString(flashBean.absoluteUpX));
            o1.put("up_y", StringUtils.floatToString(flashBean.absoluteUpY));
            String content = o1.toString();
            // URL-encoding lets the JSON's braces, quotes and colons travel inside a query string,
            // for example {"down_x":"5"} becomes %7B%22down_x%22%3A%225%22%7D.
            String encoded = URLEncoder.encode(content, "utf-8");
            map.put("{ABSOLUTE_COORD}", encoded);
        } catch (Exception e1) {
            Logger.error("MyHttp", "宏替换:" + e1.getMessage());
        }
        try {
            // When either requested dimension is zero this block is skipped, so no division uses a
            // zero size, and {RELATIVE_COORD} is then absent from the map.
            if (flashBean.reqWidth != 0 && flashBean.reqHeight != 0) {
                // coordinates relative to the requested size, in thousandths
                int cd_down_x1000 = (int) (flashBean.downX / flashBean.reqWidth * 1000.0F);
                // Worked case: downY 960 with reqHeight 1920 gives 960 / 1920 * 1000 = 500. The
                // int cast truncates toward zero, so 1919.9 gives 999.
                int cd_down_y1000 = (int) (flashBean.downY / flashBean.reqHeight * 1000.0F);
                int cd_up_x1000 = (int) (flashBean.upX / flashBean.reqWidth * 1000.0F);
                int cd_up_y1000 = (int) (flashBean.upY / flashBean.reqHeight * 1000.0F);

                JSONObject o2 = new JSONObject();
                // The values are stored as strings, so the encoded JSON holds quoted numbers such
                // as "500".
                o2.put("down_x", "" + cd_down_x1000);
                o2.put("down_y", "" + cd_down_y1000);
                o2.put("up_x", "" + cd_up_x1000);
                o2.put("up_y", "" + cd_up_y1000);
                String content = o2.toString();
                String encoded = URLEncoder.encode(content, "utf-8");
                map.put("{RELATIVE_COORD}", encoded);
            }
        } catch (Exception e1) {
            Logger.error("MyHttp", "宏替换:" + e1.getMessage());
        }
        return map;
    }

    public static String[] replaceFlashMacrosInArrayAlt(String[] urls, FlashBean flashBean) {
        return StringUtils.replaceArrayPlaceholders(urls, buildFlashMacros(flashBean));
    }

    /**
     * Video playback tracking: videoTime and endTime are stored as they are, while beginTime, the
     * frame flags and playType are turned into text. The scene is fixed at 3.
     */
    public static String[] replaceVideoTrackMacros(String[] urls, VideoBean videoBean) {
        Map<String, String> map = new HashMap<>();
        map.put("__VIDEO_TIME__", videoBean.videoTime);
        map.put("__BEGIN_TIME__", "" + videoBean.beginTime);
        map.put("__END_TIME__", videoBean.endTime);
        map.put("__PLAY_FIRST_FRAME__", "" + videoBean.playFirstFrame);
        map.put("__PLAY_LAST_FRAME__", "" + videoBean.playLastFrame);
        map.put("__SCENE__", "3");
        map.put("__TYPE__", "" + videoBean.playType);
        map.put("__BEHAVIOR__", "1");
        map.put("__STATUS__", "0");
        return StringUtils.replaceArrayPlaceholders(urls, map);
    }

    /**
     * Start-of-playback tracking reads only videoDuration, using it as both the length and the
     * end, with begin 0, both frame flags 1, scene 2 and type 1. For example, a duration of 15
     * fills __VIDEO_TIME__ and __END_TIME__ with "15".
     */
    public static String[] replaceStartTrackMacros(String[] urls, FlashBean flashBean) {
        Map<String, String> map = new HashMap<>();
        map.put("__VIDEO_TIME__", "" + flashBean.videoDuration);
        map.put("__BEGIN_TIME__", "0");
        map.put("__END_TIME__", "" + flashBean.videoDuration);
        map.put("__PLAY_FIRST_FRAME__", "1");
        map.put("__PLAY_LAST_FRAME__", "1");
        map.put("__SCENE__", "2");
        map.put("__TYPE__", "1");
        map.put("__BEHAVIOR__", "1");
        map.put("__STATUS__", "0");
        return StringUtils.replaceArrayPlaceholders(urls, map);
    }

    /**
     * End-of-playback tracking takes begin, end, the frame flags and the type from the bean, and
     * shares scene 3 with the video track map.
     */
    public static String[] replaceEndTrackMacros(String[] urls, FlashBean flashBean) {
        Map<String, String> map = new HashMap<>();
        map.put("__VIDEO_TIME__", "" + flashBean.videoDuration);
        map.put("__BEGIN_TIME__", "" + flashBean.beginTime);
        map.put("__END_TIME__", flashBean.endTime);
        map.put("__PLAY_FIRST_FRAME__", "" + flashBean.playFirstFrame);
        map.put("__PLAY_LAST_FRAME__", "" + flashBean.playLastFrame);
        map.put("__SCENE__", "3");
        map.put("__TYPE__", "" + flashBean.playType);
        map.put("__BEHAVIOR__", "1");
        map.put("__STATUS__", "0");
        return StringUtils.replaceArrayPlaceholders(urls, map);
    }
}
