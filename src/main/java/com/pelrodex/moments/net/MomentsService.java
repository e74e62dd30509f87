/*
 * Declares the Retrofit endpoints behind MomentsNetModel. Every method POSTs to ".", the base URL
 * itself, so requests differ only by the "api" field and the other fields they carry. Form-encoded
 * methods send each @Field as name=value, leave out a field whose value is null, and merge any
 * @FieldMap entries into the same body; Retrofit rejects a null key or value in such a map.
 * Non-String fields are written in their string form, so an int pageSize of 20 is sent as "20".
 * Each method returns a cold Flowable from Retrofit's RxJava2 adapter, so each subscription makes
 * its own request.
 */
package com.pelrodex.moments.net;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.TribeListBean;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;
import com.pelrodex.news.detail.entity.SendCommentResult;
import com.pelrodex.moments.detail.entity.TopicDetailInfoBean;
import com.pelrodex.moments.detail.entity.UploadVideoResultBean;
import com.pelrodex.moments.gameselect.entity.GameSelectDetailBean;
import com.pelrodex.moments.label.entity.LabelDetailBean;
import com.pelrodex.moments.main.entity.CircleTagDetailBean;
import com.pelrodex.moments.main.entity.CommitSuccessBean;
import com.pelrodex.moments.main.entity.ResultSuccessBean;
import com.pelrodex.moments.main.entity.VideoListBean;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.DynamicTopBean;

import io.reactivex.Flowable;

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

/**
 * API定义
 */

public interface MomentsService {

    /**
     * Serves both follow and unfollow. The third field is params[game_alias], and the urlname:user
     * header goes with every call.
     */
    @FormUrlEncoded
    @POST(".")
    @Headers({"urlname:user"})
    Flowable<Result<ResultSuccessBean>> toUserAttention(@Field("api") String api,
                                                   @Field("params[touserid]") String to_user_id,
                                                   @Field("params[game_alias]") String game_alias,
                                                   @Field("apiVersion") String apiVersion);

    /**
     * The field order is api, target_id, target_type, game_alias, apiVersion. All five are
     * Strings, so swapping two positional arguments still compiles and only changes which field
     * carries which value.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<ResultSuccessBean>> collectTopic(@Field("api") String api,
                                                @Field("params[target_id]") String target_id,
                                                @Field("params[target_type]") String target_type,
                                                @Field("params[game_alias]") String game_alias,
                                                @Field("apiVersion") String apiVersion);

    /**
     * Here apiVersion is the second field, followed by target_type, target_id, action and
     * game_alias, so arguments cannot be copied over in addUpAction's order.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> topicZan(@Field("api") String api,
            @Field("apiVersion") String apiVersion,
            @Field("params[target_type]") String target_type,
            @Field("params[target_id]") String target_id,
            @Field("params[action]") String action,
            @Field("params[game_alias]") String game_alias);

    /**
     * addUpAction and cancelUpAction declare the same field list in the same order. Only the api
     * value and the version that MomentsNetModel passes tell them apart, and both are decoded as
     * Result<Boolean>.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> addUpAction(@Field("api") String api,
                                          @Field("params[target_type]") String target_type,
                                          @Field("params[action]") String action,
                                          @Field("params[target_id]") String target_id,
                                          @Field("params[game_alias]") String game_alias,
                                          @Field("apiVersion") String apiVersion);

    /**
     * Identical in fields and order to addUpAction; MomentsNetModel sends useraction.delete with
     * apiVersion v2 through it.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> cancelUpAction(@Field("api") String api,
                                        @Field("params[target_type]") String target_type,
                                        @Field("params[action]") String action,
                                        @Field("params[target_id]") String target_id,
                                        @Field("params[game_alias]") String game_alias,
                                        @Field("apiVersion") String apiVersion);

    /**
     * Each map key becomes a part name, and Retrofit adds Content-Transfer-Encoding: binary to
     * every part from the map. The urlname:upload header is attached to the request.
     * MomentsNetModel builds the filename into the file part's key, so the map alone decides the
     * whole part layout.
     */
    @POST(".")
    @Multipart
    @Headers({"urlname:upload"})
    Flowable<Result<UploadPicResultBean>> upLoadPicFile(@PartMap Map<String, RequestBody> requestBody);

    /**
     * Same shape and header as upLoadPicFile; only the response type, UploadVideoResultBean,
     * differs.
     */
    @POST(".")
    @Multipart
    @Headers({"urlname:upload"})
    Flowable<Result<UploadVideoResultBean>> upLoadVideoFile(@PartMap Map<String, RequestBody> requestBody);

    /**
     * 发布动态
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<BooleanBean>> sendMoment(@Field("api") String api, @Field
            ("apiVersion") String apiVersion, @FieldMap Map<String, String> body);

    /**
     * 发表评论
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<SendCommentResult>> sendComment(@Field("api") String api, @FieldMap Map<String, String> body,
                                               @Field("apiVersion") String apiVersion);

    /**
     * 获取最新动态部分动态列表数据
     */
    @POST(".")
    @FormUrlEncoded()
    Flowable<Result<List<DynamicBean>>> getNewestDynamicList(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                                        @Field("params[game_alias]") String game_alias,
                                                        @Field("params[lastDynamicId]") String lastDynamicId,
                                                        @Field("params[pageSize]") int pageSize,
                                                        @Field("params[tagsFilter]") String tagsFilter);

