/*
 * Shows a saved, shared or recommended board plan for the "lolchess" auto-battler mode, and lets
 * the user save it, overwrite it or share a screenshot of it. onCreate reads the intent extras,
 * builds the views and a 28-cell board, then starts network requests through ZzqNetHelper. Each
 * request subscribes on the io scheduler, observes on the main thread and is added to disposables,
 * which onDestroy disposes. The board cells (boardBeans) and the list of placed pieces
 * (chessDetails) are the shared state. refreshBoard recomputes every derived section from them:
 * radar chart, fetters, score, race, profession and quality charts, and recommendation tags.
 * Saving runs showSaveDialog → savePlan → saveNewPlan or overwritePlan → syncPlan → onSaveSuccess,
 * which writes the plan to the local ChessPlanDataHelper.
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
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.chess.activity.ChessDetailActivity;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;
import com.pelrodex.zzq.entity.FetterDescBean;
import com.pelrodex.zzq.equipment.activity.EquipmentDetailActivity;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.plan.adapter.FetterAdapter;
import com.pelrodex.zzq.plan.adapter.SingleChessAdapter;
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
import com.pelrodex.zzq.plan.view.LolBoardView;
import com.pelrodex.zzq.plan.view.PrecedenceChessDialog;
import com.pelrodex.zzq.plan.view.RadarChartView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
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

/**
 * The fields below are shared between the view setup, the refresh methods and the save path. Most
 * callbacks are separate listener and consumer classes that receive this activity, so several
 * fields and methods are package-visible or final rather than private.
 */
public class LolPlanPreviewActivity extends BaseActivity {

    /**
     * Request code that handleChessDetailResult matches before it reads the "chess_id" and
     * "param_level" extras from a returned intent.
     */
    private final int REQUEST_CHESS_DETAIL = 110; // 查看棋子详情
    /**
     * Index into boardBeans, used by handleChessDetailResult and deleteChessSuccess to find the
     * cell being replaced or cleared.
     */
    int selectedPosition; // 当前选中棋子位置

    private TextView funcText;
    TextView titleText;
    private ImageView backButton;
    private ImageView selectImage;
    LoadingDialog loadingDialog;
    AnzoUiDialog1Fragment exitDialog;
    LoadingDialog imageLoadingDialog;
    private ChessPlanDataHelper planHelper;
    AnzoUiDialog3Fragment errorDialog;
    TextView deleteChessText;
    private RelativeLayout naturalForceLayout;
    RelativeLayout boardLayout;

    private LinearLayout chessContentLayout;
    private LolBoardView boardView;
    private RadarChartView radarChart;

    private TextView scoreText;

    private TextView descText;
    private RecyclerView relationRecycler;

    private ImageView fetterImage;
    private TextView choiceFetterText;
    private LinearLayout choiceFetterLayout;
    private RelativeLayout bottomButtonLayout;

    private LinearLayout contentLayout;
    private RelativeLayout noChessLayout;

    private ShareHelper2 shareDialog;
    private LinearLayout saveLayout;
    private LinearLayout shareLayout;

    RelativeLayout shareHeadLayout;
    RelativeLayout shareQrCodeLayout;
    RelativeLayout shareEmptyLineLayout;
    LinearLayout shareContentLayout;
    private TextView qrCodeContentText;

    ShareImagePathBean shareImage;
    private PrecedenceChessDialog saveDialog;

    private TextView sharePlanNameText;

    /**
     * The order matters: index i of this array becomes tagBeans.get(i) in updateRadarChart, and
     * the switch there increments tags by these fixed positions (0 through 8).
     */
    private String[] tagNames = new String[]{"肉盾", "生存", "爆发", "召唤", "治疗", "增益", "减益", "控制", "输出"};
    List<LabelBean.LabelDetailBean> labelDetails;
    private List<TagBean> tagBeans;
    private List<String> tagTexts;
    private TagFlowLayout tagLayout;
    int[] tagColors = new int[]{
            R.color.zzq_tag_one,
            R.color.zzq_tag_two,
            R.color.zzq_tag_three,
            R.color.zzq_tag_four
    };

    /**
     * The 28 board cells created by initBoard, in row-major order, so a cell at row x and column y
     * sits at index (x - 1) * 7 + (y - 1).
     */
    List<BoardBean> boardBeans;
    PlanBean plan;

    String gameAlias;

    private LinearLayout recPlanLayout; // 推荐棋谱

    /**
     * One entry per placed piece. Its size controls the empty state, the back-press check, the
     * natural-force limit and whether the derived sections are rebuilt.
     */
    List<ChessDetailBean> chessDetails;

    private List<FetterDetailBean> fetterDetails;
    FetterAdapter fetterAdapter;

    private LinearLayout raceContentLayout;
    private LinearLayout professionContentLayout;

    AnzoUiDialog1Fragment saveConflictDialog;
    private LinearLayout qualityContentLayout;
    private List<ChartBean> qualityCharts;
    private LinearLayout myCoreChessLayout;
    private RecyclerView coreChessRecycler;
    private SingleChessAdapter coreChessAdapter;
    private TextView myDescText;
    private LinearLayout recCoreChessLayout;

    private RecyclerView earlyChessRecycler;
    private SingleChessAdapter earlyChessAdapter;
    private LinearLayout earlyContentLayout;
    private LinearLayout midContentLayout;
    private RecyclerView midChessRecycler;
    private SingleChessAdapter midChessAdapter;
    private TextView midDescText;

    private TextView earlyDescText;
    /**
     * Set to 10 when the natural-force toggle is selected and 9 otherwise, by toggleNaturalForce.
     */
    private int maxChessCount = 10; // 最大棋子数量
    private List<PlanChessBean> perferPieces;
    List<LabelBean.LabelDetailBean> qualityLabelDetails;
    /**
     * Read from the "is_all_old_piece" extra. When true, the save/share bar is hidden and
     * openEditor shows a notice instead of opening the editor.
     */
    private boolean allOldPiece;
    private boolean hasPlan = false; // 是否有方案
    private boolean isRecommend = false; // 是否是推荐的
    CompositeDisposable disposables; // 管理网络请求生命周期
    private AnzoUiDialog7Fragment historyDialog;
    /**
     * handleBackPress exits without asking while this is false. onSaveSuccess resets it after each
     * save.
     */
    boolean hasUnsavedChanges = false; // 是否有未保存的修改

    /**
     * A single listener serves five views and dispatches on the view id, so a new clickable view
     * needs both setOnClickListener and a branch here.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            handleBackPress();
        } else if (view.getId() == R.id.tv_func) {
            openEditor();
        } else if (view.getId() == R.id.img_select) {
            toggleNaturalForce();
        } else if (view.getId() == R.id.ll_save) {
            showSaveDialog();
        } else if (view.getId() == R.id.ll_share) {
            // The analytics event is sent before the permission check, so it is recorded even when
            // the user then refuses storage access.
            Analytics.onEvent(this, getResources().getString(R.string.zzq_lol_ches_simulator_share));
            shareScreenshot();
        }
    };

    /**
     * Must run after readIntentExtras: the title, share header, source text, fetterAdapter and
     * bottom bar all read plan, gameAlias, isRecommend or allOldPiece. It must also run before
     * initBoard, which fills boardBeans created here.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        planHelper = new ChessPlanDataHelper(this);
        disposables = new CompositeDisposable();

        imageLoadingDialog = new LoadingDialog(this);
        // The screenshot dialog cannot be dismissed by the user, so it stays up until the
        // screenshot subscriber finishes.
        imageLoadingDialog.setCancelable(false);
        imageLoadingDialog.setOnCancelListener(new LolPlanPreviewCancelListener(this));

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleText = findViewById(R.id.tv_title);
        if (plan != null) {
            titleText.setText(plan.getName());
        } else {
            titleText.setText("智能棋盘");
        }

        funcText = findViewById(R.id.tv_func);
        funcText.setText("编辑");
        funcText.setVisibility(View.VISIBLE);
        funcText.setOnClickListener(clickListener);

        deleteChessText = findViewById(R.id.tv_delete_chess);

        selectImage = findViewById(R.id.img_select);
        // Starts selected, which matches the default maxChessCount of 10.
        selectImage.setSelected(true);

        naturalForceLayout = findViewById(R.id.rl_natural_force);
        naturalForceLayout.setVisibility(View.VISIBLE);

        boardView = findViewById(R.id.recyclerView_chess);
        boardBeans = new ArrayList<>();
        chessDetails = new ArrayList<>();
        fetterDetails = new ArrayList<>();

        radarChart = findViewById(R.id.chart_data);
        tagLayout = findViewById(R.id.tag_layout);
        scoreText = findViewById(R.id.tv_score);
        descText = findViewById(R.id.tv_desc);
        if (plan != null && !TextUtils.isEmpty(plan.getDesc())) {
            descText.setVisibility(View.GONE);
            descText.setText(plan.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        relationRecycler = findViewById(R.id.rc_relation_view);
        chessContentLayout = findViewById(R.id.ll_chess_content);
        raceContentLayout = findViewById(R.id.ll_race_content);
        professionContentLayout = findViewById(R.id.ll_profession_content);
        qualityContentLayout = findViewById(R.id.ll_quality_content);

        // 羁绊
        fetterAdapter = new FetterAdapter(R.layout.zzq_item_fetter_view, fetterDetails, this, gameAlias);
        // Fetter icons are laid out eight per row.
        relationRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        relationRecycler.setAdapter(fetterAdapter);
        // Tapping a fetter is handled by LolPlanPreviewBoardClickListener, which receives this
        // activity and can call showFetterDetail.
        fetterAdapter.setOnItemClickListener(new LolPlanPreviewBoardClickListener(this));
        fetterImage = findViewById(R.id.img_choice_fetter);
        choiceFetterText = findViewById(R.id.tv_choice_fetter);
        choiceFetterLayout = findViewById(R.id.ll_choice_fetter);

        boardLayout = findViewById(R.id.rl_board);
        shareContentLayout = findViewById(R.id.ll_share_content);
        contentLayout = findViewById(R.id.ll_content);
        noChessLayout = findViewById(R.id.rl_no_chess);
        bottomButtonLayout = findViewById(R.id.rl_bottom_bt);
        bottomButtonLayout.setVisibility(View.GONE);
        saveLayout = findViewById(R.id.ll_save);
        shareLayout = findViewById(R.id.ll_share);
        saveLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        // This final assignment decides the bottom bar's visibility: it is visible unless
        // allOldPiece is true, replacing the GONE set just above.
        bottomButtonLayout.setVisibility(allOldPiece ? View.GONE : View.VISIBLE);

        myCoreChessLayout = findViewById(R.id.ll_my_core_chess);
        coreChessRecycler = findViewById(R.id.recyclerViewCoreChess);
        coreChessAdapter = new SingleChessAdapter(R.layout.zzq_item_single_chess, new ArrayList<>(), this, false);
        // Ten columns, one per possible piece at the 10-piece maximum, so a full set of core
        // pieces fits on one row.
        coreChessRecycler.setLayoutManager(new GridLayoutManager(this, 10));
        coreChessRecycler.addItemDecoration(new SpacesItemDecoration(5, true));
        coreChessRecycler.setAdapter(coreChessAdapter);
        myDescText = findViewById(R.id.tv_my_desc);

        recPlanLayout = findViewById(R.id.ll_rec_plan);
        recCoreChessLayout = findViewById(R.id.ll_rec_core_chess);

        earlyChessRecycler = findViewById(R.id.recyclerViewEarlyChess);
        earlyChessAdapter = new SingleChessAdapter(R.layout.zzq_item_single_chess, new ArrayList<>(), this, false);
        earlyChessRecycler.setLayoutManager(new GridLayoutManager(this, 10));
        earlyChessRecycler.addItemDecoration(new SpacesItemDecoration(5, true));
        earlyChessRecycler.setAdapter(earlyChessAdapter);
        earlyDescText = findViewById(R.id.tv_early_desc);
        earlyContentLayout = findViewById(R.id.ll_early_content);

        midContentLayout = findViewById(R.id.ll_mid_content);
        midChessRecycler = findViewById(R.id.recyclerViewMidChess);
        midChessAdapter = new SingleChessAdapter(R.layout.zzq_item_single_chess, new ArrayList<>(), this, false);
        midChessRecycler.setLayoutManager(new GridLayoutManager(this, 10));
        midChessRecycler.addItemDecoration(new SpacesItemDecoration(5, true));
        midChessRecycler.setAdapter(midChessAdapter);
        midDescText = findViewById(R.id.tv_mid_desc);

        shareHeadLayout = findViewById(R.id.rl_share_head);
        shareQrCodeLayout = findViewById(R.id.rl_share_qr_code);
        shareEmptyLineLayout = findViewById(R.id.rl_share_empty_line);
        qrCodeContentText = findViewById(R.id.tv_qr_code_content);
        sharePlanNameText = shareHeadLayout.findViewById(R.id.tv_share_plan_name);
        TextView sourceText = shareHeadLayout.findViewById(R.id.tv_share_source);
        // The QR caption is built from a string resource with a fixed game-name argument. The
        // share title falls back to a fixed text when no plan was passed in.
        qrCodeContentText.setText(getString(R.string.zzq_share_qr_code_content, "云顶之弈"));
        if (plan == null) {
            sharePlanNameText.setText("我的云顶之弈棋谱");
        } else {
            sharePlanNameText.setText(plan.getName());
        }

        // The author nickname appears in the share header only for a logged-in user viewing a
        // non-recommended plan. Otherwise the source resource is filled with an empty string.
        if (UserSession.getInstance().isLoggedIn() && !isRecommend) {
            sourceText.setText(getString(R.string.zzq_share_plan_source_lol, "@" + UserSession.getInstance().getNickname()));
            // Posting defers PreviewSourceTextUpdater until the text view has been laid out, so it
            // sees the measured view.
            sourceText.post(new PreviewSourceTextUpdater(this, sourceText));
        } else {
            sourceText.setText(getString(R.string.zzq_share_plan_source_lol, ""));
        }
    }

    /**
     * Looks up the plan report by the passed plan's id, falling back to the "plan_id" extra. With
     * neither available, no request is made.
     */
    private void requestPlanReport() {
        String planKey = (plan != null) ? plan.getId() : planId;
        if (TextUtils.isEmpty(planKey)) return;

        Disposable disposable = ZzqNetHelper.INSTANCE.piecePlanReport(gameAlias, planKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolPlanPreviewResultConsumer(this),
                        new LolPlanPreviewIgnoreErrorConsumer(this)
                );

        disposables.add(disposable);
    }

