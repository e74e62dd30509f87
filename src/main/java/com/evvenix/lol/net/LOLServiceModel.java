/*
 * Exposes the remote data calls through one shared enum instance that fills in each request's api
 * name. The constructor builds a Retrofit client through ServiceHttpMethods and generates the
 * LOLService implementation once. Every public method then forwards its arguments to the matching
 * LOLService method with a fixed api string, such as match.list or team.info, and returns the
 * resulting RxJava stream unchanged. Callers pass only ids, seasons and filters, never the api
 * name, and subscribing, threading and error handling are left to them.
 */
package com.evvenix.lol.net;

import com.evvenix.lol.match.model.FilterAreaModel;
import com.evvenix.lol.match.model.FilterModel;
import com.evvenix.lol.match.model.FilterPlayerModel;
import com.evvenix.lol.match.model.FilterTeamModel;
import com.evvenix.lol.match.model.MatchAllListModel;
import com.evvenix.lol.match.model.MatchAreaBpModel;
import com.evvenix.lol.match.model.MatchAreaHistoryModel;
import com.evvenix.lol.match.model.MatchAreaListModel;
import com.evvenix.lol.match.model.MatchAreaModel;
import com.evvenix.lol.match.model.MatchHistoryModel;
import com.evvenix.lol.match.model.MatchListModelNew;
import com.evvenix.lol.match.model.MatchPlayerCardModel;
import com.evvenix.lol.match.model.MatchPlayerListModel;
import com.evvenix.lol.match.model.MatchResultGraphModel;
import com.evvenix.lol.match.model.MatchRuneList;
import com.evvenix.lol.match.model.MatchTeamHeaderModel;
import com.evvenix.lol.match.model.MatchTeamInfoModel;
import com.evvenix.lol.match.model.MatchTeamListModel;
import com.evvenix.lol.match.model.PlayGameListModel;
import com.evvenix.lol.match.model.PlayerDetailModel;
import com.evvenix.lol.match.model.PlayerInfoFilterModel;
import com.evvenix.lol.match.model.SingleGameDataModel;
import com.evvenix.lol.match.model.TeamPlayersModel;
import com.evvenix.lol.match.model.TotalDataModel;
import com.evvenix.lol.match.model.VersionModel;
import com.evvenix.lol.ui.rune.beans.RuneAllData;
import com.evvenix.support.component.retrofit.ServiceHttpMethods;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public enum LOLServiceModel {

    /**
     * An enum with one constant makes INSTANCE a JVM-wide singleton. The constructor runs once,
     * when the enum class is first initialised, and class initialisation is thread-safe, so all
     * callers share the same lolService.
     */
    INSTANCE;
    /**
     * This is set only in the constructor and never reassigned, so every call reuses the one
     * Retrofit proxy.
     */
    private LOLService lolService;
    LOLServiceModel() {
        // If createRetrofit or create throws here, enum initialisation fails with
        // ExceptionInInitializerError, and every later use of INSTANCE throws
        // NoClassDefFoundError. Anything this line relies on must therefore be ready before
        // INSTANCE is first referenced.
        lolService = new ServiceHttpMethods().createRetrofit().create(LOLService.class);
    }

    public Flowable<Result<MatchListModelNew>> getMatchScheduleList(String last_time, String region_id, String tournament_id, String team_id, String timeline) {

        // Arguments are passed through in the same order as the LOLService signature. Swapping two
        // String arguments would still compile but would send the values under the wrong params
        // keys. Retrofit drops null filters from the form.
        return lolService.getMatchScheduleList("match.list", last_time, region_id, tournament_id, team_id, timeline);
    }


    public Flowable<Result<FilterModel>> getFilterData() {
        return lolService.getFilterData("match.filters");
    }

    public Flowable<Result<MatchHistoryModel>> getMatchTeamsHistory(String match_id) {
        return lolService.getMatchTeamsHistory("match.preview", match_id);
    }

    public Flowable<Result<MatchResultGraphModel>> getMatchCompareData(String matchId, String round) {
        return lolService.getMatchCompareData("match.comparison", matchId, round);
    }

    public Flowable<Result<TotalDataModel>> getOverViewData(String matchId) {
        return lolService.getOverViewData("match.summary", matchId);
    }


    public Flowable<Result<SingleGameDataModel>> getSingleGameData(String matchId, String round) {

        return lolService.getSingleGameData("match.game", matchId, round);
    }

    public Flowable<Result<MatchRuneList>> getMatchRuneData(String matchId) {
        return lolService.getMatchRuneData("match.runes", matchId);
    }

    /**
     * last_time is forwarded untouched as params[last_time]; the same key is also used by
     * getMatchScheduleList, getMatchAreaHistory and getMatchTeamHistory.
     */
    public Flowable<Result<List<MatchAllListModel>>> getMatchAllData(String last_time) {
        return lolService.getMatchAllData("tournament.overview", last_time);
    }

    public Flowable<Result<List<FilterAreaModel>>> getRegionFilterList() {
        return lolService.getRegionFilterList("tournament.regionfilters");
    }

    public Flowable<Result<MatchAreaListModel>> getMatchAreaListData(String season, String region_id) {
        return lolService.getMatchAreaListData("tournament.list", season, region_id);
    }

    /**
     * The two version calls take no arguments and send only the api field: team.listversion here
     * and player.listversion below.
     */
    public Flowable<Result<VersionModel>> getTeamDataVersion() {
        return lolService.getTeamDataVersion("team.listversion");
    }

    public Flowable<Result<List<FilterTeamModel>>> getTeamFilterList() {
        return lolService.getTeamFilterList("team.listfilters");
    }

    public Flowable<Result<MatchTeamListModel>> getTeamList(String season_id, String region_id, String split_id) {
        return lolService.getTeamList("team.list", season_id, region_id, split_id);
    }

    public Flowable<Result<VersionModel>> getPlayerDataVersion() {
        return lolService.getPlayerDataVersion("player.listversion");
    }

    public Flowable<Result<FilterPlayerModel>> getPlayerFilterList() {
        return lolService.getPlayerFilterList("player.listfilters");
    }

    public Flowable<Result<MatchPlayerListModel>> getPlayerList(String tournament_id, String position_id) {
        return lolService.getPlayerList("player.list", tournament_id, position_id);
    }

    public Flowable<Result<MatchPlayerCardModel>> getPlayerCard(String player_id) {
        return lolService.getPlayerCard("player.card", player_id);
    }

    /**
     * Returns a raw Result as the interface does, so callers get the response without a typed
     * payload; the same holds for matchTeamLike.
     */
    public Flowable<Result> playerLike(String player_id) {
        return lolService.playerLike("player.like", player_id);
    }

    public Flowable<Result<List<PlayerInfoFilterModel>>> getPlayerInfoFilter(String player_id) {
        return lolService.getPlayerInfoFilter("player.infofilters", player_id);
    }

    public Flowable<Result<PlayerDetailModel>> getPlayerDetail(String player_id, String season_id, String tournament_id, String champion_id) {
        return lolService.getPlayerDetail("player.info", player_id, season_id, tournament_id, champion_id);
    }

    public Flowable<Result<List<PlayGameListModel>>> getPlayerMatches(String player_id, String season_id, String tournament_id, String champion_id) {
        return lolService.getPlayerMatches("player.matches", player_id, season_id, tournament_id, champion_id);
    }

    public Flowable<Result<MatchTeamHeaderModel>> getMatchTeamHeader(String team_id) {
        return lolService.getMatchTeamHeader("team.card", team_id);
    }

    public Flowable<Result> matchTeamLike(String team_id) {
        return lolService.matchTeamLike("team.like", team_id);
    }

    public Flowable<Result<List<FilterAreaModel>>> getTeamInfoFilterList(String team_id) {
        return lolService.getTeamInfoFilterList("team.infofilters", team_id);
    }

    public Flowable<Result<MatchTeamInfoModel>> getMatchTeamInfo(String team_id, String season, String tournament) {
        return lolService.getMatchTeamInfo("team.info", team_id, season, tournament);
    }

    public Flowable<Result<TeamPlayersModel>> getMatchTeamPlayers(String team_id, String season, String tournament) {
        return lolService.getMatchTeamPlayers("team.members", team_id, season, tournament);
    }

    public Flowable<Result<MatchAreaModel>> getMatchAreaInfo(String id) {
        return lolService.getMatchAreaInfo("tournament.info", id);
    }

    public Flowable<Result<MatchAreaBpModel>> getMatchAreaHeroBp(String id) {
        return lolService.getMatchAreaHeroBp("tournament.picksnbans", id);
    }

    public Flowable<Result<List<MatchAreaHistoryModel>>> getMatchAreaHistory(String id, String last_time) {
        return lolService.getMatchAreaHistory("tournament.matches", id, last_time);
    }

    /**
     * id is the team id: LOLService sends it as params[team_id] under team.matches, while
     * getMatchAreaHistory's id goes out as params[id] under tournament.matches.
     */
    public Flowable<Result<List<MatchAreaHistoryModel>>> getMatchTeamHistory(String id, String last_time, String season, String tournament) {
        return lolService.getMatchTeamHistory("team.matches", id, last_time, season, tournament);
    }

    /**
     * Takes no arguments because game_alias is fixed to lol here, and unlike every other method it
     * yields an Observable rather than a Flowable.
     */
    public Observable<Result<RuneAllData>> getRuneList() {
        return lolService.getRuneList("runes.list", "lol");
    }
}
