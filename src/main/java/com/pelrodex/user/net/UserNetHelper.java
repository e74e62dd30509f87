/*
 * Wraps the app's user-related backend calls behind one enum singleton that holds a single
 * Retrofit-generated IUserNetService proxy. Each public method forwards its arguments to that
 * proxy, in front of a fixed action name and, for many calls, a fixed tag such as "v1", "v2" or
 * "v3". The helper sends nothing itself: it returns the Flowable the service builds, and the
 * caller subscribes to it. Some methods add the current value of AppStateUtil.getSignature(), and
 * the two ImageItem uploads build their multipart map here before passing it on. Several methods
 * reuse one action name or one service method with different arguments or result types, so
 * changing one literal can affect a sibling call.
 */
package com.pelrodex.user.net;

import com.evvenix.net.Result;
import com.evvenix.net.ApiClient;
import com.pelrodex.activitys.activitytaskcenter.BeanGetTask;
import com.pelrodex.activitys.activitytaskcenter.BeanQiandao;
import com.pelrodex.activitys.activitytaskcenter.BeanQiandaoSub;
import com.pelrodex.activitys.activitytaskcenter.BeanTask;
import com.pelrodex.activitys.activitytaskcenter.BeanWelFareMeCoin;
import com.pelrodex.base.entity.DeviceIdBaseBean;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RequestBodyUtil;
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
import com.pelrodex.view.imagepicker.bean.ImageItem;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * An enum with the single constant INSTANCE, so the JVM creates exactly one helper and builds it
 * when the enum class is first initialized; callers reach every request through
 * UserNetHelper.INSTANCE.
 */
public enum UserNetHelper {
    INSTANCE;
    /**
     * Built once during enum initialization from ApiClient's Retrofit instance and shared by every
     * method below. If this chain throws, the first use of UserNetHelper fails with
     * ExceptionInInitializerError and later uses fail with NoClassDefFoundError, because Java does
     * not retry a failed class initialization.
     */
    IUserNetService mHomeNetService = ApiClient.getInstance().getRetrofit().create(IUserNetService.class);

    /**
     * 获取设备ID
     * @param clientId
     * @param deviceId
     * @param udid
     * @param androidId
     * @return
     */
    public Flowable<Result<DeviceIdBaseBean.DeviceIdBean>> getDeviceId(String clientId, String deviceId, String udid, String androidId) {
        // The four identifiers go out unchanged and in this order after the action name. All are
        // Strings, so the compiler would not catch two of them being swapped here or at a call
        // site.
        return mHomeNetService.getDeviceId("device.getdeviceid", clientId, deviceId, udid, androidId);
    }

    /**
     * 修改昵称
     * @param nickname
     * @return
     */
    public Flowable<Result<Boolean>> changeNickName(String nickname) {
        // Sent under a useritem action with no version tag. checkCanChangeNickName below uses a
        // related useritem action and the same Boolean result shape.
        return mHomeNetService.changeNickName("useritem.changenickname", nickname);
    }

    /**
     * 修改用户性别
     *
     * @param genderId
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> editUserSex(String genderId) {
        // Uses the same user.setuserinfo action and "v3" tag as editUserInfo, but through its own
        // service method that sends only the gender value.
        return mHomeNetService.editUserSex("user.setuserinfo", "v3", genderId);
    }

    /**
     * 上传头像
     * @param userAuth
     * @return
     */
    public Flowable<Result<UploadHeadBean>> uploadHeadPic(Map<String, RequestBody> userAuth) {
        // The caller builds the multipart map and it is passed on as is. Compare upLoadPicFile,
        // which builds its map inside this helper.
        return mHomeNetService.uploadHeadPic(userAuth);
    }

    /**
     * 设置个性签名
     * @param content
     * @return
     */
    public Flowable<Result<BooleanBean>> setUserSignature(String content) {
        return mHomeNetService.setUserSignature("user.setusersignature", content);
    }

    /**
     * 检查昵称是否可用
     * @param newNickname
     * @return
     */
    public Flowable<Result<Boolean>> checkCanChangeNickName(String newNickname) {
        // This check and checkUserNickName use different actions and result types: this one yields
        // a plain Boolean, the other a BooleanBean sent with "v1".
        return mHomeNetService.checkCanChangeNickName("useritem.useritemcheck", newNickname);
    }

    /**
     * 检查昵称是否可以使用
     * @param nickname
     * @return
     */
    public Flowable<Result<BooleanBean>> checkUserNickName(String nickname) {
        return mHomeNetService.checkUserNickName("user.checknicknameenable", "v1", nickname);
    }

    /**
     * 用户登出
     * @return
     */
    public Flowable<Result> userLogout() {
        // Typed as a raw Result, so subscribers get no typed payload.
        return mHomeNetService.userLogout("user.logout");
    }

    /**
     * 获取我的消息列表
     * @param page
     * @param timestamp
     * @param type
     * @return
     */
    public Flowable<Result<List<MyMessageBean>>> getMyMessageList(String page, String timestamp, String type) {
        // The getSignature() value is read fresh on each call, not cached. It is sent after the
        // "v2" tag and before page, timestamp and type, which go in that order as Strings.
        return mHomeNetService.getMyMessageList("messagegroup.mixed_list", "v2", AppStateUtil.getSignature(), page, timestamp, type);
    }
    /**
     * 获取我发布的列表
     * @return
     */
    public Flowable<Result<List<MyPostBean>>> getPostList(int p, String userId) {
        // p is the page index. getArticleList sends a different action through this same service
        // method, so both lists share one request shape and the MyPostBean result type.
        return mHomeNetService.getPostList("user.mypublish", AppStateUtil.getSignature(), p, userId);
    }

