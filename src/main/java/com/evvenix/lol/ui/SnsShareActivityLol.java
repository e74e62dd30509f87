/*
 * Runs the share screen for one piece of content, whose fields (id, category type, title,
 * description, picture, links, channel) arrive as intent extras in onCreate. For the qq and qzone
 * channels it sends at once and closes; for other channels setViews builds a composer with a
 * picture preview, an editable text and a character budget, and the send button dispatches by
 * channel. Each send method builds Platform.ShareParams from the shared fields, picks a link by
 * category, calls MobSDK.init, gets the platform, attaches a listener, shares, and records the
 * attempt with shareReport. A success callback calls doShareReport, which reports the category
 * through TopicDao when a user is logged in.
 */
package com.evvenix.lol.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.FileUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.module.sns.topic.TopicDao;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

/**
 * The fields filled in onCreate are read by every send method, so those methods are meaningful
 * only after onCreate has passed its checks.
 */
public class SnsShareActivityLol extends ShareActivityLol {
    /**
     * Stays null until setViews runs, which is why every send method null-checks it before reading
     * the typed text.
     */
    private EditText edit;
    /**
     * The "" default is replaced in onCreate by Bundle.getString, which returns null when the
     * extra is missing, so later code tests for both null and empty.
     */
    private String itemid = "";
    private String cattype;
    private String title = null;
    private String desc;
    private String picurl = null;
    private String picpath = null;
    private String videourl = null;
    private String shareurl = null;
    private String userid = "";
    private String channel = null;
    private TextView tvCount;
    /**
     * Bundle.getBoolean returns false when the extra is absent, so comment-style content is used
     * only when the caller asks for it.
     */
    private boolean bComment;
    /**
     * Each of these category addresses is used with the item id appended, for example
     * PLAY_SHARE_ADDRESS + "42".
     */
    public static final String PLAY_SHARE_ADDRESS = "http://" + LolClientApi.SERVER_NAME
            + "/mobiles/play_shareout/";
    public static final String USER_PLAY_SHARE_ADDRESS = "http://" + LolClientApi.SERVER_NAME
            + "/mobiles/userplay_shareout/";
    public static final String COMPANION_SHARE_ADDRESS = "http://" + LolClientApi.SERVER_NAME
            + "/mobiles/companion_shareout/";
    public static final String USER_SHOW_SHARE_ADDRESS = "http://" + LolClientApi.SERVER_NAME
            + "/mobiles/show_shareout/";
    public static final String ITEM_SHARE_ADDRESS = "http://" + LolClientApi.SERVER_NAME + "/mobiles/item/";

    /**
     * Prefix placed at the start of every composed share text built in setViews.
     */
    public static final String SHARE_SOURCE = "#LOL#";

    public static final String INVITE_ADDRESS = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvenix.lol";

