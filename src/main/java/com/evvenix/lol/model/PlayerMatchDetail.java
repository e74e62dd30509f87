/*
 * Holds one match's detail: three match-wide texts for duration, kills and gold, plus two lists of
 * Person, one for the winning side and one for the losing side. Each Person carries a hero name,
 * hero URL, player name and kill text, plus string lists for equipment, detail lines, talents and
 * icons. Every field starts null, so readers must check lists before iterating.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 玩家对局信息详情
 */
public class PlayerMatchDetail {

    private String totalTime;
    /**
     * Match-wide kill text, separate from the per-player killInfo field of the same name inside
     * Person.
     */
    private String killInfo;
    private String goldInfo;

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getKillInfo() {
        return killInfo;
    }

    public void setKillInfo(String killInfo) {
        this.killInfo = killInfo;
    }

    public String getGoldInfo() {
        return goldInfo;
    }

    public void setGoldInfo(String goldInfo) {
        this.goldInfo = goldInfo;
    }

    public static class Person {

        private String heroName;
        private String heroUrl;
        private String name;
        private ArrayList<String> equips;
        private String killInfo;
        private ArrayList<String> detailInfo;
        private ArrayList<String> talent;
        /**
         * icon is public while the other fields are private. It can be changed directly or through
         * getIcon and setIcon, and both paths reach the same list.
         */
        public ArrayList<String> icon;

        public String getHeroName() {
            return heroName;
        }

        public void setHeroName(String heroName) {
            this.heroName = heroName;
        }

        public String getHeroUrl() {
            return heroUrl;
        }

        public void setHeroUrl(String heroUrl) {
            this.heroUrl = heroUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getEquips() {
            return equips;
        }

        public void setEquips(ArrayList<String> equips) {
            this.equips = equips;
        }

        public String getKillInfo() {
            return killInfo;
        }

        public void setKillInfo(String killInfo) {
            this.killInfo = killInfo;
        }

        public ArrayList<String> getDetailInfo() {
            return detailInfo;
        }

        public void setDetailInfo(ArrayList<String> detailInfo) {
            this.detailInfo = detailInfo;
        }

        public ArrayList<String> getTalent() {
            return talent;
        }

        public void setTalent(ArrayList<String> talent) {
            this.talent = talent;
        }

        public ArrayList<String> getIcon() {
            return icon;
        }

        public void setIcon(ArrayList<String> icon) {
            this.icon = icon;
        }
    }

    /**
     * A Person's side comes only from which of these two lists holds it, because Person has no
     * side field of its own.
     */
    private ArrayList<Person> winner;
    private ArrayList<Person> loser;

    public ArrayList<Person> getWinner() {
        return winner;
    }

    public void setWinner(ArrayList<Person> winner) {
        this.winner = winner;
    }

    public ArrayList<Person> getLoser() {
        return loser;
    }

    public void setLoser(ArrayList<Person> loser) {
        this.loser = loser;
    }
}