    /**
     * 获取我的评论
     * @param page
     * @param userId
     * @return
     */
    public Flowable<Result<List<MyCommentBean>>> getMyCommentList(int page,String userId) {
        // Unlike the neighbouring user lists, this call sends a "v2" tag and no getSignature()
        // value.
        return mHomeNetService.getMyCommentList("user.mypost", "v2", page, userId);
    }

    /**
     * 获取用户文章列表
     * @param page
     * @param userId
     * @return
     */
    public Flowable<Result<List<MyPostBean>>> getArticleList(int page,String userId) {
        // Reuses the service's getPostList. Only the action differs from the published-list call
        // above, so a change to that service method affects both lists.
        return mHomeNetService.getPostList("user.userarticle", AppStateUtil.getSignature(), page, userId);
    }

    /**
     * 获取收藏的社区列表
     * @param page
     * @param userId
     * @return
     */
    public Flowable<Result<List<MyCollectBean>>> getCollectList(int page,String userId) {
        // The page and user id are sent after the getSignature() value, in the same order as
        // getPostList.
        return mHomeNetService.getCollectList("user.userfavtopic", AppStateUtil.getSignature(), page, userId);
    }

    /**
     * 获取小秘书消息通知列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<MyCommentBean>>> getCommentRemindMsgList(String timeStamp) {
        // Here the timestamp comes before the getSignature() value, the reverse of the calls above
        // that pass the signature first.
        return mHomeNetService.getCommentRemindMsgList("notification.list", "v2", timeStamp, AppStateUtil.getSignature());
    }

    /**
     * 删除小秘书消息
     * @param notificationId
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> deleteCommentMessage(String notificationId) {
        // The notification id goes out unchanged under "v2". deleteLittleBabyMessage below uses a
        // different action, the "v1" tag and a Boolean result.
        return mHomeNetService.deleteCommentMessage("notification.truncate", "v2", notificationId);
    }

    /**
     * 删除小助手消息通知
     * @param noticeId
     * @return
     */
    public Flowable<Result<Boolean>> deleteLittleBabyMessage(String noticeId) {
        // Takes a single notice id string; nothing here splits or checks it.
        return mHomeNetService.deleteLittleBabyMessage("announcement.truncate", "v1", noticeId);
    }

    /**
     * 获取小助手消息通知列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<LittleBabyMsgBean>>> getLittleBabyMsgList(String timeStamp,String type,String announcementType) {
        // The timestamp, type and announcementType are forwarded in that order after the "v1" tag.
        return mHomeNetService.getLittleBabyMsgList("announcement.list", "v1", timeStamp, type, announcementType);
    }

    /**
     * 获取帐号绑定信息
     * @return
     */
    public Flowable<Result<List<AccountBelongBean>>> findAccountBelong() {
        return mHomeNetService.findAccountBelong("user.findaccountbelong");
    }

    /**
     * 检查帐户安全性
     * @return
     */
    public Flowable<Result<AccountSafeBean>> checkAccountSafe(String password1, String password2) {
        // Both password strings are sent as given. No comparison or trimming happens here; any
        // check is made from whatever the service returns in AccountSafeBean.
        return mHomeNetService.checkAccountSafe("user.checkaccountsafe", password1, password2);
    }

    /**
     * 获取投稿通知列表
     * @return
     */
    public Flowable<Result<List<SubmissionNoticeBean>>> getSubmissionNoticeList(String timeStamp) {
        // Sent with no version tag; the timestamp is forwarded unchanged.
        return mHomeNetService.getSubmissionNoticeList("submissionnotice.list", timeStamp);
    }

    /**
     * 获取注册验证码
     * @return
     */
    public Flowable<Result<VerCodeBean>> getVerificationCode(String mobile) {
        // Asks for a code for the mobile number under "v3", while register sends the number back
        // with a code under "v2". The two steps use different tags, so each literal must be kept
        // as it is.
        return mHomeNetService.getVerificationCode("user.getregistcode", "v3", mobile);
    }

    /**
     * 使用验证码注册
     * @return
     */
    public Flowable<Result<Boolean>> register(String mobile, String verifyCode) {
        // Mobile comes first, then the code. Both are Strings, so swapping them would compile
        // without complaint.
        return mHomeNetService.register("user.verifycode4regist", "v2", mobile, verifyCode);
    }

    /**
     * 验证码修改密码
     * @return
     */
    public Flowable<Result<Boolean>> resetPassword(String mobile, String verifyCode, String password) {
        // Sent with no version tag. Mobile, code and new password must stay in this order because
        // the compiler cannot tell the three Strings apart.
        return mHomeNetService.resetPassword("user.resetpswbycode", mobile, verifyCode, password);
    }

