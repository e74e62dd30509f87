/*
 * Shows one team-up post, picked by the "id" intent extra, with a paged comment list under it.
 * onCreate sets up the list, header and comment toolbar, then calls requestDetail. When the detail
 * arrives it is stored in gameFriendModel and bindDetailViews fills the header, builds the operate
 * menu and praise bar, and only then calls requestComments, so comments always load after the
 * detail. Comment rows open popups to like, reply, copy, share or report, and likes made this
 * session are tracked in upSet. While the screen is started, CommentMessage events over EventBus
 * keep the toolbar draft and the comment dialog in step.
 */
package com.evvenix.lol.ui.community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.AvatarDisplayOptions;
import com.evvenix.lol.FileCacheUtil;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.core.listener.HomePageOnClickListener;
import com.evvenix.lol.model.CommentListModel;
import com.evvenix.lol.model.CompanionDetailModel;
import com.evvenix.lol.model.GameFriendModel;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.model.event.CommentMessage;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.evvenix.lol.ui.adapter.CommentAdapter;
import com.pelrodex.user.mine.activity.ReportDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

/**
 * 找战友详情页
 */
public class FindGameFriendDetailActivity extends CommentBaseActivity implements View.OnClickListener {

    /**
     * Assigned only in requestDetail's success callback. bindDetailViews and every menu and praise
     * handler read it, and all of those are wired after the assignment, from inside that callback.
     */
    private GameFriendModel gameFriendModel;
    /**
     * Comment rows are indexed in this list's data. It is set from the first page response, or
     * built in updateCommmentItem when a comment is posted before any list exists; list click
     * positions are mapped into it.
     */
    private CommentListModel commentList;
    /**
     * Added as a list header, which shifts adapter positions: the item click handler subtracts 2
     * and the reply handler adds 2 to convert between list positions and comment indexes.
     */
    private View headerView;
    /**
     * The toolbar field is never edited in place. Its text and hint are sent to the comment dialog
     * in a CommentMessage, and onEventMainThread copies them back when the dialog closes.
     */
    private EditText commentEditText;
    /**
     * Created by initOperatePopup, so bindPraiseBar, which sets its icon, has to run after that
     * method.
     */
    private ImageView favImage;
    private LinearLayout favLayout;
    protected ImageLoader imageLoader = new ImageLoader();

