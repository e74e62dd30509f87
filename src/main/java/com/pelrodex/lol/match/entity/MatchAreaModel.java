/*
 * Gathers one tournament's statistics: headline numbers as text, a dragon tally, three single-game
 * records, lists of player and team entries and a blue/red side pair. The outer class only stores
 * references to these parts. Each nested class is a plain holder with getters and setters; none
 * computes, sorts or checks anything, so list order and values are exactly what was set. Every
 * nested class is a non-static inner class, so each instance belongs to an enclosing
 * MatchAreaModel. Apart from the dragon counts, every value is a String that callers must parse.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class MatchAreaModel {
    /**
     * The headline values are Strings, so an absent value is null rather than 0. Any numeric use
     * needs parsing by the caller, and "12" and "12.0" are different Strings.
     */
    private String tournament_name;
    /**
     * number_of_games is stored independently of the lists below. Nothing here checks it against
     * their sizes or against team_ranking wins and losses.
     */
    private String number_of_games;
    private String avg_kills_game;
    private String avg_game_duration;
    /**
     * This is the only part typed with ints. When this reference is null the dragon counts are
     * unavailable; when it is present, any count never set reads as 0.
     */
    private AreaDragonKilled dragon_data;
    /**
     * The three game records share one type, AreaMostInfo, so each points to one game through
     * match_id, round and game_stat_id plus a free-text detail. Which record is which is known
     * only from the field that holds it.
     */
    private AreaMostInfo game_most_kill;
    private AreaMostInfo longest_game;
    private AreaMostInfo shortest_game;
    /**
     * Each list keeps the order in which it was set. No getter sorts, filters or copies, so a
     * caller that mutates a returned list changes this model for every later reader.
     */
    private List<SingleKilledRank> top_kill;
    private List<MultiKilledRank> top_multi_kill;
    private List<AveEconomic> top_farmer;
    /**
     * best_farm entries are tied to one game through match_id, round and game_stat_id and name the
     * player by player_id. top_farmer entries carry only player_stat_id and player_name besides
     * the value.
     */
    private List<SingleAveEconomic> best_farm;
    /**
     * top_team_gpm entries name a team and the game the value comes from. team_ranking entries
     * name a team with its win and loss totals.
     */
    private List<TeamAveEconomic> top_team_gpm;
    private List<AreaKdaRank> top_kda;
    private List<AreaTeamWin> team_ranking;
    /**
     * This is a single object rather than a list: one blue/red pair covers the whole tournament.
     */
    private AreaWinLose win_rate_side;

    public String getAvg_game_duration() {
        return avg_game_duration;
    }

    public String getAvg_kills_game() {
        return avg_kills_game;
    }

    public List<SingleAveEconomic> getBest_farm() {
        return best_farm;
    }

    public AreaDragonKilled getDragon_data() {
        return dragon_data;
    }

    public AreaMostInfo getGame_most_kill() {
        return game_most_kill;
    }

    public AreaMostInfo getLongest_game() {
        return longest_game;
    }

    public String getNumber_of_games() {
        return number_of_games;
    }

    public AreaMostInfo getShortest_game() {
        return shortest_game;
    }

    public List<AreaTeamWin> getTeam_ranking() {
        return team_ranking;
    }

    public List<AveEconomic> getTop_farmer() {
        return top_farmer;
    }

    public List<AreaKdaRank> getTop_kda() {
        return top_kda;
    }

    public List<SingleKilledRank> getTop_kill() {
        return top_kill;
    }

    public List<MultiKilledRank> getTop_multi_kill() {
        return top_multi_kill;
    }

    public List<TeamAveEconomic> getTop_team_gpm() {
        return top_team_gpm;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public AreaWinLose getWin_rate_side() {
        return win_rate_side;
    }

    public void setAvg_game_duration(String avg_game_duration) {
        this.avg_game_duration = avg_game_duration;
    }

    public void setAvg_kills_game(String avg_kills_game) {
        this.avg_kills_game = avg_kills_game;
    }

    public void setBest_farm(List<SingleAveEconomic> best_farm) {
        this.best_farm = best_farm;
    }

    public void setDragon_data(AreaDragonKilled dragon_data) {
        this.dragon_data = dragon_data;
    }

    public void setGame_most_kill(AreaMostInfo game_most_kill) {
        this.game_most_kill = game_most_kill;
    }

    public void setLongest_game(AreaMostInfo longest_game) {
        this.longest_game = longest_game;
    }

    public void setNumber_of_games(String number_of_games) {
        this.number_of_games = number_of_games;
    }

    public void setShortest_game(AreaMostInfo shortest_game) {
        this.shortest_game = shortest_game;
    }

    public void setTeam_ranking(List<AreaTeamWin> team_ranking) {
        this.team_ranking = team_ranking;
    }

    public void setTop_farmer(List<AveEconomic> top_farmer) {
        this.top_farmer = top_farmer;
    }

    public void setTop_kda(List<AreaKdaRank> top_kda) {
        this.top_kda = top_kda;
    }

    public void setTop_kill(List<SingleKilledRank> top_kill) {
        this.top_kill = top_kill;
    }

    public void setTop_multi_kill(List<MultiKilledRank> top_multi_kill) {
        this.top_multi_kill = top_multi_kill;
    }

    public void setTop_team_gpm(List<TeamAveEconomic> top_team_gpm) {
        this.top_team_gpm = top_team_gpm;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public void setWin_rate_side(AreaWinLose win_rate_side) {
        this.win_rate_side = win_rate_side;
    }

    /**
     * An instance must be created through an enclosing MatchAreaModel. The five counters are ints,
     * so a value never set reads as 0 and cannot be told apart from a real zero.
     */
    public class AreaDragonKilled {
        /**
         * The field names start with a capital letter, but the accessors yield lowercase property
         * names (getCloud gives cloud). Field-based and accessor-based mapping therefore see
         * different keys, so a field and its accessors must be renamed together.
         */
        private int Cloud;
        private int Elder;
        private int Infernal;
        private int Mountain;
        private int Ocean;

        public int getCloud() {
            return Cloud;
        }

        public void setCloud(int cloud) {
            Cloud = cloud;
        }

        public int getElder() {
            return Elder;
        }

        public void setElder(int elder) {
            Elder = elder;
        }

        public int getInfernal() {
            return Infernal;
        }

        public void setInfernal(int infernal) {
            Infernal = infernal;
        }

        public int getMountain() {
            return Mountain;
        }

        public void setMountain(int mountain) {
            Mountain = mountain;
        }

        public int getOcean() {
            return Ocean;
        }

        public void setOcean(int ocean) {
            Ocean = ocean;
        }
    }

    /**
     * Points to one game through match_id, round and game_stat_id, with detail as free text. It is
     * used for the most-kill, longest and shortest records, which differ only by the field that
     * holds them.
     */
    public class AreaMostInfo {
        private String detail;
        private String game_stat_id;
        private String match_id;
        /**
         * round is a String like the ids, so ordering rounds needs parsing first; as text, "10"
         * sorts before "9".
         */
        private String round;

        public String getDetail() {
            return detail;
        }

        public String getGame_stat_id() {
            return game_stat_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public String getRound() {
            return round;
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

    /**
     * Pairs player_name and player_stat_id with the kda value as text. Unlike SingleKilledRank, it
     * carries no match_id or round.
     */
    public class AreaKdaRank {
        private String kda;
        private String player_name;
        private String player_stat_id;

        public String getKda() {
            return kda;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public String getPlayer_stat_id() {
            return player_stat_id;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public void setPlayer_stat_id(String player_stat_id) {
            this.player_stat_id = player_stat_id;
        }
    }

    /**
     * Holds one team's record. wins, losses and win_rate are separate Strings, and nothing here
     * derives one from the others. For example, setting wins "3" and losses "1" leaves win_rate at
     * whatever was stored, so the three can disagree.
     */
    public class AreaTeamWin {
        private String game_duration;
        private String gdm;
        private String losses;
        private String team_id;
        private String team_name;
        private String win_rate;
        private String wins;

        public String getGame_duration() {
            return game_duration;
        }

        public String getGdm() {
            return gdm;
        }

        public String getLosses() {
            return losses;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public String getWins() {
            return wins;
        }

        public void setGame_duration(String game_duration) {
            this.game_duration = game_duration;
        }

        public void setGdm(String gdm) {
            this.gdm = gdm;
        }

        public void setLosses(String losses) {
            this.losses = losses;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }

        public void setWins(String wins) {
            this.wins = wins;
        }
    }

    /**
     * Holds one text value per side. Nothing checks that the two values are in range or consistent
     * with each other.
     */
    public class AreaWinLose {
        /**
         * BlueSide : 跟RedSide是胜率
         */

        private String BlueSide;
        /**
         * Capitalized like BlueSide, so the accessor-derived property name is redSide while the
         * field name is RedSide.
         */
        private String RedSide;

        public String getBlueSide() {
            return BlueSide;
        }

        public void setBlueSide(String BlueSide) {
            this.BlueSide = BlueSide;
        }

        public String getRedSide() {
            return RedSide;
        }

        public void setRedSide(String RedSide) {
            this.RedSide = RedSide;
        }
    }

    /**
     * top_farmer here is a single String value on one player entry. It is not the list of the same
     * name in MatchAreaModel.
     */
    public class AveEconomic {
        private String player_name;
        private String player_stat_id;
        private String top_farmer;

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getPlayer_stat_id() {
            return player_stat_id;
        }

        public void setPlayer_stat_id(String player_stat_id) {
            this.player_stat_id = player_stat_id;
        }

        public String getTop_farmer() {
            return top_farmer;
        }

        public void setTop_farmer(String top_farmer) {
            this.top_farmer = top_farmer;
        }
    }

    /**
     * Holds one player's multikill counts, each as a separate String with no total. Any sum must
     * parse each count and handle null.
     */
    public class MultiKilledRank {
        private String double_kill;
        private String penta_kill;
        /**
         * This class names the player by player_id, while AreaKdaRank, SingleKilledRank and
         * AveEconomic use player_stat_id. Entries from these lists share no common field name to
         * be joined on.
         */
        private String player_id;
        private String player_name;
        private String quadra_kill;
        private String triple_kill;

        public String getDouble_kill() {
            return double_kill;
        }

        public void setDouble_kill(String double_kill) {
            this.double_kill = double_kill;
        }

        public String getPenta_kill() {
            return penta_kill;
        }

        public void setPenta_kill(String penta_kill) {
            this.penta_kill = penta_kill;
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

        public String getQuadra_kill() {
            return quadra_kill;
        }

        public void setQuadra_kill(String quadra_kill) {
            this.quadra_kill = quadra_kill;
        }

        public String getTriple_kill() {
            return triple_kill;
        }

        public void setTriple_kill(String triple_kill) {
            this.triple_kill = triple_kill;
        }
    }

    /**
     * Like AveEconomic, but tied to one game through match_id, round and game_stat_id, and naming
     * the player by player_id rather than player_stat_id.
     */
    public class SingleAveEconomic {
        private String game_stat_id;
        private String match_id;
        private String player_id;
        private String player_name;
        private String round;
        private String top_farmer;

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

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getTop_farmer() {
            return top_farmer;
        }

        public void setTop_farmer(String top_farmer) {
            this.top_farmer = top_farmer;
        }
    }

    /**
     * A per-game entry: the game is given by match_id, round and game_stat_id, the player by
     * player_stat_id, and the figure sits in top_kill as text.
     */
    public class SingleKilledRank {
        private String game_stat_id;
        private String match_id;
        private String player_name;
        private String player_stat_id;
        private String round;
        private String top_kill;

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

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getPlayer_stat_id() {
            return player_stat_id;
        }

        public void setPlayer_stat_id(String player_stat_id) {
            this.player_stat_id = player_stat_id;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getTop_kill() {
            return top_kill;
        }

        public void setTop_kill(String top_kill) {
            this.top_kill = top_kill;
        }
    }

    /**
     * The team counterpart of SingleKilledRank: a game reference, team_id and team_name, with the
     * value in top_gpm as a String.
     */
    public class TeamAveEconomic {
        private String game_stat_id;
        private String match_id;
        private String round;
        private String team_id;
        private String team_name;
        private String top_gpm;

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

        public String getTop_gpm() {
            return top_gpm;
        }

        public void setTop_gpm(String top_gpm) {
            this.top_gpm = top_gpm;
        }
    }
}
