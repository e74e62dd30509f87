/*
 * Holds four int settings (display_time, skip_deadline, source_type and standby_time), each 0 when
 * never set. No unit or range is enforced, and the setters store any int, negatives included.
 */
package com.pelrodex.advert.entity;

public class SplashConfigInfo {

    private int display_time;
    private int skip_deadline;
    /**
     * source_type is a single int here, whereas XinxiliuConfigBean.IndexBean keeps its source_type
     * as a list of strings.
     */
    private int source_type;
    private int standby_time;

    public int getDisplay_time() {
        return display_time;
    }

    public int getSkip_deadline() {
        return skip_deadline;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getStandby_time() {
        return standby_time;
    }

    public void setDisplay_time(int display_time) {
        this.display_time = display_time;
    }

    public void setSkip_deadline(int skip_deadline) {
        this.skip_deadline = skip_deadline;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setStandby_time(int standby_time) {
        this.standby_time = standby_time;
    }

}
