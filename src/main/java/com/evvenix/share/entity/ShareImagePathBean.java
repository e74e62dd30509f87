/*
 * Carries an image to share, either as a file path or as an in-memory bitmap, through plain
 * getters and setters that check nothing.
 */
package com.evvenix.share.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享图片的封装类
 */

public class ShareImagePathBean implements Serializable {
    /**
     * 普通图片的路径
     */
    private String normalImagePath;

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getNormalImagePath() {
        return normalImagePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setNormalImagePath(String normalImagePath) {
        this.normalImagePath = normalImagePath;
    }
}
