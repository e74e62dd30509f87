/*
 * Describes one hero entry of the kind MyHeroListModel collects in champion_list: ids, names, a
 * picture, usage counts and times. The counts and last_use_time are strings, while use_time alone
 * is a long. Nothing here converts between the two time fields or parses the counts. Fields start
 * null (use_time at 0), and the setters store values unchecked.
 */
package com.evvenix.lol.model;

/**
 * 描述：我的英雄
 */
public class MyHeroDetailModel {
    private String uid;
    private String hero_nickname;
    private String hero_name;
    private String pic_url;
    private String identity;
    private String area_id;
    /**
     * Text kept separately from use_time, and the two are never reconciled here.
     */
    private String last_use_time;
    /**
     * A string like the counts below, so any numeric use needs parsing first.
     */
    private String used_exp_value;
    private String hero_id;
    /**
     * Held alongside hero_id as an independent string, with no link between the two.
     */
    private String champion_id;
    /**
     * use_num, star_num and win_num are strings, so a rate needs parsing first: "7" wins over "10"
     * uses gives 0.7 only after Integer.parseInt on each. parseInt throws NumberFormatException on
     * null or "".
     */
    private String use_num;
    private String star_num;
    private String win_num;
    /**
     * The only numeric field. Its default of 0 cannot be told apart from a real zero.
     */
    private long use_time;


    public String getUse_num() {
        return use_num;
    }

    public void setUse_num(final String use_num) {
        this.use_num = use_num;
    }

    public String getStar_num() {
        return star_num;
    }

    public void setStar_num(final String star_num) {
        this.star_num = star_num;
    }

    public String getWin_num() {
        return win_num;
    }

    public void setWin_num(final String win_num) {
        this.win_num = win_num;
    }

    public String getChampion_id() {
        return champion_id;
    }

    public void setChampion_id(final String champion_id) {
        this.champion_id = champion_id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(final String identity) {
        this.identity = identity;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public String getLast_use_time() {
        return last_use_time;
    }

    public void setLast_use_time(final String last_use_time) {
        this.last_use_time = last_use_time;
    }

    public String getArea_id() {
        return area_id;
    }
    public void setArea_id(final String area_id) {
        this.area_id = area_id;
    }

    public String getUsed_exp_value() {
        return used_exp_value;
    }

    public void setUsed_exp_value(final String used_exp_value) {
        this.used_exp_value = used_exp_value;
    }

    public String getHero_name() {
        return hero_name;
    }

    public void setHero_name(final String hero_name) {
        this.hero_name = hero_name;
    }

    public String getHero_nickname() {
        return hero_nickname;
    }

    public void setHero_nickname(final String hero_nickname) {
        this.hero_nickname = hero_nickname;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(final String pic_url) {
        this.pic_url = pic_url;
    }

    public String getHero_id() {
        return hero_id;
    }

    public void setHero_id(final String hero_id) {
        this.hero_id = hero_id;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(final long use_time) {
        this.use_time = use_time;
    }
}
