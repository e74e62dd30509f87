/*
 * Holds a count next to a list of ImageDetailBean; setCount and setImgs are independent, so count
 * is neither derived from nor checked against the list's size.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class MultiImageDetailBean implements Serializable{

    private int count;
    private List<ImageDetailBean> imgs;

    public int getCount() {
        return count;
    }

    public List<ImageDetailBean> getImgs() {
        return imgs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImgs(List<ImageDetailBean> imgs) {
        this.imgs = imgs;
    }
}