    /**
     * 验证码注册后填充信息
     * @param params
     * @return
     */
    public Flowable<Result<UserBean>> registerFillInfo(Map<String, String> params) {
        // The caller's map is forwarded as one argument after the action and "v2". A Map holds one
        // value per key, so a key can never be sent twice.
        return mHomeNetService.registerFillInfo("user.register", "v2", params);
    }

    /**
     * 手机密码登录
     * @param mobile
     * @param password
     * @return
     */
    public Flowable<Result<UserBean>> userLogin(String mobile, String password) {
        // Mobile and password are sent under user.login with no version tag. loginWithCode below
        // uses "v2" and a code instead of a password.
        return mHomeNetService.userLogin("user.login", mobile, password);
    }

    /**
     * 验证码登录
     * @param mobile
     * @param verifyCode
     * @return
     */
    public Flowable<Result<UserBean>> loginWithCode(String mobile, String verifyCode) {
        return mHomeNetService.loginWithCode("user.loginwithcode", "v2", mobile, verifyCode);
    }

    /**
     * 当前用户的信息
     * @return
     */
    public Flowable<Result<UserBean>> getMyUserInfo(String currentUserId) {
        // Calls the one-argument getUserInfo on the service, so only the action user.getuserinfo
        // goes out. getUserInfo below uses the overload that also sends a user id.
        return mHomeNetService.getUserInfo("user.getuserinfo");
    }

    /**
     * 根据userId返回指定用户信息
     * @param userId
     * @return
     */
    public Flowable<Result<UserBean>> getUserInfo(String userId) {
        // The same service method name as getMyUserInfo, but the overload that takes a user id,
        // under the action for other users.
        return mHomeNetService.getUserInfo("user.getotheruserinfo", userId);
    }

    /**
     * 编辑用户信息
     * @param nickname 昵称
     * @param sex 性別
     * @param birthday 生日
     * @param area 所在地区
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> editUserInfo(String nickname,String sex,String birthday,String area) {
        // The four profile fields are sent in nickname, sex, birthday, area order under
        // user.setuserinfo and "v3", the same action that editUserSex uses for the gender alone.
        return mHomeNetService.editUserInfo("user.setuserinfo", "v3", nickname, sex, birthday, area);
    }

    /**
     * 获取换绑手机验证码
     * @param mobile
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> getChangePhoneCode(String mobile) {
        // First step of changing the phone number: request a code under "v3". changePhone then
        // sends the rebind under "v2".
        return mHomeNetService.getChangePhoneCode("user.getrebindphonecode", "v3", mobile);
    }

    /**
     * 验证码修改手机号
     * @param mobile
     * @param code
     * @param verifyCode
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> changePhone(String mobile,String code,String verifyCode) {
        // Sends mobile, code and verifyCode in that order. Two of these hold codes, so matching
        // the order to the service's parameters matters more than their names.
        return mHomeNetService.changePhone("user.rebindphone", "v2", mobile, code, verifyCode);
    }

    /**
     * 获取反馈类型列表
     * @return
     */
    public Flowable<Result<List<FeedBackTypeBean>>> getFeedBackTypeList() {
        // Uses the same action as getFeedBackContent. The only difference is the second argument,
        // passed here as an empty string where getFeedBackContent passes a parent id.
        return mHomeNetService.getFeedBackTypeList("feedback.getquestionlist", "");
    }

    /**
     * 获取反馈问题内容
     * @param parentId
     * @return
     */
    public Flowable<Result<List<FeedBackContentBean>>> getFeedBackContent(String parentId) {
        // The parent id selects which question list the shared feedback.getquestionlist action
        // returns, parsed as FeedBackContentBean instead of FeedBackTypeBean.
        return mHomeNetService.getFeedBackContent("feedback.getquestionlist", parentId);
    }

    /**
     * 上传反馈图片
     * @param params
     * @return
     */
    public Flowable<Result<UploadPicResultBean>> uploadFeedBackImage(Map<String, RequestBody> params) {
        // Takes a caller-built map. uploadFeedBackImageTwo builds its own map from an ImageItem
        // and sends it through this same service method.
        return mHomeNetService.uploadFeedBackImage(params);
    }

    /**
     * 提交反馈
     * @param title
     * @param full_title
     * @param description
     * @param urls
     * @param api_version
     * @param channel
     * @param version
     * @param mobile
     * @param qq_number
     * @param email
     * @param game_ids
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> commitFeedBack(String title, String full_title, String description, String urls, String api_version, String channel, String version, String mobile, String qq_number, String email, String game_ids) {
        // All eleven fields are Strings, passed after the action and "v2" in exactly the parameter
        // order. Reordering either list would still compile, so the two must be kept in step by
        // hand.
        return mHomeNetService.commitFeedBack("feedback.adduserfeedback", "v2", title, full_title, description, urls, api_version, channel, version, mobile, qq_number, email, game_ids);
    }

    /**
     * 获取我的反馈列表
     *
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<MyFeedBackBean>>> getMyFeedBack(String timeStamp) {
        // Only the timestamp is sent; the call has no version tag.
        return mHomeNetService.getMyFeedBack("feedback.getuserfeedbacklist", timeStamp);
    }

    /**
     * 根据反馈ID显示聊天列表
     *
     * @param feedbackId
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<FeedBackChatBean>>> getChatListData(String feedbackId, String timeStamp) {
        // The feedback id comes before the timestamp; both are forwarded unchanged.
        return mHomeNetService.getChatListData("feedback.getuserfeedbackpost", feedbackId, timeStamp);
    }

    /**
     * 发送回复聊天信息
     *
     * @param id
     * @param content
     * @param times
     * @return
     */
    public Flowable<Result<Boolean>> sendChatMsg(String id, String content, String times) {
        // The id, content and times strings are sent in that order to add a post to the feedback
        // thread.
        return mHomeNetService.sendChatMsg("feedback.adduserfeedbackpost", id, content, times);
    }

