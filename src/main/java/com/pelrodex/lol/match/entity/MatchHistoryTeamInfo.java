/*
 * Holds one team's aggregate match-history figures as a plain mutable bean: scores and rates as
 * text, win and loss counts as ints, one value per role in HarmInfo, and a list of recent games in
 * LastMatchInfo, each carrying PicBean entries. No method computes or validates anything. Each
 * getter returns exactly what its setter last stored, unset references stay null and the int
 * counts start at 0. The nested types are inner classes, so each instance must be created through
 * an enclosing MatchHistoryTeamInfo (outer.new HarmInfo()) and keeps a reference to it.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 战队历史战绩---战队综合数据模型
 **/
public class MatchHistoryTeamInfo implements Serializable {

    /**
     * Scores and rates are kept as strings and never parsed here, so a caller that needs numbers
     * must parse them and handle null or non-numeric text itself.
     */
    private String aggressiveness_score;
    private HarmInfo damage_stat;
    private String farming_score;
    private String fb_rate;
    private String first_tower_rate;
    /**
     * Stored by reference: getLast_games returns the same list the setter received, so edits made
     * through either side show up in both. It is null until set.
     */
    private List<LastMatchInfo> last_games;

    private String objectives_score;
    /**
     * Both counts default to 0, so an unset object reads as zero games rather than as missing
     * data; nothing here checks that they agree with win_rate.
     */
    private int won_games;
    private int lost_games;
    private String vision_score;
    private String win_rate;


    public String getAggressiveness_score() {
        return aggressiveness_score;
    }

    public HarmInfo getDamage_stat() {
        return damage_stat;
    }

    public String getFarming_score() {
        return farming_score;
    }

    public String getFb_rate() {
        return fb_rate;
    }

    public String getFirst_tower_rate() {
        return first_tower_rate;
    }

    public List<LastMatchInfo> getLast_games() {
        return last_games;
    }

    public int getLost_games() {
        return lost_games;
    }

    public String getObjectives_score() {
        return objectives_score;
    }

    public String getVision_score() {
        return vision_score;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public int getWon_games() {
        return won_games;
    }

    public void setAggressiveness_score(String aggressiveness_score) {
        this.aggressiveness_score = aggressiveness_score;
    }

    public void setDamage_stat(HarmInfo damage_stat) {
        this.damage_stat = damage_stat;
    }

    public void setFarming_score(String farming_score) {
        this.farming_score = farming_score;
    }

    public void setFb_rate(String fb_rate) {
        this.fb_rate = fb_rate;
    }

    public void setFirst_tower_rate(String first_tower_rate) {
        this.first_tower_rate = first_tower_rate;
    }

    public void setLast_games(List<LastMatchInfo> last_games) {
        this.last_games = last_games;
    }

    public void setLost_games(int lost_games) {
        this.lost_games = lost_games;
    }

    public void setObjectives_score(String objectives_score) {
        this.objectives_score = objectives_score;
    }

    public void setVision_score(String vision_score) {
        this.vision_score = vision_score;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public void setWon_games(int won_games) {
        this.won_games = won_games;
    }

    /**
     * Holds one text value per role key; none is required, and a role missing from the input stays
     * null. Because this is an inner class, Java serialization of a HarmInfo also writes its
     * enclosing MatchHistoryTeamInfo.
     */
    public class HarmInfo implements Serializable {

        private String adc;
        private String jug;
        private String mid;
        private String sup;
        private String top;

        public String getAdc() {
            return adc;
        }

        public String getJug() {
            return jug;
        }

        public String getMid() {
            return mid;
        }

        public String getSup() {
            return sup;
        }

        public String getTop() {
            return top;
        }

        public void setAdc(String adc) {
            this.adc = adc;
        }

        public void setJug(String jug) {
            this.jug = jug;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setSup(String sup) {
            this.sup = sup;
        }

        public void setTop(String top) {
            this.top = top;
        }
    }

    /**
     * One recent game: its id, the opponent's name, an int result and champions in two forms,
     * plain id strings and PicBean entries. Nothing ties the two lists together, so their lengths
     * and order may differ.
     */
    public class LastMatchInfo implements Serializable {

        private List<String> champion_ids;
        private List<PicBean> champion_ids_support;
        private String match_id;
        private String opponent_name;
        /**
         * No encoding of result is enforced here; an unset result reads as 0, which callers cannot
         * tell apart from an explicit 0.
         */
        private int result;

        public List<String> getChampion_ids() {
            return champion_ids;
        }

        public List<PicBean> getChampion_ids_support() {
            return champion_ids_support;
        }

        public String getMatch_id() {
            return match_id;
        }

        public String getOpponent_name() {
            return opponent_name;
        }

        public int getResult() {
            return result;
        }

        public void setChampion_ids(List<String> champion_ids) {
            this.champion_ids = champion_ids;
        }

        public void setChampion_ids_support(List<PicBean> champion_ids_support) {
            this.champion_ids_support = champion_ids_support;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setOpponent_name(String opponent_name) {
            this.opponent_name = opponent_name;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * An id, a display name and an image address for one picture entry; all three are free text
     * and may be null.
     */
    public class PicBean implements Serializable {

        private String id;
        private String name;
        private String pic_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }


}
