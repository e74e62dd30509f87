/*
 * Holds a signed-in user's game profile: area and its id, voice flag, field, hero, icon, rank,
 * summoner, tier and zdl. Only area, icon, rank, summoner, tier and zdl have setters; the rest are
 * read-only.
 */
package com.evvenix.lol.model;

/**
 * Game profile of a signed-in user (old model).
 */
public class UserLolInfo extends BaseModel {

    /**
     * Read-only and kept apart from area, so changing area through its setter leaves areaId as it
     * was.
     */
    private String areaId;
    private String area;
    /**
     * An int flag; 0 when no value was given.
     */
    private int enableVoice;
    private String field;
    private String hero;
    private String icon;
    private String rank;
    private String summoner;
    private String tier;
    private String zdl;

    public String getAreaId() {
        return areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getEnableVoice() {
        return enableVoice;
    }

    public String getField() {
        return field;
    }

    public String getHero() {
        return hero;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSummoner() {
        return summoner;
    }

    public void setSummoner(String summoner) {
        this.summoner = summoner;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getZdl() {
        return zdl;
    }

    public void setZdl(String zdl) {
        this.zdl = zdl;
    }
}
