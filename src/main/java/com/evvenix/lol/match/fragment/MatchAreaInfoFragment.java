/*
 * Shows a statistics page for one tournament area. It fetches one MatchAreaModel for the
 * tournament id passed in the arguments. It then fills in headline figures, three record matches,
 * a blue/red side win-rate sector chart, an elemental dragon ring chart, a five-slot KDA board and
 * six ranking lists. getMatchAreaData switches between the inherited loading, empty, failed and
 * content states; on success, showContentView inflates and binds the content views once, and only
 * then does setAllInfo run, because its setters read those view fields. Three listeners built in
 * onCreate route taps either to a match detail screen by match id or to one reused explanation
 * dialog filled from view tags. Every request subscription is collected in one CompositeDisposable
 * that is disposed in onDestroy.
 */
package com.evvenix.lol.match.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.dialogs.AnzoUiDialog7Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.adapter.GroupWinAdapter;
import com.evvenix.lol.match.adapter.MultiKillAdapter;
import com.evvenix.lol.match.adapter.PlayerGpmAdapter;
import com.evvenix.lol.match.adapter.SingleGroupGpmAdapter;
import com.evvenix.lol.match.adapter.SingleKillAdapter;
import com.evvenix.lol.match.adapter.SinglePlayerGpmAdapter;
import com.evvenix.lol.match.model.MatchAreaModel;
import com.evvenix.lol.match.model.MatchAreaModel.AreaDragonKilled;
import com.evvenix.lol.match.model.MatchAreaModel.AreaKdaRank;
import com.evvenix.lol.match.model.MatchAreaModel.AreaMostInfo;
import com.evvenix.lol.match.model.MatchAreaModel.AreaTeamWin;
import com.evvenix.lol.match.model.MatchAreaModel.AreaWinLose;
import com.evvenix.lol.match.model.MatchAreaModel.AveEconomic;
import com.evvenix.lol.match.model.MatchAreaModel.MultiKilledRank;
import com.evvenix.lol.match.model.MatchAreaModel.SingleAveEconomic;
import com.evvenix.lol.match.model.MatchAreaModel.SingleKilledRank;
import com.evvenix.lol.match.model.MatchAreaModel.TeamAveEconomic;
import com.evvenix.lol.match.view.CirqueView;
import com.evvenix.lol.match.view.InnerTextSectorView;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛区数据 详情
 */

public class MatchAreaInfoFragment extends MatchCommonFragment {

    /**
     * Frame found in onViewCreated and returned from getContainer; getScreenShotView falls back to
     * it whenever the content state is not showing.
     */
    private FrameLayout mContainerView;
    /**
     * Holds every request subscription made by getMatchAreaData, including those added by retries,
     * so that onDestroy can cancel them all in one call.
     */
    private CompositeDisposable mDisposable;

    /**
     * Root of the inflated content layout. It stays null until the first successful response, and
     * once it is non-null showContentView treats every view field below as already bound.
     */
    private View mContentView;
    /**
     * Inner content layout that getScreenShotView returns while content is showing.
     */
    private View mContentLayout;
    private TextView mMatchCountTv;
    private TextView mMatchTimeTv;
    private TextView mMatchKilledTv;

    private RelativeLayout mLongestLayout;//最长比赛
    private RelativeLayout mShortestLayout;//最短比赛
    private RelativeLayout mMostKilledLayout;//最多击杀
    private TextView mMostLongTv;//最长比赛标题
    private TextView mMostShortTv;//最短比赛标题
    private TextView mMostKilledTv;//最多击杀标题
    private TextView mLongestDetailTv;//最长比赛详情
    private TextView mShortestDetailTv;//最短比赛详情
    private TextView mMostKillDetailTv;//最多击杀详情
    /**
     * Match ids of the three record matches. Their setters save them, and mClickListener reads
     * them at tap time; an empty or null id makes gotoMatchDetailNew show a toast instead of
     * navigating.
     */
    private String mLongestId;
    private String mShortestId;
    private String mMostKilledId;

    private InnerTextSectorView mBrWinView;//bus/rus胜率
    private TextView mBrWinEmptyTv;

    private RelativeLayout mDragonLayout;//元素龙数量
    private CirqueView mDragonView;
    private TextView mDragonEmptyTv;

    private LinearLayout mKdaTopLayout;//kda top 5
    private FrameLayout flKdaTopOne;
    private FrameLayout flKdaTopTwo;
    private FrameLayout flKdaTopThree;
    private FrameLayout flKdaTopFour;
    private FrameLayout flKdaTopFive;

    /**
     * Five KDA value views in rank order. Index i here and index i in mKdaTopNameViews belong to
     * the same slot, and the list size of five caps how many ranks setKdaTopData shows.
     */
    private List<TextView> mKdaTopViews;//kda数据
    private List<TextView> mKdaTopNameViews;//kda top 名字
    private TextView mKdaTopEmptyTv;//kdatop空状态

    private RecyclerView mSingleKillRecyclerView;//单杀排行
    private TextView mSingleKillEmptyTv;//单杀空状态
    private SingleKillAdapter mSingleKillAdapter;

    private RecyclerView mMultiKillRecyclerView;
    private TextView mMultiKillEmptyTv;//多杀空状态
    private MultiKillAdapter mMultiKillAdapter;

    private RecyclerView mSgGpmRecyclerView;//单局团队平均每分钟金钱
    private TextView mSgGpmEmptyTv;//团队gpm空状态
    private SingleGroupGpmAdapter mSgGpmAdapter;

