/*
 * Mutable record of one ad entry. AdListManager groups it by tag and position_list, and
 * AdOrderComparator orders it by tag and positions. It also carries type data, timestamps and
 * reporting flags.
 */
package com.pelrodex.advertnew;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ADOneBean implements Serializable, Cloneable {
    public String tag;
    public int type;
    public int position_list;
    /**
     * Defaults to -1, so a bean whose banner position is never set sorts before banner 0 at the
     * same tag and list position.
     */
    public int position_banner = -1;

    public int big;
    public int subType;
    public int showLocation;
    public long loadTime;//请求时间
    public long showTime;//显示时间

    public boolean isAdded;
    public boolean isReportedShow;
    public boolean isReportedClick;

    /**
     * Builds a fresh bean and copies all twelve fields rather than calling super.clone, so it
     * never throws. The copy shares the same tag String.
     */
    @NonNull
    @Override
    public ADOneBean clone() throws CloneNotSupportedException {

        ADOneBean instance = new ADOneBean();
        instance.tag = this.tag;
        instance.type = this.type;
        instance.position_list = this.position_list;
        instance.position_banner = this.position_banner;
        instance.isAdded = this.isAdded;
        instance.isReportedShow = this.isReportedShow;
        instance.isReportedClick = this.isReportedClick;
        instance.big = this.big;
        instance.subType = this.subType;
        instance.showLocation = this.showLocation;
        instance.loadTime = this.loadTime;
        instance.showTime = this.showTime;
        return instance;
    }
}
