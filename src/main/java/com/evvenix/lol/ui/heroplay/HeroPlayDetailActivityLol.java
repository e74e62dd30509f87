/*
 * Displays a stored hero play (summoner spells, skill points, three equipment stages, talents and
 * runes) and lets the user copy it into the local play database or share it. getExtraInfo reads
 * the intent extras and picks a load path: bundled local data for a recommended play, a cached
 * season-specific tmp.json, or a background download whose zip is unpacked once the Handler
 * receives the result. Each path decodes the text with AnzoTool, parses it into
 * mHeroPlayDetailModel, and calls setUpView only when parsing produced a model; setUpView fills
 * the sections, feeds the grids through GridViewAdapter and wires clicks to detail screens. Share
 * data lives in mBundle. getExtraInfo fills it, and the share popup, share() and the comment bar
 * read it. Copy requests go through checkCopyPlay and, when the name is already taken, through a
 * naming dialog answered in onInputConfirmed.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserPlayDBTask;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.lol.model.TalentInfoModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.toolbox.support.component.util.XZip;
import com.evvenix.lol.ui.CommentLolBaseActivity;
import com.evvenix.lol.ui.community.CommunityShareListener;
import com.evvenix.share.ShareHelper2;
import com.evvenix.lol.ui.dialog.SummonerDetailPop;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.rune.RuneActivity;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.ActivityFuwenPlans;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.AnzoTool;
import com.pelrodex.view.dialog.InputCallback;
import com.pelrodex.view.dialog.InputDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 玩法查看
 *
 */
