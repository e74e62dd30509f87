/*
 * Shows one user-show post (author, picture, description, like and favourite state) above a paged
 * list of comments, and lets the user like, reply to, copy, share and report comments. onCreate
 * reads the intent extras, builds the list, the popup menus and the comment bar, then calls
 * loadUserShow; its success fills both copies of the header and calls loadComments, whose first
 * non-empty page creates the CommentAdapter. commentList, mCommentAdapter, userShow and many
 * fields inherited from CommentBaseActivity (mId, pageNum, upSet, popupWindow, the reply target
 * fields) are shared by the callbacks and menus. The comment bar and the comment dialog pass draft
 * text and hint to each other as CommentMessage events, which the activity receives only between
 * onStart and onStop.
 */
package com.evvenix.lol.ui.community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.AppConstants;
import com.evvenix.core.AppContext;
import com.evvenix.lol.FileCacheUtil;
import com.evvenix.lol.ImageCacheUtil;
import com.evvenix.lol.R;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.core.listener.HomePageOnClickListener;
import com.evvenix.lol.model.CommentListModel;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.model.UserShowDetailModel;
import com.evvenix.lol.model.UserShowModel;
import com.evvenix.lol.model.event.CommentMessage;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.evvenix.lol.support.component.util.TimeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.evvenix.lol.ui.adapter.CommentAdapter;
import com.pelrodex.user.mine.activity.ReportDetailActivity;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.pelrodex.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

public class UserShowDetailActivity extends CommentBaseActivity implements IPullToRefreshRetryListener {
    /**
     * Starts as an empty model so the menus and header code can read it before the detail request
     * returns; loadUserShow replaces it with the server copy.
     */
    private UserShowModel         userShow = new UserShowModel();

    /**
     * Standalone copy of the post header, shown while there are no comments and hidden once an
     * adapter fills the list.
     */
    private View                  userShowDetailLayout;
    /**
     * Frame around the pull-to-refresh list; it is hidden when the first comment page comes back
     * empty and shown again when the first local comment or a returning activity finds an adapter.
     */
    private FrameLayout           listLayout;

    /**
     * Stays null until the first comment response, then holds the model that handler messages,
     * item clicks and the menus index by comment position.
     */
    private CommentListModel      commentList;

    /**
     * Favourite icon inside the operate popup; bindToolBar sets it from userShow, so initPopupMenu
     * has to run first.
     */
    private ImageView             favIcon;
    private LinearLayout          favLayout;

    /**
     * Picture URL of the loaded post, kept so the menus can rebuild the share fields later.
     */
    private String                picUrl;
    private EditText              commentEdit;

    /**
     * List header inflated from the same layout as userShowDetailLayout; fillHeader is applied to
     * both so they show the same post.
     */
    private View headerView;
    /**
     * Set by each fillHeader call, so after loading it points at the copy inside headerView, the
     * second one filled.
     */
    private LinearLayout moreCommentsLayout;

