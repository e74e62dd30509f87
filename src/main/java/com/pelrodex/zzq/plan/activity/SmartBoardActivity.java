/*
 * Runs a 4-by-8 board for planning a chess line-up with up to ten pieces, and shows statistics
 * derived from it: fetter activation, a score, a six-axis radar chart, race, profession and
 * quality bar charts, and tip tags. Board changes made here end in refreshBoard. It recomputes
 * everything from the shared lists boardBeans, chessList and fetterList in a fixed order, because
 * later steps read what earlier steps wrote. Pieces are picked in a separate screen started for a
 * result, and their details are then fetched over the network. Plans go to a local store; for
 * logged-in users they are first synced to the server. Several fields and methods are
 * package-visible, so the listener and consumer classes that receive this activity can reach them.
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

import com.evvenix.share.ShareListener;
import com.evvenix.share.ShareHelper2;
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
import com.pelrodex.zzq.plan.view.DragGridView;
import com.pelrodex.zzq.plan.view.PrecedenceChessDialog;
import com.pelrodex.zzq.plan.view.RadarChartView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SmartBoardActivity extends BaseActivity {


    /**
     * This layout and the next two are only looked up in initViews and not changed again here.
     * They are package-visible, so other classes in the package can read them.
     */
    RelativeLayout shareQrLayout;

    RelativeLayout shareHeadLayout;

    RelativeLayout shareEmptyLineLayout;

    RelativeLayout boardLayout;

    LinearLayout contentLayout;

    /**
     * Placeholder shown while no piece is placed. It is toggled by updateContentVisibility, hidden
     * during loadLabels when a plan is being opened, and resized by adjustEmptyLayout.
     */
    private RelativeLayout noChessLayout;

    /**
     * Container holding the save and share buttons. It starts hidden in initViews, and
     * updateContentVisibility shows it only while chessList has at least one piece.
     */
    private RelativeLayout bottomLayout;

    TextView deleteChessText;

    /**
     * Separate loading dialog used only while the share image is generated. It is made
     * non-cancelable in initViews, so it is independent of loadingDialog, which covers network
     * loads.
     */
    LoadingDialog screenshotDialog;

    ShareImagePathBean shareImagePath;

    /**
     * Created lazily on the first load failure in showLoadFailedDialog and reused afterwards, so
     * repeated failures show the same dialog instance.
     */
    AnzoUiDialog3Fragment errorDialog;

    /**
     * Rebuilt on every exit request. Any copy already showing is dismissed first, so two exit
     * prompts never stack.
     */
    AnzoUiDialog1Fragment exitDialog;

    /**
     * Like exitDialog, replaced on every save of an opened plan after dismissing a visible
     * previous instance.
     */
    AnzoUiDialog1Fragment overwriteDialog;

    /**
     * One entry per board cell, 32 in all, built in initBoard. Slot index = (x - 1) * 8 + (y - 1).
     * A slot whose chessDetailBean is null is empty. Charts read counts from here, not from
     * chessList.
     */
    List<BoardBean> boardBeans;

    /**
     * Pieces currently placed, independent of slot order. Its size drives the ten-piece limit, the
     * empty and full hints, and whether the statistics section shows. Readers that must count each
     * piece once, such as showSaveDialog and updateFetters, dedupe it by id.
     */
    List<ChessDetailBean> chessList;

    /**
     * Fetters derived from the placed pieces. updateFetters clears and refills it in place, so the
     * same instance stays the one that initViews handed to FetterAdapter.
     */
    private List<FetterDetailBean> fetterList;

    /**
     * Plan opened from the intent extras, or null for a fresh board. When set, saving offers to
     * overwrite it, unless isRecommend is true, and onPlanSaved updates it in place instead of
     * reopening the screen.
     */
    PlanBean plan;

    /**
     * Game key taken from the extras, or from the launching URI's game_alias query parameter.
     * "autochess" selects the mobile cell artwork and analytics events, "dotaac" the PC analytics
     * events, and any other value falls back to the PC artwork with no analytics.
     */
    String gameAlias;

    /**
     * When true, saving an opened plan skips the overwrite prompt and creates a new plan, and the
     * share header omits the user's nickname.
     */
    private boolean isRecommend;

    /**
     * Slot chosen in openChessChoice. Both onActivityResult and deleteChessSuccess act on this
     * slot, so it must be set before the choice screen returns.
     */
    int currentChessIndex;

    /**
     * Dialog shown during label, plan and chess-detail loads. It is dismissed directly in
     * loadChessDetails when no plan is open.
     */
    LoadingDialog loadingDialog;

    private ImageView backImage;

    private TextView titleText;

    private TextView funcText;

    private LinearLayout saveLayout;
    private LinearLayout shareLayout;

    private TextView sharePlanNameText;

    private ImageView boardBgImage;

    private TextView headTipsText;

    private HorizontalScrollView recommendScrollView;

    private LinearLayout recommendTagContainer;

    /**
     * Board grid. Each cell's drag flag is kept equal to whether its slot holds a piece, and every
     * cell accepts drops.
     */
    private DragGridView dragGridView;

    private BoardGridAdapter chessAdapter;

    private RadarChartView radarChart;

    private RecyclerView relationRecyclerView;

    private LinearLayout qualityContainer;

    private LinearLayout chessContainer;

    private LinearLayout raceContainer;

    private LinearLayout professionContainer;

    private TextView scoreText;

    private TextView descText;

    private ImageView fetterImage;

    private TextView fetterNameText;

    private LinearLayout fetterDetailContainer;

    /**
     * Adapter for the fetter grid. It is given fetterList in initViews, and its selected position
     * is reset to 0 on each fetter recompute.
     */
    FetterAdapter fetterAdapter;

    private TagFlowLayout tagFlowLayout;

    /**
     * Tag tip configuration read by updateTagFlow. An entry is matched by name against tagNames,
     * and conf.get(n - 1) is the tip for n pieces carrying that tag.
     */
    List<LabelBean.LabelDetailBean> labelList;

    /**
     * Quality tip configuration. Entries are matched by name against the five quality names in
     * chartBeans, and conf.get(count - 1) gives the tip for that many pieces of the quality.
     */
    List<LabelBean.LabelDetailBean> qualityLabelList;

    /**
     * Preferred pieces stored with the opened plan. showSaveDialog preselects only those that are
     * still on the board.
     */
    private List<PlanChessBean> planChessList;

    //  图表需要数据
    private List<ChartBean> chartBeans;

    /**
     * Nine counters in the same order as tagNames. refreshRadarChart rebuilds them, and
     * updateTagFlow reads them afterwards.
     */
    private List<TagBean> tagBeans;

    /**
     * Tip strings shown in tagFlowLayout, rebuilt on every updateTagFlow call. There are at most
     * two from quality and two from tags.
     */
    private List<String> tipTexts;

    /**
     * Save dialog from the most recent showSaveDialog call. onPlanSaved dismisses it, so saving
     * relies on that dialog having been opened first.
     */
    private PrecedenceChessDialog savePlanDialog;


    /**
     * Local plan storage. Saving a new plan inserts a row, and overwriting an existing plan
     * updates its row.
     */
    private ChessPlanDataHelper planStore;

    /**
     * Collects every subscription started here: labels, chess details, plan sync and screenshot.
     * onDestroy disposes it, so pending results are not delivered to a destroyed activity.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Share sheet built once on first use in showShareDialog and reused afterwards.
     */
    private ShareHelper2 shareDialog;

    /**
     * Cell background drawables in slot order. Its length of 32 sets the board size in initBoard,
     * so chessPcIconRes must have at least as many entries.
     */
    private int[] chessIconRes = {R.drawable.zzq_1_1, R.drawable.zzq_1_2, R.drawable.zzq_1_3, R.drawable.zzq_1_4,
            R.drawable.zzq_1_5, R.drawable.zzq_1_6, R.drawable.zzq_1_7, R.drawable.zzq_1_8, R.drawable.zzq_2_1,
            R.drawable.zzq_2_2, R.drawable.zzq_2_3, R.drawable.zzq_2_4, R.drawable.zzq_2_5,
            R.drawable.zzq_2_6, R.drawable.zzq_2_7, R.drawable.zzq_2_8, R.drawable.zzq_3_1, R.drawable.zzq_3_2,
            R.drawable.zzq_3_3, R.drawable.zzq_3_4, R.drawable.zzq_3_5, R.drawable.zzq_3_6,
            R.drawable.zzq_3_7, R.drawable.zzq_3_8, R.drawable.zzq_4_1, R.drawable.zzq_4_2, R.drawable.zzq_4_3,
            R.drawable.zzq_4_4, R.drawable.zzq_4_5, R.drawable.zzq_4_6, R.drawable.zzq_4_7, R.drawable.zzq_4_8,
    };

    /**
     * Cell backgrounds used by initBoard for every gameAlias other than "autochess". Indexed by
     * slot, like chessIconRes.
     */
    private int[] chessPcIconRes = {R.drawable.zzq_pc_1_1, R.drawable.zzq_pc_1_2,
            R.drawable.zzq_pc_1_3, R.drawable.zzq_pc_1_4, R.drawable.zzq_pc_1_5,
            R.drawable.zzq_pc_1_6, R.drawable.zzq_pc_1_7, R.drawable.zzq_pc_1_8, R.drawable.zzq_pc_2_1,
            R.drawable.zzq_pc_2_2, R.drawable.zzq_pc_2_3, R.drawable.zzq_pc_2_4,
            R.drawable.zzq_pc_2_5, R.drawable.zzq_pc_2_6, R.drawable.zzq_pc_2_7, R.drawable.zzq_pc_2_8,
            R.drawable.zzq_pc_3_1, R.drawable.zzq_pc_3_2, R.drawable.zzq_pc_3_3, R.drawable.zzq_pc_3_4,
            R.drawable.zzq_pc_3_5, R.drawable.zzq_pc_3_6, R.drawable.zzq_pc_3_7, R.drawable.zzq_pc_3_8,
            R.drawable.zzq_pc_4_1, R.drawable.zzq_pc_4_2, R.drawable.zzq_pc_4_3, R.drawable.zzq_pc_4_4,
            R.drawable.zzq_pc_4_5, R.drawable.zzq_pc_4_6, R.drawable.zzq_pc_4_7, R.drawable.zzq_pc_4_8,
    };

    /**
     * Nine tag labels. Their positions matter: refreshRadarChart builds tagBeans in this order and
     * its switch increments tagBeans by these fixed indices.
     */
    private String[] tagNames = {"肉盾", "生存", "爆发", "召唤", "治疗", "增益", "减益", "控制", "输出"};

    int[] tagColors = {R.color.zzq_tag_one, R.color.zzq_tag_two, R.color.zzq_tag_three, R.color.zzq_tag_four};

    /**
     * True only when a plan arrived in the extras. It decides whether tv_func shares a screenshot
     * or opens the chess library, and whether tv_func starts hidden.
     */
    private boolean hasPlanData = false;

    /**
     * Cleared by onPlanSaved. onExitRequested asks for confirmation only while this is true and at
     * least one piece is placed.
     */
    boolean hasUnsavedChanges = false;

    /**
     * Single listener shared by the back arrow, the function text, save and share, dispatching on
     * view id.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            onExitRequested();
        } else if (view.getId() == R.id.tv_func) {
            // With an opened plan, tv_func acts as a share button and goes through the permission
            // check to the screenshot. On a fresh board it opens the chess library for the same
            // game alias.
            if (hasPlanData) {
                ensureStoragePermission();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("game_alias", gameAlias);
                ActivityUtil.startActivity(this, ChessLibraryActivity.class, bundle);
            }
        } else if (view.getId() == R.id.ll_save) {
            showSaveDialog();
        } else if (view.getId() == R.id.ll_share) {
            // The analytics event depends on the alias and other aliases log nothing. Either way
            // the share then proceeds through the storage permission check.
            if ("autochess".equals(gameAlias)) {
                Analytics.onEvent(this, getResources().getString(R.string.zzq_mobiles_simulator_share));
            } else if ("dotaac".equals(gameAlias)) {
                Analytics.onEvent(this, getResources().getString(R.string.zzq_pc_simulator_share));
            }
            ensureStoragePermission();
        }
    };

    /**
     * Data source handed to the share sheet when showShareDialog first builds it.
     */
    private ShareListener shareListener = new SmartBoardShareCallback(this);

    /**
     * Collects the save dialog's inputs: the distinct placed pieces, the preferred ids from the
     * opened plan that are still present, and the current name and description.
     */
    private void showSaveDialog() {
        List<ChessDetailBean> chessDetailBeans = new ArrayList<>();
        // Dedupes chessList by id while keeping the first occurrence's order. For example, ids [7,
        // 7, 9] give [7, 9]. Null entries are skipped.
        for (int index = 0; index < chessList.size(); index++) {
            if (chessList.get(index) != null) {
                boolean hasId = false;
                for (int i = 0; i < chessDetailBeans.size(); i++) {
                    if (chessDetailBeans.get(i).getId().equals(chessList.get(index).getId())) {
                        hasId = true;
                        break;
                    }
                }
                if (!hasId) {
                    chessDetailBeans.add(chessList.get(index));
                }
            }
        }
        // Keeps only preferred ids that are still on the board. Example: planChessList ids [3, 5]
        // with placed ids [5, 8] gives [5]. With no opened plan the list stays empty.
        List<String> perferIds = new ArrayList<>();
        if (planChessList != null) {
            for (int j = 0; j < planChessList.size(); j++) {
                boolean hasRemove = false;
                for (int i = 0; i < chessList.size(); i++) {
                    if (chessList.get(i).getId().equals(planChessList.get(j).getId())) {
                        hasRemove = true;
                        break;
                    }
                }
                if (hasRemove) {
                    perferIds.add(planChessList.get(j).getId());
                }
            }
        }
        // Empty strings are passed when no plan is open, so the dialog receives no name or
        // description.
        String planName = "";
        String planDesc = "";
        if (plan != null) {
            planName = plan.getName();
            planDesc = plan.getDesc();
        }
        savePlanDialog = new PrecedenceChessDialog(this, chessDetailBeans, perferIds, planName, planDesc, gameAlias);
        // The save listener is built around this activity. The saved name, description and
        // preferred ids come back through it.
        savePlanDialog.setOnSaveListener(new SmartBoardSelectListener(this));
        savePlanDialog.show();
    }

    /**
     * Builds the share sheet on first use with a single extra "save image" entry and the
     * shareListener data source. Later calls only show it again.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            List<PlatformDetailBean> platformList = new ArrayList<>();
            PlatformDetailBean saveBean = new PlatformDetailBean();
            saveBean.setNameCh("保存图片");
            saveBean.setPlatformIcon(R.drawable.zzq_bcjt_ic);
            platformList.add(saveBean);

            shareDialog = new ShareHelper2(this);
            shareDialog.addDetailBeans(platformList);
            shareDialog.setDataSource(shareListener);
        }
        shareDialog.show3();
    }

    /**
     * Rebuilds tagBeans from the pieces' comma-separated labels and redraws the six-axis radar
     * chart. Each axis is scaled against a common maximum that is capped at 10.
     */
    private void refreshRadarChart() {
        tagBeans = new ArrayList<>();
        for (int i = 0; i < tagNames.length; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName(tagNames[i]);
            tagBean.setNum(0);
            tagBeans.add(tagBean);
        }
        // The nine labels fold into six axes. 肉盾 and 生存 count to axis 0, 爆发 to 1, 召唤 to 2, 治疗, 增益
        // and 减益 to 3, 控制 to 4 and 输出 to 5. tagBeans meanwhile keep nine separate counts.
        int[] tagNums = {0, 0, 0, 0, 0, 0};
        float[] tagRatio = {0, 0, 0, 0, 0, 0};

        for (int i = 0; i < chessList.size(); i++) {
            String tagStr = chessList.get(i).getLabel();
            if (!TextUtils.isEmpty(tagStr)) {
                // Each label is counted once per piece and per occurrence in its string. Labels
                // outside the nine names fall through the switch and are ignored.
                String[] tags = tagStr.split(",");
                for (int j = 0; j < tags.length; j++) {
                    switch (tags[j]) {
                        case "肉盾":
                            tagNums[0]++;
                            tagBeans.get(0).setNum(tagBeans.get(0).getNum() + 1);
                            break;
                        case "生存":
                            tagNums[0]++;
                            tagBeans.get(1).setNum(tagBeans.get(1).getNum() + 1);
                            break;
                        case "爆发":
                            tagNums[1]++;
                            tagBeans.get(2).setNum(tagBeans.get(2).getNum() + 1);
                            break;
                        case "召唤":
                            tagNums[2]++;
                            tagBeans.get(3).setNum(tagBeans.get(3).getNum() + 1);
                            break;
                        case "治疗":
                            tagNums[3]++;
                            tagBeans.get(4).setNum(tagBeans.get(4).getNum() + 1);
                            break;
                        case "增益":
                            tagNums[3]++;
                            tagBeans.get(5).setNum(tagBeans.get(5).getNum() + 1);
                            break;
                        case "减益":
                            tagNums[3]++;
                            tagBeans.get(6).setNum(tagBeans.get(6).getNum() + 1);
                            break;
                        case "控制":
                            tagNums[4]++;
                            tagBeans.get(7).setNum(tagBeans.get(7).getNum() + 1);
                            break;
                        case "输出":
                            tagNums[5]++;
                            tagBeans.get(8).setNum(tagBeans.get(8).getNum() + 1);
                            break;
                    }
                }
            }
        }
        // max becomes the largest axis count times 1.1, the headroom above the tallest value.
        float max = 0;
        for (int i = 0; i < tagNums.length; i++) {
            if (tagNums[i] * 1.1 > max) {
                max = (float) (tagNums[i] * 1.1);

            }
        }
        // Axis maximum = round(max + 1), capped at 10. Example: counts {3, 1, 0, 0, 2, 0} give max
        // 3.3, so axisMax = round(4.3) = 4.
        float axisMax = Math.round(max + 1);
        if (axisMax > 10) {
            axisMax = 10.0f;
        }
        // Counts above about 9.09, where value * 1.1 > 10, clamp to 10. A zero becomes a tenth of
        // the axis maximum, so an empty axis still plots a small non-zero point. With axisMax 4
        // the example ratios are 3, 1, 0.4, 0.4, 2 and 0.4.
        for (int i = 0; i < tagNums.length; i++) {
            double value = tagNums[i] * 1.0;
            if (value * 1.1 > 10) {
                value = 10.0;
            } else if (value == 0) {
                value = axisMax * 0.1;
            }
            tagRatio[i] = (float) value;
        }
        // The chart is cleared before all six items are added again, so each refresh starts from
        // an empty item set.
        radarChart.clear();
        // Item order matches the tagNums indices, so axis i plots tagRatio[i] against the shared
        // axisMax.
        radarChart.addItem("生存", tagRatio[0], axisMax);
        radarChart.addItem("爆发", tagRatio[1], axisMax);
        radarChart.addItem("统帅", tagRatio[2], axisMax);
        radarChart.addItem("辅助", tagRatio[3], axisMax);
        radarChart.addItem("控制", tagRatio[4], axisMax);
        radarChart.addItem("伤害", tagRatio[5], axisMax);
        // 设置雷达图配置参数
        RadarChartView.ChartConfig config = new RadarChartView.ChartConfig();
        // 网格线条数

        config.setGridCount(5);
        //中间度
        config.setCenterRadius(1);
        // 网格最大半径占总半径的比例
        config.setRadiusRatio(.75f);
        config.setFillColor(getResources().getColor(R.color.zzq_radar_chart_fill));
        // 线条颜色
        config.setLineColor(getResources().getColor(R.color.zzq_radar_chart_line));
        // 分割线粗细（像素）
        config.setStrokeWidth(1);
        // 设置数据点半径
        config.setDataPointRadius(4);
        //设置中间点颜色
        config.setCenterColor(getResources().getColor(R.color.t_2));
        //设置尖端文字颜色
        config.setLabelColor(getResources().getColor(R.color.t_1));
        //设置尖端文字大小
        config.setLabelSize(ScreenUtil2.dpToPx(9, this));
        // The chart is display-only: touch and fling are both disabled.
        config.setTouchEnabled(false);
        config.setFlingEnabled(false);
        config.setFillAlpha(0.5f);
        config.setLabelScale(1.25f);
        config.setGridPointRadius(1);
        // 更新图表配置
        radarChart.setConfig(config);
    }

    /**
     * Rebuilds the piece list rows from chessList, one row per entry. A piece that appears twice
     * gets two rows.
     */
    private void renderChessItems() {
        chessContainer.removeAllViews();
        for (int i = 0; i < chessList.size(); i++) {
            View chessView = View.inflate(this, R.layout.zzq_item_chess, null);
            ChessDetailBean chessDetailBean = chessList.get(i);
            ImageView chessImage = chessView.findViewById(R.id.img_chess);
            TextView nameText = chessView.findViewById(R.id.tv_name);
            ImageView firstRaceIcon = chessView.findViewById(R.id.img_icon_one);
            ImageView secondRaceIcon = chessView.findViewById(R.id.img_icon_two);
            ImageView professionIcon = chessView.findViewById(R.id.img_icon_three);
            TextView levelText = chessView.findViewById(R.id.tv_level);
            TextView goldText = chessView.findViewById(R.id.tv_gold);
            TextView qualityText = chessView.findViewById(R.id.tv_quality);
            // The portrait is loaded with 5-radius rounded corners and a placeholder while
            // loading.
            Glide.with(this).load(chessDetailBean.getCartoon_pic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5))
                            .placeholder(R.drawable.zzq_b1_placeholder_5dp)).into(chessImage);
            nameText.setText(chessDetailBean.getNickname());
            levelText.setText(chessDetailBean.getStar() + "级");
            // Gold comes from attributes[star - 1], so star "3" reads index 2. A non-numeric star
            // or a too-short list throws, is caught, and leaves the gold text as inflated.
            try {
                if (chessDetailBean.getAttributes() != null && chessDetailBean.getAttributes().size() > 0) {
                    goldText.setText(chessDetailBean.getAttributes().
                            get(Integer.valueOf(chessDetailBean.getStar()) - 1).getGold() + "金");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            qualityText.setText(chessDetailBean.getQuality());
            try {
                // The color string goes through Color.parseColor. An invalid value is caught and
                // the layout's default text color remains.
                if (!TextUtils.isEmpty(chessDetailBean.getQuality_color())) {
                    qualityText.setTextColor(Color.parseColor(chessDetailBean.getQuality_color()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<ChessFilterInfo> raceBeanList = chessDetailBean.getRace();

            // Up to two race icons are shown. Races beyond the second are not drawn, and icons for
            // missing races stay as the inflated layout has them.
            if (raceBeanList != null && raceBeanList.size() > 0) {
                if (raceBeanList.size() > 1) {
                    firstRaceIcon.setVisibility(View.VISIBLE);
                    secondRaceIcon.setVisibility(View.VISIBLE);

                    Glide.with(this).load(chessDetailBean.getRace().get(0).getPic())
                            .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                            .apply(RequestOptions.fitCenterTransform())
                            .into(firstRaceIcon);
                    Glide.with(this).load(chessDetailBean.getRace().get(1).getPic())
                            .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                            .apply(RequestOptions.fitCenterTransform())
                            .into(secondRaceIcon);
                } else {
                    firstRaceIcon.setVisibility(View.VISIBLE);
                    Glide.with(this).load(chessDetailBean.getRace().get(0).getPic())
                            .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                            .apply(RequestOptions.fitCenterTransform())
                            .into(firstRaceIcon);
                }
            }
            // Only the first occupation gets an icon, even when a piece lists several.
            if (chessDetailBean.getOccupation() != null && chessDetailBean.getOccupation().size() > 0) {
                professionIcon.setVisibility(View.VISIBLE);
                Glide.with(this).load(chessDetailBean.getOccupation().get(0).getPic())
                        .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                        .apply(RequestOptions.fitCenterTransform())
                        .into(professionIcon);
            }
            chessContainer.addView(chessView);
        }
    }

    /**
     * Central recompute after any board change. Visibility, drag flags and the recommend bar
     * always refresh. The statistics refresh only when pieces exist, since contentLayout is hidden
     * otherwise.
     */
    final void refreshBoard() {
        updateContentVisibility();
        refreshDragState();
        // Order matters. refreshRadarChart fills tagBeans and updateQualityChart fills chartBeans,
        // which updateTagFlow reads. updateFetters sets the activation state that updateScore and
        // then updateRecommendSection use.
        if (chessList.size() > 0) {
            refreshRadarChart();
            updateFetters();
            updateScore();
            renderChessItems();
            updateRaceAndProfessionCharts();
            updateQualityChart();
            updateTagFlow();
        }
        updateRecommendSection();
    }

    /**
     * Rebuilds fetterList from the placed pieces. It counts distinct pieces per fetter, derives
     * each fetter's active tier and next threshold, sorts the list and shows the first fetter's
     * detail.
     */
    private void updateFetters() {
        //  计算羁绊
        fetterList.clear();
        for (int i = 0; i < chessList.size(); i++) {
            // Each piece contributes at most once per fetter. This is tracked through a
            // comma-terminated id string such as "12,34," kept on the FetterDetailBean.
            List<ChessDetailBean.Fetter> fetters = chessList.get(i).getFetter();
            if (fetters != null) {
                for (int j = 0; j < fetters.size(); j++) {
                    boolean hasFound = false;
                    int index = 0;
                    for (int k = 0; k < fetterList.size(); k++) {
                        // Fetters are matched by their latitude string, which also becomes the
                        // FetterDetailBean's name.
                        if (fetterList.get(k).getName().equals(fetters.get(j).getLatitude())) {
                            hasFound = true;
                            index = k;
                            break;
                        }
                    }
                    if (hasFound) {
                        //  已识别过该羁绊
                        //  判断当前棋子是否已统计过
                        String ids = fetterList.get(index).getChess_ids();
                        if (!TextUtils.isEmpty(ids)) {
                            String[] idArr = ids.split(",");
                            boolean hasId = false;
                            for (int k = 0; k < idArr.length; k++) {
                                if (idArr[k].equals(chessList.get(i).getId())) {
                                    hasId = true;
                                    break;
                                }
                            }
                            // Example: two slots both holding piece 12 with fetter A leave A's
                            // count at 1, because "12," is already recorded.
                            if (!hasId) {
                                fetterList.get(index).setCurrentNum(fetterList.get(index).getCurrentNum() + 1);
                                fetterList.get(index).setChess_ids(fetterList.get(index).getChess_ids() + chessList.get(i).getId() + ",");
                            }
                        }
                    } else {
                        //  添加新羁绊
                        FetterDetailBean fetterDetailBean = new FetterDetailBean();
                        // A fetter seen for the first time starts at count 1. It copies its tier
                        // list, pictures, race and occupation ids and type name from the piece's
                        // fetter entry.
                        fetterDetailBean.setName(fetters.get(j).getLatitude());
                        fetterDetailBean.setPic(fetters.get(j).getLatitude_pic());
                        fetterDetailBean.setCurrentNum(1);
                        fetterDetailBean.setDesc(fetters.get(j).getFetter_data());
                        fetterDetailBean.setRace_id(fetters.get(j).getRace_id());
                        fetterDetailBean.setOccupation_id(fetters.get(j).getOccupation_id());
                        fetterDetailBean.setTypeName(fetters.get(j).getLatitude_name());
                        fetterDetailBean.setChess_ids(chessList.get(i).getId() + ",");
                        fetterList.add(fetterDetailBean);
                    }
                }
            }
        }

        // Set when any fetter whose name contains 巫师 has exactly two pieces. It uses the raw
        // counts from before activation and enables the threshold bumps further down.
        boolean hasHq = false;
        for (int i = 0; i < fetterList.size(); i++) {
            if (fetterList.get(i).getName().contains("巫师") && fetterList.get(i).getCurrentNum() == 2) {
                hasHq = true;
                break;
            }
        }

        //计算羁绊点亮状态
        try {
            // The tier list is assumed to be in ascending fetters_num order. The first threshold
            // above the count marks the range the fetter is in.
            for (int i = 0; i < fetterList.size(); i++) {
                //  获取当前羁绊的小区间
                int currentRangeIndex = -1;
                int currentNum = fetterList.get(i).getCurrentNum();
                List<FetterDescBean> fetterDescBeans = fetterList.get(i).getDesc();
                if (fetterDescBeans != null) {
                    for (int j = 0; j < fetterDescBeans.size(); j++) {
                        // Example with thresholds [3, 6, 9]: count 2 stops at j = 0, count 4 at j
                        // = 1, and count 9 finds none, which leaves currentRangeIndex at -1.
                        if (currentNum < Integer.valueOf(fetterDescBeans.get(j).getFetters_num())) {
                            currentRangeIndex = j;
                            break;
                        }
                    }
                    if (currentRangeIndex > -1) {
                        // Below the first threshold the fetter is inactive with activeIndex -1,
                        // and nextNum is the first threshold. Example: count 2 with [3, 6, 9]
                        // gives nextNum 3.
                        if (currentRangeIndex == 0) {
                            fetterList.get(i).setActiveIndex(-1);
                            fetterList.get(i).setIsActive(0);
                            fetterList.get(i).setNextNum(Integer.valueOf(fetterDescBeans.get(currentRangeIndex).getFetters_num()));
                        } else {
                            // Between thresholds, the tier below is active. Example: count 4 with
                            // [3, 6, 9] gives activeIndex 0 and nextNum 6.
                            int num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex).getFetters_num());
                            // When hasHq is set, a count one short of 4, 6 or 9 is raised to it.
                            // Example: thresholds [2, 4, 6] and count 3 give currentNum 4,
                            // activeIndex 1 and nextNum 6. With no later tier, nextNum stays the
                            // reached threshold.
                            if (hasHq) {
                                if (num == 4 && currentNum == 3) {
                                    fetterList.get(i).setActiveIndex(currentRangeIndex);
                                    fetterList.get(i).setIsActive(1);
                                    fetterList.get(i).setCurrentNum(4);
                                    if (currentRangeIndex + 1 < fetterDescBeans.size()) {
                                        num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex + 1).getFetters_num());
                                    } else {
                                        num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex).getFetters_num());
                                    }
                                } else if (num == 6 && currentNum == 5) {
                                    fetterList.get(i).setActiveIndex(currentRangeIndex);
                                    fetterList.get(i).setIsActive(1);
                                    fetterList.get(i).setCurrentNum(6);
                                    if (currentRangeIndex + 1 < fetterDescBeans.size()) {
                                        num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex + 1).getFetters_num());
                                    } else {
                                        num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex).getFetters_num());
                                    }
                                } else if (num == 9 && currentNum == 8) {
                                    fetterList.get(i).setActiveIndex(currentRangeIndex);
                                    fetterList.get(i).setIsActive(1);
                                    fetterList.get(i).setCurrentNum(9);
                                    if (currentRangeIndex + 1 < fetterDescBeans.size()) {
                                        num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex + 1).getFetters_num());
                                    } else {
                                        num = Integer.valueOf(fetterDescBeans.get(currentRangeIndex).getFetters_num());
                                    }
                                } else {
                                    fetterList.get(i).setActiveIndex(currentRangeIndex - 1);
                                    fetterList.get(i).setIsActive(1);
                                }
                            } else {
                                fetterList.get(i).setActiveIndex(currentRangeIndex - 1);
                                fetterList.get(i).setIsActive(1);
                            }
                            fetterList.get(i).setNextNum(num);
                        }
                    } else {
                        // The count is at or above the last threshold. A fetter named with 恶魔 is
                        // active at tier 0 only when exactly one piece is present, and otherwise
                        // inactive. Either way nextNum is its first threshold.
                        if (fetterList.get(i).getName().contains("恶魔")) {
                            if (fetterList.get(i).getCurrentNum() == 1) {
                                fetterList.get(i).setActiveIndex(0);
                                fetterList.get(i).setIsActive(1);
                            } else {
                                fetterList.get(i).setActiveIndex(-1);
                                fetterList.get(i).setIsActive(0);
                            }
                            fetterList.get(i).setNextNum(Integer.valueOf(fetterDescBeans.get(0).getFetters_num()));
                        } else {
                            // Any other fetter has its top tier active and nextNum equal to the
                            // last threshold. Since currentNum >= nextNum, updateRecommendSection
                            // skips it.
                            fetterList.get(i).setActiveIndex(fetterDescBeans.size() - 1);
                            fetterList.get(i).setIsActive(1);
                            fetterList.get(i).setNextNum(Integer.valueOf(fetterDescBeans.get(fetterDescBeans.size() - 1).getFetters_num()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorting happens before the detail view is filled, so index 0 shown below is the
        // top-ranked fetter.
        Collections.sort(fetterList, new FetterComparator());

        // The selection returns to the first fetter on every refresh, whatever the user had picked
        // before.
        fetterAdapter.setSelectedPosition(0);
        if (fetterList.size() > 0) {
            showFetterDetail(0);
        }
        fetterAdapter.setNewData(fetterList);
    }

    /**
     * Makes each cell draggable exactly when its slot holds a piece, then redraws the board grid.
     */
    final void refreshDragState() {
        //判断拖拽状态
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                dragGridView.setItemDragAble(i, true);
            } else {
                dragGridView.setItemDragAble(i, false);
            }
        }
        chessAdapter.notifyDataSetChanged();

    }

    /**
     * Three states: no pieces shows an add hint, exactly 10 pieces shows a full hint, and anything
     * else shows up to three fetters that have not yet reached their nextNum.
     */
    private void updateRecommendSection() {
        if (chessList.size() == 0) {
            headTipsText.setVisibility(View.VISIBLE);
            recommendScrollView.setVisibility(View.GONE);
            headTipsText.setText("点击下方棋盘就可以添加棋子");
        } else if (chessList.size() == 10) {
            headTipsText.setVisibility(View.VISIBLE);
            recommendScrollView.setVisibility(View.GONE);
            headTipsText.setText("棋子已满，分享给其它小伙伴吧");
        } else {
            headTipsText.setVisibility(View.GONE);
            recommendTagContainer.removeAllViews();
            List<FetterDetailBean> addList = new ArrayList<>();
            if (fetterList != null && fetterList.size() > 0) {
                for (int i = 0; i < fetterList.size(); i++) {
                    FetterDetailBean fetterDetailBean = fetterList.get(i);
                    // Candidates come in fetterList's sorted order, so active fetters closest to
                    // their next tier are offered first. Example: counts 2/3, 4/6 and 9/9 offer
                    // only the first two.
                    if (fetterDetailBean.getCurrentNum() < fetterDetailBean.getNextNum() && addList.size() < 3) {
                        addList.add(fetterDetailBean);
                    }
                }
            }
            if (addList.size() > 0) {
                recommendScrollView.setVisibility(View.VISIBLE);
                for (int i = 0; i < addList.size(); i++) {
                    View view1 = View.inflate(this, R.layout.zzq_item_chess_tag, null);
                    TextView nameText = view1.findViewById(R.id.tv_name);
                    nameText.setText(addList.get(i).getTypeName());
                    nameText.setTag(i);
                    // Each label's tag holds its index into addList, and the listener receives
                    // that same addList to resolve it.
                    nameText.setOnClickListener(new SmartBoardAddChessClickListener(this, addList));
                    recommendTagContainer.addView(view1);
                }
            } else {
                recommendScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the tip tags: up to two quality tips taken from the highest quality down, then tag
     * tips, reduced to two random picks when there are three or more.
     */
    private void updateTagFlow() {
        tipTexts = new ArrayList<>();
        try {
            if (qualityLabelList != null && qualityLabelList.size() > 0) {
                // chartBeans runs from 普通 at index 0 to 传说 at index 4, so walking it backwards
                // prefers tips for higher qualities.
                for (int i = chartBeans.size() - 1; i >= 0; i--) {
                    if (chartBeans.get(i).getNum() > 0) {
                        ChartBean chartBean = chartBeans.get(i);
                        String qualityTag = chartBean.getQuality();
                        int confIndex = chartBean.getNum();
                        for (int j = qualityLabelList.size() - 1; j >= 0; j--) {
                            if (qualityTag.equals(qualityLabelList.get(j).getName())) {
                                if (tipTexts.size() < 2) {
                                    // conf.get(count - 1) is not range-checked here. An
                                    // out-of-range count ends the quality pass through the catch,
                                    // and the tips gathered so far are kept.
                                    if (!TextUtils.isEmpty(qualityLabelList.get(j).getConf().get(confIndex - 1))) {
                                        tipTexts.add(qualityLabelList.get(j).getConf().get(confIndex - 1));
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
        List<String> tips = new ArrayList<>();
        if (labelList != null && labelList.size() > 0) {
            for (int i = 0; i < tagBeans.size(); i++) {
                TagBean tagBean = tagBeans.get(i);
                String name = tagBean.getName();
                int num = tagBean.getNum();
                if (num > 0) {
                    for (int j = 0; j < labelList.size(); j++) {
                        if (name.equals(labelList.get(j).getName())) {
                            // Unlike the quality pass, this checks the count against the conf
                            // size. A tag on more pieces than conf covers adds no tip.
                            if (num <= labelList.get(j).getConf().size() && !TextUtils.isEmpty(labelList.get(j).getConf().get(num - 1))) {
                                tips.add(labelList.get(j).getConf().get(num - 1));
                            }
                        }
                    }
                }
            }
        }
        // With fewer than three tag tips all are kept. Otherwise two distinct random ones are
        // chosen, so tipTexts never holds more than four entries.
        if (tips.size() < 3) {
            tipTexts.addAll(tips);
        } else {
            try {
                int[] indexs = pickRandomIndices(0, tips.size(), 2);
                tipTexts.add(tips.get(indexs[0]));
                tipTexts.add(tips.get(indexs[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SmartBoardTagAdapter tagAdapter = new SmartBoardTagAdapter(this, tipTexts);
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * Counts placed pieces in five fixed quality buckets and draws one bar per non-empty bucket.
     */
    private void updateQualityChart() {
        chartBeans = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            ChartBean bean = new ChartBean();
            bean.setNum(0);
            switch (i) {
                case 1:
                    bean.setQuality("普通");
                    bean.setDefault_color(getResources().getColor(R.color.zzq_quality_normal));
                    break;
                case 2:
                    bean.setQuality("罕见");
                    bean.setDefault_color(getResources().getColor(R.color.zzq_quality_rare));
                    break;
                case 3:
                    bean.setQuality("稀有");
                    bean.setDefault_color(getResources().getColor(R.color.zzq_quality_uncommon));
                    break;
                case 4:
                    bean.setQuality("神话");
                    bean.setDefault_color(getResources().getColor(R.color.zzq_quality_myth));
                    break;
                case 5:
                    bean.setQuality("传说");
                    bean.setDefault_color(getResources().getColor(R.color.zzq_quality_legend));
                    break;
            }
            chartBeans.add(bean);
        }
        // Counting reads boardBeans. Each bucket's color becomes the quality_color of the last
        // piece counted into it. Quality strings outside the five names fall through the switch
        // and are not counted.
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                String quality = chessDetailBean.getQuality();
                switch (quality) {
                    case "普通":
                        chartBeans.get(0).setNum(chartBeans.get(0).getNum() + 1);
                        chartBeans.get(0).setQuality_color(chessDetailBean.getQuality_color());
                        break;
                    case "罕见":
                        chartBeans.get(1).setNum(chartBeans.get(1).getNum() + 1);
                        chartBeans.get(1).setQuality_color(chessDetailBean.getQuality_color());
                        break;
                    case "稀有":
                        chartBeans.get(2).setNum(chartBeans.get(2).getNum() + 1);
                        chartBeans.get(2).setQuality_color(chessDetailBean.getQuality_color());
                        break;
                    case "神话":
                        chartBeans.get(3).setNum(chartBeans.get(3).getNum() + 1);
                        chartBeans.get(3).setQuality_color(chessDetailBean.getQuality_color());
                        break;
                    case "传说":
                        chartBeans.get(4).setNum(chartBeans.get(4).getNum() + 1);
                        chartBeans.get(4).setQuality_color(chessDetailBean.getQuality_color());
                        break;
                }
            }
        }
        qualityContainer.removeAllViews();

        // Bars are 40dp wide and 15dp tall per piece, with a 20dp right margin. Example: three
        // pieces of one quality give a 45dp bar. The icon is INVISIBLE, not GONE, so it still
        // takes its layout space.
        for (int i = 0; i < chartBeans.size(); i++) {
            if (chartBeans.get(i).getNum() > 0) {
                View view = View.inflate(this, R.layout.zzq_item_race_chart, null);
                RelativeLayout layout = view.findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.setMargins(0, 0, ScreenUtil2.dpToPx(20, this), 0);
                layout.setLayoutParams(layoutParams);
                ImageView iconImg = view.findViewById(R.id.img_icon);
                TextView numText = view.findViewById(R.id.tv_num);
                TextView nameText = view.findViewById(R.id.tv_name);
                iconImg.setVisibility(View.INVISIBLE);
                nameText.setText(chartBeans.get(i).getQuality());
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_12_sp));
                ViewGroup.LayoutParams params = numText.getLayoutParams();
                params.width = ScreenUtil2.dpToPx(40, this);
                params.height = ScreenUtil2.dpToPx(15, this) * chartBeans.get(i).getNum();
                numText.setLayoutParams(params);

                // The bar background must be a GradientDrawable for this cast. An unparseable
                // quality_color is caught and leaves the background as it was.
                GradientDrawable gradientDrawable = (GradientDrawable) numText.getBackground();
                if (TextUtils.isEmpty(chartBeans.get(i).getQuality_color())) {
                    gradientDrawable.setColor(chartBeans.get(i).getDefault_color());
                } else {
                    try {
                        gradientDrawable.setColor(Color.parseColor(chartBeans.get(i).getQuality_color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                numText.setText(chartBeans.get(i).getNum() + "");
                qualityContainer.addView(view);
                qualityContainer.setGravity(Gravity.BOTTOM);
                qualityContainer.invalidate();
            }
        }
    }

    /**
     * Counts placed pieces per race name and per profession name, then draws one bar per distinct
     * name in two rows.
     */
    private void updateRaceAndProfessionCharts() {
        List<ChartBean> raceList = new ArrayList<>();
        List<ChartBean> professionList = new ArrayList<>();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                List<ChessFilterInfo> professionBean = boardBeans.get(i).getChessDetailBean().getOccupation();
                List<ChessFilterInfo> raceBeanList = boardBeans.get(i).getChessDetailBean().getRace();
                if (raceBeanList != null && raceBeanList.size() > 0) {
                    // A piece with two races adds one to each race. Entries are matched by name,
                    // so equal names from different pieces share one bar.
                    for (int j = 0; j < raceBeanList.size(); j++) {
                        String raceName = raceBeanList.get(j).getName();
                        boolean hasSameRace = false;
                        int index = -1;
                        for (int k = 0; k < raceList.size(); k++) {
                            if (raceName.equals(raceList.get(k).getRace())) {
                                hasSameRace = true;
                                index = k;
                                break;
                            }
                        }
                        if (hasSameRace) {
                            ChartBean chartBean = raceList.get(index);
                            chartBean.setNum(chartBean.getNum() + 1);
                        } else {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(raceBeanList.get(j).getPic());
                            chartBean.setRace(raceName);
                            chartBean.setNum(1);
                            raceList.add(chartBean);
                        }
                    }
                }

                if (professionBean != null && professionBean.size() > 0) {
                    for (int j = 0; j < professionBean.size(); j++) {
                        String pName = professionBean.get(j).getName();
                        boolean hasSameProfession = false;
                        int index = -1;
                        for (int k = 0; k < professionList.size(); k++) {
                            if (pName.equals(professionList.get(k).getOccupation())) {
                                hasSameProfession = true;
                                index = k;
                                break;
                            }
                        }
                        if (hasSameProfession) {
                            ChartBean chartBean = professionList.get(index);
                            chartBean.setNum(chartBean.getNum() + 1);
                        } else {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(professionBean.get(j).getPic());
                            chartBean.setOccupation(pName);
                            chartBean.setNum(1);
                            professionList.add(chartBean);
                        }
                    }
                }
            }
        }

        // Item width = (screen width - 30dp) / 11, floored at 40dp. Example: a 1080px screen at
        // density 3 gives 990 / 11 = 90px, below 120px (40dp), so 120px is used.
        int maxItemWidth = (ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(30, this)) / 11;
        if (maxItemWidth < ScreenUtil2.dpToPx(40, this)) {
            maxItemWidth = ScreenUtil2.dpToPx(40, this);
        }


        raceContainer.removeAllViews();
        for (int i = 0; i < raceList.size(); i++) {
            View view = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView iconImg = view.findViewById(R.id.img_icon);
            TextView nameText = view.findViewById(R.id.tv_name);
            TextView numText = view.findViewById(R.id.tv_num);
            RelativeLayout layout = view.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = maxItemWidth;
            layout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams params = numText.getLayoutParams();
            // Race bars are 15dp wide and 15dp tall per piece, all in the legend quality color.
            params.width = ScreenUtil2.dpToPx(15, this);
            params.height = ScreenUtil2.dpToPx(15, this) * raceList.get(i).getNum();
            numText.setLayoutParams(params);
            Glide.with(this).load(raceList.get(i).getPic())
                    .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                    .apply(RequestOptions.fitCenterTransform())
                    .into(iconImg);
            nameText.setText(raceList.get(i).getRace());
            numText.setText(raceList.get(i).getNum() + "");


            GradientDrawable gradientDrawable = (GradientDrawable) numText.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.zzq_quality_legend));

            raceContainer.addView(view);
        }

        professionContainer.removeAllViews();
        for (int i = 0; i < professionList.size(); i++) {
            View view = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView iconImg = view.findViewById(R.id.img_icon);
            TextView nameText = view.findViewById(R.id.tv_name);
            TextView numText = view.findViewById(R.id.tv_num);
            RelativeLayout layout = view.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = maxItemWidth;
            layout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams params = numText.getLayoutParams();
            params.width = ScreenUtil2.dpToPx(15, this);
            params.height = ScreenUtil2.dpToPx(15, this) * professionList.get(i).getNum();
            numText.setLayoutParams(params);
            Glide.with(this).load(professionList.get(i).getPic())
                    .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                    .apply(RequestOptions.fitCenterTransform())
                    .into(iconImg);
            nameText.setText(professionList.get(i).getOccupation());
            numText.setText(professionList.get(i).getNum() + "");

            GradientDrawable gradientDrawable = (GradientDrawable) numText.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.zzq_quality_legend));

            professionContainer.addView(view);
        }
    }

    /**
     * Score = half the sum of the pieces' solo_score_ratio, plus 10% of that base times each
     * fetters_ratio of every active fetter tier up to its activeIndex. Any parse failure leaves
     * the previous score text unchanged.
     */
    private void updateScore() {
        try {
            double baseScore = 0;
            if (chessList != null && chessList.size() > 0) {
                for (int i = 0; i < chessList.size(); i++) {
                    String star = chessList.get(i).getStar();
                    List<ChessDetailBean.Attribute> list = chessList.get(i).getAttributes();
                    if (list != null && list.size() > 0) {
                        // The star picks the attribute entry: attributes[star - 1].
                        baseScore += Double.valueOf(list.get(Integer.valueOf(star) - 1).getSolo_score_ratio());
                    }
                }
            }
            baseScore = baseScore / 2;

            double addScore = 0;
            if (fetterList != null && fetterList.size() > 0) {
                for (int i = 0; i < fetterList.size(); i++) {
                    if (fetterList.get(i).getIsActive() == 1) {
                        int activeIndex = fetterList.get(i).getActiveIndex();
                        FetterDetailBean fetterDetailBean = fetterList.get(i);
                        List<FetterDescBean> descBeans = fetterDetailBean.getDesc();
                        // Tiers are cumulative. Example: base 15 and an active fetter at
                        // activeIndex 1 with ratios 2 and 3 add 15 * 0.1 * 2 + 15 * 0.1 * 3 = 7.5.
                        for (int j = 0; j < descBeans.size(); j++) {
                            if (activeIndex >= j) {
                                addScore += baseScore * 0.1 * Double.valueOf(descBeans.get(j).getFetters_ratio());
                            }
                        }
                    }
                }
            }
            double total = baseScore + addScore;
            // Math.round rounds half up, so the example total of 22.5 shows as 23.
            long longTotal = Math.round(total);
            scoreText.setText(String.valueOf(longTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the chosen fetter's picture, name and tier list. Tiers up to activeIndex are
     * highlighted, so activeIndex -1 highlights none.
     */
    final void showFetterDetail(int position) {
        FetterDetailBean bean = fetterList.get(position);
        Glide.with(this).load(bean.getPic())
                .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                .into(fetterImage);
        fetterNameText.setText(bean.getName());
        int isActiveIndex = bean.getActiveIndex();
        List<FetterDescBean> fetterDescBeans = bean.getDesc();

        fetterDetailContainer.removeAllViews();
        if (fetterDescBeans != null) {
            for (int i = 0; i < fetterDescBeans.size(); i++) {
                View view = View.inflate(this, R.layout.zzq_item_fetter_detail, null);
                TextView numText = view.findViewById(R.id.tv_num);
                TextView detailText = view.findViewById(R.id.tv_fetter_detail);
                FetterDescBean descBean = fetterDescBeans.get(i);
                numText.setText(descBean.getFetters_num());
                detailText.setText(descBean.getFetters_attribute());
                if (isActiveIndex >= i) {
                    GradientDrawable gradientDrawable = (GradientDrawable) numText.getBackground();
                    gradientDrawable.setColor(getResources().getColor(R.color.zzq_color_ebb646));
                    detailText.setTextColor(getResources().getColor(R.color.t_3));
                } else {
                    GradientDrawable gradientDrawable = (GradientDrawable) numText.getBackground();
                    gradientDrawable.setColor(getResources().getColor(R.color.t_2));
                    detailText.setTextColor(getResources().getColor(R.color.t_1));
                }

                fetterDetailContainer.addView(view);
            }
        }

    }

    public boolean useImmersionBar() {
        return false;
    }

    /**
     * Result of the chess choice screen. The slot at currentChessIndex is replaced by fetching the
     * picked piece's details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 110 is the request code used by openChessChoice. A result without data is ignored.
        if (110 == requestCode && data != null) {
            String oldId = "";
            String oldStar = "";
            ChessDetailBean oldBean = boardBeans.get(currentChessIndex).getChessDetailBean();
            if (oldBean != null) {
                oldId = oldBean.getId();
                oldStar = oldBean.getStar();
            }
            String newId = data.getStringExtra("chess_id");
            String newStar = data.getStringExtra("param_level");
            boolean hasSame = false;
            // Picking the same piece at the same star is a no-op. A missing id or star also ends
            // the handling before any network call.
            if (oldId.equals(newId) && oldStar.equals(newStar)) {
                hasSame = true;
            }
            if (TextUtils.isEmpty(newId) || TextUtils.isEmpty(newStar) || hasSame) {
                return;
            }
            loadingDialog.show();
            // Fetches details for the single new id. The star is handed to the consumer together
            // with the response, since the request itself does not carry it.
            compositeDisposable.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", newId, "v1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SmartBoardChessUpdateConsumer(this, newStar), new SmartBoardErrorConsumer(this)));
        }
    }

    /**
     * Final step of every save, for logged-in users after the server sync. It writes locally,
     * notifies subscribers, and then either updates this screen or reopens it for the new plan.
     */
    final void onPlanSaved(PlanBean bean, boolean isFromNet) {
        // isFromNet is true on the overwrite path (overwritePlan) and false for new plans
        // (createPlan). It chooses between updating and inserting the local row.
        if (isFromNet) {
            planStore.update(bean);
        } else {
            planStore.insert(bean);
        }
        EventBus.getDefault().post(new SavePlanEvent(true));
        ToastUtil.showToast("保存成功");
        // Assumes savePlanDialog exists, because saves start from showSaveDialog.
        savePlanDialog.dismiss();
        hasUnsavedChanges = false;
        if (plan != null) {
            // Only a new plan copies ids and create time from the saved bean. An overwrite already
            // shares them with plan.
            if (!isFromNet) {
                plan.setCustomID(bean.getCustomID());
                plan.setId(bean.getId());
                plan.setCreate_time(bean.getCreate_time());
            }
            titleText.setText(bean.getName());
            plan.setName(bean.getName());
            plan.setDesc(bean.getDesc());
            sharePlanNameText.setText(bean.getName());
            if (!TextUtils.isEmpty(bean.getDesc())) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(bean.getDesc());
            } else {
                descText.setVisibility(View.GONE);
            }
        } else {
            // A fresh board reopens this activity with the saved plan and finishes the current
            // one. The new instance starts in opened-plan mode, with the share action and the
            // overwrite prompt.
            Bundle bundle = new Bundle();
            bundle.putSerializable("plan_data", bean);
            bundle.putBoolean("is_recommend", false);
            bundle.putString("game_alias", gameAlias);
            ActivityUtil.startActivity(this, SmartBoardActivity.class, bundle);
            finish();
        }
    }

    /**
     * Builds a new PlanBean from the board and hands it to savePlan as a new plan. create_time and
     * edit_time are the current Unix time in seconds, as strings.
     */
    final void createPlan(String name, String desc, List<String> perferIds) {
        PlanBean bean = new PlanBean();
        bean.setName(name);
        bean.setDesc(desc);
        bean.setGame_alias(gameAlias);
        bean.setCreate_time(System.currentTimeMillis() / 1000 + "");
        bean.setEdit_time(System.currentTimeMillis() / 1000 + "");
        bean.setSync_status("0");
        bean.setStatus("1");
        String pIds = buildPieceIds();
        bean.setPiece_ids(pIds);
        if (perferIds != null) {
            StringBuilder perferIdStr = new StringBuilder();
            List<PlanChessBean> perferBeans = new ArrayList<>();
            for (int j = 0; j < perferIds.size(); j++) {
                perferIdStr.append(perferIds.get(j)).append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(perferIds.get(j));
                // A preferred piece's picture comes from the first slot holding that id. If none
                // matches, the picture stays unset.
                for (int k = 0; k < boardBeans.size(); k++) {
                    if (boardBeans.get(k).getChessDetailBean() != null &&
                            boardBeans.get(k).getChessDetailBean().getId().equals(perferIds.get(j))) {
                        planChessBean.setCartoon_pic(boardBeans.get(k).getChessDetailBean().getCartoon_pic());
                        break;
                    }
                }
                perferBeans.add(planChessBean);
            }
            // Joins the ids with commas and trims the trailing one. Example: [5, 8] gives "5,8",
            // and an empty list gives "".
            bean.setPerfer_piece_ids(perferIdStr.toString().length() > 0 ? perferIdStr.substring(0, perferIdStr.toString().length() - 1) : "");
            bean.setPerfer_piece(perferBeans);
            bean.setPerfer_piece_data(GsonProvider.getGson().toJson(perferBeans));
        }
        List<FetterDetailBean> tempFetterList = null;
        List<FetterBean> fetterBeans = null;

        List<FetterDetailBean> activeBeans = new ArrayList<>();
        List<FetterBean> activeList = new ArrayList<>();
        for (int j = 0; j < fetterList.size(); j++) {
            if (fetterList.get(j).getIsActive() == 1) {
                activeBeans.add(fetterList.get(j));
            }
        }
        // With no active fetters all fetters are saved, each at level "0". Otherwise only active
        // ones are saved at level activeIndex + 1. Example: activeIndex 1 with 4 of 6 pieces saves
        // level "2" and ratio "4/6".
        if (activeBeans.size() == 0) {
            tempFetterList = fetterList;
        } else {
            tempFetterList = activeBeans;
        }

        fetterBeans = activeList;

        if (tempFetterList != null) {
            fetterBeans = new ArrayList<>();
            for (int i = 0; i < tempFetterList.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (tempFetterList.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel((tempFetterList.get(i).getActiveIndex() + 1) + "");
                }
                fetterBean.setPic(tempFetterList.get(i).getPic());
                fetterBean.setActive_ratio(tempFetterList.get(i).getCurrentNum() + "/" + tempFetterList.get(i).getNextNum());
                fetterBeans.add(fetterBean);
            }
            bean.setFetter(fetterBeans);
            bean.setFetter_data(GsonProvider.getGson().toJson(fetterBeans));
        }
        savePlan(bean, false);
    }

    /**
     * An occupied slot can always be edited. An empty one opens the picker only while fewer than
     * ten pieces are placed.
     */
    final void onChessSlotClick(int position) {
        if (boardBeans.get(position).getChessDetailBean() != null || chessList.size() < 10) {
            openChessChoice(position);
        } else {
            ToastUtil.showToast("最多只能放10个棋子喔");
        }
    }

    /**
     * Logged-in users sync a one-element JSON array to the server, and the result handlers receive
     * the bean and isFromNet. Logged-out users save locally right away.
     */
    private void savePlan(PlanBean bean, boolean isFromNet) {
        if (UserSession.getInstance().isLoggedIn()) {
            JSONArray array = new JSONArray();
            try {
                JSONObject object = new JSONObject();
                // A bean without an id, as createPlan produces, is sent with id "0".
                object.put("id", TextUtils.isEmpty(bean.getId()) ? "0" : bean.getId());
                object.put("name", bean.getName());
                object.put("create_time", bean.getCreate_time());
                object.put("desc", bean.getDesc());
                object.put("piece_ids", bean.getPiece_ids());
                object.put("perfer_piece", bean.getPerfer_piece_ids());
                object.put("status", bean.getStatus());
                // An exception before array.put leaves the array empty. The sync request is still
                // sent.
                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            compositeDisposable.add(ZzqNetHelper.INSTANCE.syncPlan(gameAlias, array)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SmartBoardSyncSuccess(this, bean, isFromNet), new SmartBoardSyncError(this, bean, isFromNet)));
        } else {
            // Logged-out saves skip the network and go straight to the local write.
            onPlanSaved(bean, isFromNet);
        }
    }


    /**
     * Entry point from the save dialog. It needs the network even for a local save. An own opened
     * plan asks about overwriting, while a new board or a recommended plan creates a new plan.
     */
    final void trySavePlan(String name, String desc, List<String> perferIds) {
        if (NetworkUtil2.isNetworkAvailable(this)) {
            if (plan != null && !isRecommend) {
                confirmOverwrite(name, desc, perferIds);
            } else {
                createPlan(name, desc, perferIds);
            }
        } else {
            ToastUtil.showToast("没有网络，保存失败，请检查网络设置");
        }
    }

    /**
     * Clears a slot and removes the piece from chessList, then recomputes everything. Without a
     * piece in the slot it still clears the slot and refreshes.
     */
    final void removeChess(int index) {
        ChessDetailBean bean = boardBeans.get(index).getChessDetailBean();
        if (bean != null) {
            int removePosition = -1;
            for (int i = 0; i < chessList.size(); i++) {
                // The loop does not break, so the last chessList entry with that id is the one
                // removed. Only one entry is removed per call.
                if (chessList.get(i).getId().equals(bean.getId())) {
                    removePosition = i;
                }
            }
            if (removePosition > -1) {
                chessList.remove(removePosition);
            }
        }
        // A cleared slot's star becomes "0", while initBoard starts empty slots with "".
        boardBeans.get(index).setChessDetailBean(null);
        boardBeans.get(index).setStar("0");
        refreshBoard();
    }

    /**
     * Asks whether to save as a new plan or overwrite the opened one. The right button dismisses
     * the dialog and overwrites with the same inputs.
     */
    private void confirmOverwrite(String name, String desc, List<String> perferIds) {
        if (overwriteDialog != null && overwriteDialog.isShowing()) {
            overwriteDialog.dismiss();
        }
        overwriteDialog = DialogFactory.createDialog1();
        overwriteDialog.setContentMessage("方案已存在，请选择是另存为新方案还是覆盖原方案？");
        overwriteDialog.setLeftButtonMessage("另存新方案");
        overwriteDialog.setRightButtonMessage("覆盖原方案");
        overwriteDialog.setLeftClickListener(new SmartBoardDismissClickListener(this, name, desc, perferIds));
        overwriteDialog.setRightClickListener(view -> {
            overwriteDialog.dismiss();
            overwritePlan(name, desc, perferIds);
        });
        overwriteDialog.showStyleDialog(this);
    }

    /**
     * Remembers the slot, then opens the picker with request code 110. An occupied slot also
     * passes its current id, star and name.
     */
    private void openChessChoice(int index) {
        currentChessIndex = index;
        ChessDetailBean bean = boardBeans.get(index).getChessDetailBean();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("chess_id", bean.getId());
            bundle.putString("param_level", boardBeans.get(index).getStar());
            bundle.putString("param_name", bean.getNickname());
        }
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivityForResult(this, ChessChoiceActivity.class, bundle, 110);
    }

    /**
     * Like createPlan, but keeps the opened plan's customID, id and create_time and only refreshes
     * edit_time. It saves with isFromNet true, so the local row is updated.
     */
    private void overwritePlan(String name, String desc, List<String> perferIds) {
        PlanBean bean = new PlanBean();
        bean.setCustomID(plan.getCustomID());
        bean.setId(plan.getId());
        bean.setName(name);
        bean.setDesc(desc);
        bean.setGame_alias(gameAlias);
        bean.setCreate_time(plan.getCreate_time());
        bean.setEdit_time(System.currentTimeMillis() / 1000 + "");
        bean.setSync_status("0");
        bean.setStatus("1");
        String pIds = buildPieceIds();
        bean.setPiece_ids(pIds);

        if (perferIds != null) {
            StringBuilder perferIdStr = new StringBuilder();
            List<PlanChessBean> perferBeans = new ArrayList<>();
            for (int j = 0; j < perferIds.size(); j++) {
                perferIdStr.append(perferIds.get(j)).append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(perferIds.get(j));
                for (int k = 0; k < boardBeans.size(); k++) {
                    if (boardBeans.get(k).getChessDetailBean() != null &&
                            boardBeans.get(k).getChessDetailBean().getId().equals(perferIds.get(j))) {
                        planChessBean.setCartoon_pic(boardBeans.get(k).getChessDetailBean().getCartoon_pic());
                        break;
                    }
                }
                perferBeans.add(planChessBean);
            }
            bean.setPerfer_piece_ids(perferIdStr.toString().length() > 0 ? perferIdStr.substring(0, perferIdStr.toString().length() - 1) : "");
            bean.setPerfer_piece(perferBeans);
            bean.setPerfer_piece_data(GsonProvider.getGson().toJson(perferBeans));
        }
        List<FetterDetailBean> activeBeans = new ArrayList<>();
        List<FetterBean> activeList = new ArrayList<>();
        for (int j = 0; j < fetterList.size(); j++) {
            if (fetterList.get(j).getIsActive() == 1) {
                activeBeans.add(fetterList.get(j));
            }
        }
        // 无羁绊时,保存全部羁绊
        List<FetterDetailBean> tempFetterList = null;
        List<FetterBean> fetterBeans = null;

        if (activeBeans.size() == 0) {
            tempFetterList = fetterList;
        } else {
            tempFetterList = activeBeans;
        }

        fetterBeans = activeList;

        if (tempFetterList != null) {
            fetterBeans = new ArrayList<>();
            for (int i = 0; i < tempFetterList.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (tempFetterList.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel((tempFetterList.get(i).getActiveIndex() + 1) + "");
                }
                fetterBean.setPic(tempFetterList.get(i).getPic());
                fetterBean.setActive_ratio(tempFetterList.get(i).getCurrentNum() + "/" + tempFetterList.get(i).getNextNum());
                fetterBeans.add(fetterBean);
            }
            bean.setFetter(fetterBeans);
            bean.setFetter_data(GsonProvider.getGson().toJson(fetterBeans));
        }
        savePlan(bean, true);
    }

    /**
     * Back arrow and system back both end here. The screen closes immediately when chessList is
     * null, empty or has no unsaved changes. Otherwise a prompt offers to exit anyway or to open
     * the save dialog.
     */
    private void onExitRequested() {
        if (chessList != null) {
            if (chessList.size() == 0 || !hasUnsavedChanges) {
                finish();
            } else {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                exitDialog = DialogFactory.createDialog1();
                exitDialog.setContentMessage("方案尚未保存，退出后将丢失编辑的内容，是否退出？");
                exitDialog.setLeftButtonMessage("确认退出");
                exitDialog.setRightButtonMessage("保存");
                exitDialog.setLeftClickListener(new SmartBoardExitClick(this));
                exitDialog.setRightClickListener(view -> {
                    exitDialog.dismiss();
                    showSaveDialog();
                });
                exitDialog.showStyleDialog(this);
            }
        } else {
            finish();
        }
    }

    /**
     * Both share paths route through here. With read and write storage permission already granted
     * the screenshot starts at once. Otherwise an explanatory dialog appears, whose buttons are
     * handled by the permission click classes.
     */
    private void ensureStoragePermission() {
        String[] storagePermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (StoragePermissionUtil.checkPermissions(this, storagePermissions)) {
            generateScreenshot();
        } else {
            AlertDialog.Builder permissionAlertBuilder = new AlertDialog.Builder(this);
            permissionAlertBuilder.setMessage("该操作需要请求本地存储权限");
            permissionAlertBuilder.setPositiveButton("同意", new SmartBoardStoragePermissionClick(this, storagePermissions));
            permissionAlertBuilder.setNegativeButton("不允许", new SmartBoardPermissionDeniedClick(this));
            permissionAlertBuilder.show();
        }
    }

    /**
     * Starts the label request. When a plan is being opened, the loading dialog is shown and both
     * content areas are hidden until data arrives.
     */
    private void loadLabels() {
        if (plan != null) {
            loadingDialog.show();
            contentLayout.setVisibility(View.GONE);
            noChessLayout.setVisibility(View.GONE);
        }
        compositeDisposable.add(ZzqNetHelper.INSTANCE.getLabel(gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmartBoardLabelConsumer(this), new SmartBoardRefreshErrorConsumer(this)));
    }

    /**
     * Rebuilds the opened plan's board from piece_ids with one detail request for all ids. The
     * slot index and star of each piece are handed to the consumer. With no plan it only dismisses
     * the loading dialog.
     */
    final void loadChessDetails() {
        if (plan != null) {
            List<ChessIndexBean> chessBeans = new ArrayList<>();
            String[] chessIds = plan.getPiece_ids().split(",");
            for (int i = 0; i < chessIds.length; i++) {
                //格式为 x-y-star-id
                String[] params = chessIds[i].split("-");
                int xIndex = Integer.valueOf(params[0]);
                int yIndex = Integer.valueOf(params[1]);
                ChessIndexBean chessBean = new ChessIndexBean();
                chessBean.setStar(params[2]);
                chessBean.setId(params[3]);
                // Example: entry "2-3-1-45" gives slot (2 - 1) * 8 + 3 - 1 = 10, star "1" and id
                // "45", matching initBoard's layout.
                chessBean.setIndex((xIndex - 1) * 8 + yIndex - 1);
                chessBeans.add(chessBean);
            }
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < chessBeans.size(); i++) {
                ids.append(chessBeans.get(i).getId()).append(",");
            }
            // The joined ids drop their trailing comma. piece_ids must hold at least one
            // well-formed x-y-star-id entry for the parsing above and this substring to succeed.
            compositeDisposable.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", ids.substring(0, ids.length() - 1), "v1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SmartBoardChessListConsumer(this, chessBeans), new SmartBoardLoadErrorConsumer(this)));
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Serializes occupied slots in slot order, which is the format loadChessDetails parses.
     * Example: "1-1-2-17,2-3-1-45". An empty board gives "".
     */
    private String buildPieceIds() {
        //格式为 x-y-star-id
        StringBuilder pIds = new StringBuilder();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                BoardBean boardBean = boardBeans.get(i);
                ChessDetailBean bean = boardBeans.get(i).getChessDetailBean();
                pIds.append(boardBean.getX()).append("-").
                        append(boardBean.getY()).append("-")
                        .append(boardBean.getStar())
                        .append("-").append(bean.getId()).append(",");
            }
        }
        if (pIds.toString().length() > 0) {
            return pIds.substring(0, pIds.length() - 1);
        }
        return "";
    }

    /**
     * Orders active fetters first, then those closest to their next tier (larger currentNum -
     * nextNum), then larger nextNum. Example: active 4/6 comes before active 2/6, which comes
     * before inactive 1/3.
     */
    private class FetterComparator implements Comparator<FetterDetailBean> {
        @Override
        public int compare(FetterDetailBean bean1, FetterDetailBean bean2) {
            int diff1 = bean2.getIsActive() - bean1.getIsActive();
            int diff2 = bean2.getCurrentNum() - bean2.getNextNum() - (bean1.getCurrentNum() - bean1.getNextNum());
            int diff3 = bean2.getNextNum() - bean1.getNextNum();
            if (diff1 == 0) {
                if (diff2 == 0) {
                    return diff3;
                } else {
                    return diff2;
                }
            } else {
                return diff1;
            }
        }
    }

    /**
     * Reads the plan, alias and recommend flag. hasPlanData and planChessList are set only when a
     * plan is present. It then logs an open event for the two known aliases.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        hasPlanData = false;
        if (bundle != null) {
            plan = (PlanBean) bundle.getSerializable("plan_data");
            gameAlias = bundle.getString("game_alias");
            isRecommend = bundle.getBoolean("is_recommend");
            if (plan != null) {
                hasPlanData = true;
                planChessList = plan.getPerfer_piece();
            }
        }
        // With no alias in the extras, the launching URI's game_alias query parameter is used, if
        // there is a URI.
        if (TextUtils.isEmpty(gameAlias)) {
            Uri route = getIntent().getData();
            if (route != null) {
                gameAlias = route.getQueryParameter("game_alias");
            }
        }
        if ("autochess".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_mobiles_simulator));
        } else if ("dotaac".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_pc_simulator));
        }
    }

    /**
     * Shows the non-cancelable progress dialog, then builds the share image on an io thread and
     * delivers the result or error on the main thread.
     */
    final void generateScreenshot() {
        screenshotDialog.setMessage("生成截图中");
        screenshotDialog.show();

        compositeDisposable.add(Observable.create(new SmartBoardShareImageSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmartBoardShareImageSuccess(this), new SmartBoardShareError(this)));
    }

    /**
     * Creates the 32 empty slots and wires drag, click and drop-change handling. It must run after
     * initViews, which creates boardBeans, dragGridView and chessAdapter.
     */
    private void initBoard() {
        for (int i = 0; i < chessIconRes.length; i++) {
            BoardBean boardBean = new BoardBean();
            if ("autochess".equals(gameAlias)) {
                boardBean.setBgIcon(chessIconRes[i]);
            } else {
                boardBean.setBgIcon(chessPcIconRes[i]);
            }
            // x is the row from 1 to 4 and y the column from 1 to 8. Example: i = 10 gives x "2"
            // and y "3".
            boardBean.setX((i / 8 + 1) + "");
            boardBean.setY((i % 8 + 1) + "");
            boardBean.setStar("");
            // Every cell accepts dropped items. Whether a cell can be dragged is set later by
            // refreshDragState.
            dragGridView.setItemEmbedAble(i, true);
            boardBeans.add(boardBean);
        }

        chessAdapter.notifyDataSetChanged();

        dragGridView.setDragEnabled(true);
        dragGridView.setDragItemViewId(chessAdapter.getItemViewId(), chessAdapter.getBgViewId());
        dragGridView.setOnItemClickListener(new SmartBoardAdapterItemClickListener(this));
        dragGridView.setOnItemChangeListener(new SmartBoardChessDragListener(this));
    }

    /**
     * Creates dialogs, storage, the disposable set, lists and adapters, and binds views. It must
     * run after readIntentExtras, because it reads plan, gameAlias, hasPlanData and isRecommend.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        planStore = new ChessPlanDataHelper(this);

        compositeDisposable = new CompositeDisposable();

        screenshotDialog = new LoadingDialog(this);
        screenshotDialog.setCancelable(false);
        screenshotDialog.setOnCancelListener(new SmartBoardCancelListener(this));

        backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(clickListener);

        titleText = findViewById(R.id.tv_title);
        if (plan != null) {
            titleText.setText(plan.getName());
        } else {
            titleText.setText("智能棋盘");
        }

        funcText = findViewById(R.id.tv_func);
        funcText.setVisibility(View.VISIBLE);
        funcText.setOnClickListener(clickListener);
        // With an opened plan, tv_func reads as share but starts hidden. updateContentVisibility
        // shows it once pieces are placed.
        if (hasPlanData) {
            funcText.setText("分享");
            funcText.setVisibility(View.GONE);
        } else {
            funcText.setText("棋谱库");
        }
        boardBgImage = findViewById(R.id.img_board_bg);
        if ("autochess".equals(gameAlias)) {
            boardBgImage.setBackgroundResource(R.drawable.zzq_big_bg);
        } else {
            boardBgImage.setBackgroundResource(R.drawable.zzq_znqp_big_bg);
        }

        deleteChessText = findViewById(R.id.tv_delete_chess);

        recommendScrollView = findViewById(R.id.sv_recommend_chess);
        recommendTagContainer = findViewById(R.id.ll_recommend_tag);
        recommendScrollView.setVisibility(View.GONE);

        headTipsText = findViewById(R.id.tv_head_tips);
        headTipsText.setVisibility(View.GONE);

        dragGridView = findViewById(R.id.recyclerView_chess);

        // The lists are created before the adapters that take them, and refreshBoard relies on
        // them being non-null.
        boardBeans = new ArrayList<>();
        chessList = new ArrayList<>();
        fetterList = new ArrayList<>();


        chessAdapter = new BoardGridAdapter(this, boardBeans, gameAlias);
        dragGridView.setAdapter(chessAdapter);

        radarChart = findViewById(R.id.chart_data);
        tagFlowLayout = findViewById(R.id.tag_layout);
        scoreText = findViewById(R.id.tv_score);
        descText = findViewById(R.id.tv_desc);
        if (plan != null && !TextUtils.isEmpty(plan.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(plan.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }

        relationRecyclerView = findViewById(R.id.rc_relation_view);
        chessContainer = findViewById(R.id.ll_chess_content);
        raceContainer = findViewById(R.id.ll_race_content);
        professionContainer = findViewById(R.id.ll_profession_content);
        qualityContainer = findViewById(R.id.ll_quality_content);

        fetterAdapter = new FetterAdapter(R.layout.zzq_item_fetter_view, fetterList, this, gameAlias);
        // Fetters are laid out eight per row.
        relationRecyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        relationRecyclerView.setAdapter(fetterAdapter);
        fetterAdapter.setOnItemClickListener(new SmartBoardFetterClickListener(this));

        fetterImage = findViewById(R.id.img_choice_fetter);
        fetterNameText = findViewById(R.id.tv_choice_fetter);
        fetterDetailContainer = findViewById(R.id.ll_choice_fetter);

        boardLayout = findViewById(R.id.rl_board);
        contentLayout = findViewById(R.id.ll_content);
        noChessLayout = findViewById(R.id.rl_no_chess);

        bottomLayout = findViewById(R.id.rl_bottom_bt);
        bottomLayout.setVisibility(View.GONE);

        saveLayout = findViewById(R.id.ll_save);
        shareLayout = findViewById(R.id.ll_share);
        saveLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);

        shareHeadLayout = findViewById(R.id.rl_share_head);
        shareQrLayout = findViewById(R.id.rl_share_qr_code);
        shareEmptyLineLayout = findViewById(R.id.rl_share_empty_line);

        TextView qrContentText = findViewById(R.id.tv_qr_code_content);
        qrContentText.setText(getString(R.string.zzq_share_qr_code_content, "自走棋"));

        sharePlanNameText = shareHeadLayout.findViewById(R.id.tv_share_plan_name);
        TextView sourceText = shareHeadLayout.findViewById(R.id.tv_share_source);
        String source;
        if ("autochess".equals(gameAlias)) {
            source = "手游";
        } else {
            source = "端游";
        }
        if (plan == null) {
            sharePlanNameText.setText(getString(R.string.zzq_share_plan_name, source));
        } else {
            sharePlanNameText.setText(plan.getName());
        }

        // The nickname credit is shown only for the logged-in user's own opened plan, not for a
        // recommended plan or a fresh board.
        if (UserSession.getInstance().isLoggedIn() && !isRecommend && plan != null) {
            sourceText.setText(getString(R.string.zzq_share_plan_source, "@" + UserSession.getInstance().getNickname(), source));
            sourceText.post(new SmartBoardSourceTextRunnable(this, sourceText));
        } else {
            sourceText.setText(getString(R.string.zzq_share_plan_source, "", source));
        }

    }

    /**
     * Shows the function text, bottom buttons and statistics when any piece is placed, and the
     * empty placeholder otherwise.
     */
    private void updateContentVisibility() {
        if (chessList.size() > 0) {
            funcText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            noChessLayout.setVisibility(View.GONE);
        } else {
            funcText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noChessLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A fresh board shows the hint and stretches the placeholder to screen height minus 290dp.
     * Example: 2340px at density 3 gives 2340 - 870 = 1470px.
     */
    private void adjustEmptyLayout() {
        if (plan == null) {
            headTipsText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            noChessLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = noChessLayout.getLayoutParams();
            layoutParams.height = ScreenUtil2.getScreenHeight(this) - ScreenUtil2.dpToPx(290, this);
            noChessLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the load-failure dialog once with a single close button handled by its click class,
     * and shows it on every call.
     */
    final void showLoadFailedDialog() {
        if (errorDialog == null) {
            errorDialog = DialogFactory.createDialog3();
            errorDialog.setContentMessage("加载棋谱失败，请稍后重试");
            errorDialog.setButtonMessage("关闭");
            errorDialog.setClickListener(new SmartBoardCloseClickListener(this));
        }
        errorDialog.showStyleDialog(this);
    }

    /**
     * Draws k distinct values from 0 to end - 1 by retrying on repeats. k must not exceed end, or
     * the loop cannot finish. updateTagFlow calls it with k = 2 and end of at least 3.
     */
    public int[] pickRandomIndices(int start, int end, int k) {
        int[] indices = new int[k];

        // 生成随机索引
        for (int i = 0; i < k; ) {
            // A new Random instance is created for each draw.
            int randomIndex = new Random().nextInt(end);
            if (checkRepeat(indices, i, randomIndex)) {
                indices[i] = randomIndex;
                i++;
            }
        }
        return indices;
    }

    // 只比较已选出的前 count 个索引
    private boolean checkRepeat(int[] indices, int count, int randomIndex) {
        // Returns true when randomIndex differs from every index chosen so far, which lets
        // pickRandomIndices accept it.
        boolean isNew = true;
        for (int i = 0; i < count; i++) {
            if (randomIndex == indices[i]) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Routes system back through the same unsaved-changes check as the back arrow.
     */
    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Delivered on the main thread. A successful delete clears the slot last opened through
     * openChessChoice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteChessSuccess(DeleteChessEvent event) {
        if (event.isSuccess()) {
            removeChess(currentChessIndex);
        }
    }

    /**
     * The order is required: extras before views, views before the board, and the board before the
     * empty-layout sizing and the first label load. The bus is registered first so delete events
     * can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_smart_board);
        EventBus.getDefault().register(this);
        readIntentExtras();
        initViews();
        initBoard();
        adjustEmptyLayout();
        loadLabels();
    }

    /**
     * Disposes every pending request and screenshot job, then unregisters from the bus so no event
     * reaches the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        EventBus.getDefault().unregister(this);
    }

}
