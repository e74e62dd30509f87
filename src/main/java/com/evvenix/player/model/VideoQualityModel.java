/*
 * Groups the playable lines of one quality under a quality key, maps that key to a display label,
 * and reports whether the key matches the saved quality in PlaySettings.
 */
package com.evvenix.player.model;

import android.text.TextUtils;

import com.evvenix.player.control.PlaySettings;

import java.util.ArrayList;

public class VideoQualityModel {
    private String mQuality;
    /**
     * Starts as an empty list, never null, so callers can add to it directly. setVideoLineUrls
     * replaces it with the caller's list object.
     */
    private ArrayList<WQVideoModel> videoLineUrls = new ArrayList<>();
    private boolean mIsDefaultQuality = false;

    public String getQuality() {
        return mQuality;
    }

    public VideoQualityModel(String quality) {
        this.mQuality = quality;
    }

    /**
     * Maps "sd", "hd" and "shd" to their labels. Any other key falls back to the same label as
     * "sd", and a null quality throws NullPointerException.
     */
    public String getQualityTitle() {

        if (mQuality.equals(QualityContast.QUALITY_SD)) {
            return "标清";
        } else if (mQuality.equals(QualityContast.QUALITY_HD)) {
            return "高清";
        } else if (mQuality.equals(QualityContast.QUALITY_SHD)) {
            return "超清";
        } else {
            return "标清";
        }
    }


    public ArrayList<WQVideoModel> getVideoLineUrls() {
        return videoLineUrls;
    }

    /**
     * Empty or null quality returns false before the comparison, so a null key can't throw here.
     */
    public boolean isDefaultQuality() {
        if (TextUtils.isEmpty(mQuality)) {
            return false;
        } else if (mQuality.equals(PlaySettings.getQuality())) {
            return true;
        } else {
            return false;
        }
    }

    public void setQuality(String mQuality) {
        this.mQuality = mQuality;
    }

    public void setVideoLineUrls(ArrayList<WQVideoModel> videoLineUrls) {
        this.videoLineUrls = videoLineUrls;
    }
}