    /**
     * 点赞文章和动态
     *
     * @param topic_id
     * @param action
     * @param user_id
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> topicZan(String topic_id, String action, String user_id, String extra) {
        // The topic id, action, user id and extra are sent in that order under "v3"; extra is
        // forwarded whatever its value.
        return mHomeNetService.topicZan("useraction.add", "v3", topic_id, action, user_id, extra);
    }

    /**
     * 任务中心的获取任务列表数据
     * @return
     */
    public Flowable<Result<List<TaskListBean>>> getTaskList() {
        // Takes no arguments. getTaskListNew further down uses a different action, task.list, adds
        // the getSignature() value and returns BeanTask items.
        return mHomeNetService.getTaskList("taskcenter.list");
    }

    /**
     * 把用户选择的游戏id传到服务器
     * @return
     */
    public Flowable<Result<Boolean>> saveChoiceGameList(String gameIds) {
        // The game ids travel as one string. Whatever format the caller builds, such as a joined
        // list, reaches the service unchanged.
        return mHomeNetService.saveChoiceGame("follow.savefollowedgames", gameIds);
    }

    /**
     * 获取可选游戏类别中的所有游戏
     * @return
     */
    public Flowable<Result<AllGamesBean>> getAllGameTabs() {
        // Uses the same action as getAttentionGameList but sends two "0" arguments instead of one
        // and parses the reply as AllGamesBean rather than AttentionGameBean. Which service method
        // is called decides the extra field.
        return mHomeNetService.getAllGameTabs("follow.getfollowedgames","0","0");
    }

    /**
     * 获取已选游戏类别中的所有游戏
     * @return
     */
    public Flowable<Result<AttentionGameBean>> getAttentionGameList() {
        return mHomeNetService.getAttentionGameList("follow.getfollowedgames", "0");
    }

    /**
     * 获取我参与的赛事列表
     * @param userId
     * @return
     */
    public Flowable<Result<List<MyGameBean>>> getMyJoinGameList(String userId) {
        // The user id is sent unchanged; the call has no version tag.
        return mHomeNetService.getMyJoinGameList("user.getuserjoingamelist", userId);
    }

    /**
     * 我的团队消息获取话题id
     * @param team_id
     * @return
     */
    public Flowable<Result<TopicIdBean>> getUserTopicId(String team_id) {
        // Sends the team id to get back the topic id used for that team's messages.
        return mHomeNetService.getUserTopicId("messageboard.gettopicid", team_id);
    }

    /**
     * 删除评论消息的留言
     * @param pid  动态评论id
     * @param gameId 游戏id
     * @return
     */
    public Flowable<Result<BooleanBean>> deleteComment(String pid, String gameId) {
        // The comment id goes before the game id, under "v2".
        return mHomeNetService.deleteComment("mypost.delete", "v2", pid,gameId);
    }

    /**
     * 提交举报
     * @param topicId
     * @return
     */
    public Flowable<Result<CommonSimpleResultBean>> sendReport(String topicId, String type, String jubao_id, String content, String image) {
        // The five report fields follow "v2" in topicId, type, jubao_id, content, image order.
        return mHomeNetService.sendReport("report.add", "v2", topicId, type, jubao_id, content, image);
    }

    /**
     * 获取签到数据列表
     *
     * @return
     */
    public Flowable<Result<BeanQiandao>> getQiandao() {
        // Prepending "" turns whatever getSignature returns into a String before the call. If it
        // returned a null reference, the text "null" would be sent.
        return mHomeNetService.getQiandao("signin.config", "" + AppStateUtil.getSignature());
    }

    /**
     * 提交签到答案
     *
     * @param param1
     * @param param2
     * @return
     */
    public Flowable<Result<BeanQiandaoSub>> submitQiandao(String param1, String param2) {
        // The same string conversion as getQiandao; param1 and param2 follow it in that order.
        return mHomeNetService.submitQiandao("signin.report", "" + AppStateUtil.getSignature(), param1, param2);
    }

    /**
     * 获取福利中心我要赚币里的币数
     *
     * @return
     */
    public Flowable<Result<BeanWelFareMeCoin>> getMeCoin() {
        // Shares the coins.info action with getCointCountByTag. The same request is parsed into
        // BeanWelFareMeCoin here and into CurrencyInfoBean there.
        return mHomeNetService.getMeCoin("coins.info");
    }

    /**
     * 获取任务列表接口
     *
     * @return
     */
    public Flowable<Result<List<BeanTask>>> getTaskListNew() {
        // Converts the getSignature() value to a String the same way as the check-in calls.
        return mHomeNetService.getTaskListNew("task.list", "" + AppStateUtil.getSignature());
    }