    /**
     * Toggles between the content and the "no pieces" layout. The edit button and bottom bar are
     * shown only while at least one piece is placed, and the bar stays hidden for all-old-piece
     * plans.
     */
    private void refreshEmptyState() {
        if (chessDetails.size() > 0) {
            funcText.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(allOldPiece ? View.GONE : View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            noChessLayout.setVisibility(View.GONE);
        } else {
            funcText.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noChessLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置无方案时的文案高度
     */
    final void adjustEmptyHeight() {
        // Gives the empty-state layout the screen height minus 290dp. For example, on a
        // 1920px-tall screen at density 3, 290dp is 870px, so the layout becomes 1050px tall.
        naturalForceLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        noChessLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = noChessLayout.getLayoutParams();
        layoutParams.height = ScreenUtil2.getScreenHeight(this) - ScreenUtil2.dpToPx(290f, this);
        noChessLayout.setLayoutParams(layoutParams);
    }

    /**
     * The error dialog is created once and reused, so repeated load failures show the same
     * instance.
     */
    final void showLoadError() {
        if (errorDialog == null) {
            errorDialog = DialogFactory.createDialog3();
            errorDialog.setContentMessage("加载棋谱失败，请稍后重试");
            errorDialog.setButtonMessage("关闭");
            errorDialog.setClickListener(new LolPlanPreviewExitClickListener(this));
        }
        errorDialog.showStyleDialog(LolPlanPreviewActivity.this);
    }

    /**
     * Builds the two lists for PrecedenceChessDialog. The first loop keeps one entry per piece id
     * in board order and skips null entries. For pieces A, B, A, chessIds becomes [A, B]. The
     * inner loop resets isRepeat on each comparison, and it stops as soon as a match is found.
     */
    private void showSaveDialog() {
        Boolean isRepeat = false;
        List<ChessDetailBean> chessIds = new ArrayList<>();
        for (int i = 0; i < chessDetails.size(); i++) {
            if (chessDetails.get(i) != null) {
                for (int j = 0; j < chessIds.size(); j++) {
                    isRepeat = false;
                    if (chessIds.get(j).getId().equals(chessDetails.get(i).getId())) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    chessIds.add(chessDetails.get(i));
                }
            }
        }

        // Keeps only those preferred pieces from the loaded plan that are still on the board. A
        // preferred piece that was removed is dropped from the preselection passed to the dialog.
        List<String> perferChessIds = new ArrayList<>();
        // 首选棋子
        if (perferPieces != null) {
            for (int i = 0; i < perferPieces.size(); i++) {
                isRepeat = false;
                for (int j = 0; j < chessDetails.size(); j++) {
                    if (chessDetails.get(j).getId().equals(perferPieces.get(i).getId())) {
                        isRepeat = true;
                        break;
                    }
                }
                if (isRepeat) {
                    perferChessIds.add(perferPieces.get(i).getId());
                }
            }
        }

        // A new plan (plan == null) opens the dialog with an empty name and description.
        String planName = "";
        String planDesc = "";
        if (plan != null) {
            planName = plan.getName();
            planDesc = plan.getDesc();
        }
        // A new dialog is built on each call, and saveDialog keeps the latest one so onSaveSuccess
        // can dismiss it.
        saveDialog = new PrecedenceChessDialog(this, chessIds, perferChessIds, planName, planDesc, gameAlias);
        saveDialog.setOnSaveListener(new LolPlanPreviewSubmitListener(this));
        saveDialog.show();
    }

    /**
     * The share sheet is created once, with a single extra "save image" entry. Its content comes
     * from shareListener, so the screenshot must already be prepared when show3 is called.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            List<PlatformDetailBean> detailBeans = new ArrayList<>();
            PlatformDetailBean detailBean4 = new PlatformDetailBean();
            detailBean4.setNameCh("保存图片");
            detailBean4.setPlatformIcon(R.drawable.zzq_bcjt_ic);
            detailBeans.add(detailBean4);

            shareDialog = new ShareHelper2(this);
            shareDialog.addDetailBeans(detailBeans);
            shareDialog.setDataSource(shareListener);
        }
        shareDialog.show3();
    }

    /**
     * The toggle cannot be turned off while ten pieces are placed, because the limit would drop to
     * nine below the current count. In every other case it flips and maxChessCount follows:
     * selected gives 10, unselected gives 9.
     */
    private void toggleNaturalForce() {
        if (selectImage.isSelected() && chessDetails.size() == 10) {
            ToastUtil.showToast("已上阵10个棋子，无法取消");
        } else {
            selectImage.setSelected(!selectImage.isSelected());
            maxChessCount = selectImage.isSelected() ? 10 : 9;
        }
    }

    /**
     * Rebuilds tagBeans from scratch and counts each comma-separated label of each piece. Labels
     * not in the switch are ignored. The nine tag counts feed updateRecommendTags, and they are
     * folded into six radar axes: tags 0–1 → axis 0, tag 2 → axis 1, tag 3 → axis 2, tags 4–6 →
     * axis 3, tag 7 → axis 4, tag 8 → axis 5.
     */
    private void updateRadarChart() {
        tagBeans = new ArrayList<>();
        for (int i = 0; i < tagNames.length; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName(tagNames[i]);
            tagBean.setNum(0);
            tagBeans.add(tagBean);
        }

        int[] chartPercentArr = new int[]{0, 0, 0, 0, 0, 0};
        float[] chartPointArr = new float[]{0, 0, 0, 0, 0, 0};
        for (int i = 0; i < chessDetails.size(); i++) {
            String label = chessDetails.get(i).getLabel();
            if (!TextUtils.isEmpty(label)) {
                String[] labelArr = label.split(",");
                for (int j = 0; j < labelArr.length; j++) {
                    switch (labelArr[j]) {
                        case "肉盾":
                            chartPercentArr[0]++;
                            tagBeans.get(0).setNum(tagBeans.get(0).getNum() + 1);
                            break;

                        case "生存":
                            chartPercentArr[0]++;
                            tagBeans.get(1).setNum(tagBeans.get(1).getNum() + 1);
                            break;

                        case "爆发":
                            chartPercentArr[1]++;
                            tagBeans.get(2).setNum(tagBeans.get(2).getNum() + 1);
                            break;

                        case "召唤":
                            chartPercentArr[2]++;
                            tagBeans.get(3).setNum(tagBeans.get(3).getNum() + 1);
                            break;

                        case "治疗":
                            chartPercentArr[3]++;
                            tagBeans.get(4).setNum(tagBeans.get(4).getNum() + 1);
                            break;

                        case "增益":
                            chartPercentArr[3]++;
                            tagBeans.get(5).setNum(tagBeans.get(5).getNum() + 1);
                            break;

                        case "减益":
                            chartPercentArr[3]++;
                            tagBeans.get(6).setNum(tagBeans.get(6).getNum() + 1);
                            break;

                        case "控制":
                            chartPercentArr[4]++;
                            tagBeans.get(7).setNum(tagBeans.get(7).getNum() + 1);
                            break;

                        case "输出":
                            chartPercentArr[5]++;
                            tagBeans.get(8).setNum(tagBeans.get(8).getNum() + 1);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        // 计算最大值
        float max = 0;
        // 找到传入的参数中最大的一个数据item
        for (int i = 0; i < chartPercentArr.length; i++) {
            // The scale is 1.1 times the largest axis count, plus 1, rounded and capped at 10. For
            // counts [3, 1, 0, 0, 2, 4]: 4 × 1.1 = 4.4, and round(5.4) = 5. For a largest count of
            // 9: round(10.9) = 11, which is capped to 10.
            if (chartPercentArr[i] * 1.1 > max) {
                max = (float) (chartPercentArr[i] * 1.1);
            }
        }
        max = Math.round(max + 1);
        if (max > 10) {
            max = 10;
        }
        // Each point is its raw count, clamped to 10 once 1.1 × count exceeds 10 (so a count of 10
        // or more). A count of 9 (9.9) stays 9.
        for (int i = 0; i < chartPercentArr.length; i++) {
            double temp = chartPercentArr[i] * 1;
            if (temp * 1.1 > 10) {
                temp = 10;
            } else if (temp == 0) {
                // Empty axes get a tenth of the scale instead of zero. With max 5, an empty axis
                // plots at 0.5, so the polygon never collapses into the center.
                temp = max * 0.1;
            }
            chartPointArr[i] = (float) temp;
        }

        radarChart.clear();
        // All six axes share the same max, so they are drawn on one common scale.
        radarChart.addItem("生存", chartPointArr[0], max);
        radarChart.addItem("爆发", chartPointArr[1], max);
        radarChart.addItem("统帅", chartPointArr[2], max);
        radarChart.addItem("辅助", chartPointArr[3], max);
        radarChart.addItem("控制", chartPointArr[4], max);
        radarChart.addItem("伤害", chartPointArr[5], max);

        RadarChartView.ChartConfig config = new RadarChartView.ChartConfig();
        config.setGridCount(5);
        config.setCenterRadius(1);
        config.setRadiusRatio(0.75f);
        config.setFillColor(getResources().getColor(R.color.zzq_radar_chart_fill));
        config.setLineColor(getResources().getColor(R.color.zzq_radar_chart_line));
        config.setStrokeWidth(1);
        config.setDataPointRadius(4);
        config.setCenterColor(getResources().getColor(R.color.t_2));
        config.setLabelColor(getResources().getColor(R.color.t_1));
        config.setLabelSize(ScreenUtil2.dpToPx(9f, this));
        config.setTouchEnabled(false);
        config.setFlingEnabled(false);
        config.setFillAlpha(0.5f);
        config.setLabelScale(1.25f);
        config.setGridPointRadius(1);
        radarChart.setConfig(config);
    }

    /**
     * Rebuilds the per-piece rows from chessDetails. The rows are removed first, so repeated
     * refreshes do not stack copies.
     */
    private void updateChessList() {
        chessContentLayout.removeAllViews();
        for (int i = 0; i < chessDetails.size(); i++) {
            View chessView = View.inflate(this, R.layout.zzq_item_chess, null);
            ChessDetailBean chessDetailBean = chessDetails.get(i);

            ImageView chessImg = chessView.findViewById(R.id.img_chess);
            TextView nameText = chessView.findViewById(R.id.tv_name);
            ImageView iconImageOne = chessView.findViewById(R.id.img_icon_one);
            ImageView iconImageTwo = chessView.findViewById(R.id.img_icon_two);
            ImageView iconImageThree = chessView.findViewById(R.id.img_icon_three);
            TextView levelText = chessView.findViewById(R.id.tv_level);
            TextView goldText = chessView.findViewById(R.id.tv_gold);
            TextView qualityText = chessView.findViewById(R.id.tv_quality);
            Glide.with(this)
                    .load(chessDetailBean.getCartoon_pic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5)))
                    .into(chessImg);

            nameText.setText(chessDetailBean.getNickname());
            levelText.setText(chessDetailBean.getStar() + "级");
            // The gold cost is read from the attribute tier matching the star level. Star "2"
            // reads attributes.get(1). A non-numeric star or a missing tier throws inside the try,
            // and the gold text keeps its layout default.
            try {
                if (chessDetailBean.getAttributes() != null && chessDetailBean.getAttributes().size() > 0) {
                    int star = Integer.valueOf(chessDetailBean.getStar());
                    goldText.setText(chessDetailBean.getAttributes().get(star - 1).getGold() + "金");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            qualityText.setText(chessDetailBean.getQuality());
            // A malformed quality color string makes parseColor throw. It is caught, and the
            // quality text keeps its default color.
            try {
                if (!TextUtils.isEmpty(chessDetailBean.getQuality_color())) {
                    qualityText.setTextColor(Color.parseColor(chessDetailBean.getQuality_color()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 种族、职业
            List<String> zzjUrls = new ArrayList<>();
            List<ChessFilterInfo> zzs = chessDetailBean.getRace();
            List<ChessFilterInfo> zys = chessDetailBean.getOccupation();
            if (zzs != null) {
                for (int j = 0; j < zzs.size(); j++) {
                    zzjUrls.add(zzs.get(j).getPic());
                }
            }
            if (zys != null) {
                for (int j = 0; j < zys.size(); j++) {
                    zzjUrls.add(zys.get(j).getPic());
                }
            }
            for (int j = 0; j < zzjUrls.size(); j++) {
                if (j == 0) {
                    iconImageOne.setVisibility(View.VISIBLE);
                    Glide.with(this).load(zzjUrls.get(0)).apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt)).into(iconImageOne);
                } else if (j == 1) {
                    iconImageTwo.setVisibility(View.VISIBLE);
                    Glide.with(this).load(zzjUrls.get(1)).apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt)).into(iconImageTwo);
                } else if (j == 2) {
                    iconImageThree.setVisibility(View.VISIBLE);
                    Glide.with(this).load(zzjUrls.get(2)).apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt)).into(iconImageThree);
                }
            }
            chessContentLayout.addView(chessView);
        }
    }

    /**
     * Order matters. updateRadarChart builds tagBeans and updateQualityChart builds qualityCharts,
     * which updateRecommendTags reads last. updateFetters sets isActive and activeIndex, which
     * updateScore uses. When no piece is placed, the derived sections are not rebuilt and keep
     * their old contents, but refreshEmptyState has already hidden them.
     */
    final void refreshBoard() {
        refreshEmptyState();
        updateBoardView();
        // updateCoreChessViews dereferences plan without a check, so an exception here is caught
        // to let the board and the derived sections still update.
        try {
            updateCoreChessViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chessDetails.size() > 0) {
            updateRadarChart();
            updateFetters();
            updateScore();
            updateChessList();
            updateRaceChart();
            updateQualityChart();
            updateRecommendTags();
        }
    }

    /**
     * Recommended plans show the rich core-piece list with equipment, and early/mid suggestions.
     * The user's own plans show the preferred-piece grid and the description instead. plan must be
     * non-null.
     */
    private void updateCoreChessViews() {
        // 核心棋子
        if (isRecommend) {
            myCoreChessLayout.setVisibility(View.GONE);
            recPlanLayout.setVisibility(View.VISIBLE);
            recCoreChessLayout.removeAllViews();

            // Each preferred piece gets one row with its portrait and, for each fitting item, the
            // item icon plus the two base items from its first relation. Each portrait and item
            // icon opens a detail screen through its listener.
            List<PlanChessBean> pieces = plan.getPerfer_piece();
            if (pieces != null) {
                for (int i = 0; i < pieces.size(); i++) {
                    PlanChessBean chessBean = pieces.get(i);
                    View chessView = View.inflate(this, R.layout.zzq_item_core_chess, null);
                    SingleChessView chessImg = chessView.findViewById(R.id.chess_view);
                    LinearLayout equipContentLayout = chessView.findViewById(R.id.ll_equip);
                    chessImg.setChessData(true, chessBean.getCartoon_pic(), chessBean.getQuality_color(), true, false);
                    chessImg.setOnClickListener(new LolPlanPreviewPieceClick(this, chessBean));

                    List<PlanChessBean.FitEquipBean> equipBeans = chessBean.getFit_equipment();
                    equipContentLayout.removeAllViews();
                    if (equipBeans != null) {
                        for (int j = 0; j < equipBeans.size(); j++) {
                            View equipView = View.inflate(this, R.layout.zzq_view_equip_add, null);
                            ImageView highImage = equipView.findViewById(R.id.img_high_equip);
                            ImageView imgEquipOne = equipView.findViewById(R.id.img_equip_one);
                            ImageView imgEquipTwo = equipView.findViewById(R.id.img_equip_two);

                            PlanChessBean.FitEquipBean fitEquipBean = equipBeans.get(j);
                            Glide.with(this).load(fitEquipBean.getEquipment_pic())
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))
                                            .placeholder(R.drawable.zzq_b1_placeholder_4dp)
                                            .error(R.drawable.zzq_b1_placeholder_4dp)
                                    ).into(highImage);
                            highImage.setOnClickListener(new LolPlanPreviewFitEquipClick(this, fitEquipBean));
                            List<PlanChessBean.EquipRelationBean> relationBeans = fitEquipBean.getRelation();
                            if (relationBeans != null && relationBeans.size() > 0) {
                                PlanChessBean.EquipRelationBean equipRelation = relationBeans.get(0);
                                // The base-item icons are loaded and made clickable only when both
                                // base items are present; otherwise the two slots keep their
                                // layout content.
                                if (equipRelation.getBasic_equipment1() != null && equipRelation.getBasic_equipment2() != null) {
                                    Glide.with(this).load(equipRelation.getBasic_equipment1().getPic())
                                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))
                                                    .placeholder(R.drawable.zzq_b1_placeholder_4dp)
                                                    .error(R.drawable.zzq_b1_placeholder_4dp))
                                            .into(imgEquipOne);
                                    Glide.with(this).load(equipRelation.getBasic_equipment2().getPic())
                                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))
                                                    .placeholder(R.drawable.zzq_b1_placeholder_4dp)
                                                    .error(R.drawable.zzq_b1_placeholder_4dp))
                                            .into(imgEquipTwo);
                                    imgEquipOne.setOnClickListener(new LolPlanPreviewBasicEquipClick(this, equipRelation));
                                    imgEquipTwo.setOnClickListener(new LolPlanPreviewEquipClick(this, equipRelation));
                                }
                            }

                            equipContentLayout.addView(equipView);
                            // The params are read after addView. A view inflated with a null root
                            // has no LayoutParams until its LinearLayout parent assigns default
                            // ones. Every item view except the last gets a 20dp right margin.
                            if (j < equipBeans.size() - 1) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) equipView.getLayoutParams();
                                params.setMargins(0, 0, ScreenUtil2.dpToPx(20f, this), 0);
                                equipView.setLayoutParams(params);
                            }
                        }
                    }
                    recCoreChessLayout.addView(chessView);
                    // Every row after the first gets a 10dp top gap. This also depends on the
                    // LayoutParams that addView assigned.
                    if (i != 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chessView.getLayoutParams();
                        params.setMargins(0, ScreenUtil2.dpToPx(10f, this), 0, 0);
                        chessView.setLayoutParams(params);
                    }
                }
            }

            // 早期操作建议
            if (plan.getEarly_piece_ids() != null && plan.getEarly_piece_ids().size() > 0) {
                earlyContentLayout.setVisibility(View.VISIBLE);
                earlyChessAdapter.setSelectedChesses(plan.getPerfer_piece());
                earlyChessAdapter.setNewData(plan.getEarly_piece_ids());
                earlyChessAdapter.setOnItemClickListener(new LolPlanPreviewEarlyPieceClick(this));
                if (TextUtils.isEmpty(plan.getEarly_desc())) {
                    earlyDescText.setVisibility(View.GONE);
                } else {
                    earlyDescText.setText(plan.getEarly_desc());
                    earlyDescText.setVisibility(View.VISIBLE);
                }
            }

            // 中期操作建议
            if (plan.getMid_piece_ids() != null && plan.getMid_piece_ids().size() > 0) {
                midContentLayout.setVisibility(View.VISIBLE);
                midChessAdapter.setSelectedChesses(plan.getPerfer_piece());
                midChessAdapter.setNewData(plan.getMid_piece_ids());
                midChessAdapter.setOnItemClickListener(new LolPlanPreviewMidPieceClick(this));
                if (TextUtils.isEmpty(plan.getMid_desc())) {
                    midDescText.setVisibility(View.GONE);
                } else {
                    midDescText.setText(plan.getMid_desc());
                    midDescText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            recPlanLayout.setVisibility(View.GONE);
            // With preferred pieces, the grid shows them, and the same list is passed to
            // setSelectedChesses. The description text shows plan.getDesc() when it is not empty.
            if (plan.getPerfer_piece() != null && plan.getPerfer_piece().size() != 0) {
                myCoreChessLayout.setVisibility(View.VISIBLE);

                coreChessAdapter.setSelectedChesses(plan.getPerfer_piece());
                coreChessAdapter.setNewData(plan.getPerfer_piece());
                coreChessAdapter.setOnItemClickListener(new LolPlanPreviewChessClickListener(this));
                myDescText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(plan.getDesc())) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(plan.getDesc());
                } else {
                    descText.setVisibility(View.GONE);
                }

            } else {
                myCoreChessLayout.setVisibility(View.GONE);
                descText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(plan.getDesc())) {
                    descText.setVisibility(View.GONE);
                } else {
                    descText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新羁绊
     */
    private void updateFetters() {
        // Groups every fetter of every piece by name (getLatitude). chess_ids holds a
        // trailing-comma id list, so several copies of one piece count once. Two copies of piece 7
        // in fetter X give currentNum 1 and chess_ids "7,". A third, different piece 9 makes it
        // currentNum 2, "7,9,".
        fetterDetails.clear();

        for (int i = 0; i < chessDetails.size(); i++) {
            List<ChessDetailBean.Fetter> fetters = chessDetails.get(i).getFetter();
            if (fetters != null) {
                for (int n = 0; n < fetters.size(); n++) {
                    boolean isExist = false;
                    int position = 0;
                    for (int j = 0; j < fetterDetails.size(); j++) {
                        if (fetterDetails.get(j).getName().equals(fetters.get(n).getLatitude())) {
                            isExist = true;
                            position = j;
                            break;
                        }
                    }
                    // 存在
                    if (isExist) {
                        String chessIds = fetterDetails.get(position).getChess_ids();
                        if (!TextUtils.isEmpty(chessIds)) {
                            String[] ids = chessIds.split(",");
                            boolean isExistChess = false;
                            for (int k = 0; k < ids.length; k++) {
                                if (ids[k].equals(chessDetails.get(i).getId())) {
                                    isExistChess = true;
                                    break;
                                }
                            }
                            if (!isExistChess) {
                                fetterDetails.get(position).setCurrentNum(fetterDetails.get(position).getCurrentNum() + 1);
                                fetterDetails.get(position).setChess_ids(fetterDetails.get(position).getChess_ids() + chessDetails.get(i).getId() + ",");
                            }
                        }
                    } else {
                        FetterDetailBean detailBean = new FetterDetailBean();
                        detailBean.setName(fetters.get(n).getLatitude());
                        detailBean.setPic(fetters.get(n).getLatitude_pic());
                        detailBean.setCurrentNum(1);
                        detailBean.setDesc(fetters.get(n).getFetter_data());
                        detailBean.setRace_id(fetters.get(n).getRace_id());
                        detailBean.setOccupation_id(fetters.get(n).getOccupation_id());
                        detailBean.setTypeName(fetters.get(n).getLatitude_name());
                        detailBean.setChess_ids(chessDetails.get(i).getId() + ",");
                        fetterDetails.add(detailBean);
                    }
                }
            }
        }

        // 是否存在数量恰好为2的巫师羁绊
        boolean hasLessTwo = false;
        for (int i = 0; i < fetterDetails.size(); i++) {
            if (fetterDetails.get(i).getName().contains("巫师") && fetterDetails.get(i).getCurrentNum() == 2) {
                hasLessTwo = true;
                break;
            }
        }

        // 计算每个羁绊的激活等级和下一级所需数量
        try {
            for (int i = 0; i < fetterDetails.size(); i++) {
                int currentNum = fetterDetails.get(i).getCurrentNum();
                List<FetterDescBean> fetterDescs = fetterDetails.get(i).getDesc();

                if (fetterDescs == null) continue;
                // 第一个尚未达到的档位，全部达到时为-1
                int position = -1;
                for (int j = 0; j < fetterDescs.size(); j++) {
                    if (currentNum < Integer.valueOf(fetterDescs.get(j).getFetters_num())) {
                        position = j;
                        break;
                    }
                }
                FetterDetailBean detailBean = fetterDetails.get(i);
                int nextNum;
                if (position > -1) {
                    if (position == 0) {
                        detailBean.setActiveIndex(-1);
                        detailBean.setIsActive(0);
                        nextNum = Integer.valueOf(fetterDescs.get(position).getFetters_num());
                    } else {
                        // 正常位置
                        nextNum = Integer.valueOf(fetterDescs.get(position).getFetters_num());
                        // While hasLessTwo holds, a fetter one short of a threshold of 4, 6 or 9
                        // is treated as reaching it. For tiers [2, 4, 6] with a count of 3:
                        // activeIndex 1, currentNum 4, next 6. If that tier is the last, next
                        // stays at the tier's own threshold.
                        if (hasLessTwo) {
                            if (nextNum == 4 && currentNum == 3) {
                                detailBean.setActiveIndex(position);
                                detailBean.setIsActive(1);
                                detailBean.setCurrentNum(4);

                                if ((position + 1) < fetterDescs.size()) {
                                    nextNum = Integer.valueOf(fetterDescs.get(position + 1).getFetters_num());
                                } else {
                                    nextNum = Integer.valueOf(fetterDescs.get(position).getFetters_num());
                                }
                            } else if (nextNum == 6 && currentNum == 5) {
                                detailBean.setActiveIndex(position);
                                detailBean.setIsActive(1);
                                detailBean.setCurrentNum(6);

                                if ((position + 1) < fetterDescs.size()) {
                                    nextNum = Integer.valueOf(fetterDescs.get(position + 1).getFetters_num());
                                } else {
                                    nextNum = Integer.valueOf(fetterDescs.get(position).getFetters_num());
                                }
                            } else if (nextNum == 9 && currentNum == 8) {
                                detailBean.setActiveIndex(position);
                                detailBean.setIsActive(1);
                                detailBean.setCurrentNum(9);

                                if ((position + 1) < fetterDescs.size()) {
                                    nextNum = Integer.valueOf(fetterDescs.get(position + 1).getFetters_num());
                                } else {
                                    nextNum = Integer.valueOf(fetterDescs.get(position).getFetters_num());
                                }
                            } else {
                                detailBean.setActiveIndex(position - 1);
                                detailBean.setIsActive(1);
                            }
                        } else {
                            detailBean.setActiveIndex(position - 1);
                            detailBean.setIsActive(1);
                        }
                    }
                } else {
                    //  为忍者羁绊特殊处理
                    if (fetterDetails.get(i).getName().contains("忍者")) {
                        if (fetterDetails.get(i).getCurrentNum() == 1 || fetterDetails.get(i).getCurrentNum() == 4) {
                            // 位于0下标处的数据
                            if (fetterDetails.get(i).getCurrentNum() == 1) {
                                detailBean.setActiveIndex(0);
                            } else if (fetterDetails.get(i).getCurrentNum() == 4) {
                                List<FetterDescBean> fetterDescs2 = fetterDetails.get(i).getDesc();
                                if (fetterDescs2 == null || fetterDescs2.size() < 1) {
                                    detailBean.setActiveIndex(0);
                                } else {
                                    detailBean.setActiveIndex(1);
                                }
                            }
                            detailBean.setIsActive(1);
                        } else {
                            detailBean.setActiveIndex(-1);
                            detailBean.setIsActive(0);
                        }
                        nextNum = Integer.valueOf(fetterDescs.get(0).getFetters_num());
                    } else {
                        // Every threshold has been reached, so the last tier is active and nextNum
                        // repeats its threshold. Because the caller displays currentNum/nextNum,
                        // the ratio can read, for example, 6/6.
                        detailBean.setActiveIndex(fetterDescs.size() - 1);
                        detailBean.setIsActive(1);
                        nextNum = Integer.valueOf(fetterDescs.get(fetterDescs.size() - 1).getFetters_num());
                    }
                }
                detailBean.setNextNum(nextNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sort puts active fetters first, and the first entry is then selected and shown in
        // the detail panel before the adapter gets the new data.
        Collections.sort(fetterDetails, new FetterDetailComparator());
        fetterAdapter.setSelectedPosition(0);
        if (fetterDetails.size() > 0) {
            showFetterDetail(0);
        }
        fetterAdapter.setNewData(fetterDetails);
    }

    /**
     * 刷新棋盘
     */
    final void updateBoardView() {
        // Only occupied cells can be dragged. This flag is set for every cell before setData, so
        // emptied cells lose their drag flag.
        for (int i = 0; i < boardBeans.size(); ++i) {
            // 是否能拖拽
            boardView.setItemDragAble(i, boardBeans.get(i).getChessDetailBean() != null);
        }
        boardView.setData(boardBeans);
    }

    /**
     * Builds at most four tags: up to two from quality counts, then the label tags. An exception
     * in the quality part is printed, and the tags collected up to that point are kept.
     */
    private void updateRecommendTags() {
        tagTexts = new ArrayList<>();
        try {
            if (qualityLabelDetails != null && qualityLabelDetails.size() > 0) {
                // Qualities are scanned from the highest bucket (index 4) down, and a matching
                // label contributes conf[count - 1]. Three pieces of a matching quality pick
                // conf.get(2). Empty entries are skipped, and no more than two quality tags are
                // added.
                for (int i = qualityCharts.size() - 1; i >= 0; --i) {
                    if (qualityCharts.get(i).getNum() > 0) {
                        ChartBean chartBean = qualityCharts.get(i);
                        String q = chartBean.getQuality();
                        int num = chartBean.getNum();
                        for (int j = qualityLabelDetails.size() - 1; j >= 0; --j) {
                            if (q.equals(qualityLabelDetails.get(j).getName())) {
                                if (tagTexts.size() < 2) {
                                    List<String> confs = qualityLabelDetails.get(j).getConf();
                                    if (!TextUtils.isEmpty(confs.get(num - 1))) {
                                        tagTexts.add(qualityLabelDetails.get(j).getConf().get(num - 1));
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

        // Each tag counted by updateRadarChart whose name matches a label adds that label's
        // conf[count - 1], if such an entry exists and is not empty.
        List<String> conf2Ss = new ArrayList<>();
        if (labelDetails != null && labelDetails.size() > 0) {
            for (int i = 0; i < tagBeans.size(); i++) {
                TagBean tagBean = tagBeans.get(i);
                String tagName = tagBean.getName();
                int num = tagBean.getNum();
                if (num > 0) {
                    for (int j = 0; j < labelDetails.size(); j++) {
                        if (tagName.equals(labelDetails.get(j).getName())) {
                            List<String> confs = labelDetails.get(j).getConf();
                            // The same conf[num-1] lookup as above. Here a conf list shorter than
                            // the tag count adds no tag.
                            if (num <= confs.size() && !TextUtils.isEmpty(confs.get(num - 1))) {
                                conf2Ss.add(labelDetails.get(j).getConf().get(num - 1));
                            }
                        }
                    }
                }
            }
        }

        // Two or fewer candidates are all added. With three or more, two distinct ones are picked
        // at random, so the tags can differ between refreshes. Example: five candidates give two
        // random picks, which follow any quality tags.
        if (conf2Ss.size() < 3) {
            tagTexts.addAll(conf2Ss);
        } else {
            try {
                int[] randoms = randomIndexes(0, conf2Ss.size(), 2);
                tagTexts.add(conf2Ss.get(randoms[0]));
                tagTexts.add(conf2Ss.get(randoms[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tagLayout.setAdapter(new LolPlanPreviewTagAdapter(this, tagTexts));
    }

    /**
     * Five buckets hold quality ids "1" to "5", at indices 0 to 4. The count comes from board
     * cells, not chessDetails. A piece with a null or unknown quality id is not counted. Each
     * bucket's name and color come from the last piece counted in it.
     */
    private void updateQualityChart() {
        qualityCharts = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            ChartBean chartBean = new ChartBean();
            chartBean.setNum(0);
            // 注意 qualityCharts 数据 index 和 棋子品质的关系
            switch (i) {
                case 1:
                    chartBean.setQuality_id("1");
                    chartBean.setDefault_color(getResources().getColor(R.color.zzq_quality_gray));
                    break;
                case 2:
                    chartBean.setQuality_id("2");
                    chartBean.setDefault_color(getResources().getColor(R.color.zzq_quality_green));
                    break;
                case 3:
                    chartBean.setQuality_id("3");
                    chartBean.setDefault_color(getResources().getColor(R.color.zzq_quality_blue));
                    break;
                case 4:
                    chartBean.setQuality_id("4");
                    chartBean.setDefault_color(getResources().getColor(R.color.zzq_quality_purple));
                    break;
                case 5:
                    chartBean.setQuality_id("5");
                    chartBean.setDefault_color(getResources().getColor(R.color.zzq_quality_golden));
                    break;
            }
            qualityCharts.add(chartBean);
        }

        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                switch (chessDetailBean.getQuality_id() == null ? "" : chessDetailBean.getQuality_id()) {
                    case "1":
                        qualityCharts.get(0).setNum(qualityCharts.get(0).getNum() + 1);
                        qualityCharts.get(0).setQuality_color(chessDetailBean.getQuality_color());
                        qualityCharts.get(0).setQuality(chessDetailBean.getQuality());
                        break;
                    case "2":
                        qualityCharts.get(1).setNum(qualityCharts.get(1).getNum() + 1);
                        qualityCharts.get(1).setQuality_color(chessDetailBean.getQuality_color());
                        qualityCharts.get(1).setQuality(chessDetailBean.getQuality());
                        break;
                    case "3":
                        qualityCharts.get(2).setNum(qualityCharts.get(2).getNum() + 1);
                        qualityCharts.get(2).setQuality_color(chessDetailBean.getQuality_color());
                        qualityCharts.get(2).setQuality(chessDetailBean.getQuality());
                        break;
                    case "4":
                        qualityCharts.get(3).setNum(qualityCharts.get(3).getNum() + 1);
                        qualityCharts.get(3).setQuality_color(chessDetailBean.getQuality_color());
                        qualityCharts.get(3).setQuality(chessDetailBean.getQuality());
                        break;
                    case "5":
                        qualityCharts.get(4).setNum(qualityCharts.get(4).getNum() + 1);
                        qualityCharts.get(4).setQuality_color(chessDetailBean.getQuality_color());
                        qualityCharts.get(4).setQuality(chessDetailBean.getQuality());
                        break;
                }
            }
        }

        // Only non-empty qualities get a bar: 40dp wide, 15dp tall per piece. Three pieces give a
        // 45dp bar.
        qualityContentLayout.removeAllViews();
        for (int i = 0; i < qualityCharts.size(); i++) {
            if (qualityCharts.get(i).getNum() > 0) {
                View chartView = View.inflate(this, R.layout.zzq_item_race_chart, null);
                RelativeLayout contentLayout = chartView.findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, ScreenUtil2.dpToPx(20f, this), 0);
                contentLayout.setLayoutParams(layoutParams);

                ImageView iconImage = chartView.findViewById(R.id.img_icon);
                TextView numText = chartView.findViewById(R.id.tv_num);
                TextView nameText = chartView.findViewById(R.id.tv_name);
                // 品级图标不显示
                iconImage.setVisibility(View.INVISIBLE);
                nameText.setText(qualityCharts.get(i).getQuality());
                // The pixel size of the dimension is used as is.
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_12_sp));
                ViewGroup.LayoutParams params = numText.getLayoutParams();
                params.width = ScreenUtil2.dpToPx(40f, this);
                params.height = ScreenUtil2.dpToPx(15f, this) * qualityCharts.get(i).getNum();
                numText.setLayoutParams(params);
                // The bar background is cast to GradientDrawable, so the layout's background for
                // tv_num must be a shape. When the piece has no color, the bucket's default
                // resource color is used, and a malformed color string leaves the background
                // unchanged.
                GradientDrawable drawable = (GradientDrawable) numText.getBackground();
                if (TextUtils.isEmpty(qualityCharts.get(i).getQuality_color())) {
                    drawable.setColor(qualityCharts.get(i).getDefault_color());
                } else {
                    try {
                        drawable.setColor(Color.parseColor(qualityCharts.get(i).getQuality_color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                numText.setText(qualityCharts.get(i).getNum() + "");
                qualityContentLayout.addView(chartView);
                // 底对齐
                qualityContentLayout.setGravity(Gravity.BOTTOM);
                qualityContentLayout.invalidate();
            }
        }
    }

    /**
     * Counts pieces per race name and per occupation name across the occupied cells. A piece with
     * two races adds one to each. The two charts are built independently, with names in first-seen
     * order.
     */
    private void updateRaceChart() {
        List<ChartBean> raceCharts = new ArrayList<>();
        List<ChartBean> professionCharts = new ArrayList<>();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                List<ChessFilterInfo> occupationDetailBeans = boardBeans.get(i).getChessDetailBean().getOccupation();
                List<ChessFilterInfo> raceDetailBeans = boardBeans.get(i).getChessDetailBean().getRace();
                if (raceDetailBeans != null && raceDetailBeans.size() > 0) {
                    for (int j = 0; j < raceDetailBeans.size(); j++) {
                        boolean isExist = false;
                        String race = raceDetailBeans.get(j).getName();
                        int position = 0;
                        for (int k = 0; k < raceCharts.size(); k++) {
                            if (race.equals(raceCharts.get(k).getRace())) {
                                isExist = true;
                                position = k;
                                break;
                            }
                        }
                        if (isExist) {
                            raceCharts.get(position).setNum(raceCharts.get(position).getNum() + 1);
                        } else {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(raceDetailBeans.get(j).getPic());
                            chartBean.setRace(race);
                            chartBean.setNum(1);
                            raceCharts.add(chartBean);
                        }
                    }
                }
                if (occupationDetailBeans != null && occupationDetailBeans.size() > 0) {
                    for (int j = 0; j < occupationDetailBeans.size(); j++) {
                        boolean isExist = false;
                        String occupation = occupationDetailBeans.get(j).getName();
                        int position = 0;
                        for (int k = 0; k < professionCharts.size(); k++) {
                            if (occupation.equals(professionCharts.get(k).getOccupation())) {
                                isExist = true;
                                position = k;
                                break;
                            }
                        }
                        if (isExist) {
                            professionCharts.get(position).setNum(professionCharts.get(position).getNum() + 1);
                        } else {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(occupationDetailBeans.get(j).getPic());
                            chartBean.setOccupation(occupation);
                            chartBean.setNum(1);
                            professionCharts.add(chartBean);
                        }
                    }
                }
            }
        }

        // The column width is an eleventh of the screen width minus 30dp, with 40dp as the
        // minimum. On a 1080px screen at density 3: (1080 − 90) / 11 = 90px, which is raised to
        // 120px (40dp).
        int width = (ScreenUtil2.getScreenWidth(this) - ScreenUtil2.dpToPx(30f, this)) / 11;
        if (width < ScreenUtil2.dpToPx(40f, this)) {
            width = ScreenUtil2.dpToPx(40f, this);
        }
        raceContentLayout.removeAllViews();
        for (int i = 0; i < raceCharts.size(); i++) {
            View chartView = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView iconImage = chartView.findViewById(R.id.img_icon);
            TextView nameText = chartView.findViewById(R.id.tv_name);
            TextView numText = chartView.findViewById(R.id.tv_num);
            RelativeLayout contentLayout = chartView.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams param2 = contentLayout.getLayoutParams();
            param2.width = width;
            contentLayout.setLayoutParams(param2);

            // Bars are 15dp wide and 15dp tall per piece, all in the same legend color.
            ViewGroup.LayoutParams params = numText.getLayoutParams();
            params.width = ScreenUtil2.dpToPx(15f, this);
            params.height = ScreenUtil2.dpToPx(15f, this) * raceCharts.get(i).getNum();
            numText.setLayoutParams(params);
            Glide.with(this)
                    .load(raceCharts.get(i).getPic())
                    .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                    .into(iconImage);
            nameText.setText(raceCharts.get(i).getRace());
            numText.setText(raceCharts.get(i).getNum() + "");
            GradientDrawable drawable = (GradientDrawable) numText.getBackground();
            drawable.setColor(getResources().getColor(R.color.zzq_quality_legend));
            raceContentLayout.addView(chartView);
        }

        professionContentLayout.removeAllViews();
        for (int i = 0; i < professionCharts.size(); i++) {
            View chartView = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView iconImage = chartView.findViewById(R.id.img_icon);
            TextView nameText = chartView.findViewById(R.id.tv_name);
            TextView numText = chartView.findViewById(R.id.tv_num);
            RelativeLayout contentLayout = chartView.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams param2 = contentLayout.getLayoutParams();
            param2.width = width;
            contentLayout.setLayoutParams(param2);

            ViewGroup.LayoutParams params = numText.getLayoutParams();
            params.width = ScreenUtil2.dpToPx(15f, this);
            params.height = ScreenUtil2.dpToPx(15f, this) * professionCharts.get(i).getNum();
            numText.setLayoutParams(params);
            Glide.with(this)
                    .load(professionCharts.get(i).getPic())
                    .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                    .into(iconImage);
            nameText.setText(professionCharts.get(i).getOccupation());
            numText.setText(professionCharts.get(i).getNum() + "");
            GradientDrawable drawable = (GradientDrawable) numText.getBackground();
            drawable.setColor(getResources().getColor(R.color.zzq_quality_legend));
            professionContentLayout.addView(chartView);
        }
    }

    /**
     * 更新分数
     */
    private void updateScore() {
        try {
            double top4Ratio = 0;

            if (chessDetails != null && chessDetails.size() > 0) {
                for (int i = 0; i < chessDetails.size(); i++) {
                    String star = chessDetails.get(i).getStar();
                    List<ChessDetailBean.Attribute> attributes = chessDetails.get(i).getAttributes();
                    if (attributes != null && attributes.size() > 0) {
                        top4Ratio += Double.valueOf(attributes.get(Integer.valueOf(star) - 1).getSolo_score_ratio());
                    }
                }
            }

            top4Ratio = top4Ratio / 2;
            // 已激活羁绊的加成
            double fetterBonus = 0;
            if (fetterDetails != null && fetterDetails.size() > 0) {
                for (int i = 0; i < fetterDetails.size(); i++) {
                    if (fetterDetails.get(i).getIsActive() == 1) {
                        FetterDetailBean fetterBean = fetterDetails.get(i);
                        List<FetterDescBean> fetterDescBeans = fetterBean.getDesc();
                        int currentPosition = fetterBean.getActiveIndex();
                        for (int j = 0; j < fetterDescBeans.size(); j++) {
                            if (currentPosition >= j) {
                                fetterBonus += 0.1 * top4Ratio * Double.valueOf(fetterDescBeans.get(j).getFetters_ratio());
                            }
                        }
                    }
                }
            }
            long score = Math.round(top4Ratio + fetterBonus);
            scoreText.setText(String.valueOf(score));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示羁绊详情
     */
    final void showFetterDetail(int position) {
        // Shows the chosen fetter's icon, its name and every tier. Tiers up to activeIndex get the
        // highlight colors, so an inactive fetter (activeIndex −1) has no tier highlighted.
        // position must be a valid index into fetterDetails.
        FetterDetailBean detailBean = fetterDetails.get(position);
        Glide.with(this).load(detailBean.getPic())
                .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt)).into(fetterImage);
        choiceFetterText.setText(detailBean.getName());

        int activeIndex = detailBean.getActiveIndex();
        List<FetterDescBean> fetterDescBeans = detailBean.getDesc();

        choiceFetterLayout.removeAllViews();
        if (fetterDescBeans != null) {
            for (int i = 0; i < fetterDescBeans.size(); i++) {
                View view = View.inflate(this, R.layout.zzq_item_fetter_detail, null);
                TextView fNumber = view.findViewById(R.id.tv_num);
                TextView fText = view.findViewById(R.id.tv_fetter_detail);
                FetterDescBean fetterDescBean = fetterDescBeans.get(i);
                fNumber.setText(fetterDescBean.getFetters_num());
                fText.setText(fetterDescBean.getFetters_attribute());
                if (activeIndex >= i) {
                    ((GradientDrawable) fNumber.getBackground())
                            .setColor(getResources().getColor(R.color.zzq_color_ebb646));
                    fText.setTextColor(getResources().getColor(R.color.t_3));
                } else {
                    ((GradientDrawable) fNumber.getBackground())
                            .setColor(getResources().getColor(R.color.t_2));
                    fText.setTextColor(getResources().getColor(R.color.t_1));
                }
                choiceFetterLayout.addView(view);
            }
        }
    }

    /**
     * Fetches new details only when the returned piece id or level differs from the cell at
     * selectedPosition and both are non-empty. For an empty cell, the id and star stay "", so any
     * non-empty result differs. PreviewChessDetailConsumer receives the new level.
     */
    private void handleChessDetailResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CHESS_DETAIL == requestCode && data != null) {
            String star = "";
            String chessId = "";
            ChessDetailBean chessDetailBean = boardBeans.get(selectedPosition).getChessDetailBean();
            boolean isSameChess = false;
            if (chessDetailBean != null) {
                star = chessDetailBean.getStar();
                chessId = chessDetailBean.getId();
            }
            String chess_id = data.getStringExtra("chess_id");
            String param_level = data.getStringExtra("param_level");
            isSameChess = chessId.equals(chess_id) && star.equals(param_level);
            if (!TextUtils.isEmpty(chess_id) && !TextUtils.isEmpty(param_level) && !isSameChess) {
                loadingDialog.show();
                Disposable disposable = ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", chess_id, "v2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PreviewChessDetailConsumer(this, param_level),
                                new LolPlanPreviewErrorConsumer(this)
                        );
                disposables.add(disposable);
            }
        }
    }

    /**
     * An overwrite updates the local record and a new save inserts one. In both cases
     * SavePlanEvent(true) is posted, the dialog from showSaveDialog is dismissed and the unsaved
     * flag is cleared.
     */
    final void onSaveSuccess(PlanBean planBean, boolean isOverwrite) {
        if (isOverwrite) {
            planHelper.update(planBean);
        } else {
            planHelper.insert(planBean);
        }
        EventBus.getDefault().post(new SavePlanEvent(true));
        ToastUtil.showToast("保存成功");
        saveDialog.dismiss();
        hasUnsavedChanges = false;

        // Only a save as a new plan copies the new identity (customID, id, create time) into plan,
        // so later overwrites target the copy. The title, name, description and share header are
        // updated in both cases.
        if (plan != null) {
            if (!isOverwrite) {
                plan.setCustomID(planBean.getCustomID());
                plan.setId(planBean.getId());
                plan.setCreate_time(planBean.getCreate_time());
            }
            titleText.setText(planBean.getName());
            plan.setName(planBean.getName());
            plan.setDesc(planBean.getDesc());
            sharePlanNameText.setText(planBean.getName());
            if (!TextUtils.isEmpty(planBean.getDesc())) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(planBean.getDesc());
            } else {
                descText.setVisibility(View.GONE);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("plan_data", planBean);
            bundle.putBoolean("is_recommend", false);
            bundle.putString("game_alias", gameAlias);
            ActivityUtil.startActivity(this, LolBoardActivity.class, bundle);
            finish();
        }
    }

    /**
     * 查看棋子详情
     */
    final void openChessDetail(PlanChessBean plain) {
        // The detail screen gets a partial ChessDetailBean built from the plan piece, and a fixed
        // "lolchess" alias rather than gameAlias.
        ChessDetailBean chessDetailBean = new ChessDetailBean();
        chessDetailBean.setId(plain.getId());
        chessDetailBean.setName(plain.getPiece_name());
        chessDetailBean.setNickname(plain.getPiece_nickname());
        chessDetailBean.setCartoon_pic(plain.getCartoon_pic());
        chessDetailBean.setBig_pic(plain.getBig_pic());

        Bundle bundle = new Bundle();
        bundle.putString("chess_id", plain.getId());
        bundle.putString("item_id", plain.getItem_id());
        bundle.putString("param_name", plain.getPiece_nickname());
        bundle.putString("game_alias", "lolchess");
        bundle.putSerializable("param_data", chessDetailBean);
        ActivityUtil.startActivity(this, ChessDetailActivity.class, bundle);
    }

    /**
     * Builds a PlanBean from the current board. Times are Unix seconds. natural_force is "1" when
     * selected. sync_status "0" and status "1" are fixed. buildPlanChessList is called twice, once
     * for the list and once for its JSON form.
     */
    final void saveNewPlan(String name, String desc, List<String> perferPieces) {
        PlanBean planBean = new PlanBean();
        planBean.setName(name);
        planBean.setDesc(desc);
        planBean.setGame_alias(gameAlias);
        planBean.setNatural_force(selectImage.isSelected() ? "1" : "0");
        planBean.setCreate_time((System.currentTimeMillis() / 1000) + "");
        planBean.setEdit_time((System.currentTimeMillis() / 1000) + "");
        planBean.setSync_status("0");
        planBean.setStatus("1");
        planBean.setPiece_ids(buildPieceIds());
        planBean.setPiece_ids_detail(buildPlanChessList());
        planBean.setPiece_ids_detail_data(GsonProvider.getGson().toJson(buildPlanChessList()));
        // Preferred ids are joined with commas. Each id takes its portrait and color from the
        // first board cell holding that piece. An id not found on the board is stored with only
        // its id.
        if (perferPieces != null) {
            StringBuilder sb = new StringBuilder();
            List<PlanChessBean> chessBeans = new ArrayList<>();
            for (int i = 0; i < perferPieces.size(); i++) {
                sb.append(perferPieces.get(i));
                sb.append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(perferPieces.get(i));

                for (int j = 0; j < boardBeans.size(); j++) {
                    if (boardBeans.get(j).getChessDetailBean() != null &&
                            boardBeans.get(j).getChessDetailBean().getId().equals(perferPieces.get(i))) {
                        planChessBean.setCartoon_pic(boardBeans.get(j).getChessDetailBean().getCartoon_pic());
                        planChessBean.setQuality_color(boardBeans.get(j).getChessDetailBean().getQuality_color());
                        break;
                    }
                }
                chessBeans.add(planChessBean);
            }
            // Drops the trailing comma: ids a and b give "a,b," then "a,b". An empty builder gives
            // "".
            String ids = (sb.toString().length() > 0) ? sb.substring(0, sb.toString().length() - 1) : "";
            planBean.setPerfer_piece_ids(ids);
            planBean.setPerfer_piece(chessBeans);
            planBean.setPerfer_piece_data(GsonProvider.getGson().toJson(chessBeans));
        }

        // Only active fetters are stored. If none are active, every fetter is stored. The level is
        // activeIndex + 1, or "0" when inactive, and the ratio is currentNum/nextNum: activeIndex
        // 0 with 3 of 4 becomes level "1", "3/4".
        List<FetterDetailBean> fetterBeans = new ArrayList<>();
        List<FetterBean> fBeans = new ArrayList<>();
        for (int i = 0; i < fetterDetails.size(); i++) {
            if (fetterDetails.get(i).getIsActive() == 1) {
                fetterBeans.add(fetterDetails.get(i));
            }
        }

        if (fetterBeans.size() == 0) {
            fetterBeans = fetterDetails;
        }

        if (fetterBeans != null) {
            for (int i = 0; i < fetterBeans.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (fetterBeans.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel((fetterBeans.get(i).getActiveIndex() + 1) + "");
                }
                fetterBean.setPic(fetterBeans.get(i).getPic());
                fetterBean.setActive_ratio(fetterBeans.get(i).getCurrentNum() + "/" + fetterBeans.get(i).getNextNum());
                fBeans.add(fetterBean);
            }
            planBean.setFetter(fBeans);
            planBean.setFetter_data(GsonProvider.getGson().toJson(fBeans));
        }
        // isOverwrite is false, so onSaveSuccess inserts the plan locally.
        syncPlan(planBean, false);
    }

    /**
     * 移除棋子
     */
    final void removeChess(int selectedPosition) {
        // Removes one chessDetails entry with this piece's id. The loop does not break, so the
        // last matching entry is removed. With two copies of a piece on the board, one copy stays
        // in the list.
        ChessDetailBean chessDetailBean = boardBeans.get(selectedPosition).getChessDetailBean();
        if (chessDetailBean != null) {
            int position = -1;
            for (int i = 0; i < chessDetails.size(); i++) {
                if (chessDetails.get(i).getId().equals(chessDetailBean.getId())) {
                    position = i;
                }
            }
            if (position > -1) {
                chessDetails.remove(position);
            }
        }

        // The cell is cleared even when it held no piece, then every view is rebuilt.
        boardBeans.get(selectedPosition).setChessDetailBean(null);
        boardBeans.get(selectedPosition).setStar("0");
        refreshBoard();
    }

    /**
     * Logged-out users save only locally, through onSaveSuccess. Logged-in users send a
     * one-element JSON array in which a plan without an id is sent as "0". The sync consumers get
     * the same entity and the isOverwrite flag.
     */
    private void syncPlan(PlanBean entity, boolean isOverwrite) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // 未登录，仅仅保存到本地
            onSaveSuccess(entity, isOverwrite);
        } else {
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject object = new JSONObject();
                object.put("id", TextUtils.isEmpty(entity.getId()) ? "0" : entity.getId());
                object.put("name", entity.getName());
                object.put("create_time", entity.getCreate_time());
                object.put("desc", entity.getDesc());
                object.put("piece_ids", entity.getPiece_ids());
                object.put("perfer_piece", entity.getPerfer_piece_ids());
                object.put("status", entity.getStatus());
                object.put("natural_force", entity.getNatural_force());
                object.put("score", entity.getScore());
                jsonArray.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Disposable disposable = ZzqNetHelper.INSTANCE.syncPlan(gameAlias, jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LolPlanPreviewSyncConsumer(this, entity, isOverwrite),
                            new LolPlanPreviewSyncErrorConsumer(this, entity, isOverwrite)
                    );
            disposables.add(disposable);
        }
    }

    /**
     * 保存棋谱
     */
    final void savePlan(String name, String desc, List<String> perferChessIds) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast("没有网络，保存失败，请检查网络设置");
            return;
        }
        if (plan != null && !isRecommend) {
            showOverwriteDialog(name, desc, perferChessIds);
        } else {
            saveNewPlan(name, desc, perferChessIds);
        }
    }

    /**
     * Any dialog still showing is dismissed and a fresh one is built, so the listeners hold the
     * current name, description and ids. The left button's listener gets the same arguments.
     */
    private void showOverwriteDialog(String name, String desc, List<String> perferChessIds) {
        if (saveConflictDialog != null && saveConflictDialog.isShowing()) {
            saveConflictDialog.dismiss();
        }
        saveConflictDialog = DialogFactory.createDialog1();
        saveConflictDialog.setContentMessage("方案已存在，请选择是另存为新方案还是覆盖原方案？");
        saveConflictDialog.setLeftButtonMessage("另存新方案");
        saveConflictDialog.setRightButtonMessage("覆盖原方案");
        saveConflictDialog.setLeftClickListener(new LolPlanPreviewShareClickListener(
                LolPlanPreviewActivity.this, name, desc, perferChessIds)
        );
        saveConflictDialog.setRightClickListener(view -> {
            saveConflictDialog.dismiss();
            overwritePlan(name, desc, perferChessIds);
        });
        saveConflictDialog.showStyleDialog(LolPlanPreviewActivity.this);
    }

    /**
     * Opens the equipment screen with a fixed "lolchess" alias.
     */
    final void openEquipmentDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("equip_id", id);
        bundle.putString("game_alias", "lolchess");
        ActivityUtil.startActivity(this, EquipmentDetailActivity.class, bundle);
    }

    /**
     * Builds the same fields as saveNewPlan but keeps plan's customID, id and create time, and
     * only refreshes the edit time. plan must be non-null, which savePlan ensures before showing
     * the overwrite dialog.
     */
    private void overwritePlan(String name, String desc, List<String> perferChessIds) {
        PlanBean newPlan = new PlanBean();
        newPlan.setCustomID(plan.getCustomID());
        newPlan.setId(plan.getId());
        newPlan.setName(name);
        newPlan.setDesc(desc);
        newPlan.setNatural_force(selectImage.isSelected() ? "1" : "0");
        newPlan.setGame_alias(gameAlias);
        newPlan.setCreate_time(plan.getCreate_time());
        newPlan.setEdit_time((System.currentTimeMillis() / 1000) + "");
        newPlan.setSync_status("0");
        newPlan.setStatus("1");
        newPlan.setPiece_ids(buildPieceIds());
        newPlan.setPiece_ids_detail(buildPlanChessList());
        newPlan.setPiece_ids_detail_data(GsonProvider.getGson().toJson(buildPlanChessList()));
        if (perferChessIds != null) {
            StringBuilder sb = new StringBuilder();
            List<PlanChessBean> chessBeans = new ArrayList<>();
            for (int i = 0; i < perferChessIds.size(); i++) {
                sb.append(perferChessIds.get(i));
                sb.append(",");

                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(perferChessIds.get(i));
                for (int j = 0; j < boardBeans.size(); j++) {
                    if (boardBeans.get(j).getChessDetailBean() != null &&
                            boardBeans.get(j).getChessDetailBean().getId().equals(perferChessIds.get(i))) {
                        planChessBean.setCartoon_pic(boardBeans.get(j).getChessDetailBean().getCartoon_pic());
                        planChessBean.setQuality_color(boardBeans.get(j).getChessDetailBean().getQuality_color());
                        break;
                    }
                }
                chessBeans.add(planChessBean);
            }
            String ids = (sb.toString().length() > 0) ? sb.substring(0, sb.toString().length() - 1) : "";
            newPlan.setPerfer_piece_ids(ids);
            newPlan.setPerfer_piece(chessBeans);
            newPlan.setPerfer_piece_data(GsonProvider.getGson().toJson(chessBeans));
        }

        List<FetterDetailBean> fetterBeans = new ArrayList<>();
        List<FetterBean> fBeans = new ArrayList<>();
        for (int i = 0; i < fetterDetails.size(); i++) {
            if (fetterDetails.get(i).getIsActive() == 1) {
                fetterBeans.add(fetterDetails.get(i));
            }
        }

        if (fetterBeans.size() == 0) {
            fetterBeans = fetterDetails;
        }
        if (fetterBeans != null) {
            for (int i = 0; i < fetterBeans.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (fetterBeans.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel((fetterBeans.get(i).getActiveIndex() + 1) + "");
                }
                fetterBean.setPic(fetterBeans.get(i).getPic());
                fetterBean.setActive_ratio(fetterBeans.get(i).getCurrentNum() + "/" + fetterBeans.get(i).getNextNum());
                fBeans.add(fetterBean);
            }
            newPlan.setFetter(fBeans);
            newPlan.setFetter_data(GsonProvider.getGson().toJson(fBeans));
        }
        syncPlan(newPlan, true);
    }

    /**
     * Plans marked as all-old-piece cannot be edited, so a notice dialog (created once) is shown
     * instead. Otherwise the editor opens with the current plan, which may be null, and this
     * screen stays open underneath.
     */
    private void openEditor() {
        if (allOldPiece) {
            if (historyDialog == null) {
                historyDialog = new AnzoUiDialog7Fragment();
                historyDialog.setTitleMessage("提醒");
                historyDialog.setContentMessage2("该方案为历史版本方案，无法进行编辑");
                historyDialog.setCloseButtonText("知道了");
            }
            historyDialog.showStyleDialog(LolPlanPreviewActivity.this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("plan_data", plan);
            bundle.putBoolean("is_recommend", isRecommend);
            bundle.putString("game_alias", gameAlias);
            ActivityUtil.startActivity(this, LolBoardActivity.class, bundle);
        }
    }

    /**
     * 申请存储权限后生成截图，以便分享
     */
    private void shareScreenshot() {
        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (StoragePermissionUtil.checkPermissions(this, perms)) {
            generateScreenshot();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("操作需要请求本地存储权限");
            builder.setPositiveButton("同意", new LolPlanPreviewStoragePermissionListener(this, perms));
            builder.setNegativeButton("不允许", new LolPlanPreviewPermissionDeniedListener(this));
            builder.show();
        }
    }

    /**
     * Exits immediately when there are no pieces or nothing is unsaved. Otherwise an exit dialog
     * is rebuilt each time: the left button goes to PreviewDismissClickListener and the right
     * button opens the save dialog.
     */
    private void handleBackPress() {
        if (chessDetails == null || chessDetails.size() == 0 || !hasUnsavedChanges) {
            finish();
        } else {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = DialogFactory.createDialog1();
            exitDialog.setContentMessage("方案尚未保存，退出后将丢失编辑的内容，是否退出？");
            exitDialog.setLeftButtonMessage("确认退出");
            exitDialog.setRightButtonMessage("保存");
            exitDialog.setLeftClickListener(new PreviewDismissClickListener(LolPlanPreviewActivity.this));
            exitDialog.setRightClickListener(view -> {
                exitDialog.dismiss();
                showSaveDialog();
            });
            exitDialog.showStyleDialog(LolPlanPreviewActivity.this);
        }
    }

    /**
     * Each piece_ids entry has the form x-y-star-id. x and y are 1-based row and column, so
     * "2-3-1-15" lands at index (2 − 1) × 7 + (3 − 1) = 9, which is the cell initBoard gave x 2, y
     * 3. All ids are then requested in one comma-joined call, and the success consumer gets the
     * parsed positions.
     */
    final void loadChessDetails() {
        if (plan != null) {
            List<ChessIndexBean> indexBeans = new ArrayList<>();
            String[] pieceArr = plan.getPiece_ids().split(",");
            for (int i = 0; i < pieceArr.length; i++) {
                String[] idArr = pieceArr[i].split("-");
                //给界面用的
                int x = Integer.valueOf(idArr[0]);
                int y = Integer.valueOf(idArr[1]);
                int index = (x - 1) * 7 + (y - 1);

                ChessIndexBean indexBean = new ChessIndexBean();
                indexBean.setStar(idArr[2]);
                indexBean.setId(idArr[3]);
                indexBean.setIndex(index);
                indexBeans.add(indexBean);
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < indexBeans.size(); i++) {
                sb.append(indexBeans.get(i).getId());
                sb.append(",");
            }
            Disposable disposable = ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", sb.substring(0, sb.length() - 1), "v2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LolPlanPreviewChessLoadSuccess(
                            LolPlanPreviewActivity.this, indexBeans),
                            new LolPlanPreviewChessLoadError(LolPlanPreviewActivity.this)
                    );
            disposables.add(disposable);
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * One entry per occupied cell, in board order. A piece placed twice appears twice, and each
     * call returns a new list.
     */
    private List<PlanChessBean> buildPlanChessList() {
        List<PlanChessBean> planChessBeans = new ArrayList<>();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(chessDetailBean.getId());
                planChessBean.setCartoon_pic(chessDetailBean.getCartoon_pic());
                planChessBean.setQuality_color(chessDetailBean.getQuality_color());
                planChessBean.setItem_id(chessDetailBean.getItem_id());
                planChessBean.setPiece_name(chessDetailBean.getName());
                planChessBean.setPiece_nickname(chessDetailBean.getNickname());
                planChessBean.setBig_pic(chessDetailBean.getBig_pic());
                planChessBeans.add(planChessBean);
            }
        }
        return planChessBeans;
    }

    /**
     * Shows the loading dialog and hides both the content and the empty layout until the label
     * request finishes.
     */
    private void loadLabels() {
        loadingDialog.show();
        contentLayout.setVisibility(View.GONE);
        noChessLayout.setVisibility(View.GONE);
        Disposable disposable = ZzqNetHelper.INSTANCE.getLabel(gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolPlanLabelConsumer(this), new LolPlanLabelErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * A plan passed in the intent has its piece details loaded directly. Otherwise the plan is
     * first fetched by planId.
     */
    final void refreshPlanData() {
        if (plan == null) {
            fetchPlanInfo();
        } else {
            loadChessDetails();
        }
    }

    /**
     * Writes each occupied cell as x-y-star-id, joined by commas in board order, which is the
     * format loadChessDetails parses. A piece at row 2, column 3, star 1, id 15 gives "2-3-1-15".
     * An empty board gives "".
     */
    private String buildPieceIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                BoardBean boardBean = boardBeans.get(i);
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                sb.append(boardBean.getX());
                sb.append("-");
                sb.append(boardBean.getY());
                sb.append("-");
                sb.append(boardBean.getStar());
                sb.append("-");
                sb.append(chessDetailBean.getId());
                sb.append(",");
            }
        }
        if (sb.toString().length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    /**
     * Reads the plan, alias, flags and plan id from the extras. perferPieces refers to the plan's
     * own list. When no alias was passed, the "game_alias" query parameter of the launching URI is
     * used.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        hasPlan = false;
        if (bundle != null) {
            plan = (PlanBean) bundle.getSerializable("chess_plan_data");
            gameAlias = bundle.getString("game_alias");
            isRecommend = bundle.getBoolean("is_recommend");
            allOldPiece = bundle.getBoolean("is_all_old_piece");
            planId = bundle.getString("plan_id");
            if (plan != null) {
                hasPlan = true;
                perferPieces = plan.getPerfer_piece();
            }
        }
        if (TextUtils.isEmpty(gameAlias)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                gameAlias = uri.getQueryParameter("game_alias");
            }
        }
    }

    /**
     * Plan id from the "plan_id" extra, used when no full plan object was passed.
     */
    private String planId; // 棋谱 id

    /**
     * The success and error consumers receive this activity, so it must still be alive when they
     * run; onDestroy disposes the request.
     */
    private void fetchPlanInfo() {
        Disposable disposable = ZzqNetHelper.INSTANCE.getPlanInfo(gameAlias, planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolPlanPreviewLoadSuccess(LolPlanPreviewActivity.this),
                        new LolPlanPreviewLoadError(LolPlanPreviewActivity.this));
        disposables.add(disposable);
    }

    /**
     * The dialog is shown before subscribing. PreviewShareImageProvider runs on the io scheduler,
     * and the result is delivered on the main thread to LolPlanPreviewShareConsumer.
     */
    final void generateScreenshot() {
        imageLoadingDialog.setMessage("生成截图中");
        imageLoadingDialog.show();
        Disposable disposable = Observable.create(new PreviewShareImageProvider(LolPlanPreviewActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolPlanPreviewShareConsumer(LolPlanPreviewActivity.this), new PreviewLoadErrorHandler(LolPlanPreviewActivity.this));
        disposables.add(disposable);
    }

    /**
     * Creates 28 cells in four rows of seven: x = i / 7 + 1 and y = i % 7 + 1, so i = 13 gives x
     * 2, y 7. Every cell accepts drops, and dragging is off for the whole board. Requires
     * boardView and the empty boardBeans list from initViews.
     */
    private void initBoard() {
        for (int i = 0; i < 28; i++) {
            BoardBean boardBean = new BoardBean();
            boardBean.setX(i / 7 + 1 + "");
            boardBean.setY(i % 7 + 1 + "");
            boardBean.setStar("");
            boardView.setItemDownAble(i, true);
            boardBeans.add(boardBean);
        }

        /**
         * 需要设置是否可拖动
         */
        boardView.setDragEnabled(false);
        boardView.setDragItemViewId(R.id.rl_drag_item, R.id.view_bg);
        boardView.setClickListener(new LolPlanPreviewItemClickListener(this));
        boardView.setChangeListener(new LolPlanPreviewBoardListener(this));
    }

    /**
     * Active fetters come first. Among equals, the one with the larger currentNum − nextNum comes
     * first, then the one with the larger nextNum. Example: active 3/4 (−1) comes before active
     * 2/4 (−2).
     */
    private class FetterDetailComparator implements Comparator<FetterDetailBean> {
        @Override
        public int compare(FetterDetailBean left, FetterDetailBean right) {
            int activeResult = right.getIsActive() - left.getIsActive();
            int currentResult = ((right.getCurrentNum() - right.getNextNum()) - (left.getCurrentNum() - left.getNextNum()));
            int nextResult = right.getNextNum() - left.getNextNum();
            if (activeResult == 0) {
                if (currentResult == 0) {
                    return nextResult;
                } else {
                    return currentResult;
                }
            }
            return activeResult;
        }
    }

    /**
     * 在 [0, max) 范围内随机取 n 个不重复的数
     */
    public int[] randomIndexes(int min, int max, int n) {
        int[] result = new int[n];
        Random rd = new Random();
        boolean flag;
        int index = 0;
        for (int i = 0; i < result.length; ) {
            //生成随机数添加到数组
            int num = rd.nextInt(max);
            //判断是否与已选出的数重复
            flag = true;
            for (int j = 0; j < index; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[index] = num;
                index++;
                i++;
            }
        }
        return result;
    }

    /**
     * Runs on the main thread. A successful delete event clears the cell at selectedPosition and
     * rebuilds the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteChessSuccess(DeleteChessEvent chessEvent) {
        if (chessEvent.isSuccess()) {
            removeChess(selectedPosition);
        }
    }

    /**
     * Swipe-to-go-back is turned off, so leaving the screen goes through the back button or the
     * back icon, which both call handleBackPress.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The base class handles the result first, then it is checked for a changed piece.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleChessDetailResult(requestCode, resultCode, data);
    }

    /**
     * The system back button goes through the same unsaved-changes check as the back icon.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * The order is required. EventBus registration comes first. The extras must be read before
     * initViews uses them, and initBoard needs the views and lists from initViews. loadLabels and
     * requestPlanReport need disposables and the layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_lol_plan_preview);

        EventBus.getDefault().register(this);
        readIntentExtras();
        initViews();
        initBoard();
        loadLabels();
        requestPlanReport();
    }

    /**
     * Disposing cancels pending requests and the screenshot job, so their callbacks no longer
     * reach this destroyed activity. Unregistering stops delete events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created with the activity and handed to the share sheet in showShareDialog as its data
     * source.
     */
    private ShareListener shareListener = new PreviewShareCallback(this);

}
