/*
 * Runs a chess-board planner screen: a 3-by-7 grid of cells that the user fills with pieces picked
 * on a chooser screen, plus picked talents, from which it derives trait bonuses, a radar chart, a
 * score, quality, race and occupation bar charts and text tags. Cell data lives in boardBeans and
 * the placed pieces in chessBeans; refreshAll rebuilds every derived view from these two lists and
 * talentBeans, in an order where later steps read what earlier ones computed. Plans are stored
 * through ChessPlanDataHelper, synced to the server when a user is logged in, and can be shared as
 * a generated image. Network and dialog results come back through helper listener classes built
 * with this activity, which can reach its non-private final methods.
 */
package com.pelrodex.zzq.plan.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;
import app.device.GsonProvider;
import app.device.StoragePermissionUtil;

import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareImagePathBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.chess.activity.ChessChoiceActivity;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;
import com.pelrodex.zzq.entity.FetterDescBean;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.plan.adapter.BoardGridAdapter;
import com.pelrodex.zzq.plan.adapter.ChoiceTalentAdapter;
import com.pelrodex.zzq.plan.adapter.FetterAdapter;
import com.pelrodex.zzq.plan.entity.BoardBean;
import com.pelrodex.zzq.plan.entity.ChartBean;
import com.pelrodex.zzq.plan.entity.ChessIndexBean;
import com.pelrodex.zzq.plan.entity.DeleteChessEvent;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.FetterDetailBean;
import com.pelrodex.zzq.plan.entity.LabelBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;
import com.pelrodex.zzq.plan.entity.SavePlanEvent;
import com.pelrodex.zzq.plan.entity.TagBean;
import com.pelrodex.zzq.plan.entity.TalentBean;
import com.pelrodex.zzq.plan.entity.TalentListBean;
import com.pelrodex.zzq.plan.view.DragGridView;
import com.pelrodex.zzq.plan.view.PrecedenceChessDialog;
import com.pelrodex.zzq.plan.view.RadarChartView;
import com.pelrodex.zzq.plan.view.TalentChoiceDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps two views of one placement: boardBeans holds one entry per grid cell with its coordinates,
 * star level and optional piece, while chessBeans holds just the placed pieces. Methods that add
 * or remove pieces update both lists, and the renderers read whichever list they need.
 */
public class KingBoardActivity extends BaseActivity {

    /**
     * Piece cap for the board. It starts at 9 and trimOverflow resets it to 9 plus the population
     * change of each picked talent; onBoardItemClick and updateTips compare chessBeans.size()
     * against it.
     */
    private int maxChessCount = 9;
    RelativeLayout shareEmptyLayout;
    private TextView tipsText;
    private LinearLayout addTalentLayout;
    private ImageView addTalentIcon;
    private LinearLayout radioContentLayout;
    private LinearLayout raceContentLayout;
    private LinearLayout professionContentLayout;
    private LinearLayout qualityContentLayout;
    private ImageView fetterIcon;
    private TextView fetterNameText;
    private LinearLayout fetterDetailContent;
    private HorizontalScrollView recommendChessScroll;
    private LinearLayout recommendChessTagLayout;

    //棋盘背景
    private int[] boardIds = {R.drawable.zzq_king_1_1, R.drawable.zzq_king_1_2, R.drawable.zzq_king_1_3, R.drawable.zzq_king_1_4,
            R.drawable.zzq_king_1_5, R.drawable.zzq_king_1_6, R.drawable.zzq_king_1_7, R.drawable.zzq_king_2_1,
            R.drawable.zzq_king_2_2, R.drawable.zzq_king_2_3, R.drawable.zzq_king_2_4, R.drawable.zzq_king_2_5,
            R.drawable.zzq_king_2_6, R.drawable.zzq_king_2_7, R.drawable.zzq_king_3_1, R.drawable.zzq_king_3_2,
            R.drawable.zzq_king_3_3, R.drawable.zzq_king_3_4, R.drawable.zzq_king_3_5, R.drawable.zzq_king_3_6,
            R.drawable.zzq_king_3_7};

    /**
     * Game key passed to every ZzqNetHelper call and to the adapters. readIntent takes it from the
     * extras, or from the launch URI's game_alias query parameter when the extras hold none.
     */
    String gameAlias;
    private ImageView backIcon;
    private TextView titleText;
    private TextView funcText;
    private DragGridView dragGrid;
    private BoardGridAdapter boardAdapter;
    /**
     * One entry per cell, filled in initBoard in index order, so the list index is also the
     * DragGridView position used by the click, drag and embed calls.
     */
    List<BoardBean> boardBeans;
    private RelativeLayout emptyLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout saveLayout;
    private LinearLayout shareLayout;
    private RecyclerView talentRecycler;
    private ChoiceTalentAdapter talentAdapter;
    private RadarChartView radarChart;
    private TagFlowLayout tagLayout;
    private TextView scoreText;
    private TextView descText;
    private RecyclerView relationRecycler;
    FetterAdapter fetterAdapter;
    /**
     * Pieces currently on the board. Its size drives the empty state, the cap checks and the tips.
     * The fetter, talent and radar logic match entries by id.
     */
    List<ChessDetailBean> chessBeans;
    /**
     * Trait groups built by refreshFetters. The same list instance is handed to fetterAdapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    private List<FetterDetailBean> fetterBeans;
    /**
     * Quality label definitions from the label request. When it is null or empty,
     * handleActivityResult fetches labels before applying a chosen piece, and renderQualityChart
     * and updateQualityTags then draw nothing.
     */
    List<LabelBean.LabelDetailBean> qualityLabels;
    private List<ChartBean> chartBeans;
    List<LabelBean.LabelDetailBean> labelBeans;
    private List<TagBean> tagBeans;
    private List<String> confTexts;//标签赋值
    private TextView sharePlanName;
    /**
     * Preferred pieces of the loaded plan. savePlan keeps only those whose id is still on the
     * board before it passes them to the save dialog.
     */
    private List<PlanChessBean> perferPieces;//优先
    List<TalentListBean> talentListBeans;
    /**
     * Grid position last opened in the chooser. applyChessChange and deleteChessSuccess act on
     * this cell, so it must be set by openChessChoice before any chooser result or delete event
     * arrives.
     */
    int clickedPosition;
    CompositeDisposable disposables;
    private PrecedenceChessDialog savePlanDialog;
    private TalentChoiceDialog talentSelectDialog;
    PlanBean plan;
    private ChessPlanDataHelper planManager;
    ShareImagePathBean shareImagePath;
    LoadingDialog shareLoadingDialog;
    LoadingDialog loadingDialog;

    int[] tagColors = {R.color.zzq_tag_one, R.color.zzq_tag_two, R.color.zzq_tag_three, R.color.zzq_tag_four};
    /**
     * Order matters: renderRadar creates tagBeans in this order and its switch updates tagBeans by
     * these fixed indices, for example index 7 for the control tag.
     */
    private String[] tagNames = {"肉盾", "生存", "爆发", "召唤", "治疗", "增益", "减益", "控制", "输出"};
    RelativeLayout boardLayout;
    LinearLayout contentLayout;
    private ShareHelper2 sharePopup;
    private TextView qrCodeText;
    TextView deleteChessText;

    /**
     * Picked talents. They are flattened from the plan in initViews or matched by id in
     * restoreTalents. Their activity flags, population effects and the id "20" check are
     * recomputed on every refreshAll.
     */
    List<TalentBean> talentBeans = new ArrayList<>();
    /**
     * True when a plan arrived in the extras. The function button then becomes a hidden share
     * action instead of opening the library.
     */
    private boolean isRecommend = false;
    /**
     * Read from the is_recommend extra. When true, saving always creates a new plan instead of
     * offering to overwrite, and the share header shows no author name.
     */
    private boolean isFromRecommend = false;
    RelativeLayout shareHeadLayout;
    RelativeLayout qrCodeLayout;

    /**
     * One handler for the top and bottom buttons, chosen by view id. In plan mode the function
     * button and the bottom share button both go through the storage permission check before
     * sharing an image.
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            onExitRequested();
        } else if (v.getId() == R.id.tv_func) {
            if (isRecommend) {
                checkStoragePermission();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("game_alias", gameAlias);
                ActivityUtil.startActivity(this, ChessLibraryActivity.class, bundle);
            }
        } else if (v.getId() == R.id.ll_save) {
            savePlan();
        } else if (v.getId() == R.id.ll_share) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_wzry_ches_simulator_share));
            checkStoragePermission();
        } else if (v.getId() == R.id.img_add_talent) {
            onAddTalent();
        }
    };
    /**
     * Decides whether leaving needs a confirmation. onPlanSaved clears it; with no pieces on the
     * board the screen closes even when it is set.
     */
    boolean planModified = false;

    //分享弹窗回调
    private ShareListener shareListener = new KingBoardShareListener(this);

    /**
     * Builds the 21 cells row by row, seven per row. Cell i gets x = i/7+1 and y = i%7+1, so i = 9
     * becomes x "2", y "3". loadChessFromPlan turns "2-3" back into index (2-1)*7+3-1 = 9.
     */
    private void initBoard() {
        for (int i = 0; i < boardIds.length; i++) {
            BoardBean bean = new BoardBean();
            bean.setBgIcon(boardIds[i]);
            bean.setX(i / 7 + 1 + "");
            bean.setY(i % 7 + 1 + "");
            bean.setStar("");
            // Every cell accepts a dropped item. Dragging out of a cell is switched on per cell
            // later by updateDragState, once it holds a piece.
            dragGrid.setItemEmbedAble(i, true);
            boardBeans.add(bean);
        }
        // The grid and adapter must already exist, so initViews has to run before this method.
        boardAdapter.notifyDataSetChanged();
        dragGrid.setDragEnabled(true);
        // Tells the grid which child views of an item to move and which background to leave in
        // place during a drag.
        dragGrid.setDragItemViewId(boardAdapter.getItemViewId(), boardAdapter.getBgViewId());
        dragGrid.setOnItemClickListener(new KingBoardItemSelectListener(this));
        dragGrid.setOnItemChangeListener(new KingBoardDragListener(this));
    }

