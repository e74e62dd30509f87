/*
 * Holds a list of ImageDetailBean and a list of TxtDetailBean; MaterialsDetailBean keeps a list of
 * these under feeds, and nothing ties the two lists' lengths or order together.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class FeedsDetailBean implements Serializable{

    private List<ImageDetailBean> imgs;
    private List<TxtDetailBean> txts;

    public List<ImageDetailBean> getImgs() {
        return imgs;
    }

    public List<TxtDetailBean> getTxts() {
        return txts;
    }

    public void setImgs(List<ImageDetailBean> imgs) {
        this.imgs = imgs;
    }

    public void setTxts(List<TxtDetailBean> txts) {
        this.txts = txts;
    }
}
