/*
 * Declares the remote match, tournament, team, player and rune queries as Retrofit calls. Every
 * method is a form-encoded POST to the base URL itself, with the operation chosen by the api field
 * and its arguments sent as form fields named params[...]. LOLServiceModel creates the
 * implementation once and supplies the api names, so callers normally go through it rather than
 * this interface. Responses arrive wrapped in Result inside an RxJava stream, and no request is
 * sent until that stream is subscribed.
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
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LOLService {


    /**
     * 获取赛事筛选项
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<FilterModel>> getFilterData(@Field("api") String api);

    //居中比赛情况 比对列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchHistoryModel>> getMatchTeamsHistory(@Field("api") String api, @Field("params[match_id]") String id);

    //居中比赛竞技对比 列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchResultGraphModel>> getMatchCompareData(@Field("api") String api, @Field("params[match_id]") String match_id, @Field("params[round]") String round);

    //居中比赛 英雄概览 页面
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<TotalDataModel>> getOverViewData(@Field("api") String api, @Field("params[match_id]") String match_id);

    //居中比赛对战详情 解析页面
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<SingleGameDataModel>> getSingleGameData(@Field("api") String api, @Field("params[match_id]") String match_id, @Field("params[round]") String round);

    //居中比赛符文天赋 解析页面
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchRuneList>> getMatchRuneData(@Field("api") String api, @Field("params[match_id]") String match_id);

    //赛事中心 最新赛事与历史赛事 赛事数据
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MatchAllListModel>>> getMatchAllData(@Field("api") String api, @Field("params[last_time]") String last_time);

    //赛事中心-赛事区 赛事地区筛选项
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FilterAreaModel>>> getRegionFilterList(@Field("api") String api);

    //赛事中心-赛事区
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchAreaListModel>> getMatchAreaListData(@Field("api") String api, @Field("params[season]") String season, @Field("params[region_id]") String region_id);

    //赛队管理-赛队数据版本
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<VersionModel>> getTeamDataVersion(@Field("api") String api);

    //赛队管理-赛队筛选项
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FilterTeamModel>>> getTeamFilterList(@Field("api") String api);

    //赛队管理-赛队列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchTeamListModel>> getTeamList(@Field("api") String api, @Field("params[season_id]") String season_id, @Field("params[region_id]") String region_id, @Field("params[split_id]") String split_id);

    //选手管理-选手数据版本
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<VersionModel>> getPlayerDataVersion(@Field("api") String api);

    //选手管理-选手筛选项
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<FilterPlayerModel>> getPlayerFilterList(@Field("api") String api);

    //选手管理-选手列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchPlayerListModel>> getPlayerList(@Field("api") String api, @Field("params[tournament_id]") String tournament_id, @Field("params[position_id]") String position_id);

    //选手管理-选手卡片
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchPlayerCardModel>> getPlayerCard(@Field("api") String api, @Field("params[player_id]") String player_id);

    //选手/赛队卡片 页面/选手详细信息页
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<PlayerDetailModel>> getPlayerDetail(@Field("api") String api, @Field("params[player_id]") String player_id, @Field("params[season_id]") String season_id, @Field("params[tournament_id]") String tournament_id, @Field("params[champion_id]") String champion_id);

    //选手/赛队卡片 页面/选手详细信息页 选手比赛记录
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<PlayGameListModel>>> getPlayerMatches(@Field("api") String api, @Field("params[player_id]") String player_id, @Field("params[season_id]") String season_id, @Field("params[tournament_id]") String tournament_id, @Field("params[champion_id]") String champion_id);

    //选手/赛队卡片 信息筛选项
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<PlayerInfoFilterModel>>> getPlayerInfoFilter(@Field("api") String api, @Field("params[player_id]") String player_id);

    //赛队信息-赛队卡片
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchTeamHeaderModel>> getMatchTeamHeader(@Field("api") String api, @Field("params[team_id]") String team_id);

    //选手/赛队卡片-赛队信息筛选项/比赛记录筛选项
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FilterAreaModel>>> getTeamInfoFilterList(@Field("api") String api, @Field("params[team_id]") String team_id);

    //赛队信息-赛队信息
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchTeamInfoModel>> getMatchTeamInfo(@Field("api") String api, @Field("params[team_id]") String team_id, @Field("params[season]") String season, @Field("params[tournament]") String tournament);

    //赛队信息-赛队成员
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<TeamPlayersModel>> getMatchTeamPlayers(@Field("api") String api, @Field("params[team_id]") String team_id, @Field("params[season]") String season, @Field("params[tournament]") String tournament);

    //赛事详情-赛事
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchAreaModel>> getMatchAreaInfo(@Field("api") String api, @Field("params[id]") String id);

    //赛事详情-英雄禁选
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchAreaBpModel>> getMatchAreaHeroBp(@Field("api") String api, @Field("params[id]") String id);

    //赛事详情-比赛记录
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MatchAreaHistoryModel>>> getMatchAreaHistory(@Field("api") String api, @Field("params[id]") String id, @Field("params[last_time]") String last_time);

    //赛队信息-比赛记录
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MatchAreaHistoryModel>>> getMatchTeamHistory(@Field("api") String api, @Field("params[team_id]") String id, @Field("params[last_time]") String last_time, @Field("params[season]") String season, @Field("params[tournament]") String tournament);

    //选手点赞
    @FormUrlEncoded
    @POST(".")
    Flowable<Result> playerLike(@Field("api") String api, @Field("params[player_id]") String player_id);

    //赛队点赞
    @FormUrlEncoded
    @POST(".")
    Flowable<Result> matchTeamLike(@Field("api") String api, @Field("params[team_id]") String team_id);
    
    //赛程列表 带分页
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MatchListModelNew>> getMatchScheduleList(@Field("api") String api, @Field("params[last_time]") String last_time, @Field("params[region_id]") String region_id,
    		@Field("params[tournament_id]") String tournament_id, @Field("params[team_id]") String team_id, @Field("params[timeline]") String timeline);
    
    /**
     * Unlike the other methods, this returns an Observable instead of a Flowable. The Retrofit
     * instance therefore needs a call adapter that produces both RxJava types, and subscribers
     * here get no backpressure handling. game_alias is supplied by the caller; LOLServiceModel
     * fixes it to lol. The payload type comes from the rune beans package rather than the match
     * model package used elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<RuneAllData>> getRuneList(@Field("api") String api, @Field("params[game_alias]") String game_alias);

}
