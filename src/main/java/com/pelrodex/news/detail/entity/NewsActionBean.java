/*
 * Holds the counters and per-user flags of one news item: good, bad, share, favourite, comment and
 * floor counts, plus had_bad, had_good and is_fav. Only had_bad() and had_good() do more than
 * store and return, turning the raw flag fields into booleans.
 */
package com.pelrodex.news.detail.entity;

import java.io.Serializable;

public class NewsActionBean implements Serializable {
    private int good_count;
    private int bad_count;
    /**
     * had_bad is a String while had_good is an int, so each of the two boolean helpers below tests
     * its own field differently.
     */
    private String had_bad;
    private int had_good;
    private int share_count;
    private int fav_count;
    /**
     * is_fav is kept as raw String text and, unlike had_bad, has no boolean helper.
     */
    private String is_fav;
    private int comment_count;
    private int floor_count;

    public int getBad_count() {
        return bad_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getFav_count() {
        return fav_count;
    }

    public int getFloor_count() {
        return floor_count;
    }

    public int getGood_count() {
        return good_count;
    }

    public String getHad_bad() {
        return had_bad;
    }

    public int getHad_good() {
        return had_good;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public int getShare_count() {
        return share_count;
    }

    /**
     * Returns true only for the exact text "1": "1" gives true, while "0", "01" or "true" give
     * false. had_bad must be set first, because equals is called on the field itself.
     */
    public boolean had_bad(){
        if (had_bad.equals("1")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns true only when had_good is exactly 1: 1 gives true, while 0 or 2 give false.
     */
    public boolean had_good(){
        if (had_good==1){
            return true;
        }else{
            return false;
        }
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public void setFloor_count(int floor_count) {
        this.floor_count = floor_count;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public void setHad_bad(String had_bad) {
        this.had_bad = had_bad;
    }

    public void setHad_good(int had_good) {
        this.had_good = had_good;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }
}