    /**
     * Budget measured in calculateLength units, where an ASCII character counts as half, so
     * roughly 280 ASCII characters or 140 wider characters fit.
     */
    private static final int MAX_COUNT = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_activity_sns_share);
        // The connectivity check runs before the extras are read. Because finish() does not
        // return, the else branch keeps the rest of onCreate from running after an offline toast.
        if (!LolClientApi.isConnect()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
            finish();
        } else {
            // The launching intent must carry an extras bundle, because data is dereferenced right
            // away.
            Bundle data = this.getIntent().getExtras();
            itemid = data.getString("SNS_INTENT_ID");
            cattype = data.getString("SNS_INTENT_TYPE");
            title = data.getString("SNS_INTENT_TITLE");
            desc = data.getString("SNS_INTENT_DESC");
            picurl = data.getString("SNS_INTENT_PICURL");
            videourl = data.getString("SNS_INTENT_VIDEOURL");
            channel = data.getString("SNS_INTENT_CHANNEL");
            userid = data.getString("SNS_INTENT_USERID");
            picpath = data.getString("SNS_INTENT_PICPATH");
            shareurl = data.getString("SNS_INTENT_SHAREURL");
            bComment = data.getBoolean("SNS_INTENT_COMMENT");
            // channel and title are required. The early return keeps setViews and the channel
            // checks from dereferencing a null.
            if (channel == null || title == null) {
                // 不支持不带有channel和title的分享
                ToastUtil.showToast("不支持该文章的分享");
                finish();
                return;
            }
            // setViews must run before the immediate sends below, so that edit exists when they
            // read the comment text.
            setViews();
            // For qzone and qq the composer is never used. The share is started and the activity
            // finishes right away, so the user never presses send and the comment sent is the
            // empty text of edit.
            if (channel.equals("qzone")) {
                this.sendQzone();
                ToastUtil.showToast(getString(R.string.share_loading));
                finish();
            } else if (channel.equals("qq")) {
                this.sendQq();
                ToastUtil.showToast(getString(R.string.share_loading));
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setViews() {
        // This local TextView hides the String field title, which is why the code below reaches
        // the share title through this.title.
        final TextView title = (TextView) this.findViewById(R.id.banner_title);

        this.findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only qzone, tencentweibo, weibo and qq start a share. Any other channel reaching this
        // screen just gets the loading toast.
        this.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel.equals("qzone")) {
                    sendQzone();
                } else if (channel.equals("tencentweibo")) {
                    sendTencentWeibo();
                } else if (channel.equals("weibo")) {
                    sendWeibo();
                } else if (channel.equals("qq")) {
                    sendQq();
                }
                ToastUtil.showToast(getString(R.string.share_loading));
            }
        });
        ImageView pic = (ImageView) findViewById(R.id.sns_pic);
        // A remote picture URL takes priority over a local path. When neither is set, the preview
        // is hidden.
        if (!TextUtils.isEmpty(picurl)) {
            pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(picurl, pic);
        } else if (!TextUtils.isEmpty(picpath)) {
            pic.setVisibility(View.VISIBLE);
            pic.setImageBitmap(FileUtils.getBitmapFromExternal(this, picpath));
        } else {
            pic.setVisibility(View.GONE);
        }

        edit = (EditText) this.findViewById(R.id.sns_content_et);
        edit.setHint("分享:" + this.title);
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLeftCount();
            }
        });
        // Puts the caret at the end of whatever text is present, so typing appends to it.
        edit.setSelection(edit.length());
        tvCount = (TextView) this.findViewById(R.id.sns_share_left_count);
        // Gives the counter its starting value, since the watcher fires only after the first edit.
        setLeftCount();

        // Default text: prefix, title in 《》, description, then the inherited MINI_SHARE_ADDRESS
        // plus the item id. For example, title "A", desc "B", id "7" gives "#LOL#《A》B " +
        // MINI_SHARE_ADDRESS + "7".
        String str = MINI_SHARE_ADDRESS + itemid;
        String content = SHARE_SOURCE + "《" + this.title + "》" + desc + " " + str;
        // Comment shares put the user's description first and quote the title after "//".
        if (bComment) {// 我的评论分享
            content = SHARE_SOURCE + desc + " //《" + this.title + "》 " + str;
        }
        // The branches are tried in order. A non-empty shareurl wins over every category and over
        // the comment layout. A null cattype skips every category test and reaches the last
        // branch.
        if (!TextUtils.isEmpty(shareurl)) {
            content = SHARE_SOURCE + "《" + this.title + "》" + desc + " " + shareurl;
        } else if (cattype != null && cattype.equals("talent")) {
            // talent and record shares carry no item link, only the inherited HOME_ADDRESS after a
            // fixed promotional phrase.
            content = SHARE_SOURCE + desc + " 更多精彩尽在LOL掌游宝" + HOME_ADDRESS;
        } else if (cattype != null && cattype.equals("heroplay")) {
            content = SHARE_SOURCE + desc + PLAY_SHARE_ADDRESS + itemid;
        } else if (cattype != null && cattype.equals("user_play")) {
            content = SHARE_SOURCE + desc + USER_PLAY_SHARE_ADDRESS + itemid;
            if (bComment) {// 我的评论分享
                // For user_play, companion and user_show, comment mode keeps the category link but
                // adds the quoted title, in the same layout as the default comment text.
                content = SHARE_SOURCE + desc + " //《" + this.title + "》  " + USER_PLAY_SHARE_ADDRESS
                        + itemid;
            }
        } else if (cattype != null && cattype.equals("companion")) {
            content = SHARE_SOURCE + desc + COMPANION_SHARE_ADDRESS + itemid;
            if (bComment) {// 我的评论分享
                content = SHARE_SOURCE + desc + " //《" + this.title + "》  "
                        + COMPANION_SHARE_ADDRESS + itemid;
            }
        } else if (cattype != null && cattype.equals("user_show")) {
            content = SHARE_SOURCE + desc + USER_SHOW_SHARE_ADDRESS + itemid;
            if (bComment) {// 我的评论分享
                content = SHARE_SOURCE + desc + " //《" + this.title + "》  " + USER_SHOW_SHARE_ADDRESS
                        + itemid;
            }
        } else if (cattype != null && cattype.equals("recommend")) {
            content = SHARE_SOURCE + desc;
        } else if (cattype != null && cattype.equals("invite")) {
            content = SHARE_SOURCE + desc + INVITE_ADDRESS;
        } else if (cattype != null && cattype.equals("record")) {
            content = SHARE_SOURCE + desc + "更多精彩尽在LOL掌游宝" + HOME_ADDRESS;
        } else if (cattype != null && cattype.equals("third_url")) {
            content = SHARE_SOURCE + desc;
        } else if (cattype != null && cattype.equals("live_url")) {
            content = SHARE_SOURCE + desc + "?&userid=" + userid;
        } else if(TextUtils.isEmpty(itemid) && !"live_url".equals(cattype)){
            content = SHARE_SOURCE + "《" + this.title + "》" + desc;
        }   
        // Only tencentweibo and weibo prefill the editor with the composed text, because their
        // send methods share only what is in edit. QZone shows an empty editor, and its typed text
        // becomes the share comment.
        if (channel.equals("qzone")) {
            title.setText("分享到QQ空间");
        } else if (channel.equals("tencentweibo")) {
            title.setText("分享到腾讯微博");
            edit.setText(content);
        } else if (channel.equals("weibo")) {
            title.setText("分享到新浪微博");
            edit.setText(content);
        } else {
            title.setText("分享");
        }
    }

    private void sendQzone() {
        // When Utils.checkPermission() returns false, the whole share, including the report, is
        // skipped without any message.
        if (Utils.checkPermission()) {

            String  comment = "";
            // Whitespace-only input counts as no comment, so an untouched editor sends "".
            if (edit != null && edit.getText() != null && !"".equals(edit.getText().toString().trim()) ) {
                comment = edit.getText().toString().trim();
            }

            String  titleUrl = "";
            String  text     = "";

            // Null title or desc are replaced by "", so the share parameters never receive null
            // for these fields.
            if (title != null) {
                titleUrl = title;
            }
            if (desc != null) {
                text = desc;
            }
            if (videourl != null) {
                videourl = videourl;
            }

            // Link precedence: shareurl first, then the category-specific address, then the item's
            // MINI_SHARE_ADDRESS link when an id exists, and otherwise HOME_ADDRESS. For third_url
            // the description itself is used as the link.
            String  url = HOME_ADDRESS;

            if(!TextUtils.isEmpty(shareurl)){
                url = shareurl;
            }else if ( cattype!=null  && cattype.equals("heroplay")) {
                url = PLAY_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("user_play")) {
                url = USER_PLAY_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("companion")) {
                url = COMPANION_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("user_show")) {
                url = USER_SHOW_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("recommend")) {
                url = HOME_ADDRESS;
            }else if ( cattype!=null  && cattype.equals("invite")) {
                url = INVITE_ADDRESS;
            }else if ( cattype!=null  && cattype.equals("third_url")) {
                url = desc;
            }else if ( cattype!=null  && cattype.equals("live_url")) {
                url = desc + "?&userid=" + userid;
            }
            else if (itemid != null && !itemid.equals("")) {
                url = MINI_SHARE_ADDRESS + itemid;
            }

            // Initialized on every send, before ShareSDK.getPlatform is asked for the platform.
            MobSDK.init(this);


            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(titleUrl);
            // The link is attached to the title. The text typed in the composer goes in as the
            // separate comment field.
            sp.setTitleUrl(url); // 标题的超链接
            sp.setText(text);
            sp.setComment(comment);
            sp.setSite(getString(R.string.app_name));
            sp.setSiteUrl(HOME_ADDRESS);
            // A picture URL is preferred over a local path, matching the preview chosen in
            // setViews.
            if (picurl != null && !picurl.equals("")) {
                sp.setImageUrl(picurl);
            } else if (picpath != null && !picpath.equals("")) {
                sp.setImagePath(picpath);
            }

            Platform qzone = ShareSDK.getPlatform(QZone.NAME);

            // A null platform gets a toast instead of a share.
            if (qzone != null) {
                qzone.setPlatformActionListener(paListener); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
            } else {
                ToastUtil.showToast("请开启读取应用列表权限");
            }


            // The keyboard is hidden and shareReport is called whether or not the platform was
            // found. That makes this report a record of the attempt, while doShareReport runs only
            // from the success callback.
            hideInput();

            shareReport(cattype, itemid, userid, "qzone");
        }
    }

    /**
     * Public entry that sends a web-page share to WeChat friends using the intent fields rather
     * than parameters.
     */
    public void sendWxFriend() {
        if (Utils.checkPermission()) {

            String  comment = "";
            if (edit != null && edit.getText() != null && !"".equals(edit.getText().toString().trim()) ) {
                comment = edit.getText().toString().trim();
            }

            String  titleUrl = "";
            String  text     = "";

            if (title != null) {
                titleUrl = title;
            }
            if (desc != null) {
                text = desc;
            }
            if (videourl != null) {
                videourl = videourl;
            }

            String  url = HOME_ADDRESS;

            // Unlike the QQ and QZone versions, a non-empty item id is tested before any category,
            // so any share with an id links to MINI_SHARE_ADDRESS. The category addresses are
            // reached only when the id is empty.
            if(!TextUtils.isEmpty(shareurl)){
                url = shareurl;
            } else if (itemid != null && !itemid.equals("")) {
                        url = MINI_SHARE_ADDRESS + itemid;
                    } else if (cattype != null && cattype.equals("heroplay")) {
                        url = PLAY_SHARE_ADDRESS + itemid;
                    } else if (cattype != null && cattype.equals("user_play")) {
                        url = USER_PLAY_SHARE_ADDRESS + itemid;
                    } else if (cattype != null && cattype.equals("companion")) {
                        url = COMPANION_SHARE_ADDRESS + itemid;
                    } else if (cattype != null && cattype.equals("user_show")) {
                        url = USER_SHOW_SHARE_ADDRESS + itemid;
                    } else if (cattype != null && cattype.equals("recommend")) {
                        url = HOME_ADDRESS;
                    } else if (cattype != null && cattype.equals("invite")) {
                        url = INVITE_ADDRESS;
                    } else if (cattype != null && cattype.equals("third_url")) {
                        url = desc;
                    }else if ( cattype!=null  && cattype.equals("live_url")) {
                        url = desc + "?&userid=" + userid;
                    }

            MobSDK.init(this);


            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(titleUrl);
            // WeChat takes the link through setUrl with SHARE_WEBPAGE, rather than the title link
            // used for QQ.
            sp.setUrl(url); // 标题的超链接
            sp.setText(text);

            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (picurl != null && !picurl.equals("")) {
                sp.setImageUrl(picurl);
            } else if (picpath != null && !picpath.equals("")) {
                sp.setImagePath(picpath);
            }


            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);

            // isClientValid gates the share on the WeChat client being usable. Otherwise only the
            // install prompt is shown and no report is sent.
            if (weChat != null && weChat.isClientValid()) {

                if (weChat != null) {
                    weChat.setPlatformActionListener(paListener); // 设置分享事件回调
                    // 执行图文分享
                    weChat.share(sp);
                } else {
                    ToastUtil.showToast("请开启读取应用列表权限");
                }


                hideInput();

                shareReport(cattype, itemid, userid, "wechat");
            }else {
                ToastUtil.showToast("请安装微信客户端");
            }
        }
    }

    private void sendQq() {
        // Same flow as sendQzone, targeting QQ.NAME, with no comment or site fields, so the typed
        // text is not sent.
        if (Utils.checkPermission()) {

            String  comment = "";
            if (edit != null && edit.getText() != null && !"".equals(edit.getText().toString().trim()) ) {
                comment = edit.getText().toString().trim();
            }

            String  titleUrl = "";
            String  text     = "";

            if (title != null) {
                titleUrl = title;
            }
            if (desc != null) {
                text = desc;
            }
            if (videourl != null) {
                videourl = videourl;
            }

            String  url = HOME_ADDRESS;

            // Category tests precede the item id here, in the same order as sendQzone: shareurl,
            // then category, then item link, then HOME_ADDRESS.
            if(!TextUtils.isEmpty(shareurl)){
                url = shareurl;
            }else if ( cattype!=null  && cattype.equals("heroplay")) {
                url = PLAY_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("user_play")) {
                url = USER_PLAY_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("companion")) {
                url = COMPANION_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("user_show")) {
                url = USER_SHOW_SHARE_ADDRESS + itemid;
            } else if ( cattype!=null  && cattype.equals("recommend")) {
                url = HOME_ADDRESS;
            }else if ( cattype!=null  && cattype.equals("invite")) {
                url = INVITE_ADDRESS;
            }else if ( cattype!=null  && cattype.equals("third_url")) {
                url = desc;
            }else if ( cattype!=null  && cattype.equals("live_url")) {
                url = desc + "?&userid=" + userid;
            }else if (itemid != null && !itemid.equals("")) {
                url = MINI_SHARE_ADDRESS + itemid;
            }

            MobSDK.init(this);


            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(titleUrl);
            sp.setTitleUrl(url); // 标题的超链接
            sp.setText(text);
            if (picurl != null && !picurl.equals("")) {
                sp.setImageUrl(picurl);
            } else if (picpath != null && !picpath.equals("")) {
                sp.setImagePath(picpath);
            }


            Platform qzone = ShareSDK.getPlatform(QQ.NAME);

            if (qzone != null) {
                qzone.setPlatformActionListener(paListener); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
            } else {
                ToastUtil.showToast("请开启读取应用列表权限");
            }


            hideInput();

            shareReport(cattype, itemid, userid, "qq");
        }
    }
    /**
     * Listener shared by sendQzone, sendWxFriend, sendQq, sendTencentWeibo and sendWeibo. Toasts
     * and reporting are posted to the UI thread through runOnUiThread.
     */
    private PlatformActionListener paListener = new PlatformActionListener(){

        @Override
        public void onError(final Platform platform, int action, Throwable t) {
            // 操作失败的处理代码
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // QZone failures are not announced; every other platform shows the failure
                    // toast.
                    if (!platform.getName().equals(QZone.NAME)) {
                        ToastUtil.showToast("分享失败");
                    }
                }
            });
            Log.d("ShareActivityLol","onError");

            if (t != null) {
                t.printStackTrace();
            }
        }

        @Override
        public void onComplete(final Platform platform, int action, final HashMap<String, Object> res) {
            // 成功的回调
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    boolean isShow = true;
                    // For QZone, a result that still contains an errCode suppresses the success
                    // toast, the report and the invite event.
                    if (platform.getName().equals(QZone.NAME)) {
                        if (res != null && res.get("errCode") != null) {
                            isShow = false;
                        }
                    }
                    if (isShow) {
                        ToastUtil.showToast("分享成功");
                        // Runs only once the platform has reported success, unlike the shareReport
                        // call made when the share is started.
                        doShareReport();
                        if (cattype!=null && cattype.equals("invite")){
                            // Invite shares also log a Umeng event when they succeed.
                            MobclickAgent.onEvent(SnsShareActivityLol.this, "Invite", "邀请好友");
                        }
                    }
                }
            });
            Log.d("ShareActivityLol","onComplete"+" action="+action+" "+res);
            // Runs straight after posting the runnable, so the activity closes whether or not the
            // success UI was shown.
            finish();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // 分享的回调
            Log.d("ShareActivityLol","onCancel");
            
        }
    };
    private void hideInput(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view holds focus. In that case there is no window
        // token to close the keyboard with, so nothing is done.
        View focus = this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Weighted length: each char from 1 to 126 counts 0.5, and every other char, including 0, 127,
     * CJK text and each half of a surrogate pair, counts 1. The total is rounded half up. For
     * example, "abc" is 1.5 and becomes 2, and "中a" is 1.5 and becomes 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        // Can go negative because nothing stops typing past the budget. For example, 300 ASCII
        // characters give 150 units, so the counter shows -10.
        tvCount.setText(String.valueOf(MAX_COUNT - getInputCount()));
    }

    private long getInputCount() {
        // Depends on edit having been assigned, which setViews does before the first call.
        return calculateLength(edit.getText().toString());
    }

    /**
     * 发送到微信朋友圈
     *
     * @param mContext
     * @param isImageShare 是否是上传本地图片分享
     * @param title        标题
     * @param desc         描述
     * @param url          分享链接
     * @param picurl       图片链接
     */
    public void sendWeiChat(final Context mContext, boolean isImageShare, String title, String desc,
                            String url, String picurl) {
        // Shares to WeChat Moments with caller-supplied fields. mContext must be an Activity,
        // because the callbacks cast it to post their toasts.
        if (Utils.checkPermission()) {
            MobSDK.init(this);

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setText(desc);
            // An image share sends only the picture. A web-page share sends title, text, link and
            // thumbnail.
            if (isImageShare) {
                sp.setShareType(Platform.SHARE_IMAGE);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            sp.setUrl(url);// 网友点进链接后，可以看到分享的詳情
            // picurl is first tried as a local file. If no such file exists but the string is
            // non-empty, it is sent as a remote URL. Only web-page shares with no picture fall
            // back to the launcher icon, so an image share without picurl carries no image.
            if (picurl != null && !picurl.equals("")
                    && new File(picurl).exists()) {
                sp.setImagePath(picurl);
            } else if (!TextUtils.isEmpty(picurl)) {
                sp.setImageUrl(picurl);
            } else if (!isImageShare) {
                // 如果没有链接和图片处使用默认的
                sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher));
            }

            Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);

            // Without a usable WeChat client, only the no-client message from resources is shown.
            if (weChat != null && weChat.isClientValid()) {


                if (weChat != null) {
                    weChat.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("分享失败");
                                }
                            });
                            Log.d("ShareActivityLol","onError");
                            if (arg2 != null) {
                                arg2.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("分享成功");
                                    // The report and doShareReport run only on success. The fields
                                    // they read are this activity's own, not the method arguments.
                                    shareReport(cattype, itemid, userid, "WXSceneTimeline");
                                    doShareReport();
                                }
                            });
                            Log.d("ShareActivityLol","onComplete");
                            // Closes this activity after success. An error or a cancel leaves it
                            // open.
                            finish();
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            Log.d("ShareActivityLol","onCancel");
                        }
                    });
                    // 执行图文分享
                    weChat.share(sp);
                } else {
                    ToastUtil.showToast("请开启读取应用列表权限");
                }


            }else {
                ToastUtil.showToast(mContext.getString(R.string.share_error_wx_noclient));
            }
        }
    }

    /**
     * Same flow as sendWeiChat, targeting WechatFavorite.NAME.
     */
    public void sendWechatFavorite(final Context mContext, boolean isImageShare, String title, String desc,
                                   String url, String picurl) {
        if (Utils.checkPermission()) {
            MobSDK.init(this);

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setText(desc);
            if (isImageShare) {
                sp.setShareType(Platform.SHARE_IMAGE);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            sp.setUrl(url);// 网友点进链接后，可以看到分享的詳情
            if (picurl != null && !picurl.equals("")
                    && new File(picurl).exists()) {
                sp.setImagePath(picurl);
            } else if (!TextUtils.isEmpty(picurl)) {
                sp.setImageUrl(picurl);
            } else if (!isImageShare) {
                // 如果没有链接和图片处使用默认的
                sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher));
            }

            Platform weChat = ShareSDK.getPlatform(WechatFavorite.NAME);

            if (weChat != null && weChat.isClientValid()) {


                if (weChat != null) {
                    weChat.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("分享失败");
                                }
                            });
                            Log.d("ShareActivityLol","onError");
                            if (arg2 != null) {
                                arg2.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            // This success handler shows its toast and reports directly in the
                            // callback, without posting through runOnUiThread as the other WeChat
                            // handlers do.
                            ToastUtil.showToast("分享成功");
                            shareReport(cattype, itemid, userid, "WXSceneTimeline");
                            doShareReport();
                            Log.d("ShareActivityLol","onComplete");
                            finish();
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {

                            Log.d("ShareActivityLol","onCancel");

                        }
                    });
                    // 执行图文分享
                    weChat.share(sp);
                } else {
                    ToastUtil.showToast("请开启读取应用列表权限");
                }


            }else {
                ToastUtil.showToast(mContext.getString(R.string.share_error_wx_noclient));
            }
        }
    }

    private void sendTencentWeibo() {
        // Tencent Weibo gets only the editor text, which setViews prefilled with the composed
        // content. Editing it changes what is posted, and an empty editor sends "".
        if (Utils.checkPermission()) {
            String text = "";
            if (edit != null && edit.getText() != null && !"".equals(edit.getText().toString().trim()) ) {
                text = edit.getText().toString().trim();
            }


            MobSDK.init(this);

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(text);
            if (picurl != null && !picurl.equals("")) {
                sp.setImageUrl(picurl);
            } else if (picpath != null && !picpath.equals("")) {
                sp.setImagePath(picpath);
            }


            // Picture choice follows the same URL-before-path rule as the other send methods, and
            // a null platform only shows a toast.
            Platform tencentweibo = ShareSDK.getPlatform(TencentWeibo.NAME);

            if (tencentweibo != null) {
                tencentweibo.setPlatformActionListener(paListener); // 设置分享事件回调
                // 执行图文分享
                tencentweibo.share(sp);
            } else {
                ToastUtil.showToast("请开启读取应用列表权限");
            }


            hideInput();

            // Recorded as an attempt right after share is called, like the other channel senders.
            shareReport(cattype, itemid, userid, "tencentweibo");
        }
    }

    private void sendWeibo() {
        // Same flow as sendTencentWeibo, targeting SinaWeibo.NAME and reporting under "weibo".
        if (Utils.checkPermission()) {
            String text = "";
            if (edit != null && edit.getText() != null && !"".equals(edit.getText().toString().trim()) ) {
                text = edit.getText().toString().trim();
            }


            MobSDK.init(this);

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(text);
            if (picurl != null && !picurl.equals("")) {
                sp.setImageUrl(picurl);
            } else if (picpath != null && !picpath.equals("")) {
                sp.setImagePath(picpath);
            }


           Platform sinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);

            if (sinaweibo != null) {
                sinaweibo.setPlatformActionListener(paListener); // 设置分享事件回调
                // 执行图文分享
                sinaweibo.share(sp);
            } else {
                ToastUtil.showToast("请开启读取应用列表权限");
            }


            hideInput();

            shareReport(cattype, itemid, userid, "weibo");
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 发送给微信好友
     *
     * @param mContext
     * @param isImageShare 是否是上传本地图片分享
     * @param title        标题
     * @param desc         描述
     * @param url          分享链接
     * @param picurl       图片链接
     */
    public void sendWechatFriend(final Context mContext, boolean isImageShare, String title, String desc,
                                 String url, String picurl) {
        // Caller-supplied WeChat friend share. It follows sendWeiChat exactly except for targeting
        // Wechat.NAME, including the fallback to the launcher icon for web-page shares without a
        // picture.
        if (Utils.checkPermission()) {
            MobSDK.init(this);

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setText(desc);
            if (isImageShare) {
                sp.setShareType(Platform.SHARE_IMAGE);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            sp.setUrl(url);// 网友点进链接后，可以看到分享的詳情
            if (picurl != null && !picurl.equals("")
                    && new File(picurl).exists()) {
                sp.setImagePath(picurl);
            } else if (!TextUtils.isEmpty(picurl)) {
                sp.setImageUrl(picurl);
            } else if (!isImageShare) {
                // 如果没有链接和图片处使用默认的
                sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher));
            }

            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);

            // Without a usable client, no listener is set and nothing is reported.
            if (weChat != null && weChat.isClientValid()) {


                if (weChat != null) {
                    weChat.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("分享失败");
                                }
                            });
                            Log.d("ShareActivityLol","onError");
                            if (arg2 != null) {
                                arg2.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("分享成功");
                                    shareReport(cattype, itemid, userid, "WXSceneTimeline");
                                    doShareReport();
                                }
                            });
                            Log.d("ShareActivityLol","onComplete");
                            finish();
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            Log.d("ShareActivityLol","onCancel");
                        }
                    });
                    // 执行图文分享
                    weChat.share(sp);
                } else {
                    ToastUtil.showToast("请开启读取应用列表权限");
                }


            }else {
                ToastUtil.showToast(mContext.getString(R.string.share_error_wx_noclient));
            }
        }
    }

    /**
     * 上传分享成功的数据
     */
    private void doShareReport() {
        // Only logged-in users produce a report, and only the category type is sent. A null
        // cattype is stored as a null map value.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            TopicDao topicDao = new TopicDao();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[type]", cattype);
            topicDao.shareReport(params,0);
        }
    }
}