    /**
     * Creates the helpers and dialogs, binds the views and fills in the parts that come straight
     * from the intent's plan: title, function button text, talents, description and share header.
     * It relies on readIntent having set plan, isRecommend, isFromRecommend and gameAlias first.
     */
    private void initViews() {
        planManager = new ChessPlanDataHelper(this);
        disposables = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        shareLoadingDialog = new LoadingDialog(this);
        // The share loading dialog can't be dismissed by the user; its cancel listener is still
        // set for cancels triggered by code.
        shareLoadingDialog.setCancelable(false);
        shareLoadingDialog.setOnCancelListener(new KingBoardCancelListener(this));

        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(clickListener);
        titleText = findViewById(R.id.tv_title);
        if (plan != null) {
            titleText.setText(plan.getName());
        } else {
            titleText.setText("智能棋盘");
        }
        funcText = findViewById(R.id.tv_func);
        funcText.setVisibility(View.VISIBLE);
        funcText.setOnClickListener(clickListener);
        // In plan mode the button reads as share but starts hidden; updateEmptyState shows it once
        // pieces are on the board.
        if (isRecommend) {
            funcText.setText("分享");
            funcText.setVisibility(View.GONE);
        } else {
            funcText.setText("棋谱库");
        }

        //删除棋子
        deleteChessText = findViewById(R.id.tv_delete_chess);
        recommendChessScroll = findViewById(R.id.sv_recommend_chess);
        recommendChessTagLayout = findViewById(R.id.ll_recommend_tag);
        recommendChessScroll.setVisibility(View.GONE);

        tipsText = findViewById(R.id.tv_head_tips);
        tipsText.setVisibility(View.GONE);
        //棋盘和棋子
        dragGrid = findViewById(R.id.recyclerView_chess);
        boardBeans = new ArrayList<>();
        chessBeans = new ArrayList<>();
        fetterBeans = new ArrayList<>();
        boardAdapter = new BoardGridAdapter(this, boardBeans, gameAlias);
        dragGrid.setAdapter(boardAdapter);

        //天赋
        addTalentLayout = findViewById(R.id.ll_add_talent);
        addTalentIcon = findViewById(R.id.img_add_talent);
        addTalentIcon.setOnClickListener(clickListener);
        talentRecycler = findViewById(R.id.recyclerView_talent);
        talentAdapter = new ChoiceTalentAdapter(talentBeans, this);
        talentRecycler.setLayoutManager(new LinearLayoutManager(this));
        talentRecycler.setAdapter(talentAdapter);
        talentAdapter.setOnItemClickListener(new KingBoardTalentClickListener(this));

        //已有的天赋
        if (plan != null) {
            if (plan.getTalents() != null) {
                List<TalentListBean> beans = plan.getTalents();
                for (int i = 0; i < beans.size(); i++) {
                    List<TalentBean> talents = beans.get(i).getChildren();
                    if (talents != null) {
                        for (int j = 0; j < talents.size(); j++) {
                            talentBeans.add(talents.get(j));
                        }
                    }
                }

                talentAdapter.setNewData(talentBeans);
                // Six talents is the limit shown in the layout: the add button is hidden once six
                // are present. The same check is repeated in refreshTalents and restoreTalents.
                if (talentBeans.size() < 6) {
                    addTalentLayout.setVisibility(View.VISIBLE);
                } else {
                    addTalentLayout.setVisibility(View.GONE);
                }
            }
        }

        //属性雷达图
        radarChart = findViewById(R.id.chart_data);
        tagLayout = findViewById(R.id.tag_layout);
        scoreText = findViewById(R.id.tv_score);
        descText = findViewById(R.id.tv_desc);
        if (plan != null && !TextUtils.isEmpty(plan.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(plan.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }

        //羁绊
        relationRecycler = findViewById(R.id.rc_relation_view);
        radioContentLayout = findViewById(R.id.ll_chess_content);
        raceContentLayout = findViewById(R.id.ll_race_content);
        professionContentLayout = findViewById(R.id.ll_profession_content);
        qualityContentLayout = findViewById(R.id.ll_quality_content);
        fetterAdapter = new FetterAdapter(R.layout.zzq_item_fetter_view, fetterBeans, this, gameAlias);
        // Trait icons are laid out eight per row.
        relationRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        relationRecycler.setAdapter(fetterAdapter);
        fetterAdapter.setOnItemClickListener(new KingBoardItemClickListener(this));

        fetterIcon = findViewById(R.id.img_choice_fetter);
        fetterNameText = findViewById(R.id.tv_choice_fetter);
        fetterDetailContent = findViewById(R.id.ll_choice_fetter);

        boardLayout = findViewById(R.id.rl_board);
        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.rl_no_chess);

        bottomLayout = findViewById(R.id.rl_bottom_bt);
        bottomLayout.setVisibility(View.GONE);

        //底部按钮
        saveLayout = findViewById(R.id.ll_save);
        shareLayout = findViewById(R.id.ll_share);
        saveLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);

        //分享相关
        shareHeadLayout = findViewById(R.id.rl_share_head);
        qrCodeLayout = findViewById(R.id.rl_share_qr_code);
        shareEmptyLayout = findViewById(R.id.rl_share_empty_line);
        qrCodeText = findViewById(R.id.tv_qr_code_content);
        sharePlanName = shareHeadLayout.findViewById(R.id.tv_share_plan_name);
        TextView nickNameText = shareHeadLayout.findViewById(R.id.tv_share_source);
        // Text for the QR code area of the shared image, with the mode name filled into the string
        // resource.
        qrCodeText.setText(getString(R.string.zzq_share_qr_code_content, "王者模拟战"));

        if (plan == null) {
            sharePlanName.setText("我的王者模拟战棋谱");
        } else {
            sharePlanName.setText(plan.getName());
        }

        //已登录用户分享时填写作者
        if (UserSession.getInstance().isLoggedIn() && !isFromRecommend && plan != null) {
            nickNameText.setText(getString(R.string.zzq_share_plan_source_king, "@" + UserSession.getInstance().getNickname()));
            nickNameText.post(new KingBoardSourceTextRunnable(this, nickNameText));
        } else {
            nickNameText.setText(getString(R.string.zzq_share_plan_source_king, ""));
        }
    }