    private RecyclerView mPlayerGpmRecyclerView;//选手平均每分钟金币排行
    private TextView mPlayerGpmEmptyTv;//选手gpm空状态
    private PlayerGpmAdapter mPlayerGpmAdapter;

    private RecyclerView mSpGpmRecyclerView;//单局选手每分钟金钱
    private TextView mSpGpmEmptyTv;//单局选手gpm空状态
    private SinglePlayerGpmAdapter mSpGpmAdapter;

    private RecyclerView mGroupWinRecyclerView;//队伍胜率排行
    private TextView  mGroupWinEmptyView;
    private GroupWinAdapter mGroupWinAdapter;

    /**
     * Tournament id read from the argument key param_arg1. It stays null when no arguments were
     * set, and it is passed to the request as is.
     */
    private String mTournamentId;

    private View.OnClickListener mClickListener;//点击事件
    private View.OnClickListener mMatchDetailListener;//查询单场事件
    private View.OnClickListener mInstructionListener;//点击说明icon事件

    /**
     * Single explanation dialog, created on first use and reused for every instruction icon.
     */
    private AnzoUiDialog7Fragment mIntroDialog;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; data arrives
     * through the argument Bundle read in onCreate instead.
     */
    public MatchAreaInfoFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are built before any view exists because showContentView hands these same
        // instances to the views and adapters; building them later would leave null listeners
        // there.
        createListener();
        // One composite per fragment instance. It is disposed in onDestroy and never recreated, so
        // requests are only made between onCreate and onDestroy.
        mDisposable = new CompositeDisposable();

