/*
 * Builds the usable third-party ad sources for one block from its block configs and the app
 * credentials of each third party. from matches each config to third-party app info by name. It
 * drops configs with no match, an empty app key or an exhausted daily show count, and copies the
 * rest into Advertisers objects. Along the way it scales the rate by 100 and splits the raw
 * third-party name into a platform name and level with PlatformGroupName. It also assigns the
 * priority value that PlatformOwner.compareTo sorts on, lower first.
 */
package com.valretix.core.crew.bean;

import android.text.TextUtils;

import com.valretix.common.utils.StringUtil;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.platform.core.PlatformGroupName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可用的广告商 第三方信息
 */
public class Advertisers {
    /**
     * 序号
     */
    private int index = -1;

    /**
     * 占用比例
     */
    private double rate;

    /**
     * 展示上限的次数
     */
    private int showNumber = -1;

    /**
     * 异化版本信息
     */
    private int adsVersion = 1;

    /**
     * Defaults to 0 and is copied from the block config's limitTime by from.
     */
    private int limitTime = 0;

    /**
     * 第三方广告位ID
     */
    private String thirdPartyBlockId;

    /**
     * 新建扩展字段
     */
    private String extraInfos;

    /**
     * 是否是优先
     */
    private boolean isPriorConfig;

    /**
     * 第三方广告商名称
     */
    private String thirdPartyName;

    /**
     * 第三方广告商对应的appKey
     */
    private String thirdPartyAppKey;

    /**
     * 第三方广告商对应的 appSecret
     */
    private String thirdPartyAppSecret;

    /**
     * 第三方平台的优先级
     */
    private int level = 0;

    /**
     * This is the sort key used by PlatformOwner.compareTo, and it stays -1 until set. from gives
     * priority configs their offset times 100 plus the config's position, and gives every other
     * config 10000.
     */
    private int mPriority = -1;
    /**
     * 根据广告商配置解析出我们sdk的广告商信息
     *
     * @param b 广告商配置
     */
    public static List<Advertisers> from(List<AggregationConfigParser.BlockConfig> b,
                                         List<AggregationConfigParser.ThirdPartyAppInfo> t, Map<String, Integer> priorityOffsets) {
        // If either list is null the result is an empty list, so ADSpaceInfo.from can call size()
        // on the result directly.
        if (b == null || t == null) {
            return new ArrayList<>();
        }
        List<Advertisers> result = new ArrayList<>();
        for (int i = 0; i < b.size(); i++) {
            AggregationConfigParser.BlockConfig ablc = b.get(i);
            AggregationConfigParser.ThirdPartyAppInfo match = null;// 用来记录匹配的第三方信息

            // Takes the first third-party entry whose name is non-empty and equal to the config's
            // name. Entries with an empty name never match.
            for (int j = 0; j < t.size(); j++) {

                if (!StringUtil.isEmpty(t.get(j).thirdPartyName)
                        && t.get(j).thirdPartyName.equals(ablc.thirdPartyName)) {
                    match = t.get(j);
                    break;
                }
            }
            // A config is dropped when no third party matches or when the match has an empty app
            // key.
            if (match == null || TextUtils.isEmpty(match.thirdPartyAppkey)) {
                continue;
            }
            //判断广告是否展示
            if(ablc.showNumber > 0){
                // Only a positive showNumber sets a limit. The counter key is built from the
                // third-party block id, the third-party name and the priority flag. updateDay
                // rolls that counter to the current day before the comparison.
                String showLimitSign = ShowLimitHelper.getThirdPartShowLimitMark(
                        ablc.thirdPartyBlockId,match.thirdPartyName,ablc.isPriorConfig);
                ShowLimitHelper.updateDay(showLimitSign);
                if (ShowLimitHelper.isOutOfShowLimit(showLimitSign, ablc.showNumber)) {
                    continue;
                }
            }
            // Splits the raw third-party name into the platform name and level stored below. The
            // app key and secret still come from the unsplit match.
            PlatformGroupName name = new PlatformGroupName(match.thirdPartyName);
            Advertisers tmp = new Advertisers();
            // index is the config's own index field, not the loop position i.
            tmp.setIndex(ablc.index);
            // The rate is multiplied by 100; for example, 0.25 becomes 25.0.
            tmp.setRate(ablc.rate * 100);
            tmp.setShowNumber(ablc.showNumber);
            tmp.setAdsVersion(ablc.adsVersion);
            tmp.setLimitTime(ablc.limitTime);
            tmp.setThirdPartyBlockId(ablc.thirdPartyBlockId);
            tmp.setExtraInfos(ablc.extraInfos);
            tmp.setPriorConfig(ablc.isPriorConfig);
            tmp.setLevel(name.getLevel());
            tmp.setThirdPartyName(name.getPlatformName());
            tmp.setThirdPartyAppKey(match.thirdPartyAppkey);
            tmp.setThirdPartyAppSecret(match.thirdPartyAppsecret);
            // Priority configs get the platform's offset times 100 plus i, which is the config's
            // position in b counting skipped entries; with offset 2, the config at position 3 gets
            // 203. Non-priority configs all get 10000, equal to
            // PlatformOwner.NORMAL_PLATFORM_STUB_PRIORITY. The offset is looked up by the raw
            // third-party name and unboxed, so a priority config expects that name as a key in
            // priorityOffsets.
            tmp.setPriority(ablc.isPriorConfig ? priorityOffsets.get(match.thirdPartyName) * 100 + i
                    : 10000);
            result.add(tmp);
        }
        return result;
    }


