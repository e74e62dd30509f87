/*
 * Declares, for Retrofit, the HTTP endpoints for login and registration, verification codes,
 * follows and blocks, message notices, feedback, collections, sign-in and tasks, reports, comments
 * and image uploads. Retrofit's create() turns the interface into a proxy. Each call packs its
 * arguments into a POST body, form-encoded for most methods and multipart for the three PartMap
 * uploads, and returns a cold Flowable. Subscribing to that Flowable sends the request and yields
 * the converted Result. Some methods add a static urlname header (user, upload or advert) or
 * cache:true, while the rest add none. The interface holds no state, and no method depends on
 * another having run, so sequencing such as fetching a code before submitting it is left to
 * callers.
 */
package com.pelrodex.user.net;

import com.evvenix.net.Result;
import com.pelrodex.activitys.activitytaskcenter.BeanGetTask;
import com.pelrodex.activitys.activitytaskcenter.BeanQiandao;
import com.pelrodex.activitys.activitytaskcenter.BeanQiandaoSub;
import com.pelrodex.activitys.activitytaskcenter.BeanTask;
import com.pelrodex.activitys.activitytaskcenter.BeanWelFareMeCoin;
import com.pelrodex.base.entity.DeviceIdBaseBean;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.router.entity.BooleanMsgBean;
import com.pelrodex.router.entity.PropBooleanBean;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.evaluation.entity.TestSubjectEntity;
import com.pelrodex.user.login.entity.VerCodeBean;
import com.pelrodex.user.mine.entity.AllGamesBean;
import com.pelrodex.user.mine.entity.AttentionGameBean;
import com.pelrodex.user.mine.entity.CommonSimpleResultBean;
import com.pelrodex.user.mine.entity.GameCardBean;
import com.pelrodex.user.mine.entity.LSCSCollectionCardsListBean;
import com.pelrodex.user.mine.entity.LSCSCollectionFactionListBean;
import com.pelrodex.user.mine.entity.LittleBabyMsgBean;
import com.pelrodex.user.mine.entity.MyArticleBean;
import com.pelrodex.user.mine.entity.MyCollectBean;
import com.pelrodex.user.mine.entity.MyCommentBean;
import com.pelrodex.user.mine.entity.MyGameBean;
import com.pelrodex.user.mine.entity.MyMatchBean;
import com.pelrodex.user.mine.entity.MyMessageBean;
import com.pelrodex.user.mine.entity.MyNewsBean;
import com.pelrodex.user.mine.entity.MyPostBean;
import com.pelrodex.user.mine.entity.NumBean;
import com.pelrodex.user.mine.entity.ReportOptionBean;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;
import com.pelrodex.user.mine.entity.TopicIdBean;
import com.pelrodex.user.mine.entity.UploadHeadBean;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.user.setting.entity.AccountBelongBean;
import com.pelrodex.user.setting.entity.AccountSafeBean;
import com.pelrodex.user.setting.entity.CommitSuccessBean;
import com.pelrodex.user.setting.entity.FeedBackChatBean;
import com.pelrodex.user.setting.entity.FeedBackContentBean;
import com.pelrodex.user.setting.entity.FeedBackTypeBean;
import com.pelrodex.user.setting.entity.MyFeedBackBean;
import com.pelrodex.user.task.entity.CoinRecordItemBean;
import com.pelrodex.user.task.entity.CurrencyInfoBean;
import com.pelrodex.user.task.entity.TaskListBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.DynamicListBean;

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
 * Every call posts to "." relative to the client's base URL. The server operation is chosen by the
 * "api" form field, and its arguments travel as form fields named params[key]. Field names are
 * form-encoded, so userLogin(a, "u", "p") sends a body like
 * api=a&params%5Bname%5D=u&params%5Bpwd%5D=p. A null String argument drops its field from the
 * body; it is not sent as an empty value.
 */
public interface IUserNetService {

