/*
 * Wraps one ad platform instance with what the pool needs to manage it: its advertiser config,
 * current state object, owning Theater, media block id, unique key, load start time and
 * retry-driven blocking window. PlatformPool files owners by unique key and by media block id.
 * compareTo orders owners by advertiser priority, so lower values come first.
 */
package com.valretix.core.crew.pool;

import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.pool.state.IPlatformState;
import com.valretix.platform.base.BasicPlatform;

/**
 * description: platform owner
 */

public class PlatformOwner<Platform extends BasicPlatform> implements Comparable<PlatformOwner> {
    /**
     * Equals 10000, the priority that Advertisers.from gives every non-priority config.
     */
    public static final int NORMAL_PLATFORM_STUB_PRIORITY = 0x2710;
    /**
     * isOutOfRetry turns true once retry reaches 2.
     */
    public static final int MAX_RETRY_COUNT = 2;
    private Platform platform;
    private Advertisers mAdvertisers;
    private IPlatformState mState;
    private Theater mTheater;

    private String mMediaBlockId;
    private int adType;
    private long startLoadingTime;
    private String mUniqueKey ="";

    private int lifecycleState = 0;


    /**
     * 广告位全局限制的展示次数对应值
     */
    private int outBlockShowLimitNum;


    private int retry = 0;
    /**
     * Blocking window in milliseconds, recomputed from the retry count by setRetry.
     */
    public long MAX_BLOCKING_TIME = 0;
    private long startBlockingTime;

    public PlatformOwner(IPlatformState state, Theater theater) {
        mState = state;
        mTheater = theater;
    }

    /**
     * Returns true once more than MAX_BLOCKING_TIME has passed since startBlockingTime, in the
     * same units as that start time. For example, with retry 3 (window 60000) and start 1000,
     * passing 62000 gives true. With retry below 2 the window is 0, so any later time releases.
     */
    public boolean canReleaseBlocking(long timeSecond) {
        return timeSecond - startBlockingTime > MAX_BLOCKING_TIME;
    }

    @Override
    public int compareTo(PlatformOwner o) {
        // Subtracting the priorities gives ascending order. Both owners must have advertisers set.
        return this.getAdvertisers().getPriority() - o.getAdvertisers().getPriority();
    }

    public int getAdType() {
        return adType;
    }

    public Advertisers getAdvertisers() {
        return mAdvertisers;
    }

    public long getBlockingTimeMills() {
        return MAX_BLOCKING_TIME;
    }

    public int getLifecycleState() {
        return lifecycleState;
    }

    public String getMediaBlockId() {
        return mMediaBlockId;
    }

    public int getOutBlockShowLimitNum() {
        return outBlockShowLimitNum;
    }


    public Platform getPlatform() {
        return platform;
    }

    public int getRetry() {
        return retry;
    }

    public long getStartBlockingTime() {
        return startBlockingTime;
    }

    public long getStartLoadingTime() {
        return startLoadingTime;
    }

    public IPlatformState getState() {
        return mState;
    }

    public String getStatusCode() {
        return mState.getStatusCode();
    }

    public Theater getTheater() {
        return mTheater;
    }

    public String getUniqueKey() {
        return mUniqueKey;
    }

    public boolean isOutOfRetry() {
        return retry >= MAX_RETRY_COUNT;
    }

    public void preload() {
        // Hands this owner to its Theater, which must be set.
        mTheater.preload(this);
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdvertisers(Advertisers advertisers) {
        this.mAdvertisers = advertisers;
    }


    public void setLifecycleState(int lifecycleState) {
        this.lifecycleState = lifecycleState;
    }

    public void setOurBlockID(String blockID) {
        mMediaBlockId = blockID;
    }

    public void setOutBlockShowLimitNum(int outBlockShowLimitNum) {
        this.outBlockShowLimitNum = outBlockShowLimitNum;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setRetry(int retry) {
        this.retry = retry;
        // Maps the retry count to a blocking window: 0 or 1 gives none, 2 or 3 gives one minute, 4
        // gives two minutes, 5 to 9 gives three minutes, and 10 or more gives four minutes.
        MAX_BLOCKING_TIME =  (retry < 2 ? 0 :
                (retry < 4 ? 60 * 1000 :
                        (retry < 5 ? 2 * 60 * 1000 :
                                (retry < 10 ? 3 * 60 * 1000 : 4 * 60 * 1000))));
    }

    public void setStartBlockingTime(long startBlockingTime) {
        this.startBlockingTime = startBlockingTime;
    }

    public void setStartLoadingTime(long startLoadingTime) {
        this.startLoadingTime = startLoadingTime;
    }

    public void setState(IPlatformState state) {
        mState = state;
    }

    public void setTheater(Theater theater) {
        mTheater = theater;
    }

    public void setUniqueKey(String uniqueKey) {
        mUniqueKey = uniqueKey;
    }


}
