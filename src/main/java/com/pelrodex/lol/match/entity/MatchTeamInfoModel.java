/*
 * Holds one team's tournament statistics as a tree of plain getter and setter objects: top-level
 * totals and rates, one object per area (aggression, economy, vision, map objectives, dragons,
 * side results) and two lists of banned champions. Each nested type is a non-static inner class,
 * so building one by hand needs an enclosing instance, as in model.new TeamVisual(). Most figures
 * are Strings and nothing here parses them; only WinLoseRound and DragonData hold int counts.
 * Three economy fields carry Gson SerializedName keys; under Gson's default naming every other
 * field is matched by its exact, case-sensitive name.
 */
package com.pelrodex.lol.match.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchTeamInfoModel {


    /**
     * Null until set, like every nested object here, so a caller walking down to a single figure
     * must check each level first.
     */
    private Aggressive aggression;
    /**
     * Kept as text in whatever form it was supplied; nothing here converts it to a number of
     * seconds or minutes.
     */
    private String avg_game_duration;
    /**
     * Per-dragon-kind counts, reached as getDragon_priority().getOcean().getKilled() and the like.
     */
    private ElementDragon dragon_priority;
    private TeamEconomic economy;
    /**
     * Both ban lists hold BpHero entries in the order supplied; either may be null or empty, and
     * the setters store the given list itself rather than a copy.
     */
    private List<BpHero> most_banned_against_team;
    private List<BpHero> most_banned_by_team;
    private PivotalReSource objectives;
    /**
     * Blue and red side results, each a WinLoseRound with int win and lose counts, unlike the
     * string figures elsewhere in this model.
     */
    private RbWinLoseRound side_win_lose;
    /**
     * total_games, won_games and win_rate are three independent strings and nothing keeps them
     * consistent; a caller deriving a rate must parse both counts and guard a zero total, e.g. "6"
     * and "10" give 6 / 10 = 0.6.
     */
    private String total_games;
    private String tournament_name;
    private TeamVisual vision;
    private String win_rate;
    private String won_games;

    public Aggressive getAggression() {
        return aggression;
    }

    public String getAvg_game_duration() {
        return avg_game_duration;
    }

    public ElementDragon getDragon_priority() {
        return dragon_priority;
    }

    public TeamEconomic getEconomy() {
        return economy;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this model.
     */
    public List<BpHero> getMost_banned_against_team() {
        return most_banned_against_team;
    }

    public List<BpHero> getMost_banned_by_team() {
        return most_banned_by_team;
    }

    public PivotalReSource getObjectives() {
        return objectives;
    }

    public RbWinLoseRound getSide_win_lose() {
        return side_win_lose;
    }

    public String getTotal_games() {
        return total_games;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public TeamVisual getVision() {
        return vision;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public String getWon_games() {
        return won_games;
    }

    public void setAggression(Aggressive aggression) {
        this.aggression = aggression;
    }

    public void setAvg_game_duration(String avg_game_duration) {
        this.avg_game_duration = avg_game_duration;
    }

    public void setDragon_priority(ElementDragon dragon_priority) {
        this.dragon_priority = dragon_priority;
    }

    public void setEconomy(TeamEconomic economy) {
        this.economy = economy;
    }

    /**
     * Stores the reference given, so a list the caller keeps using stays shared with this model.
     */
    public void setMost_banned_against_team(List<BpHero> most_banned_against_team) {
        this.most_banned_against_team = most_banned_against_team;
    }

    public void setMost_banned_by_team(List<BpHero> most_banned_by_team) {
        this.most_banned_by_team = most_banned_by_team;
    }

    public void setObjectives(PivotalReSource objectives) {
        this.objectives = objectives;
    }

    public void setSide_win_lose(RbWinLoseRound side_win_lose) {
        this.side_win_lose = side_win_lose;
    }

    public void setTotal_games(String total_games) {
        this.total_games = total_games;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public void setVision(TeamVisual vision) {
        this.vision = vision;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public void setWon_games(String won_games) {
        this.won_games = won_games;
    }

    /**
     * 视野
     */
    public class TeamVisual {
        /**
         * All four vision figures are text and are neither validated nor converted.
         */
        private String vision_wards_pm;
        private String wards_cleared;
        private String wards_cleared_pm;
        private String wards_pm;

        public String getVision_wards_pm() {
            return vision_wards_pm;
        }

        public String getWards_cleared() {
            return wards_cleared;
        }

        public String getWards_cleared_pm() {
            return wards_cleared_pm;
        }

        public String getWards_pm() {
            return wards_pm;
        }

        public void setVision_wards_pm(String vision_wards_pm) {
            this.vision_wards_pm = vision_wards_pm;
        }

        public void setWards_cleared(String wards_cleared) {
            this.wards_cleared = wards_cleared;
        }

        public void setWards_cleared_pm(String wards_cleared_pm) {
            this.wards_cleared_pm = wards_cleared_pm;
        }

        public void setWards_pm(String wards_pm) {
            this.wards_pm = wards_pm;
        }
    }

    /**
     * 胜败数据
     */
    public class WinLoseRound {
        /**
         * int counts start at 0, so an unset count reads the same as a real zero.
         */
        private int lose;
        private int win;

        public int getLose() {
            return lose;
        }

        public int getWin() {
            return win;
        }

        public void setLose(int lose) {
            this.lose = lose;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * 红蓝方数据
     */
    public class RbWinLoseRound {
        /**
         * One WinLoseRound per side; either stays null until its setter runs.
         */
        private WinLoseRound blue;
        private WinLoseRound red;

        public WinLoseRound getBlue() {
            return blue;
        }

        public WinLoseRound getRed() {
            return red;
        }

        public void setBlue(WinLoseRound blue) {
            this.blue = blue;
        }

        public void setRed(WinLoseRound red) {
            this.red = red;
        }
    }

    /**
     * 关键地图资源
     */
    public class PivotalReSource {
        /**
         * The capital letters are part of the names; under Gson's default naming they must match
         * the JSON keys case for case, so lower-casing these two fields would leave them unfilled.
         */
        private String Herald_game;
        private String Nashors_game;
        private String dragons_15;
        private String dragons_game;

        public String getDragons_15() {
            return dragons_15;
        }

        public String getDragons_game() {
            return dragons_game;
        }

        public String getHerald_game() {
            return Herald_game;
        }

        public String getNashors_game() {
            return Nashors_game;
        }

        public void setDragons_15(String dragons_15) {
            this.dragons_15 = dragons_15;
        }

        public void setDragons_game(String dragons_game) {
            this.dragons_game = dragons_game;
        }

        /**
         * The parameter differs from the field only in case, so this bare assignment writes the
         * field without needing this.
         */
        public void setHerald_game(String herald_game) {
            Herald_game = herald_game;
        }

        public void setNashors_game(String nashors_game) {
            Nashors_game = nashors_game;
        }
    }

    /**
     * 常用bp的数据
     */
    public class BpHero {
        /**
         * The ban rate stays text and the picture URL is stored as given, with nothing added or
         * checked.
         */
        private String ban_rate;
        private String champion_id;
        private String champion_pic_url;

        public String getBan_rate() {
            return ban_rate;
        }

        public String getChampion_id() {
            return champion_id;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public void setBan_rate(String ban_rate) {
            this.ban_rate = ban_rate;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }
    }

    /**
     * 团队的经济数据
     **/
    public class TeamEconomic {
        /**
         * '@' cannot appear in a Java identifier, so the annotation maps the JSON key
         * cs_diff@15min onto this field; the key, not the field name, decides the match, so the
         * field can be renamed freely.
         */
        @SerializedName("cs_diff@15min")
        private String cs_diff_15min;
        private String cs_pm;
        private String first_tower_rate;
        /**
         * Same mapping for gold_diff@15min; without the annotation Gson would look for a key
         * spelled gold_diff_15min instead.
         */
        @SerializedName("gold_diff@15min")
        private String gold_diff_15min;
        private String gold_diff_pm;
        private String gold_pm;
        @SerializedName("td@15min")
        private String td_15min;
        private String tower_ratio;

        public String getCs_diff_15min() {
            return cs_diff_15min;
        }

        public String getCs_pm() {
            return cs_pm;
        }

        public String getFirst_tower_rate() {
            return first_tower_rate;
        }

        public String getGold_diff_15min() {
            return gold_diff_15min;
        }

        public String getGold_diff_pm() {
            return gold_diff_pm;
        }

        public String getGold_pm() {
            return gold_pm;
        }

        public String getTd_15min() {
            return td_15min;
        }

        public String getTower_ratio() {
            return tower_ratio;
        }

        public void setCs_diff_15min(String cs_diff_15min) {
            this.cs_diff_15min = cs_diff_15min;
        }

        public void setCs_pm(String cs_pm) {
            this.cs_pm = cs_pm;
        }

        public void setFirst_tower_rate(String first_tower_rate) {
            this.first_tower_rate = first_tower_rate;
        }

        public void setGold_diff_15min(String gold_diff_15min) {
            this.gold_diff_15min = gold_diff_15min;
        }

        public void setGold_diff_pm(String gold_diff_pm) {
            this.gold_diff_pm = gold_diff_pm;
        }

        public void setGold_pm(String gold_pm) {
            this.gold_pm = gold_pm;
        }

        public void setTd_15min(String td_15min) {
            this.td_15min = td_15min;
        }

        public void setTower_ratio(String tower_ratio) {
            this.tower_ratio = tower_ratio;
        }
    }

    /**
     * Killed and lost counts for one dragon kind; both are int and read 0 until set.
     */
    public class DragonData {
        private int killed;
        private int lost;

        public int getKilled() {
            return killed;
        }

        public int getLost() {
            return lost;
        }

        public void setKilled(int killed) {
            this.killed = killed;
        }

        public void setLost(int lost) {
            this.lost = lost;
        }
    }

    /**
     * One DragonData per dragon kind, each null unless supplied; like PivotalReSource, the
     * capitalised names must match their keys case for case.
     */
    public class ElementDragon {
        private DragonData Cloud;
        private DragonData Elder;
        private DragonData Infernal;
        private DragonData Mountain;
        private DragonData Ocean;

        public DragonData getCloud() {
            return Cloud;
        }

        public DragonData getElder() {
            return Elder;
        }

        public DragonData getInfernal() {
            return Infernal;
        }

        public DragonData getMountain() {
            return Mountain;
        }

        public DragonData getOcean() {
            return Ocean;
        }

        /**
         * Assigns without this because the lower-case parameter does not shadow the capitalised
         * field.
         */
        public void setCloud(DragonData cloud) {
            Cloud = cloud;
        }

        public void setElder(DragonData elder) {
            Elder = elder;
        }

        public void setInfernal(DragonData infernal) {
            Infernal = infernal;
        }

        public void setMountain(DragonData mountain) {
            Mountain = mountain;
        }

        public void setOcean(DragonData ocean) {
            Ocean = ocean;
        }
    }

    /**
     * 团队激活度
     **/
    public class Aggressive {
        /**
         * Six aggression figures held as text; none is parsed or range-checked here.
         */
        private String avg_ak;
        private String deaths_pg;
        private String dpm;
        private String fb_rate;
        private String kd_ratio;
        private String kill_pg;


        public String getAvg_ak() {
            return avg_ak;
        }

        public String getDeaths_pg() {
            return deaths_pg;
        }

        public String getDpm() {
            return dpm;
        }

        public String getFb_rate() {
            return fb_rate;
        }

        public String getKd_ratio() {
            return kd_ratio;
        }

        public String getKill_pg() {
            return kill_pg;
        }

        public void setAvg_ak(String avg_ak) {
            this.avg_ak = avg_ak;
        }

        public void setDeaths_pg(String deaths_pg) {
            this.deaths_pg = deaths_pg;
        }

        public void setDpm(String dpm) {
            this.dpm = dpm;
        }

        public void setFb_rate(String fb_rate) {
            this.fb_rate = fb_rate;
        }

        public void setKd_ratio(String kd_ratio) {
            this.kd_ratio = kd_ratio;
        }

        public void setKill_pg(String kill_pg) {
            this.kill_pg = kill_pg;
        }
    }


}
