/*
 * Holds champion pick and ban statistics: a list covering all champions, five further PickModel
 * lists named adc, jungle, mid, support and top, and a separate ban_stat list of BanModel. Each
 * list is set and returned as the same reference and is null until set. The two nested types carry
 * the per-champion numbers as Strings.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class MatchAreaBpModel implements Serializable{
    private List<PickModel> adc;
    private List<PickModel> all_champions;
    /**
     * ban_stat is the only list of BanModel; every other list in this class holds PickModel
     * entries.
     */
    private List<BanModel> ban_stat;
    private List<PickModel> jungle;
    private List<PickModel> mid;
    private List<PickModel> support;
    private List<PickModel> top;

    public List<PickModel> getAdc() {
        return adc;
    }

    public List<PickModel> getAll_champions() {
        return all_champions;
    }

    public List<BanModel> getBan_stat() {
        return ban_stat;
    }

    public List<PickModel> getJungle() {
        return jungle;
    }

    public List<PickModel> getMid() {
        return mid;
    }

    public List<PickModel> getSupport() {
        return support;
    }

    public List<PickModel> getTop() {
        return top;
    }

    public void setAdc(List<PickModel> adc) {
        this.adc = adc;
    }

    public void setAll_champions(List<PickModel> all_champions) {
        this.all_champions = all_champions;
    }

    public void setBan_stat(List<BanModel> ban_stat) {
        this.ban_stat = ban_stat;
    }

    public void setJungle(List<PickModel> jungle) {
        this.jungle = jungle;
    }

    public void setMid(List<PickModel> mid) {
        this.mid = mid;
    }

    public void setSupport(List<PickModel> support) {
        this.support = support;
    }

    public void setTop(List<PickModel> top) {
        this.top = top;
    }

    /**
     * PickModel is an inner, non-static class, so each instance needs an enclosing
     * MatchAreaBpModel (outer.new PickModel()), and Java serialization writes that outer object
     * along with it.
     */
    public class PickModel implements Serializable{
        /**
         * Bans, Picks and Winrate keep capitalised names, and their setters assign without this
         * because the lower-case parameters do not clash with the field names.
         */
        private String Bans;
        private String champion_id;
        private String champion_name;
        private String champion_pic_url;
        private String Picks;
        /**
         * Winrate is a String, so any percentage sign or decimal form is kept as received and must
         * be parsed before a numeric comparison.
         */
        private String Winrate;

        public String getBans() {
            return Bans;
        }

        public String getChampion_id() {
            return champion_id;
        }

        public String getChampion_name() {
            return champion_name;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public String getPicks() {
            return Picks;
        }

        public String getWinrate() {
            return Winrate;
        }

        public void setBans(String bans) {
            Bans = bans;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public void setChampion_name(String champion_name) {
            this.champion_name = champion_name;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }

        public void setPicks(String picks) {
            Picks = picks;
        }

        public void setWinrate(String winrate) {
            Winrate = winrate;
        }
    }

    /**
     * BanModel shares the champion id, name and picture fields with PickModel but records only
     * num; it is also an inner class that needs an enclosing MatchAreaBpModel to be created.
     */
    public class BanModel implements Serializable{
        private String champion_id;
        private String champion_name;
        private String champion_pic_url;
        private String num;

        public String getChampion_id() {
            return champion_id;
        }

        public String getChampion_name() {
            return champion_name;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public String getNum() {
            return num;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public void setChampion_name(String champion_name) {
            this.champion_name = champion_name;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