    //控制空状态的控件显示
    private void updateEmptyState() {
        if (chessBeans.size() > 0) {
            funcText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            funcText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    //设置没有方案时提示
    private void showEmptyHint() {
        if (plan == null) {
            tipsText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            layoutParams.height = ScreenUtil2.getScreenHeight(this) - ScreenUtil2.dpToPx(290.0F, this);
            emptyLayout.setLayoutParams(layoutParams);
        }
    }

    AnzoUiDialog3Fragment emptyTipDialog;

    /**
     * The dialog is built once and kept, so repeated load failures reuse it instead of stacking
     * new ones.
     */
    final void showLoadError() {
        if (emptyTipDialog == null) {
            emptyTipDialog = DialogFactory.createDialog3();
            emptyTipDialog.setContentMessage("加载棋谱失败，请稍后重试");
            emptyTipDialog.setButtonMessage("关闭");
            emptyTipDialog.setClickListener(new KingBoardCloseClickListener(this));
        }
        emptyTipDialog.showStyleDialog(this);
    }

    /**
     * Collects what the save dialog needs. Pieces are deduplicated by id in first-seen order and
     * null entries are skipped, so two cells holding the same piece id count once. Preferred ids
     * are kept only if that piece is still on the board. A fresh dialog is created on each call
     * with the current plan's name and description, or empty strings when there is no plan.
     */
    private void savePlan() {
        //先去重实际棋盘上的棋子
        List<ChessDetailBean> lastChess = new ArrayList<>();
        for (int i = 0; i < chessBeans.size(); i++) {
            if (chessBeans.get(i) != null) {
                boolean isExist = false;
                for (int j = 0; j < lastChess.size(); j++) {
                    if (lastChess.get(j).getId().equals(chessBeans.get(i).getId())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    lastChess.add(chessBeans.get(i));
                }
            }
        }

        //校验过的优先棋子
        List<String> lastPerfer = new ArrayList<>();
        if (perferPieces != null) {
            for (int i = 0; i < perferPieces.size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < chessBeans.size(); j++) {
                    if (chessBeans.get(j).getId().equals(perferPieces.get(i).getId())) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    lastPerfer.add(perferPieces.get(i).getId());
                }
            }
        }
        String name = "";
        String desc = "";
        if (plan != null) {
            name = plan.getName();
            desc = plan.getDesc();
        }


        // What happens after the user confirms is up to KingBoardChoiceListener; savePlanEntry
        // takes the same name, description and preferred ids.
        savePlanDialog = new PrecedenceChessDialog(this, lastChess, lastPerfer, name, desc, gameAlias);
        savePlanDialog.setOnSaveListener(new KingBoardChoiceListener(this));
        savePlanDialog.show();
    }

    /**
     * The share popup is built once, with an extra save-image entry beside the platform list, and
     * reused on later calls.
     */
    final void showShareDialog() {
        if (sharePopup == null) {
            //自定义显示的分享平台
            List<PlatformDetailBean> platformDetailBeans = new ArrayList<>();
            PlatformDetailBean otherBean = new PlatformDetailBean();
            otherBean.setNameCh("保存图片");
            otherBean.setPlatformIcon(R.drawable.zzq_bcjt_ic);
            platformDetailBeans.add(otherBean);
            sharePopup = new ShareHelper2(KingBoardActivity.this);
            sharePopup.addDetailBeans(platformDetailBeans);
            sharePopup.setDataSource(shareListener);
        }
        sharePopup.show3();
    }

    /**
     * Counts the role tags of every placed piece into six radar axes and nine per-tag totals in
     * tagBeans. Several tags feed one axis: both tank and survival tags add to the first axis, and
     * heal, buff and debuff add to the fourth. Labels are comma-separated strings; tags it does
     * not know are ignored. updateQualityTags later reads tagBeans, so this must run first.
     */
    private void renderRadar() {
        tagBeans = new ArrayList<>();
        for (int i = 0; i < tagNames.length; i++) {
            TagBean bean = new TagBean();
            bean.setName(tagNames[i]);
            bean.setNum(0);
            tagBeans.add(bean);
        }

        //生存，爆发，统帅，辅助，控制，伤害
        int[] datas = {0, 0, 0, 0, 0, 0};
        float[] resultDatas = {0, 0, 0, 0, 0, 0};
        float maxNum = 0;
        for (int i = 0; i < chessBeans.size(); i++) {
            String label = chessBeans.get(i).getLabel();
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            String[] tags = label.split(",");
            for (int j = 0; j < tags.length; j++) {
                String tag = tags[j];
                // Inside the switch, break and continue both lead to the next tag in the for loop,
                // since nothing follows the switch in the loop body.
                switch (tag) {
                    case "肉盾"://生存
                        datas[0]++;
                        tagBeans.get(0).setNum(tagBeans.get(0).getNum() + 1);
                        continue;
                    case "生存"://生存
                        datas[0]++;
                        tagBeans.get(1).setNum(tagBeans.get(1).getNum() + 1);
                        break;
                    case "爆发"://爆发
                        datas[1]++;
                        tagBeans.get(2).setNum(tagBeans.get(2).getNum() + 1);
                        continue;
                    case "召唤"://统帅
                        datas[2]++;
                        tagBeans.get(3).setNum(tagBeans.get(3).getNum() + 1);
                        continue;
                    case "治疗"://辅助
                        datas[3]++;
                        tagBeans.get(4).setNum(tagBeans.get(4).getNum() + 1);
                        continue;
                    case "增益"://辅助
                        datas[3]++;
                        tagBeans.get(5).setNum(tagBeans.get(5).getNum() + 1);
                        break;
                    case "减益"://辅助
                        datas[3]++;
                        tagBeans.get(6).setNum(tagBeans.get(6).getNum() + 1);
                        break;
                    case "控制"://控制
                        datas[4]++;
                        tagBeans.get(7).setNum(tagBeans.get(7).getNum() + 1);
                        continue;
                    case "输出"://伤害
                        datas[5]++;
                        tagBeans.get(8).setNum(tagBeans.get(8).getNum() + 1);
                        continue;
                    default:
                        break;
                }
            }
        }

        // Scale maximum is the largest axis count times 1.1. Counts {3,0,1,0,2,5} give 5.5, then
        // lastMax = round(6.5) = 7, capped at 10.
        for (int i = 0; i < datas.length; i++) {
            if (datas[i] * 1.1 > maxNum) {
                maxNum = (float) (datas[i] * 1.1);
            }
        }

        //图例显示的最大值
        float lastMax = (float) Math.round(maxNum + 1);
        if (lastMax > 10) {
            lastMax = 10;
        }

        //点位的具体值
        for (int i = 0; i < datas.length; i++) {
            double data = datas[i] * 1.0;
            if (data * 1.1 > 10) {
                data = 10;
            } else {
                if (data == 0) {
                    data = 0.1 * lastMax;
                }
            }
            resultDatas[i] = (float) data;
        }

        radarChart.clear();
        radarChart.addItem("生存", resultDatas[0], lastMax);
        radarChart.addItem("爆发", resultDatas[1], lastMax);
        radarChart.addItem("统帅", resultDatas[2], lastMax);
        radarChart.addItem("辅助", resultDatas[3], lastMax);
        radarChart.addItem("控制", resultDatas[4], lastMax);
        radarChart.addItem("伤害", resultDatas[5], lastMax);
        RadarChartView.ChartConfig chartConfig = new RadarChartView.ChartConfig();
        chartConfig.setGridCount(5);
        chartConfig.setCenterRadius(1);
        chartConfig.setRadiusRatio(0.75f);
        chartConfig.setFillColor(getResources().getColor(R.color.zzq_radar_chart_fill));//填充色
        chartConfig.setLineColor(getResources().getColor(R.color.zzq_radar_chart_line));//线条色
        chartConfig.setStrokeWidth(1);//画笔宽度
        chartConfig.setDataPointRadius(4);//数据点半径
        chartConfig.setCenterColor(getResources().getColor(R.color.t_2));
        chartConfig.setLabelColor(getResources().getColor(R.color.t_1));//字体色
        chartConfig.setLabelSize(ScreenUtil2.dpToPx(9.0F, this));//字体大小
        chartConfig.setTouchEnabled(false);
        chartConfig.setFlingEnabled(false);
        chartConfig.setFillAlpha(0.5f);
        chartConfig.setLabelScale(1.25f);
        chartConfig.setGridPointRadius(1);
        radarChart.setConfig(chartConfig);
    }

    /**
     * Rebuilds the piece list below the board from chessBeans, one inflated row per piece, with
     * portrait, name, star, gold cost, quality, up to two race icons and the first occupation
     * icon.
     */
    private void renderChess() {
        radioContentLayout.removeAllViews();
        for (int i = 0; i < chessBeans.size(); i++) {
            View convertView = View.inflate(this, R.layout.zzq_item_chess, null);
            ChessDetailBean bean = chessBeans.get(i);
            ImageView chessIcon = convertView.findViewById(R.id.img_chess);
            TextView chessNameText = convertView.findViewById(R.id.tv_name);
            ImageView imgCamp = convertView.findViewById(R.id.img_icon_one);
            ImageView imgOccupation = convertView.findViewById(R.id.img_icon_two);
            ImageView imgJob = convertView.findViewById(R.id.img_icon_three);
            TextView hurtText = convertView.findViewById(R.id.tv_level);
            TextView skillRangeText = convertView.findViewById(R.id.tv_gold);
            TextView qualityText = convertView.findViewById(R.id.tv_quality);
            Glide.with(this).load(bean.getCartoon_pic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5)).placeholder(R.drawable.zzq_b1_placeholder_5dp)).into(chessIcon);
            chessNameText.setText(bean.getNickname());
            hurtText.setText(bean.getStar() + "级");
            try {
                if (bean.getAttributes() != null && bean.getAttributes().size() > 0) {
                    List<ChessDetailBean.Attribute> attributes = bean.getAttributes();
                    // The gold cost is taken from the attribute entry for the piece's star level,
                    // index star-1. A star that does not parse or is out of range is caught below
                    // and leaves the cost text as inflated.
                    skillRangeText.setText(attributes.get(Integer.valueOf(bean.getStar()) - 1).getGold() + "金");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            qualityText.setText(bean.getQuality());
            try {
                if (!TextUtils.isEmpty(bean.getQuality_color())) {
                    // Quality colours come from the data as strings; one that Color.parseColor
                    // rejects is caught, and the default text colour stays.
                    qualityText.setTextColor(Color.parseColor(bean.getQuality_color()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //种族
            List<ChessFilterInfo> campBeans = bean.getRace();
            if (campBeans != null) {
                if (campBeans.size() > 1) {
                    imgCamp.setVisibility(View.VISIBLE);
                    imgOccupation.setVisibility(View.VISIBLE);
                    Glide.with(this).load(bean.getRace().get(0).getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).apply(RequestOptions.fitCenterTransform()).into(imgCamp);
                    Glide.with(this).load(bean.getRace().get(1).getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).apply(RequestOptions.fitCenterTransform()).into(imgOccupation);
                } else if (campBeans.size() > 0) {
                    imgCamp.setVisibility(View.VISIBLE);
                    Glide.with(this).load(bean.getRace().get(0).getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).apply(RequestOptions.fitCenterTransform()).into(imgCamp);
                }
            }

            if (bean.getOccupation() != null) {
                if (bean.getOccupation().size() > 0) {
                    imgJob.setVisibility(View.VISIBLE);
                    Glide.with(this).load(bean.getOccupation().get(0).getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).apply(RequestOptions.fitCenterTransform()).into(imgJob);
                }
            }

            radioContentLayout.addView(convertView);
        }
    }

    /**
     * Recomputes every derived view after a change to pieces or talents. refreshTalents comes
     * before the renderers because it resets the cap, may drop the newest piece, and sets
     * hasTalentTwenty, which refreshFetters reads. refreshFetters fills isActive, activeIndex and
     * nextNum for renderScore and updateTips. renderRadar and renderQualityChart fill tagBeans and
     * chartBeans for updateQualityTags. With no pieces the renderers are skipped and their old
     * views stay, hidden by updateEmptyState.
     */
    final void refreshAll() {
        updateEmptyState();
        updateDragState();
        refreshTalents();
        if (chessBeans.size() > 0) {
            renderRadar();
            refreshFetters();
            renderScore();
            renderChess();
            renderRaceOccupation();
            renderQualityChart();
            updateQualityTags();
        }
        updateTips();
    }

    //更新羁绊
    private void refreshFetters() {

        fetterBeans.clear();
        for (int i = 0; i < chessBeans.size(); i++) {
            List<ChessDetailBean.Fetter> fetters = chessBeans.get(i).getFetter();
            if (fetters != null) {
                for (int j = 0; j < fetters.size(); j++) {
                    boolean isHave = false;
                    int index = 0;
                    for (int k = 0; k < fetterBeans.size(); k++) {
                        // A trait is matched by its latitude name. The chess_ids string ("12,34,")
                        // keeps the same piece id from being counted twice when it appears in two
                        // cells.
                        if (fetterBeans.get(k).getName().equals(fetters.get(j).getLatitude())) {
                            isHave = true;
                            index = k;
                            break;
                        }
                    }

                    if (isHave) {
                        String ids = fetterBeans.get(index).getChess_ids();
                        if (!TextUtils.isEmpty(ids)) {
                            String[] pieceIds = ids.split(",");
                            boolean isPiecedExist = false;
                            for (int k = 0; k < pieceIds.length; k++) {
                                if (pieceIds[k].equals(chessBeans.get(i).getId())) {
                                    isPiecedExist = true;
                                    break;
                                }
                            }
                            if (!isPiecedExist) {
                                fetterBeans.get(index).setCurrentNum(fetterBeans.get(index).getCurrentNum() + 1);
                                fetterBeans.get(index).setChess_ids(fetterBeans.get(index).getChess_ids() + chessBeans.get(i).getId() + ",");
                            }
                        }
                    } else {

                        FetterDetailBean bean = new FetterDetailBean();
                        bean.setName(fetters.get(j).getLatitude());
                        bean.setPic(fetters.get(j).getLatitude_pic());
                        bean.setCurrentNum(1);
                        //羁绊效果
                        bean.setDesc(fetters.get(j).getFetter_data());
                        bean.setRace_id(fetters.get(j).getRace_id());
                        bean.setOccupation_id(fetters.get(j).getOccupation_id());
                        bean.setTypeName(fetters.get(j).getLatitude_name());
                        bean.setChess_ids(chessBeans.get(i).getId() + ",");
                        fetterBeans.add(bean);
                    }
                }
            }
        }

        //遍历之后的激活数字和下一个激活数字赋值
        try {
            for (int i = 0; i < fetterBeans.size(); i++) {
                int currentNum = fetterBeans.get(i).getCurrentNum();
                List<FetterDescBean> fetterDescBeans = fetterBeans.get(i).getDesc();
                if (fetterDescBeans != null) {
                    int pos = -1;
                    for (int j = 0; j < fetterDescBeans.size(); j++) {
                        if (currentNum < Integer.valueOf(fetterDescBeans.get(j).getFetters_num())) {
                            pos = j;
                            break;
                        }
                    }
                    //设置当前激活状态
                    int nextNum = 0;
                    if (pos > -1) {
                        if (pos == 0) {
                            fetterBeans.get(i).setActiveIndex(-1);
                            fetterBeans.get(i).setIsActive(0);
                            nextNum = Integer.valueOf(fetterDescBeans.get(pos).getFetters_num());
                        } else {
                            nextNum = Integer.valueOf(fetterDescBeans.get(pos).getFetters_num());
                            fetterBeans.get(i).setActiveIndex(pos - 1);
                            fetterBeans.get(i).setIsActive(1);
                        }
                    } else {
                        fetterBeans.get(i).setActiveIndex(fetterDescBeans.size() - 1);
                        fetterBeans.get(i).setIsActive(1);
                        nextNum = Integer.valueOf(fetterDescBeans.get(fetterDescBeans.size() - 1).getFetters_num());
                    }
                    fetterBeans.get(i).setNextNum(nextNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //排序
        Collections.sort(fetterBeans, new FetterComparator());

        //天赋20：数量最多的已激活羁绊提升一级
        if (hasTalentTwenty) {
            int currentNum = 0;
            for (int i = 0; i < fetterBeans.size(); i++) {
                if (fetterBeans.get(i).getCurrentNum() > currentNum) {
                    currentNum = fetterBeans.get(i).getCurrentNum();
                }
            }

            for (int i = 0; i < fetterBeans.size(); i++) {
                if (currentNum == fetterBeans.get(i).getCurrentNum() && fetterBeans.get(i).getIsActive() == 1) {
                    FetterDetailBean bean = fetterBeans.get(i);
                    List<FetterDescBean> fetterDescBeans = bean.getDesc();
                    int tempIndex = bean.getActiveIndex() + 1;
                    if (tempIndex <= fetterDescBeans.size() - 1) {
                        bean.setActiveIndex(tempIndex);
                    }
                }
            }
        }

        // The detail panel always shows the first trait after sorting, which the comparator puts
        // as the strongest active one. With no traits the panel keeps its previous content.
        fetterAdapter.setSelectedPosition(0);
        if (fetterBeans.size() > 0) {
            showFetterDetail(0);
        }
        fetterAdapter.setNewData(fetterBeans);
    }

    /**
     * Lets only occupied cells be dragged, so empty cells cannot be picked up.
     */
    final void updateDragState() {
        for (int i = 0; i < boardBeans.size(); i++) {
            dragGrid.setItemDragAble(i, boardBeans.get(i).getChessDetailBean() != null);
        }
        boardAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one of three states above the board: a hint to add pieces on an empty board, a
     * full-board message when the count equals the cap, or up to three suggestion tags for traits
     * still below their next threshold, taken in sorted order. Each tag's view tag holds its index
     * into the list given to KingBoardSlotClickListener.
     */
    private void updateTips() {
        if (chessBeans.size() == 0) {
            tipsText.setVisibility(View.VISIBLE);
            recommendChessScroll.setVisibility(View.GONE);
            tipsText.setText("点击下方棋盘就可以添加棋子");
        } else {
            if (chessBeans.size() == maxChessCount) {
                tipsText.setVisibility(View.VISIBLE);
                recommendChessScroll.setVisibility(View.GONE);
                tipsText.setText("棋子已满，分享给其它小伙伴吧");
            } else {
                tipsText.setVisibility(View.GONE);
                recommendChessTagLayout.removeAllViews();
                //排序后的羁绊
                List<FetterDetailBean> fetterDetailBeans = new ArrayList<>();
                if (fetterBeans != null && fetterBeans.size() > 0) {
                    for (int i = 0; i < fetterBeans.size(); i++) {
                        FetterDetailBean bean = fetterBeans.get(i);
                        if (bean.getCurrentNum() < bean.getNextNum()) {
                            if (fetterDetailBeans.size() < 3) {
                                fetterDetailBeans.add(bean);
                            }
                        }
                    }
                }
                if (fetterDetailBeans.size() > 0) {
                    recommendChessScroll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < fetterDetailBeans.size(); i++) {
                        View convertView = View.inflate(this, R.layout.zzq_item_chess_tag, null);
                        TextView replaceText = convertView.findViewById(R.id.tv_name);
                        replaceText.setText(fetterDetailBeans.get(i).getTypeName());
                        replaceText.setTag(i);
                        replaceText.setOnClickListener(new KingBoardSlotClickListener(this, fetterDetailBeans));
                        recommendChessTagLayout.addView(convertView);
                    }
                } else {
                    recommendChessScroll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the text tags under the chart. Up to two come from qualities, walking chartBeans from
     * the last quality back to the first. Each uses the label's conf entry at count-1, so three
     * pieces of one quality read conf[2]. Role tags then add their conf entry at count-1 when it
     * exists. With two or fewer role texts all are added, otherwise two distinct ones are picked
     * at random, so at most four tags appear.
     */
    private void updateQualityTags() {
        confTexts = new ArrayList<>();
        //品质标签
        try {
            if (qualityLabels != null) {
                if (qualityLabels.size() > 0) {
                    for (int i = chartBeans.size() - 1; i >= 0; i--) {
                        if (chartBeans.get(i).getNum() > 0) {
                            ChartBean bean = chartBeans.get(i);
                            String quality = bean.getQuality();
                            int qualityNum = bean.getNum();
                            for (int j = qualityLabels.size() - 1; j >= 0; j--) {
                                if (quality.equals(qualityLabels.get(j).getName())) {
                                    if (confTexts.size() < 2) {
                                        // A quality count beyond the conf list, or a null conf,
                                        // throws here; the catch below keeps whatever quality
                                        // texts were added before it.
                                        if (!TextUtils.isEmpty(qualityLabels.get(j).getConf().get(qualityNum - 1))) {
                                            confTexts.add(qualityLabels.get(j).getConf().get(qualityNum - 1));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //全局标签
        List<String> lastTags = new ArrayList<>();
        if (labelBeans != null && labelBeans.size() > 0) {
            for (int i = 0; i < tagBeans.size(); i++) {
                TagBean currentTag = tagBeans.get(i);
                String currentTagName = currentTag.getName();
                int currentTagNum = currentTag.getNum();
                if (currentTagNum > 0) {
                    for (int j = 0; j < labelBeans.size(); j++) {
                        if (currentTagName.equals(labelBeans.get(j).getName())) {
                            //注意数据位置是 数量-1
                            if (currentTagNum <= labelBeans.get(j).getConf().size() && !TextUtils.isEmpty(labelBeans.get(j).getConf().get(currentTagNum - 1))) {
                                lastTags.add(labelBeans.get(j).getConf().get(currentTagNum - 1));
                            }
                        }
                    }
                }
            }
        }

        if (lastTags.size() < 3) {
            confTexts.addAll(lastTags);
        } else {
            try {
                // Picks two distinct indices from the role texts. This branch runs only with three
                // or more texts, which keeps the pick within randomPick's requirement that count
                // not exceed total.
                int[] randomArr = randomPick(0, lastTags.size(), 2);
                confTexts.add(lastTags.get(randomArr[0]));
                confTexts.add(lastTags.get(randomArr[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //显示标签
        tagLayout.setAdapter(new KingBoardTagAdapter(this, confTexts));
    }

    /**
     * Sets the cap to 9 plus each talent's population change; talents with "1" and "2" make it 12.
     * If the board now holds more pieces than that, only the last piece in chessBeans is removed,
     * from the last cell holding its id, with the star reset to "0". A talent value that does not
     * parse throws out of refreshAll.
     */
    private void trimOverflow() {
        int count = 9;
        if (talentBeans != null) {
            for (int i = 0; i < talentBeans.size(); i++) {
                count += Integer.parseInt(talentBeans.get(i).getPopulation_influence());
            }
        }
        maxChessCount = count;

        //如果棋子数量超了，移除最后一个
        if (chessBeans != null) {
            if (chessBeans.size() > maxChessCount) {
                int boardIndex = -1;
                ChessDetailBean lastBean = chessBeans.get(chessBeans.size() - 1);
                for (int i = 0; i < boardBeans.size(); i++) {
                    if (boardBeans.get(i).getChessDetailBean() != null) {
                        if (boardBeans.get(i).getChessDetailBean().getId().equals(lastBean.getId())) {
                            boardIndex = i;
                        }
                    }
                }
                if (boardIndex > -1) {
                    chessBeans.remove(chessBeans.size() - 1);
                    boardBeans.get(boardIndex).setChessDetailBean(null);
                    boardBeans.get(boardIndex).setStar("0");
                }
            }
        }

    }

    /**
     * 羁绊比较器
     */
    private class FetterComparator implements Comparator<FetterDetailBean> {

        @Override
        public int compare(FetterDetailBean it1, FetterDetailBean it2) {
            //是否激活
            int isActiveLastResult = it2.getIsActive() - it1.getIsActive();
            //当前激活数（是否激活的基础上）
            int numFirst = (it1.getCurrentNum() - it1.getNextNum());
            int numLast = (it2.getCurrentNum() - it2.getNextNum());
            int currentResult = numLast - numFirst;
            //数字从高到低
            int nextResult = it2.getNextNum() - it1.getNextNum();
            if (isActiveLastResult == 0) {
                if (currentResult == 0) {
                    return nextResult;
                } else {
                    return currentResult;
                }
            } else {
                return isActiveLastResult;
            }
        }
    }

    //生成品级图表数据
    private void renderQualityChart() {
        chartBeans = new ArrayList<>();
        if (qualityLabels != null) {
            if (qualityLabels.size() > 0) {
                for (int i = 0; i < qualityLabels.size(); i++) {
                    ChartBean bean = new ChartBean();
                    bean.setNum(0);
                    bean.setQuality(qualityLabels.get(i).getName());
                    switch (i) {
                        case 0:
                            bean.setDefault_color(getResources().getColor(R.color.zzq_quality_normal));
                            break;
                        case 1:
                            bean.setDefault_color(getResources().getColor(R.color.zzq_quality_rare));
                            break;
                        case 2:
                            bean.setDefault_color(getResources().getColor(R.color.zzq_quality_uncommon));
                            break;
                        case 3:
                            bean.setDefault_color(getResources().getColor(R.color.zzq_quality_myth));
                            break;
                        case 4:
                            bean.setDefault_color(getResources().getColor(R.color.zzq_quality_legend));
                            break;
                        default:
                            break;
                    }
                    chartBeans.add(bean);
                }

                //统计数量和设置颜色
                for (int i = 0; i < boardBeans.size(); i++) {
                    if (boardBeans.get(i).getChessDetailBean() != null) {
                        ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                        if (chessDetailBean != null) {
                            for (int j = 0; j < chartBeans.size(); j++) {
                                if (!TextUtils.isEmpty(chessDetailBean.getQuality())) {
                                    if (chessDetailBean.getQuality().equals(chartBeans.get(j).getQuality())) {
                                        chartBeans.get(j).setNum(chartBeans.get(j).getNum() + 1);
                                        chartBeans.get(j).setQuality_color(chessDetailBean.getQuality_color());
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }

                qualityContentLayout.removeAllViews();
                for (int i = 0; i < chartBeans.size(); i++) {
                    if (chartBeans.get(i).getNum() > 0) {
                        View convertView = View.inflate(this, R.layout.zzq_item_race_chart, null);
                        RelativeLayout contentLayout = convertView.findViewById(R.id.rl_content);
                        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                        contentLayoutParams.setMargins(0, 0, ScreenUtil2.dpToPx(20.0F, this), 0);
                        contentLayout.setLayoutParams(contentLayoutParams);
                        ImageView imgIcon = convertView.findViewById(R.id.img_icon);
                        TextView numText = convertView.findViewById(R.id.tv_num);
                        TextView nameText = convertView.findViewById(R.id.tv_name);
                        imgIcon.setVisibility(View.INVISIBLE);
                        nameText.setText(chartBeans.get(i).getQuality());
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_12_sp));
                        ViewGroup.LayoutParams lp1 = numText.getLayoutParams();
                        lp1.width = ScreenUtil2.dpToPx(40.0F, this);
                        lp1.height = ScreenUtil2.dpToPx(15.0F, this) * chartBeans.get(i).getNum();
                        numText.setLayoutParams(lp1);
                        GradientDrawable myGrad = (GradientDrawable) numText.getBackground();
                        // The piece's colour string is preferred. If it is missing, the position's
                        // default is used, and labels past the fifth have none set. A colour
                        // string that fails to parse leaves the drawable's colour unchanged.
                        if (TextUtils.isEmpty(chartBeans.get(i).getQuality_color())) {
                            myGrad.setColor(chartBeans.get(i).getDefault_color());
                        } else {
                            try {
                                myGrad.setColor(Color.parseColor(chartBeans.get(i).getQuality_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        numText.setText(chartBeans.get(i).getNum() + "");
                        qualityContentLayout.addView(convertView);
                        qualityContentLayout.setGravity(Gravity.BOTTOM);
                        qualityContentLayout.invalidate();
                    }
                }
            }
        }
    }

    /**
     * 种族和职业
     */
    private void renderRaceOccupation() {
        List<ChartBean> raceList = new ArrayList<>();
        List<ChartBean> occupationList = new ArrayList<>();

        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                List<ChessFilterInfo> occupations = boardBeans.get(i).getChessDetailBean().getOccupation();
                List<ChessFilterInfo> races = boardBeans.get(i).getChessDetailBean().getRace();
                if (races != null && races.size() > 0) {
                    for (int j = 0; j < races.size(); j++) {
                        boolean isExist = false;
                        int index = -1;
                        String race = races.get(j).getName();
                        for (int k = 0; k < raceList.size(); k++) {
                            if (race.equals(raceList.get(k).getRace())) {
                                isExist = true;
                                index = k;
                                break;
                            }
                        }
                        if (isExist) {
                            raceList.get(index).setNum(raceList.get(index).getNum() + 1);
                        } else {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(races.get(j).getPic());
                            chartBean.setRace(race);
                            chartBean.setNum(1);
                            raceList.add(chartBean);
                        }
                    }
                }


                if (occupations != null && occupations.size() > 0) {
                    for (int j = 0; j < occupations.size(); j++) {
                        boolean isExist = false;
                        int index = -1;
                        String occupation = occupations.get(j).getName();
                        for (int k = 0; k < occupationList.size(); k++) {
                            if (occupation.equals(occupationList.get(k).getOccupation())) {
                                isExist = true;
                                index = k;
                                break;
                            }
                        }
                        if (isExist) {
                            occupationList.get(index).setNum(occupationList.get(index).getNum() + 1);
                        } else {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(occupations.get(j).getPic());
                            chartBean.setOccupation(occupation);
                            chartBean.setNum(1);
                            occupationList.add(chartBean);
                        }
                    }
                }
            }
        }

        // Column width is the screen width minus 30dp, split into 11, with a floor of 40dp. On a
        // 1080px screen at density 3 that is (1080-90)/11 = 90px, so the 120px floor is used.
        int radioWidth = (ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(30.0F, this)) / 11;
        if (radioWidth < ScreenUtil2.dpToPx(40.0F, this)) {
            radioWidth = ScreenUtil2.dpToPx(40.0F, this);
        }

        raceContentLayout.removeAllViews();
        for (int i = 0; i < raceList.size(); i++) {
            View convertView = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView imgIcon = convertView.findViewById(R.id.img_icon);
            TextView nameText = convertView.findViewById(R.id.tv_name);
            TextView numText = convertView.findViewById(R.id.tv_num);
            RelativeLayout contentLayout = convertView.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams alp = contentLayout.getLayoutParams();
            alp.width = radioWidth;
            contentLayout.setLayoutParams(alp);
            ViewGroup.LayoutParams lp1 = numText.getLayoutParams();
            lp1.width = ScreenUtil2.dpToPx(15.0F, this);
            lp1.height = ScreenUtil2.dpToPx(15.0F, this) * raceList.get(i).getNum();
            numText.setLayoutParams(lp1);
            Glide.with(this).load(raceList.get(i).getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).apply(RequestOptions.fitCenterTransform()).into(imgIcon);
            nameText.setText(raceList.get(i).getRace());
            numText.setText(raceList.get(i).getNum() + "");
            GradientDrawable myGrad = (GradientDrawable) numText.getBackground();
            myGrad.setColor(getResources().getColor(R.color.zzq_quality_legend));

            raceContentLayout.addView(convertView);
        }

        professionContentLayout.removeAllViews();
        for (int i = 0; i < occupationList.size(); i++) {
            View convertView = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView imgIcon = convertView.findViewById(R.id.img_icon);
            TextView nameText = convertView.findViewById(R.id.tv_name);
            TextView numText = convertView.findViewById(R.id.tv_num);
            RelativeLayout contentLayout = convertView.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams alp = contentLayout.getLayoutParams();
            alp.width = radioWidth;
            contentLayout.setLayoutParams(alp);
            ViewGroup.LayoutParams lp1 = numText.getLayoutParams();
            lp1.width = ScreenUtil2.dpToPx(15.0F, this);
            lp1.height = ScreenUtil2.dpToPx(15.0F, this) * occupationList.get(i).getNum();
            numText.setLayoutParams(lp1);
            Glide.with(this).load(occupationList.get(i).getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).apply(RequestOptions.fitCenterTransform()).into(imgIcon);
            nameText.setText(occupationList.get(i).getOccupation());
            numText.setText(occupationList.get(i).getNum() + "");
            GradientDrawable myGrad = (GradientDrawable) numText.getBackground();
            myGrad.setColor(getResources().getColor(R.color.zzq_quality_legend));
            professionContentLayout.addView(convertView);
        }
    }

    /**
     * Score is half the sum of each piece's solo ratio at its star level. Each active trait then
     * adds 0.1 × base × ratio for every tier up to its activeIndex, the sum is rounded, and each
     * active talent adds that rounded score times its ratio. For example, pieces summing to 40
     * give base 20; one trait at tier 1 with ratios 1 and 2 adds 2+4, giving 26; a talent ratio of
     * 0.1 adds 2.6, so 29 is shown. Any parse failure leaves the old score text.
     */
    private void renderScore() {
        try {
            //基础分值
            double baseScore = 0;
            if (chessBeans != null && chessBeans.size() > 0) {
                for (int i = 0; i < chessBeans.size(); i++) {
                    String star = chessBeans.get(i).getStar();
                    List<ChessDetailBean.Attribute> attributes = chessBeans.get(i).getAttributes();
                    if (attributes != null && attributes.size() > 0) {
                        baseScore += Double.valueOf(attributes.get(Integer.valueOf(star) - 1).getSolo_score_ratio());
                    }
                }
            }
            baseScore /= 2;

            //总体激活占比
            double totalActiveRatio = 0.0;
            if (fetterBeans != null && fetterBeans.size() > 0) {
                for (int i = 0; i < fetterBeans.size(); i++) {
                    if (fetterBeans.get(i).getIsActive() == 1) {
                        FetterDetailBean bean = fetterBeans.get(i);
                        List<FetterDescBean> descBeans = bean.getDesc();
                        int activeIndex = bean.getActiveIndex();
                        //已激活的羁绊等级
                        for (int j = 0; j < descBeans.size(); j++) {
                            if (activeIndex >= j) {
                                double fetterRatio = Double.valueOf(descBeans.get(j).getFetters_ratio());
                                totalActiveRatio += 0.1 * baseScore * fetterRatio;
                            }
                        }
                    }
                }
            }

            //预计评分（基础分+激活占比分）
            double onlyResult = baseScore + totalActiveRatio;
            long lastScore = Math.round(onlyResult);

            //已激活天赋的加成
            double talentScore = 0.0;
            if (talentBeans != null && talentBeans.size() > 0) {
                for (int i = 0; i < talentBeans.size(); i++) {
                    if (talentBeans.get(i).isIs_active()) {
                        talentScore += lastScore * Double.valueOf(talentBeans.get(i).getRatio());
                    }
                }
            }
            scoreText.setText(String.valueOf(Math.round(lastScore + talentScore)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by checkTalentTwenty whenever talents are refreshed and read by refreshFetters, so it
     * reflects the talent list of the current refreshAll pass.
     */
    private boolean hasTalentTwenty;

    //更新天赋
    private void refreshTalents() {
        updateTalentActive();
        talentAdapter.setNewData(talentBeans);
        if (talentBeans.size() < 6) {
            addTalentLayout.setVisibility(View.VISIBLE);
        } else {
            addTalentLayout.setVisibility(View.GONE);
        }
        trimOverflow();
        checkTalentTwenty();
    }

    /**
     * Fills the trait detail panel for one position in fetterBeans. Every tier is listed, and
     * tiers up to activeIndex are highlighted, so an inactive trait with activeIndex -1 shows none
     * highlighted.
     */
    final void showFetterDetail(int position) {
        FetterDetailBean bean = fetterBeans.get(position);
        Glide.with(this).load(bean.getPic()).apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt)).into(fetterIcon);
        fetterNameText.setText(bean.getName());
        //已激活描述
        int activeIndex = bean.getActiveIndex();
        List<FetterDescBean> fetterDescBeans = bean.getDesc();
        fetterDetailContent.removeAllViews();
        if (fetterDescBeans != null) {
            for (int i = 0; i < fetterDescBeans.size(); i++) {
                View detailView = View.inflate(this, R.layout.zzq_item_fetter_detail, null);
                TextView numText = detailView.findViewById(R.id.tv_num);
                TextView fetterDetailText = detailView.findViewById(R.id.tv_fetter_detail);
                numText.setBackgroundResource(R.drawable.zzq_circle_bg);
                FetterDescBean descBean = fetterDescBeans.get(i);
                numText.setText(descBean.getFetters_num());
                fetterDetailText.setText(descBean.getFetters_attribute());
                if (activeIndex >= i) {
                    GradientDrawable myGrad = (GradientDrawable) numText.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.zzq_color_ebb646));
                    fetterDetailText.setTextColor(getResources().getColor(R.color.t_3));
                } else {
                    GradientDrawable myGrad = (GradientDrawable) numText.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.t_2));
                    fetterDetailText.setTextColor(getResources().getColor(R.color.t_1));
                }

                fetterDetailContent.addView(detailView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 110 is the request code used by openChessChoice. A result must carry both a piece id and a
     * level. When labels have not loaded yet, they are fetched first and the result is passed on
     * with the label response, so label-based views have their data.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (110 == requestCode) {
            if (data != null) {
                String paramId = data.getStringExtra("chess_id");
                String paramLevel = data.getStringExtra("param_level");
                if (!TextUtils.isEmpty(paramId) && !TextUtils.isEmpty(paramLevel)) {
                    if (qualityLabels == null || qualityLabels.size() == 0) {
                        disposables.add(ZzqNetHelper.INSTANCE.getLabel(gameAlias).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KingBoardLabelConsumer(this, data), new KingBoardNetworkErrorConsumer(this)));
                    } else {
                        applyChessChange(data);
                    }
                }
            }
        }
    }

    /**
     * Runs after the local save path or a sync response. isOverwrite chooses update or insert in
     * local storage, then a SavePlanEvent is posted and the dirty flag cleared. If this screen
     * already shows a plan, that plan takes the saved name and description, and a new save also
     * takes its new ids and create time. A fresh board instead reopens this screen on the saved
     * plan and closes itself.
     */
    final void onPlanSaved(PlanBean entity, boolean isOverwrite) {
        if (isOverwrite) {
            planManager.update(entity);
        } else {
            planManager.insert(entity);
        }
        EventBus.getDefault().post(new SavePlanEvent(true));
        ToastUtil.showToast("保存成功");
        savePlanDialog.dismiss();
        planModified = false;
        if(plan!=null){
            if (!isOverwrite) {
                plan.setCustomID(entity.getCustomID());
                plan.setId(entity.getId());
                plan.setCreate_time(entity.getCreate_time());
            }
            titleText.setText(entity.getName());
            plan.setName(entity.getName());
            plan.setDesc(entity.getDesc());
            sharePlanName.setText(entity.getName());

            if(!TextUtils.isEmpty(entity.getDesc())){
                descText.setVisibility(View.VISIBLE);
                descText.setText(entity.getDesc());
            }else{
                descText.setVisibility(View.GONE);
            }

        }else{
            // is_recommend is set to false for the reopened screen, so its next save offers to
            // overwrite this plan.
            Bundle bundle = new Bundle();
            bundle.putSerializable("plan_data", entity);
            bundle.putBoolean("is_recommend", false);
            bundle.putString("game_alias", gameAlias);
            ActivityUtil.startActivity(this, KingBoardActivity.class, bundle);
            finish();
        }

    }

    /**
     * The talent dialog is built once and refilled on each call with all talent groups, the
     * current picks and the talent being replaced (null when adding). talentListBeans must be
     * loaded before this is called, which onAddTalent takes care of.
     */
    final void showTalentDialog(TalentBean talentBean) {
        if (talentSelectDialog == null) {
            talentSelectDialog = new TalentChoiceDialog(this);
            talentSelectDialog.setCallback(new KingBoardTalentListUpdater(this));
        }
        talentSelectDialog.setData(talentListBeans, talentBeans, talentBean);
        talentSelectDialog.show();
    }

    /**
     * Serialises occupied cells in grid order as x-y-star-id joined by commas, for example
     * "1-3-2-12,2-1-1-34". An empty board gives "". loadChessFromPlan parses the same format.
     */
    private String buildPieceIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                BoardBean bean = boardBeans.get(i);
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                builder.append(bean.getX()).append("-").append(bean.getY()).append("-").append(bean.getStar()).append("-").append(chessDetailBean.getId()).append(",");
            }
        }
        if (builder.toString().length() > 0) {
            return builder.substring(0, builder.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Builds a new plan from the board: times in seconds, layout string, talent ids, preferred
     * pieces with their portraits, and a trait summary. It then syncs with isOverwrite false.
     * overwritePlan builds the same fields but keeps the old ids and create time.
     */
    final void createPlan(String planName, String desc, List<String> perferIds) {
        PlanBean planEntity = new PlanBean();
        planEntity.setName(planName);
        planEntity.setDesc(desc);
        planEntity.setGame_alias(gameAlias);
        //这里保存的是秒
        planEntity.setCreate_time(System.currentTimeMillis() / 1000 + "");
        planEntity.setEdit_time(System.currentTimeMillis() / 1000 + "");
        planEntity.setSync_status("0");
        planEntity.setStatus("1");
        //棋盘布局
        planEntity.setPiece_ids(buildPieceIds());
        //天赋id
        if (talentBeans.size() > 0) {
            StringBuilder talentIdBuilder = new StringBuilder();
            for (int i = 0; i < talentBeans.size(); i++) {
                talentIdBuilder.append(talentBeans.get(i).getId()).append(",");
            }
            planEntity.setTalent_ids(talentIdBuilder.toString().length() > 0 ? talentIdBuilder.substring(0, talentIdBuilder.toString().length() - 1) : "");
        }
        //优先棋子id
        if (perferIds != null) {
            StringBuilder perferIdBuilder = new StringBuilder();
            List<PlanChessBean> planChessBeans = new ArrayList<>();
            for (int i = 0; i < perferIds.size(); i++) {
                perferIdBuilder.append(perferIds.get(i)).append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(perferIds.get(i));
                for (int j = 0; j < boardBeans.size(); j++) {
                    if (boardBeans.get(j).getChessDetailBean() != null) {
                        if (boardBeans.get(j).getChessDetailBean().getId().equals(perferIds.get(i))) {
                            planChessBean.setCartoon_pic(boardBeans.get(j).getChessDetailBean().getCartoon_pic());
                            break;
                        }
                    }
                }
                planChessBeans.add(planChessBean);
            }
            planEntity.setPerfer_piece_ids(perferIdBuilder.toString().length() > 0 ? perferIdBuilder.substring(0, perferIdBuilder.toString().length() - 1) : "");
            planEntity.setPerfer_piece(planChessBeans);
            planEntity.setPerfer_piece_data(GsonProvider.getGson().toJson(planChessBeans));//存储
        }

        //羁绊
        List<FetterDetailBean> currentFetters = new ArrayList<>();
        List<FetterDetailBean> sourceFetters = new ArrayList<>();
        for (int i = 0; i < fetterBeans.size(); i++) {
            if (fetterBeans.get(i).getIsActive() == 1) {
                currentFetters.add(fetterBeans.get(i));
            }
        }
        if (currentFetters.size() == 0) {
            currentFetters = fetterBeans;
        }
        sourceFetters = currentFetters;
        if (sourceFetters != null) {
            // This local list shadows the field of the same name; from here on fetterBeans means
            // the saved summaries, not the live traits.
            List<FetterBean> fetterBeans = new ArrayList<>();
            for (int i = 0; i < sourceFetters.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (sourceFetters.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel((sourceFetters.get(i).getActiveIndex() + 1) + "");
                }
                fetterBean.setPic(sourceFetters.get(i).getPic());
                fetterBean.setActive_ratio(sourceFetters.get(i).getCurrentNum() + "/" + sourceFetters.get(i).getNextNum());
                fetterBeans.add(fetterBean);
            }
            planEntity.setFetter(fetterBeans);
            planEntity.setFetter_data(GsonProvider.getGson().toJson(fetterBeans));
        }

        syncPlan(planEntity, false);
    }

    /**
     * An occupied cell can always be reopened to change its piece. An empty cell opens the chooser
     * only while the board is under the cap; with a cap of 9 and nine pieces placed, it shows the
     * limit toast instead.
     */
    final void onBoardItemClick(int position) {
        if (boardBeans.get(position).getChessDetailBean() != null || chessBeans.size() < maxChessCount) {
            openChessChoice(position);
        } else {
            ToastUtil.showToast("最多只能放" + maxChessCount + "个棋子喔");
        }
    }

    /**
     * Compares the chooser result with the piece and star already in clickedPosition. An empty
     * cell counts as id "" and level "", so any real result differs. Only a different piece or
     * level triggers a detail request, and the consumer gets the chosen level to place it.
     */
    final void applyChessChange(Intent data) {
        String currentId = "";
        String currentLevel = "";
        ChessDetailBean selectedBean = boardBeans.get(clickedPosition).getChessDetailBean();
        if (selectedBean != null) {
            currentLevel = selectedBean.getStar();
            currentId = selectedBean.getId();
        }
        String paramId = data.getStringExtra("chess_id");
        String paramLevel = data.getStringExtra("param_level");
        boolean isUpdatePlan = false;
        if (currentId.equals(paramId) && currentLevel.equals(paramLevel)) {
            isUpdatePlan = true;
        } else {
            isUpdatePlan = false;
        }
        if (!TextUtils.isEmpty(paramId) && !TextUtils.isEmpty(paramLevel)) {
            if (!isUpdatePlan) {
                loadingDialog.show();
                disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", paramId, "v1").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KingBoardChessDetailConsumer(this, paramLevel), new KingBoardLoadErrorConsumer(this)));
            }
        }
    }

    /**
     * Logged-in users send a single-item JSON array to the server, with id "0" for a plan that has
     * none yet; the sync consumers decide what happens next. Logged-out users skip the server and
     * go straight to onPlanSaved.
     */
    private void syncPlan(PlanBean entity, boolean isOverwrite) {
        if (UserSession.getInstance().isLoggedIn()) {
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", TextUtils.isEmpty(entity.getId()) ? "0" : entity.getId());
                jsonObject.put("name", entity.getName());
                jsonObject.put("create_time", entity.getCreate_time());
                jsonObject.put("desc", entity.getDesc());
                jsonObject.put("piece_ids", entity.getPiece_ids());
                jsonObject.put("perfer_piece", entity.getPerfer_piece_ids());
                jsonObject.put("status", entity.getStatus());
                jsonObject.put("talent", entity.getTalent_ids());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            disposables.add(ZzqNetHelper.INSTANCE.syncPlanV2(gameAlias, jsonArray).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KingBoardSyncConsumer(this, entity, isOverwrite), new KingBoardSyncErrorConsumer(this, entity, isOverwrite)));
        } else {
            onPlanSaved(entity, isOverwrite);
        }
    }

    /**
     * Saving requires a network connection even on the logged-out local path. An existing plan not
     * opened from a recommendation gets the overwrite-or-copy choice; any other board is saved as
     * new.
     */
    final void savePlanEntry(String planName, String desc, List<String> perferIds) {
        if (NetworkUtil2.isNetworkAvailable(this)) {
            if (plan != null && !isFromRecommend) {
                showOverwriteDialog(planName, desc, perferIds);
            } else {
                createPlan(planName, desc, perferIds);
            }
        } else {
            ToastUtil.showToast("没有网络，保存失败，请检查网络设置");
        }

    }

    /**
     * Removes the cell's piece from chessBeans by id, taking the last match in the list, then
     * clears the cell, resets its star to "0" and recomputes everything. An empty cell is just
     * cleared and refreshed.
     */
    final void removeChess(int position) {
        ChessDetailBean detailBean = boardBeans.get(position).getChessDetailBean();
        if (detailBean != null) {
            int chessIndex = -1;
            for (int i = 0; i < chessBeans.size(); i++) {
                if (chessBeans.get(i).getId().equals(detailBean.getId())) {
                    chessIndex = i;
                }
            }
            if (chessIndex > -1) {
                chessBeans.remove(chessIndex);
            }
        }
        boardBeans.get(position).setChessDetailBean(null);
        boardBeans.get(position).setStar("0");
        refreshAll();
    }

    AnzoUiDialog1Fragment overwriteDialog;

    /**
     * Any open copy of this dialog is dismissed and a new one built each time, so its buttons act
     * on the current name, description and preferred ids.
     */
    private void showOverwriteDialog(String planName, String desc, List<String> strings) {
        if (overwriteDialog != null) {
            if (overwriteDialog.isShowing()) {
                overwriteDialog.dismiss();
            }
        }
        overwriteDialog = DialogFactory.createDialog1();
        overwriteDialog.setContentMessage("方案已存在，请选择是另存为新方案还是覆盖原方案？");
        overwriteDialog.setLeftButtonMessage("另存新方案");
        overwriteDialog.setRightButtonMessage("覆盖原方案");
        overwriteDialog.setLeftClickListener(new KingBoardShareClickListener(this, planName, desc, strings));
        overwriteDialog.setRightClickListener(v -> {
            overwriteDialog.dismiss();
            overwritePlan(planName, desc, strings);
        });
        overwriteDialog.showStyleDialog(this);
    }

    /**
     * Records the cell before launching the chooser so the result and delete events know which
     * cell they apply to. For an occupied cell, the current piece id, star and name are passed so
     * the chooser can start from them.
     */
    private void openChessChoice(int position) {
        clickedPosition = position;
        ChessDetailBean bean = boardBeans.get(position).getChessDetailBean();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("chess_id", bean.getId());
            bundle.putString("param_level", boardBeans.get(position).getStar());
            bundle.putString("param_name", bean.getNickname());
        }
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivityForResult(this, ChessChoiceActivity.class, bundle, 110);

    }

    /**
     * Same as createPlan, except it keeps the existing plan's custom id, server id and create
     * time, sets only a new edit time, and syncs with isOverwrite true. It reads plan directly, so
     * it is only reached through showOverwriteDialog, which savePlanEntry shows only when plan is
     * set.
     */
    private void overwritePlan(String planName, String desc, List<String> perferIds) {
        PlanBean planEntity = new PlanBean();
        planEntity.setCustomID(plan.getCustomID());
        planEntity.setId(plan.getId());
        planEntity.setName(planName);
        planEntity.setDesc(desc);
        planEntity.setGame_alias(gameAlias);
        planEntity.setCreate_time(plan.getCreate_time());
        //这里保存的是秒
        planEntity.setEdit_time(System.currentTimeMillis() / 1000 + "");
        planEntity.setSync_status("0");
        planEntity.setStatus("1");
        //棋盘布局
        planEntity.setPiece_ids(buildPieceIds());
        //天赋id
        if (talentBeans.size() > 0) {
            StringBuilder talentIdBuilder = new StringBuilder();
            for (int i = 0; i < talentBeans.size(); i++) {
                talentIdBuilder.append(talentBeans.get(i).getId()).append(",");
            }
            planEntity.setTalent_ids(talentIdBuilder.toString().length() > 0 ? talentIdBuilder.substring(0, talentIdBuilder.toString().length() - 1) : "");
        }
        //优先棋子id
        if (perferIds != null) {
            StringBuilder perferIdBuilder = new StringBuilder();
            List<PlanChessBean> planChessBeans = new ArrayList<>();
            for (int i = 0; i < perferIds.size(); i++) {
                perferIdBuilder.append(perferIds.get(i)).append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(perferIds.get(i));
                for (int j = 0; j < boardBeans.size(); j++) {
                    if (boardBeans.get(j).getChessDetailBean() != null) {
                        if (boardBeans.get(j).getChessDetailBean().getId().equals(perferIds.get(i))) {
                            planChessBean.setCartoon_pic(boardBeans.get(j).getChessDetailBean().getCartoon_pic());
                            break;
                        }
                    }
                }
                planChessBeans.add(planChessBean);
            }
            planEntity.setPerfer_piece_ids(perferIdBuilder.toString().length() > 0 ? perferIdBuilder.substring(0, perferIdBuilder.toString().length() - 1) : "");
            planEntity.setPerfer_piece(planChessBeans);
            planEntity.setPerfer_piece_data(GsonProvider.getGson().toJson(planChessBeans));//存储
        }

        //羁绊
        List<FetterDetailBean> currentFetters = new ArrayList<>();
        List<FetterDetailBean> sourceFetters = new ArrayList<>();
        for (int i = 0; i < fetterBeans.size(); i++) {
            if (fetterBeans.get(i).getIsActive() == 1) {
                currentFetters.add(fetterBeans.get(i));
            }
        }
        if (currentFetters.size() == 0) {
            currentFetters = fetterBeans;
        }
        sourceFetters = currentFetters;
        if (sourceFetters != null) {
            List<FetterBean> fetterBeans = new ArrayList<>();
            for (int i = 0; i < sourceFetters.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (sourceFetters.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel((sourceFetters.get(i).getActiveIndex() + 1) + "");
                }
                fetterBean.setPic(sourceFetters.get(i).getPic());
                fetterBean.setActive_ratio(sourceFetters.get(i).getCurrentNum() + "/" + sourceFetters.get(i).getNextNum());
                fetterBeans.add(fetterBean);
            }
            planEntity.setFetter(fetterBeans);
            planEntity.setFetter_data(GsonProvider.getGson().toJson(fetterBeans));
        }

        syncPlan(planEntity, true);

    }

    /**
     * Leaves at once when the board is empty or nothing changed since the last save. Otherwise it
     * asks to confirm, and the save button runs the normal save flow instead of leaving.
     */
    private void onExitRequested() {
        if (chessBeans == null || chessBeans.size() == 0 || !planModified) {
            finish();
        } else {
            if (exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
            exitDialog = DialogFactory.createDialog1();
            exitDialog.setContentMessage("方案尚未保存，退出后将丢失编辑的内容，是否退出？");
            exitDialog.setLeftButtonMessage("确认退出");
            exitDialog.setRightButtonMessage("保存");
            exitDialog.setLeftClickListener(new KingBoardDismissClickListener(this));
            exitDialog.setRightClickListener(v -> {
                exitDialog.dismiss();
                savePlan();
            });
            exitDialog.showStyleDialog(this);
        }
    }

    AnzoUiDialog1Fragment exitDialog;

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Both storage permissions must be granted before the share image is generated. Without them
     * the user is asked first, and the dialog listeners handle the answer.
     */
    private void checkStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!StoragePermissionUtil.checkPermissions(this, permissions)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("该操作需要请求本地存储权限");
            alert.setPositiveButton("同意", new KingBoardStoragePermissionListener(this, permissions));
            alert.setNegativeButton("不允许", new KingBoardPermissionDeniedListener(this));
            alert.show();
        } else {
            shareImage();
        }
    }

    /**
     * A talent is active when every id in its comma-separated condition list appears among the
     * placed pieces; an empty condition makes it always active. Matching works on the overlap of
     * board ids with the condition ids, compared by count.
     */
    private void updateTalentActive() {
        if (talentBeans != null) {
            List<String> chessIds = new ArrayList<>();
            for (ChessDetailBean bean : chessBeans) {
                chessIds.add(bean.getId());
            }
            for (int i = 0; i < talentBeans.size(); i++) {
                TalentBean talentBean = talentBeans.get(i);
                String conPiece = talentBean.getCondition_piece();
                boolean isActive = true;
                if (!TextUtils.isEmpty(conPiece)) {
                    List<String> conIds = Arrays.asList(conPiece.split(","));
                    List<String> sameIds = new ArrayList<>();
                    sameIds.addAll(chessIds);
                    sameIds.retainAll(conIds);
                    isActive = sameIds.size() >= conIds.size();
                }
                talentBean.setIs_active(isActive);
            }
        }
    }

    /**
     * The talent list is fetched once, with the loading dialog shown. Later taps open the dialog
     * at once with the cached list.
     */
    private void onAddTalent() {
        if (talentListBeans == null) {
            loadingDialog.show();
            disposables.add(ZzqNetHelper.INSTANCE.getTalentList(gameAlias).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KingBoardTalentsSuccess(this), new KingBoardTalentsErrorHandler(this)));
        } else {
            showTalentDialog(null);
        }
    }

    /**
     * Talent id "20" is the one whose bonus refreshFetters applies, raising the most-filled active
     * trait by one tier.
     */
    private void checkTalentTwenty() {
        hasTalentTwenty = false;
        for (int i = 0; i < talentBeans.size(); i++) {
            if (talentBeans.get(i).getId().equals("20")) {
                hasTalentTwenty = true;
            }
        }
    }

    /**
     * Any plan in the extras puts the screen in plan mode and supplies its preferred pieces. The
     * game key falls back to the launch URI when the extras do not provide one.
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        isRecommend = false;
        if (bundle != null) {
            plan = (PlanBean) bundle.getSerializable("plan_data");
            gameAlias = bundle.getString("game_alias");
            isFromRecommend = bundle.getBoolean("is_recommend");
            if (plan != null) {
                isRecommend = true;
                perferPieces = plan.getPerfer_piece();
            }
        }
        if (TextUtils.isEmpty(gameAlias)) {
            Intent intent = getIntent();
            Uri data = intent.getData();
            if (data != null) {
                gameAlias = data.getQueryParameter("game_alias");
            }
        }
        Analytics.onEvent(this, getResources().getString(R.string.zzq_wzry_chess_simulator));
    }

    /**
     * With a plan, the loading dialog is shown and both content and empty layouts are hidden until
     * the label response arrives. The label consumers handle the rest.
     */
    private void loadLabels() {
        if (plan != null) {
            loadingDialog.show();
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
        disposables.add(ZzqNetHelper.INSTANCE.getLabel(gameAlias).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KingBoardLabelSuccess(this), new KingBoardLabelError(this)));
    }

    /**
     * 根据棋谱加载棋子
     */
    final void loadChessFromPlan() {
        if (plan != null) {
            List<ChessIndexBean> chessIndexBeans = new ArrayList<>();
            String pieces = plan.getPiece_ids();//7-4-1-115,
            String[] placements = pieces.split(",");
            for (int i = 0; i < placements.length; i++) {
                String[] cellInfo = placements[i].split("-");

                int cellX = Integer.valueOf(cellInfo[0]);
                int cellY = Integer.valueOf(cellInfo[1]);
                String chessId = cellInfo[3];
                ChessIndexBean chessIndexBean = new ChessIndexBean();
                chessIndexBean.setStar(cellInfo[2]);
                chessIndexBean.setId(chessId);
                chessIndexBean.setIndex((cellX - 1) * 7 + cellY - 1);
                chessIndexBeans.add(chessIndexBean);
            }

            StringBuilder chessIdBuilder = new StringBuilder();
            for (int i = 0; i < chessIndexBeans.size(); i++) {
                chessIdBuilder.append(chessIndexBeans.get(i).getId()).append(",");
            }

            disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", chessIdBuilder.substring(0, chessIdBuilder.length() - 1), "v1").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BoardLoadConsumer(this, chessIndexBeans), new KingBoardErrorConsumer(this)));
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * For plans that carry only talent ids, looks up each id in every loaded talent group and
     * appends the matches to talentBeans in id order. It needs both plan and talentListBeans, so
     * it can only run after the talent list has loaded. A group with a null child list throws and
     * is caught, keeping the matches found so far.
     */
    final void restoreTalents() {
        try {
            //加载已有的天赋(根据已经拿到的天赋和天赋模型数据进行匹配)
            if (plan != null && talentListBeans != null) {
                if (plan.getTalents() == null) {

                    String talentId = plan.getTalent_ids();
                    if (!TextUtils.isEmpty(talentId)) {
                        String[] talentIds = talentId.split(",");
                        for (int j = 0; j < talentIds.length; j++) {
                            for (int i = 0; i < talentListBeans.size(); i++) {
                                List<TalentBean> talentBeans1 = talentListBeans.get(i).getChildren();
                                for (int k = 0; k < talentBeans1.size(); k++) {
                                    if (talentIds[j].equals(talentBeans1.get(k).getId())) {
                                        talentBeans.add(talentBeans1.get(k));
                                    }
                                }

                            }
                        }
                    }

                    talentAdapter.setNewData(talentBeans);

                    if (talentBeans.size() >= 6) {
                        addTalentLayout.setVisibility(View.GONE);
                    } else {
                        addTalentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is required: readIntent sets the plan and game key that initViews reads, initBoard
     * needs the grid and adapter from initViews, and the two requests start only once views and
     * dialogs exist to receive them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_king_board);
        EventBus.getDefault().register(this);
        readIntent();
        initViews();
        initBoard();
        showEmptyHint();
        loadLabels();
        loadTalents();
    }

    /**
     * Disposing the pending requests stops their callbacks from touching this activity's views
     * after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Generates the share image off the main thread behind a loading dialog the user can't cancel.
     * The result and error handlers receive it on the main thread.
     */
    final void shareImage() {
        shareLoadingDialog.setMessage("生成截图中");
        shareLoadingDialog.show();
        disposables.add(Observable.create(new KingBoardShareImageSubscriber(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareImageConsumer(this), new KingBoardShareErrorHandler(this)));
    }

    /**
     * Talents are requested once at startup, apart from onAddTalent's own request, so
     * restoreTalents can match a plan's talent ids once the list arrives.
     */
    private void loadTalents() {
        disposables.add(ZzqNetHelper.INSTANCE.getTalentList(gameAlias).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KingBoardTalentsRefresh(this), new KingBoardTalentsRefreshErrorHandler(this)));
    }

    /**
     * 随机获取范围内不重复的几个数字
     *
     * @param min   最小数
     * @param total 总数
     * @param count 随机个数
     */
    public int[] randomPick(int min, int total, int count) {
        int[] result = new int[count];
        //未选中的位置用-1标记
        Arrays.fill(result, -1);
        for (int j = 0; j < count; ) {
            Random rand = new Random();
            int i = rand.nextInt(total);
            boolean flag = true;
            for (int k = 0; k < count; k++) {
                if (i == result[k]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[j] = i;
                j++;
            }

        }
        return result;
    }

    /**
     * 删除棋子事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteChessSuccess(DeleteChessEvent event) {
        // The event carries no position, so it removes the piece in clickedPosition, the cell most
        // recently opened in the chooser.
        if (event.isSuccess()) {
            removeChess(clickedPosition);
        }
    }
}
