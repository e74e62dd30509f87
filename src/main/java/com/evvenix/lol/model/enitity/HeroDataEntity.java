/*
 * Holds one champion's statistics as a plain data bean: combat and economy figures, pick, ban and
 * win ratios, a position and two integer ranks, each behind a getter and setter. Values come back
 * exactly as set, except the win ratio, whose getter parses the stored text and reformats it to
 * two decimal places.
 */
package com.evvenix.lol.model.enitity;

import java.text.DecimalFormat;

public class HeroDataEntity {
    private String champion_id;      //英雄id
    private String kda;  //kda数据
    private String damage_dealt;  //伤害输出
    private String killing_spree;  //多杀击杀比
    private String damage_taken;   //承受伤害
    private String minions_killed;  //补刀数
    private String neutral_minions_killed;  //打野场均
    private String gold_earned;       //经济数据

    /**
     * The three ratios are stored as whatever text was set, and nothing checks that they are
     * numeric; only getWin_ratio parses its own.
     */
    private String use_ratio;    //使用率
    private String ban_ratio;    //禁用率
    private String win_ratio;    //胜率
    private String position;     //位置

    /**
     * Both ranks are primitive ints, so an entity whose ranks were never set reports 0 rather than
     * null.
     */
    private int appear_rank;    //出场排行
    private int play_rank;     //历史排行
    private String position_desc;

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
     * Returns a freshly formatted string rather than the stored value: the text is parsed with
     * Float.valueOf and rendered with pattern 0.00, so a stored "0.5" comes back as "0.50" and
     * "48" as "48.00". The decimal separator comes from the default locale, because the
     * DecimalFormat is built without one.
     */
    public String getWin_ratio() {
        float tempFloat=0;
        try {
            tempFloat=Float.valueOf(win_ratio);
        } catch (Exception e) {
            tempFloat = 0;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(tempFloat);
    }

    public void setWin_ratio(String win_ratio) {
        this.win_ratio = win_ratio;
    }
}
