/*
 * Declares the Retrofit contract for the game-data backend, where each method turns its arguments
 * into one POST to the base URL itself and returns a reactive stream that yields the decoded reply
 * wrapped in Result. Every path is ".", so requests differ only in their bodies. The "api" field
 * names the operation, the other values travel under params[...] keys, and some calls add
 * apiVersion. Most methods return Flowable, but getHeroData, getHotComment, getNewComment,
 * getMatchRuneData and getRuneList return Observable, so the Retrofit instance needs a call
 * adapter that serves both types. The interface holds no state and imposes no order among its
 * calls.
 */
package com.pelrodex.lol.net;

import com.evvenix.net.Result;
import com.evvenix.next.entity.SimpleFilterBean;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolFuwenIOS;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolSavedFuwenPlan;
import com.pelrodex.lol.activitys.hero.BeanHero;
import com.pelrodex.lol.activitys.hero.BeanHeroFilter;
import com.pelrodex.lol.activitys.summonerskill.BeanSummonerModel;
import com.pelrodex.lol.entity.CommitSuccessBean;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.equipment.entity.EquipmentFilterBean;
import com.pelrodex.lol.hero.entity.AllHeroBean;
import com.pelrodex.lol.hero.entity.DiscountHeroBean;
import com.pelrodex.lol.hero.entity.DiscountSkinBean;
import com.pelrodex.lol.hero.entity.FreeHeroBean;
import com.pelrodex.lol.hero.entity.HeroHeadBean;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.hero.entity.HeroRingBean;
import com.pelrodex.lol.hero.entity.HeroSkinBean;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.entity.FilterAreaModel;
import com.pelrodex.lol.match.entity.FilterModel;
import com.pelrodex.lol.match.entity.FilterPlayerModel;
import com.pelrodex.lol.match.entity.FilterTeamModel;
import com.pelrodex.lol.match.entity.MatchActionData;
import com.pelrodex.lol.match.entity.MatchAllListModel;
import com.pelrodex.lol.match.entity.MatchAreaBpModel;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;
import com.pelrodex.lol.match.entity.MatchAreaListModel;
import com.pelrodex.lol.match.entity.MatchAreaModel;
import com.pelrodex.lol.match.entity.MatchDetailBean;
import com.pelrodex.lol.match.entity.MatchHistoryModel;
import com.pelrodex.lol.match.entity.MatchListModelNew;
import com.pelrodex.lol.match.entity.MatchPlayerCardModel;
import com.pelrodex.lol.match.entity.MatchPlayerListModel;
import com.pelrodex.lol.match.entity.MatchResultGraphModel;
import com.pelrodex.lol.match.entity.MatchRuneList;
import com.pelrodex.lol.match.entity.MatchTeamHeaderModel;
import com.pelrodex.lol.match.entity.MatchTeamInfoModel;
import com.pelrodex.lol.match.entity.MatchTeamListModel;
import com.pelrodex.lol.match.entity.PlayGameListModel;
import com.pelrodex.lol.match.entity.PlayerDetailModel;
import com.pelrodex.lol.match.entity.PlayerInfoFilterModel;
import com.pelrodex.lol.match.entity.SendCommentResult;
import com.pelrodex.lol.match.entity.SingleGameDataModel;
import com.pelrodex.lol.match.entity.TeamPlayersModel;
import com.pelrodex.lol.match.entity.TotalDataModel;
import com.pelrodex.lol.match.entity.UploadPicResultBean;
import com.pelrodex.lol.match.entity.VersionModel;
import com.pelrodex.lol.rune.beans.RuneAllData;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ILolNetService {
    /**
     * 获取英雄数据
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<HeroDataInfoEntity>>> getHeroData(@Field("api") String api,
                                                    @Field("params[game_alias]") String gameAlias,
                                                    @Field("params[champion_id]") String championId);

    /**
     * 获取评论
     *
     * @param gameAlias 表明是哪个游戏
     */
    @POST(".")
    @FormUrlEncoded
    public Observable<Result<List<CommentBean>>> getHotComment(
            @Field("api") String api,
            @Field("apiVersion") String apiVersion,
            @Field("params[game_alias]") String gameAlias,
            @Field("params[id]") String id,
            @Field("params[tagsFilter]") String tagsFilter);

    /**
     * 获取评论
     *
     * @param topicId   话题id
     * @param gameAlias 表明是哪个游戏
     */
    @POST(".")
    @FormUrlEncoded
    public Observable<Result<List<CommentBean>>> getNewComment(
            @Field("api") String api,
            @Field("apiVersion") String apiVersion,
            @Field("params[game_alias]") String gameAlias,
            @Field("params[topic_id]") String topicId,
            @Field("params[sort]") String sort);

    /**
     * 提交评论
     *
     * @param topicId   话题id
     * @param gameAlias 表明是哪个游戏
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<Boolean>> commitComment(
            @Field("api") String api,
            @Field("params[game_alias]") String gameAlias,
            @Field("params[topicId]") String topicId,
            @Field("params[content]") String content,
            @Field("params[parentId]") String parentId);


    /**
     * 发送评论
     *
     * @param args 参数
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<SendCommentResult>> sendComment(@Field("api") String api,
                                                          @Field("apiVersion") String apiVersion,
                                                          @FieldMap Map<String, String> args);

    /**
     * 获取所有英雄列表
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<List<BeanHero>>> getHero(@Field("api") String api,
                                                       @Field("params[game_alias]") String gameAlias);

    /**
     * 获取英雄筛选项
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<BeanHeroFilter>>> getHeroFilter(@Field("api") String api,
                                                           @Field("params[game_alias]") String gameAlias);

    /**
     * Sends only the api field, with no game alias or id in the body, and returns a list of
     * BeanLolFuwenIOS. saveLolFuwenPlan answers with a different type, BeanLolSavedFuwenPlan, so a
     * freshly saved plan cannot be added to this list without converting it first.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<BeanLolFuwenIOS>>> getLolFuwenPlan(@Field("api") String api);

    /**
     * The whole plan travels as one string in params[item], so the caller must serialize it into
     * that single value before calling. Retrofit only form-url-encodes the string and adds no
     * structure of its own. A null item drops the field, leaving a request that carries nothing
     * but api.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<BeanLolSavedFuwenPlan>> saveLolFuwenPlan(@Field("api") String api,
                                                               @Field("params[item]") String item);

    /**
     * Same request shape as getLolFuwenPlan, sending only api. Here the list element and the reply
     * of saveLolPlan share the type BeanLolSavedPlan, so a saved plan can be placed straight into
     * a list loaded by this call.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<BeanLolSavedPlan>>> getLolPlan(@Field("api") String api);

    /**
     * Uses the same single params[item] convention as saveLolFuwenPlan, so the caller serializes
     * the plan into one string. The reply is one BeanLolSavedPlan rather than a list.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<BeanLolSavedPlan>> saveLolPlan(@Field("api") String api,
                                                     @Field("params[item]") String item);

    /**
     * Sends only api and decodes the reply into a list of the nested type
     * BeanSummonerModel.SummonerMasterModel, not of BeanSummonerModel itself. Code that reads the
     * result works with the nested type.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<BeanSummonerModel.SummonerMasterModel>>> getSummoner(@Field("api") String api);


    /**
     * 获取所有英雄
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<List<AllHeroBean>>> getHeroList(@Field("api") String api,
                                                          @FieldMap Map<String, String> params);

    /**
     * 获取英雄攻略列表
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<List<HeroStrategyBean>>> getHeroStrategyList(@Field("api") String api,
                                                                       @FieldMap Map<String, String> params);

    /**
     * 获取英雄介绍
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<HeroIntroduceBean>> getHeroIntroduce(@Field("api") String api,
                                                            @Field("params[game_alias]") String gameAlias,
                                                            @Field("params[role_id]") String roleId);

    /**
     * 获取免费英雄子项列表
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<FreeHeroBean>> getFreeHeroList(@Field("api") String api, @FieldMap Map<String, String> parmas);

    /**
     * 获取英雄皮肤子项列表
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<HeroSkinBean>>> getHeroSkinList(@Field("api") String api, @FieldMap Map<String, String> parmas);

    /**
     * 获取英雄指环子项列表
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<HeroRingBean>>> getHeroRingList(@Field("api") String api, @FieldMap Map<String, String> parmas);

    /**
     * 上传图片
     *
     * @param parms 拼装好表单键值对
     */
    @Multipart
    @POST(".")
    @Headers({"urlname:upload"})
    public Flowable<Result<UploadPicResultBean>> upLoadFile(@PartMap Map<String, RequestBody> parms
    );

    /**
     * 获取主客场数据
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<TotalDataModel>> getOverViewData(@Field("api") String api,
                                                       @Field("params[game_alias]") String gameAlias,
                                                       @Field("params[match_id]") String matchId);

    /**
     * Sends the same game_alias and match_id as getOverViewData plus params[round]. Round is a
     * String, so the caller converts a numeric round itself, for example round 2 becomes "2".
     * Passing null omits the round and yields the same body as getOverViewData except for the api
     * value.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<SingleGameDataModel>> getSingleGameData(@Field("api") String api,
                                                              @Field("params[game_alias]") String gameAlias,
                                                              @Field("params[match_id]") String matchId,
                                                              @Field("params[round]") String round);

    /**
     * Returns one FilterModel for the game alias. getRegionFilterList and getTeamFilterList, by
     * contrast, return lists, so results from these calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<FilterModel>> getFilterData(@Field("api") String api,
                                                  @Field("params[game_alias]") String gameAlias);

    /**
     * params[last_time] is sent exactly as the caller formats it, and nothing here converts or
     * checks it. The same key appears in getMatchScheduleList, getMatchAreaHistory and
     * getMatchTeamHistory, so any shared formatting helper must serve all four calls. A null value
     * omits the field.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<MatchAllListModel>>> getMatchAllData(@Field("api") String api,
                                                                @Field("params[game_alias]") String gameAlias,
                                                                @Field("params[last_time]") String lastTime);


    /**
     * Filters by params[season] and params[region_id]. The reply is one MatchAreaListModel object
     * rather than a bare list, so callers unwrap it to reach individual entries.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchAreaListModel>> getMatchAreaListData(@Field("api") String api,
                                                                @Field("params[game_alias]") String gameAlias,
                                                                @Field("params[season]") String season,
                                                                @Field("params[region_id]") String regionId);


    /**
     * This is the only method in the interface that puts a user id in the body, under
     * params[user_id], alongside the match id. A null userId simply drops that field, and the
     * request is still made.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchDetailBean>> getMatchDetailData(@Field("api") String api,
                                                            @Field("params[game_alias]") String gameAlias,
                                                            @Field("params[match_id]") String matchId,
                                                            @Field("params[user_id]") String userId);


    /**
     * The four fields match getSingleGameData exactly: api, game_alias, match_id and round. Only
     * the api value separates the two requests on the wire, while their replies decode into
     * different types. Swapping the api strings between these calls would therefore decode one
     * reply into the other's model.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchResultGraphModel>> getMatchCompareData(@Field("api") String api,
                                                                   @Field("params[game_alias]") String gameAlias,
                                                                   @Field("params[match_id]") String matchId,
                                                                   @Field("params[round]") String round);

    /**
     * This method returns Observable while most of its neighbours return Flowable. Code written
     * for the Flowable calls can't take it without changes.
     */
    @FormUrlEncoded
    @POST(".")
    public Observable<Result<MatchRuneList>> getMatchRuneData(@Field("api") String api,
                                                                  @Field("params[game_alias]") String gameAlias,
                                                                  @Field("params[match_id]") String matchId
    );

    /**
     * Identifies its target with params[id] rather than the params[match_id] used by the
     * neighbouring match calls. A match id passed here must go in the id argument, and the reply
     * decodes into MatchActionData.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchActionData>> getMatchCountData(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("params[id]") String id);

    /**
     * params[filters] and params[maps] are single strings. Several selections must be joined by
     * the caller into one value per field, because Retrofit sends each argument as exactly one
     * form entry. A null filters or maps omits that key.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<EquipmentBean>>> getEquipmentList(@Field("api") String api,
                                                             @Field("params[game_alias]") String gameAlias,
                                                             @Field("params[filters]") String filters,
                                                             @Field("params[maps]") String maps);


    /**
     * Returns one EquipmentFilterBean for the given game alias, with api and game_alias as the
     * only fields sent. The reply is a single object, not a list.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<EquipmentFilterBean>> getEquipmentFilterData(@Field("api") String api,
                                                                   @Field("params[game_alias]") String gameAlias);

    /**
     * Only api is a fixed field; every other key comes from the map, so the caller writes the
     * bracketed params[...] names itself. Retrofit rejects a null map, or a null key or value
     * inside it, with IllegalArgumentException when it builds the request. An "api" entry in the
     * map would be sent in addition to the api argument, not instead of it.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<EquipDetailBean>> getEquipDetail(@Field("api") String api,
                                                       @FieldMap Map<String, String> args);

    /**
     * 搜索页面
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<List<EquipDetailBean>>> getEquipmentSearchList(@Field("api") String api,
                                                                     @Field("apiVersion") String apiVersion,
                                                                     @Field("params[rarity]") String level,
                                                                     @Field("params[type]") String type,
                                                                     @Field("params[sort]") String sort);


    /**
     * 搜索筛选项
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<List<SimpleFilterBean>>> getEquipmentSearchFilterData(@Field("api") String api,
                                                                            @Field("apiVersion") String apiVersion,
                                                                            @Field("params[game_alias]") String gameAlias);

    /**
     * Sends player_id, season_id, tournament_id and champion_id, the same four filters that
     * getPlayerMatches takes after the game alias. One set of filter values can therefore drive
     * both the detail view and the match list. Any null filter is left out of the body.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<PlayerDetailModel>> getPlayerDetail(@Field("api") String api,
                                                              @Field("params[game_alias]") String gameAlias,
                                                              @Field("params[player_id]") String playerId,
                                                              @Field("params[season_id]") String seasonId,
                                                              @Field("params[tournament_id]") String tournamentId,
                                                              @Field("params[champion_id]") String championId);


    /**
     * 收藏操作
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<CommitSuccessBean>> collectMatch(@Field("api") String api,
                                                        @Field("apiVersion") String version,
                                                        @Field("params[game_alias]") String gameAlias,
                                                        @Field("params[target_id]") String targetId,
                                                        @Field("params[target_type]") String type);


    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<CommitSuccessBean>> cancelCollectMatch(@Field("api") String api,
                                                              @Field("apiVersion") String version,
                                                              @Field("params[game_alias]") String gameAlias,
                                                              @Field("params[target_id]") String targetId,
                                                              @Field("params[target_type]") String type);

    /**
     * matchDetail点赞操作
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<SendCommentResult>> matchAction(@Field("api") String api,
                                                       @Field("apiVersion") String version,
                                                       @Field("params[game_alias]") String gameAlias,
                                                       @Field("params[target_type]") String targetType,
                                                       @Field("params[target_id]") String targetId,
                                                       @Field("params[action]") String action);


    /**
     * matchDetail取消点赞操作
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<SendCommentResult>> cancelAction(@Field("api") String api,
                                                        @Field("apiVersion") String version,
                                                        @Field("params[game_alias]") String gameAlias,
                                                        @Field("params[target_type]") String targetType,
                                                        @Field("params[flag]") String flag,
                                                        @Field("params[target_id]") String targetId,
                                                        @Field("params[action]") String action);

    /**
     * 根据英雄id获取英雄名称头像等数据
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<HeroHeadBean>> getHeroCard(@Field("api") String api,
                                                  @Field("params[game_alias]") String gameAlias,
                                                  @Field("params[role_id]") String roleId);


    /**
     * 获取区域列表
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<FilterAreaModel>>> getRegionFilterList(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias);

    /**
     * 获取赛区赛程列表
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchListModelNew>> getMatchScheduleList(@Field("api") String api,
                                                                @Field("params[game_alias]") String gameAlias,
                                                                @Field("params[last_time]") String lastTime,
                                                                @Field("params[region_id]") String regionId,
                                                                @Field("params[tournament_id]") String tournamentId,
                                                                @Field("params[team_id]") String teamId,
                                                                @Field("params[timeline]") String timeLine);


    /**
     * Keyed by params[id] plus the game alias, and the reply decodes into one MatchAreaBpModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchAreaBpModel>> getMatchAreaHeroBp(@Field("api") String api,
                                                                  @Field("params[game_alias]") String gameAlias,
                                                                  @Field("params[id]") String id);

    /**
     * The Java parameter is named teamId, but its value goes out under params[id].
     * getMatchTeamHistory sends its team under params[team_id] instead, even though both calls
     * decode into List<MatchAreaHistoryModel>. Keep these keys distinct when editing either
     * method.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<MatchAreaHistoryModel>>> getMatchAreaHistory(@Field("api") String api,
                                                                            @Field("params[game_alias]") String gameAlias,
                                                                            @Field("params[id]") String teamId,
                                                                            @Field("params[last_time]") String lastTime);

    /**
     * Sends only the game alias and params[team_id], and returns one MatchTeamHeaderModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchTeamHeaderModel>> getMatchTeamHeader(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("params[team_id]") String teamId);

    /**
     * Uses the keys params[season] and params[tournament], not the season_id and tournament_id
     * used by the player calls. Values must be passed under the key that each particular method
     * declares.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchTeamInfoModel>> getMatchTeamInfo(@Field("api") String api,
                                                                @Field("params[game_alias]") String gameAlias,
                                                                @Field("params[team_id]") String teamId,
                                                                @Field("params[season]") String season,
                                                                @Field("params[tournament]") String tournament);

    /**
     * Filters by params[tournament_id] and params[position_id]. A null position omits that field,
     * and the reply is one MatchPlayerListModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchPlayerListModel>> getPlayerList(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("params[tournament_id]") String tournamentId,
                                                                 @Field("params[position_id]") String positionId);


    /**
     * Sends only the game alias and params[player_id], and decodes the reply into
     * MatchPlayerCardModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchPlayerCardModel>> getPlayerCard(@Field("api") String api,
                                                        @Field("params[game_alias]") String gameAlias,
                                                        @Field("params[player_id]") String playerId);


    /**
     * Returns a list of FilterTeamModel for the game alias, with no further filter fields.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<FilterTeamModel>>> getTeamFilterList(@Field("api") String api,
                                                                @Field("params[game_alias]") String gameAlias);

    /**
     * getPlayerDataVersion sends the same two fields and decodes into the same VersionModel. Only
     * the api value tells the team request from the player request.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<VersionModel>> getTeamDataVersion(@Field("api") String api,
                                                        @Field("params[game_alias]") String gameAlias);

    /**
     * Identical in shape to getTeamDataVersion, so a VersionModel from either call cannot show
     * which of the two requests produced it.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<VersionModel>> getPlayerDataVersion(@Field("api") String api,
                                                          @Field("params[game_alias]") String gameAlias);


    /**
     * Keyed by params[match_id] and returns one MatchHistoryModel, unlike the team history calls,
     * which return lists keyed by a team.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchHistoryModel>> getMatchTeamsHistory(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("params[match_id]") String matchId);


    /**
     * Keyed by params[id], and returns one MatchAreaModel for the game alias.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchAreaModel>> getMatchAreaInfo(@Field("api") String api,
                                                         @Field("params[game_alias]") String gameAlias,
                                                         @Field("params[id]") String id);

    /**
     * Takes the same team_id, season and tournament trio as getMatchTeamInfo, so one set of team
     * filters can serve both calls. The reply decodes into TeamPlayersModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<TeamPlayersModel>> getMatchTeamPlayers(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("params[team_id]") String teamId,
                                                                 @Field("params[season]") String season,
                                                                 @Field("params[tournament]") String tournament);

    /**
     * Sends six fields: the team goes under params[team_id], and the paging and filter values
     * under last_time, season and tournament. Any of these left null is dropped from the body.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<MatchAreaHistoryModel>>> getMatchTeamHistory(@Field("api") String api,
                                                                            @Field("params[game_alias]") String gameAlias,
                                                                            @Field("params[team_id]") String teamId,
                                                                            @Field("params[last_time]") String lastTime,
                                                                            @Field("params[season]") String season,
                                                                            @Field("params[tournament]") String tournament);


    /**
     * The element type is FilterAreaModel, as in getRegionFilterList, but this request is scoped
     * by params[team_id]. The two replies share an element type yet come from different api
     * values.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<FilterAreaModel>>> getTeamInfoFilterList(@Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("params[team_id]") String teamId);


    /**
     * The filter fields match getPlayerDetail: player_id, season_id, tournament_id and
     * champion_id. The reply is a list of PlayGameListModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<PlayGameListModel>>> getPlayerMatches(@Field("api") String api,
                                                                  @Field("params[game_alias]") String gameAlias,
                                                                  @Field("params[player_id]") String playerId,
                                                                  @Field("params[season_id]") String seasonId,
                                                                  @Field("params[tournament_id]") String tournamentId,
                                                                  @Field("params[champion_id]") String championId);

    /**
     * Returns one FilterPlayerModel for the game alias, not a list.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<FilterPlayerModel>> getPlayerFilterList(@Field("api") String api,
                                                               @Field("params[game_alias]") String gameAlias);

    /**
     * Scoped by params[player_id] and returns a list of PlayerInfoFilterModel.
     * getPlayerFilterList, by contrast, is not scoped by a player.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<PlayerInfoFilterModel>>> getPlayerInfoFilter(@Field("api") String api,
                                                                            @Field("params[game_alias]") String gameAlias,
                                                                            @Field("params[player_id]") String playerId);


    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<String>>> getCollectedHeroList(@Field("api") String api,
                                                                   @FieldMap Map<String, String> params);

    /**
     * 收藏英雄
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<Boolean>> collectHero(@Field("api") String api,
                                             @Field("apiVersion") String apiVersion,
                                             @Field("params[game_alias]") String gameId,
                                             @Field("params[itemId]") String itemId,
                                             @Field("params[itemType]") String itemType);


    /**
     * 取消收藏英雄
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<Boolean>> cancelCollectHero(@Field("api") String api,
                                                   @Field("apiVersion") String apiVersion,
                                                   @Field("params[game_alias]") String gameId,
                                                   @Field("params[itemId]") String itemId,
                                                   @Field("params[itemType]") String itemType);

    /**
     * Sends the game under a top-level field named game, not params[game_alias], and sends no
     * apiVersion. This differs from collectHero and cancelCollectHero, so their arguments cannot
     * be forwarded here unchanged. The reply decodes to an Integer rather than a Boolean.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<Integer>> checkCollectHero(@Field("api") String api,
                                                  @Field("game") String gameId,
                                                  @Field("params[itemId]") String itemId,
                                                  @Field("params[itemType]") String itemType);


    /**
     * Filters by params[season_id], params[region_id] and params[split_id], and returns one
     * MatchTeamListModel.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<MatchTeamListModel>> getTeamList(@Field("api") String api,
                                                          @Field("params[game_alias]") String gameAlias,
                                                          @Field("params[season_id]") String seasonId,
                                                          @Field("params[region_id]") String regionId,
                                                          @Field("params[split_id]") String splitId);


    /**
     * The reply uses the raw Result type with no type argument, so its payload has no declared
     * type for the converter. Callers can rely only on what Result itself exposes.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result> playerLike(@Field("api") String api,
                                  @Field("params[game_alias]") String gameAlias,
                                  @Field("params[player_id]") String playerId);

    /**
     * Same raw Result reply as playerLike, but the request is keyed by params[team_id] instead of
     * params[player_id].
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result> matchTeamLike(@Field("api") String api,
                                     @Field("params[game_alias]") String gameAlias,
                                     @Field("params[team_id]") String teamId);


    /**
     * Sends params[id] together with params[business] and params[sub_business], and decodes the
     * reply into BooleanBean rather than a bare Boolean.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<BooleanBean>> reportTaskCenterShare(@Field("api") String api,
                                                           @Field("params[game_alias]") String gameAlias,
                                                           @Field("params[id]") String id,
                                                           @Field("params[business]") String business,
                                                           @Field("params[sub_business]") String subBusiness);

    /**
     * 获取筛选列表
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<HeroIntroduceBean.RoleRelation>>> getAllRelations(@Field("api") String api,
                                                     @Field("params[game_alias]") String gameAlias);


    /**
     * 获取筛选列表
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<List<HeroIntroduceBean.RoleRelation>>> getAllAreas(@Field("api") String api,
                                                                         @Field("params[game_alias]") String gameAlias);

    /**
     * 皮肤推荐列表
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<DiscountSkinBean>> getDiscountSkinList(@Field("api") String api,
                                                                     @FieldMap Map<String, String> args);

    /**
     * 英雄推荐列表
     */
    @POST(".")
    @FormUrlEncoded
    public Flowable<Result<DiscountHeroBean>> getDiscountHeroList(@Field("api") String api,
                                                                     @FieldMap Map<String, String> args);


    /**
     * 符文列表
     */
    @POST(".")
    @FormUrlEncoded
    public Observable<Result<RuneAllData>> getRuneList(@Field("api") String api,
                                                          @Field("params[game_alias]") String gameAlias);

}
