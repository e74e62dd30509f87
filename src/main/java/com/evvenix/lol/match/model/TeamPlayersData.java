/*
 * Describes one player in a team's roster: identity (player_id, player_name, player_avatar,
 * position), ratio and kda figures as text, and champions_played. champions_played is a list of
 * TeamPlayerHeros entries, each with a per-champion use count, win rate and kda. Only getters and
 * setters exist; values are returned exactly as stored, and unset ones read as null.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class TeamPlayersData {
    /**
     * The getter and setter pass this list reference through unchanged, so caller edits affect the
     * stored list. It may be null or empty.
     */
    private List<TeamPlayerHeros> champions_played;
    private String dmg_ratio;
    private String gold_ratio;
    /**
     * Player-level kda. Each TeamPlayerHeros entry has its own kda, and nothing derives one from
     * the others.
     */
    private String kda;
    private String position;
    private String kp_ratio;
    private String player_id;
    private String player_name;
    private String vspm;
    private String player_avatar;

    /**
     * A non-static inner class, so creating one in code needs an outer instance, as in data.new
     * TeamPlayerHeros().
     */
    public class TeamPlayerHeros{
        private String champion_id;
        private String champion_name;
        private String kda;
        /**
         * use_count is text, and sorting it as strings would put "10" before "9", so parse it
         * first.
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

    public List<TeamPlayerHeros> getChampions_played() {
        return champions_played;
    }

    public void setChampions_played(List<TeamPlayerHeros> champions_played) {
        this.champions_played = champions_played;
    }

    public String getDmg_ratio() {
        return dmg_ratio;
    }

    public void setDmg_ratio(String dmg_ratio) {
        this.dmg_ratio = dmg_ratio;
    }

    public String getGold_ratio() {
        return gold_ratio;
    }

    public void setGold_ratio(String gold_ratio) {
        this.gold_ratio = gold_ratio;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getKp_ratio() {
        return kp_ratio;
    }

    public void setKp_ratio(String kp_ratio) {
        this.kp_ratio = kp_ratio;
    }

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

    public String getPlayer_avatar() {
        return player_avatar;
    }

    public void setPlayer_avatar(String player_avatar) {
        this.player_avatar = player_avatar;
    }

}
