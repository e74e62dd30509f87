/*
 * Base activity for screens that let the user write a comment in a bottom dialog and optionally
 * echo it to Sina and Tencent Weibo. onCreate builds the tool popup, then initView builds the
 * comment dialog, loads the user's id, token and stored Weibo binding flags, and wires the send,
 * back and dismiss handlers. A send click passes network, login, empty-text, ten-second and
 * first-use notice checks before sharing to each bound platform through ShareSDK. Dialog drafts
 * travel over EventBus as CommentMessage events in both directions. The activity's own share
 * callbacks are forwarded to mHandler, which persists a binding flag when a share succeeds.
 */
package com.evvenix.lol.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.evvenix.base.AppEngine;
import com.pelrodex.view.dialog.Params;
import com.evvenix.lol.R;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.event.CommentMessage;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evvenix.lol.widget.CommentEditText;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.pelrodex.base.BaseApplication;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 评论回复UI
 */
public class CommentLolBaseActivity extends BaseActivity implements
        PlatformActionListener, ISimpleDialogListener {
    /**
     * Root of the comment dialog layout; it is assigned inside getPopupComment, so every
     * findViewById on it in initView must come after that call.
     */
    protected LinearLayout popupView;
    // 是否绑定过腾讯微博
    protected String typeTX = "0";
    // 是否绑定过新浪微博
    protected String typeSina = "0";
    // token
    protected String token;
    // userid
    protected String userid;
    // 回复的userid
    protected String touserid;
    // 回复的评论id
    protected String tocommentid;
    protected String mCommnetId;
    // 回复的昵称
    protected String tonickname;
    // 回复的评论内容
    protected String tocontent;
    /**
     * Starts empty in initView; initShareInfo reads its SNS_INTENT_* keys, so subclasses put share
     * data here before a send.
     */
    protected Bundle mBundle;
    // 分享用的文本
    protected String shareText = "";
    protected String itemtype = "";
    /**
     * The dialog's input field; its text is what gets shared, and it is cleared only after both
     * share calls have read it.
     */
    protected CommentEditText etComment;
    protected String mItemId;
    protected Dialog popupComment;
    protected String mFrom = "";
    protected Animation animation;
    public static final String ITEMTYPE_MATCH = "match";
    protected PopupWindow mPopupWindow;
    protected PopupWindow popupWindow;
    /**
     * Request code passed to the notice dialog in showPopup.
     */
    protected static final int NOTICE_CODE = 100;
    protected LoadingProgressUtil loadingProgress;

    /**
     * 发表评论的防抖动处理，记录上次发表的时间
     */
    public static long lastPublishTime = 0;

    /**
     * Checks login first and network second; it opens the login screen or shows a toast and
     * returns false at the first failed check.
     */
    protected boolean checkInteractEnable() {
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            ActivityNavigator.startLoginActivity(this);
            return false;
        }
        if (!NetworkUtil.isConnect()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tool popup is built before initView, which in turn builds the comment dialog that
        // the rest of initView depends on.
        initToolPoup();
        initView();
    }

    /**
     * 初始化评论工具弹窗
     */
    private void initToolPoup() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.global_comment_tool_poup, null);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets the popup close on outside touches and the back key
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }


    private void initView() {

        animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);

        // Read once at creation; the send handler reads the user id and token again, so a login
        // made later is still seen there.
        userid = AppEngine.getInstance().getUserInfoHelper().getUserId();
        token = AppEngine.getInstance().getUserInfoHelper().getToken();
        // Flags default to "0" and are overwritten only when a stored value exists; "1" means
        // bound and makes a send share to that platform.
        if (UserManager.getExtraInfo("BIND_SINA") != null)
            typeSina = UserManager.getExtraInfo("BIND_SINA");
        if (UserManager.getExtraInfo("BIND_tx") != null)
            typeTX = UserManager.getExtraInfo("BIND_tx");
        loadingProgress = new LoadingProgressUtil(this);
        mBundle = new Bundle();
        // Must run before the next line, because getPopupComment is what assigns popupView.
        popupComment = getPopupComment();
        etComment = (CommentEditText) popupView.findViewById(R.id.comment);
        // The edit text reports back presses itself, so the first back press closes the dialog
        // rather than only the keyboard.
        etComment.setOnBackPressListener(new CommentEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                if (popupComment != null && popupComment.isShowing()) {
                    popupComment.dismiss();
                }
            }
        });

        // 点击空白处关闭评论框
        popupView.findViewById(R.id.main_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupComment != null && popupComment.isShowing()) {
                    popupComment.dismiss();
                }
            }
        });

        // 发送
        popupView.findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!NetworkUtil.isConnect()) {
                        ToastUtil.showToast("当前网络不可用，请检查网络设置");
                        return;
                    }
                    // Either an empty user id or an empty token counts as logged out and opens the
                    // login screen.
                    if (TextUtils.isEmpty(AppEngine.getInstance().getUserInfoHelper().getUserId()) || TextUtils.isEmpty(AppEngine.getInstance().getUserInfoHelper().getToken())) {
                        ActivityNavigator.startLoginActivity(CommentLolBaseActivity.this);
                    } else {
                        if (etComment.getText() == null || "".equals(etComment.getText().toString().trim())) {
                            ToastUtil.showToast("请输入评论内容");
                        } else {
                            // 两次发表间隔不足10秒
                            if (Calendar.getInstance().getTimeInMillis() - lastPublishTime < 10000) {
                                ToastUtil.showToast("请稍后再评论");
                            } else {
                                // Without a focused view that has a window token there is no
                                // window to hide the keyboard from, so this step is skipped.
                                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                                    .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                // The notice flag is false until the user confirms the notice
                                // dialog; this click then returns without sharing, and the next
                                // click goes on.
                                SharedPreferences commentSP = getSharedPreferences("COMMENT_TAG", MODE_PRIVATE);
                                boolean alert = commentSP.getBoolean("COMMENT_NOTICE", false);
                                if (!alert) {
                                    showPopup();
                                    return;
                                }
                                // MobSDK is initialised before each platform share, once per bound
                                // platform.
                                if(typeSina.equals("1")){
                                    MobSDK.init(CommentLolBaseActivity.this);
                                    sendWeibo();
                                }
                                if(typeTX.equals("1")){
                                    MobSDK.init(CommentLolBaseActivity.this);
                                    sendTencentWeibo();
                                }
                                // Cleared only after both share calls, since they read the comment
                                // text from etComment.
                                etComment.setText("");
                                // The timestamp is set only on this path, so neither the first-use
                                // notice path nor a throttled click starts a new ten-second wait.
                                lastPublishTime = Calendar.getInstance().getTimeInMillis();
                            }
                            // Reached for any non-empty comment past login, including throttled
                            // clicks, but not on the first-use notice path, which returns earlier.
                            MobclickAgent.onEvent(CommentLolBaseActivity.this,"发表评论");
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handler is logged and reported with a generic failure
                    // toast instead of being thrown.
                    Log.e("CommentLolBaseActivity", "send comment", e);
                    ToastUtil.showToast("评论失败");
                }
            }
        });

        /**
         * 增加dismiss监听
         */
        popupComment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideInput(CommentLolBaseActivity.this);
                // The reply target is kept while a draft remains, so reopening the dialog still
                // replies to the same comment.
                if (etComment != null && TextUtils.isEmpty(etComment.getText().toString())) {
                    clearReplayState();
                }
                // Each dismissal posts the current text and hint so another component can keep the
                // draft; onEventMainThread takes the reverse CHILD_TO_PARENT message.
                CommentMessage.Builder builder = new CommentMessage.Builder(CommentMessage.MessageType.DIALOG_DISMISS);
                builder.setData(etComment.getText().toString());
                builder.setHint(etComment.getHint() == null ? "" : etComment.getHint().toString());
                EventBus.getDefault().post(builder.create());
            }
        });
    }

    /**
     * Resets all four reply target fields to empty strings and restores the default hint, turning
     * the next comment into a top-level one.
     */
    protected void clearReplayState() {
        touserid = "";
        tocommentid = "";
        tonickname = "";
        tocontent = "";
        etComment.setHint("请输入评论");
    }

    /**
     * Builds the bottom comment dialog and, as a side effect, assigns both popupView and
     * popupComment before returning the dialog.
     */
    protected Dialog getPopupComment() {
        LayoutInflater inflater_pl = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = (LinearLayout) inflater_pl.inflate(
                R.layout.global_comment_layout, null);

        popupComment = new Dialog(this, R.style.custom_dialog);
        // A minimum width far larger than any screen makes the content fill the dialog window's
        // full width.
        popupView.setMinimumWidth(10000);

        WindowManager.LayoutParams layoutParams = popupComment.getWindow().getAttributes();
        layoutParams.x = 0;
        // With bottom gravity the y offset pushes the window down against the bottom edge.
        layoutParams.y = -1000;
        layoutParams.gravity = Gravity.BOTTOM;
        popupComment.onWindowAttributesChanged(layoutParams);

        // The keyboard stays hidden when the dialog opens, and the window resizes so the input
        // stays above the keyboard once it appears.
        popupComment.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupComment.setCanceledOnTouchOutside(false);
        popupComment.setCancelable(true);
        // This later call overrides the false set two lines above, so touching outside does close
        // the dialog.
        popupComment.setCanceledOnTouchOutside(true);
        popupComment.setContentView(popupView);
        return popupComment;
    }


    /**
     * 获取平台名字
     *
     * @param plat 平台对象
     * @return 平台名字
     */
    private String getPlatformName(Platform plat) {
        // Maps the three known platform names to string resources and returns any other name
        // unchanged; a null platform or name gives null. mHandler compares the result with the
        // literal texts 新浪微博 and 腾讯微博, so binding updates depend on those resources holding
        // exactly those texts.
        String platName = null;
        if (plat != null) {
            String name = plat.getName();
            if (name != null) {
                int resId = 0;
                if (QZone.NAME.equals(name)) {
                    resId = R.string.qzone;
                } else if (SinaWeibo.NAME.equals(name)) {
                    resId = R.string.sinaweibo;
                } else if (TencentWeibo.NAME.equals(name)) {
                    resId = R.string.tencentweibo;
                }

                if (resId > 0) {
                    platName = getResources().getString(resId);
                } else {
                    platName = name;
                }
            }
        }

        return platName;
    }

    // 分享，执行调用：
    protected void sendTencentWeibo() {
        // Rebuilds shareText from mBundle first so the text reflects the current item.
        initShareInfo();
        Platform.ShareParams sp = new Platform.ShareParams();
        String strTX = "#LOL#" + shareText;
        String comment = etComment.getText().toString().trim();
        // Example: shareText of 100 chars gives strTX of 105; a 50-char comment makes 155, count
        // is 35 and 35 < 49, so the comment is cut to 35 chars and the text totals 140. A 36-char
        // comment fails 35 < 35, so only strTX is sent; a negative count also sends strTX alone.
        if (strTX.length() + comment.length() > 140) {// 如果评论内容和分享内容的总长度超过140个字，就截断评论内容或只显示分享内容
            // 剩余有效字数
            int count = 140 - strTX.length();
            if (count >= 0 && count < comment.length() - 1) {
                comment = comment.substring(0, count);
                sp.setText(comment + "#LOL#" + shareText);
            } else
                sp.setText(strTX);
        } else {
            sp.setText(comment + strTX);
        }

        // A picture URL wins over a local picture path; with neither, the share is text only.
        if (mSharePicurl != null && !mSharePicurl.equals(""))// 如果有图片就加图片
        {
            sp.setImageUrl(mSharePicurl);
        } else if (mSharePicpath != null && !mSharePicpath.equals("")) {
            sp.setImagePath(mSharePicpath);
        }

        // A null platform only shows the permission toast; the share is not reported, but the
        // analytics event below is still sent.
        Platform plat = ShareSDK.getPlatform(TencentWeibo.NAME);
        if (plat != null) {
            plat.setPlatformActionListener(paListener);
            plat.share(sp);
            hideInput();
            shareReport(mCateType, mItemId, userid, "tencentweibo");
        } else {
            ToastUtil.showToast("请开启读取应用列表权限");
        }
        MobclickAgent.onEvent(this, "评论并分享腾讯微博");
    }

    // 分享，执行调用：
    protected void sendWeibo() {
        // Same steps as sendTencentWeibo, for Sina Weibo and reported under the "weibo" key.
        initShareInfo();
        Platform.ShareParams sp = new Platform.ShareParams();
        String strTX = "#LOL#" + shareText;
        String comment = etComment.getText().toString().trim();
        // Same 140-character rule and truncation as the Tencent path.
        if (strTX.length() + comment.length() > 140) {// 如果评论内容和分享内容的总长度超过140个字，就截断评论内容或只显示分享内容
            // 剩余有效字数
            int count = 140 - strTX.length();
            if (count >= 0 && count < comment.length() - 1) {
                comment = comment.substring(0, count);
                sp.setText(comment + "#LOL#" + shareText);
            } else
                sp.setText(strTX);
        } else {
            sp.setText(comment + strTX);
        }

        if (mSharePicurl != null && !mSharePicurl.equals("")) {
            sp.setImageUrl(mSharePicurl);
        } else if (mSharePicpath != null && !mSharePicpath.equals("")) {
            sp.setImagePath(mSharePicpath);
        }

        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (plat != null) {
            plat.setPlatformActionListener(paListener);
            plat.share(sp);
            hideInput();
            shareReport(mCateType, mItemId, userid, "weibo");
        } else {
            ToastUtil.showToast("请开启读取应用列表权限");
        }
        MobclickAgent.onEvent(this, "评论并分享新浪微博");
    }

    /**
     * 分享状态回调函数
     * 开发者重写的onComplete方法，其中参数res是用于描述操作后的返回内容的，可根据不同的平台，进行相应的不同数据结构的转换，进行具体的操作描述。
     */
    private PlatformActionListener paListener = new PlatformActionListener() {
        public void onError(Platform platform, int action, Throwable t) {
            // 操作失败的处理代码
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (platform.getName().equals(QZone.NAME)) {

                    }
                }
            });
            Log.d("CommentReplyActivityLol", "onError");
            if (t != null) {
                t.printStackTrace();
            }
        }

        // The result is logged with res.toString(), which relies on a non-null res.
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            // 操作成功的处理代码
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (plat.getName().equals(QZone.NAME)) {
                        if (res != null) {
                            if (res.get("errCode") != null) {
                            }
                        }
                    }
                }
            });
            Log.d("CommentReplyActivityLol", "onComplete" + " action=" + action
                    + " " + res.toString());
        }

        public void onCancel(Platform platform, int action) {
            // 操作取消的处理代码
            Log.d("CommentLolBaseActivity", "onCancel");
        }
    };

    /**
     * ShareSDK callbacks are forwarded as messages so they are handled on mHandler's thread; arg1
     * encodes the outcome (1 success, 2 error, 3 cancel), arg2 the action and obj the platform.
     */
    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = arg1;
        msg.obj = arg0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {

        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        mHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            Platform plat = (Platform) msg.obj;
            // Resolved once for all cases, though only the success case uses the name.
            String text = getPlatformName(plat);
            switch (msg.arg1) {
                case 1: {
                    // 成功

                    if (loadingProgress != null) {

                        loadingProgress.hide();
                    }
                    // Only a success changes binding state: the flag is set to "1" in memory and
                    // stored, so later sends also share to that platform.
                    if ("新浪微博".equals(text)) {
                        typeSina = "1";
                        UserManager.setExtraInfo("BIND_SINA", typeSina);
                    } else if ("腾讯微博".equals(text)) {
                        typeTX = "1";
                        UserManager.setExtraInfo("BIND_tx", typeTX);
                    }
                }
                break;
                case 2: {
                    // 失败
                    if (loadingProgress != null) {

                        loadingProgress.hide();
                    }

                }
                break;
                case 3: {
                    // 取消

                    if (loadingProgress != null) {

                        loadingProgress.hide();
                    }

                }
                break;
            }

        }
    };

    /**
     * 格式化显示数字，超过1000时以k+显示
     *
     * @param num 数字
     * @return String
     */
    protected String getShowString(int num) {
        // Integer division truncates: 1500 and 1999 both give "1k+", while exactly 1000 stays
        // "1000".
        if (num > 1000) {
            num = num / 1000;
            return String.valueOf(num) + "k+";
        } else {
            return String.valueOf(num);
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {

        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg0;
        mHandler.sendMessage(msg);
    }

    /**
     * With no focused view the call throws, and the exception is swallowed, so the method quietly
     * does nothing.
     */
    private void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    0);
        } catch (Exception e) {

        }

    }

    /**
     * Runs after 100 ms so the dialog can finish closing; when nothing has focus, etComment's
     * window token is used instead.
     */
    private void hideInput(final Activity activity) {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() == null) {
                    imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0); // 强制隐藏键盘
                } else {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0); // 强制隐藏键盘
                }

            }
        },100);
    }


    /**
     * 延时显示键盘
     */
    protected void toggleInput() {
        // toggleSoftInput flips the keyboard, so if it is already showing this hides it; focus is
        // requested after the toggle, inside the same delayed task.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.appContext.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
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
     * 显示评论提示弹窗
     */
    protected void showPopup() {
            // The notice body is loaded from the app's assets, and the positive button comes back
            // through onPositiveButtonClicked because this activity is the dialog listener.
            String content = Utils.getTextStreamFromAssets(this,"comment_notice.txt");
            SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment
                    .createBuilder(CommentLolBaseActivity.this, getSupportFragmentManager());
            builder.setTitle("掌游宝评论须知").setMessage(content).setPositiveButtonText("确定").setRequestCode(NOTICE_CODE).show();
    }

    /**
     * 更新评论Item
     */
    protected void updateCommmentItem(String id , boolean flag) {
    }
    /**
     * Each SNS_INTENT_* value replaces its field only when non-empty, so otherwise values already
     * held by the fields are kept.
     */
    private void initShareInfo() {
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
        // Default text is 《title》 then description then this item link; the category checks below
        // replace it for known categories.
        String url = "http://" + LolClientApi.SERVER_NAME + "/mobiles/item/" + mItemId;

        // 获取分享文本
        shareText = "《" + mShareTitle + "》" + mShareDesc + " " + url;

        // An unknown or null category keeps the default text; "recommend", "third_url" and
        // "match_schedule" share the description alone.
        if (mCateType != null && mCateType.equals("talent")) {
            shareText = mShareDesc + " 更多精彩尽在LOL掌游宝" + LolClientApi.UMENG_URL + "app_index.php?app=lol";
        } else if (mCateType != null && mCateType.equals("heroplay")) {
            shareText = mShareDesc + "http://" + LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("user_play")) {
            shareText = mShareDesc + "http://" + LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("companion")) {
            shareText = mShareDesc + "http://" + LolClientApi.SERVER_NAME + "/mobiles/companion_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("user_show")) {
            shareText = mShareDesc + "http://" + LolClientApi.SERVER_NAME + "/mobiles/show_shareout/" + mItemId;
        } else if (mCateType != null && mCateType.equals("recommend")) {
            shareText = mShareDesc;
        } else if (mCateType != null && mCateType.equals("record")) {
            shareText = mShareDesc + "更多精彩尽在LOL掌游宝" + LolClientApi.UMENG_URL;
        } else if (mCateType != null && mCateType.equals("third_url")) {
            shareText = mShareDesc;
        } else if (mCateType != null && mCateType.equals("match_schedule")) {
            shareText =  mShareDesc;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 播放点赞动画，300毫秒后隐藏控件
     */
    protected void startAnimation(final View v) {
        // Each call creates its own Handler, and the view is hidden after 300 ms whatever the
        // animation's length.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentMessage event){
        // Only CHILD_TO_PARENT is handled: the draft text and hint are restored and the cursor
        // moves to the end; other message types are ignored.
        switch (event.getMessageType()){
            case CHILD_TO_PARENT:
                if (etComment != null) {
                    etComment.setText(event.getCommentData());
                    etComment.setSelection(event.getCommentData().length());
                    etComment.setHint(event.getHint() == null ? "" : event.getHint().toString());
                }
                break;
        }
    }


    @Override
    public void onPositiveButtonClicked(int requestCode, Params params) {
        SharedPreferences commentSP = getSharedPreferences("COMMENT_TAG", MODE_PRIVATE);
        // commit writes synchronously; the flag is set for every requestCode, after which sends
        // skip the notice.
        commentSP.edit().putBoolean("COMMENT_NOTICE",true).commit();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Params params) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Params params) {

    }

}
