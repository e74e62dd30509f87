/*
 * Stores one talent layout as strings: the three point totals, hero id, timestamp, and data, a
 * comma-separated list of talent indices such as 0,1,2 in the sample.
 */
package com.evvenix.lol.model;

/**
 * lol天赋model {"offensivePoint":"11","defensivePoint":"15","commonPoint":"0","data":"0,1,2,3,4,27,28,29,30,31,36,37,38,39,40,41,42,43,45,47"}
 */
public class TalentInfoModel extends BaseModel {
    /**
     * Point totals are strings, such as 11, 15 and 0 in the sample, so they must be parsed before
     * summing.
     */
    private String offensivePoint;
    private String defensivePoint;
    private String commonPoint;
    private String heroId;
    private String timestamp;
    /**
     * Kept as one string, so callers split on commas to get the indices. The sample lists 20 of
     * them.
     */
    private String data;

    public String getOffensivePoint() {
        return offensivePoint;
    }

    public void setOffensivePoint(String offensivePoint) {
        this.offensivePoint = offensivePoint;
    }

    public String getDefensivePoint() {
        return defensivePoint;
    }

    public void setDefensivePoint(String defensivePoint) {
        this.defensivePoint = defensivePoint;
    }

    public String getCommonPoint() {
        return commonPoint;
    }

    public void setCommonPoint(String commonPoint) {
        this.commonPoint = commonPoint;
    }

    public String getHeroId() {
        return heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
