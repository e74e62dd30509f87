/*
 * Holds the fields common to a report event: event type, platform type, a block id and an ss type.
 * Most setters return this so calls can be chained. setReportEventType returns nothing and ends a
 * chain.
 */
package com.valretix.core.report;

/**
 * 各个事件上报参数实体类的基类
 */
public class BaseReportBean {

    private String mReportEventType = "";
    private String ourBlockId = "";
    private int mPlatformType;
    /**
     * Defaults to 2 unless setSsType overrides it. ourBlockId starts as an empty string, never
     * null, until a setter replaces it.
     */
    private int mSsType = 2;

    public BaseReportBean(String reportEventType, int platformType) {
        this.mReportEventType = reportEventType;
        this.mPlatformType = platformType;
    }

    public String getOurBlockId() {
        return ourBlockId;
    }

    public int getPlatformType() {
        return mPlatformType;
    }

    public String getReportEventType() {
        return mReportEventType;
    }

    public int getSsType() {
        return mSsType;
    }

    public BaseReportBean setOurBlockId(String ourBlockId) {
        this.ourBlockId = ourBlockId;
        return this;
    }

    public BaseReportBean setPlatformType(int platformType) {
        this.mPlatformType = platformType;
        return this;
    }

    public void setReportEventType(String reportEventType) {
        this.mReportEventType = reportEventType;
    }

    public BaseReportBean setSsType(int ssType) {
        this.mSsType = ssType;
        return this;
    }

}
