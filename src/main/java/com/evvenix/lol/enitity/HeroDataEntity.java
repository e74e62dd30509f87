/*
 * Holds per-champion statistics as plain fields, most of them kept as strings. Only getWin_ratio
 * transforms its value: it normalizes win_ratio to two decimals on every read, while setWin_ratio
 * stores the raw text unchanged. No other getter parses or validates anything.
 */
package com.evvenix.lol.enitity;

import java.text.DecimalFormat;

public class HeroDataEntity {

    /**
     * appear_rank and play_rank are the only int fields, and they read as 0 when never set.
     */
    private int appear_rank;
    private String ban_ratio;
    private String champion_id;
    private String damage_dealt;
    private String damage_taken;
    private String gold_earned;
    private String kda;
    private String killing_spree;
    private String minions_killed;
    private String neutral_minions_killed;
    private int play_rank;
    private String position;
    private String position_desc;
    private String use_ratio;
    private String win_ratio;

    public int getAppear_rank() {
        return appear_rank;
    }

    public void setAppear_rank(int appear_rank) {
        this.appear_rank = appear_rank;
    }

    public String getBan_ratio() {
        return ban_ratio;
    }

    public void setBan_ratio(String ban_ratio) {
        this.ban_ratio = ban_ratio;
    }

    public String getChampion_id() {
        return champion_id;
    }

    public void setChampion_id(String champion_id) {
        this.champion_id = champion_id;
    }

    public String getDamage_dealt() {
        return damage_dealt;
    }

    public void setDamage_dealt(String damage_dealt) {
        this.damage_dealt = damage_dealt;
    }

    public String getDamage_taken() {
        return damage_taken;
    }

    public void setDamage_taken(String damage_taken) {
        this.damage_taken = damage_taken;
    }

    public String getGold_earned() {
        return gold_earned;
    }

    public void setGold_earned(String gold_earned) {
        this.gold_earned = gold_earned;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getKilling_spree() {
        return killing_spree;
    }

    public void setKilling_spree(String killing_spree) {
        this.killing_spree = killing_spree;
    }

    public String getMinions_killed() {
        return minions_killed;
    }

    public void setMinions_killed(String minions_killed) {
        this.minions_killed = minions_killed;
    }

    public String getNeutral_minions_killed() {
        return neutral_minions_killed;
    }

    public void setNeutral_minions_killed(String neutral_minions_killed) {
        this.neutral_minions_killed = neutral_minions_killed;
    }

    public int getPlay_rank() {
        return play_rank;
    }

    public void setPlay_rank(int play_rank) {
        this.play_rank = play_rank;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition_desc() {
        return position_desc;
    }

    public void setPosition_desc(String position_desc) {
        this.position_desc = position_desc;
    }

    public String getUse_ratio() {
        return use_ratio;
    }

    public void setUse_ratio(String use_ratio) {
        this.use_ratio = use_ratio;
    }

    /**
     * Parses the stored text with Float.valueOf and formats it with the pattern 0.00, so "51.234"
     * becomes "51.23" and "7" becomes "7.00". A null or non-numeric value makes valueOf throw; the
     * exception is caught, and the result is "0.00" rather than an exception.
     */
    public String getWin_ratio() {
        float f = 0.00f;
        try {
            f = Float.valueOf(win_ratio);
        } catch (Exception e) {
            // unparsable value falls back to 0.00
        }
        // DecimalFormat uses the default locale, so the decimal separator may be a comma, and its
        // default half-even rounding applies; a new formatter is built on each call.
        return new DecimalFormat("0.00").format(f);
    }

    public void setWin_ratio(String win_ratio) {
        this.win_ratio = win_ratio;
    }
}