    /**
     * Password login sends two params entries, name and pwd, and the phone argument fills
     * params[name]. The static header urlname:user is added to the request unchanged. As with
     * every method here, nothing goes on the wire until the returned Flowable is subscribed, and
     * each new subscription sends a fresh request.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<UserBean>> userLogin(@Field("api") String api, @Field("params[name]") String phone, @Field("params[pwd]") String psw);

    /**
     * Code-based login sends apiVersion as a top-level form field beside api, not inside params[],
     * so the body reads api=…&apiVersion=…&params%5Bphone%5D=…&params%5Bcode%5D=…, with fields in
     * parameter order.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<UserBean>> loginWithCode(@Field("api") String api,
                                        @Field("apiVersion") String apiVersion,
                                        @Field("params[phone]") String phone,
                                        @Field("params[code]") String code);

    /**
     * Takes only the phone number, and the payload is a bare Boolean rather than a bean, so the
     * answer arrives inside Result as true or false.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<Boolean>> getCheckVerificationCode(@Field("api") String api,
                                                  @Field("params[phone]") String phone);

    /**
     * Uses the same field layout as loginWithCode (api, apiVersion, phone, code), but the payload
     * is a Boolean instead of a UserBean, so this call returns no user data.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<Boolean>> register(@Field("api") String api,
                                  @Field("apiVersion") String apiVersion,
                                  @Field("params[phone]") String phone,
                                  @Field("params[code]") String code);


    /**
     * Sends phone and code together, the same four fields as register. The phone-only request is
     * getRebindVerificationCode below.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<Boolean>> sendRebindVerificationCode(@Field("api") String api,
                                                    @Field("apiVersion") String apiVersion,
                                                    @Field("params[phone]") String phone,
                                                    @Field("params[code]") String code);

    /**
     * Phone-only request with apiVersion. Its payload is a Boolean, whereas getVerificationCode
     * below sends the same three fields and parses a VerCodeBean.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<Boolean>> getRebindVerificationCode(@Field("api") String api,
                                              @Field("apiVersion") String apiVersion,
                                              @Field("params[phone]") String phone);

    /**
     * Has the same three fields as getRebindVerificationCode, but the payload is parsed into
     * VerCodeBean, so the two results need separate handling.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<VerCodeBean>> getVerificationCode(@Field("api") String api,
                                              @Field("apiVersion") String apiVersion,
                                              @Field("params[phone]") String phone);

    /**
     * Declared with a raw Result, so the payload type is left open and callers receive an untyped
     * Result. Only api is sent, so the body names no user.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result> userLogout(@Field("api") String api);

    /**
     * This overload sends only api, while the overload below adds params[touserid]. Java picks the
     * overload by argument count, so calling the two-argument form with a null touserid produces
     * the same body as this one.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<UserBean>> getUserInfo(@Field("api") String api);

    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<UserBean>> getUserInfo(@Field("api") String api, @Field("params[touserid]") String touserid);

    /**
     * addAttention and cancelAttention build identical bodies for the same arguments and both
     * return CommitSuccessBean. Only the api string a caller passes separates follow from
     * unfollow, and the types cannot catch a mismatch.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<CommitSuccessBean>> addAttention(@Field("api") String api,
                                                @Field("apiVersion") String apiVersion,
                                                @Field("params[touserid]") String toUserId);

    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<CommitSuccessBean>> cancelAttention(@Field("api") String api,
                                                   @Field("apiVersion") String apiVersion,
                                                   @Field("params[touserid]") String toUserId);

    /**
     * page is an int, so Retrofit always writes it as its decimal text; page 0 goes out as
     * params[page]=0 and is never omitted. Note the field name params[userid], with no underscore.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<List<UserListBean>>> getAttentionList(@Field("api") String api,
                                                     @Field("params[userid]") String userId,
                                                     @Field("params[page]") int page);

    /**
     * Has the same fields and result type as getAttentionList; the two differ only in the api
     * value passed.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<List<UserListBean>>> getFansList(@Field("api") String api,
                                                @Field("params[userid]") String userId,
                                                @Field("params[page]") int page);

    /**
     * Has no user id field, so the list is requested with api and page alone, and page is always
     * present as in getAttentionList.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<List<UserListBean>>> getBlackLists(@Field("api") String api,
                                                  @Field("params[page]") int page);

    /**
     * Sends the new signature as one form field. Retrofit form-encodes the value, so spaces,
     * ampersands or non-ASCII characters in the text cannot split the body into extra fields.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<BooleanBean>> setUserSignature(@Field("api") String api,
                                              @Field("params[signature]") String signature);

    /**
     * The target id goes under params[to_user_id], with underscores, unlike params[touserid] in
     * the follow calls. flag is an int, so it is always present in the body.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<BooleanBean>> addlUserBlack(@Field("api") String api,
                                           @Field("params[to_user_id]") String touserid,
                                           @Field("params[flag]") int flag);

    /**
     * Sends only the target id, with no flag field, so nothing here mirrors the flag given to
     * addlUserBlack.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<BooleanBean>> cancelUserBlack(@Field("api") String api,
                                             @Field("params[to_user_id]") String touserid);

    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> logOff(@Field("api") String api);

    /**
     * Phone-only request that sends no apiVersion, although the similar getChangePhoneCode does.
     */
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> getLogOffCode(@Field("api") String api,
                                           @Field("params[phone]") String phone);

