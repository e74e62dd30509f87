/*
 * Holds one player's profile and career statistics: identity and team fields, overall rates, and
 * nested objects for aggression, early-game figures, vision, favourite champions and personal
 * bests, all through plain accessors. Every nested type is a non-static inner class, so creating
 * one by hand needs an enclosing instance, as in detail.new Vision(). Each figure is a String, so
 * numeric use needs parsing by the caller. PersonalBest groups five BestItem records, each naming
 * a champion and carrying match_id, round and game_stat_id identifiers.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class PlayerDetailModel {

    /**
     * Null until set, as is every nested object and list here; callers reaching into it must check
     * each level.
     */
    private Aggression aggression;
    /**
     * Kept as text exactly as supplied; nothing here parses or checks its format.
     */
    private String birth;
    private String cpm;
    private EarlyGame early_game;
    /**
     * Favourite champions in the order supplied; the setter keeps the caller's list itself, so
     * later edits to that list show here.
     */
    private List<FavChampions> fav_champions;
    /**
     * game_num and total_games are separate strings; nothing here relates or checks them against
     * each other or against won_games.
     */
    private String game_num;
    private String gold_rate;
    private String gpm;
    private String item_id;
    private String kda;
    private String kill_participation;
    /**
     * Best single-game records, one BestItem per statistic inside PersonalBest.
     */
    private PersonalBest personal_best;
    /**
     * Stored as given; no base address or check is applied.
     */
    private String player_avatar;
    /**
     * real_name and summoner_name are two separate names; either can be null and neither is
     * derived from the other.
     */
    private String real_name;
    private String summoner_name;
    private String support;
    /**
     * team_id and team_name are set independently; nothing keeps them matching.
     */
    private String team_id;
    private String team_name;
    private String total_games;
    private Vision vision;
    /**
     * A caller deriving a rate instead of using this must parse won_games and total_games and
     * guard a zero total, e.g. "3" of "4" gives 0.75.
     */
    private String win_rate;
    private String won_games;

    public Aggression getAggression() {
        return aggression;
    }

    public String getBirth() {
        return birth;
    }

    public String getCpm() {
        return cpm;
    }

    public EarlyGame getEarly_game() {
        return early_game;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FavChampions> getFav_champions() {
        return fav_champions;
    }

    public String getGame_num() {
        return game_num;
    }

    public String getGold_rate() {
        return gold_rate;
    }

    public String getGpm() {
        return gpm;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getKda() {
        return kda;
    }

    public String getKill_participation() {
        return kill_participation;
    }

    public PersonalBest getPersonal_best() {
        return personal_best;
    }

    public String getPlayer_avatar() {
        return player_avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSummoner_name() {
        return summoner_name;
    }

    public String getSupport() {
        return support;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTotal_games() {
        return total_games;
    }

    public Vision getVision() {
        return vision;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public String getWon_games() {
        return won_games;
    }

    public void setAggression(Aggression aggression) {
        this.aggression = aggression;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public void setEarly_game(EarlyGame early_game) {
        this.early_game = early_game;
    }

    /**
     * Stores the given list reference; passing null clears the favourites.
     */
    public void setFav_champions(List<FavChampions> fav_champions) {
        this.fav_champions = fav_champions;
    }

    public void setGame_num(String game_num) {
        this.game_num = game_num;
    }

    public void setGold_rate(String gold_rate) {
        this.gold_rate = gold_rate;
    }

    public void setGpm(String gpm) {
        this.gpm = gpm;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public void setKill_participation(String kill_participation) {
        this.kill_participation = kill_participation;
    }

    public void setPersonal_best(PersonalBest personal_best) {
        this.personal_best = personal_best;
    }

    public void setPlayer_avatar(String player_avatar) {
        this.player_avatar = player_avatar;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSummoner_name(String summoner_name) {
        this.summoner_name = summoner_name;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTotal_games(String total_games) {
        this.total_games = total_games;
    }

    /**
     * Replaces the whole Vision object; to change one figure, call the setter on the existing
     * object instead.
     */
    public void setVision(Vision vision) {
        this.vision = vision;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public void setWon_games(String won_games) {
        this.won_games = won_games;
    }

    /**
     * 属性
     */
    public class Aggression {
        /**
         * Five aggression figures kept as text, including penta_kills and solo_kills, which a
         * caller must parse before doing arithmetic.
         */
        private String damage_rate;
        private String dpm;
        private String ka_pm;
        private String penta_kills;
        private String solo_kills;

        public String getDamage_rate() {
            return damage_rate;
        }

        public String getDpm() {
            return dpm;
        }

        public String getKa_pm() {
            return ka_pm;
        }

        public String getPenta_kills() {
            return penta_kills;
        }

        public String getSolo_kills() {
            return solo_kills;
        }

        public void setDamage_rate(String damage_rate) {
            this.damage_rate = damage_rate;
        }

        public void setDpm(String dpm) {
            this.dpm = dpm;
        }

        public void setKa_pm(String ka_pm) {
            this.ka_pm = ka_pm;
        }

        public void setPenta_kills(String penta_kills) {
            this.penta_kills = penta_kills;
        }

        public void setSolo_kills(String solo_kills) {
            this.solo_kills = solo_kills;
        }
    }

    /**
     * 早期对线
     */
    public class EarlyGame {
        /**
         * Six early-game figures, all text; signs or units in values such as cs_diff_15 are
         * whatever the source sent.
         */
        private String ahead_cs_15;
        private String cs_diff_15;
        private String fb_part;
        private String fb_victim;
        private String gold_diff_15;
        private String xp_diff_15;

        public String getAhead_cs_15() {
            return ahead_cs_15;
        }

        public String getCs_diff_15() {
            return cs_diff_15;
        }

        public String getFb_part() {
            return fb_part;
        }

        public String getFb_victim() {
            return fb_victim;
        }

        public String getGold_diff_15() {
            return gold_diff_15;
        }

        public String getXp_diff_15() {
            return xp_diff_15;
        }

        public void setAhead_cs_15(String ahead_cs_15) {
            this.ahead_cs_15 = ahead_cs_15;
        }

        public void setCs_diff_15(String cs_diff_15) {
            this.cs_diff_15 = cs_diff_15;
        }

        public void setFb_part(String fb_part) {
            this.fb_part = fb_part;
        }

        public void setFb_victim(String fb_victim) {
            this.fb_victim = fb_victim;
        }

        public void setGold_diff_15(String gold_diff_15) {
            this.gold_diff_15 = gold_diff_15;
        }

        public void setXp_diff_15(String xp_diff_15) {
            this.xp_diff_15 = xp_diff_15;
        }
    }

    /**
     * 常用英雄
     */
    public class FavChampions {
        /**
         * One favourite champion with its games, kda and win rate as text; champion_pic_url is
         * stored exactly as given.
         */
        private String champion_id;
        private String champion_name;
        private String champion_pic_url;
        /**
         * Text, so "12" must be parsed to 12 before summing games across favourites.
         */
        private String games;
        private String kda;
        private String win_rate;

        public String getChampion_id() {
            return champion_id;
        }

        public String getChampion_name() {
            return champion_name;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public String getGames() {
            return games;
        }

        public String getKda() {
            return kda;
        }

        public String getWin_rate() {
            return win_rate;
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

        public void setGames(String games) {
            this.games = games;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }

    /**
     * 视野
     */
    public class Vision {
        /**
         * Three of the four vision figures; the fourth, wards_per_minute, is declared further
         * down.
         */
        private String vision_wards_per_minute;
        /**
         * wards_clr_per_minute and wards_clr_ratio are separate figures; neither is computed from
         * the other here.
         */
        private String wards_clr_per_minute;
        private String wards_clr_ratio;

        public String getVision_wards_per_minute() {
            return vision_wards_per_minute;
        }

        public String getWards_clr_per_minute() {
            return wards_clr_per_minute;
        }

        public String getWards_clr_ratio() {
            return wards_clr_ratio;
        }

        /**
         * Reads a field declared below; methods may use fields declared later in the class, so
         * this order compiles and behaves the same.
         */
        public String getWards_per_minute() {
            return wards_per_minute;
        }

        private String wards_per_minute;
        public void setVision_wards_per_minute(String vision_wards_per_minute) {
            this.vision_wards_per_minute = vision_wards_per_minute;
        }

        public void setWards_clr_per_minute(String wards_clr_per_minute) {
            this.wards_clr_per_minute = wards_clr_per_minute;
        }

        public void setWards_clr_ratio(String wards_clr_ratio) {
            this.wards_clr_ratio = wards_clr_ratio;
        }

        public void setWards_per_minute(String wards_per_minute) {
            this.wards_per_minute = wards_per_minute;
        }
    }

    /**
     * Five best records, one BestItem each, all null until set; the five statistics are told apart
     * by field name, not by any key or list.
     */
    public class PersonalBest{

        private BestItem csd_15;
        private BestItem csm;
        private BestItem dpm;
        private BestItem kda;
        private BestItem vspm;

        public BestItem getCsd_15() {
            return csd_15;
        }

        public BestItem getCsm() {
            return csm;
        }

        public BestItem getDpm() {
            return dpm;
        }

        public BestItem getKda() {
            return kda;
        }

        public BestItem getVspm() {
            return vspm;
        }

        /**
         * Replaces the whole record; a partial update means changing fields on the existing
         * BestItem instead.
         */
        public void setCsd_15(BestItem csd_15) {
            this.csd_15 = csd_15;
        }

        public void setCsm(BestItem csm) {
            this.csm = csm;
        }

        public void setDpm(BestItem dpm) {
            this.dpm = dpm;
        }

        public void setKda(BestItem kda) {
            this.kda = kda;
        }

        public void setVspm(BestItem vspm) {
            this.vspm = vspm;
        }
    }
    /**
     * One personal-best record: champion, free-text detail and three identifiers, all strings
     * stored as given.
     */
    public class BestItem{

        private String champion_id;
        private String champion_pic_url;
        /**
         * Free text kept as supplied; no format is enforced.
         */
        private String detail;

        /**
         * Getter placed before its field's declaration; as in Vision, placement inside the class
         * has no effect.
         */
        public String getGame_stat_id() {
            return game_stat_id;
        }

        private String game_stat_id;
        /**
         * match_id, round and game_stat_id are independent strings; nothing here checks that they
         * name the same game.
         */
        private String match_id;
        private String round;

        public String getChampion_id() {
            return champion_id;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public String getDetail() {
            return detail;
        }

        public String getMatch_id() {
            return match_id;
        }

        public String getRound() {
            return round;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setGame_stat_id(String game_stat_id) {
            this.game_stat_id = game_stat_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setRound(String round) {
            this.round = round;
        }
    }
}