    /**
     * 获取视频任务的领币
     *
     * @param taskId
     * @return
     */
    public Flowable<Result<BeanGetTask>> getVideoTaskReward(String taskId) {
        // The task id follows the string-converted getSignature() value.
        return mHomeNetService.getVideoTaskReward("videoad.gainreward", "" + AppStateUtil.getSignature(), taskId);
    }

    /**
     * 获取任务中心首页币数和已转币数
     * @return
     */
    public Flowable<Result<CurrencyInfoBean>> getCointCountByTag() {
        // The same action as getMeCoin, with a different service method and result type.
        return mHomeNetService.getCointCountByTag("coins.info");
    }

    /**
     * 获取我的币记录
     * @param param1
     * @param param2
     * @param param3
     * @return
     */
    public Flowable<Result<List<CoinRecordItemBean>>> getMyCoinRecord(String param1, String param2, String param3) {
        // The three strings are forwarded in order after the action, with no version tag.
        return mHomeNetService.getMyCoinRecord("center.mycoinrecord", param1, param2, param3);
    }

    /**
     * 提交用户自定义的错误
     *
     * @param content  错误具体内容
     * @param version  版本
     * @param platform api版本
     * @param device   设备ID
     * @return
     */
    public Flowable<Result> sendDefineErrorReport(String content, String version, String platform, String device) {
        // Sends the four strings in content, version, platform, device order and returns a raw
        // Result with no typed payload.
        return mHomeNetService.sendDefineErrorReport("feedback.reportlogs", content, version, platform, device);
    }
    /**
     * 删除留言板消息通知
     * @param message_ids 消息通知id
     * @return
     */
    public Flowable<Result<Boolean>> deleteMsgBoardNotice(String message_ids) {
        // The ids go as one string; any separator is up to the caller.
        return mHomeNetService.deleteMsgBoardNotice("messageboard.truncate", message_ids);
    }

    /**
     * 重置密码验证码获取
     * @param phone 手机号
     * @return
     */
    public Flowable<Result<Boolean>> getFindPasswordCode(String phone) {
        // Shares the service method getCheckVerificationCode with getBindVerificationCode; only
        // the action name separates password recovery from phone binding.
        return mHomeNetService.getCheckVerificationCode("user.findmypsw", phone);
    }

    /**
     * 重置密码发送验证码
     * @param phone 手机号
     * @param code 验证码
     * @return
     */
    public Flowable<Result<Boolean>> sendFindPasswordCode(String phone, String code) {
        // Shares sendCheckVerificationCode with sendBindVerificationCode; the phone comes first,
        // then the code.
        return mHomeNetService.sendCheckVerificationCode("user.verifyfindpwdcode", phone, code);
    }

    /**
     * 手机绑定发送验证码
     * @param phone Yes 手机号
     * @return
     */
    public Flowable<Result<Boolean>> getBindVerificationCode(String phone) {
        // The same service method as getFindPasswordCode, under the binding action.
        return mHomeNetService.getCheckVerificationCode("user.getbindphonecode", phone);
    }

    /**
     * 手机绑定
     * @param phone 手机号
     * @param code 验证码
     * @return
     */
    public Flowable<Result<Boolean>> sendBindVerificationCode(String phone, String code) {
        // The same service method as sendFindPasswordCode; the action user.bindphone makes it the
        // binding step.
        return mHomeNetService.sendCheckVerificationCode("user.bindphone", phone, code);
    }

    /**
     * 获取登录验证码
     * @param phone 手机号
     * @return
     */
    public Flowable<Result<VerCodeBean>> getThirdVerificationCode(String phone) {
        // Requests a code under "v3". sendThirdVerificationCode below sends the number and code
        // back under "v2".
        return mHomeNetService.getThirdVerificationCode("user.applyverifycode4thirdpartinfo", "v3", phone);
    }

    /**
     * 登录验证码验证
     * @param phone 手机号
     * @param code 验证吗
     * @return
     */
    public Flowable<Result<Boolean>> sendThirdVerificationCode(String phone, String code) {
        // Phone before code, under "v2".
        return mHomeNetService.sendThirdVerificationCode("user.verifycode4thirdpartinfo", "v2", phone, code);
    }

    /**
     * 第三方登录验签和信息完善
     * @param userId 用户id
     * @param originType 第三方类型（wechat,weibo,qq）
     * @param originToken
     * @param phone 手机号
     * @param code 验证码
     * @return
     */
    public Flowable<Result<Boolean>> thirdRegisterBind(String userId, String originType, String originToken, String phone, String code) {
        // The user id, origin type and origin token come before the phone and code. All five are
        // Strings sent in that order.
        return mHomeNetService.thirdRegisterBind("user.registthirdpartinfo", "v2", userId, originType, originToken, phone, code);
    }

    /**
     * 第三方登录
     * @param userId 用户id
     * @param originType 第三方类型（wechat,weibo,qq）
     * @param originToken
     * @return
     */
    public Flowable<Result<UserBean>> thirdLogin(String userId, String originType, String originToken) {
        // Sends the same three third-party values as the first arguments of thirdRegisterBind and
        // parses the reply as a UserBean.
        return mHomeNetService.thirdLogin("user.loginwiththirdpartinfo", "v2", userId, originType, originToken);
    }