    /**
     * Returns CommitSuccessBean, whereas the other code requests return Boolean or VerCodeBean, so
     * its result needs its own handling.
     */
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> getChangePhoneCode(@Field("api") String api,
                                           @Field("apiVersion") String apiVersion,
                                           @Field("params[phone]") String phone);

    /**
     * Carries no urlname header, unlike the account calls above. The whole log text travels as one
     * form field in a URL-encoded body, so the body grows by the log's percent-encoded size.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result> sendDefineErrorReport(@Field("api") String api,
                                                @Field("params[region]") String region,
                                                @Field("params[network]") String network,
                                                @Field("params[equipment]") String equipment,
                                                @Field("params[log]") String log);
    /************************ 我的消息 ***********************************************************/

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyMessageBean>>> getMyMessageList(@Field("api") String api,
                                                      @Field("apiVersion") String apiVersion,
                                                      @Field("params[game_alias]") String gameAlias,
                                                      @Field("params[installTime]") String installTime,
                                                      @Field("params[max_read_announcement_id]") String maxReadMsgId,
                                                      @Field("params[max_delete_announcement_id]") String maxDeleteMsgId);

    /**
     * Paged by params[last_id] rather than by a page number as in getAttentionList. The caller
     * supplies the cursor on every call, because the interface keeps none.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<SubmissionNoticeBean>>> getSubmissionNoticeList(@Field("api") String api,
                                                                    @Field("params[last_id]") String lastId);

    /**
     * The argument named lastId is written to params[max_id], not params[last_id]. The same
     * renaming applies to the other notice delete methods below.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> deleteSubmissionNotice(@Field("api") String api,
                                                @Field("params[max_id]") String lastId);

    /**
     * Uses the same cursor field as getSubmissionNoticeList plus apiVersion, and parses into the
     * same SubmissionNoticeBean list.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<SubmissionNoticeBean>>> getTribeMsgList(@Field("api") String api,
                                                            @Field("apiVersion") String apiVersion,
                                                            @Field("params[last_id]") String lastId);

    /**
     * Like deleteSubmissionNotice, sends the id as params[max_id] and sends no apiVersion.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> deleteTribeMsgNotice(@Field("api") String api,
                                              @Field("params[max_id]") String lastId);


    /**
     * Third list and delete pair with the SubmissionNoticeBean payload. For equal arguments its
     * body matches getSubmissionNoticeList exactly.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<SubmissionNoticeBean>>> getMsgBoardRemindList(@Field("api") String api,
                                                            @Field("params[last_id]") String lastId);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> deleteMsgBoardNotice(@Field("api") String api,
                                              @Field("params[max_id]") String lastId);

    /**
     * Fourth pair on the same pattern, and like getMsgBoardRemindList it sends no apiVersion.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<SubmissionNoticeBean>>> getBrawlStarMsgList(@Field("api") String api,
                                                                  @Field("params[last_id]") String lastId);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> deleteBrawlStarMsgNotice(@Field("api") String api,
                                              @Field("params[max_id]") String lastId);

    /**
     * lastId goes to params[last_id] and deleteMaxId to params[max_delete_id], a name that differs
     * from the params[max_id] used by the delete calls. installTime is the last field. All three
     * are Strings, so swapping their order at a call site compiles but sends each value under the
     * wrong name.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<LittleBabyMsgBean>>> getLittleBabyMsgList(@Field("api") String api,
                                                                @Field("apiVersion") String apiVersion,
                                                                @Field("params[last_id]") String lastId,
                                                                @Field("params[max_delete_id]") String deleteMaxId,
                                                              @Field("params[installTime]") String installTime);

    /**
     * Unlike the other notice deletes, this one also sends apiVersion.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> deleteLittleBabyMessage(@Field("api") String api,
                                              @Field("apiVersion") String apiVersion,
                                              @Field("params[max_id]") String lastId);

    /**
     * Returns MyCommentBean items, the same type as getMyCommentList, but pages by last_id instead
     * of an int page and also sends params[game_alias].
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyCommentBean>>> getCommentRemindMsgList(@Field("api") String api,
                                                             @Field("apiVersion") String apiVersion,
                                                             @Field("params[last_id]") String lastId,
                                                                @Field("params[game_alias]") String gameAlias);

    /**
     * The argument deleteId lands in params[max_id]. The payload is CommitSuccessBean rather than
     * the Boolean the other notice deletes return.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> deleteCommentMessage(@Field("api") String api,
                                              @Field("apiVersion") String apiVersion,
                                              @Field("params[max_id]") String deleteId);


    /**
     * Sends thirteen form fields, eleven of them under params[], all Strings in one long
     * positional list. Argument order at each call site therefore decides where values land; for
     * example, passing ip and network swapped compiles and sends each under the other's name.
     * Fields passed as null are absent from the body.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> commitFeedBack(@Field("api") String api,
                                                  @Field("apiVersion") String apiVersion,
                                                  @Field("params[attachment_id]") String attachmentId,
                                                  @Field("params[content]") String content,
                                                  @Field("params[script_log]") String scriptLog,
                                                  @Field("params[fq_id]") String fqId,
                                                  @Field("params[equipment]") String equipment,
                                                  @Field("params[fq_parent_id]") String parentId,
                                                  @Field("params[ip]") String ip,
                                                  @Field("params[network]") String network,
                                                  @Field("params[version_name]") String versionName,
                                                  @Field("params[qq]") String qq,
                                                  @Field("params[region]") String region);

    /**
     * Uses params[user_id] with an underscore, whereas the follow calls use params[touserid] and
     * the list calls use params[userid]. These names are fixed per method and share no constant.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<TopicIdBean>> getUserTopicId(@Field("api") String api,
                                            @Field("params[user_id]") String userId);

    /**
     * Sends only a type string; changeNickName below is the call that sends the nickname itself.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> checkCanChangeNickName(@Field("api") String api,
                                                @Field("params[type]") String type);

    /**
     * The two collection lists build identical bodies for equal arguments (api, apiVersion, sort,
     * game_alias). They differ only in result type: DynamicBean items here and MyNewsBean items
     * below.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<DynamicBean>>> getCollectionDynamicList(@Field("api") String api,
                                                            @Field("apiVersion") String apiVersion,
                                                            @Field("params[sort]") String sort,
                                                            @Field("params[game_alias]") String gameAlias);


    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyNewsBean>>> getCollectionNewsList(@Field("api") String api,
                                                        @Field("apiVersion") String apiVersion,
                                                        @Field("params[sort]") String sort,
                                                        @Field("params[game_alias]") String gameAlias );

    /**
     * Sends the name as params[nickname] without the urlname header. checkUserNickName uses
     * params[applyNickname] and does carry the header.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> changeNickName(@Field("api") String api,
                                        @Field("params[nickname]") String nickName);

    /**
     * Unlike the collection lists, this adds params[user_id] and returns a single DynamicListBean
     * wrapper rather than a List.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<DynamicListBean>> getMyDynamicList(@Field("api") String api,
                                                  @Field("apiVersion") String apiVersion,
                                                  @Field("params[sort]") String sort,
                                                  @Field("params[game_alias]") String gameAlias,
                                                  @Field("params[user_id]") String userId);

    /**
     * Fields go into the body in the order api, game_alias, page, user_id, following the
     * parameters. page is an int and is always sent.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyPostBean>>> getPostList(@Field("api") String api,
                                              @Field("params[game_alias]") String gameAlias,
                                              @Field("params[page]") int page,
                                              @Field("params[user_id]") String userId);

    /**
     * Here apiVersion and page come before game_alias, a different order from getPostList, so each
     * signature has to be matched on its own.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyCommentBean>>> getMyCommentList(@Field("api") String api,
                                                      @Field("apiVersion") String apiVersion,
                                                      @Field("params[page]") int page,
                                                      @Field("params[game_alias]") String gameAlias);

    /**
     * getMyArticleList and getCollectList below share getPostList's exact field layout and differ
     * only in the list element type.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyArticleBean>>> getMyArticleList(@Field("api") String api,
                                                      @Field("params[game_alias]") String gameAlias,
                                                      @Field("params[page]") int page,
                                                      @Field("params[user_id]") String userId);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyCollectBean>>> getCollectList(@Field("api") String api,
                                                    @Field("params[game_alias]") String gameAlias,
                                                    @Field("params[page]") int page,
                                                    @Field("params[user_id]") String userId);

    /**
     * Sends two separate game fields. The argument named params goes to params[game], and the
     * argument game goes to a top-level game field outside params[]. Returns one MyMatchBean, not
     * a list.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<MyMatchBean>> getCollectionMatchList(@Field("api") String api,
                                                    @Field("params[game]") String params,
                                                    @Field("game") String game,
                                                    @Field("params[page]") int page);

    /**
     * page and pageSize are Strings here, not ints, so a null page drops the field instead of
     * sending a number. getCollectionFactions below sends the same five fields.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<LSCSCollectionCardsListBean>>> getCollectionCards(@Field("api") String api,
                                                                      @Field("apiVersion") String apiVersion,
                                                                      @Field("params[game_alias]") String gameAlias,
                                                                      @Field("params[page]") String page,
                                                                      @Field("params[page_size]") String pageSize);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<LSCSCollectionFactionListBean>>> getCollectionFactions(@Field("api") String api,
                                                                           @Field("apiVersion") String apiVersion,
                                                                           @Field("params[game_alias]") String gameAlias,
                                                                           @Field("params[page]") String page,
                                                                           @Field("params[page_size]") String pageSize);

    /**
     * The type list and the content list below are both keyed by params[parent_id] and build
     * identical bodies. Only the api value and the element type tell them apart.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FeedBackTypeBean>>> getFeedBackTypeList(@Field("api") String api,
                                                            @Field("params[parent_id]") String parentId);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FeedBackContentBean>>> getFeedBackContent(@Field("api") String api,
                                                              @Field("params[parent_id]") String parentId);

    /**
     * The whole game order goes into a single String field, params[game_sort_list], so any joining
     * of several games into that string happens before the call.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> saveChoiceGame(@Field("api") String api,
                                                      @Field("params[game_sort_list]") String gameSortList);


    /**
     * params[type] is the only filter. The same field name is also sent by getAllGameTabs and
     * getAttentionGameList.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyGameBean>>> getMyJoinGameList(@Field("api") String api,
                                                    @Field("params[type]") String type);

    /**
     * Takes two String keys: feedbackId names the conversation and lastId is the cursor within it.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<FeedBackChatBean>>> getChatListData(@Field("api") String api,
                                                        @Field("params[feedback_id]") String feedbackId,
                                                        @Field("params[last_id]") String lastId);

    /**
     * attachmentId is sent as a plain text field. No file bytes travel with this form-encoded
     * call, unlike the multipart upload methods at the end.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<Boolean>> sendChatMsg(@Field("api") String api,
                                     @Field("params[attachment_id]") String attachmentId,
                                            @Field("params[content]") String content,
                                            @Field("params[feedback_id]") String feedbackId);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<MyFeedBackBean>>> getMyFeedBack(@Field("api") String api,
                                                            @Field("params[last_id]") String lastId);

    /**
     * This is the only method here carrying the static header cache:true. The header is sent as a
     * plain request header, and this interface itself caches nothing.
     */
    @FormUrlEncoded
    @Headers("cache:true")
    @POST(".")
    Flowable<Result<AllGamesBean>> getAllGameTabs(@Field("api") String api,
                                             @Field("params[type]") String type,
                                             @Field("params[first_start]") String firstStart);

