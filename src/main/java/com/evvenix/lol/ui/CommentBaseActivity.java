/*
 * Supplies a shared comment and reply composer for detail screens: a bottom-anchored dialog with
 * an editor, a send button and Sina/Tencent Weibo toggles. A send passes several checks in order:
 * network, login, non-empty text, a 10-second cooldown kept in a static timestamp, and a one-time
 * notice acknowledgement stored in SharedPreferences. It then forwards the text to each Weibo
 * platform that is switched on and posts it to the comment API. The reply target (touserid,
 * tocommentid) goes into that request and is cleared after a successful post, or when the dialog
 * closes with an empty draft. The draft text and hint travel to and from other components as
 * CommentMessage events on the default EventBus, and subclasses insert new entries by overriding
 * updateCommmentItem.
 */
package com.evvenix.lol.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.evvenix.core.AppContext;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.R;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.event.CommentMessage;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.toolbox.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.lol.support.lib.facewidget.CommentRelativeLayout;
import com.evvenix.lol.ui.adapter.CommentAdapter;
import com.evvenix.lol.ui.community.CommunityBaseDetailActivity;
import com.evvenix.lol.widget.CommentEditText;
import com.evvenix.lol.widget.CommentEditText.OnBackPressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Listens to ShareSDK for platform authorization started from the toggle icons, and to the notice
 * dialog, whose positive button records that the user accepted it.
 */
