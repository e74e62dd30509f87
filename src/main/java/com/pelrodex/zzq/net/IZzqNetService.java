/*
 * Declares the Retrofit endpoints behind the equipment, chess plan, guide, comment, like and
 * share-report features; each returns an RxJava Flowable of a Result wrapper. Every call is a
 * form-encoded POST to the base URL itself, so the server picks the operation from the api form
 * field rather than from a path. Arguments travel as params[...] fields, and many calls add an
 * apiVersion field. A few guide calls carry a Cache-Control header of read or write, pairing
 * getChessFilterCache with getChessFilter and getChessListCache with getChessList under the same
 * form fields.
 */
package com.pelrodex.zzq.net;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;
import com.pelrodex.zzq.chess.entity.ChessFilterBean;
import com.pelrodex.zzq.chess.entity.ChessHotCommentBean;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;
import com.pelrodex.zzq.equipment.entity.AttrBean;
import com.pelrodex.zzq.equipment.entity.EquipDetailBean;
import com.pelrodex.zzq.equipment.entity.EquipmentListBean;
import com.pelrodex.zzq.equipment.entity.FilterBean;
import com.pelrodex.zzq.plan.entity.ChessPlanFilterBean;
import com.pelrodex.zzq.plan.entity.LabelBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.SyncBean;
import com.pelrodex.zzq.plan.entity.TalentListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit2接口定义
 */
public interface IZzqNetService {
    //巅峰装备--================================-------

    //装备详情
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<EquipDetailBean>> getEquipDetail(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                              @Field("params[game_alias]") String gameAlias,
                                              @Field("params[equipment_id]") String equipmentId);

    //装备属性
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<AttrBean>>> getEquipAttr(@Field("api") String api, @Field("params[game_alias]") String gameAlias);

    //过滤条件
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<FilterBean>> getEquipFilter(@Field("api") String api, @Field("params[game_alias]") String gameAlias);

