/*
 * Holds pick and ban statistics: one PickModel list for all champions, one PickModel list for each
 * of five roles, and one BanModel list. It only stores data, and each list stays null until it is
 * set. The class and both nested types implement Serializable.
 */
package com.evvenix.lol.match.model;

import java.io.Serializable;
import java.util.List;

public class MatchAreaBpModel implements Serializable {

    /**
     * Uses the same PickModel type as the five role lists below, so code that reads any of these
     * six lists handles a single element type.
     */
    private List<PickModel> all_champions;
    private List<BanModel> ban_stat;
    private List<PickModel> adc;
    private List<PickModel> jungle;
    private List<PickModel> mid;
    private List<PickModel> support;
    private List<PickModel> top;

    public List<PickModel> getAll_champions() {
        return all_champions;
    }

    public void setAll_champions(List<PickModel> all_champions) {
        this.all_champions = all_champions;
    }

    public List<BanModel> getBan_stat() {
        return ban_stat;
    }

    public void setBan_stat(List<BanModel> ban_stat) {
        this.ban_stat = ban_stat;
    }

    public List<PickModel> getAdc() {
        return adc;
    }

    public void setAdc(List<PickModel> adc) {
        this.adc = adc;
    }

    public List<PickModel> getJungle() {
        return jungle;
    }

    public void setJungle(List<PickModel> jungle) {
        this.jungle = jungle;
    }

    public List<PickModel> getMid() {
        return mid;
    }

    public void setMid(List<PickModel> mid) {
        this.mid = mid;
    }

    public List<PickModel> getSupport() {
        return support;
    }

    public void setSupport(List<PickModel> support) {
        this.support = support;
    }

    public List<PickModel> getTop() {
        return top;
    }

    public void setTop(List<PickModel> top) {
        this.top = top;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * MatchAreaBpModel and must be created as outer.new PickModel(); serializing one also writes
     * that outer object.
     */
    public class PickModel implements Serializable {
        private String champion_id;
        private String champion_name;
        /**
         * Bans, Picks and Winrate keep capitalized names and hold their figures as text, so
         * callers must parse them before doing any arithmetic.
         */
        private String Bans;
        private String Picks;
        private String Winrate;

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

        public String getBans() {
            return Bans;
        }

        public void setBans(String bans) {
            Bans = bans;
        }

        public String getPicks() {
            return Picks;
        }

        public void setPicks(String picks) {
            Picks = picks;
        }

        public String getWinrate() {
            return Winrate;
        }

        public void setWinrate(String winrate) {
            Winrate = winrate;
        }
    }

    /**
     * Follows the same inner-class rules as PickModel; num is a count held as a String.
     */
    public class BanModel implements Serializable {
        private String champion_id;
        private String champion_name;
        private String num;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
