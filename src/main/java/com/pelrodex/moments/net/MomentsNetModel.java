/*
 * Wraps MomentsService for the moments screens through one Retrofit proxy, held by the enum and
 * created when INSTANCE is first used. Each public method fills in the fixed api name, the
 * apiVersion and any constant fields, then returns the service's Flowable without subscribing.
 * Nothing is sent until the caller subscribes. Many methods place AppStateUtil.getSignature() in
 * the params[game_alias] position of the service call. The upload methods build multipart part
 * maps here, while the comment, moment and tag-list calls take a ready field map from the caller.
 */
package com.pelrodex.moments.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RequestBodyUtil;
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
import com.pelrodex.view.imagepicker.bean.ImageItem;

import io.reactivex.Flowable;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 动态模块接口对外暴露
 */
public enum MomentsNetModel implements Serializable {
    /**
     * The single enum constant gives one instance per JVM, and enum deserialization returns this
     * same constant even though the type is Serializable.
     */
    INSTANCE;
    /**
     * Package-private, so other code in com.pelrodex.moments.net can reach the proxy directly.
     */
    MomentsService momentsService;

    MomentsNetModel() {
        // Runs once, when INSTANCE is initialized, so ApiClient's Retrofit must be ready before
        // MomentsNetModel is first touched; every method then shares this one proxy.
        momentsService = ApiClient.getInstance().getRetrofit().create(MomentsService.class);
    }

    /**
     * 点赞
     *
     * @param target_id   被点赞目标的id
     * @param target_type 业务模块
     * @param action      操作动作
     * @param game_alias  游戏缩写
     */
    public Flowable<Result<Boolean>> addUpAction(String target_id, String target_type,
                                            String action, String game_alias) {
        // The arguments are put into the service's field order: target_type, action, target_id,
        // then the signature value in params[game_alias] and apiVersion v3.
        return momentsService.addUpAction("useraction.add", target_type, action,
                target_id, AppStateUtil.getSignature(), "v3");
    }

    /**
     * 取消点赞
     *
     * @param target_id   被点赞目标的id
     * @param target_type 业务模块
     * @param action      操作动作
     * @param game_alias  游戏缩写
     */
    public Flowable<Result<Boolean>> cancelUpAction(String target_id, String target_type,
                                               String action, String game_alias) {
        // Same request shape as addUpAction, with the delete api name and apiVersion v2.
        return momentsService.cancelUpAction("useraction.delete", target_type, action,
                target_id, AppStateUtil.getSignature(), "v2");
    }

    /**
     * 关注
     *
     * @param to_user_id 被关注人id
     * @param game_alias 游戏缩写
     */
    public Flowable<Result<ResultSuccessBean>> toUserAttention(String to_user_id, String game_alias) {

        return momentsService.toUserAttention("user.setuserattention", to_user_id,
                AppStateUtil.getSignature(), "v3");
    }

    /**
     * 取消关注
     *
     * @param to_user_id 被关注人id
     * @param game_alias 游戏缩写
     */
    public Flowable<Result<ResultSuccessBean>> cancelUserAttention(String to_user_id,
                                                              String game_alias) {
        // Reuses the toUserAttention service method; only the api name and apiVersion v2 differ
        // from following.
        return momentsService.toUserAttention("user.canceluserattention", to_user_id,
                AppStateUtil.getSignature(), "v2");
    }

    /**
     * 收藏
     *
     * @param target_id  收藏目标id
     * @param game_alias 游戏缩写
     */
    public Flowable<Result<ResultSuccessBean>> collectTopic(String target_id, String game_alias) {
        // target_type is fixed at "4" here and in unCollectTopic, so these calls cover only that
        // one target type.
        return momentsService.collectTopic("userfav.add", target_id, "4",
                AppStateUtil.getSignature(), "v3");
    }

    /**
     * 取消收藏
     *
     * @param target_id  收藏目标id
     * @param game_alias 游戏缩写
     */
    public Flowable<Result<ResultSuccessBean>> unCollectTopic(String target_id, String game_alias) {
        // Matches collectTopic except for the delete api name and apiVersion v2.
        return momentsService.collectTopic("userfav.delete", target_id, "4",
                AppStateUtil.getSignature(), "v2");
    }