    /**
     * 第三方登录验签和信息完善
     * @param params
     * @return
     */
    public Flowable<Result<UserBean>> thirdRegisterFillInfo(Map<String, String> params) {
        // Like registerFillInfo, the caller's map goes out as one argument, here under "v3".
        return mHomeNetService.thirdRegisterFillInfo("user.regist4thirdpartinfo", "v3", params);
    }

    /**
     * 获取举报选项
     * @return
     */
    public Flowable<Result<ReportOptionBean>> getReportOption() {
        // Takes no input beyond the action and "v2".
        return mHomeNetService.getReportOption("report.filter", "v2");
    }

    /**
     * 删除情报交流的消息
     * @param message_ids
     * @return
     */
    public Flowable<Result<Boolean>> deleteTribeMsgNotice(String message_ids) {
        // The ids are forwarded as one string.
        return mHomeNetService.deleteTribeMsgNotice("tribenotice.truncate", message_ids);
    }

    /**
     * 情报交流通知消息列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<SubmissionNoticeBean>>> getTribeMsgList(String timeStamp) {
        // Only the timestamp follows the action and "v2".
        return mHomeNetService.getTribeMsgList("tribenotice.list", "v2", timeStamp);
    }

    /**
     * 取消小乱斗社区消息通知
     * @param message_ids
     * @return
     */
    public Flowable<Result<Boolean>> deleteBrawlStarMsgNotice(String message_ids) {
        // The ids are forwarded as one string, with no version tag.
        return mHomeNetService.deleteBrawlStarMsgNotice("brawlstarnotice.truncate", message_ids);
    }

    /**
     * 小乱斗社区通知消息列表
     * @param message_ids
     * @return
     */
    public Flowable<Result<List<SubmissionNoticeBean>>> getBrawlStarMsgList(String message_ids) {
        // The string named message_ids is sent as the only argument of the list request.
        return mHomeNetService.getBrawlStarMsgList("brawlstarnotice.list", message_ids);
    }

    /**
     * 圈子回复评论
     * @param action
     * @param topic_id
     * @param user_id
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> circleReplyComment(String topic_id, String action, String user_id, String parent_id, String root_id, String content) {
        // The six strings follow "v2" in topic_id, action, user_id, parent_id, root_id, content
        // order. newsReplyComment uses the same order under news.comment.
        return mHomeNetService.circleReplyComment("circle.commentadd", "v2", topic_id, action, user_id, parent_id, root_id, content);
    }

    /**
     * 新闻回复评论
     * @param action
     * @param topic_id
     * @param user_id
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> newsReplyComment(String topic_id, String action, String user_id, String parent_id, String root_id, String content) {
        // Identical in shape to circleReplyComment; only the action name differs.
        return mHomeNetService.newsReplyComment("news.comment", "v2", topic_id, action, user_id, parent_id, root_id, content);
    }

    /**
     * 检查后续评论状态
     * @param topic_id 话题ID
     * @param reply_to_uid 上一条评论的用户ID
     * @param parent_id 上一条评论的ID
     * @param top
     * @return
     */
    public Flowable<Result<BooleanMsgBean>> checkReplyStatus(String topic_id, String reply_to_uid, String parent_id, String top) {
        // The four values are sent under "v3" in topic_id, reply_to_uid, parent_id, top order.
        return mHomeNetService.checkReplyStatus("news.checkcommentexist", "v3", topic_id, reply_to_uid, parent_id, top);
    }

    /**
     * 内测考试
     */
    /**
     * 检查是否已通过测试
     * @return
     */
    public Flowable<Result<PropBooleanBean>> checkIsPassTest() {
        // All three test calls send only an action and "v1", so the server works out the user from
        // the request itself, not from arguments here.
        return mHomeNetService.checkIsPassTest("check.isassess", "v1");
    }

    /**
     * 获取测试题目
     * @return
     */
    public Flowable<Result<List<TestSubjectEntity>>> getTestSubject() {
        // Takes no arguments and returns the list of TestSubjectEntity items.
        return mHomeNetService.getTestSubject("common.userassess", "v1");
    }

    /**
     * 提交用户考试结果
     * @return
     */
    public Flowable<Result<BooleanBean>> reportPassTest() {
        // Reports a result without any answers or score in its arguments; only the action and "v1"
        // go out.
        return mHomeNetService.reportPassTest("common.assessreport", "v1");
    }

    /**
     * 检测是否通过验证码校验
     * @param phone
     * @param vCode
     * @return
     */
    public Flowable<Result<Boolean>> sendRebindVerificationCode(String phone, String vCode) {
        // Phone before code under "v3"; getRebindVerificationCode requests the code under "v2".
        return mHomeNetService.sendRebindVerificationCode("user.newbind", "v3", phone, vCode);
    }

    /**
     * 删除留言板评论
     * @param message_ids
     * @return
     */
    public Flowable<Result<BooleanBean>> deleteMsgBoardItem(String message_ids) {
        // The ids go as one string under the delete action.
        return mHomeNetService.deleteMsgBoardItem("messageboard.commentdelete", message_ids);
    }