    //装备列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<EquipmentListBean>>> getEquipList(@Field("api") String api,
                                                    @Field("params[game_alias]") String gameAlias,
                                                    @Field("params[equipment_type]") String equipmentType,
                                                    @Field("params[attr_id]") String attrId);

    //label
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<LabelBean>> getLabel(@Field("api") String api, @Field("params[game_alias]") String gameAlias);


    //棋牌--================================-------
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<ChessPlanFilterBean>> getLolChessManualFilter(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                                           @Field("params[game_alias]") String gameAlias);

    /**
     * Uses the same filter fields as getLolChessPlan, but asks for a count of results through
     * params[list_size] instead of a page number. The int is sent as its decimal text, so a size
     * of 20 becomes list_size=20 in the form body. String filters passed as null are left out of
     * the body, as in the paged call below.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<PlanBean>>> getLolChessPlanMaxSize(@Field("api") String api,
                                                     @Field("apiVersion") String apiVersion,
                                                     @Field("params[game_alias]") String gameAlias,
                                                     @Field("params[is_recommend]") String is_recommend,
                                                     @Field("params[piece_id]") String piece_id,
                                                     @Field("params[hot]") String hot,
                                                     @Field("params[score]") String score,
                                                     @Field("params[version]") String version,
                                                     @Field("params[list_size]") int size);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<PlanBean>>> getLolChessPlan(@Field("api") String api,
                                              @Field("apiVersion") String apiVersion,
                                              @Field("params[game_alias]") String gameAlias,
                                              @Field("params[is_recommend]") String is_recommend,
                                              @Field("params[piece_id]") String piece_id,
                                              @Field("params[hot]") String hot,
                                              @Field("params[score]") String score,
                                              @Field("params[version]") String version,
                                              @Field("params[page]") int page);

    /**
     * Talent list for one game, returned as a list of TalentListBean. Besides api, it sends only
     * apiVersion and the game alias, with no paging or filter fields.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<TalentListBean>>> getTalentList(@Field("api") String api,
                                                  @Field("apiVersion") String apiVersion,
                                                  @Field("params[game_alias]") String gameAlias);

    /**
     * Plan list filtered only by game and recommendation flag, without apiVersion, page or size
     * fields.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<PlanBean>>> getPlanList(@Field("api") String api,
                                          @Field("params[game_alias]") String gameAlias,
                                          @Field("params[is_recommend]") String is_recommend);

    /**
     * Declared with a raw Result, so no bean type is given for the payload and callers get it
     * untyped. The request carries only api and the game alias, with no plan id.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result> getPlanDetail(@Field("api") String api, @Field("params[game_alias]") String gameAlias);

    /**
     * Fetches one plan by its id; the payload is a single PlanBean, not a list.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<PlanBean>> getPlanInfo(@Field("api") String api, @Field("params[game_alias]") String gameAlias,
                                    @Field("params[id]") String id);


    /**
     * Uploads plan items for a game. The JSONArray becomes a form value through its toString, so
     * params[item] carries the whole array's JSON text as one URL-encoded field rather than one
     * field per element; two items, for example, are sent as a single [{...},{...}] string.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<SyncBean>> syncPlan(@Field("api") String api, @Field("params[game_alias]") String gameAlias,
                                   @Field("params[item]") JSONArray items);

    /**
     * Same body as syncPlan plus an apiVersion field. Both return a SyncBean, so callers can
     * switch between them without changing response handling.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<SyncBean>> syncPlanV2(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                     @Field("params[game_alias]") String gameAlias,
                                     @Field("params[item]") JSONArray items);


    /**
     * Plan list for one piece. Every argument here is a String, including list_size and page,
     * unlike the int page and size of getLolChessPlan and getLolChessPlanMaxSize, so callers
     * format numbers themselves (page 2 is passed as "2"). params[from] is sent along with the
     * usual piece, version, hot and recommendation filters.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<ChessRecomondCastBean>>> getPiecePlanList(@Field("api") String api,
                                                              @Field("apiVersion") String apiVersion,
                                                              @Field("params[game_alias]") String gameAlias,
                                                              @Field("params[piece_id]") String piece_id,
                                                              @Field("params[list_size]") String list_size,
                                                              @Field("params[page]") String page,
                                                              @Field("params[version]") String version,
                                                              @Field("params[hot]") String hot,
                                                              @Field("params[is_recommend]") String is_recommend,
                                                              @Field("params[from]") String from);

    //查询所有上阵英雄
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<String>>> getOldPicec(@Field("api") String api, @Field("params[game_alias]") String gameAlias);


    //攻略-------------------------------------------
    @FormUrlEncoded
    @Headers("Cache-Control:read")
    @POST(".")
    Flowable<Result<List<ChessDetailBean>>> getChessListCache(@Field("api") String newType, @FieldMap Map<String, String> paramMap);


    //过滤条件
    @FormUrlEncoded
    @Headers("Cache-Control:read")
    @POST(".")
    Flowable<Result<ChessFilterBean>> getChessFilterCache(@Field("api") String newType, @Field("params[game_alias]") String gameAlias);


    //过滤条件
    @FormUrlEncoded
    @Headers("Cache-Control:write")
    @POST(".")
    Flowable<Result<ChessFilterBean>> getChessFilter(@Field("api") String newType, @Field("params[game_alias]") String gameAlias);

    //列表
    @FormUrlEncoded
    @Headers({"Cache-Control:write"})
    @POST(".")
    Flowable<Result<List<ChessDetailBean>>> getChessList(@Field("api") String api, @FieldMap Map<String, String> params);

    //详情
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<ChessDetailBean>>> getChessDetail(@Field("api") String api,
                                                    @Field("apiVersion") String apiVersion,
                                                    @Field("params[game_alias]") String gameAlias,
                                                    @Field("params[flag]") String flag,
                                                    @Field("params[id]") String id);

    //热门评论、所有评论
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<ChessHotCommentBean>> getChessHotComment(@Field("api") String api,
                                                      @Field("params[id]") String id,
                                                      @Field("params[list_size]") String listSize,
                                                      @Field("params[game_alias]") String gameAlias);

    //评论列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<CommentDetailBean>>> getChessComment(@Field("api") String api,
                                                       @Field("params[id]") String id,
                                                       @Field("params[last_id]") String last_id,
                                                       @Field("params[game_alias]") String gameAlias);

    //攻略更新列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<ChessChangedBean>>> getChessChangedList(@Field("api") String api
            , @Field("params[piece_id]") String pieceId
            , @Field("params[last_id]") String lastId
            , @Field("params[game_alias]") String gameAlias);

    /**
     * Posts comment text under params[content] for the topic id given as topId, which is sent as
     * params[topic_id]. apiVersion and the game alias go with it, and the reply is typed as a
     * BooleanBean.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> sendChessComment(@Field("api") String api,
                                            @Field("apiVersion") String apiVersion,
                                            @Field("params[topic_id]") String topId,
                                            @Field("params[content]") String content,
                                            @Field("params[game_alias]") String gameAlias);

    //分享任务上报
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> reportTaskCenterShare(@Field("api") String api,
                                                 @Field("params[game_alias]") String gameAlias,
                                                 @Field("params[id]") String id,
                                                 @Field("params[business]") String business,
                                                 @Field("params[sub_business]") String sub_business);


    //点赞
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> praiseComment(@Field("api") String api,
                                         @Field("params[target_id]") String target_id,
                                         @Field("params[action]") String action,
                                         @Field("params[target_type]") String target_type,
                                         @Field("params[game_alias]") String gameAlias);


    /**
     * Sends one id with the game alias. Like getPlanDetail, it uses a raw Result, so the response
     * payload has no declared type.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result> piecePlanReport(@Field("api") String api, @Field("params[game_alias]") String gameAlias,
                                @Field("params[id]") String id);


    //LOL 装备
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<EquipDetailBean>> getLolChessEquipDetail(@Field("api") String api,
                                                      @Field("params[equipment_id]") String equipmentId);

    //LOL 装备--属性
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<AttrBean>>> getLolChessAttr(@Field("api") String api);

    //LOL 装备--过滤条件
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<FilterBean>> getLolChessFilter(@Field("api") String api);

    //LOL 装备--列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<EquipmentListBean>>> getLolChessEquipList(@Field("api") String api,
                                                            @Field("params[equipment_type]") String equipmentType,
                                                            @Field("params[attr_id]") String attrId);

}