    /**
     * 动态点赞
     *
     * @param target_type 被点赞目标类型
     * @param target_id   被点赞目标的id
     * @param action      操作类型
     * @param game_alias  游戏缩写
     */
    public Flowable<Result<CommitSuccessBean>> topicZan(String target_type, String target_id,
                                                   String action, String game_alias) {
        // Sends the same api name as addUpAction but is decoded as Result<CommitSuccessBean>, the
        // type ZanSuccessConsumer accepts, rather than Result<Boolean>.
        return momentsService.topicZan("useraction.add", "v3", target_type, target_id, action,
                AppStateUtil.getSignature());
    }

    /**
     * 动态文件上传接口
     *
     * @param file 要上传的图片
     */
    public Flowable<Result<UploadPicResultBean>> upLoadPicFile(ImageItem file, String fileType, int
            total, int currentIndex, String gameAlias) {
        // Each map key becomes a multipart part name, following the same params[...] naming that
        // the form-encoded calls use.
        Map<String, RequestBody> body = new HashMap<>();
        body.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        body.put("params[attachment_type]", RequestBodyUtil.create(fileType));
        body.put("params[game]", RequestBodyUtil.create(gameAlias));
        body.put("params[sort]", RequestBodyUtil.create(String.valueOf(currentIndex)));
        body.put("params[total]", RequestBodyUtil.create(String.valueOf(total)));
        // Retrofit writes a part-map header as form-data; name="<key>", so this key closes the
        // name and adds a filename. For file.name "a.jpg" the header reads name="file";
        // filename="a.jpg".
        body.put("file\"; filename=\"" + file.name
                , RequestBodyUtil.create(new File(file.path)));
        return momentsService.upLoadPicFile(body);
    }

    /**
     * 动态视频上传
     */
    public Flowable<Result<UploadVideoResultBean>> upLoadVideoFile(String path, String gameTag) {
        Map<String, RequestBody> body = new HashMap<>();
        body.put("api", RequestBodyUtil.create("file.uploadvideo"));
        body.put("params[game]", RequestBodyUtil.create(gameTag));
        // The same key trick as in upLoadPicFile names the part with the current time in
        // milliseconds followed by ".mp4", in place of the file's own name.
        body.put("file\"; filename=\"" + System.currentTimeMillis() + ".mp4"
                , RequestBodyUtil.create(new File(path)));
        return momentsService.upLoadVideoFile(body);
    }

    /**
     * 发评论
     */
    public Flowable<Result<SendCommentResult>> sendComment(Map<String, String> body) {
        // The caller's map supplies every params field; this method adds only api and apiVersion
        // v2.
        return momentsService.sendComment("circle.commentadd", body, "v2");
    }

    /**
     * 发表动态
     */
    public Flowable<Result<BooleanBean>> sendMoment(Map<String, String> body) {
        // As with sendComment, the map holds all params fields; the api is circle.add with
        // apiVersion v2.
        return momentsService.sendMoment("circle.add", "v2", body);
    }

    /**
     * 获取视频列表
     */
    public Flowable<Result<VideoListBean>> getVideoList(String lastDid, String game_tag_id,
                                                   String game_alias, String timeline, String user_id) {
        // The service declares its fields as api, game_alias, game_tag_id, id, timeline, user_id,
        // and these arguments fill them in that order.
        return momentsService.getVideoList("user.videolist", AppStateUtil.getSignature(),
                game_tag_id, game_alias, timeline, user_id);
    }

    /**
     * 获取动态详情页信息
     */
    public Flowable<Result<TopicDetailInfoBean>> getDetailInfo(String topicId, String
            game_alias) {
        // The topic id comes first because the service declares params[id] before apiVersion,
        // game_alias and api.
        return momentsService.getDetailInfo(topicId, "v2", AppStateUtil.getSignature(),
                "circle.info");
    }

    /**
     * 获取动态详情页评论列表
     */
    public Flowable<Result<List<CommentDetailBean>>> getDetailComment(Map<String, String>
                                                                         giveMap, String sort) {
        // The giveMap entries are merged with params[sort], api and apiVersion v2 into one form
        // body.
        return momentsService.getDetailComment("dynamic.getcommentslist", giveMap, sort, "v2");
    }

    /**
     * 删除动态评论
     */
    public Flowable<Result<BooleanBean>> deleteComment(String postId, String game_alias) {
        return momentsService.deleteComment("mypost.delete", "v2", postId,
                AppStateUtil.getSignature());
    }

    /**
     * 删除动态
     */
    public Flowable<Result<BooleanBean>> deleteTopic(String dynamicId, String game_alias) {
        return momentsService.deleteTopic("dynamic.delete", "v2", dynamicId,
                AppStateUtil.getSignature());
    }

