/*
 * Holds one player's stats row: identity and position strings, five stat strings, and a list of
 * TeamPlayerHeros entries for the champions_played field. TeamPlayerHeros is a non-static inner
 * class, so each entry needs an enclosing TeamPlayersData and is created from outside as outer.new
 * TeamPlayerHeros(). Only getters and setters exist; no value is computed here.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class TeamPlayersData {
    private String player_id;
    private String player_name;
    private String player_avatar;
    private String position;

    /**
     * The five stats are strings, not numbers, so comparing them as text puts "10" before "9";
     * callers must parse them before doing arithmetic or ordering.
     */
    private String vspm;
    private String kda;
    private String dmg_ratio;
    private String kp_ratio;
    private String gold_ratio;

    /**
     * Stays null until setChampions_played is called, and the getter returns the stored list
     * itself, so changes made through it alter this object.
     */
    private List<TeamPlayerHeros> champions_played;

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_avatar() {
        return player_avatar;
    }

    public void setPlayer_avatar(String player_avatar) {
        this.player_avatar = player_avatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getVspm() {
        return vspm;
    }

    public void setVspm(String vspm) {
        this.vspm = vspm;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getDmg_ratio() {
        return dmg_ratio;
    }

    public void setDmg_ratio(String dmg_ratio) {
        this.dmg_ratio = dmg_ratio;
    }

    public String getKp_ratio() {
        return kp_ratio;
    }

    public void setKp_ratio(String kp_ratio) {
        this.kp_ratio = kp_ratio;
    }

    public String getGold_ratio() {
        return gold_ratio;
    }

    public void setGold_ratio(String gold_ratio) {
        this.gold_ratio = gold_ratio;
    }

    public List<TeamPlayerHeros> getChampions_played() {
        return champions_played;
    }

    public void setChampions_played(List<TeamPlayerHeros> champions_played) {
        this.champions_played = champions_played;
    }

    public class TeamPlayerHeros {
        private String champion_id;
        private String champion_name;
        private String champion_pic_url;
        private String kda;
        /**
         * use_count and win_rate are strings too; nothing relates win_rate to use_count or checks
         * its range.
         */
        private String use_count;
        private String win_rate;

        public String getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public String getChampion_name() {
            return champion_name;
        }

        public void setChampion_name(String champion_name) {
            this.champion_name = champion_name;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }

        public String getKda() {
            return kda;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public String getUse_count() {
            return use_count;
        }

        public void setUse_count(String use_count) {
            this.use_count = use_count;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }
}