    /**
     * Sends the same single params[type] field as getMyJoinGameList, but the payload is one
     * AttentionGameBean, not a list.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<AttentionGameBean>> getAttentionGameList(@Field("api") String api,
                                                    @Field("params[type]") String type);

    /**
     * Sends the owner's id and a sort string, and declares no page or cursor field.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<CommentDetailBean>>> getMsgBoardList(@Field("api") String api,
                                             @Field("params[user_id]") String userId,
                                             @Field("params[sort]") String sort);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> sendMsgBoardItem(@Field("api") String api,
                                              @Field("apiVersion") String apiVersion,
                                              @FieldMap Map<String, String> params);

    /**
     * Uses the camelCase field name params[commentId], unlike the snake_case names elsewhere.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> deleteMsgBoardItem(@Field("api") String api,
                                                @Field("params[commentId]") String commentId);

    /**
     * All four device values (cpu, imei_idfa, mac, operator) are top-level fields, not under
     * params[], and no apiVersion is sent. The result is the nested DeviceIdBaseBean.DeviceIdBean
     * type.
     */
    @FormUrlEncoded
    @POST(".")
    public Flowable<Result<DeviceIdBaseBean.DeviceIdBean>> getDeviceId(@Field("api") String api,
                                                                  @Field("cpu") String cpu,
                                                                  @Field("imei_idfa") String imeiIdfa,
                                                                  @Field("mac") String mac,
                                                                  @Field("operator") String operator);