    /**
     * 检查第三方登录状态
     * @param openid
     * @param originType
     * @param originToken
     * @return
     */
    public Flowable<Result<Boolean>> checkThirdLogin(String openid, String originType, String originToken) {
        // Sends the openid, origin type and origin token in that order under "v2".
        return mHomeNetService.checkThirdLogin("user.existthirdpartinfo4login", "v2", openid, originType, originToken);
    }

    /**
     * 重新绑定手机获取验证
     * @param mobile
     * @return
     */
    public Flowable<Result<Boolean>> getRebindVerificationCode(String mobile) {
        // Only the mobile follows the action and "v2".
        return mHomeNetService.getRebindVerificationCode("user.getbindcode", "v2", mobile);
    }

    /**
     * 获取用户的动态和文章数量
     * @param userId
     * @return
     */
    public Flowable<Result<NumBean>> getDynamicAndArticleNum(String userId) {
        // Sends the user id under "v1" and parses the counts into a NumBean.
        return mHomeNetService.getDynamicAndArticleNum("user.topiccount", "v1", userId);
    }

    /**
     * 获取我的收藏新闻列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<MyNewsBean>>> getCollectionNewsList(String timeStamp,String pageSize) {
        // The timestamp comes before the page size; both are Strings.
        return mHomeNetService.getCollectionNewsList("user.myfavtopic", "v2", timeStamp, pageSize);
    }

    /**
     * 获取我的收藏动态列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<DynamicBean>>> getCollectionDynamicList(String timeStamp,String pageSize) {
        // The same argument shape as getCollectionNewsList, under a different action and with
        // DynamicBean results.
        return mHomeNetService.getCollectionDynamicList("user.myfavdynamic", "v2", timeStamp, pageSize);
    }

    /**
     * 获取我的收藏比赛列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<MyMatchBean>> getCollectionMatchList(int timeStamp) {
        // Sends the fixed "lol" string twice before the int timestamp, so callers cannot choose a
        // different value for those two fields.
        return mHomeNetService.getCollectionMatchList("user.myfavtournamentmatch", "lol", "lol", timeStamp);
    }

    /**
     * 获取我发布的动态列表
     * @param sort 上一页最后一条的 id，"0" 为第一页
     * @param gameAlias
     * @param userId
     * @return
     */
    public Flowable<Result<DynamicListBean>> getMyDynamicList(String sort, String gameAlias, String userId) {
        // The sort, game alias and user id are sent in that order under "v2".
        return mHomeNetService.getMyDynamicList("dynamic.userdynamiclist", "v2", sort, gameAlias, userId);
    }

    /**
     * 取消拉黑
     * @param userId
     * @return
     */
    public Flowable<Result<BooleanBean>> cancelUserBlack(String userId) {
        // Sends only the user id, with no version tag.
        return mHomeNetService.cancelUserBlack("user.canceluserblack", userId);
    }

    /**
     * 获取全部游戏卡片
     * @return
     */
    public Flowable<Result<List<GameCardBean>>> getAllGameCard(String gameId) {
        // Sends the game id under user.gamebindcard and returns GameCardBean items.
        return mHomeNetService.getAllGameCard("user.gamebindcard", gameId);
    }
    /**
     * 取消关注
     * @param userId
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> cancelAttention(String userId) {
        // Cancelling sends "v2" while addAttention sends "v3"; the two tags are separate literals.
        return mHomeNetService.cancelAttention("user.canceluserattention", "v2", userId);
    }

    /**
     * 添加关注
     * @param userId
     * @return
     */
    public Flowable<Result<CommitSuccessBean>> addAttention(String userId) {
        return mHomeNetService.addAttention("user.setuserattention", "v3", userId);
    }

    /**
     * 根据玩家userID来拉黑某用户
     * @param userId
     * @param version
     * @return
     */
    public Flowable<Result<BooleanBean>> addlUserBlack(String userId, int version) {
        // The int version is passed through as given, after the user id.
        return mHomeNetService.addlUserBlack("user.setuserblack", userId, version);
    }

    /**
     * 获取我的关注的用户列表
     * @param userId
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<UserListBean>>> getAttentionList(String userId, int timeStamp) {
        // Paging here uses an int timestamp; getFansList has the same shape.
        return mHomeNetService.getAttentionList("user.getuserattentions", userId, timeStamp);
    }

    /**
     * 获取粉丝列表
     * @param userId
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<UserListBean>>> getFansList(String userId, int timeStamp) {
        return mHomeNetService.getFansList("user.getuserfans", userId, timeStamp);
    }

    /**
     * 获取黑名单列表
     * @param timeStamp
     * @return
     */
    public Flowable<Result<List<UserListBean>>> getBlackLists(int timeStamp) {
        // Only the int timestamp is sent, with no user id.
        return mHomeNetService.getBlackLists("user.getuserblacks", timeStamp);
    }

    /**
     * 用户注销获取验证码
     * @return
     */
    public Flowable<Result<BooleanBean>> getLogOffCode(String mobile) {
        // Requests the code for the mobile. logOff sends no code or number, only its action.
        return mHomeNetService.getLogOffCode("user.logoutcode", mobile);
    }

    /**
     * 用户注销
     * @return
     */
    public Flowable<Result<BooleanBean>> logOff() {
        return mHomeNetService.logOff("user.logoff");
    }

