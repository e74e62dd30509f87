/*
 * Holds an int count beside a list of text detail objects. count is stored on its own and is not
 * derived from txts.size(), so callers cannot assume the two agree.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.advert.entity.TxtDetailBean;
import java.util.List;

public class MultiTxtDetailBean {

    private int count;
    private List<TxtDetailBean> txts;

    public int getCount() {
        return count;
    }

    public List<TxtDetailBean> getTxts() {
        return txts;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTxts(List<TxtDetailBean> txts) {
        this.txts = txts;
    }
}