    /**
     * Returns a single NumBean for the user named by params[user_id], rather than a list.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<NumBean>> getDynamicAndArticleNum(@Field("api") String api,
                                                 @Field("apiVersion") String apiVersion,
                                                             @Field("params[user_id]") String userId);

    /**
     * Sends only api with the user header and parses the payload as a list of AccountBelongBean.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<List<AccountBelongBean>>> findAccountBelong(@Field("api") String api);

    /**
     * Sends phone and code and returns an AccountSafeBean rather than a Boolean.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST(".")
    Flowable<Result<AccountSafeBean>> checkAccountSafe(@Field("api") String api,
                                                 @Field("params[phone]") String phone,
                                                 @Field("params[code]") String code);

    /**
     * apiVersion is top-level, and the candidate name travels under params[applyNickname].
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<BooleanBean>> checkUserNickName(@Field("api") String api,
                                                  @Field("apiVersion") String apiVersion,
                                                  @Field("params[applyNickname]") String applyNickname);

    /**
     * checkThirdLogin and thirdLogin below send the same five fields (api, apiVersion, openId,
     * thirdToken, thirdName). The first yields a Boolean and the second a UserBean.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<Boolean>> checkThirdLogin(@Field("api") String api,
                                         @Field("apiVersion") String apiVersion,
                                         @Field("params[openId]") String openId,
                                         @Field("params[thirdToken]") String thirdToken,
                                         @Field("params[thirdName]") String thirdName);

    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<UserBean>> thirdLogin(@Field("api") String api,
                                                 @Field("apiVersion") String apiVersion,
                                                 @Field("params[openId]") String openId,
                                                 @Field("params[thirdToken]") String thirdToken,
                                                 @Field("params[thirdName]") String thirdName);

    /**
     * Takes the registration details as a FieldMap under the same rules as sendMsgBoardItem. Keys
     * are written as given, including any params[...] wrapper, and a null map, key or value throws
     * IllegalArgumentException before anything is sent.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<UserBean>> registerFillInfo(@Field("api") String api,
                                                 @Field("apiVersion") String apiVersion,
                                                 @FieldMap Map<String, String> params);

    /**
     * Has the same shape and map rules as registerFillInfo; only the api value passed differs.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<UserBean>> thirdRegisterFillInfo(@Field("api") String api,
                                     @Field("apiVersion") String apiVersion,
                                     @FieldMap Map<String, String> params);

    /**
     * Sends seven String fields in the order api, apiVersion, phone, code, openId, thirdToken,
     * thirdName. Because all share one type, a swap at a call site compiles.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<Boolean>> thirdRegisterBind(@Field("api") String api,
                                                @Field("apiVersion") String apiVersion,
                                                @Field("params[phone]") String phone,
                                                @Field("params[code]") String code,
                                                @Field("params[openId]") String openid,
                                                @Field("params[thirdToken]") String thirdToken,
                                                @Field("params[thirdName]") String thirdName);

    /**
     * Sends the same four fields as register and sendRebindVerificationCode.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<Boolean>> sendThirdVerificationCode(@Field("api") String api,
                                                   @Field("apiVersion") String apiVersion,
                                                   @Field("params[phone]") String phone,
                                                   @Field("params[code]") String code);

    /**
     * Sends the same three fields as getVerificationCode and parses the same VerCodeBean payload.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<VerCodeBean>> getThirdVerificationCode(@Field("api") String api,
                                                      @Field("apiVersion") String apiVersion,
                                                      @Field("params[phone]") String phone);

    /**
     * Sends no apiVersion, unlike sendThirdVerificationCode, which otherwise sends the same phone
     * and code.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<Boolean>> sendCheckVerificationCode(@Field("api") String api,
                                                   @Field("params[phone]") String phone,
                                                   @Field("params[code]") String code);



    /**
     * The new password travels as params[newPsw] in the form body, percent-encoded but otherwise
     * exactly as passed.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<Boolean>> resetPassword(@Field("api") String api,
                                       @Field("params[phone]") String phone,
                                       @Field("params[code]") String code,
                                       @Field("params[newPsw]") String newPsw);



    /**
     * The password goes under params[password], not params[pwd] as in userLogin, and the call
     * returns CommitSuccessBean.
     */
    @FormUrlEncoded
    @Headers("urlname:user")
    @POST("." )
    Flowable<Result<CommitSuccessBean>> changePhone(@Field("api") String api,
                                       @Field("apiVersion") String apiVersion,
                                       @Field("params[phone]") String phone,
                                       @Field("params[code]") String code,
                                       @Field("params[password]") String password);

