/*
 * Turns one parsed aggregation config into a map of ad spaces keyed by our block id. Each space
 * holds the priority and normal advertiser lists that Advertisers.from builds. from walks the app
 * block list and drops any block that has hit its daily show limit or has no matching third-party
 * block config. It keeps a space only when at least one advertiser survives. Show-limit counters
 * are rolled over and read through ShowLimitHelper, so the result depends on that shared per-day
 * state at the moment of the call.
 */
package com.valretix.core.crew.bean;

import android.text.TextUtils;
import android.util.Log;

import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.helper.ShowLimitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位Bean类
 */
public class ADSpaceInfo {
    /**
     * 集团TAG
     */
    private static final String TAG = "ValretixAds__ADSpaceInfo";

    /**
     * 普通广告,全部 真实的媒体ID
     */
    private List<Advertisers> normalAdvertisers;

    /**
     * 优先级广告、全部 真实的媒体ID
     */
    private List<Advertisers> priorityAdvertisers;

    /**
     * 占用比例
     */
    private double rate;

    /**
     * 展示上限的标识
     */
    private String showLimit;

    /**
     * 广告位真实ID
     */
    private String ourBlockId;

    /**
     * 展示上限次数
     */
    private int showLimitNumber = -1;

    /**
     * 广告位名字
     */
    private String blockIdName;

    /**
     * 将具体的广告位配置解析为我们Sdk使用的
     */
    public static Map<String, ADSpaceInfo> from(AggregationConfigParser.RealConfig advertiserInfo) {
        // A null config gives an empty, mutable map rather than null, so callers can iterate the
        // result without a check.
        if (advertiserInfo == null) {
            return new HashMap<>();
        }
        Map<String, ADSpaceInfo> result = new HashMap<>();
        ADSpaceInfo spaceInfo = null;
        for (AggregationConfigParser.AppBlockInfo info : advertiserInfo.appBlockIdList) {
            // A show limit applies only when the flag is non-empty and not "0". updateDay runs
            // first so the counter for this block id is rolled to the current day before it is
            // compared with showLimitNumber. A block over its limit is left out entirely.
            if (!TextUtils.isEmpty(info.showLimit)
                    && !TextUtils.equals(info.showLimit, "0")) {
                ShowLimitHelper.updateDay(info.ourBlockId);
                if (ShowLimitHelper.isOutOfShowLimit(info.ourBlockId, info.showLimitNumber)) {
                    continue;
                }
            }
            AggregationConfigParser.AppBlockConfig aabc = null;
            // This is a linear search for the third-party block config whose blockId equals our
            // block id. The first match wins, and a block with no match is skipped.
            for (AggregationConfigParser.AppBlockConfig tmp : advertiserInfo
                    .thirdBlockList) {
                if (tmp.blockId.equals(info.ourBlockId)) {
                    aabc = tmp;
                    break;
                }
            }
            if (aabc == null) {
                continue;
            }
            spaceInfo = new ADSpaceInfo();
            // Both lists are built against the same app info and priority offsets. The priority
            // list comes from prioritConfig and the normal list from generalConfigs.
            spaceInfo.priorityAdvertisers = Advertisers.from(aabc.prioritConfig,
                    advertiserInfo.thirdPartyAppInfo, advertiserInfo.priorityOffsets);
            spaceInfo.normalAdvertisers = Advertisers
                    .from(aabc.generalConfigs, advertiserInfo.thirdPartyAppInfo,
                            advertiserInfo.priorityOffsets);
            // Advertisers.from returns a list rather than null, so the size checks are enough
            // here. A space with no usable advertiser in either list is dropped.
            if (spaceInfo.normalAdvertisers.size() == 0 && spaceInfo.priorityAdvertisers.size() == 0) {
                continue;
            }
            spaceInfo.setRate(info.rate);
            spaceInfo.setShowLimitNumber(info.showLimitNumber);
            spaceInfo.setShowLimit(info.showLimit);
            spaceInfo.setOurBlockId(info.ourBlockId);
            spaceInfo.setBlockIdName(info.blockIdName);
            // The map is keyed by ourBlockId, so if two app blocks share an id, the later one
            // replaces the earlier one.
            result.put(spaceInfo.ourBlockId, spaceInfo);
            Log.d(TAG, "parse AD space , current block id is " + spaceInfo.getOurBlockId()
                    + ", ad size of advertiser is " + (spaceInfo.getNormalAdvertisers().size() + spaceInfo.getPriorityAdvertisers().size()));
        }
        return result;
    }

    /**
     * @return the blockIdName
     */
    public String getBlockIdName() {
        return blockIdName;
    }

    /**
     * @return the normalAdvertisers
     */
    public List<Advertisers> getNormalAdvertisers() {
        return normalAdvertisers;
    }

    /**
     * @return the ourBlockId
     */
    public String getOurBlockId() {
        return ourBlockId;
    }

    /**
     * @return the priorityAdvertisers
     */
    public List<Advertisers> getPriorityAdvertisers() {
        return priorityAdvertisers;
    }

    /**
     * @return the rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * @return the showLimit
     */
    public String getShowLimit() {
        return showLimit;
    }

    /**
     * @return the showLimitNumber
     */
    public int getShowLimitNumber() {
        return showLimitNumber;
    }

    /**
     * @param blockIdName the blockIdName to set
     */
    public void setBlockIdName(String blockIdName) {
        this.blockIdName = blockIdName;
    }

    /**
     * @param normalAdvertisers the normalAdvertisers to set
     */
    public void setNormalAdvertisers(List<Advertisers> normalAdvertisers) {
        this.normalAdvertisers = normalAdvertisers;
    }

    /**
     * @param ourBlockId the ourBlockId to set
     */
    public void setOurBlockId(String ourBlockId) {
        this.ourBlockId = ourBlockId;
    }

    /**
     * @param priorityAdvertisers the priorityAdvertisers to set
     */
    public void setPriorityAdvertisers(List<Advertisers> priorityAdvertisers) {
        this.priorityAdvertisers = priorityAdvertisers;
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * @param showLimit the showLimit to set
     */
    public void setShowLimit(String showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * @param showLimitNumber the showLimitNumber to set
     */
    public void setShowLimitNumber(int showLimitNumber) {
        this.showLimitNumber = showLimitNumber;
    }

}
