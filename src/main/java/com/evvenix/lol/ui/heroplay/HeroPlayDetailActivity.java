/*
 * Shows a single hero play (a build of spells, equipment, skills, talents and runes) and lets the
 * user copy it into the local plan store, share it, report it, like it and open its comments.
 * loadIntentData picks one of three start paths from the intent extras: reading a bundled play
 * from local storage, using the full metadata passed in, or fetching that metadata from the server
 * by id. The play JSON comes from a cached tmp.json or a downloaded zip, is decoded with AnzoTool,
 * and is parsed into playModel and then drawn by showPlayDetail. playJson, playModel, season,
 * mItemId and the inherited share bundle mBundle are shared by the loaders, the menu handlers and
 * the share handlers. The like and comment tools become active only after loadDegreeData answers
 * and bindDegreeData runs.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.BindStatus;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.HeroRepository;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.cache.CacheUtils;
import com.evvenix.lol.data.local.database.UserPlayDBTask;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.lol.model.InfoItemUserDegreeModel;
import com.evvenix.lol.model.SingleUserPlayModel;
import com.evvenix.lol.model.TalentInfoModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.support.component.util.TimeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.XZip;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.pelrodex.view.dialog.InputCallback;
import com.pelrodex.view.dialog.InputDialogFragment;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.rune.RuneActivity;
import com.pelrodex.lol.activitys.summonerskill.SummonerListActivity;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.ActivityFuwenPlans;
import com.pelrodex.news.detail.view.CommentListActivity;
import com.pelrodex.user.mine.activity.ReportDetailActivity;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.AnzoTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class HeroPlayDetailActivity extends CommentBaseActivity implements InputCallback {
    protected static final String EMPTY_TEXT = "";

    /**
     * Counts as the server sends them, as strings. They come from the intent or from
     * loadSinglePlay, and comments is later shown as the comment total.
     */
    private String goods;
    private String comments;
    /**
     * Starts as the intent or server title; showPlayDetail overwrites it with the parsed play's
     * title, which is the name the copy action checks for and saves under.
     */
    private String title;
    /**
     * URL of the play's zip archive, fetched by downloadRunnable when no cached tmp.json exists
     * for this item.
     */
    private String fileUrl;
    private String roleId;
    /**
     * Only its presence matters: a non-null value with an id selects the server-fetch start path,
     * and a null value is part of the test for the local path.
     */
    private String from;
    private String nickname;
    private String created;
    private String area;
    private String summoner;
    private String zdl;
    private String avatar;
    private String heroName;
    /**
     * Season as a string. It is parsed to an int for the copy check, the talent icons and the
     * talent screen, and it also picks the season-specific storage folder through
     * Utils.changeSeasonPath.
     */
    private String season;
    /**
     * Optional share image path from the intent. shareToChannel writes it into the share bundle
     * for every channel except qzone.
     */
    private String picPath;
    private ImageView headImage;
    private LinearLayout infoLayout;
    private RelativeLayout commentEntry;
    /**
     * Dropdown holding copy, share and report. It is built once in showOperateMenu and toggled by
     * the operate button.
     */
    private PopupWindow operatePopup;
    protected PopupWindow sharePopup;
    /**
     * Decoded play JSON kept in its raw form, so each copy can parse a separate model and change
     * it without touching the displayed playModel.
     */
    private String playJson;

    private RelativeLayout mainLayout;

    /**
     * Stays null until a parse succeeds. Each loader tests it before calling showPlayDetail, and
     * the copy action does nothing while it is null.
     */
    private HeroPlayDetailModel playModel = null;
    /**
     * Comma-joined ids of the late equipment, each followed by a comma, for example ids A and B
     * give "A,B,". It starts empty and is only appended to in showPlayDetail.
     */
    private String equipIds = "";

    /**
     * Runs on a worker thread started by loadPlayData. It saves the archive to tmp.zip in the
     * season folder and passes only a success flag, under the key "result", to resultHandler.
     */
    Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            String saveFile = Utils.changeSeasonPath(season, "hero/userplay/tmp.zip");
            File fileSave = new File(saveFile);
            // Blocking download, which is why it runs off the UI thread. The file is written under
            // hero/userplay, a folder that loadPlayData creates beforehand.
            boolean result = NetworkUtil.downloadFile(fileUrl, fileSave);
            Message m = new Message();
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", result);
            m.setData(bundle);
            resultHandler.sendMessage(m);
        }
    };
    /**
     * Created while the activity is constructed, so its messages run on that thread's looper and
     * it may touch views. On success it unpacks the archive, reads the JSON and shows the play; on
     * failure it deletes tmp.zip and shows an error toast.
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean result = msg.getData().getBoolean("result");
            // Despite its name this is the target folder for unpacking: one folder per item id,
            // which later holds tmp.json.
            String zipPath = "hero/userplay/" + mItemId;
            String jsonPath = "hero/userplay/" + mItemId + "/tmp.json";
            if (result) {
                // Unpacking must finish before the read below. Its errors are caught on their own,
                // so the read still runs and can pick up a tmp.json left from an earlier unpack.
                try {
                    XZip.unZip(Utils.changeSeasonPath(season, "hero/userplay/tmp.zip"),
                            Utils.changeSeasonPath(season, zipPath));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Read, decode and parse share one try block; any failure leaves playModel as it
                // was, so no play is drawn and no toast is shown.
                try {
                    String text = Utils.getTextFromSDLocal(HeroPlayDetailActivity.this, jsonPath, season);
                    playJson = AnzoTool.decodeString(HeroPlayDetailActivity.this, text);
                    playModel = ApiClient.parse(playJson, HeroPlayDetailModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != playModel) {
                    showPlayDetail();
                }
            } else {
                // A failed download may leave a tmp.zip behind; it is removed, so a later attempt
                // does not find it.
                String saveFile = Utils.changeSeasonPath(season, "hero/userplay/tmp.zip");
                File fileSave = new File(saveFile);
                if (fileSave.exists()) {
                    fileSave.delete();
                }
                ToastUtil.showToast("载入玩法出错，请重试！");
            }
        }

    };

    /**
     * Setup order matters: the layout comes first because loadIntentData looks up views, and
     * userid and token are read before it because loadDegreeData sends them. showOperateMenu runs
     * before the operate button's listener, which uses operatePopup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_play_detail);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rl);
        // -1 for width and height is the platform value for MATCH_PARENT, so the share sheet
        // covers the window; the last argument makes it focusable.
        sharePopup = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.play_popup_share, null), -1, -1, true);

        // userid and token are inherited fields; onResume reads them again after a login.
        userid = AppContext.getInstance().getAccount().getUserId();
        token = AppContext.getInstance().getAccount().getToken();
        // Chooses the start path and, on every path that reaches loadPlayData, begins loading the
        // play data.
        loadIntentData();

        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showOperateMenu();
        final Button operateButton = (Button) findViewById(R.id.operate);
        operateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the operate button toggles the dropdown: it shows it just below the
                // button, shifted by -1 and -2 pixels, or dismisses it if it is open.
                if (!operatePopup.isShowing()) {
                    operatePopup.showAsDropDown(operateButton, -1, -2);
                } else {
                    operatePopup.dismiss();
                }
            }
        });

    }

    /**
     * Builds the dropdown once, with copy, share and report entries; each handler closes the
     * dropdown after acting.
     */
    private void showOperateMenu() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.user_play_detail_operate_layout, null);
        // The width of 115 dp is converted to pixels for this screen; the height wraps the
        // content.
        operatePopup = new PopupWindow(view, DensityUtil.dp2px(this, 115.0F), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        operatePopup.setTouchable(true);
        operatePopup.setOutsideTouchable(true);
        // 空白背景
        Bitmap bm_back = null;
        // The background is a drawable wrapping no bitmap, so nothing is painted behind the menu
        // while the popup still has a background set next to its outside-touch setting.
        BitmapDrawable bm_draw = new BitmapDrawable(getResources(), bm_back);
        operatePopup.setBackgroundDrawable(bm_draw);

        view.findViewById(R.id.copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A play with a new title is saved under its own title with type "2". If a plan
                // with that title already exists for this hero, the user is asked for a name
                // instead, and onInputConfirmed stores it with type "0".
                if (playModel != null && canCopyPlay()) {
                    if (!UserPlayDBTask.CheckPlayExist(title, roleId)) {
                        // A separate model parsed from playJson, so changing its season leaves the
                        // displayed playModel as it is.
                        HeroPlayDetailModel dm = ApiClient.parse(playJson, HeroPlayDetailModel.class);
                        dm.setSeason(season);// 修改玩法的season
                        String playDetail = JSON.toJSONString(dm, SerializerFeature.BrowserCompatible);
                        boolean isSave = UserPlayDBTask.CopyPlay(playDetail, "2", title, roleId);
                        if (isSave) {
                            ToastUtil.showToast("复制成功！请在对应英雄的自定义玩法中查看。");
                        } else {
                            ToastUtil.showToast("复制失败");
                        }
                    } else {
                        showPlanNameDialog();
                    }
                }
                // The dropdown closes whether the copy succeeded, failed, was refused by
                // canCopyPlay, or moved on to the name dialog.
                if (operatePopup != null && operatePopup.isShowing()) {
                    operatePopup.dismiss();
                }
            }
        });
        view.findViewById(R.id.share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
                if (operatePopup != null && operatePopup.isShowing()) {
                    operatePopup.dismiss();
                }
            }
        });
        view.findViewById(R.id.report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen gets the item id; itemtype is always "user_play" after
                // loadIntentData.
                Bundle bundle = new Bundle();
                bundle.putString("param_target_id", mItemId);
                if (itemtype != null) {
                    bundle.putString("itemtype", itemtype);
                }
                ActivityNavigator.start(HeroPlayDetailActivity.this, ReportDetailActivity.class, bundle);
                if (operatePopup != null && operatePopup.isShowing()) {
                    operatePopup.dismiss();
                }
            }
        });
    }

    /**
     * Allows copying only when the play's season equals PathConfig.versionCode, which
     * loadIntentData refreshes. Example: season "8" with versionCode 8 returns true; versionCode 7
     * shows copy_play_update; versionCode 9 shows copy_play_lower; both return false.
     */
    private boolean canCopyPlay() {
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, and that
            // exception is caught below.
            int copySeason = Integer.valueOf(season);
            if (copySeason == PathConfig.versionCode) {
                return true;
            } else if (PathConfig.versionCode < copySeason) {
                ToastUtil.showToast(getResources().getString(R.string.copy_play_update));
                return false;
            } else if (PathConfig.versionCode > copySeason) {
                ToastUtil.showToast(getResources().getString(R.string.copy_play_lower));
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only after the parse failed, because the three comparisons above cover every
        // int; an unreadable season is treated like an older one.
        ToastUtil.showToast(getResources().getString(R.string.copy_play_lower));
        return false;

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reads every extra, fills the share bundle and chooses how the play is loaded. versionCode is
     * refreshed first so later season checks use the installed data version.
     */
    private void loadIntentData() {

        // 刷新版本号
        PathConfig.versionCode = SeasonUtil.getVersionCode(this);

        Bundle bundle = getIntent().getExtras();
        mItemId = bundle.getString("id");
        // Fixed for this screen; the report action and the like request both send "user_play".
        itemtype = "user_play";
        goods = bundle.getString("goods");
        comments = bundle.getString("comments");
        title = bundle.getString("title");
        fileUrl = bundle.getString("file_url");
        roleId = bundle.getString("roleid");
        from = bundle.getString("from");
        nickname = bundle.getString("nickname");
        created = bundle.getString("created");
        area = bundle.getString("area");
        summoner = bundle.getString("summoner");
        zdl = bundle.getString("zdl");
        avatar = bundle.getString("avatar");
        heroName = bundle.getString("heroName");
        season = bundle.getString("season");
        picPath = bundle.getString("view_pic_path");
        // Share defaults: a null picPath falls back to the bundled share_wf.jpg. An empty but
        // non-null picPath is stored as it is; the WeChat handlers replace an empty path with the
        // default when they run.
        mBundle.putString("SNS_INTENT_TYPE", "user_play");
        if (picPath == null) {
            mBundle.putString("SNS_INTENT_PICPATH", PathConfig.shareDir + "share_wf.jpg");
        } else {
            mBundle.putString("SNS_INTENT_PICPATH", picPath);
        }
        if (!TextUtils.isEmpty(picPath)) {
            mBundle.putString("SNS_INTENT_PICPATH", picPath);
        }
        // The title and description stored here come from the intent and are not refreshed when
        // loadSinglePlay or showPlayDetail change the title field.
        mBundle.putString("SNS_INTENT_ID", mItemId);
        mBundle.putString("SNS_INTENT_TYPE", "user_play");
        mBundle.putString("SNS_INTENT_TITLE", title);
        mBundle.putString("SNS_INTENT_DESC", title + "玩法分享");
        // 从本地获取玩法详情
        if (mItemId != null && from == null && goods == null) {
            // Local path: an id with neither from nor goods. It reads a bundled play, hides the
            // publisher, binding and hero image views, and switches the share type, which makes
            // the WeChat and "more" shares use the play_shareout address. It skips
            // initCommentEntry and loadDegreeData, so commentEntry stays null here.
            mBundle.putString("SNS_INTENT_TYPE", "heroplay");
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            findViewById(R.id.user_info).setVisibility(View.GONE);
            findViewById(R.id.bind_info).setVisibility(View.GONE);
            findViewById(R.id.hero_img).setVisibility(View.GONE);
            try {
                String text = SeasonUtil.readFile(this, Utils.recommentPlayDataDir(season, mItemId));
                playJson = AnzoTool.decodeString(this, text);
                playModel = ApiClient.parse(playJson, HeroPlayDetailModel.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (null != playModel) {
                showPlayDetail();
            }
        }
        else if (mItemId != null && goods != null && comments != null && title != null && fileUrl != null && roleId != null) {
            // Taken when all six extras are present. Because the test comes before the from test,
            // an intent carrying from together with all six extras still uses this path and does
            // not fetch from the server.
            initCommentEntry();
            loadPlayData();
        } else if (mItemId != null && from != null) {
            initCommentEntry();
            loadSinglePlay();
        }

    }

    /**
     * Loads the play for this item from a cached tmp.json when one exists, and otherwise downloads
     * it. The like and comment data are requested at the same time, in either case.
     */
    private void loadPlayData() {
        String jsonPath = "hero/userplay/" + mItemId + "/tmp.json";
        // The cache is one folder per item id inside the season folder, so each play is downloaded
        // only once per season.
        String jsonFile = Utils.changeSeasonPath(season, jsonPath);
        String rt = Utils.changeSeasonPath(season, "hero/userplay/");
        File root = new File(rt);
        // The download writes tmp.zip into this folder, so it must exist before the worker thread
        // starts.
        if (!root.exists()) {
            root.mkdirs();
        }
        //延迟加载玩法数据
        if (new File(jsonFile).exists()) {
            // Cached read: decoding and parsing happen on the UI thread here, while the download
            // path does them in resultHandler.
            try {
                String text = Utils.getTextFromSDLocal(this, jsonPath, season);
                playJson = AnzoTool.decodeString(this, text);
                playModel = ApiClient.parse(playJson, HeroPlayDetailModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != playModel) {
                showPlayDetail();
            }
        } else {
            // The result comes back through resultHandler; the call below does not wait for it.
            new Thread(downloadRunnable).start();
        }
        // Runs after both branches, so the like counts and the comment tools load even while the
        // download is still running.
        loadDegreeData();
    }

    /**
     * Finds every section view and fills it from playModel, hiding a section's text when its
     * comment is null. It attaches the listeners that open equipment, skill, summoner, talent,
     * rune and one-click configuration screens. The work is split into several try blocks so that
     * one missing part does not stop the others.
     */
    private void showPlayDetail() {
        // This local TextView shadows the title field, which is why the field is written below
        // through this.title.
        TextView title = (TextView) findViewById(R.id.banner_title);
        // 地图
        TextView map = (TextView) findViewById(R.id.map);
        // 饰品
        ImageView jewlery = (ImageView) findViewById(R.id.jewelry);
        // 默认技能组
        NoScrollGridView defaultSkill = (NoScrollGridView) findViewById(R.id.default_skill);
        TextView ds_desc = (TextView) findViewById(R.id.ds_desc);
        // 技能加点
        NoScrollGridView skillpoint = (NoScrollGridView) findViewById(R.id.skill_point);
        TextView sp_desc = (TextView) findViewById(R.id.sp_desc);
        // 推荐出装
        NoScrollGridView equip1 = (NoScrollGridView) findViewById(R.id.equip1);
        NoScrollGridView equip2 = (NoScrollGridView) findViewById(R.id.equip2);
        NoScrollGridView equip3 = (NoScrollGridView) findViewById(R.id.equip3);
        TextView ep_desc1 = (TextView) findViewById(R.id.ep1_desc);
        TextView ep_desc2 = (TextView) findViewById(R.id.ep2_desc);
        TextView ep_desc3 = (TextView) findViewById(R.id.ep3_desc);
        // 天赋
        LinearLayout tl_ll = (LinearLayout) findViewById(R.id.tl_ll);
        // 天赋预估
        TextView play_off = (TextView) findViewById(R.id.play_off);
        TextView play_def = (TextView) findViewById(R.id.play_def);
        TextView play_com = (TextView) findViewById(R.id.play_com);
        TextView tl_desc = (TextView) findViewById(R.id.tl_desc);
        // 符文具体加点
        LinearLayout rn_ll = (LinearLayout) findViewById(R.id.rn_ll);
        // 符文预估
        TextView play_yj = (TextView) findViewById(R.id.play_yj);
        TextView play_fy = (TextView) findViewById(R.id.play_fy);
        TextView play_dw = (TextView) findViewById(R.id.play_dw);
        TextView play_jh = (TextView) findViewById(R.id.play_jh);
        TextView rn_desc = (TextView) findViewById(R.id.rn_desc);
        // 总体描述
        TextView all_desc = (TextView) findViewById(R.id.all_desc);
        // 一键配置
        TextView oq = (TextView) findViewById(R.id.equip_plan);

        // 发布者信息
        TextView play_name = (TextView) findViewById(R.id.play_name);
        TextView user_name = (TextView) findViewById(R.id.user_name);
        TextView created_date = (TextView) findViewById(R.id.created);
        TextView sn = (TextView) findViewById(R.id.lol_sn);
        TextView zdl_tv = (TextView) findViewById(R.id.lol_zdl);
        ImageView user_img = (ImageView) findViewById(R.id.user_img);
        ImageView hero_img = (ImageView) findViewById(R.id.hero_img);
        ImageView off_img = (ImageView) findViewById(R.id.play_off_icon);
        ImageView def_img = (ImageView) findViewById(R.id.play_def_icon);
        ImageView com_img = (ImageView) findViewById(R.id.play_com_icon);

        // 根据不同赛季切换天赋图标
        try {
            // Seasons below 6 use the older talent icons and 6 or higher the s6 set; a season that
            // cannot be parsed leaves the icons from the layout.
            int ver = Integer.valueOf(season);
            if (ver < 6) {
                off_img.setImageResource(R.drawable.off);
                def_img.setImageResource(R.drawable.def);
                com_img.setImageResource(R.drawable.com);
            } else {
                off_img.setImageResource(R.drawable.s6_off);
                def_img.setImageResource(R.drawable.s6_def);
                com_img.setImageResource(R.drawable.s6_com);
            }
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        // Publisher block. Any exception is logged and drawing continues with the play itself; the
        // return below is reached only if the logging call throws.
        try {
            play_name.setText(playModel.getTitle());
            // The hero image appears only when the local hero table knows roleId; otherwise it is
            // hidden, and a toast asks for a newer data package.
            if (roleId != null) {
                HashMap<String, String> heroPicMap = HeroRepository.getHeroPicMap();
                if (heroPicMap.get(roleId) != null) {
                    ImageLoader.getInstance().displayImage(heroPicMap.get(roleId), hero_img,
                            PathConfig.defaultHeroImg);
                } else {
                    hero_img.setVisibility(View.GONE);
                    ToastUtil.showToast("您的数据包版本过低，部分玩法功能不能使用，请下载最新数据包。");
                }
            } else {
                hero_img.setVisibility(View.GONE);
            }

            user_name.setText("发布者: " + nickname);
            created_date.setText(TimeUtils.formatTime(created));

            // The binding line needs both area and summoner, otherwise the whole bind_info view is
            // hidden; zdl is appended only when present.
            if (area != null && summoner != null) {
                sn.setText("召唤师: " + "(" + area + ")" + summoner);
                if (zdl != null) {
                    zdl_tv.setText("   战斗力: " + zdl);
                }
            } else {
                findViewById(R.id.bind_info).setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(avatar, user_img);
        } catch (Exception e) {
            try {
                Log.i("userinfo", "userinfo of play is null");
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        // Main block. An exception here stops filling at that point; views filled before it keep
        // their content, and later listeners are not attached.
        try {
            title.setText("玩法详情");

            // From here on, copying uses the parsed title rather than the one from the intent.
            this.title = playModel.getTitle();
            try {
                // Map and jewelry share a try whose catch is empty, so a failure there skips the
                // rest of the jewelry setup and filling moves on to the comments.
                if (playModel.getMap() != null) {
                    map.setText(playModel.getMap());
                }

                final String jewelryId;
                // The jewelry icon and its click handler are set only if the id is in
                // EquipmentCache; an unknown id leaves the section shown with its default look,
                // and no jewelry at all hides j_ll.
                if (playModel.getJewelry() != null) {
                    jewelryId = playModel.getJewelry();
                    Map<String, EquipmentModel.EquipmentMasterModel> equipMap = EquipmentCache.getEquipMap();
                    if (equipMap.get(jewelryId) != null) {
                        ImageLoader.getInstance().displayImage(equipMap.get(jewelryId).getPic_url(), jewlery, PathConfig.defaultEquipImg);
                        jewlery.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // heroName comes only from the intent extras; when it is absent,
                                // this tap does nothing. The same check guards the equipment,
                                // skill and one-click configuration taps.
                                if (null != heroName) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("params_id", jewelryId);
                                    ActivityNavigator.start(HeroPlayDetailActivity.this, EquipDetailActivity.class,
                                            mBundle);
                                }
                            }
                        });
                    }
                } else {
                    findViewById(R.id.j_ll).setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            // Each optional comment below follows one pattern: show the text when present, or hide
            // its TextView, so empty captions take no space.
            if (playModel.getSpellsComment() != null) {
                ds_desc.setText(playModel.getSpellsComment());
            } else {
                ds_desc.setVisibility(View.GONE);
            }

            if (playModel.getSkillsComment() != null) {
                sp_desc.setText(playModel.getSkillsComment());
            } else {
                sp_desc.setVisibility(View.GONE);
            }

            if (playModel.getBeginEquipsComment() != null) {
                ep_desc1.setText(playModel.getBeginEquipsComment());
            } else {
                ep_desc1.setVisibility(View.GONE);
            }

            if (playModel.getMediumEquipsComment() != null) {
                ep_desc2.setText(playModel.getMediumEquipsComment());
            } else {
                ep_desc2.setVisibility(View.GONE);
            }

            if (playModel.getLateEquipsComment() != null) {
                ep_desc3.setText(playModel.getLateEquipsComment());
            } else {
                ep_desc3.setVisibility(View.GONE);
            }

            if (playModel.getGeniusComment() != null) {
                tl_desc.setText(playModel.getGeniusComment());
            } else {
                tl_desc.setVisibility(View.GONE);
            }

            if (playModel.getRunesComment() != null) {
                rn_desc.setText(playModel.getRunesComment());
            } else {
                rn_desc.setVisibility(View.GONE);
            }

            if (playModel.getDescComment() != null) {
                all_desc.setText(playModel.getDescComment());
            } else {
                all_desc.setVisibility(View.GONE);
            }

            // 处理天赋
            try {
                // The talent estimates are in their own try, so a missing GeniusPre (a null
                // dereference) only leaves these three texts empty.
                play_off.setText(playModel.getGeniusPre().getOffensive());
                play_def.setText(playModel.getGeniusPre().getDefensive());
                play_com.setText(playModel.getGeniusPre().getCommon());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 处理符文
            try {
                // The rune estimates are guarded the same way, with four values this time.
                play_dw.setText(playModel.getRunesPre().getDw());
                play_fy.setText(playModel.getRunesPre().getFy());
                play_yj.setText(playModel.getRunesPre().getYj());
                play_jh.setText(playModel.getRunesPre().getJh());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 处理召唤师技能和出装
            if (playModel.getSpells() != null && playModel.getSpells().size() > 0) {
                // Spells become maps of id and pic_url for the grid adapter. With no spells the
                // grid gets no adapter and stays empty, and no view is hidden.
                List<Map<String, String>> dom = new ArrayList<Map<String, String>>();
                for (int i = 0; i < playModel.getSpells().size(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", playModel.getSpells().get(i).getId());
                    item.put("pic_url", playModel.getSpells().get(i).getPic_url());
                    dom.add(item);
                }
                defaultSkill.setAdapter(new PlayGridAdapter(dom, "spell"));
            }
            // The starting equipment grid; when it is empty the view other_equip is hidden, unlike
            // the medium and late lists, which just stay empty.
            if (playModel.getBeginEquips() != null && playModel.getBeginEquips().size() > 0) {
                List<Map<String, String>> dom = new ArrayList<Map<String, String>>();
                for (int i = 0; i < playModel.getBeginEquips().size(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", playModel.getBeginEquips().get(i).getId());
                    item.put("pic_url", playModel.getBeginEquips().get(i).getPic_url());
                    dom.add(item);
                }
                equip1.setAdapter(new PlayGridAdapter(dom, "equip"));
            } else {
                findViewById(R.id.other_equip).setVisibility(View.GONE);
            }

            if (playModel.getMediumEquips() != null && playModel.getMediumEquips().size() > 0) {
                List<Map<String, String>> dom = new ArrayList<Map<String, String>>();
                for (int i = 0; i < playModel.getMediumEquips().size(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", playModel.getMediumEquips().get(i).getId());
                    item.put("pic_url", playModel.getMediumEquips().get(i).getPic_url());
                    dom.add(item);
                }
                equip2.setAdapter(new PlayGridAdapter(dom, "equip"));
            }

            // Late equipment also feeds equipIds, which the one-click configuration button sends
            // to the equipment simulator.
            ArrayList<HeroPlayDetailModel.equipsModel> lateEquips = playModel.getLateEquips();
            if (lateEquips != null && lateEquips.size() > 0) {
                List<Map<String, String>> dom = new ArrayList<Map<String, String>>();
                for (int i = 0; i < playModel.getLateEquips().size(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", playModel.getLateEquips().get(i).getId());
                    item.put("pic_url", playModel.getLateEquips().get(i).getPic_url());
                    dom.add(item);
                    equipIds = equipIds + playModel.getLateEquips().get(i).getId() + ",";
                }
                equip3.setAdapter(new PlayGridAdapter(dom, "equip"));
            }
            // Keeps the id string as it is now; the listener sends this value, not later changes
            // to equipIds.
            final String equipIdString = equipIds;

            // One-click configuration opens the equipment simulator with the hero id, the plan
            // name and the late equipment ids.
            oq.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != heroName) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("roleId", roleId);
                        mBundle.putString("plan_name", playModel.getTitle());
                        mBundle.putString("equip_str", equipIdString);
                        ActivityNavigator.start(HeroPlayDetailActivity.this, ActivityZhuangbeiMoni.class, mBundle);
                    }
                }
            });

            // Skills also carry a "key", and the adapter uses its presence to choose the skill
            // cell layout that shows the key label.
            if (null != playModel.getSkills()) {
                ArrayList<HeroPlayDetailModel.skillsModel> skillsModels = playModel.getSkills();
                if (skillsModels.size() > 0) {
                    List<Map<String, String>> dom = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < skillsModels.size(); i++) {
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("id", skillsModels.get(i).getId());
                        item.put("pic_url", skillsModels.get(i).getPic_url());
                        item.put("key", skillsModels.get(i).getKey());
                        dom.add(item);
                    }

                    skillpoint.setAdapter(new PlayGridAdapter(dom, "skill"));
                }
            }

            // Talent data goes to a screen by season. Up to 7 it opens RuneActivity. Above 7 it uses
            // ActivityFuwenPlans, but only if the installed data version (versionCode) is at
            // least that season. A non-numeric or null season, or any failure in these branches,
            // falls to the catch, which also opens RuneActivity.
            tl_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Example: season "5" opens RuneActivity with the raw genius JSON; "7"
                        // opens RuneActivity with season and title; "9" with versionCode 8 shows
                        // the update toast and opens nothing.
                        int itemSeason = Integer.valueOf(season);
                        if (itemSeason == 4 || itemSeason == 5) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("tJasonString", playModel.getGeniusJson());
                            ActivityNavigator.start(HeroPlayDetailActivity.this, RuneActivity.class,
                                    mBundle);
                        } else if (itemSeason == 6 || itemSeason == 7) {
                            Bundle bundle = new Bundle();
                            String s6TalentInfo = playModel.getGeniusJson();
                            bundle.putString("talent_info", s6TalentInfo);
                            // On the local path the genius JSON is a wrapper: it is parsed as
                            // TalentInfoModel and only its data is passed on. The server paths
                            // pass the JSON unchanged.
                            if (mItemId != null && from == null && goods == null) {
                                bundle.putString("talent_info", JSON.parseObject(s6TalentInfo, TalentInfoModel.class).getData());
                            }
                            bundle.putInt("FROM_TYPE", 0);
                            bundle.putString("play_name", playModel.getTitle());
                            bundle.putString("season", season);
                            ActivityNavigator.start(HeroPlayDetailActivity.this, RuneActivity.class, bundle);
                        } else if (itemSeason > 7) {
                            if (itemSeason > PathConfig.versionCode) {
                                ToastUtil.showToast(getResources().getString(R.string.play_update_app));
                            } else {
                                Bundle bundle = new Bundle();
                                String earthTalentInfo = playModel.getGeniusJson();
                                bundle.putString("param_arg1", earthTalentInfo);
                                // The same local-path check as above, here for the
                                // ActivityFuwenPlans argument, which also receives the three
                                // talent estimates.
                                if (mItemId != null && from == null && goods == null) {
                                    bundle.putString("param_arg1", JSON.parseObject(earthTalentInfo, TalentInfoModel.class).getData());
                                }
                                bundle.putInt("param_type", 1003);
                                bundle.putString("param_arg2", playModel.getTitle());
                                bundle.putString("param_arg3", season);
                                bundle.putString("param_arg4", playModel.getGeniusPre().getOffensive());
                                bundle.putString("param_arg5", playModel.getGeniusPre().getDefensive());
                                bundle.putString("param_arg6", playModel.getGeniusPre().getCommon());
                                ActivityNavigator.start(HeroPlayDetailActivity.this, ActivityFuwenPlans.class, bundle);
                            }
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("tJasonString", playModel.getGeniusJson());
                            ActivityNavigator.start(HeroPlayDetailActivity.this, RuneActivity.class,
                                    mBundle);
                        }
                    } catch (Exception e) {
                        // Fallback: any exception in the branches above, including a season that
                        // cannot be parsed, opens the older RuneActivity with the raw genius JSON.
                        e.printStackTrace();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("tJasonString", playModel.getGeniusJson());
                        ActivityNavigator.start(HeroPlayDetailActivity.this, RuneActivity.class,
                                mBundle);
                    }
                }
            });

            rn_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // RuneActivity gets the result of RuneCode.decodeRunes on the play's runes, as
                    // a JSON string.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("rJasonString",
                            JSON.toJSONString(RuneCode.decodeRunes(playModel.getRunes())));
                    ActivityNavigator.start(HeroPlayDetailActivity.this, RuneActivity.class,
                            mBundle);
                }
            });
            Log.d("tinfo", playModel.getGeniusJson());
        } catch (Exception e) {
            // Failures in the main block are only printed; the screen stays as far as it was
            // filled.
            e.printStackTrace();
        }
    }

    /**
     * Called when the plan-name dialog opened by showPlanNameDialog is confirmed. The copy is
     * stored under the typed name with type "0", and its title and season are rewritten before
     * saving.
     */
    @Override
    public void onInputConfirmed(int requestCode, String nameStr) {
        // A null or empty name does nothing and shows no message; the dialog has already closed.
        if (nameStr != null && !nameStr.equals("")) {
            String name = nameStr;
            // The name is checked against this hero's saved plans; a name already in use shows a
            // toast and nothing is saved.
            if (!UserPlayDBTask.CheckPlayExist(name, roleId)) {
                try {
                    // The copy is parsed again from playJson, so renaming it leaves the displayed
                    // playModel unchanged.
                    HeroPlayDetailModel dm = ApiClient.parse(playJson, HeroPlayDetailModel.class);
                    dm.setTitle(name);
                    dm.setSeason(season);// 修改玩法的season
                    String playDetail = JSON.toJSONString(dm, SerializerFeature.BrowserCompatible);
                    boolean isSave = UserPlayDBTask.CopyPlay(playDetail, "0", name, roleId);
                    if (isSave) {
                        ToastUtil.showToast("复制成功！请在对应英雄的自定义玩法中查看。");
                    } else {
                        ToastUtil.showToast("复制失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("方案已存在，请重试");
            }
        }
    }

    /**
     * Cancelling or dismissing the name dialog needs no action; nothing is copied.
     */
    @Override
    public void onInputCancelled(int actionId, String nameStr) {
    }

    /**
     * See onInputCancelled; a dismissed dialog likewise saves nothing.
     */
    @Override
    public void onTextDismissed(int actionId, String nameStr) {
    }

    /**
     * Runs only from loadDegreeData's success callback. It shows the like and comment tools, fills
     * their counts, and arms the like button and the comment entry. Because only the server paths
     * call loadDegreeData, and both call initCommentEntry first, commentEntry is set whenever this
     * runs.
     */
    private void bindDegreeData(final InfoItemUserDegreeModel.UserDegreeData data) throws NumberFormatException {
        final TextView up = (TextView) findViewById(R.id.textView_tool_up);
        final TextView coments = (TextView) findViewById(R.id.textView_tool_comment);

        final ImageView like = (ImageView) findViewById(R.id.imageButton_tool_up);
        final RelativeLayout rl_tool_up = (RelativeLayout) findViewById(R.id.rl_tool_up);
        findViewById(R.id.rl_tool_up).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_tool_comment).setVisibility(View.VISIBLE);
        LinearLayout inputlayout = (LinearLayout) findViewById(R.id.layout_send_comment);
        // mCommentRelativeLayout, popupComment, toggleInput and startAnimation are inherited from
        // CommentBaseActivity.
        mCommentRelativeLayout.reload();
        inputlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The comment input opens only when BindStatus reports 1; any other state ignores
                // the tap and shows no message.
                if (BindStatus.getBindState(HeroPlayDetailActivity.this) == 1) {
                    popupComment.show();
                    toggleInput();
                }
            }
        });
        if (data != null) {
            final String goodCount = data.getGood();

            // The comment total is the comments field from the intent or loadSinglePlay, not a
            // value from the degree data.
            final String comment_sum = comments;
            boolean isUp = data.getUser_good();
            try {
                // Both counts share a try, so a like count that cannot be parsed also leaves the
                // comment count unset. Example: good "41" shows "41", and "1200" shows "999+".
                up.setText(getShowString(Integer.valueOf(goodCount)));
                coments.setText(getShowString(Integer.valueOf(comment_sum)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An item already liked shows the filled icon and gets no listener; otherwise a tap
            // marks the like at once and then tells the server.
            if (isUp) {
                like.setImageResource(R.drawable.tool_good_s);
            } else {
                like.setImageResource(R.drawable.tool_good_d);
                rl_tool_up.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without login or network, the tap gives up here before any change to the
                        // screen.
                        if (!checkInteractEnable()) {
                            return;
                        }
                        like.setImageResource(R.drawable.tool_good_s);
                        try {
                            // Example: goodCount "41" shows "42" straight away. The request below
                            // runs afterwards, and a failed request does not undo this change.
                            up.setText(getShowString(Integer.valueOf(goodCount) + 1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Blocks a second like from this screen until it is rebuilt.
                        rl_tool_up.setClickable(false);
                        HeroPlayDetailActivity.this.startAnimation(HeroPlayDetailActivity.this.findViewById(R.id.good_plus));
                        sendDegreeAction("good");
                    }
                });
            }
            // Setting a click listener makes a view clickable again, so a liked item also gets its
            // clickable flag cleared here, apart from the listener code.
            if (isUp) {
                rl_tool_up.setClickable(false);
            }
            // 设置"关闭评论"
            String close_comment = data.getClose_comment();
            // initCommentEntry left the entry disabled; it is enabled only now that the degree
            // data has arrived.
            commentEntry.setClickable(true);
            // A close_comment of "1" replaces the comment list listener with a toast and changes
            // the label to show that comments are closed.
            if (close_comment != null && close_comment.equals("1")) {
                coments.setText("评论关闭");
                commentEntry.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("该文章的评论已关闭");
                    }
                });
            }
        }
    }

    /**
     * Caps counts for the toolbar: 999 shows "999", 1000 shows "999+". Values of 999 or less,
     * negatives included, are shown as they are.
     */
    @Override
    protected String getShowString(int num) {
        return num > 999 ? "999+" : String.valueOf(num);
    }

    /**
     * Checks done before a like: login first, then network; each failure shows feedback and
     * returns false.
     */
    @Override
    protected boolean checkInteractEnable() {
        // A missing user id or token opens the login screen; onResume reads both again on return.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) {
            ActivityNavigator.gotoLogin(this);
            return false;
        }
        // With no network only a toast is shown; the login check has already passed.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
            return false;
        }
        return true;
    }

    /**
     * Sends a like or similar action for this play. On success it patches the cached degree
     * response, so a later read of that cache sees the new state. The screen itself is already
     * updated by the caller.
     */
    private void sendDegreeAction(final String action) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("itemtype", "user_play");
        requestParams.put("userid", userid);
        requestParams.put("token", token);
        requestParams.put("itemid", mItemId);
        requestParams.put("action", action);

        // A failure is ignored: the button stays marked and disabled.
        ApiClient.request(this, ApiClient.URL_PLAY_ACTION, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The string form of ApiClient.requestSync's result is the CacheUtils key for the
                // degree data; when nothing is cached under it, there is nothing to patch.
                try {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("id", mItemId);
                    requestParams.put("userid", userid);
                    String url2 = ApiClient.requestSync(ApiClient.URL_PLAY_DEGREE, requestParams).toString();
                    String result = CacheUtils.read(url2);
                    if (!TextUtils.isEmpty(result)) {
                        InfoItemUserDegreeModel tmp = JSON.parseObject(result, InfoItemUserDegreeModel.class);
                        if (tmp != null && tmp.getData() != null) {
                            InfoItemUserDegreeModel.UserDegreeData dataTmp = tmp.getData();
                            // Example: cached good "41" becomes "42" with user_good true. "bad"
                            // changes bad the same way, and "fav" or "defav" only set the
                            // favourite flag.
                            if (action.equals("good")) {
                                dataTmp.setUser_good(true);
                                dataTmp.setGood("" + (Integer.parseInt(dataTmp.getGood()) + 1));
                            } else if (action.equals("bad")) {
                                dataTmp.setUser_bad(true);
                                dataTmp.setBad("" + (Integer.parseInt(dataTmp.getBad()) + 1));
                            } else if (action.equals("fav")) {
                                dataTmp.setUser_fav(true);
                            } else if (action.equals("defav")) {
                                dataTmp.setUser_fav(false);
                            }
                            CacheUtils.write(url2, JSON.toJSONString(tmp));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Requests this user's like and comment state for the item and passes it to bindDegreeData. A
     * loading dialog is shown when the request starts and dismissed on success or failure.
     */
    private void loadDegreeData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", userid);
        requestParams.put("id", mItemId);

        // The trailing 900 is passed to ApiClient.request as it stands.
        ApiClient.request(this, ApiClient.URL_PLAY_DEGREE, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                InfoItemUserDegreeModel uModel = ApiClient.parse(responseString,
                        InfoItemUserDegreeModel.class);
                if (uModel != null) {
                    try {
                        bindDegreeData(uModel.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dismissed even when parsing gave nothing; in that case the tools stay hidden and
                // the comment entry stays disabled.
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }

            // The dialog is created once and reused; loadSinglePlay shares the same inherited
            // loadingProgress.
            @Override
            public void onStart() {
                if (loadingProgress == null) {
                    loadingProgress = new LoadingDialog(HeroPlayDetailActivity.this);
                }
                loadingProgress.show();
            }
        }, 900);
    }

    /**
     * Fetches the play's metadata by id for the from path, copies it into the fields, and then
     * calls loadPlayData. heroName and picPath are not among the fields it sets.
     */
    private void loadSinglePlay() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", mItemId);

        ApiClient.request(this, ApiClient.URL_SINGLE_PLAY, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SingleUserPlayModel sModel = ApiClient.parse(responseString,
                        SingleUserPlayModel.class);
                // Without data in the response nothing loads, and the screen keeps only what
                // onCreate set up.
                if (sModel != null && sModel.getData() != null) {
                    SingleUserPlayModel.SingleUserPlayMasterModel data = sModel.getData();
                    goods = data.getGood();
                    comments = data.getComment();
                    title = data.getTitle();
                    fileUrl = data.getFile_url();
                    roleId = data.getRole_id();
                    nickname = data.getNickname();
                    created = data.getCreated();
                    area = data.getArea();
                    summoner = data.getSummoner();
                    zdl = data.getZdl();
                    avatar = data.getAvatar();
                    // season is set before loadPlayData, because the cache folder and the download
                    // path depend on it.
                    season = data.getSeason();
                    loadPlayData();
                }
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }

            @Override
            public void onStart() {
                if (loadingProgress == null) {
                    loadingProgress = new LoadingDialog(HeroPlayDetailActivity.this);
                }
                loadingProgress.show();
            }
        });
    }

    /**
     * Attaches the handler that opens the comment list, but leaves the entry disabled until
     * bindDegreeData enables it. Each tap copies share details into CommentBaseActivity's static
     * share fields for the list screen to read.
     */
    private void initCommentEntry() {
        commentEntry = (RelativeLayout) findViewById(R.id.rl_tool_comment);
        commentEntry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle mBundle1 = new Bundle();
                mBundle1.putString("topic_id", mItemId);
                mBundle1.putString("itemtype", "user_play");
                mBundle1.putString("is_cache", "false");
                // Static fields hold one value for all instances, so they are written again on
                // every tap from this item's share bundle.
                CommentBaseActivity.mShareTitle = mBundle.getString("SNS_INTENT_TITLE");
                CommentBaseActivity.mShareDesc = mBundle.getString("SNS_INTENT_DESC");
                // The picture path is copied only when the intent gave one. Bundle.getString with
                // a default returns picPath when the key is missing or holds null.
                if (picPath != null)
                    try {
                        CommentBaseActivity.mSharePicpath = mBundle.getString("SNS_INTENT_PICPATH",
                                picPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                mSharePicurl = "";
                mCateType = "user_play";
                ActivityNavigator.start(HeroPlayDetailActivity.this, CommentListActivity.class, mBundle1);
            }
        });
        // This keeps taps from doing anything before the degree data decides whether comments are
        // open.
        commentEntry.setClickable(false);
    }

    /**
     * Shows the share sheet at the bottom of the window and attaches every channel handler again,
     * replacing the previous ones, each time it opens. The qzone, qq and weibo entries go through
     * shareToChannel; the WeChat entries call showPopupShare directly and record the share with
     * shareReport.
     */
    private void showSharePopup() {
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 分享到QQ空间
        sharePopup.getContentView().findViewById(R.id.sns_qzone_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToChannel("qzone");
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }
                });
        // 分享到qq好友
        sharePopup.getContentView().findViewById(R.id.sns_qq_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToChannel("qq");
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }
                });

        // 分享到微信好友
        sharePopup.getContentView().findViewById(R.id.sns_weixin_friend_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://" + ApiClient.HOST + "/mobiles/userplay_shareout/" + mItemId;
                        // SNS_INTENT_TYPE is always set by loadIntentData, and "heroplay" marks
                        // the local path.
                        if (mBundle.getString("SNS_INTENT_TYPE").equals(
                                "heroplay")) {
                            url = "http://" + ApiClient.HOST + "/mobiles/play_shareout/" + mItemId;
                        }
                        // An empty or missing picture path, which shareToChannel can leave behind,
                        // falls back to the default share_wf.jpg.
                        String path = mBundle.getString("SNS_INTENT_PICPATH");
                        if (null == path || "".equals(path)) {
                            path = PathConfig.shareDir + "share_wf.jpg";
                        }
                        String title = mBundle.getString("SNS_INTENT_TITLE");
                        String desc = mBundle.getString("SNS_INTENT_DESC");
                        // Sharing needs a non-empty title in the share bundle; an intent without a
                        // title gets the "not supported" toast.
                        if (null != mBundle.getString("SNS_INTENT_TITLE")
                                && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                            showPopupShare(path, title, desc, mItemId, "user_play");
                            shareReport("user_play", mItemId, userid, "WXFriend");
                        } else {
                            ToastUtil.showToast("不支持该文章分享");
                        }
                        if (sharePopup != null && sharePopup.isShowing())
                            sharePopup.dismiss();
                    }
                });

        // 复制链接
        sharePopup.getContentView().findViewById(R.id.copy_link_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copied link always uses the userplay_shareout address, even for the
                        // local heroplay type. The text is the description followed directly by
                        // the URL, with no separator.
                        String url = "http://" + ApiClient.HOST + "/mobiles/userplay_shareout/" + mItemId;
                        String desc = mBundle.getString("SNS_INTENT_DESC");
                        if (null != mBundle.getString("SNS_INTENT_TITLE")
                                && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                            SeasonUtil.copyText(HeroPlayDetailActivity.this, desc + url);
                        } else {
                            ToastUtil.showToast("不支持该文章分享");
                        }
                        if (sharePopup != null && sharePopup.isShowing())
                            sharePopup.dismiss();
                    }
                });

        // 分享到微信朋友圈
        sharePopup.getContentView().findViewById(R.id.sns_weixin_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://" + ApiClient.HOST + "/mobiles/userplay_shareout/" + mItemId;
                        if (mBundle.getString("SNS_INTENT_TYPE").equals(
                                "heroplay")) {
                            url = "http://" + ApiClient.HOST + "/mobiles/play_shareout/" + mItemId;
                        }
                        String path = mBundle.getString("SNS_INTENT_PICPATH");
                        if (null == path || "".equals(path)) {
                            path = PathConfig.shareDir + "share_wf.jpg";
                        }
                        String title = mBundle.getString("SNS_INTENT_TITLE");
                        String desc = mBundle.getString("SNS_INTENT_DESC");
                        if (null != mBundle.getString("SNS_INTENT_TITLE")
                                && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                            showPopupShare(path, title, desc, mItemId, "user_play");
                            shareReport("user_play", mItemId, userid,
                                    "WXSceneTimeline");
                        } else {
                            ToastUtil.showToast("不支持该文章分享");
                        }
                        if (sharePopup != null && sharePopup.isShowing())
                            sharePopup.dismiss();
                    }
                });

        // 分享到腾讯微博
        sharePopup.getContentView().findViewById(R.id.sns_tencentweibo_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToChannel("tencentweibo");
                        if (sharePopup != null && sharePopup.isShowing())
                            sharePopup.dismiss();
                    }
                });
        // 分享到新浪微博
        sharePopup.getContentView().findViewById(R.id.sns_weibo_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToChannel("weibo");
                        if (sharePopup != null && sharePopup.isShowing())
                            sharePopup.dismiss();
                    }
                });
        sharePopup.getContentView().findViewById(R.id.sns_more_layout)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing title becomes empty, so the shared text is " " followed by the
                        // URL. Unlike the other handlers, this one leaves the share sheet open.
                        String title = mBundle.getString("SNS_INTENT_TITLE");
                        if (title == null)
                            title = "";
                        String url = title + " " + "http://" + ApiClient.HOST + "/mobiles/userplay_shareout/" + mItemId;
                        if (mBundle.getString("SNS_INTENT_TYPE").equals(
                                "heroplay")) {
                            url = title + " " + "http://" + ApiClient.HOST + "/mobiles/play_shareout/" + mItemId;
                        }
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                        // The chooser is started with the new-task flag set on the intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "分享"));
                        shareReport("user_play", mItemId, userid, "system");
                    }
                });
    }

    /**
     * Records the channel and the user in the share bundle, picks the picture path and opens the
     * inherited share popup.
     */
    private void shareToChannel(String channel) {
        mBundle.putString("SNS_INTENT_CHANNEL", channel);
        mBundle.putString("SNS_INTENT_USERID", userid);
        // qzone always gets the bundled default image. Other channels store picPath even when it
        // is null, which overwrites the default set in loadIntentData until the next share.
        if ("qzone".equals(channel)) {
            mBundle.putString("SNS_INTENT_PICPATH", PathConfig.shareDir + "share_wf.jpg");
        } else {
            mBundle.putString("SNS_INTENT_PICPATH", picPath);
        }
        showPopupShare(mBundle.getString("SNS_INTENT_PICPATH"), mBundle.getString("SNS_INTENT_TITLE"),
                mBundle.getString("SNS_INTENT_DESC"), mItemId, "user_play");
    }

    /**
     * The entered name comes back through onInputConfirmed. Request code 51 identifies this dialog.
     */
    private void showPlanNameDialog() {
        // The flag value 3 is passed to the builder as it stands.
        InputDialogFragment.Builder builder = (InputDialogFragment.Builder) InputDialogFragment
                .createBuilder(this, this.getSupportFragmentManager()).setTitle("请输入方案名称")
                .setPositiveButton(getString(R.string.positive_button))
                .setNegativeButton(getString(R.string.negative_button)).setRequestCode(51);
        builder.setFlag(3);
        builder.show();
    }

    /**
     * Grid adapter for the spell, equipment and skill rows. Each item is a map holding id and
     * pic_url, plus key for skills, and type picks the placeholder image and the screen a tap
     * opens.
     */
    private class PlayGridAdapter extends BaseAdapter {

        private List<Map<String, String>> items;
        private String type;

        @Override
        public Object getItem(int position) {
            return getItemMap(position);
        }

        /**
         * The list is kept as given. getCount reads its size on each call, so the list must not be
         * null.
         */
        public PlayGridAdapter(List<Map<String, String>> items, String type) {
            this.items = items;
            this.type = type;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Map<String, String> getItemMap(int position) {
            return this.items.get(position);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new cell on every call and does not reuse convertView. The layout depends
         * only on whether the item has a key.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Map<String, String> item = items.get(position);
            int layout = R.layout.global_equip_grid_cell;
            if (item.get("key") != null) {
                layout = R.layout.hero_play_detail_skill_grid_cell;
                convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent,
                        false);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent,
                        false);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.cell_img);

            // The default cell background is set first, so a cell shows it while its image loads,
            // or when it has no image.
            imageView.setBackgroundResource(R.drawable.global_grid_cell_default);

            // A failure while filling the cell is logged, and the cell is returned as far as it
            // was filled.
            try {
                // A skill tap opens the hero screen with the skill id and the hero id; like the
                // equipment tap, it is ignored when heroName is null.
                if (type.equals("skill")) {
                    ((TextView) convertView.findViewById(R.id.skill_key)).setText(item.get("key"));
                    if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
                        ImageLoader.getInstance().displayImage(item.get("pic_url"), imageView, PathConfig.defaultSkillImg);
                    }
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != heroName) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("skillid", item.get("id"));
                                mBundle.putString("params_id", roleId);
                                ActivityNavigator.start(HeroPlayDetailActivity.this, HeroTabHostActivity.class,
                                        mBundle);
                            }
                        }
                    });

                } else if (type.equals("equip")) {
                    if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
                        ImageLoader.getInstance().displayImage(item.get("pic_url"), imageView, PathConfig.defaultEquipImg);
                    }
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != heroName) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("params_id", item.get("id"));
                                ActivityNavigator.start(HeroPlayDetailActivity.this, EquipDetailActivity.class,
                                        mBundle);
                            }
                        }
                    });
                } else if (type.equals("spell")) {
                    if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
                        ImageLoader.getInstance().displayImage(item.get("pic_url"), imageView, PathConfig.defaultSpellImg);
                    }
                    // A spell tap opens the summoner spell list with the spell id and, unlike the
                    // others, does not need heroName.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("skillid", item.get("id"));
                            ActivityNavigator.start(HeroPlayDetailActivity.this, SummonerListActivity.class,
                                    mBundle);
                        }
                    });
                }
            } catch (Exception e) {
                Log.d("数据错误", "有空字符串");
            }
            return convertView;
        }
    }

    /**
     * PageTracker receives the pause and resume of this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        // Reading the account again lets a login finished elsewhere, for example after
        // checkInteractEnable opened it, count for the next like.
        userid = AppContext.getInstance().getAccount().getUserId();
        token = AppContext.getInstance().getAccount().getToken();
    }

    /**
     * A result with request code 101 reloads the comment list layout; other results go only to the
     * base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            mCommentRelativeLayout.reload();
        }
    }

}
