/*
 * Holds a count next to a list of TxtDetailBean; the two setters are independent, so count may
 * differ from the list's size.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class MultiTxtDetailBean implements Serializable{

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
