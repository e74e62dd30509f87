/*
 * Collects a player's profile for display: avatar, level, counters, several zdl figures, hero name
 * lists and per-mode records. Ranked and normal records go into lists of the nested RankGame and
 * NormalGame types. These share name, win rate and win total but differ in their last field, a
 * rank level in one and a lose count in the other. Every value is a String taken as given, so no
 * rate or total is computed or parsed here. Each field is null until its setter runs.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 玩家详细数据
 */
public class PlayerInfo {

    /**
     * heroNames and heros are two separate lists with separate accessors, so filling one leaves
     * the other unchanged.
     */
    private ArrayList<String> heroNames;

    public ArrayList<String> getHeroNames() {
        return heroNames;
    }

    public void setHeroNames(ArrayList<String> heroNames) {
        this.heroNames = heroNames;
    }

    /**
     * One ranked-mode record. winRate and winTotal are text, so comparing or summing them needs
     * parsing by the caller.
     */
    public static class RankGame {
        private String name;
        private String winRate;
        private String winTotal;
        /**
         * Per-mode rank level, held apart from the top-level rank_level of PlayerInfo, so setting
         * one does not change the other.
         */
        private String rank_level;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public String getWinTotal() {
            return winTotal;
        }

        public void setWinTotal(String winTotal) {
            this.winTotal = winTotal;
        }

        public String getRank_level() {
            return rank_level;
        }

        public void setRank_level(String rank_level) {
            this.rank_level = rank_level;
        }
    }


    /**
     * One normal-mode record. loseTotal takes the place that rank_level has in RankGame, so code
     * handling both kinds must branch on the type.
     */
    public static class NormalGame {
        private String name;
        private String winRate;
        private String winTotal;
        private String loseTotal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public String getWinTotal() {
            return winTotal;
        }

        public void setWinTotal(String winTotal) {
            this.winTotal = winTotal;
        }

        public String getLoseTotal() {
            return loseTotal;
        }

        public void setLoseTotal(String loseTotal) {
            this.loseTotal = loseTotal;
        }
    }


    /**
     * These fields are declared after the nested types but still belong to PlayerInfo itself, and
     * all default to null.
     */
    private String avatarUrl;
    private String level;
    private String goodNum;
    private String heatNum;
    /**
     * zdl, baseZdl, winRateZdl and winTotalZdl are four independent strings, and nothing here
     * derives zdl from the other three.
     */
    private String zdl;
    private String baseZdl;
    private String winRateZdl;
    private String winTotalZdl;
    private String rank_level;
    private ArrayList<String> heros;
    private ArrayList<RankGame> rankGames;
    private ArrayList<NormalGame> normalGames;
    /**
     * Held as a String, so whatever it describes arrives as text rather than as a boolean.
     */
    private String firstWin;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getHeatNum() {
        return heatNum;
    }

    public void setHeatNum(String heatNum) {
        this.heatNum = heatNum;
    }

    public String getRank_level() {
        return rank_level;
    }

    public void setRank_level(String rank_level) {
        this.rank_level = rank_level;
    }

    public String getZdl() {
        return zdl;
    }

    public void setZdl(String zdl) {
        this.zdl = zdl;
    }

    public String getBaseZdl() {
        return baseZdl;
    }

    public void setBaseZdl(String baseZdl) {
        this.baseZdl = baseZdl;
    }

    public String getWinRateZdl() {
        return winRateZdl;
    }

    public void setWinRateZdl(String winRateZdl) {
        this.winRateZdl = winRateZdl;
    }

    public String getWinTotalZdl() {
        return winTotalZdl;
    }

    public void setWinTotalZdl(String winTotalZdl) {
        this.winTotalZdl = winTotalZdl;
    }

    public ArrayList<String> getHeros() {
        return heros;
    }

    public void setHeros(ArrayList<String> heros) {
        this.heros = heros;
    }

    public ArrayList<RankGame> getRankGames() {
        return rankGames;
    }

    public void setRankGames(ArrayList<RankGame> rankGames) {
        this.rankGames = rankGames;
    }

    public ArrayList<NormalGame> getNormalGames() {
        return normalGames;
    }

    public void setNormalGames(ArrayList<NormalGame> normalGames) {
        this.normalGames = normalGames;
    }

    public String getFirstWin() {
        return firstWin;
    }

    public void setFirstWin(String firstWin) {
        this.firstWin = firstWin;
    }
}