    /**
     * The argument type goes to params[target_type] and postId to params[target_id]. action is a
     * free String, so the value set is whatever callers pass.
     */
    @FormUrlEncoded
    @POST("." )
    Flowable<Result<CommitSuccessBean>> topicZan(@Field("api") String api,
                                       @Field("apiVersion") String apiVersion,
                                       @Field("params[target_type]") String type,
                                       @Field("params[target_id]") String postId,
                                       @Field("params[action]") String action,
                                       @Field("params[game_alias]") String game_alias);

    /**
     * Declares no page or cursor field and returns a GameCardBean list for the given user id.
     */
    @FormUrlEncoded
    @POST("." )
    Flowable<Result<List<GameCardBean>>> getAllGameCard(@Field("api") String api,
                                                   @Field("params[user_id]") String userId );

    //获取积分汇总API
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CurrencyInfoBean>> getCointCountByTag(@Field("api") String api);

    //签到
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BeanQiandao>> getQiandao(@Field("api") String api, @Field("params[game_alias]") String params);

    //提交签到
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BeanQiandaoSub>> submitQiandao(@Field("api") String api, @Field("params[game_alias]") String params , @Field("params[id]") String params1,
                                              @Field("params[type]") String params2);


    /**
     * Sends only api with the user header. getCointCountByTag above has the same shape but parses
     * into CurrencyInfoBean.
     */
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BeanWelFareMeCoin>> getMeCoin(@Field("api") String api);

