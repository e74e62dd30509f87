package com.pelrodex.home.main.entity;

/**
 * Answer of splashscreen.getimage: the splash switch and the image shown on the next launch.
 */
public class AppFlashBean {
    private boolean is_open;
    private String img_url;

    public boolean isIs_open() {
        return is_open;
    }

    public String getImg_url() {
        return img_url;
    }
}