    /**
     * The order matters: mId and itemtype are set before requestDetail, which sends mId and whose
     * callback reads itemtype through the popups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent as the item type in favourite, like and share calls for the post itself.
        // Comment-level calls send "comment" instead.
        itemtype = "companion";
        // Every request and cache key built in this screen uses this id.
        mId = getIntent().getStringExtra("id");

        setContentView(R.layout.activity_companion_detail);

        setTitle("找战友详情", FindGameFriendDetailActivity.this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull gestures are off, so the last-item-visible listener is the only way to load more
        // comments.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.initLoading(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

                // The page number is advanced before the request. On failure requestComments steps
                // it back unless it is 1, so the next scroll asks for the same page again. For
                // example, on page 2 a scroll sets it to 3, and a failure puts it back to 2.
                pageNum++;

                requestComments();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List position 2 is comment 0, position 3 is comment 1, and so on. The bounds
                // check drops header rows (negative results) and anything past the last comment.
                int truePosition = position - 2;
                if (truePosition >= 0 && truePosition < commentList.getData().size()) {
                    showCommentPopup(view, truePosition);
                }
            }
        });

        // 初始化头部视图
        headerView = LayoutInflater.from(this).inflate(R.layout.companion_detail_header, null);
        // The header is added here, before requestComments gives the list an adapter.
        this.mPullToRefreshListView.getRefreshableView().addHeaderView(headerView);

        // The toolbar is wired before the detail is requested. requestDetail returns at once, and
        // its result arrives in a callback.
        initCommentToolbar();
        requestDetail();

    }

    /**
     * Builds the drop-down menu behind the operate button, with favourite, share and report
     * entries. It is called from bindDetailViews, so gameFriendModel is set by the time any entry
     * can be tapped.
     */
    private void initOperatePopup() {

        View layout = getLayoutInflater().inflate(R.layout.user_show_detail_opterate_layout, null);
        // The popup is 115dp wide and wraps its height. The last argument makes it focusable, so
        // it takes input while shown.
        mPopupWindow = new PopupWindow(layout, DensityUtil.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it. Built
        // from a null bitmap, it draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        favImage = (ImageView) layout.findViewById(R.id.iv_fav);
        favLayout = (LinearLayout) layout.findViewById(R.id.fav);
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite state flips locally as soon as the request is sent, without
                // waiting for the reply, and the model is updated so the next tap goes the other
                // way. For example, user_fav 0 shows the pressed icon, sends "fav" and becomes 1.
                if (checkInteractEnable()) {
                    if (gameFriendModel.getUser_fav() == 0) {
                        favImage.setImageResource(R.drawable.global_fav_p);
                        sendUserCommentsOperateReq("fav", mId, itemtype);
                        gameFriendModel.setUser_fav(1);
                    } else {
                        favImage.setImageResource(R.drawable.global_fav_d);
                        sendUserCommentsOperateReq("defav", mId, itemtype);
                        gameFriendModel.setUser_fav(0);
                    }
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                }

            }
        });

        layout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The bundled "info/pic" assets are copied into PathConfig.PIC_DIR before sharing,
                // because the share call points at share_yz.jpg in that directory.
                SeasonUtil.copyAssetDir(FindGameFriendDetailActivity.this, "info/pic", PathConfig.PIC_DIR);
                showPopupShare(PathConfig.PIC_DIR + "share_yz.jpg", "分享：LOL掌游宝玩家约战",
                        "LOL掌游宝玩家约战分享", mId, itemtype);
                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();

            }
        });

        layout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The report screen gets the poster's user id and nickname and the post id. The
                // item type key is added only when itemtype is non-null, which onCreate ensures by
                // setting it to "companion".
                Bundle mBundle = new Bundle();
                mBundle.putString("touserid", gameFriendModel.getUser_id());
                mBundle.putString("nickname", gameFriendModel.getNickname());
                mBundle.putString("mItemId", gameFriendModel.getId());
                if (itemtype != null) {
                    mBundle.putString("itemtype", itemtype);
                }
                ActivityNavigator.startActivity(FindGameFriendDetailActivity.this, ReportDetailActivity.class, mBundle);

                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Wires the toolbar: the field and the face button open the comment dialog, and the send
     * button publishes whatever text the toolbar holds.
     */
    private void initCommentToolbar() {

        View bar = this.findViewById(R.id.commment_toolbar);
        this.commentEditText = (EditText) bar.findViewById(R.id.comment);

        // Touching the field opens popupComment instead of typing here. The current draft and hint
        // go along as a CHILD_TO_PARENT message, so the dialog starts with the same text.
        this.commentEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check stops the dialog from being reopened and the message from being posted
                // again for each event in one touch, such as down, move and up.
                if (!popupComment.isShowing()) {
                    popupComment.show();
                    toggleInput();
                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint((commentEditText.getHint() == null) ? "" : commentEditText.getHint().toString());
                    builder.setData(commentEditText.getText().toString());
                    EventBus.getDefault().post(builder.create());
                }
                // Returning false lets the EditText handle the touch as usual after the dialog is
                // opened.
                return false;
            }
        });

        ((ImageButton) bar.findViewById(R.id.btn_face)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The face button does exactly what touching the field does: it opens the dialog
                // and hands over the current draft and hint.
                if (!popupComment.isShowing()) {
                    popupComment.show();
                    toggleInput();
                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint((commentEditText.getHint() == null) ? "" : commentEditText.getHint().toString());
                    builder.setData(commentEditText.getText().toString());
                    EventBus.getDefault().post(builder.create());
                }
            }
        });

        // The variable is reused for the send button, since the toolbar view is not needed again.
        bar = bar.findViewById(R.id.send_comment);
        bar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // With no network the tap ends after a toast, before any login or content check.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                    return;
                }

                // The user id and token are read again on each tap, so a login made after the
                // screen opened is picked up. If either is empty, the login screen is opened
                // instead.
                userid = AppContext.getInstance().getUserManager().getUserId();
                token = AppContext.getInstance().getUserManager().getToken();

                if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)) {
                    // Text made only of whitespace counts as empty, because it is trimmed before
                    // the check.
                    if (commentEditText.getText() == null
                            || "".equals(commentEditText.getText().toString().trim())) {
                        ToastUtil.showToast("请输入评论内容");
                    } else {

                        // lastPublishTime is a static field of CommentBaseActivity, so the
                        // 10-second wait covers every screen that uses it. For example, a comment
                        // published at time t blocks another attempt at t+9s, and an attempt at
                        // t+10s goes ahead.
                        if (Calendar.getInstance().getTimeInMillis() - CommentBaseActivity.lastPublishTime < 10 * 1000) {
                            ToastUtil.showToast("请稍后再评论");
                        } else {

                            // The soft keyboard is hidden before sending.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            // While the COMMENT_NOTICE flag in the COMMENT_TAG preferences is
                            // false, showPopup() is shown instead and nothing is sent. The draft
                            // stays in the field, and the return skips the analytics event below.
                            SharedPreferences sharedPreferences = getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE);
                            boolean hasShow = sharedPreferences.getBoolean("COMMENT_NOTICE", false);
                            if (!hasShow) {
                                showPopup();
                                return;
                            } else {
                                // If the flags typeSina or typeTX are "1", the matching share call
                                // runs before the comment request.
                                if (typeSina.equals("1")) {
                                    sendWeibo();
                                }
                                if (typeTX.equals("1")) {
                                    sendTencentWeibo();
                                }
                                // The trimmed text is sent, and the field is cleared right after
                                // the request is queued, not on success.
                                sendCommentReq(commentEditText.getText().toString().trim());

                                commentEditText.setText("");
                            }
                        }

                        // The event is recorded for every non-empty attempt that reaches this
                        // point, including one stopped by the 10-second wait, but not when the
                        // first-time notice returned early.
                        MobclickAgent.onEvent(FindGameFriendDetailActivity.this, "发表评论");
                    }
                } else {
                    // start login activity
                    ActivityNavigator.toLogin(FindGameFriendDetailActivity.this);
                }
            }
        });
    }

    /**
     * Runs from the detail success callback. It builds the operate popup first because
     * bindPraiseBar sets favImage, then fills the header from gameFriendModel, then requests the
     * first comment page.
     */
    private void bindDetailViews() {

        initOperatePopup();

        final Button operate = (Button) this.findViewById(R.id.operate);

        operate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The operate button toggles the menu and drops it 1px left and 2px up from the
                // button.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(operate, -1, -2);
                } else {
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                }
            }
        });


        ImageView avatar = (ImageView) this.headerView.findViewById(R.id.imageView_avatar);
        TextView nickname = (TextView) this.headerView.findViewById(R.id.textView_name);
        ImageView sexImageView = (ImageView) this.headerView.findViewById(R.id.imageView_sex);
        TextView publishTime = (TextView) this.headerView.findViewById(R.id.textView_publishtime);

        TextView bindTextView = (TextView) this.headerView.findViewById(R.id.textView_bind);
        TextView zdlTextView = (TextView) this.headerView.findViewById(R.id.textView_zdl);
        TextView rankTextView = (TextView) this.headerView.findViewById(R.id.textView_rank);
        TextView positionTextView = (TextView) this.headerView.findViewById(R.id.textView_position);
        TextView voiceTextView = (TextView) this.headerView.findViewById(R.id.textView_voice);
        TextView goodatTextView = (TextView) this.headerView.findViewById(R.id.textView_goodat);
        TextView cityTextView = (TextView) this.headerView.findViewById(R.id.textView_city);
        TextView sloganTextView = (TextView) this.headerView.findViewById(R.id.textView_slogan);
        LinearLayout sexWrapLayout = (LinearLayout) this.headerView.findViewById(R.id.sex_wrap);

        // 填充数据
        avatar.setBackgroundResource(R.drawable.global_avatar);
        imageLoader.displayImage(avatar, this.gameFriendModel.getAvatar(), new AvatarDisplayOptions());

        // One listener opens the poster's home page, and it is shared by the avatar, nickname,
        // summoner and combat power views.
        HomePageOnClickListener userProfileClickListener = new HomePageOnClickListener(this, this.gameFriendModel.getUser_id());
        avatar.setOnClickListener(userProfileClickListener);

        nickname.setText(this.gameFriendModel.getNickname());
        nickname.setOnClickListener(userProfileClickListener);

        // The empty drawable clears any icon. Sex "1" gets the male icon and background, "2" the
        // female ones, and any other value, including null, leaves the icon blank with the
        // layout's default background.
        sexImageView.setImageDrawable(new BitmapDrawable());
        if (this.gameFriendModel.getSex() != null) {
            if (this.gameFriendModel.getSex().equals("1")) {
                sexImageView.setImageResource(R.drawable.male_white);
                sexWrapLayout.setBackgroundResource(R.drawable.fan_sex_bg_m);
            } else if (this.gameFriendModel.getSex().equals("2")) {
                sexImageView.setImageResource(R.drawable.female_white);
                sexWrapLayout.setBackgroundResource(R.drawable.fan_sex_bg_w);
            }
        }

        try {
            // The created string is parsed with Timestamp.valueOf, which expects a JDBC timestamp
            // such as "yyyy-mm-dd hh:mm:ss". The milliseconds are turned into whole seconds as a
            // string for SeasonUtil.formatTime; for example, 1500000000123 ms becomes
            // "1500000000". If parsing fails, the stack trace is printed and the layout's own text
            // stays.
            String createTime = Integer.valueOf((int) (Timestamp.valueOf(this.gameFriendModel.getCreated()).getTime() / 1000L)).toString();
            publishTime.setText(SeasonUtil.formatTime(createTime));
        } catch (Exception e) {
            e.printStackTrace();
        }


        String area = this.gameFriendModel.getArea();
        String summoner = this.gameFriendModel.getSummoner();
        // An empty or null combat power leaves the line blank, so no bare label is shown.
        String zdl = this.gameFriendModel.getZdl() == null || this.gameFriendModel.getZdl().equals("") ? "" : "战斗力: " + this.gameFriendModel.getZdl();

        bindTextView.setText("召唤师: (" + area + ")" + summoner);
        zdlTextView.setText(zdl);
        bindTextView.setOnClickListener(userProfileClickListener);
        zdlTextView.setOnClickListener(userProfileClickListener);

        positionTextView.setText("擅长位置: " + (this.gameFriendModel.getField() == null ? "" : this.gameFriendModel.getField()));

        // Maps the voice flag: "1" means willing, "2" means unwilling, and anything else,
        // including null, means not sure.
        String enableVoice = this.gameFriendModel.getEnable_voice();
        if (enableVoice != null && enableVoice.equals("1")) {
            enableVoice = "愿意";
        } else if (enableVoice != null && enableVoice.equals("2")) {
            enableVoice = "不愿意";
        } else {
            enableVoice = "不确定";
        }
        voiceTextView.setText("开黑语音: " + enableVoice);
        goodatTextView.setText("擅长英雄: " + (this.gameFriendModel.getGood_at() == null ? "" : this.gameFriendModel.getGood_at()));
        // A null city is shown as unknown; the other optional fields show an empty value after
        // their label.
        cityTextView.setText("所在城市: " + (this.gameFriendModel.getCity() == null ? "未知" : this.gameFriendModel.getCity()));
        sloganTextView.setText("约战宣言: " + this.gameFriendModel.getSlogan());

        // The praise bar is bound before the comments are requested.
        this.bindPraiseBar();

        this.requestComments();
    }

    /**
     * Receives clicks from the title bar set up in onCreate. Only the back button is handled, and
     * it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Passed to every CommentAdapter built here. Messages with what 100 (like) and 101 (reply)
     * carry a comment index in arg1.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //点赞
                case 100:

                    // arg1 is an index into commentList data, not a list position.
                    final int truePosition = msg.arg1;
                    final CommentListModel.CommentModel commentItem = commentList.getData().get(msg.arg1);
                    // Users cannot like their own comment.
                    if (AppContext.getInstance().getUserManager().isLogin() && AppContext.getInstance().getUserManager().getUserId().equals(commentItem.getUser_id())) {
                        ToastUtil.showToast("把顶留给别人吧！");
                        return;
                    }

                    // upSet holds the ids liked in this session. A repeat tap here is ignored
                    // silently, while the popup path shows a toast.
                    if (upSet.contains(commentItem.getId())) {
                        return;
                    }

                    // With no user id, the login screen opens if the user is logged out, and the
                    // method returns either way.
                    final String userid = AppContext.getInstance().getUserManager().getUserId();
                    if (TextUtils.isEmpty(userid)) {
                        if (!AppContext.getInstance().getUserManager().isLogin()) {
                            // start login activity
                            ActivityNavigator.toLogin(FindGameFriendDetailActivity.this);
                        }
                        return;
                    }

                    if (!checkInteractEnable()) {
                        return;
                    }

                    // The count is read from the adapter's row, and the same value plus one is
                    // written to both lists, so if both lists hold the same row object the count
                    // still rises by exactly one. For example, good "4" becomes "5" in both. A
                    // non-numeric count leaves the row unchanged, and a missing adapter row makes
                    // commentList get "1".
                    String strFavourCount;
                    if (mCommentAdapter != null && mCommentAdapter.getCommentList() != null &&
                            mCommentAdapter.getCommentList().getData() != null && msg.arg1 < mCommentAdapter.getCommentList().getData().size() && mCommentAdapter.getCommentList().getData().get(msg.arg1) != null) {
                        strFavourCount = mCommentAdapter.getCommentList().getData().get(msg.arg1).getGood();
                        try {
                            mCommentAdapter.getCommentList().getData().get(msg.arg1).setGood((Integer.parseInt(strFavourCount) + 1) + "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        mCommentAdapter.notifyDataSetChanged();
                    } else {
                        strFavourCount = "0";
                    }

                    if (commentList != null && commentList.getData() != null && truePosition < commentList.getData().size() && commentList.getData().get(truePosition) != null) {
                        try {
                            commentList.getData().get(truePosition).setGood(String.valueOf(Integer.parseInt(strFavourCount) + 1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    // The index is sent along so that a successful reply can bump the same row in
                    // the cached list file. The id goes into upSet right after the send, before
                    // any answer comes back.
                    sendCommentOperate("good", commentItem.getId(), "comment", truePosition);
                    upSet.add(commentItem.getId());

                    break;
                // 回复
                case 101:

                    // The comment index plus 2 gives the list child position, the inverse of the
                    // item click offset. showReplyPopup receives index+1 and subtracts 1 again.
                    int index = msg.arg1;
                    View view = DisplayUtil.getViewByPosition(index + 2,
                            mPullToRefreshListView.getRefreshableView());
                    if (view != null) {
                        view = view.findViewById(R.id.replay_content);
                        showReplyPopup(view, index + 1);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Binds the like and comment counts under the post. It needs favImage, which initOperatePopup
     * creates, so it must run after that method.
     */
    private void bindPraiseBar() {
        LinearLayout up = (LinearLayout) this.findViewById(R.id.good_ll);
        final TextView praise_num = (TextView) this.findViewById(R.id.textView_good);
        TextView comment = (TextView) this.findViewById(R.id.textView_comment);
        final ImageView up_img = (ImageView) this.findViewById(R.id.news_detail_up);
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.rl_tool_up);
        // A non-zero user_good means this user already liked the post, so the filled icon is shown
        // at once.
        if (gameFriendModel.getUser_good() != 0) {
            up_img.setImageResource(R.drawable.tool_good_s);
        }

        praise_num.setText(getShowString(gameFriendModel.getGood()));
        up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {// 点赞
                if (!checkInteractEnable()) {
                    return;
                }
                // A like is sent only while user_good is 0. The shown count is the model count
                // plus one and is animated. The model's count and user_good are not changed here.
                if (gameFriendModel.getUser_good() == 0) {
                    FindGameFriendDetailActivity.this.sendUserCommentsOperateReq("good",
                            mId, itemtype);
                    up_img.setImageResource(R.drawable.tool_good_s);
                    praise_num.setText(getShowString(String.valueOf(gameFriendModel.getGood()), 1));
                    praise_num.startAnimation(animation);
                }
            }
        });

        // The favourite icon in the operate menu is set from user_fav, so the menu matches the
        // server state before the first toggle.
        comment.setText(getShowString(gameFriendModel.getComment()));
        if (gameFriendModel.getUser_fav() == 0) {
            favImage.setImageResource(R.drawable.global_fav_d);
        } else {
            favImage.setImageResource(R.drawable.global_fav_p);
        }
    }

    /**
     * Echoes a just-published comment at the top of the list and of the cached comment file, so it
     * shows up without reloading. A null commentData leaves both unchanged, apart from whatever
     * the superclass call does.
     */
    @Override
    protected void updateCommmentItem(String commentData, boolean isReplay) {
        super.updateCommmentItem(commentData, isReplay);

        if (null == commentData) {
            return;
        }
        final CommentListModel.CommentModel commentModel = new CommentListModel.CommentModel();
        commentModel.setItem_id("");
        commentModel.setUser_id(AppContext.getInstance().getUserManager().getUserId());
        commentModel.setContent(commentData);
        commentModel.setNickname(AppContext.getInstance().getUserManager().getUserInfo().getNickname());
        commentModel.setUser_avatar(AppContext.getInstance().getUserManager().getUserInfo().getAvatar_small());
        // Uses the same pattern that bindDetailViews parses with Timestamp.valueOf for the post's
        // time.
        commentModel.setCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        // For a reply, the quoted text comes from tonickname and tocontent, which the reply popups
        // set before opening the dialog.
        if (isReplay && tonickname != null && tocontent != null) {
            CommentListModel.ReplayModel to = new CommentListModel.ReplayModel();
            to.setContent(tocontent);
            to.setNickname(tonickname);
            commentModel.setTo(to);
        }
        // A new comment starts with zero likes, so the like handlers can parse its count.
        commentModel.setGood("0");
        if (mCommentAdapter != null) {
            mCommentAdapter.getCommentList().getData().add(0, commentModel);
            mCommentAdapter.notifyDataSetChanged();
        } else {
            // This only runs when no comment list was loaded yet. The new list is also assigned to
            // commentList, so code that reads commentList sees this comment.
            CommentListModel cl = new CommentListModel();
            cl.getData().add(commentModel);
            commentList = cl;
            mCommentAdapter = new CommentAdapter(FindGameFriendDetailActivity.this, cl, false, messageHandler);
            mPullToRefreshListView.setAdapter(mCommentAdapter);
            mCommentAdapter.notifyDataSetChanged();
        }

        try {
            // The cache key is built from mId and the current pageNum.
            String fileName = FileCacheUtil.getFileName(getItemCommentCacheKey(mId));
            File cache = new File(FileCacheUtil.CACHE_PATH + fileName);
            // The file is updated only if it already exists and is writable. Any read, parse or
            // write error is printed and ignored, and the on-screen list keeps the new comment
            // anyway.
            if (null != cache && cache.exists() && cache.isFile() && cache.canWrite()) {
                String jsonStr = FileCacheUtil.readFile(cache.getAbsolutePath());
                CommentListModel model = JSON.parseObject(jsonStr, CommentListModel.class);
                if (model != null && model.getData() != null) {
                    model.getData().add(0, commentModel);

                    FileCacheUtil.writeFile(JSON.toJSONString(model), cache.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the onPause call below, so each visit to the page is reported.
        PageTracker.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the requests started with this activity as their context, so their callbacks do
        // not touch views after the screen is destroyed.
        ApiClient.cancelRequests(this, true);
    }


    private void requestDetail() {
        // The cache age is 30 days in seconds (60*60*24*30 = 2,592,000) when offline and 0 when
        // online, so only an offline open passes a non-zero age to requestWithCache.
        int cacheTime = 60 * 60 * 24 * 30;
        if (NetworkUtil.isNetworkAvailable()) {
            cacheTime = 0;
        }

        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUserManager().getUserId());
        params.put("id", mId);
        ApiClient.requestWithCache(this, ApiClient.COMPANION_DETAIL, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // Without a data object the post is treated as missing or deleted: a long toast is
                // shown and the screen closes. With data, the header is bound and the share fields
                // are filled for the base class.
                CompanionDetailModel model = (CompanionDetailModel) parseJsonObject(s, CompanionDetailModel.class);
                if (model != null && model.getData() != null) {
                    gameFriendModel = model.getData();
                    mItemId = gameFriendModel.getId();
                    bindDetailViews();

                    mShareDesc = "LOL掌游宝玩家约战分享";
                    mShareTitle = "分享：LOL掌游宝玩家约战";
                    mSharePicurl = "";
                    mSharePicpath = PathConfig.PIC_DIR + "share_yz.jpg";
                    mCateType = "companion";
                } else {
                    ToastUtil.showToastLong("查看的找战友不存在或已删除！");
                    finish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On failure only a toast is shown. Comments are requested from bindDetailViews,
                // so the screen keeps an empty header and no comment list.
                ToastUtil.showToast("数据加载失败，请稍后重新尝试");


            }
        }, cacheTime);
    }

    /**
     * Loads one page of comments for mId at the current pageNum, with the same offline cache age
     * rule as requestDetail.
     */
    private void requestComments() {
        int cacheTime = 60 * 60 * 24 * 30;
        if (NetworkUtil.isNetworkAvailable()) {
            cacheTime = 0;
        }

        RequestParams params = new RequestParams();
        params.put("id", mId);
        params.put("page", pageNum);
        params.put("userid", AppContext.getInstance().getUserManager().getUserId());
        ApiClient.requestWithCache(this, ApiClient.COMPANION_COMMENT_LIST, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The load-more footer is shown for the length of each request and ended in
                // onFinish.
                mPullToRefreshListView.showLoadMoreFooterView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                CommentListModel models = (CommentListModel) parseJsonObject(s, CommentListModel.class);
                // A response that cannot be parsed is dropped, and pageNum is left as it is.
                if (models == null) {
                    return;
                }

                // An empty page ends paging by removing the footer. On page 1 the empty model
                // becomes commentList and gets an adapter, so a posted comment can later be
                // inserted into it.
                if (models.getData().isEmpty()) {
                    mPullToRefreshListView.onRefreshComplete();
                    if (pageNum == 1) {
                        commentList = models;
                    }
                    if (gameFriendModel != null && pageNum == 1) {
                        mCommentAdapter = new CommentAdapter(FindGameFriendDetailActivity.this,
                                commentList, false, messageHandler);
                        mPullToRefreshListView.setAdapter(mCommentAdapter);
                    }
                    // 设置没有更多数据
                    mPullToRefreshListView.removeFooter();
                } else {

                    // The first non-empty page becomes commentList. Fewer than 15 items means no
                    // further page: the footer is removed and the last-item listener cleared. For
                    // example, 9 comments stop paging, while 15 keep it on, and the next page may
                    // come back empty.
                    if (commentList == null && models != null) {
                        if (models.getData().size() < 15) {
                            mPullToRefreshListView.removeFooter();
                            mPullToRefreshListView.setOnLastItemVisibleListener(null);
                        }

                        commentList = models;
                        mCommentAdapter = new CommentAdapter(FindGameFriendDetailActivity.this,
                                commentList, false, messageHandler);
                        mPullToRefreshListView.setAdapter(mCommentAdapter);
                    } else {
                        // Later pages are appended to the adapter's list.
                        mCommentAdapter.getCommentList().getData().addAll(models.getData());
                        mCommentAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Steps the page back so the next scroll asks for the same page again. Page 1 is
                // never decremented.
                ToastUtil.showToast("数据加载失败，请稍后重新尝试");

                if (pageNum != 1) {
                    pageNum--;
                }
            }
        }, cacheTime);
    }


    /**
     * Shows the action popup over a top-level comment; position is an index into commentList data.
     * Each call rewires the shared popup entries to this comment.
     */
    protected void showCommentPopup(View view, final int position) {

        // The popup starts a quarter of the row's width from its left edge.
        int x = view.getWidth() / 4;
        int y;


        // If the row is the first visible one, the list is reselected at that row; if it is the
        // last visible one, the list moves down by one row.
        if (mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() - 2 == position) {
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition());
        } else if (position == mPullToRefreshListView.getRefreshableView().getLastVisiblePosition() - 2) {
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() + 1);
        }

        final CommentListModel.CommentModel comment = commentList.getData().get(position);

        // A comment that quotes another is lifted above the quoted block. topMargin = (rowHeight -
        // quoteHeight - 10dp) / 2. For example, at 3x density (10dp = 30px) with a 300px row and a
        // 100px quote, topMargin = 85 and y = -(100+30+85+120) = -335. A plain 300px row gives y =
        // -(150+120) = -270.
        if (comment.getTo() != null) {

            View contentView = view.findViewById(R.id.replay_content);
            int contentHeight = contentView.getHeight();

            int topMargin = (view.getHeight() - contentHeight - DisplayUtil.dip2px(10.0F)) / 2;

            y = -(contentHeight + DisplayUtil.dip2px(10.0F) + topMargin + 120);

        } else {
            y = -(view.getHeight() / 2 + 120);
        }
        popupWindow.showAsDropDown(view, x, y);

        mUpImageView = (ImageView) mPopupUpLayout.findViewById(R.id.imageButton_tool_up);
        // The like icon is pressed when the comment was liked in this session or the server marked
        // it liked.
        if (!upSet.contains(comment.getId()) && comment.getLiked() != 1) {
            mUpImageView.setImageResource(R.drawable.tool_up_d);
        } else {
            mUpImageView.setImageResource(R.drawable.tool_up_p);
        }


        ll_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The no-network toast is only a warning: the reply still goes ahead.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                }

                // Stores the reply target (user, comment id, nickname, content), which
                // updateCommmentItem later uses to attach the quoted text to the local echo. The
                // hint shows who is being answered, and the dialog opens with the draft.
                if (AppContext.getInstance().getUserManager().isLogin()) {
                    mItemId = mId;
                    touserid = comment.getUser_id();
                    tocommentid = comment.getId();
                    tonickname = comment.getNickname();
                    tocontent = comment.getContent();

                    mShareDesc = "LOL掌游宝玩家约战分享";
                    mShareTitle = "分享：LOL掌游宝玩家约战";
                    mSharePicurl = "";
                    mSharePicpath = PathConfig.PIC_DIR + "share_yz.jpg";

                    popupComment.show();

                    commentEditText.setHint("回复:" + tonickname);
                    toggleInput();

                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint((commentEditText.getHint() == null) ? "" : commentEditText.getHint().toString());
                    builder.setData(commentEditText.getText().toString());
                    EventBus.getDefault().post(builder.create());

                } else {
                    // start login activity
                    ActivityNavigator.toLogin(FindGameFriendDetailActivity.this);
                }
                // The popup is dismissed in both branches, logged in or not.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Like from the popup. Unlike the handler path, a repeat like shows a toast. The row is
        // counted up only when liked is 0, and it is then marked liked. The request goes through
        // sendUserCommentsOperateReq, so the cached file is not bumped here.
        mPopupUpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().getUserManager().isLogin() && AppContext.getInstance().getUserManager().getUserId().equals(comment.getUser_id())) {
                    ToastUtil.showToast("把顶留给别人吧！");
                    return;
                }
                if (upSet.contains(comment.getId())) {
                    ToastUtil.showToast("你已经支持过该评论了！");
                    return;
                }

                final String userid = AppContext.getInstance().getUserManager().getUserId();
                if (TextUtils.isEmpty(userid)) {
                    if (!AppContext.getInstance().getUserManager().isLogin()) {
                        // start login activity
                        ActivityNavigator.toLogin(FindGameFriendDetailActivity.this);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    return;
                }

                if (!checkInteractEnable()) {
                    return;
                }

                if (mCommentAdapter != null && mCommentAdapter.getCommentList() != null &&
                        mCommentAdapter.getCommentList().getData().get(position).getLiked() == 0) {
                    String strFavourCount = mCommentAdapter.getCommentList().getData().get(position).getGood();
                    try {
                        mCommentAdapter.getCommentList().getData().get(position).setGood((Integer.parseInt(strFavourCount) + 1) + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    mCommentAdapter.getCommentList().getData().get(position).setLiked(1);
                    mCommentAdapter.notifyDataSetChanged();
                }
                mUpImageView.setImageResource(R.drawable.tool_up_p);
                sendUserCommentsOperateReq("good", comment.getId(), "comment");
                upSet.add(comment.getId());

            }
        });

        // Copies the comment text, using ClipData from Honeycomb on and the older text clipboard
        // below it.
        mPopupCopyLayou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                android.content.ClipboardManager cmb;
                cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", comment.getContent());
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(comment.getContent());
                }
                ToastUtil.showToast("复制成功");

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }

        });

        // Shares the comment text with the post's share image and title, and sends an empty type
        // when itemtype is null.
        mPopupShareLayou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SeasonUtil.copyAssetDir(FindGameFriendDetailActivity.this, "info/pic", PathConfig.PIC_DIR);
                if (itemtype == null) {
                    showCommentPopupShare(
                            PathConfig.PIC_DIR + "share_yz.jpg", "分享：LOL掌游宝玩家约战",
                            comment.getContent(), mItemId, "");
                } else {
                    showCommentPopupShare(
                            PathConfig.PIC_DIR + "share_yz.jpg", "分享：LOL掌游宝玩家约战",
                            comment.getContent(), mItemId, itemtype);
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }

        });

        // Reports the comment's author. When itemtype is set, the type key is "comment", not the
        // post type.
        mPopupReportLayou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("touserid", comment.getUser_id());
                mBundle.putString("nickname", comment.getNickname());
                mBundle.putString("mItemId", mId);
                if (itemtype != null) {
                    mBundle.putString("itemtype", "comment");
                }
                ActivityNavigator.startActivityForResult(FindGameFriendDetailActivity.this, ReportDetailActivity.class, mBundle, -1);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        });


    }

    /**
     * Shows the action popup for the quoted comment inside a row. position is the comment index
     * plus one, so the row is read at position - 1.
     */
    protected void showReplyPopup(View view, final int position) {

        // The x offset is (rowWidth + 63dp) / 4 - 53dp with integer division. For example, at 3x
        // density with a 600px row: (600+189)/4 - 159 = 197 - 159 = 38.
        int x = (view.getWidth() + DisplayUtil.dip2px(63.0F)) / 4 - DisplayUtil.dip2px(53.0F);
        int y;


        // Every branch uses y = -(height/2 + 120); they differ only in whether the list is moved
        // to keep the row in view.
        if (mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() - 1 == position) {
            y = -(view.getHeight() / 2 + 120);

            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition());
        } else if (position == mPullToRefreshListView.getRefreshableView().getLastVisiblePosition() - 1) {
            y = -(view.getHeight() / 2 + 120);
            mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition() + 1);
        } else {
            y = -(view.getHeight() / 2 + 120);
        }

        popupWindow.showAsDropDown(view, x, y);
        // If the row quotes nothing, the method returns after the popup is shown, and the popup
        // keeps the click handlers from its last showing.
        CommentListModel.ReplayModel commentTemp = commentList.getData().get(position - 1).getTo();
        final CommentListModel.ReplayModel comment = commentTemp;
        if (comment == null) {
            return;
        }
        mUpImageView = (ImageView) mPopupUpLayout.findViewById(R.id.imageButton_tool_up);

        // The liked state is checked against the quoted comment's own id.
        if (!upSet.contains(comment.getTo_comment_id()) && comment.getTo_comment_liked() != 1) {
            mUpImageView.setImageResource(R.drawable.tool_up_d);
        } else {
            mUpImageView.setImageResource(R.drawable.tool_up_p);
        }


        ll_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                }

                if (AppContext.getInstance().getUserManager().isLogin()) {
                    mItemId = mId;
                    // The reply targets the quoted comment's author and id, not the outer comment.
                    touserid = comment.getTo_user_id();
                    tocommentid = comment.getTo_comment_id();
                    tonickname = comment.getNickname();
                    tocontent = comment.getContent();

                    mShareDesc = "LOL掌游宝玩家约战分享";
                    mShareTitle = "分享：LOL掌游宝玩家约战";
                    mSharePicurl = "";
                    mSharePicpath = PathConfig.PIC_DIR + "share_yz.jpg";

                    popupComment.show();

                    commentEditText.setHint("回复:" + tonickname);
                    toggleInput();

                    CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.CHILD_TO_PARENT);
                    builder.setHint((commentEditText.getHint() == null) ? "" : commentEditText.getHint().toString());
                    builder.setData(commentEditText.getText().toString());
                    EventBus.getDefault().post(builder.create());
                } else {
                    // start login activity
                    ActivityNavigator.toLogin(FindGameFriendDetailActivity.this);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Likes the quoted comment. This path marks it liked on the adapter row but does not
        // change any count.
        mPopupUpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().getUserManager().isLogin() && AppContext.getInstance().getUserManager().getUserId().equals(comment.getTo_user_id())) {
                    ToastUtil.showToast("把顶留给别人吧！");
                    return;
                }
                if (upSet.contains(comment.getTo_comment_id())) {
                    ToastUtil.showToast("你已经支持过该评论了！");
                    return;
                }

                final String userid = AppContext.getInstance().getUserManager().getUserId();
                if (TextUtils.isEmpty(userid)) {
                    if (!AppContext.getInstance().getUserManager().isLogin()) {
                        // start login activity
                        ActivityNavigator.toLogin(FindGameFriendDetailActivity.this);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    return;
                }

                if (!checkInteractEnable()) {
                    return;
                }

                // position counts the header row, the comment index is one less
                if (mCommentAdapter != null && mCommentAdapter.getCommentList() != null &&
                        null != mCommentAdapter.getCommentList().getData().get(position - 1).getTo()) {
                    mCommentAdapter.getCommentList().getData().get(position - 1).getTo().setTo_comment_liked(1);
                }
                mUpImageView.setImageResource(R.drawable.tool_up_p);
                sendUserCommentsOperateReq("good", comment.getTo_comment_id(), "comment");
                upSet.add(comment.getTo_comment_id());

            }
        });

        // Copies the quoted comment's text, the same way as the top-level copy.
        mPopupCopyLayou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                android.content.ClipboardManager cmb;
                cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", comment.getContent());
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(comment.getContent());
                }
                ToastUtil.showToast("复制成功");

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }

        });

        // Shares the quoted comment's text with the post's share image and title.
        mPopupShareLayou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SeasonUtil.copyAssetDir(FindGameFriendDetailActivity.this, "info/pic", PathConfig.PIC_DIR);
                if (itemtype == null) {
                    showCommentPopupShare(
                            PathConfig.PIC_DIR + "share_yz.jpg", "分享：LOL掌游宝玩家约战",
                            comment.getContent(), mItemId, "");
                } else {
                    showCommentPopupShare(
                            PathConfig.PIC_DIR + "share_yz.jpg", "分享：LOL掌游宝玩家约战",
                            comment.getContent(), mItemId, itemtype);
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }

        });

        // Reports the quoted comment's author, with the type key "comment" when itemtype is set.
        mPopupReportLayou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("touserid", comment.getTo_user_id());
                mBundle.putString("nickname", comment.getNickname());
                mBundle.putString("mItemId", mId);
                if (itemtype != null) {
                    mBundle.putString("itemtype", "comment");
                }
                ActivityNavigator.startActivityForResult(FindGameFriendDetailActivity.this, ReportDetailActivity.class, mBundle, -1);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        });


    }

    /**
     * Sends a user operation with the stored user id and token. In this file it is called only
     * from the like handler, with "good".
     */
    public void sendCommentOperate(final String action, final String itemid, final String itemtype, final int position) {
        RequestParams params = new RequestParams();
        params.put("itemtype", itemtype);
        params.put("userid", AppContext.getInstance().getUserManager().getUserId());
        params.put("token", AppContext.getInstance().getUserManager().getToken());
        params.put("action", action);
        params.put("itemid", itemid);
        ApiClient.request(this, ApiClient.USER_OPERATE, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                StatuModel operateModel = ApiClient.parseJson(s, StatuModel.class);
                // When isData() is false, "fav" and "defav" show their toasts and "good" shows
                // none. When it is true, the cached comment file's row at position is bumped. A
                // failed request is ignored.
                if (operateModel != null && !operateModel.isData()) {
                    if (!action.equals("good")) {
                        if (action.equals("fav")) {
                            ToastUtil.showToast("收藏成功");
                        } else if (action.equals("defav")) {
                            ToastUtil.showToast("已取消收藏");
                        }
                    }
                } else if (operateModel != null && operateModel.isData()) {
                    try {
                        updateCachedGood(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });

    }

    /**
     * Adds one to the like count of the row at position in the cached comment list file, then
     * writes the whole list back. For example, "7" becomes "8". A position out of range leaves the
     * count alone but still rewrites the file. A non-numeric count throws before the write, and
     * the error is only printed.
     */
    private void updateCachedGood(int position) {
        try {
            // Either key builder gives the same URL for mId and the current pageNum.
            String fileName = itemtype == null ? FileCacheUtil.getFileName(getItemCommentCacheKey(mId)) :
                    FileCacheUtil.getFileName(buildCommentCacheKey(mId));

            File cache = new File(FileCacheUtil.CACHE_PATH + fileName);
            if (null != cache && cache.exists() && cache.isFile() && cache.canWrite()) {
                String jsonStr = FileCacheUtil.readFile(cache.getAbsolutePath());
                CommentListModel model = JSON.parseObject(jsonStr, CommentListModel.class);
                if (model != null && model.getData() != null) {
                    ArrayList<CommentListModel.CommentModel> commens = model.getData();
                    if (null != commens && position < commens.size() && null != commens.get(position)) {
                        String strFavourCount = commens.get(position).getGood();
                        commens.get(position).setGood((Integer.parseInt(strFavourCount) + 1) + "");
                    }
                    FileCacheUtil.writeFile(JSON.toJSONString(model), cache.getAbsolutePath());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The cache key is the comment list URL for mId and the current pageNum, so each page has its
     * own cache file.
     */
    @Override
    public String getItemCommentCacheKey(String id) {
        RequestParams params = new RequestParams();
        params.put("id", mId);
        params.put("page", pageNum);
        return ApiClient.buildUrl(ApiClient.COMPANION_COMMENT_LIST, params).toString();
    }

    /**
     * Builds the same key as getItemCommentCacheKey.
     */
    public String buildCommentCacheKey(String id) {
        RequestParams params = new RequestParams();
        params.put("id", mId);
        params.put("page", pageNum);
        return ApiClient.buildUrl(ApiClient.COMPANION_COMMENT_LIST, params).toString();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes while the screen is started. The isRegistered checks matter because EventBus
        // rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unsubscribes before super.onStop, so no dialog event reaches the screen once it is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentMessage event) {
        // After the superclass handles the event, DIALOG_DISMISS copies the dialog's text and hint
        // back into the toolbar field and puts the cursor at the end. Other message types are left
        // to the superclass.
        super.onEventMainThread(event);
        switch (event.getMessageType()) {
            case DIALOG_DISMISS:
                if (null != commentEditText) {
                    commentEditText.setText(event.getCommentData());
                    commentEditText.setSelection(event.getCommentData().length());
                    commentEditText.setHint(event.getHint() == null ? "" : event.getHint().toString());
                }
                break;
            default:
                break;
        }
    }

}