    /**
     * Handles messages from the CommentAdapter it is passed to. Case 100 is an up-vote on
     * comment arg1, and case 101 opens the reply menu for comment arg1.
     */
    protected Handler             handler  = new Handler() {

                                               // Case 100 bails out silently when the comment id is
                                               // already in upSet. When it accepts a vote, num is
                                               // read once before either list is changed and both
                                               // writes use num + 1, so a count of "7" becomes "8"
                                               // even if the two lists hold the same comment
                                               // objects. A non-numeric count is left as is, but
                                               // the vote request and the upSet entry still go out.
                                               // A session with no user id only opens the login
                                               // screen when isLogin() is also false.
                                               @Override
                                               public void handleMessage(Message msg) {
                                                   switch (msg.what) {
                                                       case 100:
                                                           int position = msg.arg1;
                                                           // The comment is read from commentList before any
                                                           // check, so arg1 must be a valid index there; the
                                                           // bounds checks further down only guard the
                                                           // adapter's list.
                                                           CommentListModel.CommentModel comment = commentList.getData().get(msg.arg1);
                                                           if (AppContext.getInstance().getUserSession().isLogin() && AppContext.getInstance().getUserSession().getUserId().equals(comment.getUser_id())) {
                                                               ToastUtil.showToast("把顶留给别人吧！");
                                                           } else if (upSet.contains(comment.getId())) {
                                                           } else {
                                                               if (!TextUtils.isEmpty(AppContext.getInstance().getUserSession().getUserId())) {
                                                                   if (checkInteractEnable()) {
                                                                       if (mCommentAdapter != null && mCommentAdapter.getCommentList() != null && mCommentAdapter.getCommentList().getData() != null && mCommentAdapter.getCommentList().getData().size() > position && mCommentAdapter.getCommentList().getData().get(position) != null) {
                                                                           try {
                                                                               String num = mCommentAdapter.getCommentList().getData().get(position).getGood();
                                                                               mCommentAdapter.getCommentList().getData().get(position).setGood((Integer.parseInt(num) + 1) + "");
                                                                               mCommentAdapter.getCommentList().getData().get(position).setLiked(1);
                                                                               commentList.getData().get(position).setLiked(1);
                                                                               mCommentAdapter.notifyDataSetChanged();

                                                                               commentList.getData().get(position).setGood(String.valueOf(Integer.parseInt(num) + 1));
                                                                           } catch (NumberFormatException e) {
                                                                               e.printStackTrace();
                                                                           }

                                                                       }
                                                                       sendCommentOperate("good", comment.getId(), "comment", position);
                                                                       upSet.add(comment.getId());
                                                                   }
                                                               } else {
                                                                   if (!AppContext.getInstance().getUserSession().isLogin()) {
                                                                       ActivityNavigator.startLogin(UserShowDetailActivity.this);
                                                                   }
                                                               }

                                                           }
                                                           break;
                                                       case 101:
                                                           int pos = msg.arg1;
                                                           // Adds the same offset of two that the item click
                                                           // listener removes, to reach the row of comment pos;
                                                           // showReplyMenu gets pos + 1 and subtracts one
                                                           // again, so arg1 3 looks at row 5 and reads comment
                                                           // 3.
                                                           View parent = DisplayUtil.getViewByPosition(pos + 2, mPullToRefreshListView.getRefreshableView());
                                                           if (parent != null) {
                                                               View view = parent.findViewById(R.id.replay_content);
                                                               showReplyMenu(view, pos + 1, itemtype);
                                                           }
                                                           break;
                                                       default:
                                                           break;
                                                   }
                                               }

                                           };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because the menus, share and report bundles and
        // markCachedCommentLiked all read itemtype.
        itemtype = "user_show";
        if (getIntent() != null) {
            // mId is sent with every request and is part of the cache keys; the extra named "form"
            // decides whether comments come from the "mycomment" endpoint, and comment_id is only
            // sent on that route.
            mId = getIntent().getStringExtra("id");
            mFrom = getIntent().getStringExtra("form");
            mCommnetId = getIntent().getStringExtra("comment_id");
        }
        setContentView(R.layout.activity_user_show_detail);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listLayout = (FrameLayout) findViewById(R.id.pull_refresh_list_layout);
        userShowDetailLayout = findViewById(R.id.user_show_detail_layout);
        headerView = LayoutInflater.from(this).inflate(R.layout.community_user_show_detail_header, null);
        mPullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        // Pull gestures are switched off; more pages come only from the last-item-visible callback
        // below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // pageNum is raised before the request and is never lowered on failure; the retry
                // callbacks reload the whole post instead.
                pageNum++;
                loadComments(pageNum);
            }

        });
        // Passes the activity itself, which implements the retry listener whose callbacks are
        // onRequestRetry and onRequestLoadMoreRetry.
        mPullToRefreshListView.initLoading(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Two rows sit ahead of the first comment, so list position 2 becomes comment 0;
                // clicks on those rows come out negative and are ignored.
                position -= 2;
                if (position >= 0 && position < commentList.getData().size()) {
                    showCommentMenu(view, position, itemtype);
                }
            }
        });
        ((TextView) findViewById(R.id.banner_title)).setText("真人秀详情");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Must run before loadUserShow, because bindToolBar, reached from fillHeader, writes to
        // favIcon, which this call creates.
        initPopupMenu();
        final Button operateBtn = (Button) findViewById(R.id.operate);
        operateBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mPopupWindow.isShowing()) {
                    // Toggles the menu: a tap while it is showing closes it instead of opening a
                    // second one.
                    mPopupWindow.showAsDropDown(operateBtn, -1, -2);
                } else {
                    mPopupWindow.dismiss();
                }
            }
        });
        initCommentBar();
        loadUserShow();
    }

    private void initPopupMenu() {
        View menuView = getLayoutInflater().inflate(R.layout.user_show_detail_opterate_layout, null);
        // Fixed width of 115 dp and focusable, so the popup takes key and touch focus while open.
        mPopupWindow = new PopupWindow(menuView, DisplayUtil.dip2px(this, 115.0F), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Gives the popup a non-null background, which on older Android versions is what makes
        // outside touches dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        favIcon = (ImageView) menuView.findViewById(R.id.iv_fav);
        favLayout = (LinearLayout) menuView.findViewById(R.id.fav);
        favLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInteractEnable()) {
                    // The toggle is optimistic: icon and user_fav flip at once, before the fav or
                    // defav request has answered, and nothing here reverts them if it fails.
                    if (userShow.getUser_fav() == 0) {
                        favIcon.setImageResource(R.drawable.global_fav_p);
                        sendUserCommentsOperateReq("fav", mId, itemtype);
                        userShow.setUser_fav(1);
                    } else {
                        favIcon.setImageResource(R.drawable.global_fav_d);
                        sendUserCommentsOperateReq("defav", mId, itemtype);
                        userShow.setUser_fav(0);
                    }
                    mPopupWindow.dismiss();
                }
            }
        });
        menuView.findViewById(R.id.share).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the post picture with fixed title and description strings, keyed by mId
                // and itemtype.
                showPopupShare(userShow.getPic_url(), "分享：LOL掌游宝玩家真人show", "LOL掌游宝玩家真人show分享", mId, itemtype);
                mPopupWindow.dismiss();
            }
        });
        menuView.findViewById(R.id.report).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The report screen gets the author's id and nickname and the post id; itemtype is
                // only put in when non-null.
                Bundle arg = new Bundle();
                arg.putString("touserid", userShow.getUser_id());
                arg.putString("mItemId", userShow.getId());
                arg.putString("nickname", userShow.getNickname());
                if (itemtype != null) {
                    arg.putString("itemtype", itemtype);
                }
                ActivityNavigator.startActivity(UserShowDetailActivity.this, ReportDetailActivity.class, arg);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Fills one copy of the header from userShow; it is called once for the standalone layout and
     * once for the list header, so every view lookup and listener here is per copy.
     */
    private void fillHeader(View layout) {
        CircleImageView iv_avatar = (CircleImageView) layout.findViewById(R.id.imageView_avatar);
        TextView tv_name = (TextView) layout.findViewById(R.id.textView_name);
        ImageView iv_sex = (ImageView) layout.findViewById(R.id.imageView_sex);
        final TextView tv_time = (TextView) layout.findViewById(R.id.textView_publishtime);
        TextView tv_bind = (TextView) layout.findViewById(R.id.textView_bind);
        TextView tv_desc = (TextView) layout.findViewById(R.id.textView_desc);
        ImageView iv_show = (ImageView) layout.findViewById(R.id.imageView_show);
        ImageView headerFrame = (ImageView) layout.findViewById(R.id.header_frame);
        // The avatar frame stays hidden unless a frame image actually finishes loading, see
        // onLoadingComplete below.
        headerFrame.setVisibility(View.GONE);
        LinearLayout ll_sex = (LinearLayout) layout.findViewById(R.id.sex_wrap);
        moreCommentsLayout = (LinearLayout) layout.findViewById(R.id.more_comments);
        // Only when the page was opened from the user's own comment does the "more comments" row
        // show.
        if ("mycomment".equals(mFrom)) {
            moreCommentsLayout.setVisibility(View.VISIBLE);
            moreCommentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing mFrom switches loadComments to the normal comment endpoint, and
                    // page 1 makes its success path clear the adapter's list before adding the new
                    // page.
                    pageNum = 1;
                    mFrom = "";
                    loadComments(pageNum);
                }
            });
        } else {
            moreCommentsLayout.setVisibility(View.GONE);
        }
        iv_avatar.setBackgroundResource(R.drawable.global_common_avater_default);
        // One listener for avatar and name, so both open the same author's home page.
        HomePageOnClickListener listener = new HomePageOnClickListener(this, userShow.getUser_id());
        iv_avatar.setOnClickListener(listener);
        tv_name.setOnClickListener(listener);
        ImageLoader.getInstance().displayImage(userShow.getAvatar(), iv_avatar, mOptions);

        // The frame id is looked up in UcmImage.map; an empty id or an id missing from the map
        // leaves the frame hidden.
        String loginId = userShow.getUser_logo_frame_id();
        if (!TextUtils.isEmpty(loginId)) {
            String headerFrameUrl = UcmImage.map.get(loginId);
            if (!TextUtils.isEmpty(headerFrameUrl)) {
                ImageLoader.getInstance().displayImage(headerFrameUrl, headerFrame, AppConstants.IMAGE_OPTIONS, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View view, Bitmap arg2) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }

                });
            }
        }

        tv_name.setText(userShow.getNickname());
        // Clears any icon from an earlier fill; a sex value other than "1" or "2" leaves the icon
        // blank and the wrap background unchanged.
        iv_sex.setImageDrawable(new BitmapDrawable());
        if (userShow.getSex() != null) {
            if (userShow.getSex().equals("1")) {
                iv_sex.setImageResource(R.drawable.male_white);
                ll_sex.setBackgroundResource(R.drawable.fan_sex_bg_m);
            } else if (userShow.getSex().equals("2")) {
                iv_sex.setImageResource(R.drawable.female_white);
                ll_sex.setBackgroundResource(R.drawable.fan_sex_bg_w);
            }
        }
        try {
            // created must parse with Timestamp.valueOf (yyyy-mm-dd hh:mm:ss[.f]); milliseconds
            // are cut to whole seconds, for example 1,000,000,000,500 ms becomes "1000000000",
            // before TimeUtils formats it. A null or malformed value throws, is caught, and leaves
            // the time view as the layout had it.
            tv_time.setText(TimeUtils.formatTime(Integer.valueOf((int) (Timestamp.valueOf(userShow.getCreated()).getTime() / 1000)).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the binding line from summoner name and server area; when both are empty the text
        // is cleared.
        String servier = userShow.getArea();
        String summoner = userShow.getSummoner();
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(summoner)) {
            sb.append("召唤师:" + summoner);
        }
        if (!TextUtils.isEmpty(servier)) {
            if (!TextUtils.isEmpty(summoner)) {
                // Offset 4 is just after the four-character label "召唤师:", so summoner "Abc" on
                // area "X" gives "召唤师:(X)Abc" rather than appending the area.
                sb.insert(4, "(" + servier + ")");
            } else {
                // With no summoner name the line becomes "服务器:(X)" for area "X".
                sb.append("服务器:" + "(" + servier + ")");
            }
        }
        tv_bind.setText(sb.toString());
        tv_desc.setText(userShow.getDesc());
        // Clears the previous picture first so a slow load does not show a stale image in this
        // copy.
        iv_show.setImageResource(0);
        ImageLoader.getInstance().displayImage(userShow.getPic_url(), iv_show, mOptions);
        iv_show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the URL at click time, so it follows the current userShow; with no URL the
                // tap does nothing.
                final String picurl = userShow.getPic_url();
                if (picurl != null) {
                    Bundle arg = new Bundle();
                    arg.putString("url", picurl);
                    ActivityNavigator.startActivity(UserShowDetailActivity.this, ImageDetailActivity.class, arg);
                }
            }
        });
        // The like and comment counters live in the same layout, so each header copy gets its own
        // toolbar binding.
        bindToolBar(layout);
    }

    /**
     * Wires the bottom comment bar: tapping the field or the face button hands the draft to the
     * popup comment dialog, and the send button posts the comment directly.
     */
    private void initCommentBar() {
        View view = findViewById(R.id.commment_toolbar);
        commentEdit = (EditText) view.findViewById(R.id.comment);
        commentEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch while the dialog is closed opens it and sends the current
                // hint and draft across, so the dialog starts with what the bar shows.
                if (!popupComment.isShowing()) {
                    popupComment.show();
                    toggleInput();

                    // 将评论详细页的评论给回
                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint(commentEdit.getHint() == null ? "" : commentEdit.getHint().toString());
                    builder.setData(commentEdit.getText().toString());
                    EventBus.getDefault().post(builder.create());

                }
                // Returning false lets the EditText handle the touch normally as well.
                return false;
            }
        });
        ((ImageButton) view.findViewById(R.id.btn_face)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same hand-over as a touch on the field: open the dialog, toggle the keyboard,
                // and send the hint and draft as a CHILD_TO_PARENT message.
                if (!popupComment.isShowing()) {
                    popupComment.show();
                    toggleInput();
                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint(commentEdit.getHint() == null ? "" : commentEdit.getHint().toString());
                    builder.setData(commentEdit.getText().toString());
                    EventBus.getDefault().post(builder.create());
                }
            }
        });
        view.findViewById(R.id.send_comment).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network only the toast shows; nothing is sent and the draft stays.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                    return;
                }
                // Stored in inherited fields; loadComments and both cache key builders send or use
                // these same values later.
                userid = AppContext.getInstance().getUserSession().getUserId();
                token = AppContext.getInstance().getUserSession().getToken();
                // Both user id and token are needed; a missing one opens login and keeps the
                // draft.
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) {
                    ActivityNavigator.startLogin(UserShowDetailActivity.this);
                    return;
                }
                if (commentEdit.getText() == null || "".equals(commentEdit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入评论内容");
                    return;
                } else {
                    // Posts closer than 10,000 ms apart are refused with a toast, for example
                    // 4,000 ms after the last one; this path still reaches the analytics event
                    // below.
                    if (Calendar.getInstance().getTimeInMillis() - lastPublishTime < 1000 * 10) {
                        ToastUtil.showToast("请稍后再评论");
                    } else {

                        // 关闭键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // 判断第一次发表评论是否弹出弹出框
                        SharedPreferences sp = getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE);
                        boolean first_tag = sp.getBoolean("COMMENT_NOTICE", false);
                        if (!first_tag) {
                            showPopup();
                            return;
                        } else {

                            // The optional weibo posts, selected by the inherited "1" flags, go
                            // out before the comment request.
                            if (typeSina.equals("1")) {
                                sendWeibo();
                            }
                            if (typeTX.equals("1")) {
                                sendTencentWeibo();
                            }

                            // The trimmed text is sent and the field is cleared straight after the
                            // request starts, not after it succeeds.
                            sendCommentReq(commentEdit.getText().toString().trim());
                            commentEdit.setText("");
                        }
                    }

                    // Logged for both sent and throttled attempts; the earlier returns skip it.
                    MobclickAgent.onEvent(UserShowDetailActivity.this, "发表评论");
                }

            }
        });
    }

    /**
     * Sets the like button and counters of one header copy from userShow and syncs the popup
     * favourite icon with user_fav.
     */
    private void bindToolBar(View layout) {
        LinearLayout ll_good = (LinearLayout) layout.findViewById(R.id.good_ll);
        final TextView tv_good = (TextView) layout.findViewById(R.id.textView_good);
        final TextView tv_comment = (TextView) layout.findViewById(R.id.textView_comment);
        final ImageView iv_up = (ImageView) layout.findViewById(R.id.news_detail_up);
        RelativeLayout rl_up = (RelativeLayout) layout.findViewById(R.id.rl_tool_up);
        // A non-zero user_good means the user has already liked the post, so the liked icon shows
        // and the icon view stops taking clicks.
        if (userShow.getUser_good() != 0) {
            iv_up.setImageResource(R.drawable.tool_good_s);
            iv_up.setClickable(false);
        }
        tv_good.setText(getShowString(userShow.getGood()));
        ll_good.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The click still needs checkInteractEnable and an unliked model; the counter is
                // raised on screen right away, before the good request returns.
                if (checkInteractEnable() && userShow.getUser_good() == 0) {
                    sendUserCommentsOperateReq("good", mId, itemtype);
                    iv_up.setImageResource(R.drawable.tool_good_s);
                    // Passes the current count as text together with 1 to getShowString for the
                    // counter display.
                    tv_good.setText(getShowString(String.valueOf(userShow.getGood()), 1));
                    iv_up.setClickable(false);
                    tv_good.startAnimation(animation);
                }
            }
        });
        tv_comment.setText(getShowString(userShow.getComment()));
        // favIcon lives in the popup menu, not in this layout, so both header fills set the same
        // icon.
        if (userShow.getUser_fav() == 0) {
            favIcon.setImageResource(R.drawable.global_fav_d);
        } else {
            favIcon.setImageResource(R.drawable.global_fav_p);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired here and in onPause so each visible period is reported.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    public void loadUserShow() {
        // 2592000 equals 30 × 24 × 3600, thirty days if counted in seconds; offline requests may
        // be served from a cache that old, while online requests ask for fresh data with 0.
        int cacheTime = 2592000;
        if (NetworkUtil.isNetworkAvailable()) {
            cacheTime = 0;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", mId);
        requestParams.put("userid", AppContext.getInstance().getUserSession().getUserId());
        // A failure is ignored here, so without a response the header stays empty and no comments
        // are requested.
        ApiClient.requestWithCache(this, ApiClient.URL_USER_SHOW_DETAIL, requestParams, new HttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                UserShowDetailModel showModel = ApiClient.parseJson(arg2, UserShowDetailModel.class);
                if (showModel != null && showModel.getData() != null) {
                    // userShow, mItemId and both headers are updated before comments load, so the
                    // comment menus and share use the new post.
                    userShow = showModel.getData();
                    mItemId = userShow.getId();
                    fillHeader(userShowDetailLayout);
                    fillHeader(headerView);
                    // Comments are only requested after the post has loaded, and pageNum is the
                    // inherited current page.
                    loadComments(pageNum);
                    picUrl = userShow.getPic_url();
                    if (picUrl != null && !picUrl.equals("")) {
                        // The second entry of the cache path pair is the local path used as the
                        // share picture.
                        mSharePicpath = ImageCacheUtil.getCachePaths(picUrl, 0)[1];
                    }
                    mShareDesc = "LOL掌游宝玩家真人show分享";
                    mShareTitle = "分享：LOL掌游宝玩家真人show";
                    mSharePicurl = picUrl;
                    mCateType = "user_show";
                } else {
                    // A response with no data is treated as a deleted or missing post: the user is
                    // told and the screen closes.
                    ToastUtil.showToastLong("查看的真人秀不存在或已删除！");
                    finish();
                }
            }

        }, cacheTime);
    }

    /**
     * Loads one page of comments; page 1 creates or resets the list, later pages are appended, and
     * an empty page ends paging by removing the footer.
     */
    public void loadComments(final int page) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", mId);
        requestParams.put("page", page);
        String url = ApiClient.URL_USER_SHOW_COMMENTS;
        // On the "mycomment" route the comment id is added and a separate endpoint is used, so the
        // response centres on the user's own comment.
        if ("mycomment".equals(mFrom)) {
            requestParams.put("commentId", mCommnetId);
            url = ApiClient.URL_USER_SHOW_MY_COMMENTS;
        }
        int cacheTime = 2592000;
        if (NetworkUtil.isNetworkAvailable()) {
            cacheTime = 0;
        }
        // userid and token are the values last stored by the send button, then userid is put again
        // from the live session just below.
        requestParams.put("userid", userid);
        requestParams.put("token", token);
        requestParams.put("userid", AppContext.getInstance().getUserSession().getUserId());
        ApiClient.requestWithCache(this, url, requestParams, new HttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Loading and retry views are told the page, so a failure can show the retry in
                // the footer for later pages.
                mPullToRefreshListView.showLoading(mLoadingView, page);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                mPullToRefreshListView.showRetry(mRetryView, UserShowDetailActivity.this, page);
                ToastUtil.showToast("数据加载失败，请稍后重新尝试");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                CommentListModel commentModel = ApiClient.parseJson(arg2, CommentListModel.class);
                // getData() of a parsed model must be non-null here; an empty page ends loading
                // and removes the footer.
                if (commentModel != null && commentModel.getData().isEmpty()) {
                    mPullToRefreshListView.onRefreshComplete();
                    mPullToRefreshListView.removeFooter();
                    // Only an empty first page switches to the standalone header; an empty later
                    // page just stops paging and keeps the list.
                    if (page == 1) {
                        commentList = commentModel;
                        userShowDetailLayout.setVisibility(View.VISIBLE);
                        listLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The first page with comments creates the adapter around this model, and the
                    // standalone header is hidden because the list header shows the same post.
                    if (commentList == null && commentModel != null) {
                        // A first response with fewer than 15 comments is treated as a short page
                        // and gets the removeFooter() call.
                        if (commentModel.getData().size() < 15) {
                            mPullToRefreshListView.removeFooter();
                        }
                        commentList = commentModel;
                        mCommentAdapter = new CommentAdapter(UserShowDetailActivity.this, commentList, false, handler);
                        mPullToRefreshListView.setAdapter(mCommentAdapter);
                        userShowDetailLayout.setVisibility(View.GONE);
                    } else if (mCommentAdapter != null && commentModel != null) {

                        // A later page-1 response, for example after the "more comments" reset,
                        // clears the adapter's list so the new first page replaces it instead of
                        // being appended.
                        if (page == 1) {
                            mCommentAdapter.getCommentList().getData().clear();
                        }
                        mCommentAdapter.getCommentList().getData().addAll(commentModel.getData());
                        mCommentAdapter.notifyDataSetChanged();

                    }

                    // 来自个人中心，点我的评论，展示详情时的处理
                    if ("mycomment".equals(mFrom) && page == 1) {
                        // Coming from the user's own comment, the first page jumps by selecting
                        // the list row whose index equals the number of loaded comments.
                        mPullToRefreshListView.getRefreshableView().setSelection(commentList.getData().size());
                    } else if ("".equals(mFrom) || mFrom == null) {
                        userShowDetailLayout.findViewById(R.id.more_comments).setVisibility(View.GONE);
                        headerView.findViewById(R.id.more_comments).setVisibility(View.GONE);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

        }, cacheTime);
    }

    /**
     * Both retries restart from the post request, whose success fills the headers again and then
     * asks for comments at the current pageNum.
     */
    @Override
    public void onRequestRetry() {
        // 请求重试时，重新加载用户晒的详情
        loadUserShow();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // 上拉加载更多的，重新加载用户晒的详情
        loadUserShow();
    }

    /**
     * Any returning activity, including the report screen opened below, shows the list again when
     * an adapter exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCommentAdapter != null) {
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the shared comment popup over one comment and rebinds its buttons so they act on that
     * comment; position is the comment index, two less than the list row.
     */
    protected void showCommentMenu(View anchorView, final int position, final String itemType) {
        CommentListModel.CommentModel comment_Model = commentList.getData().get(position);
        final CommentListModel.CommentModel comment = comment_Model;
        // The popup sits a quarter of the row width in and above the row's middle; a 400 × 200 row
        // gives offsets 100 and -220.
        int offsetX = anchorView.getWidth() / 4;
        int offsetY = -(anchorView.getHeight() / 2 + 120);
        // When the comment is the first or last visible row, the list is realigned first: the top
        // row is pinned to the top, or the list moves down by one row, so the popup is not cut
        // off.
        if (mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() - 2 == position) {
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition());
        } else if (position == mPullToRefreshListView.getRefreshableView().getLastVisiblePosition() - 2) {
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() + 1);
        }
        // A comment quoting another one gets a taller offset that centres the popup over the part
        // below the quote: row 300, quote 100 and 10 dp as 30 px gives -((300 - 100 - 30) / 2 +
        // 100 + 30 + 120) = -335.
        if (comment.getTo() != null) {
            int toLayoutHeight = anchorView.findViewById(R.id.replay_content).getHeight();
            offsetY = -((anchorView.getHeight() - toLayoutHeight - DensityUtil.dip2px(10.0F)) / 2 + toLayoutHeight + DensityUtil.dip2px(10.0F) + 120);
        }
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);

        // The like icon is refreshed for this comment: it shows liked if the id was voted on in
        // this session or the server marked it liked.
        mUpImageView = (ImageView) mPopupUpLayout.findViewById(R.id.imageButton_tool_up);
        if (upSet.contains(comment.getId()) || comment.getLiked() == 1) {
            mUpImageView.setImageResource(R.drawable.tool_up_p);
        } else {
            mUpImageView.setImageResource(R.drawable.tool_up_d);
        }
        // The popup and its buttons are shared with showReplyMenu, so each call replaces the
        // listeners and they capture this call's comment and position.
        ll_comment.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a network only a warning is shown; the reply dialog still opens.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                }
                if (AppContext.getInstance().getUserSession().isLogin()) {
                    // The inherited reply target fields are set here; updateCommmentItem later
                    // reads tonickname and tocontent to build the quote of a posted reply.
                    mItemId = mId;
                    touserid = comment.getUser_id();
                    tocommentid = comment.getId();
                    tonickname = comment.getNickname();
                    tocontent = comment.getContent();
                    if (picUrl != null && !picUrl.equals("")) {
                        mSharePicpath = ImageCacheUtil.getCachePaths(picUrl, 0)[1];
                    }
                    mShareDesc = "LOL掌游宝玩家真人show分享";
                    mShareTitle = "分享：LOL掌游宝玩家真人show";
                    mSharePicurl = picUrl;
                    mCateType = "user_show";

                    popupComment.show();
                    toggleInput();
                    // The bar's hint names the comment being answered, and the hint and draft are
                    // then sent to the dialog that was just opened.
                    commentEdit.setHint("回复:" + tonickname);

                    // 将评论详细页的回复给回
                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint(commentEdit.getHint() == null ? "" : commentEdit.getHint().toString());
                    builder.setData(commentEdit.getText().toString());
                    EventBus.getDefault().post(builder.create());
                } else {
                    ActivityNavigator.startLogin(UserShowDetailActivity.this);
                }
                popupWindow.dismiss();
            }
        });

        mPopupUpLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Own comments cannot be liked, and an id already in upSet only gets a toast.
                if (AppContext.getInstance().getUserSession().isLogin() && AppContext.getInstance().getUserSession().getUserId().equals(comment.getUser_id())) {
                    ToastUtil.showToast("把顶留给别人吧！");
                } else if (upSet.contains(comment.getId())) {
                    ToastUtil.showToast("你已经支持过该评论了！");
                } else {
                    if (!TextUtils.isEmpty(AppContext.getInstance().getUserSession().getUserId())) {
                        if (checkInteractEnable()) {
                            // Unlike the handler, only the adapter's list is changed here, and
                            // only if the comment is not liked yet; the icon, request and upSet
                            // entry follow either way.
                            if (mCommentAdapter != null && mCommentAdapter.getCommentList() != null && mCommentAdapter.getCommentList().getData().get(position).getLiked() == 0) {
                                String num = mCommentAdapter.getCommentList().getData().get(position).getGood();
                                try {
                                    mCommentAdapter.getCommentList().getData().get(position).setGood((Integer.parseInt(num) + 1) + "");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                mCommentAdapter.getCommentList().getData().get(position).setLiked(1);
                                mCommentAdapter.notifyDataSetChanged();
                            }
                            mUpImageView.setImageResource(R.drawable.tool_up_p);
                            sendCommentOperate("good", comment.getId(), "comment", position);
                            upSet.add(comment.getId());
                        }
                    } else {
                        if (!AppContext.getInstance().getUserSession().isLogin()) {
                            ActivityNavigator.startLogin(UserShowDetailActivity.this);
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        });
        mPopupCopyLayou.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipboardManager clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                // ClipData and the content clipboard exist from API 11 (Honeycomb); older systems
                // use the text clipboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("label", comment.getContent());
                    clipboard.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(comment.getContent());
                }
                ToastUtil.showToast("复制成功");
                popupWindow.dismiss();
            }
        });
        mPopupShareLayou.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null item type is sent to the share popup as an empty string.
                if (itemType == null) {
                    showCommentPopupShare(userShow.getPic_url(), "分享：LOL掌游宝玩家真人show", comment.getContent(), mId, "");
                } else {
                    showCommentPopupShare(userShow.getPic_url(), "分享：LOL掌游宝玩家真人show", comment.getContent(), mId, itemType);
                }
                popupWindow.dismiss();
            }
        });
        mPopupReportLayou.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                arg.putString("touserid", comment.getUser_id());
                arg.putString("nickname", comment.getNickname());
                arg.putString("mItemId", mId);
                if (itemType != null) {
                    arg.putString("itemtype", itemType);
                }
                // The report screen is started through startActivityForResult with request code
                // -1.
                ActivityNavigator.startActivityForResult(UserShowDetailActivity.this, ReportDetailActivity.class, arg, -1);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the shared popup for the comment quoted inside a comment; position is the comment
     * index plus one, as sent by the handler.
     */
    protected void showReplyMenu(View anchorView, final int position, final String itemType) {
        // X is a quarter of the row width plus 63 dp, moved back by 53 dp: a 600 px row at 2 px
        // per dp gives (600 + 126) / 4 - 106 = 75.
        int offsetX = (anchorView.getWidth() + DensityUtil.dip2px(63.0F)) / 4 - DensityUtil.dip2px(53.0F);
        int offsetY;
        // Every branch uses the same Y offset; they differ only in how the list is realigned when
        // the row is first or last on screen.
        if (mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() - 1 == position) {
            offsetY = -(anchorView.getHeight() / 2 + 120);
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition());
        } else if (position == mPullToRefreshListView.getRefreshableView().getLastVisiblePosition() - 1) {
            offsetY = -(anchorView.getHeight() / 2 + 120);
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() + 1);
        } else {
            offsetY = -(anchorView.getHeight() / 2 + 120);
        }
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        // Subtracting one turns position back into the comment index, and from here on the buttons
        // act on the quoted comment's to_* fields, not on the outer comment.
        CommentListModel.CommentModel comment = commentList.getData().get(position - 1);
        final CommentListModel.ReplayModel reply = comment.getTo();
        if (reply != null) {
            mUpImageView = (ImageView) mPopupUpLayout.findViewById(R.id.imageButton_tool_up);
            if (upSet.contains(reply.getTo_comment_id()) || reply.getTo_comment_liked() == 1) {
                mUpImageView.setImageResource(R.drawable.tool_up_p);
            } else {
                mUpImageView.setImageResource(R.drawable.tool_up_d);
            }
            ll_comment.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtil.showToast("当前网络不可用，请检查网络设置");
                    }
                    if (AppContext.getInstance().getUserSession().isLogin()) {
                        mItemId = mId;
                        // The quoted comment's author and id become the reply target, so a reply
                        // answers the quote, not the outer comment.
                        touserid = reply.getTo_user_id();
                        tocommentid = reply.getTo_comment_id();
                        tonickname = reply.getNickname();
                        tocontent = reply.getContent();
                        if (picUrl != null && !picUrl.equals("")) {
                            mSharePicpath = ImageCacheUtil.getCachePaths(picUrl, 0)[1];
                        }
                        mShareDesc = "LOL掌游宝玩家真人show分享";
                        mShareTitle = "分享：LOL掌游宝玩家真人show";
                        mSharePicurl = picUrl;
                        mCateType = "user_show";

                        popupComment.show();
                        toggleInput();
                        commentEdit.setHint("回复:" + tonickname);

                        // 将评论详细页的回复给回
                        CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                        builder.setHint(commentEdit.getHint() == null ? "" : commentEdit.getHint().toString());
                        builder.setData(commentEdit.getText().toString());
                        EventBus.getDefault().post(builder.create());
                    } else {
                        ActivityNavigator.startLogin(UserShowDetailActivity.this);
                    }
                    popupWindow.dismiss();
                }
            });

            mPopupUpLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Same gate as for comments, but on the quoted author's id and the quoted
                    // comment id.
                    if (AppContext.getInstance().getUserSession().isLogin() && AppContext.getInstance().getUserSession().getUserId().equals(reply.getTo_user_id())) {
                        ToastUtil.showToast("把顶留给别人吧！");
                    } else if (upSet.contains(reply.getTo_comment_id())) {
                        ToastUtil.showToast("你已经支持过该评论了！");
                    } else {
                        if (!TextUtils.isEmpty(AppContext.getInstance().getUserSession().getUserId())) {
                            if (checkInteractEnable()) {
                                // Only the liked flag of the quote is set in the adapter's list;
                                // its like count is not changed here.
                                if (mCommentAdapter != null && mCommentAdapter.getCommentList() != null && mCommentAdapter.getCommentList().getData().get(position - 1).getTo() != null) {
                                    mCommentAdapter.getCommentList().getData().get(position - 1).getTo().setTo_comment_liked(1);
                                }
                                mUpImageView.setImageResource(R.drawable.tool_up_p);
                                // The vote goes to the quoted comment's id, while the position
                                // passed is the shifted one this method received.
                                sendCommentOperate("good", reply.getTo_comment_id(), "comment", position);
                                upSet.add(reply.getTo_comment_id());
                            }
                        } else {
                            if (!AppContext.getInstance().getUserSession().isLogin()) {
                                ActivityNavigator.startLogin(UserShowDetailActivity.this);
                                popupWindow.dismiss();
                            }
                        }
                    }
                }
            });
            mPopupCopyLayou.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ClipboardManager clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("label", reply.getContent());
                        clipboard.setPrimaryClip(clipData);
                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(reply.getContent());
                    }
                    ToastUtil.showToast("复制成功");
                    popupWindow.dismiss();
                }
            });
            mPopupShareLayou.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (itemType == null) {
                        showCommentPopupShare(userShow.getPic_url(), "分享：LOL掌游宝玩家真人show", reply.getContent(), mId, "");
                    } else {
                        showCommentPopupShare(userShow.getPic_url(), "分享：LOL掌游宝玩家真人show", reply.getContent(), mId, itemType);
                    }
                    popupWindow.dismiss();
                }
            });
            mPopupReportLayou.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle arg = new Bundle();
                    arg.putString("touserid", reply.getTo_user_id());
                    arg.putString("nickname", reply.getNickname());
                    arg.putString("mItemId", mId);
                    if (itemType != null) {
                        arg.putString("itemtype", itemType);
                    }
                    ActivityNavigator.startActivityForResult(UserShowDetailActivity.this, ReportDetailActivity.class, arg, -1);
                    popupWindow.dismiss();
                }
            });

        }
    }

    /**
     * Sends one action on one item; failures are ignored, so local changes made before the call
     * stay as they are.
     */
    public void sendCommentOperate(final String action, String itemid, String itemtype, final int pos) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("itemtype", itemtype);
        requestParams.put("userid", AppContext.getInstance().getUserSession().getUserId());
        requestParams.put("token", AppContext.getInstance().getUserSession().getToken());
        requestParams.put("action", action);
        requestParams.put("itemid", itemid);
        ApiClient.request(this, ApiClient.URL_COMMENT_OPERATE, requestParams, new HttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                StatuModel model = ApiClient.parseJson(arg2, StatuModel.class);
                // isData() false is the branch that shows the fav and defav toasts; for good it
                // shows nothing.
                if (model != null && !model.isData()) {

                    if (!action.equals("good")) {
                        if (action.equals("fav")) {
                            ToastUtil.showToast("收藏成功");
                        } else if (action.equals("defav")) {
                            ToastUtil.showToast("已取消收藏");
                        }
                    }

                } else {
                    // A true result for any action patches the file cache entry at pos, so a
                    // reopen from cache shows the new count.
                    if (model != null && model.isData()) {
                        try {
                            markCachedCommentLiked(pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });

    }

    /**
     * Rewrites one entry of the cached comment page: reads the JSON stored under the cache key,
     * adds one to the like count at pos, marks it liked and writes it back. Nothing changes if the
     * entry is missing or shorter than pos, and a non-numeric count throws before the write and is
     * caught.
     */
    protected void markCachedCommentLiked(int pos) {
        try {
            int position = pos;
            String cacheKey = null;
            // Both key builders return the same URL, built from the current pageNum, userid and
            // token, so the entry patched is the cached response for that page.
            if (itemtype == null) {
                cacheKey = getItemCommentCacheKey(mId);
            } else {
                cacheKey = buildCacheKey(mId);
            }
            String cacheData = FileCacheUtil.get(cacheKey);
            if (!TextUtils.isEmpty(cacheData)) {
                CommentListModel model = JSON.parseObject(cacheData, CommentListModel.class);
                if (model != null && model.getData() != null) {
                    ArrayList<CommentListModel.CommentModel> comments = model.getData();
                    if (model.getData().size() > position && comments.get(position) != null) {
                        String num = comments.get(position).getGood();
                        comments.get(position).setGood((Integer.parseInt(num) + 1) + "");
                        comments.get(position).setLiked(1);
                        FileCacheUtil.put(cacheKey, JSON.toJSONString(model));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void updateCommmentItem(String comment, boolean isReplay) {
        super.updateCommmentItem(comment, isReplay);
        if (comment != null) {
            CommentListModel.CommentModel commentItem = new CommentListModel.CommentModel();
            commentItem.setItem_id("");
            commentItem.setUser_id(AppContext.getInstance().getUserSession().getUserId());
            commentItem.setContent(comment);
            commentItem.setNickname(AppContext.getInstance().getUserSession().getUserInfo().getNickname());
            commentItem.setUser_avatar(AppContext.getInstance().getUserSession().getUserInfo().getAvatar_small());
            // The same yyyy-MM-dd HH:mm:ss layout that Timestamp.valueOf reads, so this local
            // item's time can be formatted like server items.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String dateStr = formatter.format(date);
            commentItem.setCreated(dateStr);

            // A reply only gets its quote when both tonickname and tocontent were set by a menu's
            // reply button.
            if (isReplay) {
                if (tonickname != null && tocontent != null) {
                    CommentListModel.ReplayModel replayModel = new CommentListModel.ReplayModel();
                    replayModel.setContent(tocontent);
                    replayModel.setNickname(tonickname);
                    commentItem.setTo(replayModel);
                }
            }
            // "0" keeps the count numeric, so a later like can parse it and add one.
            commentItem.setGood("0");
            if (mCommentAdapter != null) {
                mCommentAdapter.getCommentList().getData().add(0, commentItem);
                mCommentAdapter.notifyDataSetChanged();
            } else {
                CommentListModel commentListModel = new CommentListModel();
                commentListModel.getData().add(commentItem);
                commentList = commentListModel;
                mCommentAdapter = new CommentAdapter(this, commentListModel, false, handler);
                mPullToRefreshListView.setAdapter(mCommentAdapter);
                userShowDetailLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
            // The new item is also put at the front of the cached page file, if that file exists
            // and is writable; any read, parse or write error is caught and only the screen is
            // updated.
            try {
                String cacheKey = getItemCommentCacheKey(mId);
                String key = FileCacheUtil.getCacheFileName(cacheKey);
                File file = new File(FileCacheUtil.CACHE_DIR + key);
                if (!(file == null || !file.exists() || !file.isFile() || !file.canWrite())) {
                    CommentListModel commentListModel = JSON.parseObject(FileCacheUtil.readFile(file.getAbsolutePath()), CommentListModel.class);
                    if (commentListModel != null && commentListModel.getData() != null) {
                        commentListModel.getData().add(0, commentItem);
                        FileCacheUtil.writeFile(JSON.toJSONString(commentListModel), file.getAbsolutePath());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the comment request URL from mId, pageNum, the optional commentId and the stored
     * userid and token; the id argument is not used, and the URL is always the normal comment
     * endpoint.
     */
    @Override
    public String getItemCommentCacheKey(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", mId);
        requestParams.put("page", pageNum);

        if ("mycomment".equals(mFrom)) {
            requestParams.put("commentId", mCommnetId);
        }
        requestParams.put("userid", userid);
        requestParams.put("token", token);
        String url = ApiClient.URL_USER_SHOW_COMMENTS;
        return ApiClient.buildUrl(url, requestParams).toString();
    }

    /**
     * Returns the same key as getItemCommentCacheKey; markCachedCommentLiked uses this one
     * whenever itemtype is non-null.
     */
    public String buildCacheKey(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", mId);
        requestParams.put("page", pageNum);

        if ("mycomment".equals(mFrom)) {
            requestParams.put("commentId", mCommnetId);
        }
        requestParams.put("userid", userid);
        requestParams.put("token", token);
        String url = ApiClient.URL_USER_SHOW_COMMENTS;
        return ApiClient.buildUrl(url, requestParams).toString();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentMessage event) {
        // The base class handles the event first; this override only adds the DIALOG_DISMISS case.
        super.onEventMainThread(event);

        switch (event.getMessageType()) {
            // When the dialog closes, its draft and hint are copied back to the bar and the cursor
            // is put at the end, so typing continues where the dialog left off.
            case DIALOG_DISMISS:
                if (commentEdit != null) {
                    commentEdit.setText(event.getCommentData());
                    commentEdit.setSelection(event.getCommentData().length());
                    commentEdit.setHint(event.getHint() == null ? "" : event.getHint().toString());
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception, for example after a super call has registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events from reaching the activity once it is no
        // longer visible; onStart registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
