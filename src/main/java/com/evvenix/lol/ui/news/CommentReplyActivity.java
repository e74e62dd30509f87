/*
 * Collects a comment or a reply on an item, posts it to the comment API, and can also share the
 * text to Sina Weibo and Tencent Weibo through ShareSDK. onCreate wires the views, reads the item,
 * user and reply-target extras from the launching Intent, and builds share text from fields
 * inherited from ShareActivity. The send button checks the network, login, non-empty text, a
 * ten-second throttle shared by all instances and a one-time notice dialog. It then starts a share
 * for each enabled platform and submits. A successful submit returns the text to the caller and
 * finishes. Each platform button toggles a persisted on/off flag, or starts authorization first;
 * authorization callbacks are relayed through a Handler so the button state changes on that
 * Handler's thread.
 */
package com.evvenix.lol.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.evvenix.app.AppContext;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.manager.ThemeManager;
import com.evvenix.lol.manager.UserManager;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.ui.ShareActivity;
import com.evvenix.lol.ui.SnsShareActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 评论回复
 */
public class CommentReplyActivity extends ShareActivity implements OnClickListener,
        PlatformActionListener, ThemeListener, DialogButtonListener {

    private EditText commentEditText;
    private RelativeLayout mainContent;
    private Button sinaButton, tencentButton;
    /**
     * Shared by the comment submission and the platform authorization flows, and created lazily by
     * whichever runs first; onResume dismisses it when the screen comes back.
     */
    public LoadingDialog loadingDialog;
    private String toUserId; // 要回复评论的用户的Id
    private String toCommentId; // 要回复评论的评论Id
    /**
     * Item identity sent as itemid and itemtype with the comment, and also used in share links and
     * share reports.
     */
    private String itemId;
    private String itemType;
    /**
     * Login credentials taken from the Intent; if either is empty, sending redirects to login, and
     * onResume refills them from the user manager.
     */
    private String userId;
    private String token;
    /**
     * Per-platform share switches held as strings, where "1" means share on send. They stay "0"
     * unless UserManager has a stored value, and onClick and the Handler persist every change
     * under BIND_tx and BIND_SINA.
     */
    private String tencentBind = "0";
    private String sinaBind = "0";
    /**
     * Link and description appended after the comment text in shares; initData fills it in and
     * picks the form by mCateType.
     */
    private String shareContent = "";
    /** 上次评论成功的时间，用于限制多次评论间的时间间隔 **/
    public static long lastCommentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData sets the hint and the button
        // backgrounds on views that initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_comment_reply);

        // SOFT_INPUT_STATE_UNSPECIFIED leaves the keyboard to the system default, while initViews
        // still requests focus for the text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        initViews();
        initData();
        setListeners();
        ThemeManager.register(this);
    }

    private void showCommentNotice() {
        // The notice text comes from the comment_notice.txt asset. The dialog's positive button is
        // handled by onPositiveButtonClicked, which records that the notice was seen.
        String notice = ImageLoader.readAsset(this, "comment_notice.txt");
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("星河盒子评论须知")
                .setMessage(notice).setPositiveButtonText("确定").show();
    }

    private void initViews() {
        // Focus is requested at once so typing can start without a tap; hideSoftKeyboard and the
        // send handler later rely on a focused view for the window token.
        commentEditText = (EditText) findViewById(R.id.comment);
        commentEditText.requestFocus();
        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        sinaButton = (Button) findViewById(R.id.send_sina);
        tencentButton = (Button) findViewById(R.id.send_tx);
        // The activity itself is the click listener for both platform buttons, and onClick tells
        // them apart through getPlatformByViewId.
        sinaButton.setOnClickListener(this);
        tencentButton.setOnClickListener(this);
    }

    private void setListeners() {
        // Back hides the keyboard before finishing, using the focused view's window token.
        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                inputMethodManager.hideSoftInputFromWindow(
                        CommentReplyActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                CommentReplyActivity.this.finish();
            }
        });

        findViewById(R.id.send_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks run in a fixed order: network, then login, then non-empty trimmed text,
                // then the throttle, then the one-time notice. The first check that fails produces
                // its toast or navigation and stops.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                    return;
                }
                // A missing userId or token sends the user to the login screen instead of
                // submitting; the credentials are read again in onResume.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    // Text is trimmed, so input made only of spaces counts as empty and gets the
                    // "enter content" toast.
                    if (commentEditText.getText() != null && !"".equals(commentEditText.getText().toString().trim())) {
                        // 10秒间隔限制
                        if (Calendar.getInstance().getTimeInMillis() - lastCommentTime >= 10000) {
                            // 关闭软键盘
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                    CommentReplyActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                            // 第一次评论要显示评论须知
                            boolean hasShowed = getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE).getBoolean("COMMENT_NOTICE", false);
                            // On a first send the notice dialog is shown and nothing is submitted.
                            // The user has to confirm the dialog and tap send again, because only
                            // then does the stored flag turn true.
                            if (!hasShowed) {
                                showCommentNotice();
                                // Returning here also skips the analytics event below, so tapping
                                // send while the notice is shown is not counted.
                                return;
                            } else {
                                // 分享到新浪
                                if (sinaBind.equals("1"))
                                    shareToSinaWeibo();
                                // 分享到腾讯
                                if (tencentBind.equals("1"))
                                    shareToTencentWeibo();
                                // 评论提交
                                submitComment(commentEditText.getText().toString().trim());
                                commentEditText.setText("");
                            }

                        } else {
                            // Example: if lastCommentTime is 100000 ms and the tap happens at
                            // 105000 ms, the gap is 5000, which is below 10000, so the toast is
                            // shown and nothing is sent. lastCommentTime is static and is only
                            // updated on a successful submit.
                            ToastUtil.showToast("请稍后再评论");
                        }
                        // Logged for any attempt with non-empty text that gets past the notice
                        // step, including attempts the throttle rejects.
                        MobclickAgent.onEvent(CommentReplyActivity.this, "发表评论");
                    } else {
                        ToastUtil.showToast("请输入评论内容");
                    }
                } else {
                    ActivityNavigator.toLogin(CommentReplyActivity.this);
                }
            }
        });
    }

    /**
     * Posts every comment field, including the reply target, to COMMENT_URL. The handler below
     * drives the loading dialog and ends the activity with the text as the result once the server
     * accepts it.
     */
    public void submitComment(final String content) {
        RequestParams params = new RequestParams();
        params.put("itemtype", itemType);
        params.put("userid", userId);
        params.put("token", token);
        params.put("itemid", itemId);
        params.put("content", content);
        params.put("touserid", toUserId);
        params.put("tocommentid", toCommentId);
        ApiClient.post(CommentReplyActivity.this, ApiClient.COMMENT_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Created lazily, because the authorization flow in onClick may already
                        // have built this same dialog.
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog(CommentReplyActivity.this);
                        loadingDialog.show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Server codes are checked as strings. "401" means the session is invalid,
                        // and "800" carries a message for the user. Any other code counts as
                        // success only if data is present.
                        DataModel dataModel = (DataModel) ApiClient.parseJson(responseString,
                                DataModel.class);
                        if (dataModel != null) {
                            if ("401".equals(dataModel.getCode())) {
                                ToastUtil.showToast("请重新登录！");
                                loadingDialog.dismiss();
                            } else if ("800".equals(dataModel.getCode())) {
                                ToastUtil.showToast(dataModel.getMessage());
                                loadingDialog.dismiss();
                            } else {
                                if (dataModel.getData() != null) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    // The throttle clock starts only after the server accepts a
                                    // comment, so failed posts do not block a retry.
                                    lastCommentTime = Calendar.getInstance().getTimeInMillis();
                                    // The result code tells the caller which case applied: 100
                                    // when a target user id was passed in (a reply), and 101 for a
                                    // top-level comment. Both carry the submitted text under
                                    // "content".
                                    if (toUserId != null) {
                                        Intent intent = new Intent();
                                        intent.putExtra("content", content);
                                        CommentReplyActivity.this.setResult(100, intent);
                                        CommentReplyActivity.this.finish();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("content", content);
                                        CommentReplyActivity.this.setResult(101, intent);
                                        CommentReplyActivity.this.finish();
                                    }
                                } else {
                                    ToastUtil.showToast("评论失败");
                                }
                            }
                        }
                        // This final dismissal runs on every path, including a response that could
                        // not be parsed into a DataModel.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                });
    }

    private void initData() {
        // Reads the extras without a null check, so the launching Intent is expected to carry a
        // Bundle; each missing key simply leaves its field null.
        Bundle extras = getIntent().getExtras();
        itemId = extras.getString("mItemId");
        userId = extras.getString("userid");
        token = extras.getString("token");
        toUserId = extras.getString("touserid");
        String toNickname = extras.getString("tonickname");
        toCommentId = extras.getString("tocommentid");
        itemType = extras.getString("itemtype");
        TextView titleText = (TextView) findViewById(R.id.banner_title);
        // mShareTitle, mShareDesc, mCateType and MINI_SHARE_ADDRESS are inherited from
        // ShareActivity. This default, "《title》desc link", stays in place for any category that
        // the chain below does not match.
        String shareHost = MINI_SHARE_ADDRESS + itemId;
        shareContent = "《" + mShareTitle + "》" + mShareDesc + " " + shareHost;
        // The title and hint depend on tonickname, while the result code in submitComment depends
        // on touserid, so a caller should pass both or neither.
        if (toNickname != null) {
            titleText.setText("回复");
            commentEditText.setHint("回复:" + toNickname);
        } else {
            titleText.setText("评论");
        }
        // Each matched category replaces the default. For example, "heroplay" gives the
        // description followed by playShareUrl and the item id, while "recommend", "third_url" and
        // "match_schedule" use the description alone.
        if (mCateType != null && mCateType.equals("talent")) {
            shareContent = mShareDesc + " 更多精彩尽在LOL星河盒子" + ShareActivity.HOME_ADDRESS;
        } else if (mCateType != null && mCateType.equals("heroplay")) {
            shareContent = mShareDesc + SnsShareActivity.playShareUrl + itemId;
        } else if (mCateType != null && mCateType.equals("user_play")) {
            shareContent = mShareDesc + SnsShareActivity.userPlayShareUrl + itemId;
        } else if (mCateType != null && mCateType.equals("companion")) {
            shareContent = mShareDesc + SnsShareActivity.companionShareUrl + itemId;
        } else if (mCateType != null && mCateType.equals("user_show")) {
            shareContent = mShareDesc + SnsShareActivity.userShowShareUrl + itemId;
        } else if (mCateType != null && mCateType.equals("recommend")) {
            shareContent = mShareDesc;
        } else if (mCateType != null && mCateType.equals("record")) {
            shareContent = mShareDesc + "更多精彩尽在LOL星河盒子" + ApiClient.RECORD_URL;
        } else if (mCateType != null && mCateType.equals("third_url")) {
            shareContent = mShareDesc;
        } else if (mCateType != null && mCateType.equals("match_schedule")) {
            shareContent = mShareDesc;
        }

        // Initializes ShareSDK and fetches both platforms once before the share switches are read
        // and shown.
        ShareSDK.initSDK(this);
        ShareSDK.getPlatform(this, SinaWeibo.NAME);
        ShareSDK.getPlatform(this, TencentWeibo.NAME);
        // Stored switch values override the "0" defaults, and the button images are then set to
        // match, so the screen opens with each platform's last choice.
        if (UserManager.getValue("BIND_SINA") != null) {
            sinaBind = UserManager.getValue("BIND_SINA");
        }
        if (UserManager.getValue("BIND_tx") != null) {
            tencentBind = UserManager.getValue("BIND_tx");
        }
        if (sinaBind.equals("1")) {
            sinaButton.setBackgroundResource(R.drawable.sns_sina_on);
        } else {
            sinaButton.setBackgroundResource(R.drawable.sns_sina_off);
        }
        if (tencentBind.equals("1")) {
            tencentButton.setBackgroundResource(R.drawable.sns_tencentweibo_on);
        } else {
            tencentButton.setBackgroundResource(R.drawable.sns_tencentweibo_off);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a loading dialog left showing by an authorization or submission that was
        // interrupted when the activity went to the background.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // When returning from the login screen, the newly signed-in user is picked up.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            // Only empty credentials are refreshed, so a session passed in through the Intent is
            // kept as long as it is not empty.
            userId = AppContext.getInstance().getUserManager().getUserId();
            token = AppContext.getInstance().getUserManager().getToken();
        }
        PageTracker.onResume(this);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Saves the flag that lets the send handler skip the notice from now on. requestCode is
        // ignored, so a positive click on any such dialog in this activity sets it.
        getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE).edit().putBoolean("COMMENT_NOTICE", true)
                .commit();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }

    /** 当分享平台按钮被点击时触发 */
    @Override
    public void onClick(View view) {
        // 获取点击对象对应的平台类型对象
        Platform plat = getPlatformByViewId(view.getId());

        // 已授权则切换分享开关，否则进行授权操作
        if (UserManager.getValue("BIND_SINA") != null) {
            // The switches are reloaded from storage before toggling so the toggle starts from the
            // persisted value.
            sinaBind = UserManager.getValue("BIND_SINA");
        }
        if (UserManager.getValue("BIND_tx") != null) {
            tencentBind = UserManager.getValue("BIND_tx");
        }
        if (plat != null) {
            View[] shareViews = this.getShareButtons(plat);
            if (shareViews != null && shareViews.length == 1) {
                Button shareButton = (Button) shareViews[0];
                // For an authorized platform the switch flips between "1" and "0", the image is
                // updated and the value is saved. Example: Sina with sinaBind "1" becomes "0" and
                // shows sns_sina_off. A stored value that is neither "0" nor "1" matches no branch
                // and stays as it is.
                if (plat.isValid()) { // 已授权
                    getPlatformDisplayName(plat);
                    String name = plat.getName();
                    System.out.println("name" + name + "typeTX" + tencentBind);
                    if (SinaWeibo.NAME.equals(name) && sinaBind.equals("1")) { // 新浪开关状态切换
                        sinaBind = "0";
                        shareButton.setBackgroundResource(R.drawable.sns_sina_off);
                        UserManager.putValue("BIND_SINA", sinaBind);
                    } else if (TencentWeibo.NAME.equals(name) && tencentBind.equals("1")) {
                        tencentBind = "0";
                        shareButton.setBackgroundResource(R.drawable.sns_tencentweibo_off);
                        UserManager.putValue("BIND_tx", tencentBind);
                    } else if (SinaWeibo.NAME.equals(name) && sinaBind.equals("0")) {
                        sinaBind = "1";
                        shareButton.setBackgroundResource(R.drawable.sns_sina_on);
                        UserManager.putValue("BIND_SINA", sinaBind);
                    } else if (TencentWeibo.NAME.equals(name) && tencentBind.equals("0")) {
                        tencentBind = "1";
                        shareButton.setBackgroundResource(R.drawable.sns_tencentweibo_on);
                        UserManager.putValue("BIND_tx", tencentBind);
                    }

                } else { // 未授权
                    // An unauthorized platform is sent to authorization instead. showUser(null)
                    // reports back through this activity's onComplete, onError or onCancel, which
                    // pass the result to the Handler that dismisses the dialog and, on success,
                    // turns the switch on.
                    plat.setPlatformActionListener(this); // 设置授权事件回调
                    if (loadingDialog == null)
                        loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                    plat.showUser(null);
                }
            }
        }
    }

    /**
     * Returns a one-element array holding the Button for Sina or Tencent Weibo, or null for any
     * other platform, a null name, or a view that is not a Button; callers check for length 1.
     */
    private View[] getShareButtons(Platform plat) {
        View[] views = null;
        if (plat != null) {
            String name = plat.getName();
            if (name != null) {
                View shareButton = null;
                if (SinaWeibo.NAME.equals(name)) { // 新浪微博
                    shareButton = findViewById(R.id.send_sina);
                } else if (TencentWeibo.NAME.equals(name)) { // 腾讯微博
                    shareButton = findViewById(R.id.send_tx);
                }

                if (shareButton != null && shareButton instanceof Button) {
                    views = new View[] {
                        shareButton
                    };
                }
            }
        }
        return views;
    }

    /** 根据平台对象获取平台的名称 */
    private String getPlatformDisplayName(Platform plat) {
        // Maps a platform to its localized string resource. A platform with no mapped resource
        // falls back to its raw platform name, and a null platform or name gives null.
        String displayName = null;
        if (plat != null) {
            String name = plat.getName();
            if (name != null) {
                int res = 0;
                if (QZone.NAME.equals(name)) { // QQ空间
                    res = R.string.qzone;
                } else if (SinaWeibo.NAME.equals(name)) { // 新浪微博
                    res = R.string.sinaweibo;
                } else if (TencentWeibo.NAME.equals(name)) { // 腾讯微博
                    res = R.string.tencentweibo;
                }

                if (res == 0) {
                    displayName = name;
                } else {
                    displayName = this.getResources().getString(res);
                }
            }
        }
        return displayName;
    }

    /** 根据按钮id获取对应平台的平台对象 */
    private Platform getPlatformByViewId(int viewId) {
        // Only send_tx and send_sina map to a platform; any other view id leaves name null, so no
        // ShareSDK lookup is made.
        Platform plat = null;
        String name = null;
        switch (viewId) {
            case R.id.send_tx:
                name = TencentWeibo.NAME;
                break;
            case R.id.send_sina:
                name = SinaWeibo.NAME;
                break;
        }

        if (name != null) {
            plat = ShareSDK.getPlatform(this, name);
        }
        return plat;
    }

    /** 分享到腾讯微博 */
    private void shareToTencentWeibo() {
        TencentWeibo.ShareParams params = new TencentWeibo.ShareParams();
        // The share text is the trimmed comment, the #LOL# tag, shareContent and then mSharePicurl
        // appended as text. The image fields prefer the URL and fall back to the local path only
        // when the URL is null or empty.
        params.text = commentEditText.getText().toString().trim() + "#LOL#" + shareContent + mSharePicurl;
        if (mSharePicurl != null && !mSharePicurl.equals("")) {
            params.imageUrl = mSharePicurl;
        } else if (mSharePicpath != null && !mSharePicpath.equals("")) {
            params.imagePath = mSharePicpath;
        }
        // The result goes to shareListener, not to the activity's own authorization callbacks, so
        // a share never changes the switch state.
        Platform platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        if (platform != null) {
            platform.setPlatformActionListener(shareListener);
            platform.share(params);
            hideSoftKeyboard();
            // Reports the share with the category, item and user under the platform key
            // "tencentweibo".
            shareReport(mCateType, itemId, userId, "tencentweibo");
        } else {
            ToastUtil.showToast("请开启读取应用列表权限");
        }
        MobclickAgent.onEvent(this, "评论并分享腾讯微博");
    }

    /** 分享到新浪微博 */
    private void shareToSinaWeibo() {
        SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
        // Built the same way as the Tencent share, from the comment, the #LOL# tag, shareContent
        // and the picture URL; the image again prefers the URL over the local path.
        params.text = commentEditText.getText().toString().trim() + "#LOL#" + shareContent + mSharePicurl;
        if (mSharePicurl != null && !mSharePicurl.equals("")) {
            params.imageUrl = mSharePicurl;
        } else if (mSharePicpath != null && !mSharePicpath.equals("")) {
            params.imagePath = mSharePicpath;
        }
        Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        if (platform != null) {
            platform.setPlatformActionListener(shareListener);
            platform.share(params);
            hideSoftKeyboard();
            // Same report as the Tencent share, but under the platform key "weibo".
            shareReport(mCateType, itemId, userId, "weibo");
        } else {
            ToastUtil.showToast("请开启读取应用列表权限");
        }
        MobclickAgent.onEvent(this, "评论并分享新浪微博");
    }

    /** 关闭软键盘 */
    private void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Receives share results, separate from the authorization callbacks handled by the activity
     * itself. Errors and cancels are only logged.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onError(final Platform platform, final int action, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (platform.getName().equals(QZone.NAME)) {
                    }
                }
            });

            Log.d("CommentReplyActivity", "onError");
            if (t != null)
                t.printStackTrace();
        }

        @Override
        public void onComplete(final Platform platform, final int action,
                final HashMap<String, Object> errMap) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (platform.getName().equals(QZone.NAME) && errMap != null
                            && errMap.get("errCode") != null) {
                    }
                }
            });

            Log.d("CommentReplyActivity", "onComplete action=" + action + " " + errMap.toString());

            // A completed share closes the activity. Because sharing is started before
            // submitComment, a share that completes first can end the screen while the comment
            // post is still in flight.
            finish();
        }

        @Override
        public void onCancel(final Platform plat, final int action) {
            Log.d("CommentReplyActivity", "onCancel");
        }
    };

    /** 处理平台授权回调的结果 */
    protected Handler handler = new Handler() {
        // arg1 holds the outcome set by the relay methods below: 1 for success, 2 for error and 3
        // for cancel. Every case dismisses the loading dialog.
        public void handleMessage(Message msg) {

            Platform platform = (Platform) msg.obj;
            String text = getPlatformDisplayName(platform);

            switch (msg.arg1) {
                case 1: { // 授权成功
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    View[] shareViews = getShareButtons(platform);
                    if (shareViews != null && shareViews.length == 1) {
                        Button shareButton = (Button) shareViews[0];
                        // The platform is chosen by comparing its display name with these literal
                        // strings, so this branch only works while the sinaweibo and tencentweibo
                        // string resources hold exactly these values.
                        if ("新浪微博".equals(text)) { // 新浪微博
                            sinaBind = "1";
                            shareButton.setBackgroundResource(R.drawable.sns_sina_on);
                            UserManager.putValue("BIND_SINA", sinaBind);
                        } else if ("腾讯微博".equals(text)) {
                            tencentBind = "1";
                            shareButton.setBackgroundResource(R.drawable.sns_tencentweibo_on);
                            UserManager.putValue("BIND_tx", tencentBind);
                        }

                    }
                    break;
                }
                case 2: { // 授权失败
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                }
                case 3: { // 取消授权
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onCancel(Platform platform, int action) {
        // Authorization callbacks are not handled directly. Each one packs its outcome code, the
        // action and the platform into a Message so that handleMessage applies the change on the
        // Handler's thread.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable arg2) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void applyDayMode() {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void applyNightMode() {
        // mainContent is set in initViews, and the views looked up under it must exist in the
        // global_comment_reply layout for these calls to succeed.
        mainContent.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        commentEditText
                .setBackgroundColor(getResources().getColor(R.color.night_bg_black_222329));
        commentEditText.setHintTextColor(getResources().getColor(R.color.night_tv_gray_646773));
        commentEditText.setTextColor(getResources().getColor(R.color.night_tv_gray_646773));
        TextView shareTitleText = (TextView) mainContent.findViewById(R.id.share_tx);
        shareTitleText.setTextColor(getResources().getColor(R.color.night_tv_gray_646773));
        mainContent.findViewById(R.id.send_comment).setBackgroundResource(
                R.drawable.night_btn_blue_selector);
        mainContent.findViewById(R.id.btn_face).setBackgroundResource(
                R.drawable.night_news_comment_face);
        mainContent.findViewById(R.id.vp_contains).setBackgroundColor(
                (getResources().getColor(R.color.night_bg_black_1a1b1f)));
    }

}
