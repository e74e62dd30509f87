/*
 * Declares the news module's server calls as a Retrofit interface, so each method becomes one POST
 * to the relative path "." of the configured base URL. Nearly every call is form-encoded: the
 * "api" field names the server operation, and arguments travel as bracketed keys such as
 * params[game_alias] and params[last_id]. The one exception is the upload call, which is
 * multipart, and a few calls take a whole FieldMap or PartMap in place of single fields. Each call
 * returns an RxJava Observable of Result<T>, and Retrofit's RxJava adapter sends the request only
 * when that Observable is subscribed. Some calls add headers like "urlname:...",
 * "Cache-Control:read", "Cache-Control:write" or "cache:true". Several pairs are the same request
 * and differ only in the read or write cache header, for example getNewsList and getNewsListCache,
 * or getNewsCardList and getNewsCardListCache.
 */
package com.pelrodex.news.net;

import com.evvenix.net.Result;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.news.album.entity.AlbumHeaderBean;
import com.pelrodex.news.album.entity.AlbumListBean;
import com.pelrodex.news.album.entity.MainAlbumBean;
import com.pelrodex.news.detail.entity.FavoriteResultBean;
import com.pelrodex.news.detail.entity.NewsActionBean;
import com.pelrodex.news.detail.entity.NewsDetailBean;
import com.pelrodex.news.detail.entity.RecommendNewsBean;
import com.pelrodex.news.detail.entity.SendCommentResult;
import com.pelrodex.news.detail.entity.TestSubjectEntity;
import com.pelrodex.news.detail.entity.UploadPicResultBean;
import com.pelrodex.news.main.entity.AllGamesBean;
import com.pelrodex.news.main.entity.BannerBean;
import com.pelrodex.news.main.entity.EnterConfigBean;
import com.pelrodex.news.main.entity.NewsCardBean;
import com.pelrodex.news.main.entity.NewsTypeBean;
import com.pelrodex.news.search.entity.SearchFilterBean;
import com.pelrodex.news.search.entity.SearchResultBean;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.router.entity.BooleanMsgBean;
import com.pelrodex.router.entity.PropBooleanBean;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.search.HotSearchBean;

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

/**
 * The news net service interface
 */
public interface NewsNetService {

    /**
     * 用户登录
     *
     * @param api
     * @param params_name
     * @param params_pwd
     * @return
     */
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<UserBean>> userLogin(@Field("api") String api,
                                           @Field("params[name]") String params_name,
                                           @Field("params[pwd]") String params_pwd);

    /**
     * 获取公用配置
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<EnterConfigBean>>> getEnterConfig(@Field("api") String api,
                                                             @Field("apiVersion") String apiVersion,
                                                             @Field("params[game_tag_id]") String game_tag_id);

    /**
     * 获取资讯类型
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @Headers("Cache-Control:read")
    @POST(".")
    Observable<Result<List<NewsCardBean>>> getNewsCardListCache(@Field("api") String api,
                                                               @Field("params[timeline]") String timeline);

    /**
     * 获取资讯类型
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @Headers("Cache-Control:write")
    @POST(".")
    Observable<Result<List<NewsCardBean>>> getNewsCardList(@Field("api") String api,
                                                          @Field("params[timeline]") String timeline);

    /**
     * 获取资讯类型
     *
     * @param api
     * @param gameTagId
     * @return
     */
    @FormUrlEncoded
    @Headers("Cache-Control:read")
    @POST(".")
    Observable<Result<List<NewsTypeBean>>> getNewsListCache(@Field("api") String api,
                                                    @Field("apiVersion") String apiVersion,
                                                    @Field("params[game_tag_id]") String gameTagId,
                                                    @Field("params[last_id]") String lastId);

    /**
     * 获取资讯类型
     *
     * @param api
     * @param gameTagId
     * @return
     */
    @FormUrlEncoded
    @Headers("Cache-Control:write")
    @POST(".")
    Observable<Result<List<NewsTypeBean>>> getNewsList(@Field("api") String api,
                                                 @Field("apiVersion") String apiVersion,
                                                 @Field("params[game_tag_id]") String gameTagId,
                                                 @Field("params[last_id]") String lastId);


    /**
     * 获取资讯列表内的广告
     *
     * @param map
     * @return
     */
    @Headers("urlname:advert")
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<AdvertDetailBean>>> getNewsAdvert(@FieldMap Map<String, String> map);

    /**
     * 获取资讯顶部广告或者轮播图（不带缓存的）
     * @param api
     * @param apiVersion
     * @param position
     * @param tagId
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<BannerBean>>> getNewsBanner(@Field("api") String api,
                                                   @Field("apiVersion") String apiVersion,
                                                   @Field("params[position]") String position,
                                                   @Field("params[tag_id]") String tagId);

    /**
     * 获取资讯顶部广告或者轮播图（带缓存的）
     * @param api
     * @param apiVersion
     * @param position
     * @param tagId
     * @return
     */
    @FormUrlEncoded
    @Headers("Cache-Control:read")
    @POST(".")
    Observable<Result<List<BannerBean>>> getNewsBannerCache(@Field("api") String api,
                                                       @Field("apiVersion") String apiVersion,
                                                       @Field("params[position]") String position,
                                                       @Field("params[tag_id]") String tagId);