    //任务列表
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<BeanTask>>> getTaskListNew(@Field("api") String api, @Field("params[game_alias]") String game_alias);

    /**
     * Sends only api, whereas getTaskListNew above also sends params[game_alias] and returns
     * BeanTask items instead of TaskListBean.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<TaskListBean>>> getTaskList(@Field("api") String api);

    //获取积分记录
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<CoinRecordItemBean>>> getMyCoinRecord(@Field("api") String api,
                                                          @Field("params[coin_type]") String coin_type,
                                                          @Field("params[last_id]") String last_id,
                                                          @Field("params[last_time]") String last_time);

    //广告奖励领取_专用
    @Headers("urlname:advert")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BeanGetTask>> getVideoTaskReward(@Field("api") String api,
                                                @Field("params[game_alias]") String game_alias,
                                                @Field("params[id]") String id);

    //分享上报
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> reportTaskCenterShare(@Field("api") String api,
                                                   @Field("params[game_alias]") String game_alias);

    //举报
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommonSimpleResultBean>> sendReport(@Field("api") String api,
                                                   @Field("apiVersion") String apiVersion,
                                                   @Field("params[game_alias]") String game_alias,
                                                   @Field("params[type]") String type,
                                                   @Field("params[target_id]") String target_id,
                                                   @Field("params[reason]") String reason,
                                                   @Field("params[remarks]") String remarks);

    /****************发评*********************/
    /**
     *  评论
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> circleReplyComment(@Field("api") String api,
                                                      @Field("apiVersion") String apiVersion,
                                                      @Field("params[content]") String content,
                                                      @Field("params[parent_id]") String parentId,
                                                      @Field("params[dynamic_id]") String dynamicId,
                                                      @Field("params[to_post_id]") String to_post_id,
                                                      @Field("params[to_user_id]") String to_user_id,
                                                      @Field("params[game_alias]") String game_alias);

    /**
     *  资讯评论
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> newsReplyComment(@Field("api") String api,
                                                      @Field("apiVersion") String apiVersion,
                                                      @Field("params[content]") String content,
                                                      @Field("params[parent_id]") String parentId,
                                                      @Field("params[to_post_id]") String to_post_id,
                                                      @Field("params[to_user_id]") String to_user_id,
                                                      @Field("params[topic_id]") String dynamicId,
                                                      @Field("params[game_alias]") String game_alias);

    /**
     * Takes four String ids in the order gameAlias, parentId, postId, toPostId and sends them as
     * game_alias, parent_id, post_id, to_post_id. circleReplyComment names its target dynamic_id,
     * while this call uses post_id.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanMsgBean>> checkReplyStatus(@Field("api") String api,
                                                @Field("apiVersion") String apiVersion,
                                                @Field("params[game_alias]") String gameAlias,
                                                @Field("params[parent_id]") String parentId,
                                                @Field("params[post_id]") String postId,
                                                @Field("params[to_post_id]") String toPostId);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> deleteComment(@Field("api") String api,
                                           @Field("apiVersion") String apiVersion,
                                           @Field("params[post_id]") String post_id,
                                           @Field("params[game_alias]") String gameAlias);

    /**
     * 举报原因列表
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<ReportOptionBean>> getReportOption(@Field("api") String api,
                                                  @Field("apiVersion") String apiVersion);

    /**
     * getTestSubject, reportPassTest and checkIsPassTest below all send only api and apiVersion,
     * so the result type alone separates their payloads.
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<TestSubjectEntity>>> getTestSubject(@Field("api") String api,
                                                        @Field("apiVersion") String apiVersion);

    /**
     *  选择题报告
     *
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanBean>> reportPassTest(@Field("api") String api,
                                            @Field("apiVersion") String apiVersion);

    /**
     *  检查是否通过答题
     *
     */
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<PropBooleanBean>> checkIsPassTest(@Field("api") String api,
                                            @Field("apiVersion") String apiVersion);

