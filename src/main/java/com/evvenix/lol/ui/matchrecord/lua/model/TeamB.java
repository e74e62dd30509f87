/*
 * Describes one team in a match. It holds an int win flag, the list of Gamer entries, and string
 * team totals for deaths, kills, gold and assists, plus an MVP value. All values are stored
 * exactly as given, through plain accessors.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import java.util.ArrayList;

public class TeamB {
    /**
     * This is the only field kept as an int; the code does not define which values mean a win.
     */
    private int is_win;
    /**
     * The list starts empty, so getGamer returns a non-null list unless setGamer(null) is called.
     * The getter hands out the live list, so edits made by callers change this team.
     */
    private ArrayList<Gamer> gamer = new ArrayList<Gamer>();
    private String all_num_deaths;
    private String all_champions_killed;
    private String all_gold_earned;
    private String is_mvp;
    private String all_assists;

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

    public void setIs_win(int is_win) {
        this.is_win = is_win;
    }

    public void setGamer(ArrayList<Gamer> gamer) {
        this.gamer = gamer;
    }

    public void setAll_num_deaths(String all_num_deaths) {
        this.all_num_deaths = all_num_deaths;
    }

    public void setAll_champions_killed(String all_champions_killed) {
        this.all_champions_killed = all_champions_killed;
    }

    public void setAll_gold_earned(String all_gold_earned) {
        this.all_gold_earned = all_gold_earned;
    }

    public void setIs_mvp(String is_mvp) {
        this.is_mvp = is_mvp;
    }

    public void setAll_assists(String all_assists) {
        this.all_assists = all_assists;
    }
}