    /**
     * 添加到收藏
     *
     * @param api
     * @param params_target_id
     * @param params_targetType
     * @param params_game_alias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<FavoriteResultBean>> addToFav(@Field("api") String api,
                                                    @Field("params[target_id]") String params_target_id,
                                                    @Field("params[target_type]") String params_targetType,
                                                    @Field("params[game_alias]") String params_game_alias,
                                                    @Field("apiVersion") String apiVersion);


    /**
     * 获取资讯标签
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @Headers("cache:true")
    @POST(".")
    Observable<Result<AllGamesBean>> getAllGameTabs(@Field("api") String api, @Field("params[type]") String type, @Field("params[first_start]") String params_first_start);

    /**
     * 提交新闻的选择
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> commitSelectedGames(@Field("api") String api, @Field("params[game_sort_list]") String params_game_sort_list);

    /**
     * 获取搜索筛选项
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<SearchFilterBean>>> searchFilter(@Field("params[game_alias]") String params_gameAlias, @Field("api") String api);

    /**
     * 资讯列表头部红点接口
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> commitNewsRedDot(@Field("api") String api, @Field("params[game_tag_id]") String game_tag_id);

    /**
     * 上传文件
     *
     * @param map
     * @return
     */
    @Headers("urlname:upload")
    @Multipart
    @POST(".")
    Observable<Result<UploadPicResultBean>> upLoadFile(@PartMap Map<String, RequestBody> map);

