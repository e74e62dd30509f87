/*
 * Plain serializable holder for one VIP introduction entry: an int drawable_id with title and
 * intro strings. None of the network calls in IVipNetService returns it.
 */
package com.pelrodex.home.vip.bean;

import java.io.Serializable;

/**
 * VIP介绍
 */
public class VipIntroBean implements Serializable {
    private int drawable_id;
    private String title;
    private String intro;

    public int getDrawable_id() {
        return drawable_id;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawable_id(int drawable_id) {
        this.drawable_id = drawable_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
