/*
 * Holds one player's profile and statistics. Identity, team and summary figures sit on the outer
 * object. Grouped figures live in inner holders for aggression, early_game and vision, in a list
 * of fav_champions, and in personal_best. personal_best ties five categories to BestItem records,
 * each naming a match, round, game stat and champion along with a detail string. Every method is a
 * plain getter or setter: nothing computes or checks values, any holder, list or figure not set
 * reads as null, and all figures are text for callers to parse.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class PlayerDetailModel {

    /**
     * Null until set, as with every nested holder here, so read through getAggression() only after
     * a null check.
     */
    private Aggression aggression;
    private String birth;
    private String cpm;
    /**
     * The fields with a 15 suffix all live in EarlyGame rather than on the outer object.
     */
    private EarlyGame early_game;
    /**
     * List of FavChampions, kept in the order it was stored; it may be null or empty.
     */
    private List<FavChampions> fav_champions;
    /**
     * game_num and total_games are separate fields with no code linking them.
     */
    private String game_num;
    private String gold_rate;
    private String gpm;
    private String item_id;
    /**
     * The outer kda is a String while PersonalBest's kda is a BestItem, so the same name yields
     * different types depending on where it is read.
     */
    private String kda;
    private String kill_participation;
    private PersonalBest personal_best;
    private String player_avatar;
    private String real_name;
    private String summoner_name;
    private String support;
    private String team_id;
    private String team_name;
    private String total_games;
    private Vision vision;
    /**
     * win_rate, won_games and total_games are stored independently. A ratio that a caller computes
     * itself must guard against a total of "0".
     */
    private String win_rate;
    private String won_games;

    public Aggression getAggression() {
        return aggression;
    }

    public void setAggression(Aggression aggression) {
        this.aggression = aggression;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public EarlyGame getEarly_game() {
        return early_game;
    }

    public void setEarly_game(EarlyGame early_game) {
        this.early_game = early_game;
    }

    public List<FavChampions> getFav_champions() {
        // Returns the stored list itself, so caller changes are visible in this model.
        return fav_champions;
    }

    public void setFav_champions(List<FavChampions> fav_champions) {
        this.fav_champions = fav_champions;
    }

    public String getGame_num() {
        return game_num;
    }

    public void setGame_num(String game_num) {
        this.game_num = game_num;
    }

    public String getGold_rate() {
        return gold_rate;
    }

    public void setGold_rate(String gold_rate) {
        this.gold_rate = gold_rate;
    }

    public String getGpm() {
        return gpm;
    }

    public void setGpm(String gpm) {
        this.gpm = gpm;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getKill_participation() {
        return kill_participation;
    }

    public void setKill_participation(String kill_participation) {
        this.kill_participation = kill_participation;
    }

    public PersonalBest getPersonal_best() {
        return personal_best;
    }

    public void setPersonal_best(PersonalBest personal_best) {
        this.personal_best = personal_best;
    }

    public String getPlayer_avatar() {
        return player_avatar;
    }

    public void setPlayer_avatar(String player_avatar) {
        this.player_avatar = player_avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSummoner_name() {
        return summoner_name;
    }

    public void setSummoner_name(String summoner_name) {
        this.summoner_name = summoner_name;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTotal_games() {
        return total_games;
    }

    public void setTotal_games(String total_games) {
        this.total_games = total_games;
    }

    public Vision getVision() {
        return vision;
    }

    public void setVision(Vision vision) {
        this.vision = vision;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public String getWon_games() {
        return won_games;
    }

    public void setWon_games(String won_games) {
        this.won_games = won_games;
    }

    /**
     * A non-static inner class, so creating one in code needs an outer instance, as in detail.new
     * Aggression(); the same applies to every holder below.
     */
    public class Aggression {

        private String damage_rate;
        private String dpm;
        private String ka_pm;
        /**
         * penta_kills and solo_kills are counts kept as text, so summing them across players
         * requires parsing each one.
         */
        private String penta_kills;
        private String solo_kills;

        public String getDamage_rate() {
            return damage_rate;
        }

        public void setDamage_rate(String damage_rate) {
            this.damage_rate = damage_rate;
        }

        public String getDpm() {
            return dpm;
        }

        public void setDpm(String dpm) {
            this.dpm = dpm;
        }

        public String getKa_pm() {
            return ka_pm;
        }

        public void setKa_pm(String ka_pm) {
            this.ka_pm = ka_pm;
        }

        public String getPenta_kills() {
            return penta_kills;
        }

        public void setPenta_kills(String penta_kills) {
            this.penta_kills = penta_kills;
        }

        public String getSolo_kills() {
            return solo_kills;
        }

        public void setSolo_kills(String solo_kills) {
            this.solo_kills = solo_kills;
        }
    }

    /**
     * Six early-game figures, all text, any of which may be null independently.
     */
    public class EarlyGame {

        private String ahead_cs_15;
        private String cs_diff_15;
        private String fb_part;
        private String fb_victim;
        private String gold_diff_15;
        private String xp_diff_15;

        public String getAhead_cs_15() {
            return ahead_cs_15;
        }

        public void setAhead_cs_15(String ahead_cs_15) {
            this.ahead_cs_15 = ahead_cs_15;
        }

        public String getCs_diff_15() {
            return cs_diff_15;
        }

        public void setCs_diff_15(String cs_diff_15) {
            this.cs_diff_15 = cs_diff_15;
        }

        public String getFb_part() {
            return fb_part;
        }

        public void setFb_part(String fb_part) {
            this.fb_part = fb_part;
        }

        public String getFb_victim() {
            return fb_victim;
        }

        public void setFb_victim(String fb_victim) {
            this.fb_victim = fb_victim;
        }

        public String getGold_diff_15() {
            return gold_diff_15;
        }

        public void setGold_diff_15(String gold_diff_15) {
            this.gold_diff_15 = gold_diff_15;
        }

        public String getXp_diff_15() {
            return xp_diff_15;
        }

        public void setXp_diff_15(String xp_diff_15) {
            this.xp_diff_15 = xp_diff_15;
        }
    }

    /**
     * One entry of fav_champions. champion_id and champion_name are stored side by side, and
     * nothing checks that they describe the same champion.
     */
    public class FavChampions {

        private String champion_id;
        private String champion_name;
        /**
         * games is text, so ordering entries by it needs numeric parsing; compared as strings,
         * "10" sorts before "9".
         */
        private String games;
        private String kda;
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

        public String getGames() {
            return games;
        }

        public void setGames(String games) {
            this.games = games;
        }

        public String getKda() {
            return kda;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }

    /**
     * Five categories, each a BestItem reference that may be null. Some field names match figures
     * on the outer class, but their types differ.
     */
    public class PersonalBest {

        private BestItem csd_15;
        private BestItem csm;
        private BestItem dpm;
        private BestItem kda;
        private BestItem vspm;

        public BestItem getCsd_15() {
            return csd_15;
        }

        public void setCsd_15(BestItem csd_15) {
            this.csd_15 = csd_15;
        }

        public BestItem getCsm() {
            return csm;
        }

        public void setCsm(BestItem csm) {
            this.csm = csm;
        }

        public BestItem getDpm() {
            return dpm;
        }

        public void setDpm(BestItem dpm) {
            this.dpm = dpm;
        }

        public BestItem getKda() {
            return kda;
        }

        public void setKda(BestItem kda) {
            this.kda = kda;
        }

        public BestItem getVspm() {
            return vspm;
        }

        public void setVspm(BestItem vspm) {
            this.vspm = vspm;
        }
    }

    /**
     * Holds ward figures like the team model's TeamVisual but under different field names
     * (vision_wards_per_minute versus vision_wards_pm), so values cannot be copied across by name.
     */
    public class Vision {

        private String vision_wards_per_minute;
        private String wards_clr_per_minute;
        private String wards_clr_ratio;
        private String wards_per_minute;

        public String getVision_wards_per_minute() {
            return vision_wards_per_minute;
        }

        public void setVision_wards_per_minute(String vision_wards_per_minute) {
            this.vision_wards_per_minute = vision_wards_per_minute;
        }

        public String getWards_clr_per_minute() {
            return wards_clr_per_minute;
        }

        public void setWards_clr_per_minute(String wards_clr_per_minute) {
            this.wards_clr_per_minute = wards_clr_per_minute;
        }

        public String getWards_clr_ratio() {
            return wards_clr_ratio;
        }

        public void setWards_clr_ratio(String wards_clr_ratio) {
            this.wards_clr_ratio = wards_clr_ratio;
        }

        public String getWards_per_minute() {
            return wards_per_minute;
        }

        public void setWards_per_minute(String wards_per_minute) {
            this.wards_per_minute = wards_per_minute;
        }
    }

    /**
     * The same record type serves all five PersonalBest categories, holding match_id, round,
     * game_stat_id and champion_id alongside detail, all as text. An instance carries no category
     * of its own, so the caller must know which field it was read from.
     */
    public class BestItem {

        private String champion_id;
        private String detail;
        private String game_stat_id;
        private String match_id;
        private String round;

        public String getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getGame_stat_id() {
            return game_stat_id;
        }

        public void setGame_stat_id(String game_stat_id) {
            this.game_stat_id = game_stat_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }
    }
}
