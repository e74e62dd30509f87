/*
 * Stand-in for the calsator ad SDK's ad bean (not in the tree): the fields the SDK views,
 * reports and services read, the JSON parse the request callbacks call (field names as keys),
 * and the touch recording used for report macros. No ad server is served (see
 * http.HttpClient), so parse is not reached in practice.
 */
package com.calsator.libs.bean;

import android.view.MotionEvent;

import com.calsator.libs.report.FlashReportEvent;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlashBean implements Serializable {
    public int adType;
    public int actionType;
    public int clickType;
    public int clickAction;
    public int showType;
    public int styleType;
    public int creativeType;
    public int materialType;
    public int showSeconds;
    public int width;
    public int height;
    public int reqWidth;
    public int reqHeight;
    public boolean reportEveryTime;
    public boolean preferLandingUrl;

    public String title;
    public String label;
    public String iconUrl;
    public String logoUrl;
    public String coverUrl;
    public String videoCover;
    public String videoUrl;
    public int videoDuration;
    public List<String> imageList;
    public List<String> imageUrls;

    public String deepLink;
    public String landingUrl;
    public String webUrl;
    public String pageUrl;
    public String clickUrl;
    public String clickReportUrl;
    public String clickReports;
    public String actionUrl;
    public String targetUrl;
    public String os;
    public String packageName;

    public String[] showUrls;
    public String[] clickUrls;
    public String[] downloadStartUrls;
    public String[] downloadCompleteUrls;
    public String[] installStartUrls;
    public String[] installCompleteUrls;
    public String[] appOpenUrls;
    public String[] deepLinkSuccessUrls;
    public String[] deepLinkFailUrls;
    public String[] videoStartUrls;
    public String[] videoEndUrls;
    public String[] videoPauseUrls;
    public String[] videoErrorUrls;
    public String[] videoRepeatUrls;
    public String[] fullscreenUrls;
    public String[] videoContinueUrls;
    public String[] soundOpenUrls;
    public String[] soundCloseUrls;
    public String[] landingPageUrls;
    public String[] adCloseUrls;
    public List<VideoPlayProgressBean> progressList;

    public float downX, downY, upX, upY;
    public float absoluteDownX, absoluteDownY, absoluteUpX, absoluteUpY;
    public int beginTime;
    public String endTime;
    public int playFirstFrame;
    public int playLastFrame;
    public int playType;

    public FlashReportEvent reportEvent;

    public static List<FlashBean> parseList(String json) {
        try {
            String text = json == null ? "" : json.trim();
            Gson gson = new Gson();
            if (text.startsWith("[")) {
                return new ArrayList<>(Arrays.asList(gson.fromJson(text, FlashBean[].class)));
            }
            if (text.startsWith("{")) {
                List<FlashBean> one = new ArrayList<>();
                one.add(gson.fromJson(text, FlashBean.class));
                return one;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static List<FlashBean> parse(String json) {
        return parseList(json);
    }

    public String getImageUrl() {
        if (imageList != null && !imageList.isEmpty()) return imageList.get(0);
        if (imageUrls != null && !imageUrls.isEmpty()) return imageUrls.get(0);
        return null;
    }

    public int getClickType() {
        return clickType;
    }

    public int getClickAction() {
        return clickAction;
    }

    /** Records the press (down) or release (up) point, relative to the view and to the screen. */
    public void recordTouch(MotionEvent event, boolean down) {
        if (event == null) return;
        if (down) {
            downX = event.getX();
            downY = event.getY();
            absoluteDownX = event.getRawX();
            absoluteDownY = event.getRawY();
        } else {
            upX = event.getX();
            upY = event.getY();
            absoluteUpX = event.getRawX();
            absoluteUpY = event.getRawY();
        }
    }

    public FlashBean withReportEvent(FlashReportEvent event) {
        this.reportEvent = event;
        return this;
    }

    public AdvertModel toAdvertModel(FlashReportEvent event) {
        AdvertModel model = new AdvertModel();
        model.packageName = packageName;
        model.url = targetUrl != null ? targetUrl : landingUrl;
        return model;
    }
}
