/*
 * Shows an invite screen with the signed-in user's avatar and how many whole days have passed
 * since the account was created, and offers a share popup for spreading an invite. onCreate works
 * out the day count, builds the popup, composes the invite texts from string resources and the
 * user ID, then binds the views. The invite button calls showSharePopup, which wires one handler
 * per share channel onto the popup and shows it. inviteHint and inviteDesc are built once in
 * onCreate and read later by those handlers, so they must be set before the popup can be opened.
 */
package com.evvenix.lol.ui.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.common.AppContext;
import com.evvenix.common.PathConfig;
import com.evvenix.bean.UserBean;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.support.component.navigation.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.SnsShareActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class UserInviteActivity extends BaseActivity {

    private TextView descText;
    private ImageView avatarView;

    /**
     * Overwritten in onCreate by getDaysSinceCreated before initViews reads it, so the starting
     * value of 1 never reaches the screen.
     */
    private long days = 1;

    /**
     * inviteHint is the text sent by the qzone, qq and WeChat handlers and the clipboard copy;
     * inviteDesc, which is the day-based sentence with inviteHint appended, is sent by the weibo,
     * tencentweibo and system-share handlers.
     */
    private String inviteNote = "";
    private String inviteDesc = "";
    private String inviteHint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_invite);
        ((TextView) findViewById(R.id.banner_title)).setText("邀请好友使用");
        days = getDaysSinceCreated();
        // The popup is built before initViews wires the invite button, and showSharePopup does
        // nothing while sharePopup is null.
        sharePopup = createSharePopup();
        // recommend_invite_next is a format string filled with the current user ID, and the result
        // is appended to whichever day-based sentence is chosen below.
        inviteHint = String.format(getResources().getString(R.string.recommend_invite_next), AppContext.getInstance().getUserManager().getUserId());
        // Picks the sentence by account age: for example, days = 3 uses recommend_invite_create_5,
        // days = 42 uses recommend_invite_create_99 and days = 150 uses
        // recommend_invite_create_100. A user who is not logged in gets 0 and falls in the first
        // branch.
        if (days < 6) {
            inviteDesc = String.format(getResources().getString(R.string.recommend_invite_create_5), days) + inviteHint;
        } else if (days < 100) {
            inviteDesc = String.format(getResources().getString(R.string.recommend_invite_create_99), days) + inviteHint;
        } else {
            inviteDesc = String.format(getResources().getString(R.string.recommend_invite_create_100), days) + inviteHint;
        }
        initViews();
    }

    private void initViews() {
        descText = (TextView) findViewById(R.id.desc_tx);
        avatarView = (ImageView) findViewById(R.id.avatar);
        UserBean.UserMasterBean userBean = AppContext.getInstance().getUserManager().getUserMaster();
        ImageLoader.getInstance().displayImage(userBean.getAvatar(), avatarView, PathConfig.avatarImageOptions);
        // The day count is appended as plain text between two coloured HTML spans, and append
        // keeps the styling of the spans already set.
        descText.setText(Html.fromHtml("<font color='#2c2f37'>亲，您已经使用掌游宝</font>"));
        descText.append("" + days);
        descText.append(Html.fromHtml("<font color='#2c2f37'>天了</font>"));

        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInviteActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.invite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup("invite");
            }
        });
    }

    /**
     * Returns the number of whole days between the account's creation time and now. If the user is
     * not logged in it returns 0 without reading any user data.
     */
    private long getDaysSinceCreated() {
        long days = 0;
        long dataDataTime = 0;
        if (AppContext.getInstance().getUserManager().isLoggedIn()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting the current time and parsing it back with the same pattern drops the
            // milliseconds, so both ends of the difference have second precision and are read in
            // the same default time zone as the creation string.
            String currentDataDate = simpleDateFormat.format(new Date());
            String userCreatedTime = AppContext.getInstance().getUserManager().getUserMaster().getCreated();
            Date startDate = null;
            try {
                startDate = simpleDateFormat.parse(userCreatedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date endDate = null;
            try {
                endDate = simpleDateFormat.parse(currentDataDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            GregorianCalendar startDateTime = new GregorianCalendar();
            GregorianCalendar currentDateTime = new GregorianCalendar();

            startDateTime.setTime(startDate);
            currentDateTime.setTime(endDate);
            dataDataTime = currentDateTime.getTimeInMillis() - startDateTime
                    .getTimeInMillis();
            // Integer division by the milliseconds in a day truncates, so an account created 2
            // days and 23 hours ago gives 2, and one created under a day ago gives 0.
            days = dataDataTime / 86400000;
        }
        return days;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Assigned inside createSharePopup and again in onCreate from its return value; the cancel and
     * channel handlers read this field to decide whether to dismiss.
     */
    protected PopupWindow sharePopup;
    protected View popupMainView;

    protected PopupWindow createSharePopup() {

        View view = LayoutInflater.from(this).inflate(R.layout.play_popup_share_invite, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window, so the
        // popup_main backdrop can catch taps around the share panel.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On Android, a PopupWindow needs a background drawable for setOutsideTouchable and the
        // back key to dismiss it on older platform versions.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);

        // In night mode a semi-transparent black overlay view inside the popup layout is made
        // visible to darken it.
        if (ThemeManager.isNightMode()) {
            View nightView = view.findViewById(R.id.night_);
            nightView.setBackgroundColor(0x99000000);
            nightView.setVisibility(View.VISIBLE);
        }

        sharePopup.getContentView().findViewById(R.id.cancel_share)
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View arg0) {
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }
                });
        return sharePopup;
    }

    /**
     * Builds a fresh Bundle and re-registers every channel handler on each call, then shows the
     * popup. Handlers that launch SnsShareActivity send type, which is "invite" when called from
     * the invite button.
     */
    public void showSharePopup(String type) {
        if (sharePopup != null) {

            // Shared by the qzone, qq, tencentweibo and weibo handlers. Each of them writes
            // channel, type and description again before launching, so values left by an earlier
            // tap are replaced.
            final Bundle b = new Bundle();
            b.putString("SNS_INTENT_TYPE", type);
            b.putString("SNS_INTENT_USERID", "");
            b.putString("SNS_INTENT_ID", "");
            b.putString("SNS_INTENT_TITLE", "玩LOL必备的工具，谁用谁知道");

            // The asset copy runs before the picture path is stored and before any handler can
            // read that path.
            SeasonUtil.copyAssets(this, "info/pic",
                    PathConfig.picDir);
            b.putString("SNS_INTENT_PICPATH",
                    PathConfig.picDir
                            + "ic_launcher.png");

            View v = sharePopup.getContentView();
            popupMainView = v.findViewById(R.id.popup_main);
            popupMainView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Tapping the backdrop dismisses the popup only while popup_main is visible.
                    if (popupMainView.getVisibility() == View.VISIBLE) {
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }
                }
            });
            v.findViewById(R.id.sns_qzone_layout).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    b.putString("SNS_INTENT_DESC", inviteHint);
                    b.putString("SNS_INTENT_CHANNEL", "qzone");
                    b.putString("SNS_INTENT_TYPE", type);
                    ActivityNavigator.start(UserInviteActivity.this, SnsShareActivity.class, b);
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });

            v.findViewById(R.id.sns_weixin_layout).setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {

                    // The WeChat handlers create an SnsShareActivity instance and call its share
                    // method directly instead of launching it through ActivityNavigator; the
                    // Moments title is a fixed prefix joined to inviteHint.
                    MobclickAgent.onEvent(UserInviteActivity.this, "Invite", "邀请好友");
                    // 微信朋友圈
                    SnsShareActivity snsService = new SnsShareActivity();
                    snsService.shareToWechatMoments(UserInviteActivity.this, false, "玩LOL神器，" + inviteHint, "玩LOL必备的工具，谁用谁知道", "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvenix.lol", PathConfig.picDir
                            + "ic_launcher.png");
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });
            v.findViewById(R.id.sns_wxpy_layout).setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {

                    MobclickAgent.onEvent(UserInviteActivity.this, "Invite", "邀请好友");
                    SnsShareActivity snsService = new SnsShareActivity();
                    // Compared with the Moments handler, the fixed slogan goes in the title slot
                    // here and inviteHint in the description slot.
                    snsService.shareToWechatFriends(UserInviteActivity.this, false, "玩LOL必备的工具，谁用谁知道", inviteHint, "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvenix.lol", PathConfig.picDir
                            + "ic_launcher.png");
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });

            v.findViewById(R.id.copy_link_layout).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(UserInviteActivity.this, "Invite", "邀请好友");
                    // 复制口令
                    SeasonUtil.copyToClipboard(UserInviteActivity.this, "玩LOL必备的工具，谁用谁知道" + inviteHint + "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvenix.lol");
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });

            v.findViewById(R.id.sns_qq_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.putString("SNS_INTENT_CHANNEL", "qq");
                    b.putString("SNS_INTENT_TYPE", type);
                    b.putString("SNS_INTENT_DESC", inviteHint);
                    ActivityNavigator.start(UserInviteActivity.this, SnsShareActivity.class, b);
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });
            v.findViewById(R.id.sns_tencentweibo_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The weibo channels send inviteDesc, which includes the day-count sentence,
                    // rather than the shorter inviteHint.
                    b.putString("SNS_INTENT_DESC", inviteDesc);
                    b.putString("SNS_INTENT_CHANNEL", "tencentweibo");
                    b.putString("SNS_INTENT_TYPE", type);

                    ActivityNavigator.start(UserInviteActivity.this, SnsShareActivity.class, b);

                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });

            v.findViewById(R.id.sns_weibo_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.putString("SNS_INTENT_CHANNEL", "weibo");
                    b.putString("SNS_INTENT_TYPE", type);
                    b.putString("SNS_INTENT_DESC", inviteDesc);
                    ActivityNavigator.start(UserInviteActivity.this, SnsShareActivity.class, b);
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            });

            v.findViewById(R.id.sns_more_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system chooser with inviteDesc as plain text, then calls
                    // shareReport with the channel "system" and the current user ID.
                    MobclickAgent.onEvent(UserInviteActivity.this, "Invite", "邀请好友");
                    String content = inviteDesc;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = Intent.createChooser(intent, "分享");
                    startActivity(intent);
                    shareReport(type, null, AppContext.getInstance().getUserManager().getUserId(), "system");
                }
            });

            // Anchored to the bottom of the decor view; because the popup is full-window, the
            // layout decides where the panel itself appears.
            sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
