/*
 * Carries the fields shown on one player's card (identity, country, team, counters and a support
 * flag) as a mutable bean with no logic; getters return exactly what setters stored, and unset
 * strings stay null.
 */
package com.pelrodex.lol.match.entity;

/**
 * Description: 比赛选手卡片数据模型
 **/
public class MatchPlayerCardModel {

    /**
     * birth is a string; no date format is parsed or checked.
     */
    private String birth;
    /**
     * Both counters are strings, so incrementing one means parsing it first, and the caller has to
     * handle null or non-numeric text.
     */
    private String comment_count;
    private String country_icon;
    private String country_id;
    private String country_name;
    private String division;
    /**
     * Defaults to false; its getter isIs_support maps to a bean property named is_support, the
     * same as the field name.
     */
    private boolean is_support;
    /**
     * item_id is an opaque string passed through unchanged.
     */
    private String item_id;
    private String like_count;
    private String player_avatar;
    /**
     * real_name, summoner_name and team_name are independent strings; nothing here links team_name
     * to any team object.
     */
    private String real_name;
    private String summoner_name;
    private String team_name;

    public String getBirth() {
        return birth;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getCountry_icon() {
        return country_icon;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDivision() {
        return division;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getPlayer_avatar() {
        return player_avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSummoner_name() {
        return summoner_name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public boolean isIs_support() {
        return is_support;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCountry_icon(String country_icon) {
        this.country_icon = country_icon;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setIs_support(boolean is_support) {
        this.is_support = is_support;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setPlayer_avatar(String player_avatar) {
        this.player_avatar = player_avatar;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSummoner_name(String summoner_name) {
        this.summoner_name = summoner_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }


}
