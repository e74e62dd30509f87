/*
 * Holds an int count beside a list of images. count is stored separately and is never derived from
 * or checked against imgs.size(), so count 3 can sit next to a two-element list.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.advert.entity.ImageDetailBean;
import java.util.List;

public class MultiImageDetailBean {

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
