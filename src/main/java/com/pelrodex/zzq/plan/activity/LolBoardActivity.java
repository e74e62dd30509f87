/*
 * Runs an editor for a 4-by-7 board of chess pieces, where pieces are picked on a chooser screen
 * or read from a plan's piece string, and each change drives a set of derived views: trait tiers,
 * a score, a radar chart, race, profession and quality bars, tip tags and recommended plans. Board
 * state lives in two shared lists, boardBeans with one entry per cell at index
 * (row-1)*7+(column-1), and selectedChesses with the pieces on the board. currentChessIndex
 * remembers the cell that a pending chooser result or delete event applies to. Network calls
 * through ZzqNetHelper subscribe on an IO thread and observe on the main thread, and all of them
 * are held in one CompositeDisposable that is disposed in onDestroy. Saving builds a PlanBean,
 * syncs it when the user is logged in, then stores it locally and opens the plan detail screen.
 */
package com.pelrodex.zzq.plan.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.badge.LevelBadgeHelper;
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
import com.pelrodex.zzq.plan.adapter.FetterAdapter;
import com.pelrodex.zzq.plan.adapter.LolRecPlanAdapter;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class LolBoardActivity extends BaseActivity {

    /**
     * Cell count of the 4-row by 7-column board. placeChessAt uses it as the upper bound when it
     * probes neighbouring cells, and initBoard builds the same 4*7 cells.
     */
    private static final int CHESS_NUM = 28;

    //view
    private ImageView backButton, selectImage, fetterIcon;
    private TextView titleText, funcText, sharePlanName, descText, scoreText, fetterName;
    TextView deleteChessText, recTipsText;
    private ImageView planLevelImage;
    private LinearLayout saveLayout, shareLayout, fetterDetailContainer, professionContainer, raceContainer,
            qualityContainer, recPlanLayout, contentLayout;
    private LinearLayout chessContainer;
    LinearLayout shareContent;
    private TagFlowLayout tagLayout;
    private RadarChartView radarChart;
    private RecyclerView relationRecycler, recPlanRecycler;
    LolRecPlanAdapter recPlanAdapter;
    FetterAdapter fetterAdapter;
    NestedScrollView scrollView;
    RelativeLayout boardLayout, shareHeadLayout, shareQrLayout, shareEmptyLine;
    private TextView qrContentText;
    private RelativeLayout noChessLayout, bottomButtons, naturalForceLayout;
    private LolBoardView boardView;
    //LoadingDialog
    LoadingDialog loadingDialog, screenshotDialog;
    AnzoUiDialog1Fragment overwriteDialog, exitDialog;
    private ShareHelper2 shareDialog;
    ShareImagePathBean shareImagePath;

    //data
    List<BoardBean> boardBeans;
    /**
     * Set by openChessChoice and placeChessAt before the chooser opens or a detail request is
     * sent. It is read back by onChessChoiceResult and deleteChessSuccess, so nothing may move it
     * while one of those steps is pending.
     */
    int currentChessIndex;        //保存当前选择的位置
    private List<FetterDetailBean> fetterDetails;
    /**
     * Holds one entry per piece placed on the board and must stay in step with the non-null cells
     * of boardBeans. The piece limit, the empty-board state, the traits and the score are all
     * computed from it.
     */
    List<ChessDetailBean> selectedChesses;    //记录当前所有的棋子

    //data
    private ChessPlanDataHelper presenter5;
    private List<TagBean> tagBeans;
    /**
     * Nine label names in a fixed order. buildRadarData creates one TagBean per name in this
     * order, and its switch addresses tagBeans by the same positions, so reordering this array
     * misassigns the counts.
     */
    private String[] tagNames = new String[]{"肉盾", "生存", "爆发", "召唤", "治疗", "增益", "减益", "控制", "输出"};
    int[] tagColors = new int[]{R.color.zzq_tag_one, R.color.zzq_tag_two, R.color.zzq_tag_three, R.color.zzq_tag_four};
    private List<ChartBean> qualityChartBeans;
    private List<String> tipTexts; //要显示的牌谱提示
    PlanBean plan;      //传入的方案数据，为空则是新建方案
    private List<PlanChessBean> perferPieces;
    io.reactivex.disposables.CompositeDisposable disposables;
    List<PlanBean> recPlans;        //推荐方案
    List<LabelBean.LabelDetailBean> tagLabelDetails;  //标签
    List<LabelBean.LabelDetailBean> qualityLabelDetails;  //品阶

    //param
    private boolean hasPlanData = false;
    /**
     * Default alias; readIntentData may overwrite it with null from the extras and then restores a
     * value through its fallbacks.
     */
    String gameAlias = "lolchess";
    private boolean isRecommend = false;
    /**
     * Piece limit: 10 while the natural force toggle is selected and 9 otherwise, as set by
     * toggleNaturalForce. placeChessAt and onChessItemClick refuse to add a new piece once
     * selectedChesses reaches it.
     */
    private int maxChessNum = 10;        //棋子最大数量
    /**
     * In the code shown, only finishSavePlan clears this flag. confirmExit asks before leaving
     * only when it is true and the board holds pieces.
     */
    boolean planModified = false;                   //保存之后是否更改
    private PrecedenceChessDialog saveDialog;        //保存时候的弹框
    AnzoUiDialog3Fragment loadFailDialog;    //加载失败弹框
    /**
     * An empty value means no recommended plan is chosen. When it is non-empty, saveCurrentPlan
     * takes the plan name and the preferred pieces from the recommended plan with this id instead
     * of from the incoming plan.
     */
    String selectedRecPlanId = ""; //选择的推荐方案id

    //分享回调
    private ShareListener shareListener = new BoardShareCallback(this);

    //点击事件
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            confirmExit();
        } else if (v.getId() == R.id.tv_func) {
            // With no incoming plan the top-right action opens the user's library for the current
            // alias. Otherwise it goes down the share path, although initViews hides this button
            // whenever a plan is present.
            if (!hasPlanData) {
                Bundle bundle = new Bundle();
                bundle.putString("game_alias", gameAlias);
                ActivityUtil.startActivity(this, LolMyLibraryActivity.class, bundle);
            } else {
                checkStoragePermission();
            }
        } else if (v.getId() == R.id.img_select) {
            toggleNaturalForce();
        } else if (v.getId() == R.id.ll_save) {
            //保存以及判断验证
            saveCurrentPlan();
        } else if (v.getId() == R.id.ll_share) {
            //分享
            Analytics.onEvent(LolBoardActivity.this, getResources().getString(R.string.zzq_lol_ches_simulator_share));
            // Sharing first needs storage permission; checkStoragePermission either asks for it or
            // goes straight on to the screenshot.
            checkStoragePermission();
        }
    };



    //是否显示空盘界面
    private void updateBoardVisibility() {
        // The bottom buttons, the recommended plans and the analysis content appear only while at
        // least one piece is on the board; otherwise only the empty-board view is shown.
        if (selectedChesses.size() > 0) {
            bottomButtons.setVisibility(View.VISIBLE);
            recPlanLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            noChessLayout.setVisibility(View.GONE);
        } else {
            bottomButtons.setVisibility(View.GONE);
            recPlanLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noChessLayout.setVisibility(View.VISIBLE);
        }
    }

    //全部刷新
    final void refreshAll() {
        // Visibility and the board grid are refreshed even when the board is empty, so clearing
        // every piece still resets the screen. Inside the block the order matters: updateScore
        // reads the activation that updateFetters stores, and updateTagTips reads the tagBeans
        // from buildRadarData and the qualityChartBeans from updateQualityChart.
        updateBoardVisibility();
        refreshBoard();
        if (selectedChesses.size() > 0) {
            buildRadarData();
            updateFetters();
            updateScore();
            renderChessViews();
            updateRaceAndProfession();
            updateQualityChart();
            updateTagTips();
        }
        // Posted to the scroll view's queue, so it runs after the views rebuilt above have been
        // handed to layout.
        scrollView.post(new LolBoardScrollReset(this));
    }

    //更新羁绊
    private void updateFetters() {
        // The trait list is rebuilt from scratch on every call; the adapter was created over this
        // same list object, so clearing it in place is what the adapter sees.
        fetterDetails.clear();
        //遍历所有棋子的羁绊
        for (int i = 0; i < selectedChesses.size(); i++) {
            // Each piece's traits are merged into fetterDetails by name, where the name comes from
            // the latitude field. A trait seen for the first time starts at a count of 1.
            List<ChessDetailBean.Fetter> fetter = selectedChesses.get(i).getFetter();
            if (fetter != null) {
                for (int j = 0; j < fetter.size(); j++) {
                    //判断是否已经存在该羁绊
                    boolean exist = false;
                    int p = 0;
                    for (int k = 0; k < fetterDetails.size(); k++) {
                        if (fetterDetails.get(k).getName().equals(fetter.get(j).getLatitude())) {
                            exist = true;
                            p = k;
                            break;
                        }
                    }
                    //不存在，新建数据
                    if (!exist) {
                        FetterDetailBean fetterDetailBean = new FetterDetailBean();
                        fetterDetailBean.setName(fetter.get(j).getLatitude());
                        fetterDetailBean.setPic(fetter.get(j).getLatitude_pic());
                        fetterDetailBean.setCurrentNum(1);
                        fetterDetailBean.setDesc(fetter.get(j).getFetter_data());
                        fetterDetailBean.setRace_id(fetter.get(j).getRace_id());
                        fetterDetailBean.setOccupation_id(fetter.get(j).getOccupation_id());
                        fetterDetailBean.setTypeName(fetter.get(j).getLatitude_name());
                        // chess_ids records which piece ids have already counted toward this
                        // trait, as a comma-terminated list. For example, piece A gives "A,", and
                        // a later piece B raises the count to 2 and gives "A,B,".
                        fetterDetailBean.setChess_ids(selectedChesses.get(i).getId() + ",");
                        fetterDetails.add(fetterDetailBean);
                    } else {
                        //已存在,个数+1
                        //需要判断棋子是否在这个已存在的羁绊中，防止重复计数
                        boolean isInFetter = false;
                        // A second board entry with an id already in chess_ids does not raise the
                        // count, so two copies of the same piece count once. split drops the
                        // trailing empty field left by the final comma.
                        String fetterId = fetterDetails.get(p).getChess_ids();
                        if (!TextUtils.isEmpty(fetterId)) {
                            String[] split = fetterId.split(",");
                            for (int l = 0; l < split.length; l++) {
                                if (split[l].equals(selectedChesses.get(i).getId())) {
                                    isInFetter = true;
                                    break;
                                }
                            }
                            if (!isInFetter) {
                                fetterDetails.get(p).setCurrentNum(fetterDetails.get(p).getCurrentNum() + 1);
                                fetterDetails.get(p).setChess_ids(fetterDetails.get(p).getChess_ids() + selectedChesses.get(i).getId() + ",");
                            }
                        }
                    }
                }
            }
        }

        //是否存在数量为2的巫师羁绊
        boolean isWarlock = false;
        // A single trait whose name contains the warlock word with exactly 2 pieces sets this
        // flag, and the flag then applies to every trait in the loop below.
        for (int i = 0; i < fetterDetails.size(); i++) {
            if (fetterDetails.get(i).getName().contains("巫师") && fetterDetails.get(i).getCurrentNum() == 2) {
                isWarlock = true;
                break;
            }
        }
        //判断各个羁绊是否激活
        try {
            // Any parse failure in a tier count ends the whole activation pass, but the sort, the
            // selection and the adapter update after the catch still run.
            for (int i = 0; i < fetterDetails.size(); i++) {
                int num = fetterDetails.get(i).getCurrentNum();
                List<FetterDescBean> fetterData = fetterDetails.get(i).getDesc();
                if (null != fetterData) {
                    //第一个未达到的等级序号，全部达到则为-1
                    int j = -1;
                    // Finds the first tier whose required count is above the current count. For
                    // tiers "2","4","6": a count of 1 gives j=0 (inactive, next 2), a count of 3
                    // gives j=1 (active at tier 0, next 4), and a count of 6 gives j=-1 (every
                    // tier met).
                    for (int k = 0; k < fetterData.size(); k++) {
                        if (num < Integer.valueOf(fetterData.get(k).getFetters_num())) {
                            j = k;
                            break;
                        }
                    }
                    FetterDetailBean fetterDetailBean = fetterDetails.get(i);
                    //下一级羁绊数量
                    int nextNum = 0;
                    // j of 0 means not even the lowest tier is met, so the trait stays inactive
                    // and its next target is the first tier.
                    if (j > -1) {
                        if (j == 0) {
                            fetterDetailBean.setActiveIndex(-1);
                            fetterDetailBean.setIsActive(0);
                            nextNum = Integer.valueOf(fetterData.get(j).getFetters_num());
                        } else {
                            nextNum = Integer.valueOf(fetterData.get(j).getFetters_num());
                            // While the flag is set, a trait one piece short of a next tier of 4,
                            // 6 or 9 counts as having reached it. Example: tiers 2,4,6 with a
                            // count of 3 becomes active at index 1, its shown count is set to 4,
                            // and nextNum moves on to 6. When no further tier exists, nextNum
                            // stays at the reached one.
                            if (isWarlock) {
                                //巫师特殊处理
                                if (nextNum == 4 && num == 3) {
                                    //激活状态
                                    fetterDetailBean.setActiveIndex(j);
                                    // Here activeIndex is j rather than j-1 because the tier at j
                                    // is treated as reached.
                                    fetterDetailBean.setIsActive(1);
                                    fetterDetailBean.setCurrentNum(4);
                                    int index = j + 1;
                                    if (index < fetterData.size()) {
                                        nextNum = Integer.valueOf(fetterData.get(index).getFetters_num());
                                    } else {
                                        nextNum = Integer.valueOf(fetterData.get(j).getFetters_num());
                                    }
                                } else if (nextNum == 6 && num == 5) {
                                    //激活状态
                                    fetterDetailBean.setActiveIndex(j);
                                    fetterDetailBean.setIsActive(1);
                                    fetterDetailBean.setCurrentNum(6);
                                    int index = j + 1;
                                    if (index < fetterData.size()) {
                                        nextNum = Integer.valueOf(fetterData.get(index).getFetters_num());
                                    } else {
                                        nextNum = Integer.valueOf(fetterData.get(j).getFetters_num());
                                    }
                                } else if (nextNum == 9 && num == 8) {
                                    //激活状态
                                    fetterDetailBean.setActiveIndex(j);
                                    fetterDetailBean.setIsActive(1);
                                    fetterDetailBean.setCurrentNum(9);
                                    int index = j + 1;
                                    if (index < fetterData.size()) {
                                        nextNum = Integer.valueOf(fetterData.get(index).getFetters_num());
                                    } else {
                                        nextNum = Integer.valueOf(fetterData.get(j).getFetters_num());
                                    }
                                } else {
                                    fetterDetailBean.setActiveIndex(j - 1);
                                    fetterDetailBean.setIsActive(1);
                                }
                            } else {
                                //激活状态
                                fetterDetailBean.setActiveIndex(j - 1);
                                fetterDetailBean.setIsActive(1);
                            }
                        }
                    } else {
                        //已达到全部等级
                        if (fetterDetails.get(i).getName().contains("忍者")) {
                            //忍者只在数量为1或4时激活
                            if (fetterDetails.get(i).getCurrentNum() == 1 || fetterDetails.get(i).getCurrentNum() == 4) {
                                // Reached only once the count meets every tier. In that case a
                                // count of 1 is active at index 0, a count of 4 is active at index
                                // 1 when any tier data exists, and every other count is inactive.
                                if (fetterDetails.get(i).getCurrentNum() == 1) {
                                    fetterDetailBean.setActiveIndex(0);
                                } else if (fetterDetails.get(i).getCurrentNum() == 4) {
                                    List<FetterDescBean> desc = fetterDetails.get(i).getDesc();
                                    if (desc != null && desc.size() >= 1) {
                                        fetterDetailBean.setActiveIndex(1);
                                    } else {
                                        fetterDetailBean.setActiveIndex(0);
                                    }
                                }
                                fetterDetailBean.setIsActive(1);
                            } else {
                                fetterDetailBean.setActiveIndex(-1);
                                fetterDetailBean.setIsActive(0);
                            }
                            // In this branch the next target shown is the first tier, not the last
                            // one.
                            nextNum = Integer.valueOf(fetterData.get(0).getFetters_num());
                        } else {
                            //激活状态
                            fetterDetailBean.setActiveIndex(fetterData.size() - 1);
                            // Every tier is met, so the highest tier is active and nextNum equals
                            // its own count, which gives a ratio such as "6/6" when saved.
                            fetterDetailBean.setIsActive(1);
                            nextNum = Integer.valueOf(fetterData.get(fetterData.size() - 1).getFetters_num());
                        }
                    }
                    fetterDetailBean.setNextNum(nextNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //对羁绊进行排列，将激活的排在前面
        Collections.sort(fetterDetails, new FetterComparator());
        // Selection is reset to the first row to match the detail panel filled just below, which
        // shows index 0 only when the list is non-empty.
        fetterAdapter.setSelectedPosition(0);
        if (fetterDetails.size() > 0) {
            //选中第一个
            showFetterDetail(0);
        }
        // The list is handed back to the adapter after sorting, so the adapter shows the sorted
        // order.
        fetterAdapter.setNewData(fetterDetails);
    }

    //刷新盘面
    final void refreshBoard() {
        //有棋子的格子才可拖拽
        for (int i = 0; i < boardBeans.size(); i++) {
            // Only occupied cells can be dragged; empty cells stay fixed as drop targets.
            boardView.setItemDragAble(i, boardBeans.get(i).getChessDetailBean() != null);
        }
        // The grid view is given the shared boardBeans list, so later changes to cell beans show
        // up after the next setData call.
        boardView.setData(boardBeans);
    }

    //更新牌谱提示
    private void updateTagTips() {
        // Rebuilt each time, with up to two quality tips followed by up to two trait-label tips,
        // so at most four tags appear.
        tipTexts = new ArrayList<>();
        //优先品阶的提示，展示从高品阶到低品阶，最多展示2条
        try {
            // Without quality label data the quality tips are skipped, and only trait-label tips
            // can appear.
            if (qualityLabelDetails != null && qualityLabelDetails.size() > 0) {
                // Quality buckets are walked from the highest (index 4) down, so the rarest
                // qualities on the board claim the two tip slots first.
                for (int i = qualityChartBeans.size() - 1; i >= 0; i--) {
                    if (qualityChartBeans.get(i).getNum() > 0) {
                        ChartBean chartBean = qualityChartBeans.get(i);
                        String quality = chartBean.getQuality();
                        int num = chartBean.getNum();
                        for (int j = qualityLabelDetails.size() - 1; j >= 0; j--) {
                            if (quality.equals(qualityLabelDetails.get(j).getName())) {
                                //对应
                                if (tipTexts.size() < 2) {
                                    List<String> conf = qualityLabelDetails.get(j).getConf();
                                    // The bucket's piece count picks the entry: two pieces of one
                                    // quality take conf index 1. A count past the end of conf
                                    // throws, and the catch then ends the quality tips.
                                    if (!TextUtils.isEmpty(conf.get(num - 1))) {
                                        tipTexts.add(qualityLabelDetails.get(j).getConf().get(num - 1));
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

        //获取tag的提示内容，不少于三个时从中随机获取两条
        List<String> tag = new ArrayList<>();
        // For each label with a non-zero count, the entry at count-1 of the matching label's conf
        // is collected when it exists and is non-empty.
        if (tagLabelDetails != null && tagLabelDetails.size() > 0) {
            for (int i = 0; i < tagBeans.size(); i++) {
                TagBean tagBean = tagBeans.get(i);
                String name = tagBean.getName();
                int num = tagBean.getNum();
                if (num > 0) {
                    for (int j = 0; j < tagLabelDetails.size(); j++) {
                        if (name.equals(tagLabelDetails.get(j).getName())) {
                            List<String> conf = tagLabelDetails.get(j).getConf();
                            // Checks the bounds before reading, so a count larger than the conf
                            // list skips that label instead of throwing.
                            if (num <= conf.size() && !TextUtils.isEmpty(conf.get(num - 1))) {
                                tag.add(tagLabelDetails.get(j).getConf().get(num - 1));
                            }
                        }
                    }
                }
            }
        }
        if (tag.size() < 3) {
            //全部加上
            tipTexts.addAll(tag);
        } else {
            //随机获取两条
            try {
                // Three or more candidates: two distinct positions are drawn by randomIndices, so
                // the tags shown can change between refreshes of the same board.
                int[] ints = randomIndices(0, tag.size(), 2);
                tipTexts.add(tag.get(ints[0]));
                tipTexts.add(tag.get(ints[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new adapter is set on every refresh, which replaces all the previous tags.
        tagLayout.setAdapter(new LolBoardTagAdapter(this, tipTexts));
    }

    //更新品阶图
    private void updateQualityChart() {
        // Five fixed buckets for quality ids "1" to "5", each given a default colour from
        // resources, in ascending order, which updateTagTips walks in reverse.
        qualityChartBeans = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            ChartBean chartBean = new ChartBean();
            chartBean.setNum(0);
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
            qualityChartBeans.add(chartBean);
        }
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                // A null quality id maps to "", and so do ids outside "1" to "5"; neither matches
                // a case, and such pieces are left out of the quality bars.
                switch (chessDetailBean.getQuality_id() == null ? "" : chessDetailBean.getQuality_id()) {
                    case "1":
                        // The bucket's display name and colour come from the last piece counted
                        // into it, so pieces of one quality are expected to share these values.
                        qualityChartBeans.get(0).setNum(qualityChartBeans.get(0).getNum() + 1);
                        qualityChartBeans.get(0).setQuality_color(chessDetailBean.getQuality_color());
                        qualityChartBeans.get(0).setQuality(chessDetailBean.getQuality());
                        break;
                    case "2":
                        qualityChartBeans.get(1).setNum(qualityChartBeans.get(1).getNum() + 1);
                        qualityChartBeans.get(1).setQuality_color(chessDetailBean.getQuality_color());
                        qualityChartBeans.get(1).setQuality(chessDetailBean.getQuality());
                        break;
                    case "3":
                        qualityChartBeans.get(2).setNum(qualityChartBeans.get(2).getNum() + 1);
                        qualityChartBeans.get(2).setQuality_color(chessDetailBean.getQuality_color());
                        qualityChartBeans.get(2).setQuality(chessDetailBean.getQuality());
                        break;
                    case "4":
                        qualityChartBeans.get(3).setNum(qualityChartBeans.get(3).getNum() + 1);
                        qualityChartBeans.get(3).setQuality_color(chessDetailBean.getQuality_color());
                        qualityChartBeans.get(3).setQuality(chessDetailBean.getQuality());
                        break;
                    case "5":
                        qualityChartBeans.get(4).setNum(qualityChartBeans.get(4).getNum() + 1);
                        qualityChartBeans.get(4).setQuality_color(chessDetailBean.getQuality_color());
                        qualityChartBeans.get(4).setQuality(chessDetailBean.getQuality());
                        break;
                }
            }
        }
        // Bars are rebuilt from scratch, and only buckets with at least one piece get a bar.
        qualityContainer.removeAllViews();
        for (int i = 0; i < qualityChartBeans.size(); i++) {
            if (qualityChartBeans.get(i).getNum() > 0) {
                // Reuses the race bar layout; below, the icon is set invisible rather than
                // removed, so the layout keeps its space.
                View qualityChart = View.inflate(this, R.layout.zzq_item_race_chart, null);
                //间距
                RelativeLayout layout = qualityChart.findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                lp.setMargins(0, 0, ScreenUtil2.dpToPx(20, this), 0);
                layout.setLayoutParams(lp);

                ImageView race = qualityChart.findViewById(R.id.img_icon);
                TextView view = qualityChart.findViewById(R.id.tv_num);
                TextView name = qualityChart.findViewById(R.id.tv_name);

                race.setVisibility(View.INVISIBLE);
                name.setText(qualityChartBeans.get(i).getQuality());
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_12_sp));
                ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
                layoutParams1.width = ScreenUtil2.dpToPx(40, this);

                // Bar height is 15dp per piece, so three pieces at a density of 3 make a 135px
                // bar.
                layoutParams1.height = ScreenUtil2.dpToPx(15, this) * qualityChartBeans.get(i).getNum();
                view.setLayoutParams(layoutParams1);
                GradientDrawable linearGradient = (GradientDrawable) view.getBackground();
                // A server colour string is preferred. A parse failure leaves the drawable's
                // colour unchanged, and an empty string falls back to the bucket default.
                if (TextUtils.isEmpty(qualityChartBeans.get(i).getQuality_color())) {
                    linearGradient.setColor(qualityChartBeans.get(i).getDefault_color());
                } else {
                    try {
                        linearGradient.setColor(Color.parseColor(qualityChartBeans.get(i).getQuality_color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                view.setText("" + qualityChartBeans.get(i).getNum());
                qualityContainer.addView(qualityChart);
                qualityContainer.setGravity(Gravity.BOTTOM);
                qualityContainer.invalidate();
            }
        }
    }

    //更新种族和职业
    private void updateRaceAndProfession() {
        // Counts race and profession names across every occupied cell. Unlike updateFetters, the
        // same piece placed twice is counted twice here.
        List<ChartBean> races = new ArrayList<>();
        List<ChartBean> professions = new ArrayList<>();
        //遍历所有的棋子，进行数量统计
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                // class1s holds the piece's occupation entries and class2s its race entries; each
                // list is merged into its own counter list by name.
                List<ChessFilterInfo> class1s = boardBeans.get(i).getChessDetailBean().getOccupation();
                List<ChessFilterInfo> class2s = boardBeans.get(i).getChessDetailBean().getRace();
                if (class2s != null && class2s.size() > 0) {
                    for (int j = 0; j < class2s.size(); j++) {
                        //是否在列表中
                        boolean hasRace = false;
                        int index = -1;
                        String name = class2s.get(j).getName();

                        for (int k = 0; k < races.size(); k++) {
                            if (name.equals(races.get(k).getRace())) {
                                hasRace = true;
                                //在
                                index = k;
                                break;
                            }
                        }
                        //不存在创建
                        if (!(hasRace)) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(class2s.get(j).getPic());
                            chartBean.setRace(name);
                            chartBean.setNum(1);
                            races.add(chartBean);
                        } else {
                            //存在，数量+1
                            races.get(index).setNum(races.get(index).getNum() + 1);
                        }
                    }
                }
                if (class1s != null && class1s.size() > 0) {
                    for (int j = 0; j < class1s.size(); j++) {
                        //是否在列表中
                        boolean hasProfession = false;
                        int index = -1;
                        String name = class1s.get(j).getName();
                        for (int k = 0; k < professions.size(); k++) {
                            if (name.equals(professions.get(k).getOccupation())) {
                                hasProfession = true;
                                //在
                                index = k;
                                break;
                            }
                        }
                        //不存在创建
                        if (!(hasProfession)) {
                            ChartBean chartBean = new ChartBean();
                            chartBean.setPic(class1s.get(j).getPic());
                            chartBean.setOccupation(name);
                            chartBean.setNum(1);
                            professions.add(chartBean);
                        } else {
                            //存在，数量+1
                            professions.get(index).setNum(professions.get(index).getNum() + 1);
                        }
                    }
                }
            }
        }

        //计算种族和职业列的宽度，一行11个
        int showNum = 11;
        // Column width is the screen width minus 30dp, split into 11 columns, with a floor of
        // 40dp. Example: 1080px at a density of 3 gives (1080-90)/11 = 90px, which is below 120px,
        // so 120px is used.
        int width = (ScreenUtil2.getScreenWidth(LolBoardActivity.this) - ScreenUtil2.dpToPx(30, this)) / showNum;
        width = width < ScreenUtil2.dpToPx(40, this) ? ScreenUtil2.dpToPx(40, this) : width;
        //根据数量生成种族和职业列表
        //先生成种族，再生成职业
        raceContainer.removeAllViews();
        // Races are added before professions, each as a column whose bar is 15dp wide and 15dp
        // tall per piece.
        for (int i = 0; i < races.size(); i++) {
            //填充即可
            View race = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView img = race.findViewById(R.id.img_icon);
            TextView name = race.findViewById(R.id.tv_name);
            TextView view = race.findViewById(R.id.tv_num);
            //设置宽度
            RelativeLayout layout = race.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = width;
            layout.setLayoutParams(layoutParams);
            //宽度数量*数字
            ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
            layoutParams1.width = ScreenUtil2.dpToPx(15, this);
            layoutParams1.height = ScreenUtil2.dpToPx(15, this) * races.get(i).getNum();
            view.setLayoutParams(layoutParams1);
            com.bumptech.glide.Glide.with(this)
                    .load(races.get(i).getPic())
                    .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                    .into(img);
            name.setText(races.get(i).getRace());
            view.setText("" + races.get(i).getNum());
            GradientDrawable linearGradient = (GradientDrawable) view.getBackground();
            // All race and profession bars share one legend colour, unlike the quality bars, which
            // are coloured per quality.
            linearGradient.setColor(getResources().getColor(R.color.zzq_quality_legend));

            raceContainer.addView(race);
        }
        professionContainer.removeAllViews();
        for (int i = 0; i < professions.size(); i++) {
            //填充即可
            View profession = View.inflate(this, R.layout.zzq_item_race_chart, null);
            ImageView img = profession.findViewById(R.id.img_icon);
            TextView name = profession.findViewById(R.id.tv_name);
            TextView view = profession.findViewById(R.id.tv_num);
            //设置宽度
            RelativeLayout layout = profession.findViewById(R.id.rl_content);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = width;
            layout.setLayoutParams(layoutParams);
            //宽度数量*数字
            ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
            layoutParams1.width = ScreenUtil2.dpToPx(15, this);
            layoutParams1.height = ScreenUtil2.dpToPx(15, this) * professions.get(i).getNum();
            view.setLayoutParams(layoutParams1);
            com.bumptech.glide.Glide.with(this)
                    .load(professions.get(i).getPic())
                    .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                    .into(img);
            name.setText(professions.get(i).getOccupation());
            view.setText("" + professions.get(i).getNum());
            GradientDrawable linearGradient = (GradientDrawable) view.getBackground();
            linearGradient.setColor(getResources().getColor(R.color.zzq_quality_legend));

            professionContainer.addView(profession);
        }
    }

    //更新评分
    private void updateScore() {
        // The score is half the sum of each piece's solo_score_ratio at its star level, plus 10%
        // of that half times each reached tier's fetters_ratio. Example: ratios 40 and 60 give 50,
        // and one active trait at index 1 with ratios 1 and 2 adds 5+10, so 65 is shown.
        try {
            double score = 0.0;
            double bonus = 0.0;
            //获取所有的棋子的数据，分别获取每个棋子的分数
            if (selectedChesses != null && selectedChesses.size() > 0) {
                for (int i = 0; i < selectedChesses.size(); i++) {
                    String star = selectedChesses.get(i).getStar();
                    List<ChessDetailBean.Attribute> attribute = selectedChesses.get(i).getAttributes();
                    if (attribute != null && attribute.size() > 0) {
                        // The star string is 1-based, so star "2" reads attributes index 1. A
                        // non-numeric star or a short list throws, and the catch then leaves the
                        // previous score text in place.
                        score = score + Double.valueOf(attribute.get(Integer.valueOf(star) - 1).getSolo_score_ratio());
                    }
                }
            }
            //取一半
            score = score / 2.0;
            //所有激活羁绊，按比例追加分数
            if (fetterDetails != null && fetterDetails.size() > 0) {
                // Relies on the isActive and activeIndex values that updateFetters has just
                // stored; inactive traits add nothing.
                for (int i = 0; i < fetterDetails.size(); i++) {
                    if (fetterDetails.get(i).getIsActive() == 1) {
                        FetterDetailBean fetterDetailBean = fetterDetails.get(i);
                        List<FetterDescBean> desc = fetterDetailBean.getDesc();
                        int activeIndex = fetterDetailBean.getActiveIndex();
                        // Every tier up to and including activeIndex adds a bonus, so a trait at
                        // index 1 adds both its first and its second tier ratios.
                        for (int j = 0; j < desc.size(); j++) {
                            //高亮状态
                            if (activeIndex >= j) {
                                //分数加成
                                bonus = bonus + (0.1 * score * Double.valueOf(desc.get(j).getFetters_ratio()));
                            }
                        }
                    }
                }
            }
            //取整
            long scoreInt = Math.round(score + bonus);
            // savePlanNew and overwritePlan later parse this text back into a long to derive the
            // plan's level tag.
            scoreText.setText(String.valueOf(scoreInt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示羁绊详情
    final void showFetterDetail(int index) {
        // Reads from fetterDetails by adapter position, so the index must come from the sorted
        // list currently shown.
        FetterDetailBean detailBean = fetterDetails.get(index);
        com.bumptech.glide.Glide.with(this).load(detailBean.getPic())
                .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                .into(fetterIcon);
        fetterName.setText(detailBean.getName());
        int activeIndex = detailBean.getActiveIndex();
        List<FetterDescBean> desc = detailBean.getDesc();
        fetterDetailContainer.removeAllViews();
        if (desc != null) {
            // One row per tier. Tiers at or below activeIndex are highlighted, so an inactive
            // trait with index -1 shows every tier dimmed.
            for (int i = 0; i < desc.size(); i++) {
                View numView = View.inflate(this, R.layout.zzq_item_fetter_detail, null);
                TextView tv_num = numView.findViewById(R.id.tv_num);
                TextView tv_fetterDetail = numView.findViewById(R.id.tv_fetter_detail);
                FetterDescBean fetterDescBean = desc.get(i);
                tv_num.setText(fetterDescBean.getFetters_num());
                tv_fetterDetail.setText(fetterDescBean.getFetters_attribute());
                //激活状态显示颜色
                if (activeIndex >= i) {
                    // The tier number's background drawable is recoloured in place for each row.
                    GradientDrawable drawable = (GradientDrawable) tv_num.getBackground();
                    drawable.setColor(getResources().getColor(R.color.zzq_color_ebb646));
                    tv_fetterDetail.setTextColor(getResources().getColor(R.color.t_3));
                } else {
                    GradientDrawable drawable = (GradientDrawable) tv_num.getBackground();
                    drawable.setColor(getResources().getColor(R.color.t_2));
                    tv_fetterDetail.setTextColor(getResources().getColor(R.color.t_1));
                }
                fetterDetailContainer.addView(numView);
            }
        }
    }

    /*
     * 参数格式：行-列-星级-id
     * */
    final void placeChessAt(String piece_id) {
        // The argument has the form row-column-star-id. For example, "2-3-1-abc" targets row 2,
        // column 3, which is cell (2-1)*7+3-1 = 9, with star "1" and id "abc".
        if (selectedChesses.size() >= maxChessNum) {
            ToastUtil.showToast(getResources().getString(R.string.zzq_max_chess_num, "" + maxChessNum));
            return;
        }
        // Stays 0 when the target cell is free; it is set to -1 only as the marker for "no free
        // cell found yet" during the neighbour search.
        int startPosition = 0;            //开始查找位置
        String[] split = piece_id.split("-");
        //行
        int t = Integer.valueOf(split[0]);
        //列
        int p = Integer.valueOf(split[1]);
        int position = (t - 1) * 7 + p - 1;
        String id = split[3];
        String star = split[2];
        // A row or column of 0 gives a negative position, and the call is ignored.
        if (position < 0) return;
        // For an occupied target, plain index offsets are tried in this order: -8, -7, -1, +1, +6,
        // +7, then the first empty cell from index 0. For cell 9 these are cells 1, 2, 8, 10, 15
        // and 16.
        if (boardBeans.get(position).getChessDetailBean() != null) {
            //本棋位已经存在了棋子，依次在附近查找空位，最后全局查找一个空位
            try {
                //左上
                startPosition = -1;
                int upLeft = position - 8;
                if (upLeft > -1 && upLeft < CHESS_NUM && boardBeans.get(upLeft).getChessDetailBean() == null) {
                    startPosition = upLeft;
                }
                //上方
                if (startPosition == -1) {
                    int up = position - 7;
                    if (up > -1 && up < CHESS_NUM && boardBeans.get(up).getChessDetailBean() == null) {
                        startPosition = up;
                    }
                }
                //左方
                if (startPosition == -1) {
                    int left = position - 1;
                    if (left > -1 && left < CHESS_NUM && boardBeans.get(left).getChessDetailBean() == null) {
                        startPosition = left;
                    }
                }
                //右方
                if (startPosition == -1) {
                    int right = position + 1;
                    if (right < CHESS_NUM && boardBeans.get(right).getChessDetailBean() == null) {
                        startPosition = right;
                    }
                }
                //左下
                if (startPosition == -1) {
                    int downLeft = position + 6;
                    if (downLeft < CHESS_NUM && boardBeans.get(downLeft).getChessDetailBean() == null) {
                        startPosition = downLeft;
                    }
                }
                //下方
                if (startPosition == -1) {
                    int down = position + 7;
                    if (down < CHESS_NUM && boardBeans.get(down).getChessDetailBean() == null) {
                        startPosition = down;
                    }
                }
                //全局查找一个空位
                if (startPosition == -1) {
                    for (int i = 0; i < boardBeans.size(); i++) {
                        if (boardBeans.get(i).getChessDetailBean() == null) {
                            startPosition = i;
                            break;
                        }
                    }
                }
                // The chosen cell is stored before the request is sent, so it names the
                // destination while the detail request is in flight.
                currentChessIndex = startPosition;
            } catch (Exception e) {
                e.printStackTrace();
                // If the search throws, the piece is aimed at cell 0.
                currentChessIndex = 0;
            }
        } else {
            currentChessIndex = position;
        }
        //加载棋子信息，并赋值
        loadingDialog.show();
        // The star from the argument is passed along to the success handler, because the detail
        // request itself carries only the id.
        disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", id, "v2")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BoardChessDetailConsumer(this, star), new BoardNetworkErrorHandler(this)));
    }

    //加载棋子
    private void loadChessByPieceIds(String piece_ids) {
        //根据piece_ids获取星级和id，组成数据，放入格子
        List<ChessIndexBean> chessIndexBeans = new ArrayList<>();
        // piece_ids is a comma-separated list of row-column-star-id entries. Each entry becomes a
        // ChessIndexBean holding its cell index, for example "1-1-2-a" gives index 0 with star
        // "2".
        String[] split = piece_ids.split(",");
        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split("-");
            int t = Integer.valueOf(split1[0]);//行
            int p = Integer.valueOf(split1[1]);//列
            ChessIndexBean chessIndexBean = new ChessIndexBean();
            chessIndexBean.setStar(split1[2]);
            chessIndexBean.setId(split1[3]);
            // The same row and column to index mapping that placeChessAt uses; initBoard's X and Y
            // values invert it.
            chessIndexBean.setIndex((t - 1) * 7 + p - 1);
            chessIndexBeans.add(chessIndexBean);
        }
        //请求棋子详情数据，进行显示
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < chessIndexBeans.size(); i++) {
            stringBuilder.append(chessIndexBeans.get(i).getId());
            stringBuilder.append(",");
        }
        // All ids are fetched in one request, and the trailing comma is cut off. The handler
        // receives chessIndexBeans so it can match the returned details to their cells.
        disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", stringBuilder.substring(0, stringBuilder.length() - 1), "v2")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LolBoardChessLoadConsumer(this, chessIndexBeans), new LolBoardLoadError(this)));
    }

    //退出确认
    private void confirmExit() {
        // A prompt appears only when the board has pieces and planModified is set; otherwise the
        // screen closes at once.
        if (selectedChesses != null && selectedChesses.size() != 0 && planModified) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            // Any dialog still showing is dismissed first, so only one exit prompt exists at a
            // time.
            exitDialog = DialogFactory.createDialog1();
            exitDialog.setContentMessage("方案尚未保存，退出后将丢失编辑的内容，是否退出？");
            exitDialog.setLeftButtonMessage("确认退出");
            exitDialog.setRightButtonMessage("保存");
            exitDialog.setLeftClickListener(new LolBoardExitConfirmListener(this));
            exitDialog.setRightClickListener(v -> {
                exitDialog.dismiss();
                saveCurrentPlan();
            });
            exitDialog.showStyleDialog(this);
        } else {
            finish();
        }
    }

    private void initViews() {
        // The dialogs, the local data helper and the disposable container are created here, before
        // any request, because loadLabels and later calls depend on them.
        loadingDialog = new LoadingDialog(this);
        presenter5 = new ChessPlanDataHelper(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        screenshotDialog = new LoadingDialog(this);
        screenshotDialog.setCancelable(false);
        // The screenshot dialog cannot be cancelled by the user; the listener is kept for
        // programmatic cancellation.
        screenshotDialog.setOnCancelListener(new LolBoardCancelListener(this));

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleText = findViewById(R.id.tv_title);
        // A new board gets a default title, while an incoming plan shows its own name.
        if (plan == null) {
            titleText.setText("智能棋盘");
        } else {
            titleText.setText(plan.getName());
        }
        funcText = findViewById(R.id.tv_func);
        funcText.setVisibility(View.VISIBLE);
        funcText.setOnClickListener(clickListener);
        if (plan == null) {
            funcText.setVisibility(View.VISIBLE);
            funcText.setText("我的棋谱");
        } else {
            funcText.setVisibility(View.GONE);
        }

        scrollView = findViewById(R.id.scrollView_content);
        deleteChessText = findViewById(R.id.tv_delete_chess);
        selectImage = findViewById(R.id.img_select);
        // Starts selected, which matches the initial maxChessNum of 10.
        selectImage.setSelected(true);
        selectImage.setOnClickListener(clickListener);
        naturalForceLayout = findViewById(R.id.rl_natural_force);
        naturalForceLayout.setVisibility(View.VISIBLE);

        boardView = findViewById(R.id.recyclerView_chess);
        boardBeans = new ArrayList<>();
        selectedChesses = new ArrayList<>();
        fetterDetails = new ArrayList<>();
        radarChart = findViewById(R.id.chart_data);
        tagLayout = findViewById(R.id.tag_layout);
        planLevelImage = findViewById(R.id.img_plan_level);
        scoreText = findViewById(R.id.tv_score);
        descText = findViewById(R.id.tv_desc);
        if (plan != null && !TextUtils.isEmpty(plan.getDesc())) {
            descText.setVisibility(View.GONE);
            descText.setText(plan.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        relationRecycler = findViewById(R.id.rc_relation_view);
        chessContainer = findViewById(R.id.ll_chess_content);
        raceContainer = findViewById(R.id.ll_race_content);
        professionContainer = findViewById(R.id.ll_profession_content);
        qualityContainer = findViewById(R.id.ll_quality_content);

        // The adapter is built over the same fetterDetails list that updateFetters clears and
        // refills.
        fetterAdapter = new FetterAdapter(R.layout.zzq_item_fetter_view, fetterDetails, this, gameAlias);
        // Eight trait cells per row.
        relationRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        relationRecycler.setAdapter(fetterAdapter);

        // Tapping a trait is handled by a helper listener.
        fetterAdapter.setOnItemClickListener(new LolBoardItemClickListener(this));

        fetterIcon = findViewById(R.id.img_choice_fetter);
        fetterName = findViewById(R.id.tv_choice_fetter);
        fetterDetailContainer = findViewById(R.id.ll_choice_fetter);

        boardLayout = findViewById(R.id.rl_board);
        //分享布局
        shareContent = findViewById(R.id.ll_share_content);
        //推荐方案相关
        recPlanLayout = findViewById(R.id.ll_rec_plan);
        recTipsText = findViewById(R.id.tv_rec_tips);
        recPlanRecycler = findViewById(R.id.recyclerViewRecPlan);
        recPlans = new ArrayList<>();
        // Recommended plans share this recPlans list with the adapter; onRecPlanSelected and
        // saveCurrentPlan look plans up in it by position or id.
        recPlanAdapter = new LolRecPlanAdapter(R.layout.zzq_item_rec_plan, recPlans, this);
        recPlanAdapter.setListener(new LolRecPlanActionListener(this));
        recPlanRecycler.setLayoutManager(new LinearLayoutManager(this));
        recPlanRecycler.setAdapter(recPlanAdapter);

        contentLayout = findViewById(R.id.ll_content);
        noChessLayout = findViewById(R.id.rl_no_chess);
        bottomButtons = findViewById(R.id.rl_bottom_bt);
        // Hidden until refreshAll finds pieces on the board.
        bottomButtons.setVisibility(View.GONE);
        saveLayout = findViewById(R.id.ll_save);
        shareLayout = findViewById(R.id.ll_share);
        saveLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        //分享
        shareHeadLayout = findViewById(R.id.rl_share_head);
        shareQrLayout = findViewById(R.id.rl_share_qr_code);
        shareEmptyLine = findViewById(R.id.rl_share_empty_line);
        qrContentText = findViewById(R.id.tv_qr_code_content);
        sharePlanName = shareHeadLayout.findViewById(R.id.tv_share_plan_name);
        TextView sourceText = shareHeadLayout.findViewById(R.id.tv_share_source);

        // The text that accompanies the QR code on the share image is filled in with the game's
        // display name.
        qrContentText.setText(getString(R.string.zzq_share_qr_code_content, "云顶之弈"));

        if (plan == null) {
            sharePlanName.setText("我的云顶之弈棋谱");
        } else {
            sharePlanName.setText(plan.getName());
        }
        // The author handle is shown only for a logged-in user who is not viewing a recommended
        // plan; otherwise the source line is filled with an empty name.
        if (UserSession.getInstance().isLoggedIn() && !isRecommend) {
            sourceText.setText(getString(R.string.zzq_share_plan_source_lol, "@" + UserSession.getInstance().getNickname()));
            sourceText.post(new LolBoardSourceTextRunnable(this, sourceText));
        } else {
            sourceText.setText(getString(R.string.zzq_share_plan_source_lol, ""));
        }

        // Without an incoming plan nothing will be loaded, so the empty board is shown straight
        // away.
        if (plan == null) {
            //直接显示空盘
            showNoChessState();
        }
    }

    //没有方案显示空盘
    final void showNoChessState() {
        // The empty view takes the screen height minus 290dp, so on a 2340px screen at a density
        // of 3 it is 2340-870 = 1470px tall.
        naturalForceLayout.setVisibility(View.VISIBLE);
        recPlanLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        noChessLayout.setVisibility(View.VISIBLE);
        //设置高度
        ViewGroup.LayoutParams layoutParams = noChessLayout.getLayoutParams();
        layoutParams.height = ScreenUtil2.getScreenHeight(this) - ScreenUtil2.dpToPx(290, this);
        noChessLayout.setLayoutParams(layoutParams);
    }

    /**
     * Must run after initViews, which finds boardView and creates boardBeans.
     */
    private void initBoard() {
        //初始化4行7列的棋盘
        int total = 4 * 7;
        // Cells are created in row-major order, which is the order that buildPieceIdsString and
        // buildPlanChessList emit them in.
        for (int i = 0; i < total; i++) {
            BoardBean boardBean = new BoardBean();
            // X is the 1-based row and Y the 1-based column, so i = 9 gives X "2" and Y "3",
            // matching the index formula used when pieces are loaded.
            boardBean.setX("" + (i / 7 + 1));
            boardBean.setY("" + (i % 7 + 1));
            boardBean.setStar("");
            // Every cell can receive a drop, while dragging out of a cell is switched on per cell
            // by refreshBoard.
            boardView.setItemDownAble(i, true);
            boardBeans.add(boardBean);
        }
        // Drag handling uses the drag item's container and background view ids.
        boardView.setDragEnabled(true);
        boardView.setDragItemViewId(R.id.rl_drag_item, R.id.view_bg);
        //设置点击事件
        boardView.setClickListener(new LolBoardPositionClickListener(this));
        //设置拖拽事件
        boardView.setChangeListener(new LolBoardChessListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below must run in this order: the intent data sets plan, isRecommend and
        // gameAlias for initViews, initViews creates the views and lists that initBoard fills, and
        // loadLabels needs the dialogs and the disposable container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_lol_smart_board);
        // Registered for DeleteChessEvent delivery; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        readIntentData();
        initViews();
        initBoard();
        loadLabels();
    }


    /**
     * 加载标签
     */
    private void loadLabels() {
        // With an incoming plan, every content area is hidden and the loading dialog is shown
        // while the labels and then the pieces load.
        if (plan != null) {
            loadingDialog.show();
            recPlanLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noChessLayout.setVisibility(View.GONE);
        }
        // The label data for the current alias is requested; its handlers are helper classes.
        disposables.add(ZzqNetHelper.INSTANCE.getLabel(gameAlias)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LolBoardLabelConsumer(this), new LolBoardLabelErrorConsumer(this)));
    }

    //加载传入方案的棋子
    final void reloadCurrentPlan() {
        // Loads the incoming plan's pieces, or simply closes the loading dialog when this is a new
        // board.
        if (plan != null) {
            loadChessByPieceIds(plan.getPiece_ids());
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载推荐方案
     */
    final void loadRecommendPlans() {
        // Builds a comma-separated id list without a trailing comma; an empty board gives "".
        StringBuilder chessIds = new StringBuilder();
        for (int i = 0; i < selectedChesses.size(); i++) {
            if (i == selectedChesses.size() - 1) {
                chessIds.append(selectedChesses.get(i).getId());
            } else {
                chessIds.append(selectedChesses.get(i).getId());
                chessIds.append(",");
            }
        }
        // Requests recommended plans for the current pieces, with fixed filter arguments and a
        // count of 3.
        disposables.add(ZzqNetHelper.INSTANCE.getLolChessPlanMaxSize(gameAlias, "1", chessIds.toString(), "1",
                "0", "1", 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LolBoardPlanLoadConsumer(this), new LolBoardLoadErrorConsumer(this)));
    }

    //检查存储权限
    private void checkStoragePermission() {
        // Both read and write storage permissions are checked together.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without permission an explanation dialog appears first; its accept button goes through a
        // helper listener that receives the permission list.
        if (!StoragePermissionUtil.checkPermissions(this, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("该操作需要请求本地存储权限");
            builder.setPositiveButton("同意", new LolBoardStoragePermissionListener(this, permissions));
            builder.setNegativeButton("不允许", new LolBoardPermissionDeniedListener(this));
            builder.show();
        } else {
            shareScreenshot();
        }
    }

    //生成截图
    final void shareScreenshot() {
        // The dialog stays up while the screenshot is built and cannot be dismissed by the user.
        screenshotDialog.setMessage("生成截图中");
        screenshotDialog.show();
        if (recPlanAdapter != null) {
            // Full mode is switched on before the capture so the recommended plan list is drawn in
            // that mode in the screenshot.
            recPlanAdapter.setFullMode(true);
        }
        // The capture runs on the recycler's queue 100 ms later, after the switch to full mode has
        // had time to be laid out.
        recPlanRecycler.postDelayed(new BoardDataLoader(this), 100L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and onChessChoiceResult filters it by request code itself.
        onChessChoiceResult(requestCode, resultCode, data);
    }

    /**
     * 选择棋子的结果返回（如果选择的是当前已选择的，则不处理）
     */
    private void onChessChoiceResult(int requestCode, int resultCode, Intent data) {
        // 110 is the request code that openChessChoice uses. A result without data is ignored.
        if (110 == requestCode && data != null) {
            // The cell recorded by openChessChoice is compared with the chooser's answer.
            ChessDetailBean currentChessDetail = boardBeans.get(currentChessIndex).getChessDetailBean();
            // Empty defaults mean an empty cell never counts as "same piece", so any valid choice
            // for it is loaded.
            String id = "", o_star = "";
            //首先进行判断,是否选择的是同一个棋子
            if (currentChessDetail != null) {
                o_star = currentChessDetail.getStar();
                id = currentChessDetail.getId();
            }
            //判断id和level是否相等，都相等则不处理，否则进行替换
            String chess_id = data.getStringExtra("chess_id");
            String star = data.getStringExtra("param_level");
            boolean isEqual = false;
            // Choosing the same piece at the same star does nothing; a different star with the
            // same id still reloads.
            if (id.equals(chess_id) && o_star.equals(star)) {
                isEqual = true;
            }
            if (!TextUtils.isEmpty(chess_id) && !TextUtils.isEmpty(star) && !isEqual) {//放置棋子
                loadingDialog.show();
                // Detail for the chosen id is fetched, and the chosen star is passed to the
                // handler.
                disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "1", chess_id, "v2")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new LolBoardChessUpdateConsumer(this, star), new LolBoardErrorConsumer(this)));
            }
        }
    }

    /**
     * Static bridges that forward to private or final members, so helper classes outside this
     * class can call them.
     */
    static void access$4800(LolBoardActivity activity, PlanBean bean, boolean z) {
        activity.finishSavePlan(bean, z);
    }

    static void access$4900(LolBoardActivity activity, String s1) {
        activity.placeChessAt(s1);
    }

    static void access$5100(LolBoardActivity activity, boolean z, int i1) {
        activity.onRecPlanSelected(z, i1);
    }

    static void access$5500(LolBoardActivity activity, int i1) {
        activity.showFetterDetail(i1);
    }

    static void access$5600(LolBoardActivity activity, String s1, String s2, List list) {
        activity.savePlanNew(s1, s2, list);
    }

    //点击棋子
    final void onChessItemClick(int position) {
        // An occupied cell can always be opened to replace its piece, while an empty cell opens
        // only below the piece limit.
        if (boardBeans.get(position).getChessDetailBean() != null || selectedChesses.size() < maxChessNum) {
            openChessChoice(position);
        } else {
            ToastUtil.showToast(getResources().getString(R.string.zzq_max_chess_num, "" + maxChessNum));
        }
    }

    //删除当前棋子
    final void removeChess(int position) {
        // Removing from an empty cell does nothing.
        ChessDetailBean chessDetailBean = boardBeans.get(position).getChessDetailBean();
        if (chessDetailBean != null) {
            int index = -1;
            // The loop does not stop at the first match, so the last entry with this id is
            // removed; when two copies of a piece are on the board, one entry stays in
            // selectedChesses.
            for (int i = 0; i < selectedChesses.size(); i++) {
                if (selectedChesses.get(i).getId().equals(chessDetailBean.getId())) {
                    index = i;
                }
            }
            if (index > -1) {
                selectedChesses.remove(index);
            }
            boardBeans.get(position).setChessDetailBean(null);
            // A cleared cell gets star "0", while initBoard creates empty cells with star "".
            boardBeans.get(position).setStar("0");
            loadingDialog.show();
            // Editing the board drops any chosen recommended plan, so a later save no longer takes
            // that plan's name.
            selectedRecPlanId = "";
            refreshBoard();
            // The loading dialog shown above stays open until the recommended plans request
            // finishes; its handler is a helper class.
            loadRecommendPlans();
        }
    }

    /**
     * min is not used. Each slot draws from 0 to max-1 with a new Random and retries until the
     * value differs from every slot of the array, including slots not yet filled.
     */
    public int[] randomIndices(int min, int max, int count) {
        int[] indices = new int[count];
        for (int i = 0; i < count; i++) {
            while (true) {
                int index = new Random().nextInt(max);
                boolean equal = false;
                for (int j = 0; j < count; j++) {
                    if (index == indices[j]) {
                        equal = true;
                    }
                }
                if (!equal) {
                    indices[i] = index;
                    break;
                }
            }
        }
        return indices;
    }

    private void saveCurrentPlan() {
        // Piece ids are deduplicated before they go to the save dialog, keeping the first
        // occurrence of each id.
        List<ChessDetailBean> chessIds = new ArrayList<>();
        for (int i = 0; i < selectedChesses.size(); i++) {
            if (selectedChesses.get(i) != null) {
                boolean exist = false;
                for (int j = 0; j < chessIds.size(); j++) {
                    if (chessIds.get(j).getId().equals(selectedChesses.get(i).getId())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    chessIds.add(selectedChesses.get(i));
                }
            }
        }
        List<String> perferPieceIds = new ArrayList<>();
        String planName = "", planDesc = "";
        // Without a chosen recommended plan, the incoming plan's preferred pieces that are still
        // on the board are kept, and its name and description are used as defaults.
        if (TextUtils.isEmpty(selectedRecPlanId)) {
            //默认推荐首选
            if (perferPieces != null) {
                for (int i = 0; i < perferPieces.size(); i++) {
                    boolean selected = false;
                    for (int j = 0; j < selectedChesses.size(); j++) {
                        if (selectedChesses.get(j).getId().equals(perferPieces.get(i).getId())) {
                            selected = true;
                            break;
                        }
                    }
                    // A preferred piece that was removed from the board is dropped from the list.
                    if (selected) perferPieceIds.add(perferPieces.get(i).getId());
                }
            }
            planName = plan != null ? plan.getName() : "";
            planDesc = plan != null ? plan.getDesc() : "";
        } else {
            //从推荐方案取值
            if (!TextUtils.isEmpty(selectedRecPlanId) && recPlans != null) {
                // With a chosen recommended plan, its name and up to its first three preferred
                // pieces are used, and the description stays "".
                int index = -1;
                for (int i = 0; i < recPlans.size(); i++) {
                    if (selectedRecPlanId.equals(recPlans.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    PlanBean planBean = recPlans.get(index);
                    planName = planBean.getName();
                    List<PlanChessBean> list = planBean.getPerfer_piece();
                    if (list != null) {
                        perferPieceIds.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Only the first three preferred pieces are taken.
                            if (i < 3) perferPieceIds.add(list.get(i).getId());
                        }
                    }
                }
            }
        }
        // The dialog collects the final name, description and preferred pieces; its save callback
        // is a helper listener.
        saveDialog = new PrecedenceChessDialog(this, chessIds, perferPieceIds, planName, planDesc, gameAlias);
        saveDialog.setOnSaveListener(new LolBoardSubmitListener(this));
        saveDialog.show();
    }

    private List<PlanChessBean> buildPlanChessList() {
        // One entry per occupied cell in board order, copying the display fields of each piece.
        List<PlanChessBean> chessBeans = new ArrayList<>();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                ChessDetailBean bean = boardBeans.get(i).getChessDetailBean();
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(bean.getId());
                planChessBean.setCartoon_pic(bean.getCartoon_pic());
                planChessBean.setQuality_color(bean.getQuality_color());
                planChessBean.setItem_id(bean.getItem_id());
                planChessBean.setPiece_name(bean.getName());
                planChessBean.setPiece_nickname(bean.getNickname());
                planChessBean.setBig_pic(bean.getBig_pic());
                chessBeans.add(planChessBean);
            }
        }
        return chessBeans;
    }

    private String buildPieceIdsString() {
        // Occupied cells are written as X-Y-star-id joined by commas, in board order. For example,
        // cell 0 with star "2" and id "a" plus cell 9 with star "1" and id "b" give
        // "1-1-2-a,2-3-1-b".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < boardBeans.size(); i++) {
            if (boardBeans.get(i).getChessDetailBean() != null) {
                BoardBean boardBean = boardBeans.get(i);
                ChessDetailBean chessDetailBean = boardBeans.get(i).getChessDetailBean();
                stringBuilder.append(boardBean.getX());
                stringBuilder.append("-");
                stringBuilder.append(boardBean.getY());
                stringBuilder.append("-");
                stringBuilder.append(boardBean.getStar());
                stringBuilder.append("-");
                stringBuilder.append(chessDetailBean.getId());
                stringBuilder.append(",");
            }
        }
        // The trailing comma is cut off; an empty board gives "".
        if (stringBuilder.toString().length() > 0) {
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            return "";
        }
    }

    //保存方案
    final void savePlanNew(String name, String desc, List<String> piece_ids) {
        // Builds a new plan from the current board and the dialog's values, then passes it to
        // syncPlan as an insert.
        PlanBean planBean = new PlanBean();
        planBean.setName(name);
        try {
            // The shown score is converted to a level tag. If the text cannot be parsed, the score
            // is left unset.
            planBean.setScore(LevelBadgeHelper.getLevelTag(Long.parseLong(scoreText.getText().toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        planBean.setDesc(desc);
        planBean.setGame_alias(gameAlias);
        //自然之力勾选状态
        planBean.setNatural_force(selectImage.isSelected() ? "1" : "0");
        // Creation and edit times are Unix seconds in string form.
        planBean.setCreate_time("" + System.currentTimeMillis() / 1000);
        planBean.setEdit_time("" + System.currentTimeMillis() / 1000);
        // Sync status "0" and status "1" are stored on every new plan.
        planBean.setSync_status("0");
        planBean.setStatus("1");
        //转化为字符串，用，进行分割
        planBean.setPiece_ids(buildPieceIdsString());
        planBean.setPiece_ids_detail(buildPlanChessList());
        // The piece list is built a second time here only to serialize it to JSON.
        planBean.setPiece_ids_detail_data(GsonProvider.getGson().toJson(buildPlanChessList()));

        //首选棋子
        if (piece_ids != null) {
            // Preferred piece ids are joined with commas, and each one becomes a PlanChessBean.
            StringBuilder id = new StringBuilder();
            List<PlanChessBean> p_preferPieces = new ArrayList<>();
            for (int i = 0; i < piece_ids.size(); i++) {
                id.append(piece_ids.get(i));
                id.append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(piece_ids.get(i));
                //赋值
                for (int j = 0; j < boardBeans.size(); j++) {
                    // The picture and colour come from the first board cell holding that id; an id
                    // not on the board keeps only its id.
                    if (boardBeans.get(j).getChessDetailBean() != null &&
                            boardBeans.get(j).getChessDetailBean().getId().equals(piece_ids.get(i))) {
                        planChessBean.setCartoon_pic(boardBeans.get(j).getChessDetailBean().getCartoon_pic());
                        planChessBean.setQuality_color(boardBeans.get(j).getChessDetailBean().getQuality_color());
                        break;
                    }
                }
                p_preferPieces.add(planChessBean);
            }
            // The trailing comma is cut off; an empty list gives "".
            planBean.setPerfer_piece_ids(id.toString().length() > 0 ?
                    id.substring(0, id.toString().length() - 1) : "");
            planBean.setPerfer_piece(p_preferPieces);
            planBean.setPerfer_piece_data(GsonProvider.getGson().toJson(p_preferPieces));
        }

        //获取羁绊详情，需要激活的羁绊
        List<FetterDetailBean> fetters = new ArrayList<>();
        List<FetterBean> planFetters = new ArrayList<>();
        // Only active traits are saved when there are any; if none is active, every trait is saved
        // so the plan still lists them.
        for (int i = 0; i < fetterDetails.size(); i++) {
            if (fetterDetails.get(i).getIsActive() == 1) {
                fetters.add(fetterDetails.get(i));
            }
        }
        if (fetters.size() == 0) {
            //没有激活的则使用全部
            fetters = fetterDetails;
        }
        if (fetters != null) {
            for (int i = 0; i < fetters.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                // An inactive trait is saved at level "0", and an active one at activeIndex+1, so
                // index 0 becomes level "1".
                if (fetters.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel("" + (fetters.get(i).getActiveIndex() + 1));
                }
                fetterBean.setPic(fetters.get(i).getPic());
                // The ratio is saved as current/next, for example "3/4".
                fetterBean.setActive_ratio(fetters.get(i).getCurrentNum() +
                        "/" + fetters.get(i).getNextNum());
                planFetters.add(fetterBean);
            }
            planBean.setFetter(planFetters);
            planBean.setFetter_data(GsonProvider.getGson().toJson(planFetters));
        }
        // false marks this as a new plan, so finishSavePlan inserts rather than updates.
        syncPlan(planBean, false);
    }

    private void syncPlan(PlanBean planBean, boolean isUpdate) {
        // A logged-in user's plan is sent to the server as a one-element JSON array before it is
        // stored locally; otherwise it is stored locally at once.
        if (UserSession.getInstance().isLoggedIn()) {
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject();
                // A plan without an id is sent with id "0".
                jsonObject.put("id", TextUtils.isEmpty(planBean.getId()) ? "0" : planBean.getId());
                jsonObject.put("name", planBean.getName());
                jsonObject.put("create_time", planBean.getCreate_time());
                jsonObject.put("desc", planBean.getDesc());
                jsonObject.put("piece_ids", planBean.getPiece_ids());
                jsonObject.put("perfer_piece", planBean.getPerfer_piece_ids());
                jsonObject.put("status", planBean.getStatus());
                jsonObject.put("natural_force", planBean.getNatural_force());
                jsonObject.put("score", planBean.getScore());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both the success and the error handler receive the plan and the update flag.
            disposables.add(ZzqNetHelper.INSTANCE.syncPlan(gameAlias, jsonArray)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LolBoardSyncConsumer(this, planBean, isUpdate), new LolBoardSyncErrorConsumer(this, planBean, isUpdate)));
        } else {
            finishSavePlan(planBean, isUpdate);
        }
    }

    final void finishSavePlan(PlanBean planBean, boolean isUpdate) {
        //更新本地数据
        if (isUpdate) {
            // Updating or inserting follows the flag passed in from savePlanNew or overwritePlan.
            presenter5.update(planBean);
        } else {
            presenter5.insert(planBean);
        }
        // Other screens listening for SavePlanEvent are told that the save succeeded.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SavePlanEvent(true));
        ToastUtil.showToast("保存成功");
        // Assumes saveCurrentPlan has created saveDialog; a save reaching here without it would
        // throw.
        saveDialog.dismiss();
        // Cleared so a later back press would not ask again, although this screen closes just
        // below.
        planModified = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("chess_plan_data", planBean);
        bundle.putBoolean("is_recommend", false);
        bundle.putString("game_alias", gameAlias);
        // The detail screen receives the saved plan, marked as not recommended, together with the
        // alias, and this screen then finishes.
        RouterUtil.openPlanDetail(this, bundle);
        finish();
    }

    final void onRecPlanSelected(boolean showTips, int pos) {
        // showTips true loads the chosen recommended plan's pieces onto a cleared board; false
        // clears the selection and the board and refreshes into the empty state.
        if (showTips) {
            loadingDialog.show();
            // The id is stored so saveCurrentPlan can take this plan's name and preferred pieces.
            selectedRecPlanId = recPlans.get(pos).getId();
            clearBoard();
            loadChessByPieceIds(recPlans.get(pos).getPiece_ids());
        } else {
            // The chosen plan id is reset before the board is cleared.
            selectedRecPlanId = "";
            clearBoard();
            refreshAll();
        }
    }

    private void clearBoard() {
        // Empties both state lists together so they stay in step; each cell gets star "0".
        selectedChesses.clear();
        for (int i = 0; i < boardBeans.size(); i++) {
            boardBeans.get(i).setChessDetailBean(null);
            boardBeans.get(i).setStar("0");
        }
    }

    //保存方案
    final void savePlan(String name, String desc, List<String> piece_ids) {
        // Saving needs a network connection even for a logged-out user, whose plan is only stored
        // locally.
        if (NetworkUtil2.isNetworkAvailable(this)) {
            // A new plan is inserted when there is no incoming plan or the incoming one is a
            // recommendation; an existing own plan asks whether to overwrite it.
            if (plan == null || isRecommend) {//新建方案
                savePlanNew(name, desc, piece_ids);
            } else {//判断是否需要覆盖原先方案
                showOverwriteDialog(name, desc, piece_ids);
            }
        } else {
            ToastUtil.showToast("没有网络，保存失败，请检查网络设置");
        }
    }

    private void showOverwriteDialog(String name, String desc, List<String> piece_ids) {
        // Any dialog still showing is dismissed first, so only one choice dialog exists at a time.
        if (overwriteDialog != null && overwriteDialog.isShowing()) {
            overwriteDialog.dismiss();
        }
        overwriteDialog = DialogFactory.createDialog1();
        overwriteDialog.setContentMessage("方案已存在，请选择是另存为新方案还是覆盖原方案？");
        overwriteDialog.setLeftButtonMessage("另存新方案");
        overwriteDialog.setRightButtonMessage("覆盖原方案");
        // The left button saves as a new plan through a helper listener that carries the same
        // values.
        overwriteDialog.setLeftClickListener(new LolBoardShareClickListener(this, name, desc, piece_ids));
        // The right button overwrites the existing plan.
        overwriteDialog.setRightClickListener(v -> {
            overwriteDialog.dismiss();
            //覆盖原先
            overwritePlan(name, desc, piece_ids);
        });
        overwriteDialog.showStyleDialog(this);
    }

    //覆盖原先方案
    private void overwritePlan(String name, String desc, List<String> piece_ids) {
        // Same construction as savePlanNew, except that the identity and creation time come from
        // the existing plan.
        PlanBean planBean = new PlanBean();
        // The custom id and id are copied so the local update and the server sync address the same
        // record.
        planBean.setCustomID(plan.getCustomID());
        planBean.setId(plan.getId());
        planBean.setName(name);
        try {
            planBean.setScore(LevelBadgeHelper.getLevelTag(Long.parseLong(scoreText.getText().toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        planBean.setDesc(desc);
        //自然之力勾选状态
        planBean.setNatural_force(selectImage.isSelected() ? "1" : "0");
        planBean.setGame_alias(gameAlias);
        // The creation time is kept and only the edit time moves to now.
        planBean.setCreate_time(plan.getCreate_time());
        planBean.setEdit_time("" + System.currentTimeMillis() / 1000);
        planBean.setSync_status("0");
        planBean.setStatus("1");
        //转化为字符串，用，进行分割
        planBean.setPiece_ids(buildPieceIdsString());
        planBean.setPiece_ids_detail(buildPlanChessList());
        planBean.setPiece_ids_detail_data(GsonProvider.getGson().toJson(buildPlanChessList()));
        //首选棋子
        if (piece_ids != null) {
            StringBuilder id = new StringBuilder();
            List<PlanChessBean> p_preferPieces = new ArrayList<>();
            for (int i = 0; i < piece_ids.size(); i++) {
                id.append(piece_ids.get(i));
                id.append(",");
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId(piece_ids.get(i));
                //赋值
                for (int j = 0; j < boardBeans.size(); j++) {
                    if (boardBeans.get(j).getChessDetailBean() != null &&
                            boardBeans.get(j).getChessDetailBean().getId().equals(piece_ids.get(i))) {
                        planChessBean.setCartoon_pic(boardBeans.get(j).getChessDetailBean().getCartoon_pic());
                        planChessBean.setQuality_color(boardBeans.get(j).getChessDetailBean().getQuality_color());
                        break;
                    }
                }
                p_preferPieces.add(planChessBean);
            }
            planBean.setPerfer_piece_ids(id.toString().length() > 0 ?
                    id.substring(0, id.toString().length() - 1) : "");
            planBean.setPerfer_piece(p_preferPieces);
            planBean.setPerfer_piece_data(GsonProvider.getGson().toJson(p_preferPieces));
        }

        //获取羁绊详情，需要激活的羁绊
        List<FetterDetailBean> fetters = new ArrayList<>();
        List<FetterBean> planFetters = new ArrayList<>();
        for (int i = 0; i < fetterDetails.size(); i++) {
            if (fetterDetails.get(i).getIsActive() == 1) {
                fetters.add(fetterDetails.get(i));
            }
        }
        // As in savePlanNew, every trait is saved when none is active.
        if (fetters.size() == 0) {
            fetters = fetterDetails;
        }
        if (fetters != null) {
            for (int i = 0; i < fetters.size(); i++) {
                FetterBean fetterBean = new FetterBean();
                if (fetters.get(i).getIsActive() == 0) {
                    fetterBean.setLevel("0");
                } else {
                    fetterBean.setLevel("" + (fetters.get(i).getActiveIndex() + 1));
                }
                fetterBean.setPic(fetters.get(i).getPic());
                fetterBean.setActive_ratio(fetters.get(i).getCurrentNum() +
                        "/" + fetters.get(i).getNextNum());
                planFetters.add(fetterBean);
            }
            planBean.setFetter(planFetters);
            planBean.setFetter_data(GsonProvider.getGson().toJson(planFetters));
        }
        // true makes finishSavePlan update the stored plan instead of inserting a new one.
        syncPlan(planBean, true);
    }

    //显示分享弹框
    final void showShareDialog() {
        // The share sheet is built once with a single save-image entry and reused afterwards;
        // shareListener supplies its data.
        if (shareDialog == null) {
            List<PlatformDetailBean> platformDetailBeans = new ArrayList<>();
            PlatformDetailBean platformDetailBean = new PlatformDetailBean();
            platformDetailBean.setNameCh("保存图片");
            platformDetailBean.setPlatformIcon(R.drawable.zzq_bcjt_ic);
            platformDetailBeans.add(platformDetailBean);
            shareDialog = new ShareHelper2(this);
            shareDialog.addDetailBeans(platformDetailBeans);
            shareDialog.setDataSource(shareListener);
        }
        shareDialog.show3();
    }

    //加载失败弹框
    final void showLoadFailDialog() {
        // The failure dialog is created once; its button goes through a helper listener.
        if (loadFailDialog == null) {
            loadFailDialog = DialogFactory.createDialog3();
            loadFailDialog.setContentMessage("加载棋谱失败，请稍后重试");
            loadFailDialog.setButtonMessage("关闭");
            loadFailDialog.setClickListener(new LolBoardExitClickListener(this));
        }
        loadFailDialog.showStyleDialog(this);
    }

    //切换自然之力
    private void toggleNaturalForce() {
        // The toggle cannot be cleared while 10 pieces are on board, because the limit would drop
        // to 9 below the current count.
        if (selectImage.isSelected() && selectedChesses.size() == 10) {
            ToastUtil.showToast("已上阵10个棋子，无法取消");
        } else {
            selectImage.setSelected(!selectImage.isSelected());
            // The limit follows the new toggle state: 10 when selected, 9 when not.
            maxChessNum = selectImage.isSelected() ? 10 : 9;
        }
    }

    //初始化雷达图的数据
    private void buildRadarData() {
        // Nine label counters feed the tips, and six axis counters feed the chart.
        tagBeans = new ArrayList<>();
        for (int i = 0; i < tagNames.length; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName(tagNames[i]);
            tagBean.setNum(0);
            tagBeans.add(tagBean);
        }
        //统计各类型个数
        int[] datas = new int[]{0, 0, 0, 0, 0, 0}; //数量统计
        // Each of the six axis values is drawn against the shared axisMax.
        float[] axisvalues = new float[]{0, 0, 0, 0, 0, 0}; //坐标
        for (int i = 0; i < selectedChesses.size(); i++) {
            String label = selectedChesses.get(i).getLabel();
            if (!TextUtils.isEmpty(label)) {
                String[] labels = label.split(",");
                for (int j = 0; j < labels.length; j++) {
                    // Labels map onto six axes: 肉盾 and 生存 go to axis 0, 爆发 to 1, 召唤 to 2, 治疗, 增益
                    // and 减益 to 3, 控制 to 4, and 输出 to 5. An unknown label is ignored.
                    switch (labels[j]) {
                        case "肉盾":
                            datas[0] = datas[0] + 1;
                            tagBeans.get(0).setNum(tagBeans.get(0).getNum() + 1);
                            break;
                        case "生存":
                            datas[0] = datas[0] + 1;
                            tagBeans.get(1).setNum(tagBeans.get(1).getNum() + 1);
                            break;
                        case "爆发":
                            datas[1] = datas[1] + 1;
                            tagBeans.get(2).setNum(tagBeans.get(2).getNum() + 1);
                            break;
                        case "召唤":
                            datas[2] = datas[2] + 1;
                            tagBeans.get(3).setNum(tagBeans.get(3).getNum() + 1);
                            break;
                        case "治疗":
                            datas[3] = datas[3] + 1;
                            tagBeans.get(4).setNum(tagBeans.get(4).getNum() + 1);
                            break;
                        case "增益":
                            datas[3] = datas[3] + 1;
                            tagBeans.get(5).setNum(tagBeans.get(5).getNum() + 1);
                            break;
                        case "减益":
                            datas[3] = datas[3] + 1;
                            tagBeans.get(6).setNum(tagBeans.get(6).getNum() + 1);
                            break;
                        case "控制":
                            datas[4] = datas[4] + 1;
                            tagBeans.get(7).setNum(tagBeans.get(7).getNum() + 1);
                            break;
                        case "输出":
                            datas[5] = datas[5] + 1;
                            tagBeans.get(8).setNum(tagBeans.get(8).getNum() + 1);
                            break;
                    }
                }
            }
        }
        //计算最大值
        float axisMax = 0;
        // axisMax is the largest axis count times 1.1, then rounded after adding 1, and capped at
        // 10. Example: counts {3,1,0,2,0,4} give 4.4, then round(5.4) = 5.
        for (int i = 0; i < datas.length; i++) {
            if (((double) datas[i] * 1.1) > axisMax) {
                axisMax = (float) ((double) datas[i] * 1.1);
            }
        }
        //四舍五入
        axisMax = (float) Math.round(axisMax + 1);
        // The cap keeps the chart scale at 10 or below however many labels are present.
        if (axisMax > 10) {
            axisMax = 10f;
        }
        //计算坐标值，取对应比例数据
        for (int i = 0; i < datas.length; i++) {
            // A count of 10 or more is drawn at 10. A zero count is drawn at 10% of axisMax, for
            // example 0.5 when axisMax is 5, so an empty axis still shows a small point.
            double data = (double) datas[i];
            data = data * 1.0;
            if (data * 1.1 > 10.0) {
                data = 10.0;
            } else if (data == 0) {
                data = (double) axisMax * 0.1;
            }
            axisvalues[i] = (float) data;
        }
        // The chart is cleared before the six axes are added, so repeated refreshes do not stack
        // items.
        radarChart.clear();
        radarChart.addItem("生存", axisvalues[0], axisMax);
        radarChart.addItem("爆发", axisvalues[1], axisMax);
        radarChart.addItem("统帅", axisvalues[2], axisMax);
        radarChart.addItem("辅助", axisvalues[3], axisMax);
        radarChart.addItem("控制", axisvalues[4], axisMax);
        radarChart.addItem("伤害", axisvalues[5], axisMax);
        //设置radarChart的属性
        RadarChartView.ChartConfig config = new RadarChartView.ChartConfig();
        // Five grid rings; touch and fling are turned off, so the chart is display only.
        config.setGridCount(5);
        config.setCenterRadius(1);
        config.setRadiusRatio(0.75f);
        config.setFillColor(getResources().getColor(R.color.zzq_radar_chart_fill));
        config.setLineColor(getResources().getColor(R.color.zzq_radar_chart_line));
        config.setStrokeWidth(1);
        config.setDataPointRadius(4);
        config.setCenterColor(getResources().getColor(R.color.t_2));
        config.setLabelColor(getResources().getColor(R.color.t_1));
        config.setLabelSize(ScreenUtil2.dpToPx(9, this));
        config.setTouchEnabled(false);
        config.setFlingEnabled(false);
        config.setFillAlpha(0.5f);
        config.setLabelScale(1.25f);
        config.setGridPointRadius(1);
        radarChart.setConfig(config);
    }

    //渲染棋子的视图
    private void renderChessViews() {
        // One card per entry of selectedChesses, in the order the entries were added.
        chessContainer.removeAllViews();
        for (int i = 0; i < selectedChesses.size(); i++) {
            View view = View.inflate(this, R.layout.zzq_item_chess, null);
            ChessDetailBean chessDetailBean = selectedChesses.get(i);
            ImageView chess = view.findViewById(R.id.img_chess);
            TextView tv_name = view.findViewById(R.id.tv_name);
            ImageView img_icon_one = view.findViewById(R.id.img_icon_one);
            ImageView img_icon_two = view.findViewById(R.id.img_icon_two);
            ImageView img_icon_three = view.findViewById(R.id.img_icon_three);
            TextView tv_level = view.findViewById(R.id.tv_level);
            TextView tv_gold = view.findViewById(R.id.tv_gold);
            TextView tv_quality = view.findViewById(R.id.tv_quality);

            com.bumptech.glide.Glide.with(this).load(chessDetailBean.getCartoon_pic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5))
                            .placeholder(R.drawable.zzq_b1_placeholder_5dp))
                    .into(chess);
            tv_name.setText(chessDetailBean.getNickname());
            tv_level.setText(chessDetailBean.getStar() + "级");
            try {
                if (chessDetailBean.getAttributes() != null && chessDetailBean.getAttributes().size() > 0) {
                    // The gold cost is read at the piece's star, 1-based; a bad star or a short
                    // list leaves the gold text as inflated.
                    tv_gold.setText(chessDetailBean.getAttributes().get(Integer.valueOf(chessDetailBean.getStar()) - 1).getGold() + "金");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            tv_quality.setText(chessDetailBean.getQuality());
            try {
                // An unparsable colour string leaves the quality text at its layout colour.
                if (!TextUtils.isEmpty(chessDetailBean.getQuality_color()))
                    tv_quality.setTextColor(Color.parseColor(chessDetailBean.getQuality_color()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            List<String> data = new ArrayList<>();
            // Race icons come before profession icons, and at most three are shown; any beyond the
            // third are dropped.
            List<ChessFilterInfo> class2 = chessDetailBean.getRace();
            List<ChessFilterInfo> class1 = chessDetailBean.getOccupation();
            if (class2 != null) {
                for (int j = 0; j < class2.size(); j++) {
                    data.add(class2.get(j).getPic());
                }
            }
            if (class1 != null) {
                for (int j = 0; j < class1.size(); j++) {
                    data.add(class1.get(j).getPic());
                }
            }
            for (int j = 0; j < data.size(); j++) {
                if (j == 0) {
                    img_icon_one.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(this).load(data.get(0))
                            .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                            .into(img_icon_one);
                } else if (j == 1) {
                    img_icon_two.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(this).load(data.get(1))
                            .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                            .into(img_icon_two);
                } else if (j == 2) {
                    img_icon_three.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(this).load(data.get(2))
                            .apply(RequestOptions.errorOf(R.drawable.zzq_lol_jn_zwt))
                            .into(img_icon_three);
                }
            }

            chessContainer.addView(view);
        }
    }

    private void openChessChoice(int position) {
        // The chosen cell is recorded before the chooser opens, because the result comes back
        // asynchronously and onChessChoiceResult reads this index.
        currentChessIndex = position;
        ChessDetailBean chessDetailBean = boardBeans.get(position).getChessDetailBean();
        Bundle bundle = new Bundle();
        if (chessDetailBean != null) {
            bundle.putString("chess_id", chessDetailBean.getId());
            bundle.putString("param_level", boardBeans.get(position).getStar());
            bundle.putString("param_name", chessDetailBean.getNickname());
        }
        bundle.putString("game_alias", gameAlias);
        bundle.putBoolean("choice_chess", true);
        // The current piece, its star and its name are passed only for an occupied cell, so the
        // chooser can preselect them; 110 is the code onChessChoiceResult checks.
        ActivityUtil.startActivityForResult(this, ChessChoiceActivity.class, bundle, 110);
    }

    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        // hasPlanData becomes true only when the extras carry a plan; it decides whether the
        // top-right action opens the library.
        hasPlanData = false;
        if (bundle != null) {
            plan = (PlanBean) bundle.getSerializable("plan_data");
            // getString returns null when the key is absent, which overwrites the field's default;
            // the URI and default fallbacks below restore a value.
            gameAlias = bundle.getString("game_alias");
            isRecommend = bundle.getBoolean("is_recommend");
            if (plan != null) {
                hasPlanData = true;
                perferPieces = plan.getPerfer_piece();
            }
        }
        // The alias is then taken from the launch URI's game_alias query parameter, and "lolchess"
        // is the final fallback.
        if (TextUtils.isEmpty(gameAlias)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                gameAlias = uri.getQueryParameter("game_alias");
            }
        }
        if (TextUtils.isEmpty(gameAlias)) {
            //兜底
            gameAlias = "lolchess";
        }
        Analytics.onEvent(LolBoardActivity.this, getResources().getString(R.string.zzq_lol_chess_simulator));

    }

    /**
     * Always reports false.
     */
    public boolean isDefaultStyleEnabled() {
        return false;
    }

    /**
     * Back goes through the same unsaved-changes check as the back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteChessSuccess(DeleteChessEvent event) {
        // Only a successful delete acts, and it removes the piece at currentChessIndex, so it
        // relies on that index still naming the cell that was opened.
        if (event.isSuccess()) {
            removeChess(currentChessIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All pending requests are disposed, so no handler touches this screen after it is
        // destroyed.
        disposables.dispose();
        // Matches the registration made in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Sorts active traits first. Within the same state, the smaller gap between the current count
     * and the next target comes first, and on an equal gap the larger next target comes first.
     */
    private class FetterComparator implements Comparator<FetterDetailBean> {
        @Override
        public int compare(FetterDetailBean o1, FetterDetailBean o2) {
            int result = o2.getIsActive() - o1.getIsActive();
            // Example: o1 at 1/2 (gap -1) and o2 at 1/4 (gap -3) give d1 = -3-(-1) = -2, which is
            // negative, so o1, the one closer to its next tier, sorts first.
            int d1 = (o2.getCurrentNum() - o2.getNextNum()) - (o1.getCurrentNum() - o1.getNextNum());
            int d2 = o2.getNextNum() - o1.getNextNum();
            //当前激活的排在前面，同激活或者未激活，优先显示数量差最小的，差距相同，优先显示欲激活数字大的
            if (result == 0) {
                // Only on an equal gap does the next target decide; d2 is positive when o2's
                // target is higher, which puts o2 first.
                if (d1 == 0) {
                    return d2;
                }
                return d1;
            }
            return result;
        }
    }
}