    /**
     * 对目标执行赞/踩操作
     *
     * @param api
     * @param params_targetType
     * @param action
     * @param params_targetId
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<FavoriteResultBean>> doUpDownAction(@Field("api") String api,
                                                          @Field("params[target_type]") String params_targetType,
                                                          @Field("params[action]") String action,
                                                          @Field("params[target_id]") String params_targetId,
                                                          @Field("params[game_alias]") String params_gameAlias,
                                                          @Field("apiVersion") String apiVersion);


    /**
     * 提交资讯投票
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> commitNewsVote(@Field("api") String api,
                                                   @Field("params[topic_id]") String params_topic_id,
                                                   @Field("params[game_alias]") String params_game_alias,
                                                   @Field("params[vote_id]") String params_vote_id,
                                                   @Field("params[vote_option_ids]") String params_vote_option_ids);

    /**
     * 取消赞/踩操作
     *
     * @param api
     * @param params_target_id
     * @param targetType
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<FavoriteResultBean>> cancelUpDownAction(@Field("api") String api,
                                                              @Field("params[target_type]") String targetType,
                                                              @Field("params[action]") String action,
                                                              @Field("params[flag]") String params_flag,
                                                              @Field("params[target_id]") String params_target_id,
                                                              @Field("params[game_alias]") String params_gameAlias,
                                                              @Field("apiVersion") String apiVersion);

    /**
     * 获取资讯详情的评论列表
     *
     * @param gameAlias 资讯 id
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<CommentDetailBean>>> getNewsDetailCommentList(@Field("params[id]") String gameAlias, @Field("api") String api, @Field("params[game_alias]") String game_alias, @Field("apiVersion") String apiVersion);

    /**
     * 获取资讯更多文章
     *
     * @param newsId
     * @param api
     * @param gameAlias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<RecommendNewsBean>>> getNewsRecommendList(@Field("params[id]") String newsId, @Field("api") String api, @Field("params[game_alias]") String gameAlias);

    /**
     * 获取资讯赞/踩操作结果
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<NewsActionBean>> getNewsAction(@Field("params[id]") String id, @Field("api") String api);

    /**
     * 提交评论到后台
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<SendCommentResult>> sendComment(@Field("api") String api, @Field("apiVersion") String apiVersion, @FieldMap Map<String, String> map);

    /**
     * 获取热搜数据
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<HotSearchBean>>> getHotSearchData(@Field("api") String api, @Field("params[game_tag_id]") String game_tag_id);

    /**
     * 搜索
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<SearchResultBean>> search(@FieldMap Map<String, String> map);

    /**
     * 获取资讯专辑列表
     *
     * @param api
     * @param gameAlias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<MainAlbumBean>>> getMainAlbums(@Field("api") String api,@Field("apiVersion") String apiVersion, @Field("params[game_alias]") String gameAlias);

    /**
     * 获取专辑列表
     *
     * @param subId
     * @param gameAlias
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<AlbumListBean>>> getAlbumList(@Field("api") String api,
                                                         @Field("apiVersion") String apiVersion,
                                                         @Field("params[sub_id]") String subId,
                                                         @Field("params[last_id]") String lastId,
                                                         @Field("params[game_alias]") String gameAlias);

    /**
     * 专辑列表头部接口
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<AlbumHeaderBean>> getAlbumDetailHeader(@Field("api") String api,
                                                             @Field("apiVersion") String apiVersion,
                                                             @Field("params[subId]") String subId,
                                                             @Field("params[game_alias]") String gameAlias);

    /**
     * 新闻详情
     *
     * @param urlName
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<NewsDetailBean>> getNewsDetail(@Field("params[id]") String urlName,
                                                     @Field("params[webview]") String webView,
                                                     @Field("api") String api,
                                                     @Field("params[game_alias]") String gameAlias,
                                                     @Field("params[is_economize]") String is_economize,
                                                     @Field("apiVersion") String apiVersion);


    /**
     * 获取评论列表里的楼主评论数据
     *
     * @param newsId
     * @param api
     * @param gameAlias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<CommentDetailBean>> getSingleCommentDetail(@Field("params[id]") String newsId,
                                                                 @Field("api") String api,
                                                                 @Field("params[game_alias]") String gameAlias,
                                                                 @Field("apiVersion") String apiVersion);

    /**
     * 获取评论的评论列表(楼主)
     *
     * @param newsId
     * @param api
     * @param number
     * @param gameAlias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<CommentsReplyBean>>> getSingleCommentReplyList(@Field("params[id]") String newsId,
                                                                          @Field("api") String api,
                                                                          @Field("params[last_replied_id]") String number,
                                                                          @Field("params[game_alias]") String gameAlias,
                                                                          @Field("apiVersion") String apiVersion);


    /**
     * 获取我发布的评论的详情
     *
     * @param commentId
     * @param api
     * @param gameAlias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<CommentDetailBean>> getMySingleCommentDetail(@Field("params[commentId]") String commentId,
                                                                 @Field("api") String api,
                                                                 @Field("apiVersion") String apiVersion,
                                                                 @Field("params[game_alias]") String gameAlias);

    /**
     * 获取我发布的评论的回复列表
     *
     * @param commentId
     * @param api
     * @param number
     * @param gameAlias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<CommentsReplyBean>>> getMySingleCommentReplyList(@Field("params[commentId]") String commentId,
                                                                          @Field("api") String api,
                                                                          @Field("apiVersion") String apiVersion,
                                                                          @Field("params[sort]") String number,
                                                                          @Field("params[game_alias]") String gameAlias);

    /**
     * @param topicId
     * @param api
     * @param sort
     * @param game_alias
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<CommentDetailBean>>> getCommentList(@Field("params[topic_id]") String topicId,
                                                              @Field("api") String api,
                                                              @Field("params[sort]") String sort,
                                                              @Field("params[game_alias]") String game_alias,
                                                              @Field("apiVersion") String apiVersion);

    /**
     * 获取辩题提交的数据
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<List<TestSubjectEntity>>> getTestSubject(@Field("api")String api,
                                                               @Field("apiVersion")String apiVersion);

    /**
     * 获取辩题提交返回的数据，看是否成功
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<PropBooleanBean>> checkIsPassTest(@Field("api")String api,
                                                        @Field("apiVersion")String apiVersion);

    /**
     * 请求是否贯通辩题
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> reportPassTest(@Field("api")String api,
                                                   @Field("apiVersion")String apiVersion);
    /**
     * 增减投票数
     *
     * @param topicId
     * @param api
     * @param voteId
     * @param gameAlias
     * @param voteOptionIds
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<FavoriteResultBean>> uploadVote(@Field("api") String api, @Field("params[topic_id]") String topicId, @Field("params[vote_id]") String voteId, @Field("params[game_alias]") String gameAlias, @Field("params[vote_option_ids]") String voteOptionIds);

    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanMsgBean>> checkReplyStatus(@Field("api") String api, @Field("apiVersion") String apiVersion,
                                                        @Field("params[game_alias]") String gameKey,
                                                        @Field("params[parent_id]") String questionId,
                                                        @Field("params[post_id]") String postId,
                                                        @Field("params[to_post_id]") String toPostId);

    /**
     * Deletes a comment by sending four positional String fields in this order: api, apiVersion,
     * the post id and the game alias. The parameter named questionId actually carries
     * params[post_id], the same key that checkReplyStatus fills from its postId argument. gameKey
     * is sent as params[game_alias]. The BooleanBean in the Result holds the server's answer on
     * whether the delete succeeded. Because every argument is a String, the compiler cannot catch
     * swapped ids, so callers must keep this argument order.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> deleteComment(@Field("api") String api,
                                                  @Field("apiVersion") String apiVersion,
                                                  @Field("params[post_id]") String questionId,
                                                  @Field("params[game_alias]") String gameKey);

    /**
     * 上报任务中心分享
     *
     * @param api
     * @return
     */
    @FormUrlEncoded
    @POST(".")
    Observable<Result<BooleanBean>> reportTaskCenterShare(@Field("api")String api,
                                                          @Field("params[game_alias]")String game_alias,
                                                          @Field("params[business]")String business,
                                                          @Field("params[id]")String id,
                                                          @Field("params[sub_business]")String sub_business);
}