public class CommentBaseActivity extends CommunityBaseDetailActivity
    implements PlatformActionListener, ISimpleDialogListener {
    /**
     * Request code given to the notice dialog. onPositiveButtonClicked does not check the request
     * code, so any positive button routed to this listener marks the notice as accepted.
     */
    protected static final int NOTICE_CODE = 0x64;
    /**
     * "1" means forward the comment to that Weibo platform on send, and "0" means off. Both values
     * are mirrored in UserManager extra info under BIND_tx and BIND_SINA.
     */
    protected String typeTX = "0";
    protected String typeSina = "0";
    protected String userid;
    protected String touserid;
    /**
     * When touserid is empty the send is a plain comment; when it is set the send is a reply. The
     * success handler in sendCommentReq picks between the two by checking touserid.
     */
    protected String tocommentid;
    protected String mCommnetId;
    protected String mItemId;
    protected String token; // 用户token
    protected LoadingDialog loadingProgress;
    public static final String ITEMTYPE_MATCH = "match";
    protected Dialog popupComment;
    protected LinearLayout popupView;
    protected CommentEditText etComment;
    protected CommentRelativeLayout mCommentRelativeLayout;
    /**
     * Static, so the 10-second cooldown is shared by every instance of this activity in the
     * process. It is set when a send is queued and set again when a post succeeds.
     */
    public static long lastPublishTime = 0;// 上一次发布评论或回复的时间
    protected Animation animation;
    protected Bundle mBundle;
    /**
     * Rebuilt by initShareInfo before each Weibo share, then appended to or truncated with the
     * comment text.
     */
    protected String shareText = "";
    protected PopupWindow mPopupWindow;
    protected String itemtype = "";
    protected String mFrom = "";
    protected CommentAdapter mCommentAdapter;

    /**
     * Re-reads both flags from UserManager before acting, so a change saved on another screen is
     * seen. An already authorized platform has its flag flipped and saved. An unauthorized one
     * starts authorization through showUser(null) behind a loading dialog, and the result comes
     * back through onComplete, onError or onCancel into mHandler.
     */
    protected View.OnClickListener mSharePlatfromListener = new View.OnClickListener() {

        public void onClick(View v) {
            Platform platform = getPlatform(v.getId());
            if (UserManager.getExtraInfo("BIND_SINA") != null) {
                typeSina = UserManager.getExtraInfo("BIND_SINA");
            }
            if (UserManager.getExtraInfo("BIND_tx") != null) {
                typeTX = UserManager.getExtraInfo("BIND_tx");
            }
            if (platform != null) {
                if (platform.isValid()) {
                    String name = getPlatformName(platform);
                    name = platform.getName();
                    System.out.println("name" + name + "typeTX" + typeTX);
                    // The "1" checks come before the "0" checks, so an enabled platform is
                    // switched off. A stored value other than "0" or "1" matches no branch, and
                    // the click then changes nothing.
                    if (SinaWeibo.NAME.equals(name) && typeSina.equals("1")) {
                        typeSina = "0";
                        mCommentRelativeLayout.updatePlatformIcons(SinaWeibo.NAME, typeSina);
                        UserManager.setExtraInfo("BIND_SINA", typeSina);
                    } else if (TencentWeibo.NAME.equals(name) && typeTX.equals("1")) {
                        typeTX = "0";
                        mCommentRelativeLayout.updatePlatformIcons(TencentWeibo.NAME, typeTX);
                        UserManager.setExtraInfo("BIND_tx", typeTX);
                    } else if (SinaWeibo.NAME.equals(name) && typeSina.equals("0")) {
                        typeSina = "1";
                        mCommentRelativeLayout.updatePlatformIcons(SinaWeibo.NAME, typeSina);
                        UserManager.setExtraInfo("BIND_SINA", typeSina);
                    } else if (TencentWeibo.NAME.equals(name) && typeTX.equals("0")) {
                        typeTX = "1";
                        mCommentRelativeLayout.updatePlatformIcons(TencentWeibo.NAME, typeTX);
                        UserManager.setExtraInfo("BIND_tx", typeTX);
                    }
                } else {
                    // Authorization path: this activity receives the outcome. Only a completed
                    // authorization turns the platform on, and that happens in mHandler.
                    platform.setPlatformActionListener(CommentBaseActivity.this);
                    if (loadingProgress == null) {
                        loadingProgress = new LoadingDialog(CommentBaseActivity.this);
                    }
                    loadingProgress.show();
                    platform.showUser(null);
                }
            }
        }
    };

    /**
     * Created on the thread that builds the activity, normally the main thread, so ShareSDK
     * callbacks are handled there. arg1 carries 1 for complete, 2 for error and 3 for cancel, as
     * set by the three listener methods. Error and cancel only close the loading dialog and leave
     * the flags unchanged.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Platform platform = (Platform) msg.obj;
            String platFormName = getPlatformName(platform);
            switch (msg.arg1) {
            case 1:
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
                // Compares against the localized name from getPlatformName, so this branch matches
                // only when the sinaweibo or tencentweibo string resource equals this literal. Any
                // other platform just closes the loading dialog.
                if ("新浪微博".equals(platFormName)) {
                    typeSina = "1";
                    mCommentRelativeLayout.updatePlatformIcons(SinaWeibo.NAME, typeSina);
                    UserManager.setExtraInfo("BIND_SINA", typeSina);
                } else if ("腾讯微博".equals(platFormName)) {
                    typeTX = "1";
                    mCommentRelativeLayout.updatePlatformIcons(TencentWeibo.NAME, typeTX);
                    UserManager.setExtraInfo("BIND_tx", typeTX);
                }
                break;
            case 2:
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
                break;
            case 3:
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
                break;
            }
        };
    };

    @Override
    protected boolean checkInteractEnable() {
        // Login is checked first. A user who is logged out is sent to the login screen, false is
        // returned and the network is not checked.
        boolean isLogged = AppContext.getInstance().getUserInfo().isLogin();
        if (!isLogged) {
            ActivityNavigator.toLogin(this);
            return false;
        } else if (!NetworkUtil.isConnected()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Order matters here: getPopupComment assigns popupView as a side effect, so it must run
     * before any popupView.findViewById call.
     */
    private void initView() {
        userid = AppContext.getInstance().getUserInfo().getUserId();
        token = AppContext.getInstance().getUserInfo().getToken();
        if (UserManager.getExtraInfo("BIND_SINA") != null) {
            typeSina = UserManager.getExtraInfo("BIND_SINA");
        }
        if (UserManager.getExtraInfo("BIND_tx") != null) {
            typeTX = UserManager.getExtraInfo("BIND_tx");
        }
        // Created up front, and also lazily in the toggle listener and the request callbacks in
        // case it is still null there.
        loadingProgress = new LoadingDialog(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        mBundle = new Bundle();

        popupComment = getPopupComment();
        etComment = (CommentEditText)popupView.findViewById(R.id.comment);
        // Back in the editor closes the dialog, which runs the dismiss listener below and posts
        // the draft.
        etComment.setOnBackPressListener(new OnBackPressListener() {
            @Override
            public void onBackPress() {
                if (popupComment != null && popupComment.isShowing()) {
                    popupComment.dismiss();
                }
            }
        });
        mCommentRelativeLayout = (CommentRelativeLayout)popupView.findViewById(R.id.CommentRelativeLayout);
        mCommentRelativeLayout.setSharePlatformListener(mSharePlatfromListener);

        // A tap on the outer content area closes the dialog in the same way.
        popupView.findViewById(R.id.main_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupComment != null && popupComment.isShowing()) {
                    popupComment.dismiss();
                }
            }
        });

        popupView.findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a network only the toast shows; nothing is sent and the draft stays.
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.showToast("当前网络不可用，请检查网络设置");
                        return;
                    }
                    // Reads the user id and token from AppContext at click time rather than the
                    // fields cached in initView, so a login made after onCreate is accepted.
                    if (TextUtils.isEmpty(AppContext.getInstance().getUserInfo().getUserId())
                        || TextUtils.isEmpty(AppContext.getInstance().getUserInfo().getToken())) {
                        ActivityNavigator.toLogin(CommentBaseActivity.this);
                        return;
                    }
                    // Text that is only whitespace counts as empty, because the check trims first.
                    if (etComment.getText() == null || "".equals(etComment.getText().toString().trim())) {
                        ToastUtil.showToast("请输入评论内容");
                        return;
                    }
                    // Example: the last send was at 0 ms and the click comes at 9,500 ms. Since
                    // 9,500 < 10,000, only the toast shows, and a click at 10,000 ms or later
                    // passes. Nothing is cleared when the click is throttled.
                    if (Calendar.getInstance().getTimeInMillis() - lastPublishTime < 10 * 1000) {
                        ToastUtil.showToast("请稍后再评论");
                        MobclickAgent.onEvent(CommentBaseActivity.this, "发表评论");
                        return;
                    }
                    // Hides the keyboard only when a focused view with a window token exists,
                    // because getCurrentFocus may return null.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // 未确认过评论须知时，先弹出评论须知对话框
                    SharedPreferences preferences = getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE);
                    // Defaults to false, so on first use the notice is shown and nothing is sent.
                    // The draft stays in the editor, and the user must press send again after
                    // accepting.
                    boolean value = preferences.getBoolean("COMMENT_NOTICE", false);
                    if (!value) {
                        showPopup();
                    } else {
                        // 微博跨平台转发
                        if (typeSina.equals("1")) {
                            ShareSDK.initSDK(CommentBaseActivity.this);
                            sendWeibo();
                        }
                        if (typeTX.equals("1")) {
                            ShareSDK.initSDK(CommentBaseActivity.this);
                            sendTencentWeibo();
                        }
                        // The editor is cleared and the cooldown starts as soon as the request is
                        // queued, before any server response arrives.
                        sendCommentReq(etComment.getText().toString().trim());
                        etComment.setText("");
                        lastPublishTime = Calendar.getInstance().getTimeInMillis();
                        MobclickAgent.onEvent(CommentBaseActivity.this, "发表评论");
                    }
                } catch (Exception e) {
                    Log.e("CommentBaseActivity", "send comment", e);
                    ToastUtil.showToast("评论失败");
                }
            }
        });
        // 监听对话框消失了，隐藏软键盘
        popupComment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Delayed by 100 ms through hideInput(Activity) instead of hiding at once.
                hideInput(CommentBaseActivity.this);
                // An empty draft drops the reply target, so the next open is a plain comment. A
                // non-empty draft keeps the target, so the reply can be resumed.
                if (etComment != null && TextUtils.isEmpty(etComment.getText().toString())) {
                    clearReplayState();
                }
                // Posts the remaining text and hint so another component can show the draft. The
                // CHILD_TO_PARENT case in onEventMainThread restores it in the other direction.
                CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.DIALOG_DISMISS);
                builder.setData(etComment.getText().toString());
                builder.setHint(etComment.getHint() == null ? "" : etComment.getHint().toString());
                EventBus.getDefault().post(builder.create());
            }
        });
    }

    // 置空回复用户状态
    protected void clearReplayState() {
        touserid = "";
        tocommentid = "";
        tonickname = "";
        tocontent = "";
        // Resets the editor hint to the plain-comment prompt after the reply fields are cleared.
        etComment.setHint("请输入评论");
    }

    /**
     * Inflates the layout into the popupView field, which initView then reads, and builds a dialog
     * anchored to the bottom of the screen. ADJUST_RESIZE lets the window resize around the
     * keyboard, and STATE_HIDDEN keeps the keyboard closed when the dialog opens.
     */
    protected Dialog getPopupComment() {
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = (LinearLayout)inflater.inflate(R.layout.global_comment_layout, null);
        popupComment = new Dialog(this, R.style.custom_dialog);

        popupView.setMinimumWidth(10000);
        WindowManager.LayoutParams p = popupComment.getWindow().getAttributes(); // 获取对话框当前的参数值

        p.x = 0; // 新位置X坐标
        p.y = -1000; // 新位置Y坐标
        p.gravity = Gravity.BOTTOM;
        popupComment.onWindowAttributesChanged(p);
        popupComment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popupComment.setCanceledOnTouchOutside(false);
        popupComment.setCancelable(true);
        // The later call wins, so a touch outside the dialog does cancel it, and cancelling runs
        // the dismiss listener.
        popupComment.setCanceledOnTouchOutside(true);
        popupComment.setContentView(popupView);

        return popupComment;

    }

    /**
     * Maps the three known ShareSDK names to string resources, using 0 to mean no mapping. An
     * unknown name is returned unchanged, and a null platform or null name returns null.
     */
    private String getPlatformName(Platform platform) {
        String platFormName = null;

        if (platform != null) {
            String name = platform.getName();

            if (name != null) {
                int resId = 0;
                if (QZone.NAME.equals(name)) {
                    resId = R.string.qzone;
                } else if (SinaWeibo.NAME.equals(name)) {
                    resId = R.string.sinaweibo;
                } else if (TencentWeibo.NAME.equals(name)) {
                    resId = R.string.tencentweibo;
                }

                if (resId == 0) {
                    platFormName = name;
                } else {
                    platFormName = getResources().getString(resId);
                }
            }
        }

        return platFormName;
    }

    /**
     * Only the rl_sina and rl_tx view ids map to a platform. Any other id returns null, and the
     * click listener then does nothing.
     */
    private Platform getPlatform(int id) {
        String platName = null;

        switch (id) {

        case R.id.rl_sina:
            platName = SinaWeibo.NAME;
            break;
        case R.id.rl_tx:
            platName = TencentWeibo.NAME;
            break;
        }

        if (platName != null) { return ShareSDK.getPlatform(CommentBaseActivity.this, platName); }

        return null;

    }

    /**
     * 发送微博（腾讯）
     */
    protected void sendTencentWeibo(){
        // Example with a 140-character limit: tag plus shareText is 60 characters and the comment
        // is 100. That totals 160, so textNum is 80, which is less than 99, and the post is the
        // first 80 comment characters followed by the 60, exactly 140. If the tag part alone
        // exceeds 140, textNum is negative and only the tag part is posted. Within the limit, the
        // comment comes first, then the tag part.
        initShareInfo();
        TencentWeibo.ShareParams params = new TencentWeibo.ShareParams();
        String text1 = "#LOL#" + shareText;
        String text2 = etComment.getText().toString().trim();
        if (text1.length() + text2.length() > 140) {
            int textNum = 140 - text1.length();
            if (textNum >= 0 && textNum < text2.length() - 1) {
                String str = text2.substring(0, textNum) + "#LOL#" + shareText;
                params.text = str;
            } else {
                params.text = text1;
            }
        } else {
            params.text = text2 + text1;
        }

        // A remote image URL is used in preference to a local path. With neither one, the share is
        // text only.
        if (mSharePicurl != null && !mSharePicurl.equals("")) {
            params.imageUrl = mSharePicurl;
        } else if (mSharePicpath != null && !mSharePicpath.equals("")) {
            params.imagePath = mSharePicpath;
        }

        Platform qq = ShareSDK.getPlatform(CommentBaseActivity.this, TencentWeibo.NAME);
        if (qq != null) {
            // paListener only logs the outcome. It does not touch the loading dialog or the
            // platform flags.
            qq.setPlatformActionListener(paListener);
            qq.share(params);
            hideInput();
            shareReport(mCateType, mItemId, userid, "tencentweibo");
        } else {
            // A null platform gets only a toast. The analytics event below is recorded either way.
            ToastUtil.showToast("请开启读取应用列表权限");
        }
        MobclickAgent.onEvent(CommentBaseActivity.this, "评论并分享腾讯微博");
    }// 发送微博（腾讯）

    /**
     * 发送微博
     */
    protected void sendWeibo() {
        // Builds the text with the same 140-character rules as sendTencentWeibo, so a change to
        // one should be matched in the other.
        initShareInfo();
        SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
        String text1 = "#LOL#" + shareText;
        String text2 = etComment.getText().toString().trim();
        if (text1.length() + text2.length() > 140) {
            int textNum = 140 - text1.length();
            if (textNum >= 0 && textNum < text2.length() - 1) {
                String str = text2.substring(0, textNum) + "#LOL#" + shareText;
                params.text = str;
            } else {
                params.text = text1;
            }
        } else {
            params.text = text2 + text1;
        }
        if (mSharePicurl != null && !mSharePicurl.equals("")) {
            params.imageUrl = mSharePicurl;
        } else if (mSharePicpath != null && !mSharePicpath.equals("")) {
            params.imagePath = mSharePicpath;
        }

        Platform weibo = ShareSDK.getPlatform(CommentBaseActivity.this, SinaWeibo.NAME);

        if (weibo != null) {
            weibo.setPlatformActionListener(paListener);
            weibo.share(params);
            hideInput();
            shareReport(mCateType, mItemId, userid, "weibo");
        } else {
            ToastUtil.showToast("请开启读取应用列表权限");
        }
        MobclickAgent.onEvent(CommentBaseActivity.this, "评论并分享新浪微博");
    }// 发送微博

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel becomes arg1 3, and mHandler then only closes the loading dialog.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Completion becomes arg1 1, which mHandler turns into switching the authorized platform
        // on.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        mHandler.sendMessage(msg);
    }

    @Override
    protected String getShowString(int count) {
        if (count > 1000) {
            return String.valueOf(count / 1000) + "k+";
        } else {
            return String.valueOf(count);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        // Error becomes arg1 2, and like cancel it only closes the loading dialog.
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        mHandler.sendMessage(msg);
    }

    /**
     * 隐藏键盘
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
        try {
            // When nothing has focus, getCurrentFocus returns null. The resulting exception is
            // caught and ignored, so the call then does nothing.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * 直接把键盘收缩回去
     */
    private void hideInput(final Activity activity) {
        // Runs 100 ms later on mHandler. When no view has focus it uses the editor's window token
        // instead.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() == null) {
                    imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                } else {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * 直接把键盘弹出来
     */
    protected void toggleInput() {
        // toggleSoftInput flips the keyboard's current state rather than forcing it open, so the
        // keyboard shows only if it was hidden. Focus then moves to the editor.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)ApplicationP.appContext.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etComment.requestFocus();
            }
        }, 100);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 发送评论或回复请求
     *
     * @param content
     */
    public void sendCommentReq(final String content) {
        // touserid and tocommentid are sent even for a plain comment, where they are empty or
        // null.
        RequestParams params = new RequestParams();
        params.put("itemtype", itemtype);
        params.put("userid", AppContext.getInstance().getUserInfo().getUserId());
        params.put("token", AppContext.getInstance().getUserInfo().getToken());
        params.put("itemid", mItemId);
        params.put("content", content);
        params.put("touserid", touserid);
        params.put("tocommentid", tocommentid);
        ApiClient.post(this, ApiClient.COMMENT_URL, params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                // Shows the loading dialog when the request starts, creating it first if it is
                // still null.
                super.onStart();
                if (loadingProgress == null) {
                    loadingProgress = new LoadingDialog(CommentBaseActivity.this);
                }
                loadingProgress.show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // Only closes the loading dialog on failure. The popup stays open, but the click
                // handler has already cleared its text.
                loadingProgress.dismiss();
            };

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Response codes: "401" asks the user to log in again, "800" shows the server's
                // message, and a non-null data field counts as success. Anything else gives a
                // failure toast. A null model shows no toast.
                DataModel model = (DataModel) ApiClient.fromJson(responseString, DataModel.class);
                if (model != null) {
                    if ("401".equals(model.getCode())) {
                        ToastUtil.showToast("请重新登录！");
                        loadingProgress.dismiss();
                    } else if ("800".equals(model.getCode())) {
                        ToastUtil.showToast(model.getMessage());
                        loadingProgress.dismiss();
                    } else if (model.getData() != null) {
                        if (loadingProgress != null) {
                            loadingProgress.dismiss();
                        }
                        lastPublishTime = Calendar.getInstance().getTimeInMillis();
                        // Chooses between reply and comment while touserid still holds its value,
                        // so this check must stay before clearReplayState below.
                        if (!TextUtils.isEmpty(touserid)) {
                            updateCommmentItem(content, true);
                            ToastUtil.showToast("回复成功");
                        } else {
                            updateCommmentItem(content, false);
                            ToastUtil.showToast("评论成功");
                        }
                        etComment.setText("");
                        clearReplayState();
                        // Sent after clearing, so listeners receive an empty draft and the default
                        // hint. If the popup is still showing, the dismiss below makes its
                        // listener post a second such event.
                        CommentMessage.Builder builder = new CommentMessage.Builder(
                            CommentMessage.MessageType.DIALOG_DISMISS);
                        builder.setHint(etComment.getHint() == null ? "" : etComment.getHint().toString());
                        builder.setData(etComment.getText().toString());
                        EventBus.getDefault().post(builder.create());
                    } else {
                        ToastUtil.showToast("评论失败");
                    }
                }
                // Runs for every successful HTTP response, including the error codes and a null
                // model, so the loading dialog and popup always close here.
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
                if (popupComment != null) {
                    popupComment.dismiss();
                }
            }
        });
    }

    protected void showPopup() {
        // The notice text comes from the comment_notice.txt asset. The dialog has only a positive
        // button, and accepting it is handled in onPositiveButtonClicked.
        String content = ImageLoader.readAssetText(this, "comment_notice.txt");
        SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
            .setTitle("掌游宝评论须知").setMessage(content).setPositiveButtonText("确定").setRequestCode(NOTICE_CODE);
        builder.show();
    }

    /**
     * Empty by default. Subclasses override it to show the new comment or reply; it is called only
     * after a successful post.
     */
    protected void updateCommmentItem(String commentContent, boolean isReply) {}

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        SharedPreferences preferences = getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next send press skips the notice. The held-back send
        // is not retried automatically.
        preferences.edit().putBoolean("COMMENT_NOTICE", true).commit();

    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    private void initShareInfo() {
        // Copies each SNS_INTENT_* value that is present in mBundle into the share fields. Missing
        // or empty entries leave the previous values in place.
        if (!TextUtils.isEmpty(mBundle.getString("SNS_INTENT_TITLE"))) {
            mShareTitle = mBundle.getString("SNS_INTENT_TITLE");
        }
        if (!TextUtils.isEmpty(mBundle.getString("SNS_INTENT_DESC"))) {
            mShareDesc = mBundle.getString("SNS_INTENT_DESC");
        }
        if (!TextUtils.isEmpty(mBundle.getString("SNS_INTENT_PICPATH"))) {
            mSharePicpath = mBundle.getString("SNS_INTENT_PICPATH");
        }
        if (!TextUtils.isEmpty(mBundle.getString("SNS_INTENT_PICURL"))) {
            mSharePicurl = mBundle.getString("SNS_INTENT_PICURL");
        }
        if (!TextUtils.isEmpty(mBundle.getString("SNS_INTENT_TYPE"))) {
            mCateType = mBundle.getString("SNS_INTENT_TYPE");
        }

        String tempUrl = "http://" + ApiClient.HOST + "/mobiles/item/" + mItemId;
        // Default text is the title in 《》, the description and the item link. The category checks
        // below override it, and a null or unlisted category keeps this default.
        shareText = "《" + mShareTitle + "》" + mShareDesc + " " + tempUrl;

        // For example, mCateType "recommend" leaves only mShareDesc, while "heroplay" appends a
        // play_shareout link built from mItemId.
        if (mCateType != null && mCateType.equals("talent")) {
            shareText = mShareDesc + " 更多精彩尽在LOL掌游宝" + ApiClient.BASE_URL + "app_index.php?app=lol";
        } else if (mCateType != null && mCateType.equals("heroplay")) {
            shareText = mShareDesc + "http://" + ApiClient.HOST + "/mobiles/play_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("user_play")) {
            shareText = mShareDesc + "http://" + ApiClient.HOST + "/mobiles/userplay_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("companion")) {
            shareText = mShareDesc + "http://" + ApiClient.HOST + "/mobiles/companion_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("user_show")) {
            shareText = mShareDesc + "http://" + ApiClient.HOST + "/mobiles/show_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("recommend")) {
            shareText = mShareDesc;
        } else if (mCateType != null && mCateType.equals("record")) {
            shareText = mShareDesc + "更多精彩尽在LOL掌游宝" + ApiClient.RECORD_HOME_ADDRESS;
        } else if (mCateType != null && mCateType.equals("third_url")) {
            shareText = mShareDesc;
        } else if (mCateType != null && mCateType.equals("match_schedule")) {
            shareText = mShareDesc;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 101 the platform icons are reloaded, and the toggle listener is attached
        // again afterwards.
        if (requestCode == 101) {

            mCommentRelativeLayout.reload();
            mCommentRelativeLayout.setSharePlatformListener(mSharePlatfromListener);
        }
    }

    /**
     * Shows the view, plays the loaded animation and hides it again after 300 ms, whatever the
     * animation's own length. The Handler is bound to the calling thread.
     */
    protected void startAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                view.setVisibility(View.GONE);

            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentMessage event) {
        switch (event.getMessageType()) {
        case CHILD_TO_PARENT:
            if (etComment != null) {
                etComment.setText(event.getCommentData());
                etComment.setSelection(event.getCommentData().length());
                etComment.setHint(event.getHint() == null ? "" : event.getHint().toString());
            }
            break;
        }
    }

    /**
     * Listener for the share calls in sendWeibo and sendTencentWeibo. It logs the outcome and
     * changes no state in the activity.
     */
    private PlatformActionListener paListener = new PlatformActionListener() {
        @Override
        public void onError(final Platform platform, int action, Throwable t) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (platform.getName().equals(QZone.NAME)) {
                    }
                }
            });
            Log.d("CommentReplyActivity", "onError");
            if (t != null) {
                t.printStackTrace();
            }
        }

        @Override
        public void onComplete(final Platform platform, int action, final HashMap<String, Object> data) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (platform.getName().equals(QZone.NAME) && data != null) {
                        if (data.get("errCode") != null) {
                        }
                    }
                }
            });
            // Builds the log line by calling toString on the result map.
            String log = "onComplete action=" + action + " " + data.toString();
            Log.d("CommentReplyActivity", log);
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            // A cancelled share is only logged.
            Log.d("CommentBaseActivity", "onCancel");
        }
    };
}
