/*
 * Describes one side of a match: its result as an int, its players as a Gamer list, and team
 * totals for deaths, kills, gold and assists as Strings. MatchDetailMasterModel uses this class
 * for both team_a and team_b.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import java.util.ArrayList;

/**
 * 比赛队伍
 */
public class TeamA {

    /**
     * int, so an unset result reads 0, just like a 0 that was set.
     */
    private int is_win;// 是否获胜
    /**
     * Starts empty so getGamer is non-null until setGamer, which stores the given list reference.
     */
    private ArrayList<Gamer> gamer = new ArrayList<Gamer>();// 玩家
    /**
     * The all_ totals are stored as given, not summed from the Gamer entries, so adding or
     * changing a player leaves them unchanged.
     */
    private String all_num_deaths;// 总死亡人数
    private String all_champions_killed;// 总杀人数
    private String all_gold_earned;// 总金币数
    private String is_mvp;// 是否mvp
    private String all_assists;// 总助攻数

    public int getIs_win() {
        return is_win;
    }

    public ArrayList<Gamer> getGamer() {
        return gamer;
    }

    public String getAll_num_deaths() {
        return all_num_deaths;
    }

    public String getAll_champions_killed() {
        return all_champions_killed;
    }

    public String getAll_gold_earned() {
        return all_gold_earned;
    }

    public String getIs_mvp() {
        return is_mvp;
    }

    public String getAll_assists() {
        return all_assists;
    }

    public void setIs_win(final int is_win) {
        this.is_win = is_win;
    }

    public void setGamer(final ArrayList<Gamer> gamer) {
        this.gamer = gamer;
    }

    public void setAll_num_deaths(final String all_num_deaths) {
        this.all_num_deaths = all_num_deaths;
    }

    public void setAll_champions_killed(final String all_champions_killed) {
        this.all_champions_killed = all_champions_killed;
    }

    public void setAll_gold_earned(final String all_gold_earned) {
        this.all_gold_earned = all_gold_earned;
    }

    public void setIs_mvp(final String is_mvp) {
        this.is_mvp = is_mvp;
    }

    public void setAll_assists(final String all_assists) {
        this.all_assists = all_assists;
    }

}
