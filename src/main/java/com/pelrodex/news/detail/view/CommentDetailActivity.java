/*
 * Shows one comment with its paged replies and lets the user like it, reply to it or delete it.
 * The comment id and game alias come from intent extras or, failing that, from a deep-link URI;
 * they feed every call into CommentDetailViewModel. LiveData observers set up in observeViewModel
 * draw the results into a header view above the reply RecyclerView. onCreate must read the intent
 * before building views, and must build views before observing and fetching, because the adapter,
 * listeners and header all depend on earlier steps. EventBus delivers comment and topic deletion
 * events, and the reply input view is created lazily on first use.
 */
package com.pelrodex.news.detail.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.viewmodel.CommentDetailViewModel;
import com.pelrodex.news.detail.viewmodel.CommentViewModel;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.comment.entity.PraiseCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.StatusHeaderRecyclerView;
import com.pelrodex.view.widget.CircleImageView;
import com.pelrodex.view.widget.CommentMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several fields are package-private rather than private, so the listener helper classes in this
 * package that receive this activity can read and write them.
 */
public class CommentDetailActivity extends BaseActivity {

    private TextView titleText;
    private TextView inputHintText;
    private LoadStatusView pageStatus;
    /**
     * Read in initIntentData and passed to every view-model request. When replying, it is also
     * used as both the parent id and the to-post id.
     */
    String commentId;
    private LoadStatusView replyStatusView;
    private StatusHeaderRecyclerView replyList;
    private CommentDetailReplyAdapter replyAdapter;
    private SmartRefreshLayout refreshLayout;
    FrameLayout inputEditRoot;
    CommentInputView inputDialog;//输入框
    private CircleImageView userAvatar;
    private ImageView vFlagImage;
    private ImageView vipBgImage;
    private TextView userNameText;
    private TextView timeText;
    private TextView upCountText;
    private ImageView frameBgImage;
    private TextView contentText;
    private LinearLayout picsLayout;
    private RelativeLayout topicContentLayout;
    private RelativeLayout imgContentLayout;
    private ImageView coverImage;
    private TextView videoTimeText;
    private ImageView videoFlagImage;
    private TextView topicTitleText;
    private TextView topicUserText;
    private LoadingDialog loadingDialog;
    CommentViewModel commentViewModel;
    CommentDetailViewModel detailViewModel;
    /**
     * Created lazily by the comment observer before bindImages runs, because bindImages calls it
     * for the image strip and for each tile.
     */
    private CommentMenu commentTextHelper;
    private CommentSendCallback replyClickListener;
    private CommentMenu.ItemClickListener textClickListener;
    /**
     * Stays null until a comment with at least one gif has been bound and the delayed start has
     * run, so onResume and onStop check it before use.
     */
    private GifPlayController gifPlayer;
    /**
     * The header image strip width in pixels, set in initView as the screen width minus 55dp;
     * bindImages divides it into three tiles.
     */
    private int imageWidth;
    /**
     * Created on first image bind and reused by every GifPlayList built afterwards.
     */
    private Handler handler;
    String gameAlias;
    private TextView nickText;
    private String topicId;
    /**
     * Set only from the "comment_from_my" extra. It gates the topic card in the header and is
     * passed to every view-model load.
     */
    private boolean fromMyComment = false;
    /**
     * Selects message-board wording for the title and the delete prompt. It is forced to true when
     * the activity is opened from a URI.
     */
    boolean fromMsgBoard = false;
    private View headerView;
    /**
     * toPostId, postId and parentId are filled only from deep-link query parameters. They are used
     * only by the isCheckCommentItemStatus observer.
     */
    private String toPostId;
    private String postId;
    private String parentId;

    /**
     * The dialog cannot be cancelled, so the user can only leave through its single button, which
     * DeleteCommentBackListener handles.
     */
    private void showDeletedDialog() {
        AnzoUiDialog3Fragment dialog = new AnzoUiDialog3Fragment();
        dialog.setContentMessage("该评论已被删除，无法查看");
        dialog.setButtonMessage("知道了");
        dialog.setClickListener(new DeleteCommentBackListener(this, dialog));
        dialog.setCancelable(false);
        dialog.showStyleDialog(this);
    }

    /**
     * 启动详情页
     *
     * @param activity  activity
     * @param commentId 评论id
     */
    public static final void start(Activity activity, String commentId, String alias) {
        // The bundle keys match the ones initIntentData reads. The two "from" flags are not set
        // here, so they default to false.
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", commentId);
        bundle.putString("game_alias", alias);
        ActivityUtil.startActivity(activity, CommentDetailActivity.class, bundle);
    }