    /**
     * @return the adsVersion
     */
    public int getAdsVersion() {
        return adsVersion;
    }

    /**
     * @return the extraInfos
     */
    public String getExtraInfos() {
        return extraInfos;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @return the limitTime
     */
    public int getLimitTime() {
        return limitTime;
    }

    /**
     * @return the mPriority
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * @return the rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * @return the showNumber
     */
    public int getShowNumber() {
        return showNumber;
    }

    /**
     * @return the thirdPartyAppKey
     */
    public String getThirdPartyAppKey() {
        return thirdPartyAppKey;
    }

    /**
     * @return the thirdPartyAppSecret
     */
    public String getThirdPartyAppSecret() {
        return thirdPartyAppSecret;
    }

    /**
     * @return the thirdPartyBlockId
     */
    public String getThirdPartyBlockId() {
        return thirdPartyBlockId;
    }

    /**
     * @return the thirdPartyName
     */
    public String getThirdPartyName() {
        return thirdPartyName;
    }

    /**
     * @return the isPriorConfig
     */
    public boolean isPriorConfig() {
        return isPriorConfig;
    }

    /**
     * @param adsVersion the adsVersion to set
     */
    public void setAdsVersion(int adsVersion) {
        this.adsVersion = adsVersion;
    }

    /**
     * @param extraInfos the extraInfos to set
     */
    public void setExtraInfos(String extraInfos) {
        this.extraInfos = extraInfos;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @param limitTime the limitTime to set
     */
    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    /**
     * @param isPriorConfig the isPriorConfig to set
     */
    public void setPriorConfig(boolean isPriorConfig) {
        this.isPriorConfig = isPriorConfig;
    }

    /**
     * @param p the mPriority to set
     */
    public void setPriority(int p) {
        mPriority = p;
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * @param showNumber the showNumber to set
     */
    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    /**
     * @param thirdPartyAppKey the thirdPartyAppKey to set
     */
    public void setThirdPartyAppKey(String thirdPartyAppKey) {
        this.thirdPartyAppKey = thirdPartyAppKey;
    }

    /**
     * @param thirdPartyAppSecret the thirdPartyAppSecret to set
     */
    public void setThirdPartyAppSecret(String thirdPartyAppSecret) {
        this.thirdPartyAppSecret = thirdPartyAppSecret;
    }

    /**
     * @param thirdPartyBlockId the thirdPartyBlockId to set
     */
    public void setThirdPartyBlockId(String thirdPartyBlockId) {
        this.thirdPartyBlockId = thirdPartyBlockId;
    }

    /**
     * @param thirdPartyName the thirdPartyName to set
     */
    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    @Override
    public String toString() {
        // Includes every field except level.
        return "Advertisers{" +
                "index=" + index +
                ", rate=" + rate +
                ", showNumber=" + showNumber +
                ", adsVersion=" + adsVersion +
                ", limitTime=" + limitTime +
                ", thirdPartyBlockId='" + thirdPartyBlockId + '\'' +
                ", extraInfos='" + extraInfos + '\'' +
                ", isPriorConfig=" + isPriorConfig +
                ", mPriority=" + mPriority +
                ", thirdPartyName='" + thirdPartyName + '\'' +
                ", thirdPartyAppKey='" + thirdPartyAppKey + '\'' +
                ", thirdPartyAppSecret='" + thirdPartyAppSecret + '\'' +
                '}';
    }
}
