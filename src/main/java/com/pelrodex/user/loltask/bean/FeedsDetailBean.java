/*
 * Holds one feed entry as two independent lists: txts for text detail objects and imgs for image
 * detail objects. The class does not relate their lengths or order, and both are null until set.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.TxtDetailBean;
import java.util.List;

public class FeedsDetailBean {

    private List<TxtDetailBean> txts;
    private List<ImageDetailBean> imgs;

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