    /**
     * 获取最新动态部分动态列表数据
     */
    public Flowable<Result<List<DynamicBean>>> getNewestDynamicList(String game_alias, String
            lastDynamicId, String tagsFilter) {
        // Page size is fixed at 20 here and in getRecommendDynamicList; the list position is
        // passed only as lastDynamicId.
        int pageSize = 20;
        return momentsService.getNewestDynamicList("circle.getcurrentlist", "v2",
                AppStateUtil.getSignature(), lastDynamicId, pageSize, tagsFilter);
    }

    /**
     * 获取推荐动态 --- 部分动态列表数据
     */
    public Flowable<Result<List<DynamicBean>>> getRecommendDynamicList(String game_alias, String
            lastDynamicId, String tagsFilter) {
        int pageSize = 20;
        return momentsService.getRecommendDynamicList("circle.getrecommendlist", "v2",
                AppStateUtil.getSignature(), lastDynamicId, pageSize, tagsFilter);
    }

    /**
     * 取得推荐动态 --- 置顶数据
     */
    public Flowable<Result<List<DynamicTopBean>>> getRecommenTopic() {
        // The pinned list sends its page size as the string "20", where the two list calls above
        // send an int.
        return momentsService.getRecommenTopic("circle.gettoplist", AppStateUtil.getSignature(), "20");
    }

    /**
     * 结盟列表，pageSize不大于0时取20
     */
    public Flowable<Result<List<TribeListBean>>> getMyTribeList(String page, int pageSize, String gameAlias) {
        // For example, a pageSize of 0 or -5 sends "20" and a pageSize of 15 sends "15"; page is
        // passed through unchanged.
        int pageSizes = 20;
        if (pageSize > 0) {
            pageSizes = pageSize;
        }
        return momentsService.getMyTribeList("blzz.mytribes", page, String.valueOf(pageSizes),
                AppStateUtil.getSignature());
    }

    /**
     * 获取游戏列表
     */
    public Flowable<Result<GameSelectDetailBean>> getGameSelect() {
        // Takes no input and sends only the api name.
        return momentsService.getGameSelect("circle.gamelist");
    }

    /**
     * 推荐标签
     */
    public Flowable<Result<List<LabelDetailBean>>> getLabelData(String gameTagId, String
            gameAlias) {
        return momentsService.getLabelData("circle.gethotdynamictopic", gameTagId,
                AppStateUtil.getSignature(), "v2");
    }

    /**
     * 登录
     */
    public Flowable<Result<UserBean>> userLogin(String name, String pwd) {
        // The name and password go as ordinary form fields params[name] and params[pwd], and the
        // service adds the urlname:user header.
        return momentsService.userLogin("user.login", name, pwd);
    }

    /**
     * 屏蔽结盟动态
     */
    public Flowable<Result<BooleanBean>> shieldBLCTTopic(String id, String tribeId, String gameAlias) {
        // Passes the caller's gameAlias straight into params[game_alias] and sends no apiVersion
        // field.
        return momentsService.shieldBLCTTopic("blzz.shieldtribecircle", id, tribeId, gameAlias);
    }

    /**
     * 获取标签游戏数据
     */
    public Flowable<Result<CircleTagDetailBean>> getTagDetail(String id, String game_alias) {
        // Sends the signature value in params[game_alias] and no apiVersion field.
        return momentsService.getTagDetail("circle.getdynamictopicbyid", id, AppStateUtil.getSignature());
    }

    public Flowable<Result<List<DynamicBean>>> getTagNewestDynamicList(Map<String, String> map) {
        // Both tag lists share getTagDynamicList and differ only in the api name; the map holds
        // all params fields, and apiVersion is v1.
        return momentsService.getTagDynamicList("circle.getcurrentdynamictopicbyid", map, "v1");
    }

    public Flowable<Result<List<DynamicBean>>> getTagRecommendDynamicList(Map<String, String> map) {
        return momentsService.getTagDynamicList("circle.gethotdynamictopicbyid", map, "v1");
    }

    /**
     * 获取自走棋战术盘推荐信息
     */
    public Flowable<Result<List<MomentsChessRecomondCastBean>>> getPiecePlanList(String game_alias, String
            listSize, String page) {
        // Every params field except list_size and page is fixed: game_alias is "lolchess", version
        // is "1" and is_recommend is "0".
        return momentsService.getPiecePlanList("autochess.pieceplanlist", "v2", "lolchess", listSize, page, "1", "0");
    }

}
