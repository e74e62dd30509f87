/*
 * Holds the interaction totals for one match item (bad, good, favourite, comment, floor and share
 * counts) and the flags had_bad, had_good and is_fav, all through plain String accessors.
 */
package com.pelrodex.lol.match.entity;

public class MatchActionData {
    /**
     * Every count is a String, so a caller must parse it, and handle null or non-numeric text,
     * before doing arithmetic such as adding one after a like.
     */
    private String bad_count;
    private String comment_count;
    private String fav_count;
    private String floor_count;
    private String good_count;
    /**
     * had_bad, had_good and is_fav are also Strings; this class defines no boolean reading of
     * them, so each caller decides which value means set.
     */
    private String had_bad;
    private String had_good;
    private String is_fav;
    private String share_count;

    public String getBad_count() {
        return bad_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getFav_count() {
        return fav_count;
    }

    public String getFloor_count() {
        return floor_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public String getHad_bad() {
        return had_bad;
    }

    public String getHad_good() {
        return had_good;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setBad_count(String bad_count) {
        this.bad_count = bad_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public void setFloor_count(String floor_count) {
        this.floor_count = floor_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setHad_bad(String had_bad) {
        this.had_bad = had_bad;
    }

    public void setHad_good(String had_good) {
        this.had_good = had_good;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }
}