        Bundle bundle = getArguments();
        if(bundle != null){
            mTournamentId = bundle.getString("param_arg1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_match_area_info,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container is looked up before the request starts, so getContainer no longer returns
        // null by the time the inherited state methods are called.
        mContainerView = view.findViewById(R.id.info_container);
        getMatchAreaData();
    }

    @Override
    public FrameLayout getContainer() {
        // Returns null before onViewCreated has run.
        return mContainerView;
    }

    @Override
    public void failedRetry() {
        // A retry repeats the whole request, and each retry adds another subscription to
        // mDisposable.
        getMatchAreaData();
    }

    private void getMatchAreaData(){
        // Without a connection no request is made. The failed state is shown together with a
        // toast, and failedRetry runs this check again.
        if(!NetworkUtils.isConnect(mActivity)){
            showFailedView();
            ToastUtil.showToast(mActivity,getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return;
        }
        // The request runs on the io scheduler and its result comes back on the main thread,
        // because the callbacks touch views. A null result and null data both count as empty; only
        // a present model switches to content and fills it in.
        mDisposable.add(LOLServiceModel.INSTANCE.getMatchAreaInfo(mTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchAreaModel>>() {
                    @Override
                    public void accept(Result<MatchAreaModel> result) throws Exception {
                        if(result == null){
                            showEmptyView();
                        }else {
                            MatchAreaModel model = result.getData();
                            if(model == null){
                                showEmptyView();
                            }else {
                                // Order matters here. showContentView binds the view fields on
                                // first use and setAllInfo dereferences them, so swapping these
                                // two calls would throw on the first load.
                                showContentView();
                                setAllInfo(model);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error emitted by the request ends in the failed state, from which
                        // failedRetry can run it again.
                        showFailedView();
                    }
                }));
        // showLoading comes after subscribe, yet the results still arrive later because the
        // main-thread scheduler posts them. The loading state is therefore set before any callback
        // replaces it.
        showLoading();
    }

    private void showContentView(){
        // The content layout is inflated only once. Later successful loads, such as one after a
        // retry, reuse the same views and only show them again.
        if(mContentView == null){
            // Inflated with no parent; this root is what showCompleteView receives.
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_match_area_info,null);
            mContentLayout = mContentView.findViewById(R.id.match_area_content_layout);

            mMatchCountTv = (TextView)mContentView.findViewById(R.id.match_area_count);
            mMatchTimeTv = (TextView)mContentView.findViewById(R.id.match_area_time);
            mMatchKilledTv = (TextView)mContentView.findViewById(R.id.match_area_killed);

            mMostLongTv = (TextView)mContentView.findViewById(R.id.most_time_title);
            mMostShortTv = (TextView)mContentView.findViewById(R.id.least_time_title);
            mMostKilledTv = (TextView)mContentView.findViewById(R.id.most_kill_title);
            mLongestLayout = (RelativeLayout)mContentView.findViewById(R.id.most_time_layout);
            mShortestLayout = (RelativeLayout)mContentView.findViewById(R.id.least_time_layout);
            mMostKilledLayout = (RelativeLayout)mContentView.findViewById(R.id.most_kill_layout);
            mLongestDetailTv = (TextView)mContentView.findViewById(R.id.most_time_detail);
            mShortestDetailTv = (TextView)mContentView.findViewById(R.id.least_time_detail);
            mMostKillDetailTv = (TextView)mContentView.findViewById(R.id.most_kill_detail);

            mBrWinView = (InnerTextSectorView)mContentView.findViewById(R.id.match_area_br_win);
            mBrWinEmptyTv = (TextView)mContentView.findViewById(R.id.match_area_br_empty);

            mDragonLayout = (RelativeLayout)mContentView.findViewById(R.id.element_dragon_layout);
            mDragonEmptyTv = (TextView)mContentView.findViewById(R.id.element_dragon_empty);
            mDragonView = (CirqueView)mContentView.findViewById(R.id.element_dragon_cirque);

            //KDA top 5
            mKdaTopLayout = (LinearLayout)mContentView.findViewById(R.id.kda_top_layout);
            // The five slot frames get their day or night background in setKdaTopData rather than
            // here, so the theme is checked again on every fill.
            flKdaTopOne = (FrameLayout)mContentView.findViewById(R.id.flKdaTopOne);
            flKdaTopTwo = (FrameLayout)mContentView.findViewById(R.id.flKdaTopTwo);
            flKdaTopThree = (FrameLayout)mContentView.findViewById(R.id.flKdaTopThree);
            flKdaTopFour = (FrameLayout)mContentView.findViewById(R.id.flKdaTopFour);
            flKdaTopFive = (FrameLayout)mContentView.findViewById(R.id.flKdaTopFive);
            TextView number1 = (TextView) mContentView.findViewById(R.id.kda_top_number1);
            TextView number2 = (TextView) mContentView.findViewById(R.id.kda_top_number2);
            TextView number3 = (TextView) mContentView.findViewById(R.id.kda_top_number3);
            TextView number4 = (TextView) mContentView.findViewById(R.id.kda_top_number4);
            TextView number5 = (TextView) mContentView.findViewById(R.id.kda_top_number5);
            TextView name1 = (TextView) mContentView.findViewById(R.id.kda_top_name_number1);
            TextView name2 = (TextView) mContentView.findViewById(R.id.kda_top_name_number2);
            TextView name3 = (TextView) mContentView.findViewById(R.id.kda_top_name_number3);
            TextView name4 = (TextView) mContentView.findViewById(R.id.kda_top_name_number4);
            TextView name5 = (TextView) mContentView.findViewById(R.id.kda_top_name_number5);
            // Value views and name views are collected in rank order, so setKdaTopData can address
            // slot i by index in both lists.
            mKdaTopViews = new ArrayList<>();
            mKdaTopNameViews = new ArrayList<>();
            mKdaTopViews.add(number1);
            mKdaTopViews.add(number2);
            mKdaTopViews.add(number3);
            mKdaTopViews.add(number4);
            mKdaTopViews.add(number5);
            mKdaTopNameViews.add(name1);
            mKdaTopNameViews.add(name2);
            mKdaTopNameViews.add(name3);
            mKdaTopNameViews.add(name4);
            mKdaTopNameViews.add(name5);
            mKdaTopEmptyTv = (TextView)mContentView.findViewById(R.id.kda_top_empty);

            //胜率说明
            View winRateLabelLayout = mContentView.findViewById(R.id.win_rate_label_layout);
            // Every titled section reuses one label layout with title_label and title_instruction
            // children. The icon carries its title under tag_first and its intro text under
            // tag_second, and mInstructionListener reads both back to fill the dialog.
            TextView brWinTitleTv = (TextView)winRateLabelLayout.findViewById(R.id.title_label);
            ImageView brWinInstructionIv = (ImageView)winRateLabelLayout.findViewById(R.id.title_instruction);
            String brWinTitleText = getResources().getString(R.string.win_rate_title);
            String brWinContent = getResources().getString(R.string.win_rate_intro);
            brWinTitleTv.setText(brWinTitleText);
            brWinInstructionIv.setTag(R.id.tag_first,brWinTitleText);
            brWinInstructionIv.setTag(R.id.tag_second,brWinContent);
            brWinInstructionIv.setOnClickListener(mInstructionListener);

            //元素龙标题
            View dragonLabelLayout = mContentView.findViewById(R.id.element_dragon_label_layout);
            TextView dragonTitleTv = (TextView)dragonLabelLayout.findViewById(R.id.title_label);
            ImageView dragonInstructionIv = (ImageView)dragonLabelLayout.findViewById(R.id.title_instruction);
            String dragonTitleText = getResources().getString(R.string.dragon_kill_title);
            String dragonContent = getResources().getString(R.string.dragon_kill_intro);
            dragonTitleTv.setText(dragonTitleText);
            dragonInstructionIv.setTag(R.id.tag_first,dragonTitleText);
            dragonInstructionIv.setTag(R.id.tag_second,dragonContent);
            dragonInstructionIv.setOnClickListener(mInstructionListener);

            //KDA排行标题
            View kdaLabelLayout = mContentView.findViewById(R.id.kda_ranking_label_layout);
            TextView kdaTitleTv = (TextView)kdaLabelLayout.findViewById(R.id.title_label);
            ImageView kdaInstructionIv = (ImageView)kdaLabelLayout.findViewById(R.id.title_instruction);
            String kdaTitleText = getResources().getString(R.string.area_kda_title);
            String kdaContent = getResources().getString(R.string.area_kda_intro);
            kdaTitleTv.setText(kdaTitleText);
            kdaInstructionIv.setTag(R.id.tag_first,kdaTitleText);
            kdaInstructionIv.setTag(R.id.tag_second,kdaContent);
            kdaInstructionIv.setOnClickListener(mInstructionListener);

            //单杀排行标题
            View singleKillLabelLayout = mContentView.findViewById(R.id.single_kill_label_layout);
            TextView singleKillTitleTv = (TextView)singleKillLabelLayout.findViewById(R.id.title_label);
            ImageView singleKillInstructionIv = (ImageView)singleKillLabelLayout.findViewById(R.id.title_instruction);
            String singleKillTitleText = getResources().getString(R.string.area_single_kill_title);
            String singleKillContent = getResources().getString(R.string.area_single_kill_intro);
            singleKillTitleTv.setText(singleKillTitleText);
            singleKillInstructionIv.setTag(R.id.tag_first,singleKillTitleText);
            singleKillInstructionIv.setTag(R.id.tag_second,singleKillContent);
            singleKillInstructionIv.setOnClickListener(mInstructionListener);

            //单杀排行列表
            View singleKillListLayout = mContentView.findViewById(R.id.single_kill_list_layout);
            mSingleKillRecyclerView = (RecyclerView)singleKillListLayout.findViewById(R.id.match_area_recycler);
            mSingleKillEmptyTv = (TextView)singleKillListLayout.findViewById(R.id.match_area_empty);
            // Each ranking list sits in a list layout that contains match_area_recycler and
            // match_area_empty. Nested scrolling is turned off so the RecyclerView does not take
            // part in nested scrolling with an enclosing scrolling parent.
            mSingleKillRecyclerView.setNestedScrollingEnabled(false);
            mSingleKillRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mSingleKillAdapter = new SingleKillAdapter(mActivity);
            // Rows of this list are clickable through mMatchDetailListener, which expects the
            // clicked view's plain tag to hold a match id String. The multi kill, player gpm and
            // team win lists get no listener here.
            mSingleKillAdapter.setClickListener(mMatchDetailListener);
            mSingleKillRecyclerView.setAdapter(mSingleKillAdapter);

            //多杀标题
            View multiKillLabelLayout = mContentView.findViewById(R.id.multi_kill_label_layout);
            TextView multiKillTitleTv = (TextView)multiKillLabelLayout.findViewById(R.id.title_label);
            ImageView multiKillInstructionIv = (ImageView)multiKillLabelLayout.findViewById(R.id.title_instruction);
            String multiKillTitleText = getResources().getString(R.string.area_mult_kill_title);
            String multiKillContent = getResources().getString(R.string.area_mult_kil_intro);
            multiKillTitleTv.setText(multiKillTitleText);
            multiKillInstructionIv.setTag(R.id.tag_first,multiKillTitleText);
            multiKillInstructionIv.setTag(R.id.tag_second,multiKillContent);
            multiKillInstructionIv.setOnClickListener(mInstructionListener);
            //多杀列表
            View multiKillListLayout = mContentView.findViewById(R.id.multi_kill_list_layout);
            mMultiKillRecyclerView = (RecyclerView)multiKillListLayout.findViewById(R.id.match_area_recycler);
            mMultiKillEmptyTv = (TextView)multiKillListLayout.findViewById(R.id.match_area_empty);
            mMultiKillRecyclerView.setNestedScrollingEnabled(false);
            mMultiKillRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mMultiKillAdapter = new MultiKillAdapter(mActivity);
            mMultiKillRecyclerView.setAdapter(mMultiKillAdapter);

            //单局队伍平均每分钟金币排行(sg_gpm)
            View sgGpmLabelLayout = mContentView.findViewById(R.id.sg_gpm_label_layout);
            TextView sgGpmTitleTv = (TextView)sgGpmLabelLayout.findViewById(R.id.title_label);
            ImageView sgGpmInstructionIv = (ImageView)sgGpmLabelLayout.findViewById(R.id.title_instruction);
            String sgGpmTitleText = getResources().getString(R.string.area_single_team_gold_title);
            String sgGpmContent = getResources().getString(R.string.area_single_team_gold_intro);
            sgGpmTitleTv.setText(sgGpmTitleText);
            sgGpmInstructionIv.setTag(R.id.tag_first,sgGpmTitleText);
            sgGpmInstructionIv.setTag(R.id.tag_second,sgGpmContent);
            sgGpmInstructionIv.setOnClickListener(mInstructionListener);

            View sgGpmListLayout = mContentView.findViewById(R.id.sg_gpm_list_layout);
            mSgGpmRecyclerView = (RecyclerView)sgGpmListLayout.findViewById(R.id.match_area_recycler);
            mSgGpmEmptyTv = (TextView)sgGpmListLayout.findViewById(R.id.match_area_empty);
            mSgGpmRecyclerView.setNestedScrollingEnabled(false);
            mSgGpmRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mSgGpmAdapter = new SingleGroupGpmAdapter(mActivity);
            // Uses the same match-detail listener as the single kill list, so rows need a match id
            // in their plain tag.
            mSgGpmAdapter.setClickListener(mMatchDetailListener);
            mSgGpmRecyclerView.setAdapter(mSgGpmAdapter);

            //选手每分钟平均金钱排行（p_gpm）
            View pGpmLabelLayout = mContentView.findViewById(R.id.p_gpm_label_layout);
            TextView pGpmTitleTv = (TextView)pGpmLabelLayout.findViewById(R.id.title_label);
            ImageView pGpmInstructionIv = (ImageView)pGpmLabelLayout.findViewById(R.id.title_instruction);
            String pGpmTitleText = getResources().getString(R.string.area_player_gold_title);
            String pGpmContent = getResources().getString(R.string.area_player_gold_intro);
            pGpmTitleTv.setText(pGpmTitleText);
            pGpmInstructionIv.setTag(R.id.tag_first,pGpmTitleText);
            pGpmInstructionIv.setTag(R.id.tag_second,pGpmContent);
            pGpmInstructionIv.setOnClickListener(mInstructionListener);

            View pGpmListLayout = mContentView.findViewById(R.id.p_gpm_list_layout);
            mPlayerGpmRecyclerView = (RecyclerView)pGpmListLayout.findViewById(R.id.match_area_recycler);
            mPlayerGpmEmptyTv = (TextView)pGpmListLayout.findViewById(R.id.match_area_empty);
            mPlayerGpmRecyclerView.setNestedScrollingEnabled(false);
            mPlayerGpmRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mPlayerGpmAdapter = new PlayerGpmAdapter(mActivity);
            mPlayerGpmRecyclerView.setAdapter(mPlayerGpmAdapter);

            //单局选手最高每分钟平均金币（sp_gpm）
            View spGpmLabelLayout = mContentView.findViewById(R.id.sp_gpm_label_layout);
            TextView spGpmTitleTv = (TextView)spGpmLabelLayout.findViewById(R.id.title_label);
            ImageView spGpmInstructionIv = (ImageView)spGpmLabelLayout.findViewById(R.id.title_instruction);
            String spGpmTitleText = getResources().getString(R.string.area_single_player_gold_title);
            String spGpmContent = getResources().getString(R.string.area_single_player_gold_intro);
            spGpmTitleTv.setText(spGpmTitleText);
            spGpmInstructionIv.setTag(R.id.tag_first,spGpmTitleText);
            spGpmInstructionIv.setTag(R.id.tag_second,spGpmContent);
            spGpmInstructionIv.setOnClickListener(mInstructionListener);

            View spGpmListLayout = mContentView.findViewById(R.id.sp_gpm_list_layout);
            mSpGpmRecyclerView = (RecyclerView)spGpmListLayout.findViewById(R.id.match_area_recycler);
            mSpGpmEmptyTv = (TextView)spGpmListLayout.findViewById(R.id.match_area_empty);
            mSpGpmRecyclerView.setNestedScrollingEnabled(false);
            mSpGpmRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mSpGpmAdapter = new SinglePlayerGpmAdapter(mActivity);
            // Uses the same match-detail listener; a row without a tag only shows a toast.
            mSpGpmAdapter.setClickListener(mMatchDetailListener);
            mSpGpmRecyclerView.setAdapter(mSpGpmAdapter);


            //队伍胜率排行（g_win）
            View gWinLabelLayout = mContentView.findViewById(R.id.g_win_label_layout);
            TextView gWinTitleTv = (TextView)gWinLabelLayout.findViewById(R.id.title_label);
            ImageView gWinInstructionIv = (ImageView)gWinLabelLayout.findViewById(R.id.title_instruction);
            String gWinTitleText = getResources().getString(R.string.area_win_rate_title);
            String gWinContent = getResources().getString(R.string.area_win_rate_intro);
            gWinTitleTv.setText(gWinTitleText);
            gWinInstructionIv.setTag(R.id.tag_first,gWinTitleText);
            gWinInstructionIv.setTag(R.id.tag_second,gWinContent);
            gWinInstructionIv.setOnClickListener(mInstructionListener);


            View gWinListLayout = mContentView.findViewById(R.id.g_win_list_layout);
            mGroupWinRecyclerView = (RecyclerView)gWinListLayout.findViewById(R.id.match_area_recycler);
            mGroupWinEmptyView = (TextView)gWinListLayout.findViewById(R.id.match_area_empty);
            mGroupWinRecyclerView.setNestedScrollingEnabled(false);
            mGroupWinRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mGroupWinAdapter = new GroupWinAdapter(mActivity);
            mGroupWinRecyclerView.setAdapter(mGroupWinAdapter);

            // The three detail texts share mClickListener, which tells them apart by view id and
            // looks up the stored match id when one is tapped.
            mLongestDetailTv.setOnClickListener(mClickListener);
            mShortestDetailTv.setOnClickListener(mClickListener);
            mMostKillDetailTv.setOnClickListener(mClickListener);

        }
        // Runs on every successful load, including loads that reuse views inflated earlier.
        showCompleteView(mContentView);
    }

    private void setAllInfo(MatchAreaModel model){
        // Each headline figure only overwrites its text when the value is non-empty. An empty
        // value leaves whatever the view showed before, either the layout default or the previous
        // load.
        String matchNumber = model.getNumber_of_games();
        if(!TextUtils.isEmpty(matchNumber)){
            mMatchCountTv.setText(matchNumber);
        }
        String matchTime = model.getAvg_game_duration();
        if(!TextUtils.isEmpty(matchTime)){
            mMatchTimeTv.setText(matchTime);
        }
        String matchKill = model.getAvg_kills_game();
        if(!TextUtils.isEmpty(matchKill)){
            mMatchKilledTv.setText(matchKill);
        }
        //最长比赛
        AreaMostInfo longestMatch = model.getLongest_game();
        // Each section setter below handles its own null or empty input by hiding the section or
        // showing its empty text, so a partial model still renders the other sections.
        setLongestMatchData(longestMatch);

        //最短比赛
        AreaMostInfo shortestMatch = model.getShortest_game();
        setShortestMatchData(shortestMatch);

        //最多击杀
        AreaMostInfo mostKilledMatch = model.getGame_most_kill();
        setMostKilledMatch(mostKilledMatch);

        //红/蓝方胜率
        AreaWinLose areaWinLose = model.getWin_rate_side();
        setBrWinRateData(areaWinLose);

        //元素龙
        AreaDragonKilled areaDragonKilled = model.getDragon_data();
        setElementDragonsData(areaDragonKilled);

        //kda top5
        List<AreaKdaRank> kdaTopList = model.getTop_kda();
        setKdaTopData(kdaTopList);

        //单杀排行
        List<SingleKilledRank> singleKill = model.getTop_kill();
        setSingleKilledData(singleKill);

        //多杀排行
        List<MultiKilledRank> multiKill = model.getTop_multi_kill();
        setMultiKilledData(multiKill);

        //单局团队平均每分钟金钱
        List<TeamAveEconomic> singGroupGpm = model.getTop_team_gpm();
        setSingleGroupGpmData(singGroupGpm);

        //选手每分钟平均金钱排行
        List<AveEconomic> playerGpm = model.getTop_farmer();
        setPlayerGpmData(playerGpm);

        //单局选手最高每分钟平均金币
        List<SingleAveEconomic> singlePlayerGpm = model.getBest_farm();
        setSinglePlayerGpmData(singlePlayerGpm);

        //队伍胜率
        List<AreaTeamWin> groupWins = model.getTeam_ranking();
        setGroupWinData(groupWins);
    }

    private void setLongestMatchData(AreaMostInfo longestMatch){
        // The record block is hidden when either the object or its detail text is missing. A block
        // with detail but no match id stays visible but is colored t_1 instead of t_5, and tapping
        // it only shows a toast.
        if(longestMatch == null){
            mLongestLayout.setVisibility(View.GONE);
        }else {
            String longestMatchInfo = longestMatch.getDetail();
            if (TextUtils.isEmpty(longestMatchInfo)) {
                mLongestLayout.setVisibility(View.GONE);
            } else {
                mLongestLayout.setVisibility(View.VISIBLE);
                // The title combines a fixed prefix with the server detail; for example, a detail
                // of X gives 最长比赛-X.
                mMostLongTv.setText("最长比赛-" + longestMatchInfo);
                // Stored for mClickListener, which reads it at tap time.
                mLongestId = longestMatch.getMatch_id();
                if(TextUtils.isEmpty(mLongestId)){
                    ThemeUtil.setTextColor(R.attr.t_1,mLongestDetailTv);
                }else {
                    ThemeUtil.setTextColor(R.attr.t_5,mLongestDetailTv);
                }

            }
        }
    }

    private void setShortestMatchData(AreaMostInfo shortestMatch){
        // Follows the same rules as setLongestMatchData: the block is hidden without detail, and
        // the text is colored t_5 only when a match id exists.
        if(shortestMatch == null){
            mShortestLayout.setVisibility(View.GONE);
        }else {
            String shortestMatchInfo = shortestMatch.getDetail();
            if (TextUtils.isEmpty(shortestMatchInfo)) {
                mShortestLayout.setVisibility(View.GONE);
            } else {
                mShortestLayout.setVisibility(View.VISIBLE);
                mMostShortTv.setText("最短比赛-" + shortestMatchInfo);
                mShortestId = shortestMatch.getMatch_id();
                if (TextUtils.isEmpty(mShortestId)) {
                    ThemeUtil.setTextColor(R.attr.t_1,mShortestDetailTv);
                }else {
                    ThemeUtil.setTextColor(R.attr.t_5,mShortestDetailTv);
                }
            }
        }
    }

    /**
     * Follows the same pattern as the other record blocks, here for the match with the most kills.
     */
    private void setMostKilledMatch(AreaMostInfo areaMostInfo){
        if(areaMostInfo == null){
            mMostKilledLayout.setVisibility(View.GONE);
        }else {
            String killedInfo = areaMostInfo.getDetail();
            if (TextUtils.isEmpty(killedInfo)) {
                mMostKilledLayout.setVisibility(View.GONE);
            } else {
                mMostKilledLayout.setVisibility(View.VISIBLE);
                mMostKilledTv.setText("最多击杀-" + killedInfo);
                mMostKilledId = areaMostInfo.getMatch_id();
                if(TextUtils.isEmpty(mMostKilledId)){
                    ThemeUtil.setTextColor(R.attr.t_1,mMostKillDetailTv);
                }else {
                    ThemeUtil.setTextColor(R.attr.t_5,mMostKillDetailTv);
                }
            }
        }
    }

    private void setBrWinRateData(AreaWinLose areaWinLose){
        // A null object shows the empty text instead of the chart.
        if(areaWinLose == null){
            mBrWinEmptyTv.setVisibility(View.VISIBLE);
            mBrWinView.setVisibility(View.GONE);
        }else {
            mBrWinEmptyTv.setVisibility(View.GONE);
            mBrWinView.setVisibility(View.VISIBLE);

            String bus = areaWinLose.getBlueSide();
            String rus = areaWinLose.getRedSide();
            float[] areaPercent = new float[2];
            areaPercent[0] = 50f;
            areaPercent[1] = 50f;
            // Both side strings must parse as floats, and Float.valueOf throws on null or
            // non-numeric text. Either failure switches back to the empty state and returns before
            // the chart is touched. For example, blue 52.3 and red 47.7 give sector percents 52.3
            // and 47.7 with labels 52.3% and 47.7%.
            try{
                areaPercent[0] = Float.valueOf(bus);
                areaPercent[1] = Float.valueOf(rus);
            }catch (Exception e){
                e.printStackTrace();
                mBrWinEmptyTv.setVisibility(View.VISIBLE);
                mBrWinView.setVisibility(View.GONE);
                return;
            }

            // Index 0 is the blue side and index 1 the red side in the percents, labels and colors
            // alike. The labels reuse the raw strings, so they show exactly what the server sent
            // plus a percent sign.
            mBrWinView.setAreaPercent(areaPercent);
            String[] innerTextData = new String[2];
            innerTextData[0] = bus+"%";
            innerTextData[1] = rus+"%";
            mBrWinView.setTextData(innerTextData);
            int[] areaColors = new int[2];
            // Sector colors are resolved through ThemeUtil from the theme attributes b_7 and b_22,
            // not from fixed values.
            areaColors[0] = ThemeUtil.getTextColor(mActivity,R.attr.b_7);
            areaColors[1] = ThemeUtil.getTextColor(mActivity,R.attr.b_22);
            mBrWinView.setAreaColor(areaColors);
        }
    }

    private void setElementDragonsData(AreaDragonKilled dragonKilled){
        // A null object hides the ring and shows the empty text.
        if(dragonKilled == null){
            mDragonLayout.setVisibility(View.GONE);
            mDragonEmptyTv.setVisibility(View.VISIBLE);
        }else {
            mDragonLayout.setVisibility(View.VISIBLE);
            mDragonEmptyTv.setVisibility(View.GONE);

            float[] values = new float[5];
            int cloud = dragonKilled.getCloud();
            int ocean = dragonKilled.getOcean();
            int infernal = dragonKilled.getInfernal();
            int mountain = dragonKilled.getMountain();
            int elder = dragonKilled.getElder();
            // Counts become percentages of the total, with per set to 100 divided by the sum. For
            // example, cloud 2, ocean 3, infernal 5, mountain 0 and elder 0 give total 10, per 10
            // and values 20, 30, 50, 0, 0, which add up to 100.
            int total = cloud+ocean+infernal+mountain+elder;
            float per = 100f/total;
            values[0] = cloud*per;
            values[1] = ocean*per;
            values[2] = infernal*per;
            values[3] = mountain*per;
            values[4] = elder*per;
            // The ring labels show the raw counts, not the percentages.
            String[] innerValues = new String[5];
            innerValues[0] = String.valueOf(cloud);
            innerValues[1] = String.valueOf(ocean);
            innerValues[2] = String.valueOf(infernal);
            innerValues[3] = String.valueOf(mountain);
            innerValues[4] = String.valueOf(elder);
            // The five fixed colors follow the same index order as the values and labels: cloud,
            // ocean, infernal, mountain, elder.
            int[] dragonColors = new int[5];
            dragonColors[0] =  Color.parseColor("#A6D7EC");
            dragonColors[1] = Color.parseColor("#53CAB4");
            dragonColors[2] = Color.parseColor("#FA4E2D");
            dragonColors[3] =  Color.parseColor("#AC7A62");
            dragonColors[4] =  Color.parseColor("#C9BCD9");
            mDragonView.setAreaColor(dragonColors);
            mDragonView.setAreaPercent(values);
            mDragonView.setTextData(innerValues);
        }
    }

    private void setKdaTopData(List<AreaKdaRank> kdaRank){
        // A null or empty list shows the empty text and hides the board.
        if(kdaRank == null || kdaRank.size() == 0){
            mKdaTopEmptyTv.setVisibility(View.VISIBLE);
            mKdaTopLayout.setVisibility(View.GONE);
        }else {
            mKdaTopEmptyTv.setVisibility(View.GONE);
            mKdaTopLayout.setVisibility(View.VISIBLE);
            // All five frames get the night or day stroke background for the current theme on each
            // fill, even slots that receive no data.
            if (ThemeUtil.isNight()) {
                flKdaTopOne.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
                flKdaTopTwo.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
                flKdaTopThree.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
                flKdaTopFour.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
                flKdaTopFive.setBackgroundResource(R.drawable.b2_stroke_l4_c8px_night);
            } else {
                flKdaTopOne.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
                flKdaTopTwo.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
                flKdaTopThree.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
                flKdaTopFour.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
                flKdaTopFive.setBackgroundResource(R.drawable.b2_stroke_l4_c8px);
            }

            // The loop stops at whichever list is shorter, so ranks past the fifth are ignored.
            // With three ranks, only slots 0 to 2 are written and slots 3 and 4 keep their earlier
            // text; null entries are skipped in the same way.
            for (int i = 0; i < kdaRank.size() && i < mKdaTopViews.size(); i++) {
                AreaKdaRank kdaData = kdaRank.get(i);
                if(kdaData != null){
                    String kdaText = kdaData.getKda();
                    String kdaName = kdaData.getPlayer_name();
                    // Missing KDA or name text shows a dash instead of leaving the slot blank.
                    if(TextUtils.isEmpty(kdaText)){
                        mKdaTopViews.get(i).setText("-");
                    }else {
                        mKdaTopViews.get(i).setText(kdaText);
                    }
                    if(TextUtils.isEmpty(kdaName)){
                        mKdaTopNameViews.get(i).setText("-");
                    } else {
                        mKdaTopNameViews.get(i).setText(kdaName);
                    }
                }
            }
        }
    }

    private void setSingleKilledData(List<SingleKilledRank> singleKilledRank){
        // Every ranking list follows the same rule. Null or empty input shows the list's empty
        // text and hides the RecyclerView; otherwise the adapter gets the whole list and
        // notifyDataSetChanged redraws every row.
        if(singleKilledRank == null || singleKilledRank.size() == 0){
            mSingleKillEmptyTv.setVisibility(View.VISIBLE);
            mSingleKillRecyclerView.setVisibility(View.GONE);
        } else {
            mSingleKillEmptyTv.setVisibility(View.GONE);
            mSingleKillRecyclerView.setVisibility(View.VISIBLE);
            mSingleKillAdapter.setSingleKillData(singleKilledRank);
            mSingleKillAdapter.notifyDataSetChanged();
        }
    }

    private void setMultiKilledData(List<MultiKilledRank> multiKilledRank){
        // Same empty rule; this list has no row click listener.
        if(multiKilledRank == null || multiKilledRank.size() == 0){
            mMultiKillRecyclerView.setVisibility(View.GONE);
            mMultiKillEmptyTv.setVisibility(View.VISIBLE);
        }else {
            mMultiKillRecyclerView.setVisibility(View.VISIBLE);
            mMultiKillEmptyTv.setVisibility(View.GONE);
            mMultiKillAdapter.setMultiKilledData(multiKilledRank);
            mMultiKillAdapter.notifyDataSetChanged();
        }
    }

    private void setSingleGroupGpmData(List<TeamAveEconomic> singleGroupGpm){
        // Same empty rule; rows here use the mMatchDetailListener set in showContentView.
        if(singleGroupGpm == null || singleGroupGpm.size() == 0){
            mSgGpmEmptyTv.setVisibility(View.VISIBLE);
            mSgGpmRecyclerView.setVisibility(View.GONE);
        }else {
            mSgGpmRecyclerView.setVisibility(View.VISIBLE);
            mSgGpmEmptyTv.setVisibility(View.GONE);
            mSgGpmAdapter.setGpmData(singleGroupGpm);
            mSgGpmAdapter.notifyDataSetChanged();
        }
    }

    private void setPlayerGpmData(List<AveEconomic> playerGpm){
        // Same empty rule; this list has no row click listener.
        if(playerGpm == null || playerGpm.size() == 0){
            mPlayerGpmRecyclerView.setVisibility(View.GONE);
            mPlayerGpmEmptyTv.setVisibility(View.VISIBLE);
        }else {
            mPlayerGpmRecyclerView.setVisibility(View.VISIBLE);
            mPlayerGpmEmptyTv.setVisibility(View.GONE);
            mPlayerGpmAdapter.setPlayerGpmData(playerGpm);
            mPlayerGpmAdapter.notifyDataSetChanged();
        }
    }

    private void setSinglePlayerGpmData(List<SingleAveEconomic> singlePlayerGpm){
        // Same empty rule; rows here use the mMatchDetailListener set in showContentView.
        if(singlePlayerGpm == null || singlePlayerGpm.size() == 0){
            mSpGpmRecyclerView.setVisibility(View.GONE);
            mSpGpmEmptyTv.setVisibility(View.VISIBLE);
        }else {
            mSpGpmRecyclerView.setVisibility(View.VISIBLE);
            mSpGpmEmptyTv.setVisibility(View.GONE);
            mSpGpmAdapter.setSinglePlayerGpmData(singlePlayerGpm);
            mSpGpmAdapter.notifyDataSetChanged();
        }
    }

    private void setGroupWinData(List<AreaTeamWin> groupWin){
        // Same empty rule; this list has no row click listener.
        if(groupWin == null || groupWin.size() == 0){
            mGroupWinRecyclerView.setVisibility(View.GONE);
            mGroupWinEmptyView.setVisibility(View.VISIBLE);
        } else {
            mGroupWinEmptyView.setVisibility(View.GONE);
            mGroupWinRecyclerView.setVisibility(View.VISIBLE);
            mGroupWinAdapter.setWinRateData(groupWin);
            mGroupWinAdapter.notifyDataSetChanged();
        }
    }

    private void gotoMatchDetailNew(String matchId){
        // An empty or null id, whether it comes from a record block or a row tag, shows the
        // match_detail_empty toast instead of opening the detail screen.
        if(TextUtils.isEmpty(matchId)){
            ToastUtil.showToast(mActivity,getResources().getString(R.string.match_detail_empty));
            return;
        }
        // The detail screen receives the id under the key match_id.
        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        ActivityUtils.next(mActivity, MatchDetailActivityNew.class, bundle);
    }

    private void showIntroDialog(String title,String content){
        // The dialog is created once with a fixed close label. On a later call, a still-showing
        // instance is dismissed first, then refilled with the new title and content and shown
        // again, so at most one explanation is visible.
        if(mIntroDialog == null){
            mIntroDialog = AnzoUiDialogManager.initDialog7();
            mIntroDialog.setCloseText("关闭");
        }else {
            if(mIntroDialog.isShowing()){
                mIntroDialog.dismiss();
            }
        }
        mIntroDialog.setTitle(title);
        mIntroDialog.setContent(content);
        // The cast requires the host activity to be a FragmentActivity.
        mIntroDialog.showStyleDialog((FragmentActivity)mActivity);
    }

    /**
     * 截屏或分享的view
     */
    public View getScreenShotView(){
        // While content is showing, the capture covers the inner content layout. In any other
        // state, such as loading, empty or failed, it falls back to the whole container.
        return mShowStatus == ShowStatus.SHOW_CONTENT ? mContentLayout : mContainerView;
    }

    private void createListener(){
        // Dispatches by view id among the three record detail texts. The id fields are read at tap
        // time, so a tap after a reload uses the newest ids.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.most_time_detail:
                        gotoMatchDetailNew(mLongestId);
                        break;
                    case R.id.least_time_detail:
                        gotoMatchDetailNew(mShortestId);
                        break;
                    case R.id.most_kill_detail:
                        gotoMatchDetailNew(mMostKilledId);
                        break;
                }
            }
        };

        mMatchDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain view tag is expected to be a match id String; a null tag shows the
                // match_detail_empty toast.
                Object tag = v.getTag();
                if(tag == null){
                    ToastUtil.showToast(mActivity,getResources().getString(R.string.match_detail_empty));
                }else {
                    gotoMatchDetailNew((String)tag);
                }
            }
        };

        mInstructionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and content come from the two keyed tags set in showContentView. A missing
                // tag falls back to an empty string so the dialog still opens.
                Object firstTag = v.getTag(R.id.tag_first);
                String title = "";
                if(firstTag != null){
                    title = (String)firstTag;
                }
                Object secondTag = v.getTag(R.id.tag_second);
                String content = "";
                if(secondTag != null){
                    content = (String)secondTag;
                }
                showIntroDialog(title,content);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Disposing before super cancels pending requests, so no callback reaches the views or the
        // inherited state after the fragment is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }
}