public class HeroPlayDetailActivityLol extends CommentLolBaseActivity implements
         InputCallback {

    protected static final String SHARE_FROM = "";

    /**
     * Root layout of the screen, used as the anchor when a spell cell opens its SummonerDetailPop
     * in the centre.
     */
    private RelativeLayout main_rl;
    /**
     * Small copy/share menu built by createOperatePopupWindow and toggled by the operate button;
     * both menu actions dismiss it after running.
     */
    private PopupWindow mPopupWindow;

    /**
     * Stays null until a load path parses the play; setUpView is only called when it is non-null,
     * and the copy action checks it before doing anything.
     */
    private HeroPlayDetailModel mHeroPlayDetailModel = null;

    /**
     * Decoded play JSON. The copy paths parse this text again and change season or title on the
     * parsed result rather than on mHeroPlayDetailModel, which keeps the model that drives the
     * screen.
     */
    private String jsonString;// 转化为json的数据
    /**
     * This field and the strings below it come from intent extras in getExtraInfo and stay null
     * when an extra is missing; whether id, goods, from and the others are null decides which load
     * path runs.
     */
    private String goods;
    private String comments;
    private String titleText;
    private String file_url;
    private String roleid;
    private String from;
    private String nickname;
    private String createdText;
    private String area;
    private String summoner;
    private String zdl;
    private String user_img;
    private String heroName;// 英雄名字
    /**
     * Season as text; it is parsed to an int for the copy check, the icon choice and the talent
     * screen choice, and is also passed to Utils.changeSeasonPath to select the storage directory.
     */
    private String season;
    /**
     * Share picture path; when it is null, getExtraInfo falls back to the default share image.
     */
    private String view_pic_path;
    /**
     * Late-stage equipment ids joined with a trailing comma, built in setUpView; for late equips
     * "3031" and "3072" it becomes "3031,3072,".
     */
    private String mLateEquipIds = "";

    private RelativeLayout lytComment;
    private LinearLayout lytMore;
    private ImageView ibMore;
    private ScrollView scrollView;
    /**
     * Scroll offset saved in onPause and restored in onResume so the reader returns to the same
     * spot.
     */
    private int scrollY;

    /**
     * Full-screen focusable share sheet (width and height -1, the MATCH_PARENT value) created in
     * onCreate; troggleSnsToolbar shows it and binds the channel buttons.
     */
    protected PopupWindow popupShare;

    /**
     * Sets the layout, bolds the section labels, builds the share sheet, reads the login state,
     * then loads the play through getExtraInfo before building the copy/share menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_play_detail);

        main_rl = (RelativeLayout) findViewById(R.id.main_rl);

        TextView mapLabel = (TextView) findViewById(R.id.play_map_label);
        TextView ds_label = (TextView) findViewById(R.id.player_skill_label);
        TextView skill_label = (TextView) findViewById(R.id.skill_label);
        TextView equip_label = (TextView) findViewById(R.id.equipment_label);
        TextView ornament_label = (TextView) findViewById(R.id.ornament_label);
        TextView tl_label = (TextView) findViewById(R.id.talent_label);
        TextView title_label = (TextView) findViewById(R.id.textView6);
        TextView desc_label = (TextView) findViewById(R.id.desc_label);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // Each section label gets both the bold default typeface and the paint's fake-bold flag.
        mapLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mapLabel.getPaint().setFakeBoldText(true);
        ds_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ds_label.getPaint().setFakeBoldText(true);
        skill_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        skill_label.getPaint().setFakeBoldText(true);
        equip_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        equip_label.getPaint().setFakeBoldText(true);
        ornament_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ornament_label.getPaint().setFakeBoldText(true);
        tl_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tl_label.getPaint().setFakeBoldText(true);
        title_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title_label.getPaint().setFakeBoldText(true);
        desc_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        desc_label.getPaint().setFakeBoldText(true);

        // 创建分享弹框
        popupShare = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.play_popup_share, null), -1, -1, true);

        // The user id and token are read again in onResume so checkInteractEnable sees a login
        // made on another screen.
        userid = AppEngine.getInstance().getUserInfoHelper().getUserId();
        token = AppEngine.getInstance().getUserInfoHelper().getToken();

        // Must follow setContentView: getExtraInfo hides views and may call setUpView
        // synchronously, both of which need the inflated layout.
        getExtraInfo();

        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        createOperatePopupWindow();
        // The button is hidden right after lookup, so the copy/share menu only opens if the button
        // is made visible later; its click still toggles the menu.
        final Button mOperateButton = (Button) findViewById(R.id.operate);
        // 隐藏复制与分享操作按钮
        mOperateButton.setVisibility(View.GONE);
        mOperateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown below the button, shifted -1 px horizontally and -2 px vertically.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mOperateButton, -1, -2);
                } else {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Builds the copy/share menu from its layout at a fixed 115 dp width converted to pixels and
     * wrap-content height, focusable so it takes input while open.
     */
    private void createOperatePopupWindow() {
        View mView = getLayoutInflater().inflate(R.layout.user_play_detail_operate_layout, null);
        mPopupWindow = new PopupWindow(mView, AndroidApiUtils.dip2px(this, 115.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set, even one with no bitmap, because older platform versions
        // only dismiss a PopupWindow on an outside touch when it has a background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mView.findViewById(R.id.copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 保存玩法到数据库
                if (mHeroPlayDetailModel != null && checkCopyPlay()) {
                    // A play whose title already exists for this role is not overwritten; the user
                    // is asked for a new name instead, and that name is handled in
                    // onInputConfirmed.
                    if (!UserPlayDBTask.CheckPlayExist(titleText, roleid)) {
                        // The saved copy has the screen's season written into it, so a later
                        // season check on the stored play sees the season it was shown with.
                        HeroPlayDetailModel model = LolClientApi.parseJsonObject(jsonString, HeroPlayDetailModel.class);
                        model.setSeason(season);
                        // Stored as BrowserCompatible JSON with the marker "2", the title and the
                        // role id; the renamed copy in onInputConfirmed passes "0" instead.
                        boolean result = UserPlayDBTask.CopyPlay(
                                JSON.toJSONString(model,
                                        SerializerFeature.BrowserCompatible),
                                "2",
                                titleText,
                                roleid);
                        if (result) {
                            ToastUtil.showToast("复制成功！请在对应英雄的自定义玩法中查看。");
                        } else {
                            ToastUtil.showToast("复制失败");
                        }
                    } else {
                        showSavePopup();
                    }
                }
                // The menu closes whether the copy succeeded, failed or was refused by the season
                // check.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mView.findViewById(R.id.share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the share sheet and closes this menu so the two popups are not stacked.
                troggleSnsToolbar();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private boolean checkCopyPlay() {
        try {
            // Only plays from the current season may be copied. With LOL_CURRENT_SEASON 8, season
            // "8" returns true, "9" shows copy_play_update and "7" shows copy_play_lower, both
            // returning false.
            int mPlaySeason = Integer.valueOf(season);
            if (GlobalDefine.LOL_CURRENT_SEASON == mPlaySeason) {
                return true;
            } else if (GlobalDefine.LOL_CURRENT_SEASON < mPlaySeason) {
                ToastUtil.showToast(this.getResources().getString(R.string.copy_play_update));
                return false;
            } else if (GlobalDefine.LOL_CURRENT_SEASON > mPlaySeason) {
                ToastUtil.showToast(this.getResources().getString(R.string.copy_play_lower));
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only when the season is null or not a number, because the three comparisons
        // above cover every int; such a play is treated like an older season.
        ToastUtil.showToast(this.getResources().getString(R.string.copy_play_lower));
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    // 获取j界面直接传过来的数据
    @SuppressWarnings("unused")
    private void getExtraInfo() {
        // Sets the global current season from the highest talent version available, which
        // checkCopyPlay and the talent click compare against later.
        GlobalDefine.LOL_CURRENT_SEASON = GlobalFunction
                .getMaxTalentVersion(this);// 当前英雄天赋的最大版本
        // Without extras every field stays null, so none of the load branches below matches and
        // only the share data is prepared.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mItemId = b.getString("id");
            goods = b.getString("goods");
            comments = b.getString("comments");
            titleText = b.getString("title");
            file_url = b.getString("file_url");
            roleid = b.getString("roleid");
            from = b.getString("from");
            nickname = b.getString("nickname");
            createdText = b.getString("created");
            area = b.getString("area");
            summoner = b.getString("summoner");
            zdl = b.getString("zdl");
            user_img = b.getString("avatar");
            heroName = b.getString("heroName");
            season = b.getString("season");
            view_pic_path = b.getString("view_pic_path");
        }
        // Share data is written for every load path, so the share buttons always find a type, id,
        // title and description in mBundle.
        itemtype = "user_play";
        mBundle.putString("SNS_INTENT_TYPE", "user_play");
        // Null falls back to the default share image; a non-empty path is used as given, and an
        // empty string is stored unchanged, because neither this branch nor the isEmpty check
        // below replaces it.
        if (view_pic_path == null) {
            mBundle.putString("SNS_INTENT_PICPATH", GlobalDefine.IMAGE_DIR + "share_wf.jpg");
        } else {
            mBundle.putString("SNS_INTENT_PICPATH", view_pic_path);
        }
        if (!TextUtils.isEmpty(view_pic_path)) {
            mBundle.putString("SNS_INTENT_PICPATH", view_pic_path);// 分享图片链接
        }
        mBundle.putString("SNS_INTENT_ID", mItemId);
        mBundle.putString("SNS_INTENT_TYPE", "user_play");// 分享的类型,文本帖子、图文帖子、玩法
        mBundle.putString("SNS_INTENT_TITLE", titleText);
        mBundle.putString("SNS_INTENT_DESC", titleText + "玩法分享");
        // Three load paths. An id with no "from" and no "goods" is a recommended play read from
        // local data, with the user header hidden and the share type changed to "heroplay". An id
        // with goods, comments, title, file_url and roleid is a user play read from cache or
        // downloaded. An id with "from" only wires the comment bar and renders nothing.
        if (mItemId != null && from == null && goods == null) {
            mBundle.putString("SNS_INTENT_TYPE", "heroplay");// 英雄玩法

            // Recommended plays have no publisher, so the toolbar, user info, bound-account row
            // and hero image are hidden.
            findViewById(R.id.toolbar).setVisibility(View.GONE);// 列表点击的
            // 是推荐玩法
            findViewById(R.id.user_info).setVisibility(View.GONE);
            findViewById(R.id.bind_info).setVisibility(View.GONE);
            findViewById(R.id.hero_img).setVisibility(View.GONE);

            // Any read, decode or parse failure is only logged and leaves the model null, so the
            // screen stays unfilled.
            try {
                String localPlayData = LolDataHelper.getTextFromLocal(this,
                        Utils.recommentPlayDataDir(season, mItemId));
                jsonString = AnzoTool.decodeString(this, localPlayData);
                mHeroPlayDetailModel = LolClientApi
                        .parseJsonObject(jsonString, HeroPlayDetailModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mHeroPlayDetailModel != null) {
                setUpView();
            }
        } else if (mItemId != null && goods != null && comments != null
                && titleText != null && file_url != null && roleid != null) {
            // The comment bar is wired before loading, because the download path fills the screen
            // later from the Handler.
            setListeners();
            setUpViewFromJson();
        } else if (mItemId != null && from != null) {
            setListeners();
        }
    }

    private void setUpViewFromJson() {
        // tmp.json is named relative to storage, while tmpPath is the same file after
        // changeSeasonPath; existence is checked on the mapped path and reading passes the
        // relative name with the season.
        String tmpJson = "hero/userplay/" + mItemId + "/tmp.json";
        String tmpPath = Utils.changeSeasonPath(season, tmpJson);
        String playTmpPath = "hero/userplay/";
        String changePlayTmpPath = Utils.changeSeasonPath(season, playTmpPath);

        // Creates the season's user-play directory so the background download has somewhere to
        // write tmp.zip.
        File path = new File(changePlayTmpPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // 判断是否第一次解析，第一次需要获取改json文件。
        File tmpFile = new File(tmpPath);
        // A tmp.json already unpacked for this id is reused; only the first view of a play
        // downloads it.
        if (tmpFile.exists()) {
            try {
                String localData = Utils.getTextFromSDLocal(this, tmpJson, season);
                jsonString = AnzoTool.decodeString(this, localData);
                mHeroPlayDetailModel = LolClientApi
                        .parseJsonObject(jsonString, HeroPlayDetailModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mHeroPlayDetailModel != null) {
                setUpView();
            }
        } else {
            // The network fetch runs off the main thread; its outcome comes back through the
            // handler, which then unpacks and renders.
            Thread download = new Thread(runnable);
            download.start();
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Every download goes to the same tmp.zip in the season directory, so a new download
            // replaces the last one before it is unpacked into a per-id folder.
            String tmpPath = Utils.changeSeasonPath(season, "hero/userplay/tmp.zip");
            File tmp = new File(tmpPath);
            // Only success or failure travels to the handler, as the boolean "result" in the
            // message bundle.
            boolean res = NetworkUtil.GetFileFromNet(file_url, tmp);
            Message m = new Message();
            Bundle data = new Bundle();
            data.putBoolean("result", res);
            m.setData(data);
            handler.sendMessage(m);
        }
    };

    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread, so it binds to the main looper and handleMessage may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // On success the zip is unpacked into hero/userplay/<id> and that folder's tmp.json is
            // read, which is the same file setUpViewFromJson checks for on the next visit.
            boolean isSuccess = msg.getData().getBoolean("result");
            // 目录相对路径
            String playTmpPath = "hero/userplay/" + mItemId;
            // json文件相对路径
            String tmpJson = "hero/userplay/" + mItemId + "/tmp.json";
            // 下载数据成功
            if (isSuccess) {
                // An unzip failure is only logged; the read below then fails or finds nothing,
                // leaving the model null and the screen empty.
                try {
                    XZip.unZip(
                            Utils.changeSeasonPath(season, "hero/userplay/tmp.zip"),
                            Utils.changeSeasonPath(season,
                                    playTmpPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decoding and parsing follow the same steps as the cached branch in
                // setUpViewFromJson.
                try {
                    String localData = Utils.getTextFromSDLocal(HeroPlayDetailActivityLol.this,
                            tmpJson, season);
                    jsonString = AnzoTool.decodeString(HeroPlayDetailActivityLol.this, localData);

                    mHeroPlayDetailModel = LolClientApi
                            .parseJsonObject(jsonString, HeroPlayDetailModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mHeroPlayDetailModel != null) {
                    setUpView();
                }
                // 下载数据失败
            } else {
                // On failure the partial zip is deleted so a retry starts from a fresh download,
                // and the user is asked to try again.
                String tmpPath = Utils.changeSeasonPath(season, "hero/userplay/tmp.zip");
                File tmp = new File(tmpPath);
                if (tmp.exists()) {
                    tmp.delete();// 删除下载的zip文件
                }
                ToastUtil.showToast("载入玩法出错，请重试！");
            }
        }

    };

    private void setUpView() {
        // Needs a non-null mHeroPlayDetailModel; every caller checks this first. Sections are
        // filled inside separate try blocks, so a failure in the publisher header, jewelry, talent
        // presets or rune presets does not stop the rest.
        TextView banner_title = (TextView) findViewById(R.id.banner_title);

        TextView map = (TextView) findViewById(R.id.map);
        ImageView jewelry = (ImageView) findViewById(R.id.jewelry);
        NoScrollGridView default_skill = (NoScrollGridView) findViewById(R.id.default_skill);
        TextView ds_desc = (TextView) findViewById(R.id.ds_desc);// 召唤师技能注释
        NoScrollGridView gv3 = (NoScrollGridView) findViewById(R.id.skill_point);
        TextView sp_desc = (TextView) findViewById(R.id.sp_desc);// 技能加点注释

        NoScrollGridView equip1 = (NoScrollGridView) findViewById(R.id.equip1);
        NoScrollGridView equip2 = (NoScrollGridView) findViewById(R.id.equip2);
        NoScrollGridView equip3 = (NoScrollGridView) findViewById(R.id.equip3);
        TextView ep1_desc = (TextView) findViewById(R.id.ep1_desc);
        TextView ep2_desc = (TextView) findViewById(R.id.ep2_desc);
        TextView ep3_desc = (TextView) findViewById(R.id.ep3_desc);
        LinearLayout tl_ll = (LinearLayout) findViewById(R.id.tl_ll);
        TextView play_off = (TextView) findViewById(R.id.play_off);
        TextView play_def = (TextView) findViewById(R.id.play_def);
        TextView play_com = (TextView) findViewById(R.id.play_com);
        TextView tl_desc = (TextView) findViewById(R.id.tl_desc);// 天赋注释

        LinearLayout rn_ll = (LinearLayout) findViewById(R.id.rn_ll);
        TextView play_yj = (TextView) findViewById(R.id.play_yj);
        TextView play_fy = (TextView) findViewById(R.id.play_fy);
        TextView play_dw = (TextView) findViewById(R.id.play_dw);
        TextView play_jh = (TextView) findViewById(R.id.play_jh);
        TextView rn_desc = (TextView) findViewById(R.id.rn_desc);// 符文注释

        TextView all_desc = (TextView) findViewById(R.id.all_desc);// 全局加点注释
        TextView equip_plan = (TextView) findViewById(R.id.equip_plan);
        TextView play_name = (TextView) findViewById(R.id.play_name);
        TextView user_name = (TextView) findViewById(R.id.user_name);
        TextView created = (TextView) findViewById(R.id.created);
        TextView lol_sn = (TextView) findViewById(R.id.lol_sn);
        TextView lol_zdl = (TextView) findViewById(R.id.lol_zdl);
        ImageView user_img = (ImageView) findViewById(R.id.user_img);
        ImageView hero_img = (ImageView) findViewById(R.id.hero_img);
        ImageView play_off_img = (ImageView) findViewById(R.id.play_off_icon);
        ImageView play_def_img = (ImageView) findViewById(R.id.play_def_icon);
        ImageView play_com_img = (ImageView) findViewById(R.id.play_com_icon);

        // 6赛季之前与之后使用不同的天赋图标
        try {
            // Seasons below 6 use the older talent icons and later seasons the s6 set; a
            // non-numeric season keeps whatever icons the layout declares.
            int seasonInt = Integer.valueOf(season);
            if (seasonInt < 6) {
                play_off_img.setImageResource(R.drawable.off);
                play_def_img.setImageResource(R.drawable.def);
                play_com_img.setImageResource(R.drawable.com);
            } else {
                play_off_img.setImageResource(R.drawable.s6_off);
                play_def_img.setImageResource(R.drawable.s6_def);
                play_com_img.setImageResource(R.drawable.s6_com);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {

            play_name.setText(mHeroPlayDetailModel.getTitle());

            // A role id that is missing from the hero icon map means the local data package lacks
            // this hero, so the image is hidden and the user is told to update the data.
            if (roleid != null) {
                HashMap<String, String> icnoLinkMaps = HeroParse.getAllHeroIconMaps();
                if (icnoLinkMaps.get(roleid) != null) {
                    String imgIconUrl = icnoLinkMaps.get(roleid);
                    Utils.loadImageFromAsset(imgIconUrl, hero_img, GlobalDefine.HeroIconPath);
                } else {
                    hero_img.setVisibility(View.GONE);
                    ToastUtil.showToastLong("您的数据包版本过低，部分玩法功能不能使用，请下载最新数据包。");
                }
            } else {
                hero_img.setVisibility(View.GONE);
            }

            // Publisher details come from the intent extras, not from the parsed model.
            user_name.setText("发布者: " + nickname);
            created.setText(DateUtil.friendlyTime(createdText));
            // The bound-account row appears only when both area and summoner are present; the line
            // after them is shown only when zdl is also present.
            if (area != null && summoner != null) {
                String temp = "召唤师: (" + area + ")" + summoner;
                lol_sn.setText(temp);
                if (zdl != null) {
                    temp = "   战斗力: " + zdl;
                    lol_zdl.setText(temp);
                }
            } else {
                findViewById(R.id.bind_info).setVisibility(View.GONE);
            }

            // this.user_img is the avatar URL field, hidden here by the local ImageView of the
            // same name; the unqualified name is the view.
            ImageLoader.getInstance().displayImage(this.user_img, user_img);
        } catch (Exception e) {
            // After logging, execution continues into the next block; the early return only runs
            // if logging itself throws.
            try {
                Log.i("userinfo", "userinfo of play is null");
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            banner_title.setText("玩法详情");
            // titleText is replaced by the model's title, which the menu copy then uses for the
            // duplicate check and as the stored name.
            titleText = mHeroPlayDetailModel.getTitle();

            try {
                if (mHeroPlayDetailModel.getMap() != null)
                    map.setText(mHeroPlayDetailModel.getMap());

                // A null jewelry id hides the whole jewelry row; an id missing from the equipment
                // map leaves the image empty and without a click listener.
                if (mHeroPlayDetailModel.getJewelry() != null) {
                    final String jewelryId = mHeroPlayDetailModel.getJewelry();

                    Map<String, EquipmentModel.EquipmentMasterModel> equipmap = LOLParse.getEquipmap();
                    if (equipmap.get(jewelryId) != null) {
                        EquipmentModel.EquipmentMasterModel equip = equipmap.get(jewelryId);

                        String imgIconUrl = equip.getPic_url();
                        Utils.loadImageFromAsset(imgIconUrl, jewelry, GlobalDefine.EquipPath);
                        // Like the equipment, skill and plan clicks, this opens its detail screen
                        // only when the heroName extra was supplied.
                        jewelry.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (heroName != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("params_id", jewelryId);
                                    ActivityNavigator.next(HeroPlayDetailActivityLol.this, EquipDetailActivity.class, bundle);
                                }
                            }
                        });

                    }

                } else {
                    findViewById(R.id.j_ll).setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

            // The spells note is hidden when null or empty, but the notes below are hidden only
            // when null, so an empty string shows an empty text view.
            if (!TextUtils.isEmpty(mHeroPlayDetailModel.getSpellsComment())) {
                ds_desc.setText(mHeroPlayDetailModel.getSpellsComment());
            } else {
                ds_desc.setVisibility(View.GONE);
            }

            if (mHeroPlayDetailModel.getSkillsComment() != null) {
                sp_desc.setText(mHeroPlayDetailModel.getSkillsComment());
            } else {
                sp_desc.setVisibility(View.GONE);
            }
            if (mHeroPlayDetailModel.getBeginEquipsComment() != null) {
                ep1_desc.setText(mHeroPlayDetailModel.getBeginEquipsComment());
            } else {
                ep1_desc.setVisibility(View.GONE);
            }
            if (mHeroPlayDetailModel.getMediumEquipsComment() != null) {
                ep2_desc.setText(mHeroPlayDetailModel
                        .getMediumEquipsComment());
            } else {
                ep2_desc.setVisibility(View.GONE);
            }
            if (mHeroPlayDetailModel.getLateEquipsComment() != null) {
                ep3_desc.setText(mHeroPlayDetailModel.getLateEquipsComment());
            } else {
                ep3_desc.setVisibility(View.GONE);
            }

            if (mHeroPlayDetailModel.getGeniusComment() != null) {
                tl_desc.setText(mHeroPlayDetailModel.getGeniusComment());
            } else {
                tl_desc.setVisibility(View.GONE);
            }

            if (mHeroPlayDetailModel.getRunesComment() != null) {
                rn_desc.setText(mHeroPlayDetailModel.getRunesComment());
            } else {
                rn_desc.setVisibility(View.GONE);
            }

            if (mHeroPlayDetailModel.getDescComment() != null) {
                all_desc.setText(mHeroPlayDetailModel.getDescComment());
            } else {
                all_desc.setVisibility(View.GONE);
            }

            // Kept in its own try so that a missing genius preset does not stop the grids and
            // listeners that follow.
            try {
                play_off.setText(mHeroPlayDetailModel.getGeniusPre().getOffensive());
                play_def.setText(mHeroPlayDetailModel.getGeniusPre().getDefensive());
                play_com.setText(mHeroPlayDetailModel.getGeniusPre().getCommon());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rune preset values are filled in their own try block, so a missing preset does not
            // stop the grids and listeners that follow.
            try {
                play_dw.setText(mHeroPlayDetailModel.getRunesPre().getDw());
                play_fy.setText(mHeroPlayDetailModel.getRunesPre().getFy());
                play_yj.setText(mHeroPlayDetailModel.getRunesPre().getYj());
                play_jh.setText(mHeroPlayDetailModel.getRunesPre().getJh());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each grid list is turned into maps with "id" and "pic_url", the shape
            // GridViewAdapter reads; an empty or null list leaves the grid without an adapter.
            ArrayList<HeroPlayDetailModel.equipsModel> ds = mHeroPlayDetailModel.getSpells();

            if (ds != null && ds.size() > 0) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < ds.size(); i++) {

                    Map<String, String> map1 = new HashMap<String, String>();

                    map1.put("id", ds.get(i).getId());
                    map1.put("pic_url", ds.get(i).getPic_url());
                    items.add(map1);
                }

                GridViewAdapter adapter = new GridViewAdapter(items, "spell");
                default_skill.setAdapter(adapter);
            }

            ArrayList<HeroPlayDetailModel.equipsModel> eq1 = mHeroPlayDetailModel.getBeginEquips();
            // An empty beginning list hides the other_equip section; empty middle or late lists
            // only leave their grids empty.
            if (eq1 != null && eq1.size() > 0) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < eq1.size(); i++) {

                    Map<String, String> map1 = new HashMap<String, String>();

                    map1.put("id", eq1.get(i).getId());
                    map1.put("pic_url", eq1.get(i).getPic_url());
                    items.add(map1);
                }

                GridViewAdapter adapter = new GridViewAdapter(items, "equip");
                equip1.setAdapter(adapter);
            } else {
                findViewById(R.id.other_equip).setVisibility(View.GONE);
            }

            ArrayList<HeroPlayDetailModel.equipsModel> eq2 = mHeroPlayDetailModel
                    .getMediumEquips();
            if (eq2 != null && eq2.size() > 0) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < eq2.size(); i++) {

                    Map<String, String> map1 = new HashMap<String, String>();

                    map1.put("id", eq2.get(i).getId());
                    map1.put("pic_url", eq2.get(i).getPic_url());
                    items.add(map1);
                }

                GridViewAdapter adapter = new GridViewAdapter(items, "equip");
                equip2.setAdapter(adapter);
            }

            ArrayList<HeroPlayDetailModel.equipsModel> eq3 = mHeroPlayDetailModel
                    .getLateEquips();
            if (eq3 != null && eq3.size() > 0) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < eq3.size(); i++) {

                    Map<String, String> map1 = new HashMap<String, String>();

                    map1.put("id", eq3.get(i).getId());
                    map1.put("pic_url", eq3.get(i).getPic_url());
                    items.add(map1);
                    // Appends to the field rather than a local, so each run of setUpView adds to
                    // what earlier runs left.
                    mLateEquipIds += eq3.get(i).getId() + ",";
                }

                GridViewAdapter adapter = new GridViewAdapter(items, "equip");
                equip3.setAdapter(adapter);
            }

            // The listener gets a final snapshot of the late equipment ids taken when the view was
            // set up.
            final String equip_str = mLateEquipIds;

            // Opens the equipment simulator with the role id, the play title as plan name and the
            // late equipment ids, but only when heroName was supplied.
            equip_plan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (heroName != null) {
                        Bundle b = new Bundle();
                        b.putString("roleId", roleid);
                        b.putString("plan_name", mHeroPlayDetailModel.getTitle());
                        b.putString("equip_str", equip_str);
                        ActivityNavigator.next(HeroPlayDetailActivityLol.this, ActivityZhuangbeiMoni.class, b);
                    }

                }

            });

            ArrayList<HeroPlayDetailModel.skillsModel> skills = mHeroPlayDetailModel.getSkills();
            if (skills != null && skills.size() > 0) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < skills.size(); i++) {
                    Map<String, String> map1 = new HashMap<String, String>();

                    map1.put("id", skills.get(i).getId());
                    map1.put("pic_url", skills.get(i).getPic_url());
                    // Only skill cells carry "key"; GridViewAdapter uses its presence to choose
                    // the skill cell layout, which shows the key beside the icon.
                    map1.put("key", skills.get(i).getKey());
                    items.add(map1);
                }

                GridViewAdapter adapter = new GridViewAdapter(items, "skill");
                gv3.setAdapter(adapter);
            }

            tl_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The talent viewer is chosen by season. Up to season 7 it opens RuneActivity.
                    // Seasons above 7 open ActivityFuwenPlans only when they are not newer than
                    // the current season. A non-numeric season, or any failure while parsing,
                    // falls back to RuneActivity.
                    try {
                        // Seasons 4 and 5 pass the raw talent JSON as tJasonString. With
                        // LOL_CURRENT_SEASON 8, season "9" only shows play_update_app, and season
                        // "3" takes the final else branch with tJasonString.
                        int seasonInt = Integer.valueOf(season);
                        if (seasonInt == 4 || seasonInt == 5) {
                            Bundle b = new Bundle();
                            b.putString("tJasonString", mHeroPlayDetailModel.getGeniusJson());
                            ActivityNavigator.next(HeroPlayDetailActivityLol.this, RuneActivity.class, b);
                        } else if (seasonInt == 6 || seasonInt == 7) {
                            //S6 天赋编辑器
                            Bundle b = new Bundle();
                            String s6Jason = mHeroPlayDetailModel.getGeniusJson();
                            b.putString("talent_info", s6Jason);
                            // Recommended plays, identified by the same extras test as in
                            // getExtraInfo, store the talent JSON wrapped in a TalentInfoModel, so
                            // only its data field is passed.
                            if (mItemId != null && from == null && goods == null) {
                                b.putString("talent_info", JSON.parseObject(s6Jason, TalentInfoModel.class).getData());
                            }
                            b.putInt("FROM_TYPE", 0);
                            b.putString("play_name", mHeroPlayDetailModel.getTitle());
                            b.putString("season", season);
                            ActivityNavigator.next(HeroPlayDetailActivityLol.this, RuneActivity.class, b);
                        } else if (seasonInt > 7) {
                            //S7 天赋编辑器
                            //过滤大于当前赛季的
                            if (seasonInt > GlobalDefine.LOL_CURRENT_SEASON) {
                                // A play from a newer season than the installed data opens nothing
                                // and asks the user to update the app.
                                ToastUtil.showToast(getResources().getString(R.string.play_update_app));
                            } else {
                                Bundle b = new Bundle();
                                String s7Jason = mHeroPlayDetailModel.getGeniusJson();
                                b.putString("param_arg1", s7Jason);
                                if (mItemId != null && from == null && goods == null) {
                                    b.putString("param_arg1", JSON.parseObject(s7Jason, TalentInfoModel.class).getData());
                                }
                                b.putInt("param_type", 1003);
                                b.putString("param_arg2", mHeroPlayDetailModel.getTitle());
                                b.putString("param_arg3", season);

                                // A null talent preset throws here; the catch below then opens
                                // RuneActivity with the raw talent JSON instead.
                                b.putString("param_arg4", mHeroPlayDetailModel.getGeniusPre().getOffensive());
                                b.putString("param_arg5", mHeroPlayDetailModel.getGeniusPre().getDefensive());
                                b.putString("param_arg6", mHeroPlayDetailModel.getGeniusPre().getCommon());

                                ActivityNavigator.next(HeroPlayDetailActivityLol.this, ActivityFuwenPlans.class, b);
                            }
                        } else {
                            Bundle b = new Bundle();
                            b.putString("tJasonString", mHeroPlayDetailModel.getGeniusJson());
                            ActivityNavigator.next(HeroPlayDetailActivityLol.this, RuneActivity.class, b);
                        }
                    } catch (Exception e) {
                        // Any failure in the branches above, including a null or non-numeric
                        // season, ends here and opens RuneActivity with tJasonString.
                        e.printStackTrace();
                        Bundle b = new Bundle();
                        b.putString("tJasonString", mHeroPlayDetailModel.getGeniusJson());
                        ActivityNavigator.next(HeroPlayDetailActivityLol.this, RuneActivity.class, b);
                    }
                }
            });
            // Runes go to RuneActivity as rJasonString whatever the season.
            rn_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Bundle b = new Bundle();
                    b.putString("rJasonString", mHeroPlayDetailModel.getRunes());
                    ActivityNavigator.next(HeroPlayDetailActivityLol.this, RuneActivity.class, b);
                }

            });

            Log.d("tinfo", mHeroPlayDetailModel.getGeniusJson());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Backs the spell, equipment and skill grids. The category string chooses the icon directory
     * and click target, while the cell layout is chosen by whether the item has a "key".
     */
    private class GridViewAdapter extends BaseAdapter {

        private List<Map<String, String>> items;
        private String category;

        /**
         * Keeps the caller's list as it is; the adapter never changes it and reads it on every
         * getView.
         */
        public GridViewAdapter(List<Map<String, String>> items, String category) {
            this.items = items;
            this.category = category;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used by these grids, so every position reports 0.
            return 0;
        }

        /**
         * Builds one cell per call from the item map: picks the layout, sets a placeholder
         * background, then loads the icon and click action for the category.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final Map<String, String> item = items.get(position);
            View view;
            if (item.get("key") != null) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hero_play_detail_skill_grid_cell, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.play_detail_equip_item, parent, false);
            }

            ImageView img_ava = (ImageView) view.findViewById(R.id.cell_img);
            // The placeholder background stays visible when pic_url is null or empty, since no
            // icon is loaded then.
            img_ava.setBackgroundResource(R.drawable.global_grid_cell_default);
            try {
                // Only "skill", "equip" and "spell" are passed in this class; any other category
                // leaves just the placeholder with no click action.
                if (category.equals("skill")) {

                    // Shows the skill key text in the skill cell layout, which was picked because
                    // the item has a "key".
                    TextView skill_key = (TextView) view.findViewById(R.id.skill_key);
                    skill_key.setText(item.get("key"));

                    if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
                        String imgIconUrl = item.get("pic_url");

                        Utils.loadImageFromAsset(imgIconUrl, img_ava, GlobalDefine.HeroSkillPath);
                    }
                    // Opens the hero screen with the skill id and the role id, only when heroName
                    // was supplied.
                    img_ava.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (heroName != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("skillid", item.get("id"));
                                bundle.putString("params_id", roleid);
                                ActivityNavigator.next(HeroPlayDetailActivityLol.this, HeroTabHostActivity.class, bundle);
                            }

                        }
                    });
                } else if (category.equals("equip")) {

                    if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
                        String imgIconUrl = item.get("pic_url");
                        Utils.loadImageFromAsset(imgIconUrl, img_ava, GlobalDefine.EquipPath);
                    }
                    img_ava.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (heroName != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("params_id", item.get("id"));
                                ActivityNavigator.next(HeroPlayDetailActivityLol.this, EquipDetailActivity.class, bundle);
                            }
                        }
                    });
                } else if (category.equals("spell")) {

                    if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
                        String imgIconUrl = item.get("pic_url");
                        Utils.loadImageFromAsset(imgIconUrl, img_ava, GlobalDefine.HeroSpellsPath);
                    }

                    img_ava.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Spell cells have no heroName check; they always show the spell popup
                            // centred on the root layout.
                            SummonerDetailPop pop = new SummonerDetailPop(
                                    HeroPlayDetailActivityLol.this, item.get("id"));
                            pop.showAtLocation(main_rl, Gravity.CENTER, 0, 0);

                        }

                    });

                }
            } catch (Exception e) {
                // A lookup or load error in one cell is only logged, and the cell is still
                // returned with its placeholder.
                Log.d("数据错误", "有空字符串");
            }

            return view;

        }
    }

    /**
     * Receives the name typed in the dialog that the menu copy opens for a duplicate title; that
     * dialog uses request code 51, and the code is ignored here.
     */
    @Override
    public void onInputConfirmed(int requestCode, String planName) {
        // A null or empty name does nothing, with no message.
        if (planName != null && !planName.equals("")) {
            // The new name must also be free for this role; if it is taken the user is told and
            // nothing is saved.
            if (UserPlayDBTask.CheckPlayExist(planName, roleid)) {
                ToastUtil.showToast("方案已存在，请重试");
            } else {
                try {
                    // The stored copy gets the typed title and the current season; a null
                    // jsonString or parse failure is caught and only logged.
                    HeroPlayDetailModel model = LolClientApi.parseJsonObject(jsonString, HeroPlayDetailModel.class);
                    model.setTitle(planName);
                    model.setSeason(season);
                    // The dialog path stores marker "0", unlike the "2" used by the direct copy.
                    boolean result = UserPlayDBTask.CopyPlay(
                            JSON.toJSONString(model,
                                    SerializerFeature.BrowserCompatible),
                            "0",
                            planName,
                            roleid);
                    if (result) {
                        ToastUtil.showToast("复制成功！请在对应英雄的自定义玩法中查看。");
                    } else {
                        ToastUtil.showToast("复制失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onInputCancelled(int requestCode, String planName) {
    }

    @Override
    public void onTextDismissed(int requestCode, String planName) {
    }

    /**
     * Caps displayed counts: 999 shows "999", 1000 or more shows "999+".
     */
    @Override
    protected String getShowString(int count) {
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Returns true only when the user is logged in and a network is available; without a login it
     * opens the login screen, and offline it shows a toast.
     */
    @Override
    protected boolean checkInteractEnable() {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) {
            ActivityNavigator.startLoginActivity(this);
        } else if (!NetworkUtil.isConnect()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
        } else return true;
        return false;
    }

    /**
     * Wires the comment bar shown for user plays; its click copies the share title, description
     * and picture from mBundle into the share fields and sets the category type.
     */
    private void setListeners() {
        lytComment = (RelativeLayout) findViewById(R.id.rl_tool_comment);
        lytComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ITEMID", mItemId);
                bundle.putString("itemtype", "user_play");
                bundle.putString("is_cache", "false");
                // These values come from mBundle, which getExtraInfo has already filled by the
                // time this click can run.
                mShareTitle = mBundle.getString("SNS_INTENT_TITLE");
                mShareDesc = mBundle.getString("SNS_INTENT_DESC");
                if (view_pic_path != null) {
                    try {
                        // The two-argument getString returns view_pic_path only when the key is
                        // missing or null, otherwise the stored path.
                        mSharePicpath = mBundle.getString("SNS_INTENT_PICPATH", view_pic_path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mSharePicurl = "";
                mCateType = "user_play";
                ToastUtil.showToast("HeroPlayDetailActivityLol.this, CommentActivityLol.class");
            }
        });

        // Setting the listener marks the view clickable; this call clears that flag again
        // afterwards.
        lytComment.setClickable(false);
    }

    /**
     * 显示分享弹框
     */
    private void troggleSnsToolbar() {
        // Shows the sheet at the bottom of the window, then binds every channel button again each
        // time, replacing the listeners from the previous opening.
        popupShare.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View view = popupShare.getContentView();
        // QQ zone, QQ and both Weibo buttons go through share(), which rewrites the picture path
        // before calling ShareHelper2.
        view.findViewById(R.id.sns_qzone_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                share("qzone");
                if (popupShare != null && popupShare.isShowing()) {
                    popupShare.dismiss();
                }
            }
        });

        view.findViewById(R.id.sns_qq_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                share("qq");
                if (popupShare != null && popupShare.isShowing()) {
                    popupShare.dismiss();
                }
            }
        });

        // The WeChat friend and timeline handlers build the same CommunityShareListener and differ
        // only in the channel sent to shareReport.
        view.findViewById(R.id.sns_weixin_friend_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://" + LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + mItemId;
                // getExtraInfo always sets SNS_INTENT_TYPE, so the type is non-null here.
                if (mBundle.getString("SNS_INTENT_TYPE").equals("heroplay")) {
                    url = "http://" + LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + mItemId;
                }
                // A missing or empty picture path falls back to the default share image.
                String imgUrl = mBundle.getString("SNS_INTENT_PICPATH");
                if (imgUrl == null || "".equals(imgUrl)) {
                    imgUrl = GlobalDefine.IMAGE_DIR + "share_wf.jpg";
                }
                String title = mBundle.getString("SNS_INTENT_TITLE");
                String content = mBundle.getString("SNS_INTENT_DESC");
                // A play with no title cannot be shared; the user gets a toast and nothing is
                // reported.
                if (mBundle.getString("SNS_INTENT_TITLE") != null && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                    new ShareHelper2(HeroPlayDetailActivityLol.this).setDataSource(
                            new CommunityShareListener(imgUrl, title, content, mItemId, "user_play")).show3();
                    shareReport("user_play", mItemId, userid, "WXFriend");
                } else {
                    ToastUtil.showToast("不支持该文章分享");
                }

                if (popupShare != null && popupShare.isShowing()) {
                    popupShare.dismiss();
                }
            }
        });

        view.findViewById(R.id.copy_link_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copied text is the description followed directly by the link; this link
                        // always uses userplay_shareout, even for the "heroplay" type.
                        String url = "http://" + LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + mItemId;
                        // For title "X" the description set in getExtraInfo is "X玩法分享", so the
                        // clipboard holds that text followed directly by the link.
                        String content = mBundle.getString("SNS_INTENT_DESC") + url;

                        if (mBundle.getString("SNS_INTENT_TITLE") != null && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                            GlobalFunction.copyString(HeroPlayDetailActivityLol.this, content);
                        } else {
                            ToastUtil.showToast("不支持该文章分享");
                        }

                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                    }
                });


        // Same flow as the WeChat friend handler, reported as "WXSceneTimeline".
        view.findViewById(R.id.sns_weixin_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String url = "http://" + LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + mItemId;
                if (mBundle.getString("SNS_INTENT_TYPE").equals("heroplay")) {
                    url = "http://" + LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + mItemId;
                }
                String imgUrl = mBundle.getString("SNS_INTENT_PICPATH");
                if (imgUrl == null || "".equals(imgUrl)) {
                    imgUrl = GlobalDefine.IMAGE_DIR + "share_wf.jpg";
                }
                String title = mBundle.getString("SNS_INTENT_TITLE");
                String content = mBundle.getString("SNS_INTENT_DESC");
                if (mBundle.getString("SNS_INTENT_TITLE") != null && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                    new ShareHelper2(HeroPlayDetailActivityLol.this).setDataSource(
                            new CommunityShareListener(imgUrl, title, content, mItemId, "user_play")).show3();
                    shareReport("user_play", mItemId, userid, "WXSceneTimeline");
                } else {
                    ToastUtil.showToast("不支持该文章分享");
                }

                if (popupShare != null && popupShare.isShowing()) {
                    popupShare.dismiss();
                }
            }
        });

        view.findViewById(R.id.sns_tencentweibo_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        share("tencentweibo");
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                    }
                });

        view.findViewById(R.id.sns_weibo_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                share("weibo");
                if (popupShare != null && popupShare.isShowing()) {
                    popupShare.dismiss();
                }
            }
        });

        view.findViewById(R.id.sns_more_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null title becomes "", so the shared text then starts with a space before the
                // link.
                String tmpTitle = mBundle.getString("SNS_INTENT_TITLE");// 文章标题

                if (tmpTitle == null) {
                    tmpTitle = "";
                }

                // "heroplay" plays link to play_shareout and all others to userplay_shareout, as
                // in the WeChat handlers.
                String title = tmpTitle + " " + "http://" + LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + mItemId;
                if (mBundle.getString("SNS_INTENT_TYPE").equals("heroplay")) {
                    title = tmpTitle + " " + "http://" + LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + mItemId;
                }
                // Hands plain text to the system chooser; this handler leaves the sheet open,
                // unlike the other channels.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                // The new-task flag is added to the send intent before it is wrapped in the
                // chooser.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "分享"));

                shareReport("user_play", mItemId, userid, "system");
            }
        });
    }

    /**
     * 打开分享页面
     *
     * @param type 分享渠道
     */
    private void share(String type) {
        // Records the channel and user id in mBundle before sharing so they travel with the share
        // data.
        mBundle.putString("SNS_INTENT_CHANNEL", type);
        mBundle.putString("SNS_INTENT_USERID", userid);
        if (type.equals("qzone")) {
            // Qzone分享使用固定图片
            mBundle.putString("SNS_INTENT_PICPATH", GlobalDefine.IMAGE_DIR + "share_wf.jpg");
        } else {
            // Overwrites the picture path set in getExtraInfo with view_pic_path as it stands,
            // including null, with no fallback to the default image.
            mBundle.putString("SNS_INTENT_PICPATH", view_pic_path);
        }

        // Builds the share from the values now in mBundle, always with the "user_play" type.
        new ShareHelper2(this).setDataSource(new CommunityShareListener(mBundle.getString("SNS_INTENT_PICPATH"),
                mBundle.getString("SNS_INTENT_TITLE"), mBundle.getString("SNS_INTENT_DESC"), mItemId, "user_play")).show3();
    }

    // 弹出方案名称输入框
    private void showSavePopup() {
        // Request code 51 is handed back to onInputConfirmed, which does not check it.
        InputDialogFragment.createBuilder(HeroPlayDetailActivityLol.this,
                getSupportFragmentManager()).setTitle("请输入方案名称")
                .setPositiveButton(getString(R.string.positive_button))
                .setNegativeButton(getString(R.string.negative_button))
                .setFlag(3).setRequestCode(51)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
        // Saves the scroll offset for onResume.
        scrollY = scrollView.getScrollY();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);

        // Login state is refreshed each time the screen returns, since the user may have logged in
        // elsewhere.
        userid = AppEngine.getInstance().getUserInfoHelper().getUserId();
        token = AppEngine.getInstance().getUserInfoHelper().getToken();

        // Restores the offset saved in onPause; on first start scrollY is 0, so this keeps the
        // view at the top.
        scrollView.scrollTo(0, scrollY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
