/*
 * Describes one game played by a player: champion, duration, result, items, score line and the
 * match it belongs to, all through plain accessors. Every scalar is a String, so flags such as
 * is_won and numbers must be compared or parsed by callers. It is Serializable, and its nested
 * EquipmentBean is an inner class, so each bean carries a reference to its enclosing model, which
 * Java serialization writes along with it.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class PlayGameListModel implements Serializable{

    private String both;
    /**
     * String
     * champion_id : 234
     */
    private String champion_id;
    /**
     * String
     * champion_name : 悠米
     */
    private String champion_name;
    /**
     * String
     * champion_pic_url : champion-pic/234.png
     */
    private String champion_pic_url;
    /**
     * String
     * game_duration : 20:34
     */
    private String game_duration;
    /**
     * String
     * is_won : 1
     */
    private String is_won;

    /**
     * 装备
     */
    private List<String> items;

    /**
     * Unlike items, which holds bare strings, each entry here pairs an id with a picture path.
     */
    private List<EquipmentBean> items_support;
    /**
     * string
     * kda : 0/4/14
     */
    private String kda;

    private String match_date;

    private String match_id;

    /**
     * string
     * record : 0:1
     */
    private String record;

    private String round;
    /**
     * string
     * tournament_name : GPL
     */
    private String tournament_name;

    public String getBoth() {
        return both;
    }

    public void setBoth(String both) {
        this.both = both;
    }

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

    public String getGame_duration() {
        return game_duration;
    }

    public void setGame_duration(String game_duration) {
        this.game_duration = game_duration;
    }

    /**
     * Returns the flag as text, as in the sample "1"; compare with equals, because == on Strings
     * compares references.
     */
    public String getIs_won() {
        return is_won;
    }

    public void setIs_won(String is_won) {
        this.is_won = is_won;
    }

    /**
     * Returns the stored list itself, so edits to it change this model.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<EquipmentBean> getItems_support() {
        return items_support;
    }

    public void setItems_support(List<EquipmentBean> items_support) {
        this.items_support = items_support;
    }

    /**
     * The score stays one slash-separated string; a caller needing the three numbers splits on
     * '/', so "0/4/14" gives 0, 4 and 14.
     */
    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getMatch_date() {
        return match_date;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    /**
     * 饰品
     */
    public class EquipmentBean implements Serializable {

        /**
         * Both values are text stored as given; the id is not checked against the items list.
         */
        private String id;
        private String pic_url;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }

}