    /**
     * 删除投稿通知
     * @param ids
     * @return
     */
    public Flowable<Result<Boolean>> deleteSubmissionNotice(String ids) {
        // The ids go as one string.
        return mHomeNetService.deleteSubmissionNotice("submissionnotice.truncate", ids);
    }

    /**
     * 获取电竞留言板列表
     * @param page
     * @param pageSize
     * @return
     */
    public Flowable<Result<List<CommentDetailBean>>> getMsgBoardList(String page, String pageSize) {
        // Page and page size are sent as Strings in that order.
        return mHomeNetService.getMsgBoardList("messageboard.userlist", page, pageSize);
    }

    /**
     * 获取电竞留言板消息通知列表
     * @param page
     * @return
     */
    public Flowable<Result<List<SubmissionNoticeBean>>> getMsgBoardRemindList(String page) {
        // Only the page string follows the action.
        return mHomeNetService.getMsgBoardRemindList("messageboard.list", page);
    }


    /**
     * 上传图片
     *
     * @param item  图片
     * @param attachmentType 附件类型
     * @param i 图片总数
     * @param folderNameInt 序号
     * @return
     */
    public Flowable<Result<UploadPicResultBean>> upLoadPicFile(ImageItem item, String attachmentType, int i, int folderNameInt) {
        // Builds the multipart form here, one RequestBody per field. A HashMap keeps one value per
        // key and no set order; the keys below are all different.
        Map<String, okhttp3.RequestBody> params = new HashMap<String, okhttp3.RequestBody>();
        params.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        params.put("params[attachment_type]", RequestBodyUtil.create(attachmentType));
        // sort carries folderNameInt and total carries i. For example, i = 5 and folderNameInt = 2
        // give params[sort] = "2" and params[total] = "5".
        params.put("params[sort]", RequestBodyUtil.create(String.valueOf(folderNameInt)));
        params.put("params[total]", RequestBodyUtil.create(String.valueOf(i)));
        // The game field is fixed to "platform", so callers cannot set it.
        params.put("params[game]", RequestBodyUtil.create("platform"));
        // The key closes the part name early. For item.name "a.jpg" the key is file";
        // filename="a.jpg, which gives a file part named file that carries the picture's own name.
        // A null item.path makes new File throw NullPointerException, and a null item.name
        // produces the text "null".
        params.put("file\"; filename=\"" + item.name, RequestBodyUtil.create(new File(item.path)));
        // Goes through the service's upLoadPicFile, not uploadFeedBackImage, even though the
        // action field matches uploadFeedBackImageTwo.
        return mHomeNetService.upLoadPicFile(params);
    }
    /**
     * 上传反馈图片
     *
     * @param item  图片
     * @return
     */
    public Flowable<Result<UploadPicResultBean>> uploadFeedBackImageTwo(ImageItem item) {
        // A smaller form than upLoadPicFile: the action and attachment type only, with no sort,
        // total or game fields.
        Map<String, okhttp3.RequestBody> params = new HashMap<String, okhttp3.RequestBody>();
        params.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        params.put("params[attachment_type]", RequestBodyUtil.create("11"));
        // Uses the same file-part key trick as upLoadPicFile, so item.name becomes the uploaded
        // file name and item.path must not be null.
        params.put("file\"; filename=\"" + item.name, RequestBodyUtil.create(new File(item.path)));
        // Sent through the same service method as uploadFeedBackImage(Map), so both feedback
        // upload paths share one request.
        return mHomeNetService.uploadFeedBackImage(params);
    }

    /**
     * 新增电竞留言
     * @param map
     * @return
     */
    public Flowable<Result<BooleanBean>> sendMsgBoardItem(Map<String, String> map) {
        // The caller's map is sent as one argument after the action and "v2".
        return mHomeNetService.sendMsgBoardItem("messageboard.commentadd", "v2", map);
    }

    /********************* 我的发帖 ********************/
    /**
     * 获取我发布的文章列表
     *
     * @param i   当前页数
     * @param userId 用户id
     *
     * @return
     */
    public Flowable<Result<List<MyArticleBean>>> getMyArticleList(String userId, int i, String extra) {
        // The page number i and the user id go to the service along with the signature; the action
        // name selects the list.
        return mHomeNetService.getMyArticleList("user.mydeliveredtopic", AppStateUtil.getSignature(),i,userId);
    }

    /**
     * 获取lscs我的收藏卡组列表
     *
     * @param p   页码
     * @param pageSize 分页
     *
     * @return
     */
    public Flowable<Result<List<LSCSCollectionCardsListBean>>> getCollectionCards(String p, String pageSize) {
        // The fixed "lscs" string goes before the page and page size, so callers pass only those
        // two.
        return mHomeNetService.getCollectionCards("lscs.userfavdeck", "v1", "lscs",p,pageSize);
    }

    /**
     * 获取lscs我的收藏流派列表
     *
     * @param page   页码
     * @param pageSize 分页
     *
     * @return
     */
    public Flowable<Result<List<LSCSCollectionFactionListBean>>> getCollectionFactions(String page, String pageSize) {
        // The same shape as getCollectionCards, with the archetype action and
        // LSCSCollectionFactionListBean results.
        return mHomeNetService.getCollectionFactions("lscs.userfavarchetype", "v1", "lscs",page,pageSize);
    }

}