    /******* 更换头像 *******/
    @Headers("urlname:user")
    @Multipart
    @POST(".")
    Flowable<Result<UploadHeadBean>> uploadHeadPic(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart with no api parameter, so the body holds exactly the parts in the map and any
     * operation name has to be one of its entries. Each key becomes a part's form-data name, and
     * Retrofit adds Content-Transfer-Encoding: binary to each part. A null map, key or value
     * throws IllegalArgumentException.
     */
    @Headers("urlname:upload")
    @Multipart
    @POST(".")
    Flowable<Result<UploadPicResultBean>> uploadFeedBackImage(@PartMap Map<String, RequestBody> params);

    /**
     * Has the same upload header, parameters and result type as uploadFeedBackImage; the two
     * differ only in name.
     */
    @Headers("urlname:upload")
    @Multipart
    @POST(".")
    Flowable<Result<UploadPicResultBean>> upLoadPicFile(@PartMap Map<String, RequestBody> params);


    /**
     * Sends four profile fields in one call, and any that are null are absent from the body. For
     * example, editUserInfo(a, v, null, "Paris", null, null) sends just params[city] beside api
     * and apiVersion.
     */
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> editUserInfo(@Field("api") String api,
                                    @Field("apiVersion") String apiVersion,
                                    @Field("params[birth]") String birth,
                                    @Field("params[city]") String city,
                                    @Field("params[signature]") String signature,
                                    @Field("params[qq]") String qq);


    /**
     * Sex is sent on its own call as a String under params[sex], separate from the fields of
     * editUserInfo.
     */
    @Headers("urlname:user")
    @FormUrlEncoded
    @POST(".")
    Flowable<Result<CommitSuccessBean>> editUserSex(@Field("api") String api,
                                    @Field("apiVersion") String apiVersion,
                                    @Field("params[sex]") String sex);

}
