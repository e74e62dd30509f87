/*
 * Shows one topic in detail: the author header, text, media, linked piece plan and labels, and a
 * comment list with filter and sort controls, plus like, follow, favourite, report, delete, share
 * and comment input. onCreate gets the two view models, builds the list with its header and
 * footer, reads the topic id and alias, attaches LiveData observers and then requests the detail
 * and the first comment page. Network results come back through LiveData, and the observers write
 * them into the header views, the comment adapter and the status views. Clicks either call
 * view-model methods or set LiveData values, so those same observers update the screen. Comment
 * deletion goes through EventBus in two passes, and isCollected, isUp, targetUserId and
 * shareContent carry state between the observers and the click handlers.
 */
package com.pelrodex.moments.detail.view;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;
import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvenix.net.exception.PageStatus;
import com.evvenix.next.view.IconUrlLoader;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.ShareHelper2;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.ImageRatioUtils;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ScreenshotHelper;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.common.listener.EventListener;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.TopicDetailInfoBean;
import com.pelrodex.moments.detail.viewmodel.TopicCommentViewModel;
import com.pelrodex.moments.detail.viewmodel.TopicDetailViewModel;
import com.pelrodex.moments.label.entity.LabelDetailBean;
import com.pelrodex.moments.main.activity.CircleMainActivity;
import com.pelrodex.moments.send.adapter.MonmentHeroDyDetailFitAdapter;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.comment.CommentAdapter;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.pelrodex.view.imagepicker.view.GridSpacingItemDecoration;
import com.pelrodex.view.imagepicker.util.DensityUtils;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.ScrollerGridLayoutManager;
import com.pelrodex.view.recyclerview.StatusHeaderRecyclerView;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情页：展示动态内容、图片/视频、评论列表，并处理点赞、收藏、关注、分享等操作。
 */
public class TopicDetaiActivity extends BaseActivity implements EventListener {
    /**
     * Comes from the "topic_id" extra or the URI "id" parameter, and is sent together with
     * gameAlias in every detail, comment, like and favourite request.
     */
    String topicId;
    private StatusHeaderRecyclerView detailList;
    private View emptyView;
    private View attentionBgView;
    String gameAlias;

    TopicDetailViewModel detailViewModel;
    TopicCommentViewModel commentViewModel;
    private CommentAdapter commentAdapter;
    /**
     * The author's user id as a string, set when the detail arrives. attentionUser and the 1003
     * login result pass it to the follow and unfollow calls.
     */
    private String targetUserId;
    private FrameLayout screenshotContainer;
    private TextView allCommentView;
    /**
     * Read from the "type_detail" extra. When true, the detail observer scrolls the list down to
     * the comment filter row once the header is bound.
     */
    private boolean typeDetail;
    /**
     * Favourite state. It starts from is_fav == 1 and is flipped when a collect request completes,
     * and it decides between deleteFva and addToFva and which icon the favourite menu entry shows.
     */
    private boolean isCollected;
    /**
     * Like state that onBackPressed hands to the caller as "action_data". It is seeded from is_up
     * and toggled by upAction.
     */
    private boolean isUp;
    /** 评论发送进度对话框 */
    private LoadingDialog loadingDialog;
    /** 评论输入面板 */
    CommentInputView inputPanel;
    /** 输入面板的根容器，面板打开时在此处添加/移除面板视图 */
    FrameLayout inputEditRoot;
    private ShareHelper2 shareDialog;
    ShareContent shareContent;
    private FrameLayout contentImgsLayout;
    private AppCompatImageView levelImage;
    private AppCompatTextView castNameText;
    private RecyclerView heroRecyclerView;
    private LinearLayout fetterLayout;
    /**
     * The favourite entry of the most recently built menu list, kept so the collect observer can
     * change its icon while shareDialog exists.
     */
    private PlatformDetailBean collectPlatform;
    private RelativeLayout chessShareLayout;
    /**
     * Set only when the detail carries piece plan info; when it does not, the value from an
     * earlier detail stays.
     */
    String piecePlanId;
    private LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private LoadStatusView footerStatusView;
    /**
     * Created lazily by the first delayed media task and then shared by every GifPlayList built
     * after it.
     */
    private Handler handler;
    /**
     * Replaced by every delayed media task in bindResources. onPause and onResume pause and resume
     * its current item only when it is non-null.
     */
    private GifPlayController gifPlayer;
    /**
     * Read from the "show_keyboard" extra. When true, the detail observer opens the input panel
     * after binding the page.
     */
    private boolean showKeyboardOnStart;
    /**
     * Inflated once by getScreenshotView and reused for every screenshot preview.
     */
    private View screenshotView;
    private ScreenshotHelper screenshotHelper;
    private ShareHelper2 screenshotShareDialog;
    private ImageView userAvatarView;
    private ImageView avatarFrameView;
    private ImageView vipBgView;
    private ImageView vFlagView;
    private TextView userNameText;
    private TextView gameNameText;
    private TextView timeText;
    private TextView contentText;
    private TextView attentionText;
    private TextView detailInputText;
    private TextView bottomUpCountText;
    private TextView bottomMsgCountText;
    private TextView ownerCommentText;
    private TextView justLastText;
    private RecyclerView tagRecyclerView;

