/*
 * Single access point for the news feature's server calls: each method prepares the arguments for
 * one request and returns the Rx Observable produced by a Retrofit-created service. Methods fix
 * the api method name and usually a version string, add the signature from AppStateUtil where
 * needed, and pass caller values through. Callers get the Observable back and decide how to
 * subscribe; the only state held is the one service instance.
 */
package com.pelrodex.news.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.pelrodex.advert.AdvertRequstParams;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RequestBodyUtil;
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
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.search.HotSearchBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum NewsNetModel {
    /**
     * The single enum constant gives one shared instance, created by the JVM when the enum class
     * is first initialised.
     */
    INSTANCE;

    /**
     * Built once when the enum is initialised, from whatever Retrofit ApiClient returns at that
     * moment; every method below goes through this one service.
     */
    NewsNetService netService = ApiClient.getInstance().getRetrofit().create(NewsNetService.class);

    public Observable<Result<SendCommentResult>> sendComment(Map<String, String> params) {
        // The caller's map is forwarded as the request parameters alongside the fixed api name and
        // version; sendCommentMsgBoard reuses this same service method with a different api name.
        return netService.sendComment("news.comment", "v2", params);
    }

    public Observable<Result<List<NewsTypeBean>>> getNewsList(String size, String index) {
        return netService.getNewsList("recommend.list", "v2", size, index);
    }

    public Observable<Result<List<NewsTypeBean>>> getNewsListCache(String size, String index) {
        // The cache variants call separate service methods with the same api name and version as
        // their non-cache counterparts, so the two differ only in how those service methods are
        // declared.
        return netService.getNewsListCache("recommend.list", "v2", size, index);
    }

    public Observable<Result<NewsDetailBean>> getNewsDetail(String id, String gameId) {
        // Each call that needs it fetches AppStateUtil.getSignature() afresh, so the value current
        // when the method runs is what gets sent.
        return netService.getNewsDetail(id, "1", "news.getbyid", AppStateUtil.getSignature(), "0", "v3");
    }

    public Observable<Result<List<CommentDetailBean>>> getNewsComment(String id, String type) {
        return netService.getNewsDetailCommentList(id, "news.gethotcomment", AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<List<RecommendNewsBean>>> getNewsRecommend(String id, String type) {
        return netService.getNewsRecommendList(id, "news.getabout", AppStateUtil.getSignature());
    }

    public Observable<Result<FavoriteResultBean>> addToFav(String id, String type) {
        // The two-argument form fixes the object type to "0"; the three-argument form lets the
        // caller choose it.
        return netService.addToFav("userfav.add", id, "0", AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<FavoriteResultBean>> addToFav(String id, String type, String object_type) {
        return netService.addToFav("userfav.add", id, object_type, AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<FavoriteResultBean>> deleteFav(String id, String type) {
        // Removal goes through the same addToFav service method, changing only the api name to
        // userfav.delete and the version string.
        return netService.addToFav("userfav.delete", id, "0", AppStateUtil.getSignature(), "v2");
    }

    public Observable<Result<FavoriteResultBean>> deleteFav(String id, String type, String object_type) {
        return netService.addToFav("userfav.delete", id, object_type, AppStateUtil.getSignature(), "v2");
    }

    public Observable<Result<List<BannerBean>>> getNewsBanner(String size, String index) {
        return netService.getNewsBanner("ad.list", "v2", size, index);
    }

    public Observable<Result<List<BannerBean>>> getNewsBannerCache(String size, String index) {
        return netService.getNewsBannerCache("ad.list", "v2", size, index);
    }

    public Observable<Result<PropBooleanBean>> checkIsPassTest() {
        return netService.checkIsPassTest("check.isassess", "v1");
    }

    public Observable<Result<List<TestSubjectEntity>>> getTestSubject() {
        return netService.getTestSubject("common.userassess", "v1");
    }

    public Observable<Result<BooleanBean>> reportPassTest() {
        return netService.reportPassTest("common.assessreport", "v1");
    }

    public Observable<Result<AllGamesBean>> getAllGameTabs(String type, boolean hasFollow) {
        // The boolean is sent as the string "1" or "0".
        return netService.getAllGameTabs("follow.getfollowedgames", type, hasFollow? "1":"0");
    }
    public Observable<Result<BooleanBean>> commitSelectedGames(String pids) {
        // pids is sent as one string; any joining of several ids is left to the caller.
        return netService.commitSelectedGames("follow.savefollowedgames", pids);
    }

    public Observable<Result<List<HotSearchBean>>> getHotSearchData(String userType) {
        return netService.getHotSearchData("search.getinfo", userType);
    }

    public Observable<Result<List<SearchFilterBean>>> searchFilter(String gameId) {
        return netService.searchFilter(AppStateUtil.getSignature(), "search.filters");
    }

    public Observable<Result<SearchResultBean>> search(Map<String, String> params) {
        // Unlike most methods, no api name or signature is added here; all parameters come from
        // the caller's map.
        return netService.search(params);
    }

    public Observable<Result<AlbumHeaderBean>> getAlbumDetailHeader(String serial_number, String game_id) {
        return netService.getAlbumDetailHeader("supersubject.info", "v2", serial_number, AppStateUtil.getSignature());
    }

    public Observable<Result<FavoriteResultBean>> doUpDownAction(String obj_id, String type, String user_id, String game_id) {
        // Arguments reach the service in a different order than this method declares them: type
        // and user_id come before obj_id.
        return netService.doUpDownAction("useraction.add", type, user_id, obj_id, AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<FavoriteResultBean>> cancelUpDownAction(String obj_id, String type, String user_id, String game_id, String action) {
        // The cancel call also sends game_id, which doUpDownAction does not.
        return netService.cancelUpDownAction("useraction.delete", type, user_id, game_id, obj_id, AppStateUtil.getSignature(), "v2");
    }

    public Observable<Result<List<CommentDetailBean>>> getCommentList(String obj_id, String page, String page_size) {
        return netService.getCommentList(obj_id, "news.getposts", page, AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<CommentDetailBean>> getMySingleCommentDetail(String comment_id, String obj_id) {
        return netService.getMySingleCommentDetail(comment_id, "comment.getcommentpost", "v2", AppStateUtil.getSignature());
    }

    public Observable<Result<List<CommentsReplyBean>>> getMySingleCommentReplyList(String comment_id, String page, String page_size) {
        return netService.getMySingleCommentReplyList(comment_id, "comment.getcommentlist", "v2", page, AppStateUtil.getSignature());
    }

    public Observable<Result<CommentDetailBean>> getSingleCommentDetail(String comment_id, String obj_id) {
        return netService.getSingleCommentDetail(comment_id, "news.getcommentdetail", AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<List<CommentsReplyBean>>> getSingleCommentReplyList(String comment_id, String page, String page_size) {
        return netService.getSingleCommentReplyList(comment_id, "news.getcommentreplylist", page, AppStateUtil.getSignature(), "v3");
    }

    public Observable<Result<NewsActionBean>> getNewsActions(String id) {
        // Neither a version string nor a signature is added for this call.
        return netService.getNewsAction(id, "news.getdynamic");
    }

    public Observable<Result<List<AlbumListBean>>> getAlbumList(String serial_number, String size, String page) {
        return netService.getAlbumList("supersubject.list", "v2", serial_number, size, AppStateUtil.getSignature());
    }

    public Observable<Result<FavoriteResultBean>> upLoadVote(String id, String option, String gameId, String option_id) {
        // Uses the same api name as commitNewsVote, but through a different service method and
        // with a different result type.
        return netService.uploadVote("news.vote", id, option, AppStateUtil.getSignature(), option_id);
    }

    public Observable<Result<UserBean>> userLogin(String userName, String password) {
        // Credentials are passed through as given, with no signature attached.
        return netService.userLogin("user.login", userName, password);
    }

    public Observable<Result<List<EnterConfigBean>>> getEnterConfig(String type) {
        return netService.getEnterConfig("enter.list", "v2", type);
    }

    public Observable<Result<BooleanMsgBean>> checkReplyStatus(String comment_id, String noId, String id, String postId) {
        return netService.checkReplyStatus("news.checkcommentexist", "v3", AppStateUtil.getSignature(), noId, id, postId);
    }

    public Observable<Result<SendCommentResult>> sendCommentMsgBoard(Map<String, String> params) {
        return netService.sendComment("messageboard.commentadd", "v2", params);
    }

    public Observable<Result<List<MainAlbumBean>>> getMainAlbums(String serial_number) {
        return netService.getMainAlbums("collection.list", "v2", AppStateUtil.getSignature());
    }

    public Observable<Result<UploadPicResultBean>> upLoadFile(ImageItem item, int total, int sort, String game) {
        // Builds a multipart field map; every value is wrapped by RequestBodyUtil.create, text
        // values from strings and the image from its file path.
        Map params = new HashMap<>();
        params.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        params.put("params[attachment_type]", RequestBodyUtil.create("12"));
        params.put("params[game]", RequestBodyUtil.create(game));
        params.put("params[sort]", RequestBodyUtil.create(String.valueOf(sort)));
        params.put("params[total]", RequestBodyUtil.create(String.valueOf(total)));
        // The key embeds quote characters so that, used as a multipart part name, the header reads
        // name="file"; filename="<item.name>", giving the server the image's file name.
        params.put("file\"; filename=\"" + item.name, RequestBodyUtil.create(new File(item.path)));
        return netService.upLoadFile(params);
    }

    public Observable<Result<BooleanBean>> deleteComment(String comment_id, String obj_id) {
        return netService.deleteComment("mypost.delete", "v2", comment_id, AppStateUtil.getSignature());
    }

    public Observable<Result<BooleanBean>> commitNewsVote(String id_str, String act, String obj_id, String option_id) {
        // Both vote methods target news.vote; this one returns a BooleanBean instead of a
        // FavoriteResultBean.
        return netService.commitNewsVote("news.vote", id_str, AppStateUtil.getSignature(), obj_id, option_id);
    }

    public Observable<Result<BooleanBean>> commitNewsRedDot(String title) {
        return netService.commitNewsRedDot("recommend.reddotclicked", title);
    }

    public Observable<Result<List<NewsCardBean>>> getNewsCardList(String game) {
        return netService.getNewsCardList("recommend.cardlist", game);
    }

    public Observable<Result<List<NewsCardBean>>> getNewsCardListCache(String game) {
        return netService.getNewsCardListCache("recommend.cardlist", game);
    }

    public Observable<Result<List<AdvertDetailBean>>> getNewsAdvert(int type, String channel_id, String game) {
        // The advert alias is resolved first from type, channel and game, then combined with game
        // into the request parameters, both through the AdvertRequstParams singleton.
        return netService.getNewsAdvert(AdvertRequstParams.mIntance().getNewsParams(AdvertRequstParams.mIntance().getAdvertNewsAlias(type, channel_id, game), game));
    }

    public Observable<Result<List<AdvertDetailBean>>> getNewsFlashBoxAdvert(String channel_id, String game) {
        // Same request path as getNewsAdvert, with the alias taken from the flash-box lookup
        // instead of the type-based one.
        return netService.getNewsAdvert(AdvertRequstParams.mIntance().getNewsParams(AdvertRequstParams.mIntance().getFlashBoxAlias(channel_id, game), game));
    }
}