    /**
     * The index is captured per tile, so tapping tile i forwards the full URL list plus i to the
     * reply listener, which must already be set by initReplyListener.
     */
    private void setImageClick(View view, final ArrayList<String> images, final int index) {
        view.setOnClickListener(v -> {
            if (replyClickListener != null) {
                replyClickListener.onImagesChanged(images, index);
            }
        });
    }

    /**
     * With a null or empty list the strip is hidden and nothing else happens. Otherwise one tile
     * is added per image; the content, user id and item count are only passed through to the
     * long-press menu.
     */
    private void bindImages(List<CommentDetailBean.ImageUrlsBean> imagesList, String content, String toUserId, int itemCount) {
        if (imagesList == null || imagesList.isEmpty()) {
            picsLayout.setVisibility(View.GONE);
            return;
        }
        // The 10dp gap is both each tile's right margin and part of the width calculation below.
        int space = ScreenUtil2.dpToPx(10.0F, this);
        if (handler == null) {
            handler = new Handler();
        }
        // A new play list is built on each bind, and only gif tiles are added to it.
        GifPlayList gifList = new GifPlayList(handler);
        // Collects every image URL up front so each tile can open the whole set at its own
        // position.
        final ArrayList<String> images = new ArrayList<>();
        for (CommentDetailBean.ImageUrlsBean item : imagesList) {
            images.add(item.getUrl());
        }
        picsLayout.setVisibility(View.VISIBLE);
        commentTextHelper.bindCommentMenu(picsLayout, content, toUserId, itemCount);
        for (int i = 0; i < imagesList.size(); i++) {
            CommentDetailBean.ImageUrlsBean url = imagesList.get(i);
            TagGifNodeView gifView = new TagGifNodeView(this);
            // Each tile is a square of (imageWidth - 3*space)/3. For example, with imageWidth
            // 915px and space 30px, each tile is (915-90)/3 = 275px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((imageWidth - space * 3) / 3, (imageWidth - space * 3) / 3);
            params.rightMargin = space;
            gifView.getGifImageView().setBackgroundResource(R.drawable.img_placeholder_5dp);
            gifView.setUrl(url.getUrl());
            gifView.setType(url.getType());
            // Only entries whose type is exactly "gif" join the play list. Other types are still
            // drawn as static bitmaps.
            if ("gif".equals(url.getType())) {
                gifList.add(gifView);
            }
            if (url != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(url.getUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                        .listener(new GifBackgroundListener(this, gifView))
                        .into(gifView.getGifImageView());
            }
            commentTextHelper.bindCommentMenu(gifView, content, toUserId, itemCount);
            setImageClick(gifView, images, i);
            picsLayout.addView(gifView, params);
        }
        // The play list is stored on the header under the gif tag key so it can be looked up
        // later. Playback starts after 700ms, when a controller bound to the reply list is created
        // and the first list is played.
        if (gifList.size() > 0) {
            gifList.setAnchorView(picsLayout);
            headerView.setTag(R.string.gif_player_tag, gifList);
            headerView.postDelayed(() -> {
                gifPlayer = new GifPlayController();
                gifPlayer.bindRecyclerView(replyList);
                gifList.play();
            }, 700);
        }
    }

    /**
     * Must run before the comment observer fires, because the observer hands textClickListener to
     * the CommentMenu when it creates it.
     */
    private void initMoreListener() {
        textClickListener = new CommentMenuActionListener(this);
    }

    /**
     * Extras are read first. Only when no comment id came from them is the intent URI consulted,
     * and that path also sets the deep-link ids and forces message-board mode.
     */
    private void initIntentData() {
        if (getIntent() != null) {
            commentId = getIntent().getStringExtra("comment_id");
            gameAlias = getIntent().getStringExtra("game_alias");
            fromMyComment = getIntent().getBooleanExtra("comment_from_my", false);
            fromMsgBoard = getIntent().getBooleanExtra("comment_from_msg_board", false);
        }
        if (TextUtils.isEmpty(commentId)) {
            Uri intentData = getIntent().getData();
            if (intentData != null) {
                commentId = intentData.getQueryParameter("comment_id");
                gameAlias = intentData.getQueryParameter("game_alias");
                parentId = intentData.getQueryParameter("parent_id");
                postId = intentData.getQueryParameter("post_id");
                toPostId = intentData.getQueryParameter("to_post_id");
                fromMsgBoard = true;
            }
        }

    }

    /**
     * Must run before the adapter's comment listener is set and before header images are bound,
     * since both use replyClickListener.
     */
    private void initReplyListener() {
        replyClickListener = new CommentActionListener(this);
    }

    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.news_comment_detail_header, replyList, false);
        ButterKnife.bind(this, headerView);
        userAvatar = headerView.findViewById(R.id.user_avatar);
        vFlagImage = headerView.findViewById(R.id.img_v_flag);
        vipBgImage = headerView.findViewById(R.id.iv_vip_bg);
        frameBgImage = headerView.findViewById(R.id.iv_frame_bg);
        userNameText = headerView.findViewById(R.id.user_name);
        nickText = (TextView) headerView.findViewById(R.id.tv_nick);
        timeText = headerView.findViewById(R.id.time);
        upCountText = headerView.findViewById(R.id.comment_up_count);
        contentText = headerView.findViewById(R.id.comment_content);
        picsLayout = headerView.findViewById(R.id.comment_pics);
        topicContentLayout = headerView.findViewById(R.id.comment_topic_content);
        imgContentLayout = headerView.findViewById(R.id.rl_img_content);
        coverImage = headerView.findViewById(R.id.iv_news_cover);
        videoTimeText = headerView.findViewById(R.id.tv_video_time);
        videoFlagImage = headerView.findViewById(R.id.img_video_flag);
        topicTitleText = headerView.findViewById(R.id.tv_topic_title);
        topicUserText = headerView.findViewById(R.id.tv_topic_user);
        // Added as a list header so the comment scrolls together with its replies.
        replyList.addHeaderView(headerView);
        nickText.setOnClickListener(new CommentDetailTagClickListener(this));
    }

    /**
     * The root is cleared first so the input view is never added twice. On the first call the
     * loading dialog and input view are built and their listeners attached; later calls only
     * refocus the existing input before it is added back.
     */
    final void showInputView() {
        inputEditRoot.removeAllViews();
        if (inputDialog == null) {
            //输入框
            loadingDialog = new LoadingDialog(this);
            inputDialog = new CommentInputView(this);
            inputDialog.enableDrafts();
            inputDialog.getView();
            inputDialog.bindKeyboardListener(this);
            inputDialog.setPagerListener(new CommentPagerLockListener(this));
            inputDialog.setSendListener(new CommentInputListener(this));
        } else {
            inputDialog.focusInput();
        }
        inputEditRoot.addView(inputDialog.getView());
    }

    /**
     * Every observer is tied to this activity's lifecycle. All header and list rendering happens
     * here, in response to view-model updates.
     */
    private void observeViewModel() {
        // Maps the whole-page load status onto the full-screen status view. COMPLETE removes the
        // overlay to reveal the content.
        detailViewModel.statusLiveData.observe(this, dataStatus -> {
            switch (dataStatus) {
                case LOADING:
                    pageStatus.displayLoading();
                    break;
                case API_ERROR:
                    pageStatus.showFailedDefault();
                    break;
                case NO_NET:
                    pageStatus.displayNoNet();
                    break;
                case NO_DATA:
                    pageStatus.displayEmpty();
                    break;
                case COMPLETE:
                    pageStatus.removeStateViews();
                    break;
                default:
                    break;
            }
        });
        // Status of the first reply page. The empty state is drawn inside the list, so the comment
        // header stays visible above it.
        detailViewModel.mReplyStatusLiveData.observe(this, dataStatus -> {
            switch (dataStatus) {
                case LOADING:
                    replyList.showLoading();
                    break;
                case NO_DATA:
                    replyList.showEmptyAttention(R.drawable.no_comments_ic, "同学请坐，这里还有沙发");
                    replyAdapter.notifyDataSetChanged();
                    break;
                case API_ERROR:
                    replyList.showDefaultEmpty();
                    break;
                case COMPLETE:
                    // Pull-to-refresh starts disabled in initView and is enabled only after a
                    // first page of replies loads successfully.
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setNoMoreData(false);
                    replyList.hideStatusView();
                    break;
                default:
                    break;
            }
        });
        // Load-more status. NO_DATA stops further paging. NO_NET has no break, so after showing
        // the network error it falls through to end the load-more spinner like API_ERROR and
        // COMPLETE.
        detailViewModel.mReplyMoreStatusLiveData.observe(this, dataStatus -> {
            switch (dataStatus) {
                case NO_DATA:
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    break;
                case NO_NET:
                    NetworkUtil2.showNetworkError(this);
                case API_ERROR:
                case COMPLETE:
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        });
        // Fills the header from the loaded comment and seeds the up-count, comment-count and
        // liked-state LiveData, whose own observers update the matching views.
        detailViewModel.mCommentLiveData.observe(this, commentBean -> {

            // The raw content is run through the shared formatter, so it is shown as formatted
            // HTML text rather than plain text.
            contentText.setText(CommentTextFormatter.getInstance().buildHtmlText(this, commentBean.getContent()));
            // Created only once, even if the comment is delivered again.
            if (commentTextHelper == null) {
                commentTextHelper = new CommentMenu(this);
                commentTextHelper.setItemClickListener(textClickListener);
            }
            commentTextHelper.bindDetailMenu(contentText, commentBean.getContent(), commentBean.getUser_id(), 0,
                    commentBean.getId(), commentBean.getUser_name());
            if (TextUtils.isEmpty(commentBean.getContent())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(commentBean.getAvatar_url()).apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop()).into(userAvatar);
            ImageView mTagImage = headerView.findViewById(R.id.ivTag);
            // An empty "amazing" value hides the tag image. Otherwise that value is loaded into
            // the tag image with a transparent placeholder.
            if (TextUtils.isEmpty(commentBean.getAmazing())) {
                mTagImage.setVisibility(View.GONE);
            } else {
                mTagImage.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().load(mTagImage, commentBean.getAmazing(), 0, R.drawable.trans_bg);
            }
            // The certification title is parsed as an integer. A non-numeric value throws, the
            // exception is caught, and the flag is left as it was.
            try {
                if (!TextUtils.isEmpty(commentBean.getCertification_title())) {
                    VipBadgeHelper.bindVipIcon(Integer.valueOf(commentBean.getCertification_title()), vFlagImage);
                } else {
                    vFlagImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seeds the up-count LiveData; upAction later increments this same value.
            detailViewModel.mCommentUpCountLiveData.setValue(commentBean.getGood_count());
            timeText.setText(DateUtils.formatRelativeTimeText(commentBean.getPublish_time()));
            userNameText.setText(commentBean.getUser_name());

            IconUrlLoader.getInstance().loadIcon(commentBean.getUserLogoFrameId(), frameBgImage);
            // VIP users get the gold name color and background image, and everyone else gets the
            // dark color with no background.
            if (commentBean.getIs_vip()) {
                userNameText.setTextColor(Color.parseColor("#FBAF33"));
                vipBgImage.setVisibility(View.VISIBLE);
            } else {
                userNameText.setTextColor(Color.parseColor("#222222"));
                vipBgImage.setVisibility(View.GONE);
            }
            nickText.setText(commentBean.getCard_name());
            bindImages(commentBean.getImage_urls(), commentBean.getContent(), commentBean.getUser_id(), 0);
            // The count string is parsed into the count LiveData that drives the title. An empty
            // string leaves the current title unchanged.
            if (!TextUtils.isEmpty(commentBean.getComment_count())) {
                detailViewModel.mCommentCountLiveData.setValue(Integer.valueOf(commentBean.getComment_count()));
            }
            detailViewModel.mIsUpLiveData.setValue(commentBean.isIs_up());
            final CommentDetailBean.TopicBean topic = commentBean.getTopic();
            // The topic card is set up only when the page was opened from the user's own comments
            // and the comment carries a topic.
            if (fromMyComment && topic != null) {
                topicContentLayout.setOnClickListener(v -> {
                    // Only a status of exactly "1" navigates anywhere; any other status just shows
                    // a toast. topicDeleteEvent sets the status to "3", so taps after a deletion
                    // only toast.
                    if (!"1".equals(topic.getStatus())) {
                        ToastUtil.showToast("该内容已被删除");
                    } else {
                        Bundle bundle = new Bundle();
                        // Each type string picks one destination, with the id taken from either
                        // the topicId field or the topic's related id. The field is read when
                        // tapped, so it sees the value assigned just below. A type that matches no
                        // branch does nothing.
                        if ("2".equals(topic.getType())) {
                            bundle.putString("topic_id", topicId);
                            bundle.putString("game_alias", gameAlias);
                            RouterUtil.navigate(this, RouterConfig.routerHostNews, "/newsDetail", bundle);
                        } else if ("4".equals(topic.getType())) {
                            bundle.putString("topic_id", topicId);
                            bundle.putString("game_alias", gameAlias);
                            RouterUtil.navigate(this, RouterConfig.routerHostMoments, "/topicDetail", bundle);
                        } else if ("7".equals(topic.getType())) {
                            bundle.putString("match_id", topic.getRelated_id());
                            RouterUtil.navigate(this,RouterConfig.routerHostLol,"/lolMatchDetail",bundle);
                        } else if ("8".equals(topic.getType())) {
                            bundle.putString("param_arg1", topic.getRelated_id());
                            RouterUtil.navigate(this, RouterConfig.routerHostLol, "/lolTeamDetail", bundle);
                        } else if ("9".equals(topic.getType())) {
                            bundle.putString("playerId", topic.getRelated_id());
                            RouterUtil.navigate(this, RouterConfig.routerHostLol, "/lolPlayerDetail", bundle);
                        } else if ("10".equals(topic.getType())) {
                            bundle.putString("topic_id", topicId);
                            bundle.putString("game_alias", gameAlias);
                            RouterUtil.navigate(this, RouterConfig.routerHostNews, "/imageListDetail", bundle);
                        }else if("12".equals(topic.getType())){
                            bundle.putString("id",topic.getRelated_id());
                            RouterUtil.navigate(this,RouterConfig.routerHostBlzz,"/blzzMapDetail",bundle);
                        }else if("15".equals(topic.getType())){
                            // These three branches replace the bundle and start an activity by
                            // class name, not through the router.
                            bundle = new Bundle();
                            bundle.putString("param_deck_id",topic.getRelated_id());
                            ActivityUtil.startActivityByName(this,"com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity",bundle);

                        }else if("14".equals(topic.getType())){
                            bundle = new Bundle();
                            bundle.putString("param_archetype_id",topic.getRelated_id());
                            ActivityUtil.startActivityByName(this,"com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity",bundle);

                        }
                        else if("16".equals(topic.getType())){
                            bundle = new Bundle();
                            bundle.putString("id",topic.getRelated_id());
                            bundle.putString("topic_id",topicId);
                            ActivityUtil.startActivityByName(this,"com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity",bundle);
                        }
                    }
                });
                topicTitleText.setText(topic.getTitle());
                topicUserText.setText(topic.getUser_name());
                topicContentLayout.setVisibility(View.VISIBLE);
                // Assigned after the click listener is created. This still works because the
                // listener reads the field only at tap time.
                topicId = commentBean.getTopic_id();
                if (TextUtils.isEmpty(topic.getCover_url())) {
                    imgContentLayout.setVisibility(View.GONE);
                } else {
                    imgContentLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(topic.getCover_url()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))).into(coverImage);
                    if ("video".equals(topic.getCover_type())) {
                        videoFlagImage.setVisibility(View.VISIBLE);
                        videoTimeText.setVisibility(View.VISIBLE);
                        try {
                            // The video length is parsed as a float and truncated, so "93.7"
                            // becomes 93 seconds before formatting. A parse failure is caught and
                            // leaves the previous text.
                            int second = (int) Float.parseFloat(topic.getVideo_length());
                            videoTimeText.setText(DateUtils.formatPlayTime(second));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        videoFlagImage.setVisibility(View.GONE);
                        videoTimeText.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Only positive counts are shown. A zero or negative count leaves the text view in
        // whatever state it already had.
        detailViewModel.mCommentUpCountLiveData.observe(this, count -> {
            if (count > 0) {
                upCountText.setText(NumberFormatUtils.formatCount(count));
                upCountText.setVisibility(View.VISIBLE);
            }
        });
        // The selected state doubles as the "already liked" flag that upAction checks.
        detailViewModel.mIsUpLiveData.observe(this, isUp -> upCountText.setSelected(isUp));
        // The first page replaces the adapter's list, and load-more pages are appended to it.
        detailViewModel.mReplyLiveData.observe(this, replyBeans -> replyAdapter.setComments(replyBeans));
        detailViewModel.mReplyMoreLiveData.observe(this, replyBeans -> replyAdapter.addList(replyBeans));
        // The refresh spinner is stopped before branching, so it ends whatever the outcome. An
        // empty refresh also turns pull-to-refresh off again.
        detailViewModel.mRefreshStatusLiveData.observe(this, dataStatus -> {
            refreshLayout.finishRefresh();
            switch (dataStatus) {
                case COMPLETE:
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setNoMoreData(false);
                    replyList.hideStatusView();
                    break;
                case NO_DATA:
                    refreshLayout.setEnableRefresh(false);
                    replyList.showEmptyAttention(R.drawable.no_comments_ic, "同学请坐，这里还有沙发");
                    break;
                case NO_NET:
                    NetworkUtil2.showNetworkError(this);
                    break;
                default:
                    break;
            }
        });
        // LOADING returns early so no toast is shown. On COMPLETE the replies are reloaded, the
        // input is hidden and the title count goes up by one, so "5" becomes "6".
        commentViewModel.sendStatusLiveData.observe(this, dataStatus -> {
            String toastMessage = null;
            switch (dataStatus) {
                case LOADING:
                    loadingDialog.setMessage("正在发送...");
                    loadingDialog.show();
                    return;
                case COMPLETE:
                    detailViewModel.refreshReplyList(commentId, fromMyComment, gameAlias);
                    hideInputView();
                    loadingDialog.dismiss();
                    int count = detailViewModel.mCommentCountLiveData.getValue();
                    detailViewModel.mCommentCountLiveData.setValue(count + 1);
                    toastMessage = "发送成功";
                    break;
                case API_ERROR:
                    toastMessage = "发送失败，请稍后重试";
                    loadingDialog.dismiss();
                    break;
                case NO_NET:
                    NetworkUtil2.showNetworkError(this);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(toastMessage)) {
                ToastUtil.showToast(this, toastMessage);
            }
        });
        // The loading dialog is dismissed before the message is checked, so a null message still
        // clears the spinner.
        commentViewModel.sendErrorLiveData.observe(this, errorMessage -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (errorMessage == null) {
                return;
            }
            // 10001: phone not bound, 603: comment deleted
            if (errorMessage.getErrorCode() == 10001) {
                showBindPhoneDialog();
            } else if (errorMessage.getErrorCode() == 603) {
                showDeletedDialog();
            } else {
                ToastUtil.showToast(this, errorMessage.getMessage());
            }
        });
        // Positive counts are inserted into the matching format string. A null or zero count falls
        // back to the plain label, the same one initView sets.
        detailViewModel.mCommentCountLiveData.observe(this, commentCount -> {
            if (commentCount != null && commentCount > 0) {
                titleText.setText(fromMsgBoard ? String.format(getResources().getString(R.string.news_msg_board_title), commentCount) : String.format(getResources().getString(R.string.news_comment_title), commentCount));
            } else {
                titleText.setText(fromMsgBoard ? "留言" : "评论");
            }
        });
        // Error codes 603 and 601 both lead to the non-cancelable deleted dialog.
        detailViewModel.mErrorCodeData.observe(this, integer -> {
            if (integer == 603 || integer == 601) {
                showDeletedDialog();
            }
        });
        // Only failed checks produce a toast; a successful status is ignored.
        detailViewModel.mReplyStatus.observe(this, replyStatus -> {
            if (replyStatus != null) {
                if (!replyStatus.isIs_success()) {
                    ToastUtil.showToast(replyStatus.getMessage());
                }
            }
        });
        // Acts only on true, and only when the deep link supplied at least one of the parent, post
        // or to-post ids. The view model then checks that reply's status.
        detailViewModel.isCheckCommentItemStatus.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(postId) && TextUtils.isEmpty(toPostId)) {
                    return;
                } else {
                    detailViewModel.checkReplyStatus(gameAlias, parentId, postId, toPostId);
                }
            }
        });
    }

    private void addRecyclerTouchListener() {
        replyList.addOnItemTouchListener(new CommentTouchInterceptor(this));
    }

    /**
     * Order matters here: the reply listener must exist before the adapter receives it. The header
     * comes last because it needs replyList and the listener.
     */
    private void initView() {
        // For example, on a 1080px-wide screen at density 3, 55dp is 165px, so imageWidth is
        // 915px.
        imageWidth = ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(55.0F, this);
        titleText = findViewById(R.id.title);
        titleText.setText(fromMsgBoard ? "留言" : "评论");
        inputHintText = findViewById(R.id.input_view);
        pageStatus = findViewById(R.id.page_status);
        pageStatus.setEmptyAttention(0, "同学请坐，这里还有沙发");
        replyList = findViewById(R.id.reply_content);
        replyStatusView = new LoadStatusView(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        inputEditRoot = findViewById(R.id.input_edit_root);
        // The lambdas read commentId and the flags when they run, not when they are registered.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> detailViewModel.loadMoreReply(commentId, fromMyComment, gameAlias));
        // Refresh stays off until a reply load reports COMPLETE.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        replyStatusView.setEmptyAttention(0, "同学请坐，这里还有沙发");

        refreshLayout.setOnRefreshListener(refreshLayout1 -> detailViewModel.refreshReplyList(commentId, fromMyComment, gameAlias));
        pageStatus.setRetryClickListener(v -> detailViewModel.getSingleComment(commentId, fromMyComment, gameAlias));
        replyStatusView.setRetryClickListener(v -> detailViewModel.getReplyList(commentId, fromMyComment, gameAlias));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        replyList.setLayoutManager(layoutManager);
        replyAdapter = new CommentDetailReplyAdapter(this, commentId);
        replyList.setAdapter(replyAdapter);
        initReplyListener();
        addRecyclerTouchListener();
        replyAdapter.setCommentListener(replyClickListener);
        initHeaderView();
    }

    /**
     * Assumes inputDialog exists. It is called only after a successful send, which requires the
     * input to have been shown.
     */
    private void hideInputView() {

        inputEditRoot.removeAllViews();
        inputDialog.hideInputAndSave();
    }

    /**
     * Clears the input, then sets the hint to the saved draft for this topic and comment, or the
     * default prompt if there is none. The input view is always removed from the root, even when
     * it was never created.
     */
    final void restoreInputHint() {
        if (inputDialog != null) {
            inputDialog.resetAll();
            if (detailViewModel.commentDetailBean != null) {
                String draft = inputDialog.getDraftForReply(detailViewModel.commentDetailBean.getTopic_id(), commentId);
                if (!TextUtils.isEmpty(draft)) {
                    inputHintText.setText(draft);
                } else {
                    inputHintText.setText("说说你的看法...");
                }
            }
        }
        inputEditRoot.removeAllViews();
    }

    @OnClick(R.id.back)
    @Optional
    void back() {
        onBackPressed();
    }

    /**
     * Tapping the comment body opens the reply input, the same as tapping the input bar.
     */
    @OnClick(R.id.comment_content)
    @Optional
    void commentContent() {
        toInput();

    }

    /**
     * Handled on the posting thread, which EventBus requires for cancelEventDelivery. An event
     * with no usable id is ignored. With isDeleteBack set, only the screen is updated: a reply is
     * removed, or the activity closes for the main comment. Otherwise the delete is requested here
     * and the event is stopped from reaching other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void commentDeleteEvent(DeleteCommentEvent event) {
        if (event == null) {
            return;
        }
        String id;
        if (event.isReply()) {
            id = event.getReplyId();
        } else {
            id = event.getCommentId();
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        commentViewModel.setDeleteCommentEvent(event);
        if (event.isDeleteBack()) {
            if (event.isReply()) {
                replyAdapter.removeComment(event.getReplyId());
            } else {
                if (!isFinishing()) {
                    ActivityUtil.finishActivity(this);
                }
            }
        } else {
            commentViewModel.deleteComment(id, gameAlias);
            EventBus.getDefault().cancelEventDelivery(event);
        }

    }

    /**
     * The left button only closes the dialog. The right button closes it and opens the bind-phone
     * route.
     */
    public void showBindPhoneDialog() {
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("绑定手机号后才能进行发表哦！");
        dialog.setLeftButtonMessage("取消");
        dialog.setRightButtonMessage("立刻去绑定");
        dialog.setLeftClickListener(v -> {
            dialog.dismissAllowingStateLoss();
        });
        dialog.setRightClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_from", 1);
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/bindPhone");
        });
        dialog.showStyleDialog(this);
    }

    /**
     * Request 111 resets the input only if the user is still logged out. Result 1004 carries the
     * picked images as a serializable list for the input view, and any error while reading them is
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (!UserSession.getInstance().isLoggedIn()) {
                restoreInputHint();
            }
        }
        if (resultCode == 1004 && data != null) {
            try {
                Object selectedResults = data.getSerializableExtra("extra_result_items");
                if (selectedResults instanceof ArrayList) {
                    ArrayList images = (ArrayList) selectedResults;
                    inputDialog.setSelectedImages(images);
                }
            } catch (Exception e) {
                Logger.error("选择图片出错");
            }
        }
    }

    /**
     * Binding, view models, intent data, listeners, views, observers and the first fetch must run
     * in this order, because each step reads state set by the one before.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_comment_detail);
        ButterKnife.bind(this);
        // Both view models are scoped to this activity through ViewModelProviders, so they outlive
        // configuration changes.
        detailViewModel = ViewModelProviders.of(this).get(CommentDetailViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        initIntentData();
        initMoreListener();
        initView();
        observeViewModel();
        detailViewModel.getSingleComment(commentId, fromMyComment, gameAlias);
        // Registration is undone in onDestroy, so deletion events are received for the whole life
        // of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resumes the current gif when returning, and onStop pauses it, but only once a controller
     * exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gifPlayer != null) {
            gifPlayer.playCurrent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gifPlayer != null) {
            gifPlayer.pauseCurrent();
        }
    }

    /**
     * Unlike the bind-phone dialog, the left button here confirms the deletion and the right one
     * cancels it.
     */
    public void showDeleteDialog() {
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage(fromMsgBoard ? "请确认是否删除这条留言，删除后不可恢复" : "确定要删除这条评论吗？");
        dialog.setLeftButtonMessage("确认删除");
        dialog.setRightButtonMessage("取消");
        dialog.setLeftClickListener(new DeleteCommentConfirmListener(this, dialog));
        dialog.showStyleDialog(this);
    }

    /**
     * Replies always target the main comment, so both the to-post id and the parent id are
     * commentId. If the comment has not loaded yet, an empty info object is passed to the input.
     */
    @OnClick(R.id.input_view)
    @Optional
    void toInput() {
        showInputView();
        SendCommentInfo sendCommentInfo = new SendCommentInfo();
        if (detailViewModel.commentDetailBean != null) {
            sendCommentInfo.setTopicId(detailViewModel.commentDetailBean.getTopic_id());
            sendCommentInfo.setToPostId(commentId);
            sendCommentInfo.setParentId(commentId);
            sendCommentInfo.setToUserName(detailViewModel.commentDetailBean.getUser_name());
            sendCommentInfo.setHintText("说说你的看法...");
            sendCommentInfo.setGameAlias(gameAlias);
        }
        inputDialog.setCommentInfo(sendCommentInfo);
    }

    /**
     * Before the comment has loaded the bean is null. The resulting exception is caught, so the
     * tap has no effect.
     */
    @OnClick(R.id.tv_user_name)
    @Optional
    void toUser() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", detailViewModel.commentDetailBean.getUser_id());
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/userCenter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets both user-name views in the layout open the same profile.
     */
    @OnClick(R.id.user_name)
    @Optional
    void toUser1() {
        toUser();
    }


    /**
     * Runs on the main thread because it changes views. Only a deletion of this comment's own
     * topic changes anything: the card text is rewritten and the cover hidden. The bean's status
     * is set to "3", so later taps only toast, and its topic id is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDeleteEvent(DeleteTopicEvent event) {
        CommentDetailBean bean = detailViewModel.mCommentLiveData.getValue();
        if (bean == null) {
            return;
        }
        if (event == null) {
            return;
        }
        String topicId = event.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (topicId.equals(bean.getTopic_id())) {
            CommentDetailBean.TopicBean topicBean = bean.getTopic();
            if (topicBean == null) {
                return;
            }
            topicTitleText.setText("这条动态已经被删除");
            topicUserText.setVisibility(View.GONE);
            imgContentLayout.setVisibility(View.GONE);
            topicBean.setTitle("这条动态已经被删除");
            topicBean.setCover_url(null);
            topicBean.setStatus("3");
            bean.setTopic_id(null);
            bean.setTopic(topicBean);
        }
    }


    /**
     * Logged-out users are sent to login. Otherwise, if the comment is not already liked, the
     * count is raised locally before the request. A null or zero count becomes 1, and 7 becomes 8.
     * A PraiseCommentEvent tagged with this class name is then posted.
     */
    @OnClick(R.id.comment_up_layout)
    @Optional
    void upAction() {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }
        if (!upCountText.isSelected()) {
            int count = 1;
            if (detailViewModel.mCommentUpCountLiveData.getValue() != null && detailViewModel.mCommentUpCountLiveData.getValue() > 0) {
                count = detailViewModel.mCommentUpCountLiveData.getValue() + 1;
            }
            detailViewModel.mCommentUpCountLiveData.setValue(count);
            detailViewModel.upAction(commentId, gameAlias);
            PraiseCommentEvent event = new PraiseCommentEvent();
            event.setEventTag(CommentDetailActivity.class.getName());
            event.setPraise(true);
            event.setCommentId(commentId);
            EventBus.getDefault().post(event);
        } else {
            ToastUtil.showToast(this, "您已经点过赞了");
        }
    }
}
