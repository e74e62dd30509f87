/*
 * Stand-in for the calsator ad SDK's reward-video bean (not in the tree): the fields the
 * platform helper, report macros and video page read, and the JSON parse the request callback
 * calls (field names as keys). No ad server is served, so parse is not reached in practice.
 */
package com.calsator.libs.bean;

import com.calsator.libs.report.VideoReportEvent;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoBean implements Serializable {
    public int interactionType;
    public int width;
    public int height;
    public int reqWidth;
    public int reqHeight;
    public String targetUrl;
    public String os;
    public String packageName;
    public String videoUrl;
    public String videoTime;
    public String videoDuration;
    public String[] downloadStartUrls;
    public String[] downloadCompleteUrls;
    public String[] installStartUrls;
    public String[] installCompleteUrls;

    public float downX, downY, upX, upY;
    public float absoluteDownX, absoluteDownY, absoluteUpX, absoluteUpY;
    public int beginTime;
    public String endTime;
    public int playFirstFrame;
    public int playLastFrame;
    public int playType;
    public int playStatus;

    public static List<VideoBean> parseList(String json) {
        try {
            String text = json == null ? "" : json.trim();
            Gson gson = new Gson();
            if (text.startsWith("[")) {
                return new ArrayList<>(Arrays.asList(gson.fromJson(text, VideoBean[].class)));
            }
            if (text.startsWith("{")) {
                List<VideoBean> one = new ArrayList<>();
                one.add(gson.fromJson(text, VideoBean.class));
                return one;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public AdvertModel toVideoAdvertModel(VideoReportEvent event) {
        AdvertModel model = new AdvertModel();
        model.packageName = packageName;
        model.url = targetUrl;
        return model;
    }
}