    /**
     * 取得推荐动态 --- 置顶数据
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<DynamicTopBean>>> getRecommenTopic(@Field("api") String api,
                                                       @Field("params[game_alias]") String game_alias,
                                                       @Field("params[pageSize]") String pageSize);

    /**
     * 获取推荐动态 --- 部分动态列表数据
     */
    @POST(".")
    @FormUrlEncoded()
    Flowable<Result<List<DynamicBean>>> getRecommendDynamicList(@Field("api") String api,
                                                           @Field("apiVersion") String apiVersion,
                                                           @Field("params[game_alias]") String game_alias,
                                                           @Field("params[lastDynamicId]") String lastDynamicId,
                                                           @Field("params[pageSize]") int pageSize,
                                                           @Field("params[tagsFilter]") String tagsFilter);


    /**
     * 获取动态详情页信息
     */
    @POST(".")
    @FormUrlEncoded()
    Flowable<Result<TopicDetailInfoBean>> getDetailInfo(@Field("params[id]") String id,
                                                   @Field("apiVersion") String apiVersion, @Field("params[game_alias]") String
                                                           game_alias, @Field("api") String api);

    /**
     * 获取动态详情页评论列表
     */
    @POST(".")
    @FormUrlEncoded()
    Flowable<Result<List<CommentDetailBean>>> getDetailComment(@Field("api") String api,
                                                          @FieldMap Map<String, String> giveMap, @Field("params[sort]")
                                                                  String sort, @Field("apiVersion") String apiVersion);

    /**
     * 删除动态评论
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<BooleanBean>> deleteComment(@Field("api") String api,
                                           @Field("apiVersion") String apiVersion,
                                           @Field("params[post_id]") String postId,
                                           @Field("params[game_alias]") String game_alias);


    /**
     * 删除动态
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<BooleanBean>> deleteTopic(@Field("api") String api,
                                         @Field("apiVersion") String apiVersion,
                                         @Field("params[dynamic_id]") String dynamicId,
                                         @Field("params[game_alias]") String game_alias);




    /**
     * 结盟列表
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<TribeListBean>>> getMyTribeList(@Field("api") String api,
                                                    @Field("params[page]") String page,
                                                    @Field("params[page_size]") String pageSize,
                                                    @Field("params[game_alias]") String game_alias);


    /**
     * 游戏列表
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<GameSelectDetailBean>> getGameSelect(@Field("api") String api);

    /**
     * 推荐标签
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<LabelDetailBean>>> getLabelData(@Field("api") String api, @Field("params[game_tag_id]") String gameTagId,
                                                    @Field("params[game_alias]") String game_alias, @Field("apiVersion") String apiVersion);

    /**
     * Sends name and pwd as form fields with the urlname:user header and no apiVersion field.
     */
    @Headers({"urlname:user"})
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<UserBean>> userLogin(@Field("api") String api, @Field("params[name]") String name,
                                    @Field("params[pwd]") String pwd);

    /**
     * The field order is api, game_alias, game_tag_id, id, timeline, user_id, and
     * MomentsNetModel.getVideoList fills these positionally from its own arguments.
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<VideoListBean>> getVideoList(@Field("api") String api,
                                                   @Field("params[game_alias]") String game_alias, @Field("params[game_tag_id]") String
                                                          game_tag_id, @Field("params[id]") String id,
                                                   @Field("params[timeline]") String timeline, @Field("params[user_id]") String user_id);

    /**
     * Sends business, sub_business and id together with game_alias under the given api name, with
     * no apiVersion field, and reads the response as Result<BooleanBean>.
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<BooleanBean>> reportTaskCenterShare(@Field("api") String api,
                                                   @Field("params[game_alias]") String game_alias,
                                                   @Field("params[business]") String business,
                                                   @Field("params[id]") String id,
                                                   @Field("params[sub_business]") String sub_business);

    /**
     * 屏蔽结盟动态接口
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<BooleanBean>> shieldBLCTTopic(@Field("api") String api,
                                             @Field("params[id]") String id,
                                             @Field("params[tribe_id]") String tribeId,
                                             @Field("params[game_alias]") String gameAlias);

    /**
     * 获取标签游戏数据
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<CircleTagDetailBean>> getTagDetail(@Field("api") String api,
                                                  @Field("params[id]") String id,
                                                  @Field("params[game_alias]") String game_alias);

    /**
     * Both tag list calls use this method with apiVersion v1. A map entry named "api" or
     * "apiVersion" would add a second field of that name, because Retrofit appends form fields
     * rather than replacing them.
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<DynamicBean>>> getTagDynamicList(@Field("api") String api,
                                                     @FieldMap Map<String, String> map,
                                                     @Field("apiVersion") String apiVersion);

    /**
     * list_size, page, version and is_recommend are all String fields, so numbers reach the form
     * exactly as the caller formats them; for example, the page "2" is sent as 2.
     */
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<MomentsChessRecomondCastBean>>> getPiecePlanList(@Field("api") String api,
                                                                     @Field("apiVersion") String apiVersion,
                                                                     @Field("params[game_alias]") String game_alias,
                                                                     @Field("params[list_size]") String listSize,
                                                                     @Field("params[page]") String page,
                                                                     @Field("params[version]") String version,
                                                                     @Field("params[is_recommend]") String is_recommend);

}