    /**
     * Has to run after initViews and initHeaderView, because every observer writes into views
     * those methods look up. LiveData hands its latest value to a new observer, so the filter
     * defaults set in initHeaderView reach the filter observers here.
     */
    private void observeViewModels() {
        // Each page-level status maps to exactly one state of the full-screen statusView. COMPLETE
        // removes the overlay so the list shows through.
        detailViewModel.statusLiveData.observe(this, status -> {
            switch (status) {
                case COMPLETE:
                    statusView.removeStateViews();
                    break;
                case API_ERROR:
                    statusView.showFailedDefault();
                    break;
                case NO_NET:
                    statusView.showNoNet();
                    break;
                case LOADING:
                    statusView.showLoading();
                    break;
                case NO_DATA:
                    statusView.showEmpty();
                    break;
            }
        });

        detailViewModel.mCommentStatusLiveData.observe(this, status -> {
            // The footer height is reset to 200dp on every status change, before its state is
            // switched.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getDimensionPixels(R.dimen.dp_200));
            footerStatusView.setLayoutParams(params);
            switch (status) {
                case COMPLETE:
                    // Pull-to-refresh is turned off in initViews and is turned on here once a
                    // comment page has completed.
                    refreshLayout.setEnableRefresh(true);
                    footerStatusView.setVisibility(View.GONE);
                    footerStatusView.removeStateViews();
                    break;
                case API_ERROR:
                case NO_NET:
                case NO_DATA:
                    // A failed, offline or empty comment load all show the same empty-state
                    // footer, using the hint and icon set in initHeaderView.
                    footerStatusView.setVisibility(View.VISIBLE);
                    footerStatusView.showEmpty();
                    break;
                case LOADING:
                    footerStatusView.setVisibility(View.VISIBLE);
                    footerStatusView.showLoading();
                    break;
                default:
                    break;
            }
        });

        detailViewModel.mMoreStatusLiveData.observe(this, status -> {
            // Every load-more status first ends the load-more animation, and then any status other
            // than COMPLETE marks the list as having no more data.
            refreshLayout.finishLoadMore();
            switch (status) {
                case COMPLETE:
                    refreshLayout.finishLoadMore();
                    break;
                case API_ERROR:
                case NO_NET:
                case LOADING:
                case NO_DATA:
                    refreshLayout.setNoMoreData(true);
                    break;
                default:
                    break;
            }
        });
        detailViewModel.mDetailInfoLiveData.observe(this, topicInfoBean -> {
            // The tag badge is shown and loaded only when the detail has a non-empty "amazing"
            // image URL; otherwise it is hidden.
            ImageView ivTag = headerView.findViewById(R.id.ivTag);
            String amazing = topicInfoBean.getAmazing();
            if (TextUtils.isEmpty(amazing)) {
                ivTag.setVisibility(View.GONE);
            } else {
                ivTag.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().load(ivTag, amazing, 0, R.drawable.trans_bg);
            }

            com.bumptech.glide.Glide.with(TopicDetaiActivity.this)
                    .load(topicInfoBean.getAvatar_url())
                    .apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg))
                    .into(userAvatarView);

            VipBadgeHelper.bindVipIcon(topicInfoBean.getCertification_title(), vFlagView);
            userNameText.setText(topicInfoBean.getUser_name());
            IconUrlLoader.getInstance().loadIcon(topicInfoBean.getUserLogoFrameId(), avatarFrameView);
            // An is_vip of exactly 1 gives the gold name colour and the VIP background. Any other
            // value gives dark text and hides the background.
            if (topicInfoBean.getIs_vip() == 1) {
                userNameText.setTextColor(Color.parseColor("#FBAF33"));
                vipBgView.setVisibility(View.VISIBLE);
            } else {
                userNameText.setTextColor(Color.parseColor("#222222"));
                vipBgView.setVisibility(View.GONE);
            }
            gameNameText.setText(topicInfoBean.getCard_name());
            targetUserId = String.valueOf(topicInfoBean.getUser_id());
            timeText.setText(DateUtils.formatRelativeTime(topicInfoBean.getPublish_time()));
            // This stays null when the detail has no plan info, so bindPiecePlan hides the plan
            // card.
            TopicDetailInfoBean.PiecePlanInfo piecePlanInfo = null;
            if (topicInfoBean.getPiece_plan_info() != null) {
                piecePlanId = topicInfoBean.getPiece_plan_info().getId();
                piecePlanInfo = topicInfoBean.getPiece_plan_info();
            }

            bindPiecePlan(piecePlanInfo);

            // Setting this LiveData starts the attentionStatus observer, which sets the follow
            // button's text and selected state.
            detailViewModel.attentionStatus.setValue(topicInfoBean.isIs_attented());
            // An is_up of 1 means liked. The state goes to three places: the selected state of the
            // bottom like text (upAction and onPause read it), isUp, and the view model's old up
            // state.
            int is_up = topicInfoBean.getIs_up();
            bottomUpCountText.setSelected(is_up == 1);
            isUp = is_up == 1;
            detailViewModel.setTopicOldUpState(is_up);
            if (!TextUtils.isEmpty(topicInfoBean.getContent())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(CommentTextFormatter.getInstance().buildHtmlText(this, topicInfoBean.getContent()));
            } else {
                contentText.setVisibility(View.GONE);
            }
            // The counts go into LiveData, whose observers format the bottom texts. upAction, a
            // successful send and event 1001 later change these values locally without reloading
            // the detail.
            detailViewModel.commentUpCountLiveData.setValue(topicInfoBean.getGood_count());
            detailViewModel.commentCountLiveData.setValue(topicInfoBean.getComment_count());

            isCollected = topicInfoBean.getIs_fav() == 1;
            // Compares the session user id with the author id turned into a string, so author 42
            // and session "42" match. When viewing your own topic, the follow button and its
            // background are hidden and the button is disabled.
            if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserId().equals(String.valueOf(topicInfoBean.getUser_id()))) {
                // 当前登录用户查看自己的动态
                attentionText.setVisibility(View.GONE);
                attentionText.setEnabled(false);
                headerView.findViewById(R.id.attention_bg).setVisibility(View.GONE);
            }
            // updateShareContent runs on every detail load. setupMoreMenu returns early while
            // shareContent is null, so the more menu can only open once a detail has been bound.
            bindResources(topicInfoBean);
            bindLabels(topicInfoBean.getDynamic_topic_relations());
            updateShareContent(topicInfoBean);
            // The input panel is opened only after the page is bound, so it appears over loaded
            // content.
            if (showKeyboardOnStart) {
                toInput();
            }
            if (typeDetail) {
                // Waits 200 ms so the header is laid out, then scrolls by the filter row's top
                // minus 10dp. At density 3 with a top of 900px, that is 900 − 30 = 870px, which
                // leaves the row about 10dp below the list top.
                detailList.postDelayed(() ->
                        detailList.scrollBy(0, allCommentView.getTop() - ScreenUtil2.dpToPx(10.0F, TopicDetaiActivity.this)
                        ), 200L);
            }
        });

        detailViewModel.mDeleteTopicData.observe(this, success -> {
            // On success it posts a DeleteTopicEvent with this topic id for other EventBus
            // subscribers, then finishes with result code 2001 and an empty bundle.
            if (success) {
                ToastUtil.showToast("删除成功");
                DeleteTopicEvent event = new DeleteTopicEvent();
                event.setTopicId(topicId);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                ActivityUtil.finishWithResult(this, 2001, new Bundle());
            } else {
                ToastUtil.showToast("删除失败");
            }
        });
        commentViewModel.sendStatusLiveData.observe(this, status -> {
            String message;
            switch (status) {
                case COMPLETE:
                    message = "发送成功";
                    // The local count goes up by one without reloading the detail. A null or 0
                    // value gives 1, and 5 gives 6.
                    int count = 1;
                    if (detailViewModel.commentCountLiveData.getValue() != null && detailViewModel.commentCountLiveData.getValue() > 0) {
                        count += detailViewModel.commentCountLiveData.getValue();
                    }
                    detailViewModel.commentCountLiveData.setValue(count);
                    // Reloads the full comment list, so the new comment appears in whatever order
                    // the server sends.
                    detailViewModel.getAllCommentsList(topicId, gameAlias);
                    closeInputPanel();
                    loadingDialog.dismiss();
                    break;
                case API_ERROR:
                case NO_NET:
                    message = "发送失败，请稍后重试";
                    closeInputPanel();
                    loadingDialog.dismiss();
                    break;
                case LOADING:
                    loadingDialog.setMessage("正在发送...");
                    loadingDialog.show();
                    // LOADING shows the progress dialog and returns before the toast. The dialog
                    // exists because showInputPanel creates it together with the panel that sends
                    // comments.
                    return;
                default:
                    return;
            }
            ToastUtil.showToast(this, message);
        });
        detailViewModel.mListLiveData.observe(this, list -> {
            // The first page replaces the adapter's comments, while the load-more result below
            // appends to them.
            commentAdapter.setLatestComments(list);
        });
        detailViewModel.mMoreListLiveData.observe(this, comments -> {
            commentAdapter.appendLatestComments(comments);
        });
        // Each of the three filter LiveData values drives its own view's selected state. Choosing
        // "all" also shows the sort toggle again and bolds the "all" text.
        detailViewModel.allCommentStatus.observe(this, allStatus -> {
            allCommentView.setSelected(allStatus);
            justLastText.setVisibility(View.VISIBLE);
            setBoldText(allCommentView, allStatus);
        });
        detailViewModel.newestCommentStatus.observe(this, newestStatus -> justLastText.setSelected(newestStatus));

        // A true value hides the sort toggle, but false does not bring it back; the
        // allCommentStatus observer does that.
        detailViewModel.ownerCommentStatus.observe(this, ownerStatus -> {
            if (ownerStatus) {
                justLastText.setVisibility(View.GONE);
            }
            ownerCommentText.setSelected(ownerStatus);
            setBoldText(ownerCommentText, ownerStatus);
        });
        detailViewModel.commentUpCountLiveData.observe(this, count -> {
            bottomUpCountText.setText(String.valueOf(NumberFormatUtils.formatCount(count)));
        });

        detailViewModel.attentionStatus.observe(this, isAttention -> {
            attentionText.setSelected(isAttention);
            attentionBgView.setSelected(isAttention);
            if (isAttention) {
                attentionText.setText("已关注");
            } else {
                attentionText.setText("+ 关注");
                Drawable drawableClose = getResources().getDrawable(R.drawable.moments_jiahao_ic);
                drawableClose.setBounds(0, 0, drawableClose.getMinimumWidth(), drawableClose.getMinimumHeight());
            }
        });

        // A status of 0 shows the "newest" text and icon, and any other value shows "earliest".
        // The bounds are set explicitly because setCompoundDrawables needs them, unlike the
        // intrinsic-bounds variant.
        detailViewModel.newestAndOldestStatus.observe(this, status -> {
            Drawable drawable;
            if (status == 0) {
                justLastText.setText("最新");
                drawable = getResources().getDrawable(R.drawable.moments_qz_new_ic);
            } else {
                justLastText.setText("最早");
                drawable = getResources().getDrawable(R.drawable.moments_qz_earliest_ic);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            justLastText.setCompoundDrawables(drawable, null, null, null);
        });

        detailViewModel.mColletStatusLiveData.observe(this, collectStatus -> {
            String msg;
            switch (collectStatus) {
                case COMPLETE:
                    // After a completed request, a true mCollectLiveData means the topic is now a
                    // favourite, so isCollected follows the server result rather than the click.
                    if (detailViewModel.mCollectLiveData.getValue() != null && detailViewModel.mCollectLiveData.getValue()) {
                        msg = "已收藏到个人中心";
                        ToastUtil.showToast(this, msg);
                        isCollected = true;
                    } else {
                        msg = "取消收藏成功";
                        ToastUtil.showToast(this, msg);
                        isCollected = false;
                    }
                    // shareDialog and collectPlatform are both assigned in the same setupMoreMenu
                    // call, so collectPlatform is non-null here. The icon swap only affects the
                    // next show of that dialog, which is dismissed right away.
                    if (shareDialog != null) {
                        if (isCollected) {
                            collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_p);
                        } else {
                            collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_d);
                        }
                        shareDialog.dismissDialog();
                    }
                    break;
                case API_ERROR:
                    msg = "收藏失败";
                    // The failure text depends on the current mCollectLiveData value, so a true
                    // value gives the "cancel favourite failed" message.
                    if (detailViewModel.mCollectLiveData.getValue() != null && detailViewModel.mCollectLiveData.getValue()) {
                        msg = "取消收藏失败";
                    }
                    ToastUtil.showToast(this, msg);
                    break;
                case NO_NET:
                    msg = "网络不可用";
                    ToastUtil.showToast(this, msg);
                    break;
            }
        });
        detailViewModel.commentCountLiveData.observe(this, count -> bottomMsgCountText.setText(NumberFormatUtils.formatCount(count)));
        detailViewModel.mErrorCodeData.observe(this, errorCode -> {
            // Error code 603 on loading the detail shows the topic-deleted dialog. Other codes get
            // no handling here.
            if (errorCode == 603) {
                String msg = "该动态已被删除，无法查看";
                showDeletedDialog(msg);
            }
        });
        commentViewModel.sendErrorLiveData.observe(this, exception -> {
            // The progress dialog is dismissed first so it never stays over an error. Then 10001
            // asks the user to bind a phone, 603 shows the topic-deleted dialog, and anything else
            // toasts the exception message.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (exception != null) {
                if (exception.getErrorCode() == 10001) {
                    showBindPhoneDialog();
                } else if (exception.getErrorCode() == 603) {
                    String msg = "该动态已被删除，无法回复";
                    showDeletedDialog(msg);
                } else {
                    ToastUtil.showToast(this, exception.getMessage());
                }
            }
        });


        // This is the second pass of comment deletion. Once the server delete succeeds, the saved
        // event is marked deleteBack and reposted, so commentDeleteEvent removes the comment from
        // the adapter this time.
        commentViewModel.mDeleteCommentData.observe(this, success -> {
            if (success) {
                DeleteCommentEvent deleteEvent = commentViewModel.getDeleteEvent();
                if (deleteEvent == null)
                    return;
                deleteEvent.setDeleteBack(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(deleteEvent);
            } else {
                ToastUtil.showToast("删除失败");
            }
        });
    }

    private void initItemTouchListener() {
        // All touch handling for the list's items is delegated to DetailTouchInterceptor, which
        // holds a reference to this activity.
        detailList.addOnItemTouchListener(new DetailTouchInterceptor(this));
    }



    private void setupScreenshot() {
        if (null == screenshotHelper) {
            screenshotHelper = new ScreenshotHelper(this);
        }
        // The listener runs for each screenshot the helper reports, and url points at the captured
        // image.
        screenshotHelper.setOnScreenshotListener(url -> {
            // The preview container is cleared before adding, because the reused preview view can
            // have only one parent.
            screenshotContainer.removeAllViews();
            screenshotContainer.addView(getScreenshotView());
            ImageView screenImg = screenshotView.findViewById(R.id.screen_img);
            // The previous screenshot is cleared so it does not show during the one-second wait
            // before the new one loads.
            screenImg.setImageDrawable(null);
            // A tap reuses one share dialog, points it at this screenshot's URL, shows it and
            // removes the preview.
            screenshotView.setOnClickListener(v -> {
                if (null == screenshotShareDialog) {
                    screenshotShareDialog = new ShareHelper2(this);
                }
                screenshotShareDialog.setDataSource(new MomentShareListener(this, url));
                screenshotShareDialog.show3();
                screenshotContainer.removeAllViews();
            });
            // The new image loads on the main thread one second after the screenshot is reported.
            Observable.timer(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(complete -> {
                // 加载截图
                com.bumptech.glide.Glide.with(TopicDetaiActivity.this).load(url).into(screenImg);
            });

            // The preview is removed after 10 seconds whether or not it was tapped, and removing
            // it twice after a tap does no harm.
            Observable.timer(10L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(complete -> {
                // 移除view
                screenshotContainer.removeAllViews();
            });
        });
        // The helper pauses in onStop, resumes in onRestart and is released in onDestroy.
        screenshotHelper.start();
    }

    /**
     * A new share dialog and menu list are built on every call, so the favourite icon and the
     * delete-or-report entry always match the current state. It does nothing until
     * updateShareContent has run.
     */
    private void setupMoreMenu() {
        if (shareContent == null) {
            return;
        }
        MiniProgramShareListener shareListener = new MiniProgramShareListener(this);
        shareDialog = new ShareHelper2(this);
        shareDialog.addDetailBeans(buildPlatformList());
        shareDialog.setDataSource(shareListener);
        shareDialog.setActionHandler(action -> {
            // The menu label is first turned into a code: favourite 0, report 1, delete 2, copy
            // link 3. An unknown label stays −1, matches no case and only reaches the
            // onMenuItemSelected hook.
            int type = -1;
            switch (action) {
                case "收藏":
                    type = 0;
                    break;
                case "举报":
                    type = 1;
                    break;
                case "删除":
                    type = 2;
                    break;
                case "复制链接":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    // Without a login it asks for login with request code 1002, and
                    // onActivityResult retries the favourite call after a successful login.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        RouterUtil.startLoginForResult(this, 1002);
                        return;
                    }
                    if (isCollected) {
                        detailViewModel.deleteFva(topicId, gameAlias);
                    } else {
                        detailViewModel.addToFva(topicId, gameAlias);
                    }
                    break;
                case 1:
                    Analytics.onEvent(this, "d_qz_detail_page_more_report");
                    // Report does nothing when there is no network, and sends the user to login
                    // when not logged in. It opens the report screen by class name with
                    // buildReportBundle.
                    if (!NetworkUtil2.isNetworkAvailable(this)) {
                        return;
                    }
                    if (!UserSession.getInstance().isLoggedIn()) {
                        RouterUtil.openLogin(this);
                        return;
                    }
                    ActivityUtil.startActivityByName(TopicDetaiActivity.this, "com.pelrodex.user.mine.activity.ReportDetailActivity", buildReportBundle());
                    break;
                case 2:
                    showDeleteDialog();
                    break;
                case 3:
                    // Copies the topic's share URL as plain text labelled "share".
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("share", shareContent.getUrl());
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(this, "链接复制成功");
                    break;
            }
            // The subclass hook runs after every action except those that returned early for login
            // or network.
            onMenuItemSelected(action);
        });
    }

    private void initViews() {
        screenshotContainer = findViewById(R.id.screenshot_view);
        inputEditRoot = findViewById(R.id.input_edit_root);
        statusView = findViewById(R.id.status_view);
        refreshLayout = findViewById(R.id.loadmore_view);

        bottomUpCountText = findViewById(R.id.bottom_up_count);
        bottomMsgCountText = findViewById(R.id.bttom_msg_count);
        detailInputText = findViewById(R.id.detail_input);

        // A rebound duration of 0 removes the bounce animation. Refresh stays off until comments
        // complete, and load-more works only on a manual pull because auto load-more is off.
        refreshLayout.setReboundDuration(0);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Requests the next comment page. Its result comes back through mMoreListLiveData and
            // mMoreStatusLiveData.
            detailViewModel.getCommentsMoreList();
        });
        statusView.setRetryClickListener(v -> {
            // Retry reloads both the detail and the first comment page, since either failure can
            // put the page into an error state.
            detailViewModel.getDetailInfo(topicId, gameAlias);
            detailViewModel.getAllCommentsList(topicId, gameAlias);
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // The adapter is attached here, before initHeaderView adds the header and footer to this
        // list.
        detailList = findViewById(R.id.detail_list);
        commentAdapter = new CommentAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(linearLayoutManager);
        detailList.setAdapter(commentAdapter);

        initCommentClickListener();
        initItemTouchListener();
        // Screenshot detection starts as soon as the views exist, and the lifecycle callbacks
        // below pause and resume it.
        setupScreenshot();
    }

    /**
     * 评论发送结束后清空输入面板容器并清除面板内容。
     */
    private void closeInputPanel() {
        inputEditRoot.removeAllViews();
        // Clears the typed text and state after a send attempt, whether it succeeded or failed.
        inputPanel.resetAll();
    }

    /**
     * 隐藏输入面板，底部输入框显示面板为当前动态返回的文字，没有时显示默认提示。
     */
    final void resetInputPanel() {
        // inputPanel stays null until the first showInputPanel call, so before that only the
        // container is cleared.
        if (inputPanel != null) {
            inputPanel.hideInputAndSave();
            // The draft is keyed by topic id, so the bottom input text shows the unsent draft for
            // this topic, or the default hint when there is none.
            String s = inputPanel.getDraft(topicId);
            if (!TextUtils.isEmpty(s)) {
                detailInputText.setText(s);
            } else {
                detailInputText.setText("说说你的看法...");
            }
        }
        inputEditRoot.removeAllViews();
    }

    private void showBindPhoneDialog() {
        AnzoUiDialog1Fragment fragment = DialogFactory.createDialog1();
        fragment.setContentMessage("绑定手机号后才能进行发表哦！");
        fragment.setLeftButtonMessage("取消");
        fragment.setRightButtonMessage("立刻去绑定");
        fragment.setLeftClickListener(v -> fragment.dismissAllowingStateLoss());
        // The right button closes the dialog and routes to the user module's bind-phone page.
        fragment.setRightClickListener(v -> {
            fragment.dismissAllowingStateLoss();
            Bundle param = new Bundle();
            param.putInt("intent_from", 1);
            RouterUtil.navigate(TopicDetaiActivity.this, RouterConfig.routerHostUser, "/bindPhone");
        });
        fragment.showStyleDialog(this);
    }

    private void setBoldText(TextView textView, boolean isBold) {
        // Bold is switched on the view's paint with fake bold rather than by changing the
        // typeface.
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(isBold);
    }

    /**
     * 绑定动态关联的棋谱信息到顶部卡片区域。
     *
     * <ul>
     * <li>{@code castNameText} — 棋谱名称</li>
     * <li>{@code heroRecyclerView} — 棋子图标网格（棋子数 > 8 时用 10 列，否则用 8 列）</li>
     * <li>{@code fetterLayout} — 羁绊图标列表</li>
     * </ul>
     *
     * @param info 棋谱信息，{@code null} 时隐藏卡片
     */
    private void bindPiecePlan(TopicDetailInfoBean.PiecePlanInfo info) {
        if (info == null) {
            chessShareLayout.setVisibility(View.GONE);
            return;
        }
        chessShareLayout.setVisibility(View.VISIBLE);
        castNameText.setText(info.getName());
        chessShareLayout.setOnClickListener(new PlanClickListener(this));

        // 棋子图标
        if (null != info.getPiece_ids_detail() && info.getPiece_ids_detail().size() > 0) {
            // With 9 or more pieces the grid uses 10 columns and 5dp spacing, so 9 gives 10
            // columns. With 1 to 8 pieces it uses 8 columns and 10dp spacing.
            int spanCount = info.getPiece_ids_detail().size() > 8 ? 10 : 8;
            MonmentHeroDyDetailFitAdapter chessDyIconAdapter = new MonmentHeroDyDetailFitAdapter(info.getPiece_ids_detail());
            ScrollerGridLayoutManager scrollerGridLayoutManager = new ScrollerGridLayoutManager(this, spanCount, LinearLayoutManager.VERTICAL, false);
            // Scrolling is turned off in the inner grid so drags scroll the outer detail list.
            scrollerGridLayoutManager.setScrollEnabled(false);
            heroRecyclerView.setLayoutManager(scrollerGridLayoutManager);
            // The spacing decoration is added only once, so binding again does not stack spacing.
            // Later binds keep the first span count's spacing.
            if (heroRecyclerView.getItemDecorationCount() == 0) {
                heroRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DensityUtils.dp2px(getApplicationContext(), spanCount > 8 ? 5.0F : 10.0F), false));
            }
            heroRecyclerView.setAdapter(chessDyIconAdapter);
        }

        // 羁绊图标
        fetterLayout.removeAllViews();
        // The fetter row was cleared just above, so a second binding does not duplicate icons. A
        // null list leaves the row empty.
        List<DynamicBean.Fetter> fetterList = info.getFetter();
        if (fetterList != null) {
            for (int i = 0; i < fetterList.size(); i++) {
                // Each fetter gets its own inflated image view, and a failed load shows the 4dp
                // placeholder.
                View fetterIconView = View.inflate(TopicDetaiActivity.this, R.layout.layout_item_single_imageview, null);
                ImageView fetterImg = fetterIconView.findViewById(R.id.img_pic);
                com.bumptech.glide.Glide.with(TopicDetaiActivity.this).load(fetterList.get(i).getPic())
                        .apply(RequestOptions.errorOf(R.drawable.zzq_b1_placeholder_4dp).error(R.drawable.zzq_b1_placeholder_4dp))
                        .into(fetterImg);
                fetterLayout.addView(fetterIconView);
            }
        }
    }

    /**
     * 初始化头部中棋谱卡片相关的视图，卡片默认隐藏。
     *
     * @param headVIew 详情页头部视图
     */
    private void bindHeaderViews(View headVIew) {
        chessShareLayout = headVIew.findViewById(R.id.layout_chess_share);
        levelImage = headVIew.findViewById(R.id.img_level);
        castNameText = headVIew.findViewById(R.id.tv_cast_name);
        heroRecyclerView = headVIew.findViewById(R.id.recyclerView_hero);
        // The plan card starts hidden, and bindPiecePlan shows it only when the detail has plan
        // info.
        chessShareLayout.setVisibility(View.GONE);
        fetterLayout = headVIew.findViewById(R.id.layout_fetter);
    }

    /**
     * 绑定动态详情中的图片/视频资源区域。
     *
     * <ul>
     * <li>视频列表非空：按视频宽高显示视频节点</li>
     * <li>单张图片：按宽高比决定显示尺寸，GIF 延迟加入播放列表</li>
     * <li>多张图片：使用 3 列网格展示</li>
     * <li>无资源：隐藏 contentImgsLayout</li>
     * </ul>
     *
     * @param bean 动态详情数据
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindResources(TopicDetailInfoBean bean) {
        List<TopicDetailInfoBean.ResourceListBean> resourceList = bean.getResource_list();
        List<TopicDetailInfoBean.TopicVideoBean> videoList = bean.getVideos();
        // A video takes precedence over images, and only the first video in the list is used.
        if (videoList != null && videoList.size() > 0) {
            //处理video
            TagGifNodeView tagGifNodeView = new TagGifNodeView(this);
            int video_width = videoList.get(0).getVideo_width();
            int video_height = videoList.get(0).getVideo_height();
            String video_length = videoList.get(0).getVideo_length();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A landscape video fills the width minus 30dp at 16:9; at 1080px and density 3 that
            // is 990 × 556. A portrait or square video is 174dp wide at 3:4, so 522 × 696px at
            // density 3.
            if (video_width > video_height) {
                params.width = ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(30.0F, this);
                params.height = (ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(30.0F, this)) * 9 / 16;
            } else {
                params.width = ScreenUtil2.dpToPx(174.0F, this);
                params.height = ScreenUtil2.dpToPx(174.0F, this) * 4 / 3;
            }

            contentImgsLayout.addView(tagGifNodeView, params);
            // The play list, video info and controller are set up 800 ms after the node is added.
            // The one-pixel scrollBy comes right after the controller is bound to the list.
            headerView.postDelayed(() -> {
                if (null == handler) {
                    handler = new Handler();
                }
                GifPlayList playList = new GifPlayList(handler);
                // The length string is parsed as a float and truncated, so "12.8" gives 12. A
                // string that is not a number throws inside this posted task.
                tagGifNodeView.setVideoInfo((long) Float.parseFloat(video_length), videoList.get(0).getCover_url());
                tagGifNodeView.setType("video");
                tagGifNodeView.setUrl(videoList.get(0).getSource_url());
                playList.add(tagGifNodeView);
                playList.setAnchorView(contentImgsLayout);
                headerView.setTag(R.string.gif_player_tag, playList);
                gifPlayer = new GifPlayController();
                gifPlayer.bindRecyclerView(detailList);
                detailList.scrollBy(0, 1);
                gifPlayer.setGroup(playList);
            }, 800L);


            tagGifNodeView.setCallBackListener(new VideoPlayListClickListener(this, bean));
        } else {
            if (null != resourceList && !resourceList.isEmpty()) {
                if (resourceList.size() == 1) {
                    // For a single resource, any exception while sizing or loading is only
                    // printed, and the layout is left as it was.
                    try {
                        // 设置图片/GIF内容
                        final TopicDetailInfoBean.ResourceListBean noScrollGridBean = resourceList.get(0);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Portrait images with a calculateRatio(height, width) above 1.2 get 230dp
                        // height and 10/13 of that as width, so 690 × 530px at density 3. Less
                        // elongated ones are square: 230dp if width is over 300, otherwise 174dp.
                        if (noScrollGridBean.getImage_height() > noScrollGridBean.getImage_width()) {
                            if (ImageRatioUtils.calculateRatio(noScrollGridBean.getImage_height() + "", noScrollGridBean.getImage_width() + "") > 1.2) {
                                params.height = ScreenUtil2.dpToPx(230.0F, this);
                                params.width = ScreenUtil2.dpToPx(230.0F, this) * 10 / 13;
                            } else {
                                if (noScrollGridBean.getImage_width() > 300) {
                                    params.height = ScreenUtil2.dpToPx(230.0F, this);
                                    params.width = ScreenUtil2.dpToPx(230.0F, this);
                                } else {
                                    params.height = ScreenUtil2.dpToPx(174.0F, this);
                                    params.width = ScreenUtil2.dpToPx(174.0F, this);
                                }
                            }

                        } else {
                            // Landscape or square images with a calculateRatio(width, height)
                            // above 1.2 take the screen width minus 80dp, at 13:10. At 1080px and
                            // density 3 that is 840 × 646. Otherwise they are square, 230dp or
                            // 174dp depending on whether the height is over 300.
                            if (ImageRatioUtils.calculateRatio(noScrollGridBean.getImage_width() + "", noScrollGridBean.getImage_height() + "") > 1.2) {
                                params.width = ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(80.0F, this);
                                params.height = (ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(80.0F, this)) * 10 / 13;
                            } else {
                                if (noScrollGridBean.getImage_height() > 300) {
                                    params.height = ScreenUtil2.dpToPx(230.0F, this);
                                    params.width = ScreenUtil2.dpToPx(230.0F, this);
                                } else {
                                    params.height = ScreenUtil2.dpToPx(174.0F, this);
                                    params.width = ScreenUtil2.dpToPx(174.0F, this);
                                }
                            }

                        }
                        contentImgsLayout.setVisibility(View.VISIBLE);
                        // The container is emptied first so rebinding the detail leaves only one
                        // media view.
                        contentImgsLayout.removeAllViews();
                        TagGifNodeView tagGifNodeView = new TagGifNodeView(this);
                        tagGifNodeView.setType(noScrollGridBean.getType());
                        tagGifNodeView.getGifImageView().setBackgroundResource(R.drawable.img_placeholder_5dp);
                        // Glide loads a static bitmap with 4-pixel rounded corners. For a GIF, the
                        // play list set up below plays the animation.
                        com.bumptech.glide.Glide.with(this).asBitmap().load(noScrollGridBean.getImage_url())
                                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).into(tagGifNodeView.getGifImageView());

                        tagGifNodeView.setUseGlide(true);
                        contentImgsLayout.addView(tagGifNodeView, params);
                        // Only a resource whose type is exactly "gif" gets a play list and
                        // controller; a plain image gets no controller here.
                        if ("gif".equals(noScrollGridBean.getType())) {
                            headerView.postDelayed(() -> {
                                if (null == handler) {
                                    handler = new Handler();
                                }
                                GifPlayList gifPlayList = new GifPlayList(handler);
                                tagGifNodeView.setType(noScrollGridBean.getType());
                                tagGifNodeView.setUrl(noScrollGridBean.getImage_url());
                                gifPlayList.add(tagGifNodeView);
                                gifPlayList.setAnchorView(contentImgsLayout);
                                headerView.setTag(R.string.gif_player_tag, gifPlayList);
                                gifPlayer = new GifPlayController();
                                gifPlayer.bindRecyclerView(detailList);
                                detailList.scrollBy(0, 1);
                                gifPlayer.setGroup(gifPlayList);
                            }, 800L);
                        }

                        // 查看图片详情
                        ArrayList<String> imgUrlList = new ArrayList<>();

                        // The viewer gets a one-item URL list holding the single image.
                        imgUrlList.add(resourceList.get(0).getImage_url());
                        tagGifNodeView.setOnClickListener(new ImageListClickListener(this, imgUrlList));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    contentImgsLayout.setVisibility(View.VISIBLE);
                    contentImgsLayout.removeAllViews();
                    // Image URLs are collected in resource order, so a grid position is also an
                    // index into this list for the viewer.
                    ArrayList<String> resourceUrl = new ArrayList<>();
                    for (TopicDetailInfoBean.ResourceListBean bean1 : resourceList) {
                        resourceUrl.add(bean1.getImage_url());
                    }
                    NoScrollGridView gridView = new NoScrollGridView(TopicDetaiActivity.this);
                    gridView.setNumColumns(3);
                    gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    gridView.setHorizontalSpacing(ScreenUtil2.dpToPx(10.0F, this));
                    gridView.setVerticalSpacing(ScreenUtil2.dpToPx(10.0F, this));
                    // Each cell is sized to a third of the container's current width.
                    final ResourceAdapter resourceAdapter = new ResourceAdapter(resourceList, TopicDetaiActivity.this, contentImgsLayout.getWidth() / 3);
                    gridView.setAdapter(resourceAdapter);

                    resourceAdapter.setItemClickListener(v -> {
                        // The adapter stores each item's position under R.id.iv_tag, and it
                        // becomes the viewer's starting picture.
                        int current = (Integer) v.getTag(R.id.iv_tag);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("pic_list", resourceUrl);
                        bundle.putInt("pic_current_position", current);
                        bundle.putString("share_title", bean.getContent());
                        bundle.putString("share_url", bean.getShare_url());
                        bundle.putString("game_alias", gameAlias);
                        bundle.putString("topic_id", topicId);
                        RouterUtil.navigateWithTransition(TopicDetaiActivity.this, RouterConfig.routerHostNews, "/imageListDetail", null, bundle);
                    });

                    // The grid is as wide as the container; −2 is WRAP_CONTENT for its height.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentImgsLayout.getWidth(), -2);
                    contentImgsLayout.addView(gridView, params);
                    headerView.postDelayed(() -> {
                        if (null == handler) {
                            handler = new Handler();
                        }
                        GifPlayList playList = new GifPlayList(handler);
                        // This relies on grid child k being the TagGifNodeView for resource k.
                        // Only "gif" entries join the play list.
                        for (int k = 0; k < resourceList.size(); k++) {
                            if ("gif".equals(resourceList.get(k).getType())) {
                                playList.add((TagGifNodeView) (gridView.getChildAt(k)));
                            }
                        }
                        // The header is tagged with the play list and given its anchor only when
                        // at least one GIF exists.
                        if (playList.size() > 0) {
                            headerView.setTag(R.string.gif_player_tag, playList);
                            playList.setAnchorView(contentImgsLayout);
                        }

                        gifPlayer = new GifPlayController();
                        gifPlayer.bindRecyclerView(detailList);
                        detailList.scrollBy(0, 1);
                    }, 800L);

                }
            } else {
                // With no media, the container is hidden, and a controller is still bound to the
                // list after the same 800 ms delay.
                headerView.postDelayed(() -> {
                    gifPlayer = new GifPlayController();
                    gifPlayer.bindRecyclerView(detailList);
                    detailList.scrollBy(0, 1);
                }, 800L);
                contentImgsLayout.setVisibility(View.GONE);
            }

        }
    }

    private void updateShareContent(TopicDetailInfoBean bean) {
        // One ShareContent is created and then overwritten on every detail load.
        if (shareContent == null) {
            shareContent = new ShareContent();
        }
        shareContent.setShareType("share_webpage");
        shareContent.setTitle(bean.getContent());
        shareContent.setText("来自示例App" + bean.getUser_name() + "的一条动态");
        shareContent.setSiteUrl(bean.getShare_url());
        shareContent.setUrl(bean.getShare_url());
        shareContent.setTitleUrl(bean.getShare_url());
        shareContent.setSite(bean.getContent());
        shareContent.setUserName("YOUR_MINI_PROGRAM_ID");
        // The mini-program path carries the alias and topic id. Alias "abc" and id 42 give
        // "pages/circle-default/main?alias=abc&id=42".
        shareContent.setWxPath("pages/circle-default/main" + "?alias=" + gameAlias + "&id=" + bean.getId());
        // The share image is the first resource's thumbnail URL. If there are no resources, the
        // first is null or its thumbnail is empty, the launcher icon bitmap is used.
        if (null != bean.getResource_list() && !bean.getResource_list().isEmpty()) {
            TopicDetailInfoBean.ResourceListBean item = bean.getResource_list().get(0);
            if (item != null) {
                String url = item.getThumbnail_image_url();
                if (!TextUtils.isEmpty(url)) {
                    shareContent.setImageUrl(url);
                } else {
                    shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                }
            } else {
                shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            }
        } else {
            shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        }
    }

    private void bindLabels(final List<LabelDetailBean> labelBeans) {
        // A null or empty list returns early and leaves any earlier labels in place.
        if (labelBeans == null || labelBeans.isEmpty()) {
            return;
        }
        List<LabelDetailBean> data = new ArrayList<>();
        // Only the first three labels are kept, so five labels show indices 0 to 2.
        for (int i = 0; i < labelBeans.size(); i++) {
            if (i < 3) {
                data.add(labelBeans.get(i));
            }
        }
        // 设置顶部标签
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        tagRecyclerView.setLayoutManager(layoutManager);
        DetailTagAdapter adapter = new DetailTagAdapter(data, this, tagRecyclerView);
        adapter.setData(data);
        // Tapping a label opens CircleMainActivity filtered by that label id within the current
        // game alias.
        adapter.setOnItemClickListener(t -> {

            Bundle bundle = new Bundle();
            bundle.putString("labelId", t.getId());
            bundle.putString("game_alias", gameAlias);
            bundle.putBoolean("isFromTag", true);
            ActivityUtil.startActivity(TopicDetaiActivity.this, CircleMainActivity.class, bundle);
        });
        tagRecyclerView.setAdapter(adapter);
    }

    private void showDeletedDialog(String msg) {
        AnzoUiDialog3Fragment fragment = new AnzoUiDialog3Fragment();
        fragment.setContentMessage(msg);
        fragment.setButtonMessage("知道了");
        fragment.setClickListener(new TopicDeleteEventListener(this, fragment));
        // The dialog cannot be cancelled, so only its button, handled by TopicDeleteEventListener,
        // closes it.
        fragment.setCancelable(false);
        fragment.showStyleDialog(TopicDetaiActivity.this);
    }

    private Bundle buildReportBundle() {

        StringBuilder stringBuilder = new StringBuilder("");
        // This needs the detail to be loaded. The menu that calls it can only be built after
        // updateShareContent, which runs from the detail observer.
        String userName = detailViewModel.mDetailInfoLiveData.getValue().getUser_name();
        String content = detailViewModel.mDetailInfoLiveData.getValue().getContent();
        final long topicId = detailViewModel.mDetailInfoLiveData.getValue().getId();

        int imgCount = detailViewModel.mDetailInfoLiveData.getValue().getImage_count();
        StringBuilder tags = new StringBuilder("");
        // Each image and each video adds a marker. For 2 images, 1 video and a piece plan, the
        // content gets "[图片][图片][视频][云顶棋谱]" appended.
        for (int i = 0; i < imgCount; i++) {
            tags.append("[图片]");
        }
        List<TopicDetailInfoBean.TopicVideoBean> videos = detailViewModel.mDetailInfoLiveData.getValue().getVideos();
        StringBuilder videoTags = new StringBuilder("");
        if (videos != null) {
            int size = videos.size();
            for (int i = 0; i < size; i++) {
                videoTags.append("[视频]");
            }
        }

        String piecePlanTags = "";
        if (detailViewModel.mDetailInfoLiveData.getValue().getPiece_plan_info() != null) {
            piecePlanTags = "[云顶棋谱]";
        }

        stringBuilder.append(content).append(tags).append(videoTags).append(piecePlanTags);
        Bundle params = new Bundle();
        // The report bundle sets the type "3", the author's name, the topic id as a string and the
        // text built above.
        params.putString("param_report_game_alias", AppStateUtil.getSignature());
        params.putString("param_report_tpe", "3");
        params.putString("param_target_user_name", userName);
        params.putString("param_target_id", topicId + "");
        params.putString("param_content", stringBuilder.toString());
        return params;
    }


    private View getScreenshotView() {
        // Inflated without a parent so that setupScreenshot can attach it to the preview
        // container.
        if (null == screenshotView) {
            screenshotView = LayoutInflater.from(this).inflate(R.layout.moments_layout_screenshot, null, false);
        }
        return screenshotView;
    }

    /**
     * 设置评论列表的交互监听。
     */
    private void initCommentClickListener() {
        CommentActionListener comListener = new CommentActionListener(this);
        // One action listener, which holds a reference to this activity, handles every comment
        // interaction from the adapter.
        commentAdapter.setActionListener(comListener);
    }


    private void initHeaderView() {
        // Inflated with the list as its parent for layout params but not attached. ButterKnife
        // binds the header so its @OnClick handlers work.
        headerView = getLayoutInflater().inflate(R.layout.moments_detail_header, detailList, false);
        ButterKnife.bind(this, headerView);
        bindHeaderViews(headerView);
        attentionBgView = headerView.findViewById(R.id.attention_bg);
        userAvatarView = headerView.findViewById(R.id.user_avatar);
        avatarFrameView = headerView.findViewById(R.id.iv_frame_bg);
        vipBgView = headerView.findViewById(R.id.iv_vip_bg);
        vFlagView = headerView.findViewById(R.id.img_v_flag);
        userNameText = headerView.findViewById(R.id.user_name);
        gameNameText = headerView.findViewById(R.id.game_name);
        timeText = headerView.findViewById(R.id.time);
        contentText = headerView.findViewById(R.id.content_txt);
        attentionText = headerView.findViewById(R.id.attention);
        ownerCommentText = headerView.findViewById(R.id.owner_comment);
        justLastText = headerView.findViewById(R.id.just_last);
        allCommentView = headerView.findViewById(R.id.all_comment);
        tagRecyclerView = headerView.findViewById(R.id.tag_layout);
        contentImgsLayout = headerView.findViewById(R.id.content_imgs);

        // The defaults are "all" comments selected, sort status 0 and the sort toggle selected;
        // the observers apply them once attached.
        detailViewModel.allCommentStatus.setValue(true);
        detailViewModel.newestAndOldestStatus.setValue(0);
        detailViewModel.newestCommentStatus.setValue(true);
        detailList.addHeaderView(headerView);
        // The footer holds the comment status view, which stays hidden until a comment status
        // arrives.
        emptyView = getLayoutInflater().inflate(R.layout.item_empty_content_view, detailList, false);
        footerStatusView = emptyView.findViewById(R.id.footer_statusView);
        footerStatusView.setEmptyAttention(R.drawable.no_comments_ic, "同学请坐，这里还有沙发");
        footerStatusView.setVisibility(View.GONE);
        detailList.addFooterView(emptyView);
    }


    @Override
    public void onEvent(int eventId, Map<String, Object> data) {
        // Event 1001 from EventDispatcher adds one comment to the local count in the same way as a
        // successful send, so 0 or null gives 1.
        if (1001 == eventId) {
            int count = 1;
            if (detailViewModel.commentCountLiveData.getValue() != null && detailViewModel.commentCountLiveData.getValue() > 0) {
                count += detailViewModel.commentCountLiveData.getValue();
            }
            detailViewModel.commentCountLiveData.setValue(count);
        }
    }

    /**
     * 打开评论输入面板：首次调用时创建并初始化面板，之后重新显示已有面板。
     */
    final void showInputPanel() {
        // The container is cleared before the panel view is added again, so it never holds two
        // copies or a view that already has a parent.
        inputEditRoot.removeAllViews();
        if (null == inputPanel) {
            // The first call creates the progress dialog and panel, turns on drafts and attaches
            // the keyboard, pager and send listeners. Later calls only refocus the input.
            loadingDialog = new LoadingDialog(this);
            inputPanel = new CommentInputView(this);
            inputPanel.enableDrafts();
            inputPanel.getView();
            inputPanel.bindKeyboardListener(this);
            inputPanel.setPagerListener(new LockViewListener(this));
            inputPanel.setSendListener(new CommentSubmitListener(this));
        } else {
            inputPanel.focusInput();
        }
        inputEditRoot.addView(inputPanel.getView());
    }

    @Optional
    @OnClick(R.id.all_comment)
    void allComment() {
        Analytics.onEvent(this, getString(R.string.moments_d_qz_detail_page_all_comment));
        // This acts only when "all" is not selected, so each isSelected() below reads false. Owner
        // and sort-toggle flags become false, and "all" becomes true last so its observer shows
        // the sort toggle again.
        if (!allCommentView.isSelected()) {
            commentAdapter.setLatestComments(new ArrayList<>());
            detailViewModel.mCommentStatusLiveData.setValue(PageStatus.LOADING);
            detailViewModel.getAllCommentsList(topicId, gameAlias);

            detailViewModel.ownerCommentStatus.setValue(allCommentView.isSelected());
            detailViewModel.newestCommentStatus.setValue(allCommentView.isSelected());
            detailViewModel.allCommentStatus.setValue(!allCommentView.isSelected());
            // Switching to "all" resets the sort status to 0, the "newest" state.
            detailViewModel.newestAndOldestStatus.setValue(0);
        }
    }

    /**
     * 关注/取消关注作者：未登录时先去登录，网络可用时调用 ViewModel。
     */
    @Optional
    @OnClick(R.id.attention)
    void attentionUser() {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.startLoginForResult(this, 1003);
            return;
        }
        if (NetworkUtil2.isNetworkAvailable(this)) {
            // An unselected button means not followed. Before following, it needs the loaded
            // detail to check whether the author has blocked the user; unfollowing skips that
            // check.
            if (!attentionText.isSelected()) {
                if (detailViewModel.mDetailInfoLiveData.getValue().isIs_blacked()) {
                    ToastUtil.showToast("对方已将你拉黑，无法关注");
                    return;
                }
                detailViewModel.addUserAttention(targetUserId, gameAlias);
            } else {
                detailViewModel.cancelUserAttention(targetUserId, gameAlias);
            }
        }
    }

    protected void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        topicId = intent.getStringExtra("topic_id");
        gameAlias = intent.getStringExtra("game_alias");
        showKeyboardOnStart = intent.getBooleanExtra("show_keyboard", false);
        typeDetail = intent.getBooleanExtra("type_detail", false);
        // The URI query parameters are read only when both extras are empty, such as when the page
        // is opened from a link.
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(gameAlias)) {
            Uri uri = getIntent().getData();
            if (uri == null)
                return;
            topicId = uri.getQueryParameter("id");
            gameAlias = uri.getQueryParameter("game_alias");
        }
    }

    @Optional
    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * 评论/回复删除事件处理。
     *
     * <ol>
     *   <li>判断是评论还是回复，取出删除目标的 ID</li>
     *   <li>将事件保存到 {@link TopicCommentViewModel}</li>
     *   <li>若 {@code deleteBack=true}，直接从 Adapter 中移除该条评论</li>
     *   <li>否则调用 {@link TopicCommentViewModel#deleteComment} 提交删除请求</li>
     * </ol>
     *
     * @param event 删除评论事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void commentDeleteEvent(DeleteCommentEvent event) {
        if (event == null)
            return;
        String id;
        // For a reply the target is the reply id, otherwise the comment id. An event with an empty
        // id is ignored.
        if (event.isReply()) {
            id = event.getReplyId();
        } else {
            id = event.getCommentId();
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // 删除评论
        commentViewModel.setDeleteCommentEvent(event);
        // On the first pass the server delete is requested and delivery to other subscribers is
        // stopped. The reposted event with deleteBack true only removes the item from the adapter.
        if (event.isDeleteBack()) {
            commentAdapter.removeComment(event.isReply(), event.getCommentId(), event.getReplyId());
        } else {
            commentViewModel.deleteComment(id, gameAlias);
            // EventBus allows cancelling delivery only from a POSTING subscriber, which is why
            // this method uses that thread mode.
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Optional
    @OnClick(R.id.bttom_input)
    void commentList() {
        showInputPanel();
        // The comment info carries only the topic id, so this sends a top-level comment, the same
        // as toInput.
        SendCommentInfo commentInfo = new SendCommentInfo();
        commentInfo.setTopicId(topicId);
        inputPanel.setCommentInfo(commentInfo);

    }

    /**
     * An empty hook that the menu handler calls with the chosen label after handling it.
     */
    protected void onMenuItemSelected(String action) {

    }

    @Optional
    @OnClick(R.id.just_last)
    void justLast() {
        // When the toggle is selected and the status is null or 1, it switches to 0 and reloads
        // all comments. Otherwise it switches to 1 and requests getNewestCommentList, so the
        // default status 0 moves to 1.
        if (justLastText.isSelected() && (detailViewModel.newestAndOldestStatus.getValue() == null || detailViewModel.newestAndOldestStatus.getValue() == 1)) {
            Analytics.onEvent(this, getString(R.string.moments_d_qz_detail_page_sort_new));
            detailViewModel.newestAndOldestStatus.setValue(0);
            detailViewModel.getAllCommentsList(topicId, gameAlias);
        } else {
            Analytics.onEvent(this, getString(R.string.moments_d_qz_detail_page_sort_old));
            detailViewModel.newestAndOldestStatus.setValue(1);
            detailViewModel.getNewestCommentList(topicId, gameAlias);
        }
        // Either order shows loading and moves the filter back to "all" with the toggle selected.
        detailViewModel.mCommentStatusLiveData.setValue(PageStatus.LOADING);
        detailViewModel.allCommentStatus.setValue(true);
        detailViewModel.ownerCommentStatus.setValue(false);
        detailViewModel.newestCommentStatus.setValue(true);
    }

    @Optional
    @OnClick(R.id.topic_setting)
    void menu() {
        Analytics.onEvent(this, "d_qz_detail_page_more");
        // The menu is rebuilt on every tap and shows only when the share content, and so the
        // dialog, exists.
        setupMoreMenu();
        if (null != shareDialog) {
            shareDialog.show3();
        }
    }

    public String getGameAlias() {
        return gameAlias;
    }

    /**
     * 处理登录等页面的返回结果。
     *
     * <ul>
     * <li>{@code 1001} — 未登录时重置输入面板</li>
     * <li>{@code 1002} — 登录成功后重新调用收藏/取消收藏接口</li>
     * <li>{@code 1003} — 登录成功且网络可用时重新调用关注/取消关注接口</li>
     * <li>resultCode {@code 1004} — 把选择的图片交给输入面板</li>
     * </ul>
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        回传 Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 resets the input panel if the user is still logged out. 1002 retries favourite
        // based on the detail's is_fav. 1003 retries follow or unfollow only when logged in and
        // online.
        if (requestCode == 1001) {
            if (!UserSession.getInstance().isLoggedIn()) {
                resetInputPanel();
            }
        } else if (requestCode == 1002) {
            // 登录后重试收藏操作
            if (resultCode == RESULT_OK && UserSession.getInstance().isLoggedIn()) {
                if (detailViewModel.mDetailInfoLiveData.getValue().getIs_fav() == 1) {//取消收藏
                    detailViewModel.deleteFva(topicId, gameAlias);
                } else {
                    detailViewModel.addToFva(topicId, gameAlias);
                }
            }
        } else if (requestCode == 1003 && UserSession.getInstance().isLoggedIn() && NetworkUtil2.isNetworkAvailable(this)) {
            if (!attentionText.isSelected()) {
                detailViewModel.addUserAttention(targetUserId, gameAlias);
            } else {
                detailViewModel.cancelUserAttention(targetUserId, gameAlias);
            }
        }

        // Result 1004 is checked on every result, whatever the request code. The selected images
        // go to the input panel, and any failure is only logged.
        if (resultCode == 1004 && null != data) {
            // 返回已经选择的图片列表
            try {
                Serializable selectImages = data.getSerializableExtra("extra_result_items");
                if (selectImages instanceof ArrayList) {
                    ArrayList list = (ArrayList) selectImages;
                    inputPanel.setSelectedImages(list);
                }
            } catch (Exception ex) {
                Logger.logError("选择图片出错");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with the like state before the normal back handling finishes
        // the activity.
        Intent intent = new Intent();
        intent.putExtra("action_data", isUp);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.moments_activity_topic_detail);
        ButterKnife.bind(this);
        // The view models must exist before initHeaderView sets their filter defaults. The views
        // must exist before the header is added to the list, and parseIntent must run before the
        // requests that use topicId.
        detailViewModel = ViewModelProviders.of(this).get(TopicDetailViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(TopicCommentViewModel.class);
        initViews();
        initHeaderView();
        parseIntent(getIntent());
        // 观察各 LiveData
        observeViewModels();
        // 请求数据
        detailViewModel.getDetailInfo(topicId, gameAlias);
        detailViewModel.getAllCommentsList(topicId, gameAlias);

        // Registered last, so deletion events are handled only once the views and view models are
        // ready.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as an EventDispatcher listener, releases screenshot detection and
        // unregisters from EventBus.
        EventDispatcher.getInstance().removeListener(this);
        screenshotHelper.release();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gifPlayer != null) {
            gifPlayer.pauseCurrent();
        }
        // When leaving, the current like state is sent with a final argument of 0. upAction uses 3
        // for the same call.
        boolean isUp = bottomUpCountText.isSelected();
        detailViewModel.sendUpStateDelay(topicId, gameAlias, isUp ? 1 : 0, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Screenshot detection paused in onStop is resumed when the activity restarts.
        screenshotHelper.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the current GIF or video that onPause paused, if a controller exists.
        if (gifPlayer != null) {
            gifPlayer.playCurrent();
        }
        EventDispatcher.getInstance().removeListener(this);

    }


    @Override
    protected void onStop() {
        super.onStop();
        screenshotHelper.pause();
    }

    /**
     * 切换到只看楼主评论：清空当前列表，请求楼主评论并更新筛选按钮状态。
     */
    @Optional
    @OnClick(R.id.owner_comment)
    void ownerComment() {
        Analytics.onEvent(this, "d_qz_detail_page_only_landlord");
        // This acts only when owner mode is not selected. "All" goes to false first, which shows
        // the toggle, and owner goes to true last so its observer's hide wins.
        if (!ownerCommentText.isSelected()) {
            commentAdapter.setLatestComments(new ArrayList<>());
            detailViewModel.mCommentStatusLiveData.setValue(PageStatus.LOADING);
            detailViewModel.getOwnerCommentList(topicId, gameAlias);

            detailViewModel.allCommentStatus.setValue(ownerCommentText.isSelected());
            detailViewModel.newestCommentStatus.setValue(ownerCommentText.isSelected());
            detailViewModel.ownerCommentStatus.setValue(!ownerCommentText.isSelected());
        }
    }

    /**
     * 构建更多菜单的平台列表：
     * <ul>
     *   <li>第一项：收藏（根据 {@link #isCollected} 切换图标）</li>
     *   <li>第二项：自己的动态显示"删除"，他人的显示"举报"</li>
     *   <li>第三项：复制链接</li>
     * </ul>
     */
    protected List<PlatformDetailBean> buildPlatformList() {
        List<PlatformDetailBean> list = new ArrayList<>();
        // The favourite entry is kept in the field so the collect observer can swap its icon
        // later. The menu handler matches entries by name, not position.
        collectPlatform = new PlatformDetailBean();
        collectPlatform.setNameCh("收藏");
        if (isCollected) {
            collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_p);
        } else {
            collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_d);
        }
        list.add(collectPlatform);

        PlatformDetailBean reportDetail = new PlatformDetailBean();

        // The second entry is delete for the viewer's own topic and report for anyone else's.
        if (detailViewModel.isSelf()) {
            reportDetail.setNameCh("删除");
            reportDetail.setPlatformIcon(R.drawable.moments_pltx_delete_ic);
        } else {
            reportDetail.setNameCh("举报");
            reportDetail.setPlatformIcon(R.drawable.qz_jubao_ic);
        }

        list.add(reportDetail);
        PlatformDetailBean detail = new PlatformDetailBean();
        detail.setNameCh("复制链接");
        detail.setPlatformIcon(R.drawable.tc_copy_ic);
        list.add(detail);

        return list;
    }

    protected View getHeaderView() {
        return headerView;
    }

    private View headerView;

    public String getTopicId() {
        return topicId;
    }

    @Optional
    @OnClick(R.id.game_card)
    void toGameCard() {
        // The route depends on gameAlias. Two aliases open a tag page with the author id and card
        // label, one opens either the viewer's own record or another user's data, and any other
        // alias does nothing.
        int gameUserId = detailViewModel.mDetailInfoLiveData.getValue().getUser_id();
        Bundle params;
        String path, host;
        if (gameAlias.equals("blzz")) {
            params = new Bundle();
            params.putString("chess_id", String.valueOf(gameUserId));
            params.putString("param_tag", detailViewModel.mDetailInfoLiveData.getValue().getCard_label());
            path = "/cocTagInfo";
            host = RouterConfig.routerHostBlzz;
        } else if (gameAlias.equals("swxf")) {
            // When the author is the logged-in user, it opens the own-record page with an empty
            // bundle and returns before the shared navigate call.
            if (String.valueOf(gameUserId).equals(UserSession.getInstance().getUserId())) {
                Bundle bundle = new Bundle();
                RouterUtil.navigate(TopicDetaiActivity.this, RouterConfig.routerHostSwxf, "/overWatchRecord", bundle);
            } else {
                params = new Bundle();
                params.putString("user_id", String.valueOf(gameUserId));
                path = "/swxfOtherData";
                host = RouterConfig.routerHostSwxf;
                RouterUtil.navigate(TopicDetaiActivity.this, host, path, params);
            }

            return;
        } else if (gameAlias.equals("brawlstars")) {
            params = new Bundle();
            params.putString("chess_id", String.valueOf(gameUserId));
            params.putString("param_tag", detailViewModel.mDetailInfoLiveData.getValue().getCard_label());
            path = "/hyldPlayInfoByTag";
            host = RouterConfig.routerHostHyld;
        } else {
            return;
        }
        RouterUtil.navigate(TopicDetaiActivity.this, host, path, params);

    }


    @Optional
    @OnClick(R.id.detail_input)
    void toInput() {
        // 用户点击帖子详情的输入框按钮
        showInputPanel();
        SendCommentInfo commentInfo = new SendCommentInfo();
        commentInfo.setTopicId(topicId);
        inputPanel.setCommentInfo(commentInfo);
    }

    @Optional
    @OnClick({R.id.user_avatar, R.id.iv_frame_bg})
    void toUserCenter() {
        // Nothing happens until the detail has loaded, because the author id comes from it.
        if (detailViewModel.mDetailInfoLiveData.getValue() != null) {
            // 进入用户页
            Bundle bundle = new Bundle();
            bundle.putString("user_id", String.valueOf(detailViewModel.mDetailInfoLiveData.getValue().getUser_id()));
            RouterUtil.navigate(TopicDetaiActivity.this, RouterConfig.routerHostUser, "/userCenter", bundle);
        }
    }

    /**
     * 显示删除动态的确认对话框。
     */
    public void showDeleteDialog() {
        AnzoUiDialog1Fragment fragment = DialogFactory.createDialog1();
        fragment.setContentMessage("确定要删除这条动态吗？");
        // The left button confirms deletion through TopicDeleteConfirmListener. The result comes
        // back through mDeleteTopicData.
        fragment.setLeftButtonMessage("确定删除");
        fragment.setRightButtonMessage("取消");
        fragment.setLeftClickListener(new TopicDeleteConfirmListener(this, fragment));
        fragment.showStyleDialog(TopicDetaiActivity.this);
    }

    /**
     * 点赞/取消点赞：更新点赞数，并延迟同步点赞状态。
     */
    @Optional
    @OnClick(R.id.up_action)
    void upAction() {
        // 点赞
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(TopicDetaiActivity.this, RouterConfig.routerHostUser, "/login");
            return;
        }
        // The like is updated locally at once and synced by sendUpStateDelay. Liking 10 shows 11
        // and unliking 10 shows 9, while a null or 0 count gives 1 on like and stays 0 on unlike.
        if (!bottomUpCountText.isSelected()) {
            bottomUpCountText.setSelected(true);
            int count = 1;
            if (detailViewModel.commentUpCountLiveData.getValue() != null && detailViewModel.commentUpCountLiveData.getValue() > 0) {
                count += detailViewModel.commentUpCountLiveData.getValue();
            }
            detailViewModel.commentUpCountLiveData.setValue(count);

            // isUp changes together with the selected state, so onBackPressed and onPause report
            // the same value.
            detailViewModel.sendUpStateDelay(topicId, gameAlias, 1, 3);
            isUp = true;
        } else {
            bottomUpCountText.setSelected(false);
            int count = 0;
            if (detailViewModel.commentUpCountLiveData.getValue() != null && detailViewModel.commentUpCountLiveData.getValue() > 0) {
                count = detailViewModel.commentUpCountLiveData.getValue() - 1;
            }
            detailViewModel.commentUpCountLiveData.setValue(count);

            detailViewModel.sendUpStateDelay(topicId, gameAlias, 0, 3);
            isUp = false;
        }
    }
}
