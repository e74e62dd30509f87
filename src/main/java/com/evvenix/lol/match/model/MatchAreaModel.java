/*
 * Holds the statistics page for one tournament: scalar totals, three single-game records that
 * share the AreaMostInfo shape, a blue/red side split, dragon kill counts and seven ranking lists,
 * each with its own nested row type. It has no logic, and every value is exactly what was set.
 * Every figure is a String except the five dragon counts, which are ints, so an unset dragon count
 * reads 0 while any unset String or List reads null. The nested types are non-static inner
 * classes, so each instance needs an enclosing MatchAreaModel.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class MatchAreaModel {

    private String tournament_name;
    /**
     * The game count is kept as text, so parse it before using it in arithmetic, and expect null
     * if it was never set.
     */
    private String number_of_games;
    /**
     * A single object with one share for each side, not a list.
     */
    private AreaWinLose win_rate_side;
    /**
     * Unlike the String figures, these counts are ints, so a missing object reads null here but a
     * missing count inside it reads 0.
     */
    private AreaDragonKilled dragon_data;
    /**
     * game_most_kill, longest_game and shortest_game all use AreaMostInfo, so the same reader code
     * handles each; which record is which depends only on the field it came from.
     */
    private AreaMostInfo game_most_kill;
    private String avg_kills_game;
    /**
     * Held as a String; this class fixes no unit or format for the duration.
     */
    private String avg_game_duration;
    private AreaMostInfo longest_game;
    private AreaMostInfo shortest_game;
    /**
     * Each ranking list keeps the order it was set in; nothing in this class sorts it.
     */
    private List<SingleAveEconomic> best_farm;    // 最佳对线选手
    private List<AreaTeamWin> team_ranking;       // 战队输赢排行
    private List<MultiKilledRank> top_multi_kill; // 多杀排行
    private List<SingleKilledRank> top_kill;      // 单局最多击杀
    /**
     * Its rows are TeamAveEconomic, keyed by team rather than by player.
     */
    private List<TeamAveEconomic> top_team_gpm;   // 单局队伍最高人均经济
    private List<AveEconomic> top_farmer;         // 人均经济
    private List<AreaKdaRank> top_kda;            // KDA排行

    public String getAvg_game_duration() {
        return avg_game_duration;
    }

    public void setAvg_game_duration(String avg_game_duration) {
        this.avg_game_duration = avg_game_duration;
    }

    public String getAvg_kills_game() {
        return avg_kills_game;
    }

    public void setAvg_kills_game(String avg_kills_game) {
        this.avg_kills_game = avg_kills_game;
    }

    public String getNumber_of_games() {
        return number_of_games;
    }

    public void setNumber_of_games(String number_of_games) {
        this.number_of_games = number_of_games;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public List<SingleAveEconomic> getBest_farm() {
        return best_farm;
    }

    public void setBest_farm(List<SingleAveEconomic> best_farm) {
        this.best_farm = best_farm;
    }

    public AreaDragonKilled getDragon_data() {
        return dragon_data;
    }

    public void setDragon_data(AreaDragonKilled dragon_data) {
        this.dragon_data = dragon_data;
    }

    public AreaMostInfo getGame_most_kill() {
        return game_most_kill;
    }

    public void setGame_most_kill(AreaMostInfo game_most_kill) {
        this.game_most_kill = game_most_kill;
    }

    public AreaMostInfo getLongest_game() {
        return longest_game;
    }

    public void setLongest_game(AreaMostInfo longest_game) {
        this.longest_game = longest_game;
    }

    public AreaMostInfo getShortest_game() {
        return shortest_game;
    }

    public void setShortest_game(AreaMostInfo shortest_game) {
        this.shortest_game = shortest_game;
    }

    public List<AreaTeamWin> getTeam_ranking() {
        return team_ranking;
    }

    public void setTeam_ranking(List<AreaTeamWin> team_ranking) {
        this.team_ranking = team_ranking;
    }

    public List<AveEconomic> getTop_farmer() {
        return top_farmer;
    }

    public void setTop_farmer(List<AveEconomic> top_farmer) {
        this.top_farmer = top_farmer;
    }

    public List<AreaKdaRank> getTop_kda() {
        return top_kda;
    }

    public void setTop_kda(List<AreaKdaRank> top_kda) {
        this.top_kda = top_kda;
    }

    public List<SingleKilledRank> getTop_kill() {
        return top_kill;
    }

    public void setTop_kill(List<SingleKilledRank> top_kill) {
        this.top_kill = top_kill;
    }

    public List<MultiKilledRank> getTop_multi_kill() {
        return top_multi_kill;
    }

    public void setTop_multi_kill(List<MultiKilledRank> top_multi_kill) {
        this.top_multi_kill = top_multi_kill;
    }

    public List<TeamAveEconomic> getTop_team_gpm() {
        return top_team_gpm;
    }

    public void setTop_team_gpm(List<TeamAveEconomic> top_team_gpm) {
        this.top_team_gpm = top_team_gpm;
    }

    public AreaWinLose getWin_rate_side() {
        return win_rate_side;
    }

    public void setWin_rate_side(AreaWinLose win_rate_side) {
        this.win_rate_side = win_rate_side;
    }



    /**
     * Row type of best_farm: one player's figure together with the round, match_id and
     * game_stat_id of a game. Its top_farmer field shares a name with the one in AveEconomic,
     * which has no game fields and fills the top_farmer list, so keep the two apart when mapping
     * data into them.
     */
    public class SingleAveEconomic {

        private String round;
        private String match_id;
        private String game_stat_id;
        private String player_name;
        private String top_farmer;
        /**
         * Identifies the player by player_id, while SingleKilledRank, AveEconomic and AreaKdaRank
         * use player_stat_id instead.
         */
        private String player_id;

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getGame_stat_id() {
            return game_stat_id;
        }

        public void setGame_stat_id(String game_stat_id) {
            this.game_stat_id = game_stat_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getTop_farmer() {
            return top_farmer;
        }

        public void setTop_farmer(String top_farmer) {
            this.top_farmer = top_farmer;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }
    }

    /**
     * Side split used by win_rate_side. The fields are named BlueSide and RedSide with capitals,
     * and the setters take parameters with the same names, so they must assign through this.;
     * without it each parameter would be assigned to itself.
     */
    public class AreaWinLose {

        private String BlueSide;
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
     * Row type of team_ranking: one team's wins, losses, win rate, game duration and gdm, all as
     * text. Nothing here recomputes one value from another, so changing wins does not update
     * win_rate.
     */
    public class AreaTeamWin {

        private String team_id;
        private String team_name;
        private String wins;
        private String losses;
        private String win_rate;
        private String game_duration;
        private String gdm;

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

        public String getWins() {
            return wins;
        }

        public void setWins(String wins) {
            this.wins = wins;
        }

        public String getLosses() {
            return losses;
        }

        public void setLosses(String losses) {
            this.losses = losses;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }

        public String getGame_duration() {
            return game_duration;
        }

        public void setGame_duration(String game_duration) {
            this.game_duration = game_duration;
        }

        public String getGdm() {
            return gdm;
        }

        public void setGdm(String gdm) {
            this.gdm = gdm;
        }
    }

    /**
     * Row type of top_multi_kill: four separate String counts per player for penta, quadra, triple
     * and double kills. The counts are independent fields, so any total or ordering across kinds
     * has to be computed by the caller after parsing each one.
     */
    public class MultiKilledRank {

        private String player_id;
        private String player_name;
        private String penta_kill;
        private String quadra_kill;
        private String triple_kill;
        private String double_kill;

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

        public String getPenta_kill() {
            return penta_kill;
        }

        public void setPenta_kill(String penta_kill) {
            this.penta_kill = penta_kill;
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

        public String getDouble_kill() {
            return double_kill;
        }

        public void setDouble_kill(String double_kill) {
            this.double_kill = double_kill;
        }
    }

    /**
     * Row type of top_kill. It shares round, match_id, game_stat_id and player_name with
     * SingleAveEconomic but holds top_kill and player_stat_id instead of top_farmer and player_id,
     * so the two row types cannot be swapped for each other even though they look alike.
     */
    public class SingleKilledRank {

        private String round;
        private String match_id;
        private String game_stat_id;
        private String player_name;
        private String top_kill;
        private String player_stat_id;

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getGame_stat_id() {
            return game_stat_id;
        }

        public void setGame_stat_id(String game_stat_id) {
            this.game_stat_id = game_stat_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getTop_kill() {
            return top_kill;
        }

        public void setTop_kill(String top_kill) {
            this.top_kill = top_kill;
        }

        public String getPlayer_stat_id() {
            return player_stat_id;
        }

        public void setPlayer_stat_id(String player_stat_id) {
            this.player_stat_id = player_stat_id;
        }
    }

    /**
     * Row type of top_team_gpm: the same game fields as SingleAveEconomic, with team_name and
     * team_id in place of the player and top_gpm as the figure, kept as text.
     */
    public class TeamAveEconomic {

        private String round;
        private String match_id;
        private String game_stat_id;
        private String team_name;
        private String team_id;
        private String top_gpm;

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getGame_stat_id() {
            return game_stat_id;
        }

        public void setGame_stat_id(String game_stat_id) {
            this.game_stat_id = game_stat_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTop_gpm() {
            return top_gpm;
        }

        public void setTop_gpm(String top_gpm) {
            this.top_gpm = top_gpm;
        }
    }

    /**
     * Row type of top_farmer: only the player name, player_stat_id and the figure, with no game
     * fields, unlike SingleAveEconomic, whose figure field has the same name, top_farmer.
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
     * Five dragon counts held as int, the only primitive figures in this model, so a count never
     * set reads 0 and cannot be told apart from a real zero. They can be summed without parsing,
     * for example Cloud 3 + Ocean 2 + Infernal 4 + Elder 1 + Mountain 0 = 10.
     */
    public class AreaDragonKilled {

        private int Cloud;
        private int Ocean;
        private int Infernal;
        private int Elder;
        private int Mountain;

        public int getCloud() {
            return Cloud;
        }

        public void setCloud(int Cloud) {
            this.Cloud = Cloud;
        }

        public int getOcean() {
            return Ocean;
        }

        public void setOcean(int Ocean) {
            this.Ocean = Ocean;
        }

        public int getInfernal() {
            return Infernal;
        }

        public void setInfernal(int Infernal) {
            this.Infernal = Infernal;
        }

        public int getElder() {
            return Elder;
        }

        public void setElder(int Elder) {
            this.Elder = Elder;
        }

        public int getMountain() {
            return Mountain;
        }

        public void setMountain(int Mountain) {
            this.Mountain = Mountain;
        }
    }

    /**
     * Row type of top_kda: the same three-field shape as AveEconomic, with kda as the figure.
     * Because kda stays text, sorting by it needs a numeric parse first; compared as strings,
     * "10.5" comes before "2.3".
     */
    public class AreaKdaRank {

        private String player_name;
        private String player_stat_id;
        private String kda;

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

        public String getKda() {
            return kda;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }
    }

    /**
     * Shared by game_most_kill, longest_game and shortest_game: the game fields round, match_id
     * and game_stat_id plus one free-text detail. The class itself does not say which record it
     * is; that comes only from the field that holds it.
     */
    public class AreaMostInfo {

        private String game_stat_id;
        private String match_id;
        private String round;
        private String detail;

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

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
