/*
 * Shows per-round statistics for one match: a row of round tabs, and under it a scroll area that
 * holds one swapped-in state view (loading, empty, failed or content). The arguments supply the
 * match id and the round count. onViewCreated builds the tabs and calls getData, which either
 * serves the round from an in-memory cache or fetches it on an IO thread and fills the content
 * view on the main thread. Filling sets team names, then the gold, damage and ward strips, then
 * jungle share and a gold-difference chart. The strip sections scale their bar widths through the
 * shared mMaxRate field. A tab click changes mRoundId and runs getData again.
 */
package com.evvenix.lol.match.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchResultGraphModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.DamageInfoModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.EconomicInfoModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.FieldControlModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.RoleDamageModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.RoleEconomicModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.TeamInfoModel;
import com.evvenix.lol.match.model.MatchResultGraphModel.VisualFieldModel;
import com.evvenix.lol.match.view.AroundTextSectorView;
import com.evvenix.lol.match.view.LineChatView;
import com.evvenix.lol.model.GraphStripModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.widget.GraphStripView;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchGraphFragment extends BaseFragment {
    private Activity mActivity;
    private String mMatchId;
    /**
     * The round currently shown, counted from 1. Tab index i maps to round i + 1. The value is
     * sent to the server as text and is also the cache lookup key.
     */
    private int mRoundId = 1;
    /**
     * Number of round tabs, read from the arguments. It stays 0, and no tabs are built, when the
     * arguments are absent.
     */
    private int mRoundCount;
    private LinearLayout mRootLayout, mTabLayout;
    private NestedScrollView mScrollLayout;
    private CompositeDisposable mDisposable;
    /**
     * Responses keyed by the round that each response reports. The map is created in onCreate, so
     * it outlives view recreation, and a revisited tab is redrawn without a request.
     */
    private Map<Integer, MatchResultGraphModel> mCacheMap;
    /**
     * Lazily inflated state views; each is inflated once and reused every later time that state is
     * shown.
     */
    private View mLoadingView, mEmptyView, mFailedView, mCompleteView;
    
    /**
     * These are bound from the content view the first time showCompleteView inflates it and are
     * null until then, so the fill methods may run only after that call.
     */
    private TextView mRedTeamTv, mBlueTeamTv, mEconomicLabel, mHarmLabel, mVisualLabel, mFieldLabel, mFieldDescTv;
    private AroundTextSectorView mTextSectorView;
    private GraphStripView mEconomicStrip, mHarmStrip, mVisualStrip;
    private LineChatView mEconomicView;
    private RelativeLayout mEconomicLayout;
    
    private View.OnClickListener mTabClickListener;
    /**
     * Largest raw bar value seen while one strip section is built. The init builders raise it,
     * then the owning set method turns it into a scale factor and resets it to 0. Each section
     * must therefore be built completely before the next one starts.
     */
    private int mMaxRate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The tab listener must exist before onViewCreated builds the tabs, because each tab is
        // given this listener.
        createListener();
        mDisposable = new CompositeDisposable();
        mCacheMap = new HashMap<>();
        Bundle bundle = getArguments();
        // Without arguments the match id stays null, so getData shows the empty view, and the
        // round count stays 0.
        if (bundle != null) {
            mMatchId = bundle.getString("match_id");
            mRoundCount = bundle.getInt("round_count");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_match_graph, null, false);
        
        return view;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mRootLayout = view.findViewById(R.id.graph_root_layout);
        mTabLayout = view.findViewById(R.id.graph_tab_layout);
        mScrollLayout = view.findViewById(R.id.graph_scroll_layout);
        // A new view hierarchy needs its own state views.
        mLoadingView = mEmptyView = mFailedView = mCompleteView = null;
        
        // The tabs come from the stored round count. getData then loads mRoundId, which starts at
        // 1.
        initTabLayout(mRoundCount);
        getData();
    }
    
    private void initTabLayout(int roundCount) {
        if (mTabLayout != null) {
            mTabLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // One tab per round. Each tag holds the 0-based index, which the click listener turns
            // into a round number.
            for (int i = 0; i <roundCount; i++) {
                View view = inflater.inflate(R.layout.item_match_data_tab, null);
                TextView textView = view.findViewById(R.id.item_tab_text);
                View flag = view.findViewById(R.id.item_tab_flag);
                // The 6dp left margin is applied only to tabs after the first, to space them from
                // their neighbour; the first tab keeps its inflated default params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = UiUtils.dip2px(mActivity, 6);
                if (i == 0) { //默认第一轮被选中
                    textView.setBackgroundResource(R.drawable.match_class_select_bg);
                    textView.setTextColor(getResources().getColor(R.color.t_4));
                    flag.setVisibility(View.VISIBLE);
                } else {
                    // Unselected tabs take night or day drawables and text colours from the
                    // current theme, the same choice the click listener makes when it restyles
                    // them.
                    if (ThemeUtil.isNight()) {
                        textView.setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                        textView.setTextColor(getResources().getColor(R.color.t_1_night));
                    } else {
                        textView.setBackgroundResource(R.drawable.match_class_select_no_bg);
                        textView.setTextColor(getResources().getColor(R.color.t_1));
                    }
                    flag.setVisibility(View.GONE);
                    view.setLayoutParams(params);
                }
                // The label uses the 1-based round number; for example, index 0 is formatted as
                // round 1.
                textView.setText(String.format(getResources().getString(R.string.match_data_tab_text), (i + 1)));
                view.setTag(i);
                view.setOnClickListener(mTabClickListener);
                
                mTabLayout.addView(view);
            }
        }
    }
    
    private void showLoading() {
        // Inflated only once per view hierarchy, centred, and given the theme background. Later
        // calls reuse the same view.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.global_empty_loading, null);   
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mLoadingView.setLayoutParams(params);
            ThemeUtil.setBackGroundColor(R.attr.b_2, mLoadingView);
        }
        // A NestedScrollView can host only one direct child, so the previous state view must be
        // removed first, or addView would throw.
        mScrollLayout.removeAllViews();
        mScrollLayout.addView(mLoadingView);
    }

    private void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.global_empty_view, null);
            TextView textView = mEmptyView.findViewById(R.id.empty_text);
            textView.setText("暂无数据");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mEmptyView.setLayoutParams(params);
            ThemeUtil.setBackGroundColor(R.attr.b_2, mEmptyView);
        }
        mScrollLayout.removeAllViews();
        mScrollLayout.addView(mEmptyView);
    }

    private void showFailedView() {
        if (mFailedView == null) {
            mFailedView = LayoutInflater.from(mActivity).inflate(R.layout.global_retry_loading2, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mFailedView.setLayoutParams(params);
            ThemeUtil.setBackGroundColor(R.attr.b_2, mFailedView);
            // Tapping anywhere on the failure view retries the same round through getData.
            mFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
        mScrollLayout.removeAllViews();
        mScrollLayout.addView(mFailedView);
    }

    private void showCompleteView() {
        // On first inflation this binds every content subview. Later calls only swap the same view
        // back in, and each fill then overwrites the values shown.
        if (mCompleteView == null) {
            mCompleteView = LayoutInflater.from(mActivity).inflate(R.layout.match_graph_content, null);
            mTextSectorView = mCompleteView.findViewById(R.id.match_graph_sector_view);
            mEconomicStrip = mCompleteView.findViewById(R.id.strip_economic);
            mHarmStrip = mCompleteView.findViewById(R.id.strip_harm);
            mVisualStrip = mCompleteView.findViewById(R.id.strip_visual_field);
            mEconomicView = mCompleteView.findViewById(R.id.economic_diff_view);
            
            mRedTeamTv = mCompleteView.findViewById(R.id.match_graph_red_team);
            mBlueTeamTv = mCompleteView.findViewById(R.id.match_graph_blue_team);
            mEconomicLabel = mCompleteView.findViewById(R.id.economic_title);
            mHarmLabel = mCompleteView.findViewById(R.id.harm_title);
            mVisualLabel = mCompleteView.findViewById(R.id.visual_field_title);
            mFieldLabel = mCompleteView.findViewById(R.id.field_control_title);
            mFieldDescTv = mCompleteView.findViewById(R.id.field_control_desc);
            mEconomicLayout = mCompleteView.findViewById(R.id.minute_economic_diff_layout);
        }
        mScrollLayout.removeAllViews();
        mScrollLayout.addView(mCompleteView);
    }

    /**
     * Chooses what the scroll area shows for mRoundId: the failed view when offline, the empty
     * view without a match id, cached content immediately, or the loading view while a request
     * runs.
     */
    private void getData() {
        // Only the most recently requested round may update the views.
        mDisposable.clear();
        if (!NetworkUtils.isConnect(mActivity)) {
            // 没有联网，显示错误界面
            showFailedView();
        } else if (TextUtils.isEmpty(mMatchId)) {
            // 没有比赛id
            showEmptyView();
        } else {
            // On a cache hit, both teams are known to be non-null, because a model is stored only
            // after both teams have been checked. dataResult can therefore dereference them.
            if (mCacheMap.containsKey(mRoundId)) {
                showCompleteView();
                MatchResultGraphModel model = mCacheMap.get(mRoundId);
                dataResult(model.getRed_team(), model.getBlue_team(), model.getGold_advantage());
            } else {
                // The request runs on an IO thread, and both callbacks run on the main thread,
                // where views may be changed.
                Disposable d = LOLServiceModel.INSTANCE.getMatchCompareData(mMatchId, String.valueOf(mRoundId))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result<MatchResultGraphModel>>() {
                            @Override
                            public void accept(Result<MatchResultGraphModel> resultModel) throws Exception {
                                // Each missing level (result, data, red team, blue team) ends in
                                // the empty view. Content is shown only when both teams exist,
                                // which the fill methods rely on.
                                if (resultModel == null) {
                                    showEmptyView();
                                } else {
                                    MatchResultGraphModel graphModel = resultModel.getData();
                                    if (graphModel == null) {
                                        showEmptyView();
                                    } else {
                                        TeamInfoModel redTeam = graphModel.getRed_team();
                                        if (redTeam == null) {
                                            showEmptyView();
                                        } else {
                                            TeamInfoModel blueTeam = graphModel.getBlue_team();
                                            if (blueTeam == null) {
                                                showEmptyView();
                                            } else {
                                                // The content view must be in place, with its
                                                // subviews bound, before dataResult writes to them.
                                                showCompleteView();
                                                int roundId = graphModel.getRound();
                                                // Stored under the round the response reports, not
                                                // under mRoundId. A response whose round is 0 or
                                                // negative is not cached, so that tab fetches again
                                                // on every visit.
                                                if (roundId > 0) {
                                                    mCacheMap.put(roundId, graphModel);
                                                }
                                                List<Integer> economicDiffList = graphModel.getGold_advantage();
                                                dataResult(redTeam, blueTeam, economicDiffList);
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any request error, including one thrown inside the success
                                // callback, leads to the retryable failed view.
                                showFailedView();
                            }
                        });
                // Kept so that a later getData or onDestroy can dispose of the request.
                mDisposable.add(d);
                // Runs after subscribing. The result is posted to the main thread, so it arrives
                // after this call returns and then replaces the loading view.
                showLoading();
            }
        }
    }
    
    // 填充UI
    private void dataResult(TeamInfoModel red, TeamInfoModel blue, List<Integer> economicDiffList) {
        // 1.设置队名
        setTeamInfo(red, blue);
        // 2.设置经济分布
        setEconomicData(red, blue);
        // 3.设置伤害分布
        setHarmData(red, blue);
        // 4.设置视野分布
        setVisualFieldData(red, blue);
        // 5.设置野区控制
        setFieldControlData(red, blue);
        // 6.设置经济差
        setEconomicCompareData(economicDiffList);
    }
    
    /**
     * 填充队伍名称
     */
    private void setTeamInfo(TeamInfoModel red, TeamInfoModel blue) {
        // A null or empty name is written as an empty string, so each fill replaces the previous
        // round's text.
        if (red != null && blue != null) {
            String redStr = red.getName();
            if (TextUtils.isEmpty(redStr)) {
                redStr = "";
            }
            mRedTeamTv.setText(redStr);
            
            String blueStr = blue.getName();
            if (TextUtils.isEmpty(blueStr)) {
                blueStr = "";
            }
            mBlueTeamTv.setText(blueStr);
        }
    }
    
    /**
     * 填充经济分布区域数据
     */
    private void setEconomicData(TeamInfoModel red, TeamInfoModel blue) {
        // Both teams must be non-null here, which getData guarantees. A missing gold distribution
        // on either side hides the label and strip and returns before mMaxRate is touched.
        RoleEconomicModel redModel = red.getGold_distribution();
        if (redModel == null) {
            mEconomicLabel.setVisibility(View.GONE);
            mEconomicStrip.setVisibility(View.GONE);
            return;
        }
        RoleEconomicModel blueModel = blue.getGold_distribution();
        if (blueModel == null) {
            mEconomicLabel.setVisibility(View.GONE);
            mEconomicStrip.setVisibility(View.GONE);
            return;
        }
        
        // Made visible explicitly because the same views may have been hidden while an earlier
        // round was shown.
        mEconomicLabel.setVisibility(View.VISIBLE);
        mEconomicStrip.setVisibility(View.VISIBLE);
        
        List<GraphStripModel> dataList = new ArrayList<>();
        // 上单
        GraphStripModel topModel = initEconomicGraphModel(redModel.getTop(), blueModel.getTop(), "上单");
        // 打野
        GraphStripModel jugModel = initEconomicGraphModel(redModel.getJug(), blueModel.getJug(), "打野");
        // 中单
        GraphStripModel midModel = initEconomicGraphModel(redModel.getMid(), blueModel.getMid(), "中单");
        // adc
        GraphStripModel adcModel = initEconomicGraphModel(redModel.getAdc(), blueModel.getAdc(), "ADC");
        // 辅助
        GraphStripModel supModel = initEconomicGraphModel(redModel.getSup(), blueModel.getSup(), "辅助");

        // Bars are scaled so that the largest of the ten raw rates becomes 100. With a maximum of
        // 40 the factor is 2.5, so 30 becomes 75 and 40 becomes 100. The int cast truncates: with
        // a maximum of 45, a rate of 33 gives 73.3, which becomes 73. If every rate is 0, the
        // factor stays 0 and every bar is 0.
        float rate = 0;
        if (mMaxRate != 0) {
            rate = 100.0f / mMaxRate;
        }
        topModel.setHost_rate((int)(topModel.getHost_rate() * rate));
        topModel.setGuest_rate((int)(topModel.getGuest_rate() * rate));
        
        jugModel.setHost_rate((int)(jugModel.getHost_rate() * rate));
        jugModel.setGuest_rate((int)(jugModel.getGuest_rate() * rate));
        
        midModel.setHost_rate((int)(midModel.getHost_rate() * rate));
        midModel.setGuest_rate((int)(midModel.getGuest_rate() * rate));
        
        adcModel.setHost_rate((int)(adcModel.getHost_rate() * rate));
        adcModel.setGuest_rate((int)(adcModel.getGuest_rate() * rate));
        
        supModel.setHost_rate((int)(supModel.getHost_rate() * rate));
        supModel.setGuest_rate((int)(supModel.getGuest_rate() * rate));
        
        // Rows are listed in a fixed role order: top, jungle, mid, ADC, support.
        dataList.add(topModel);
        dataList.add(jugModel);
        dataList.add(midModel);
        dataList.add(adcModel);
        dataList.add(supModel);
        mEconomicStrip.setDataList(dataList);
        // Reset so that the damage section starts its maximum from 0.
        mMaxRate = 0;
    }
    
    /**
     * Builds one role row. Raw integer rates become the bar values and feed mMaxRate, while the
     * texts are a one-decimal percentage and a grouped count.
     */
    private GraphStripModel initEconomicGraphModel(EconomicInfoModel hostModel, EconomicInfoModel guestModel, String desc) {
        GraphStripModel model = new GraphStripModel();
        // The "#.#" format keeps at most one decimal, so "23.46" becomes "23.5" and "20.0" becomes
        // "20". The "##,###" format groups thousands with no decimals, so "12345.6" becomes
        // "12,346".
        DecimalFormat df = new DecimalFormat("#.#");
        DecimalFormat df2 = new DecimalFormat("##,###");
        int rate = 0;
        String hostStr, guestStr;
        model.setDesc_text(desc);
        if (hostModel != null) {
            hostStr = hostModel.getGold_rate();
            try {
                // The host bar value truncates the raw rate, so "23.96" gives 23, while its text
                // rounds to "24".
                rate = (int)Float.valueOf(hostStr).floatValue();
                hostStr = df.format(Float.valueOf(hostStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setHost_rate(rate);
            model.setHost_rate_text(hostStr + "%");
            
            hostStr = hostModel.getGold_count();
            try {
                hostStr = df2.format(Float.valueOf(hostStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setHost_progress_text(hostStr);
            
            // 记录最大比率
            if (rate > mMaxRate) {
                mMaxRate = rate;
            }
        }
        
        if (guestModel != null) {
            guestStr = guestModel.getGold_rate();
            try {
                // The guest bar value is taken from the one-decimal text, so "23.96" first becomes
                // "24" and then 24, one more than the host side gives for the same input.
                guestStr = df.format(Float.valueOf(guestStr));
                rate = (int)(df.parse(guestStr).floatValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setGuest_rate(rate);
            model.setGuest_rate_text(guestStr + "%");
            
            guestStr = guestModel.getGold_count();
            try {
                guestStr = df2.format(Float.valueOf(guestStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setGuest_progress_text(guestStr);
            
            // 记录最大比率
            if (rate > mMaxRate) {
                mMaxRate = rate;
            }
        }

        return model;
    }
    
    /**
     * 填充伤害分布区域数据
     */
    private void setHarmData(TeamInfoModel red, TeamInfoModel blue) {
        // Same hiding rule as the gold section: a missing damage distribution on either team hides
        // this label and strip and leaves mMaxRate at 0.
        RoleDamageModel redModel = red.getDamage_distribution();
        if (redModel == null) {
            mHarmLabel.setVisibility(View.GONE);
            mHarmStrip.setVisibility(View.GONE);
            return;
        }
        RoleDamageModel blueModel = blue.getDamage_distribution();
        if (blueModel == null) {
            mHarmLabel.setVisibility(View.GONE);
            mHarmStrip.setVisibility(View.GONE);
            return;
        }
        
        mHarmLabel.setVisibility(View.VISIBLE);
        mHarmStrip.setVisibility(View.VISIBLE);
        
        List<GraphStripModel> dataList = new ArrayList<>();
        // 上单
        GraphStripModel topModel = initHarmGraphModel(redModel.getTop(), blueModel.getTop(), "上单");
        // 打野
        GraphStripModel jugModel = initHarmGraphModel(redModel.getJug(), blueModel.getJug(), "打野");
        // 中单
        GraphStripModel midModel = initHarmGraphModel(redModel.getMid(), blueModel.getMid(), "中单");
        // adc
        GraphStripModel adcModel = initHarmGraphModel(redModel.getAdc(), blueModel.getAdc(), "ADC");
        // 辅助
        GraphStripModel supModel = initHarmGraphModel(redModel.getSup(), blueModel.getSup(), "辅助");
        
        // Same scaling as the gold section, using the maximum that initHarmGraphModel recorded
        // over these ten rows' values.
        float rate = 0;
        if (mMaxRate != 0) {
            rate = 100.0f / mMaxRate;
        }
        topModel.setHost_rate((int)(topModel.getHost_rate() * rate));
        topModel.setGuest_rate((int)(topModel.getGuest_rate() * rate));
        
        jugModel.setHost_rate((int)(jugModel.getHost_rate() * rate));
        jugModel.setGuest_rate((int)(jugModel.getGuest_rate() * rate));
        
        midModel.setHost_rate((int)(midModel.getHost_rate() * rate));
        midModel.setGuest_rate((int)(midModel.getGuest_rate() * rate));
        
        adcModel.setHost_rate((int)(adcModel.getHost_rate() * rate));
        adcModel.setGuest_rate((int)(adcModel.getGuest_rate() * rate));
        
        supModel.setHost_rate((int)(supModel.getHost_rate() * rate));
        supModel.setGuest_rate((int)(supModel.getGuest_rate() * rate));
        
        dataList.add(topModel);
        dataList.add(jugModel);
        dataList.add(midModel);
        dataList.add(adcModel);
        dataList.add(supModel);
        mHarmStrip.setDataList(dataList);
        // Reset so that the ward section starts from 0.
        mMaxRate = 0;
    }
    
    /**
     * Both sides round to one decimal before truncating: "18.96" becomes "19" and then 19, while
     * "18.94" becomes "18.9" and then 18.
     */
    private GraphStripModel initHarmGraphModel(DamageInfoModel hostModel, DamageInfoModel guestModel, String desc) {
        
        GraphStripModel model = new GraphStripModel();
        DecimalFormat df = new DecimalFormat("#.#");
        DecimalFormat df2 = new DecimalFormat("##,###");
        int rate = 0;
        String hostStr, guestStr;
        model.setDesc_text(desc);
        if (hostModel != null) {
            hostStr = hostModel.getDamage_rate();
            try {
                hostStr = df.format(Float.valueOf(hostStr));
                rate = (int)(df.parse(hostStr).floatValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setHost_rate(rate);
            model.setHost_rate_text(hostStr + "%");
            
            hostStr = hostModel.getDamage_count();
            try {
                hostStr = df2.format(Float.valueOf(hostStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setHost_progress_text(hostStr);
            
            // 记录最大比率
            if (rate > mMaxRate) {
                mMaxRate = rate;
            }
        }
        
        if (guestModel != null) {
            guestStr = guestModel.getDamage_rate();
            try {
                guestStr = df.format(Float.valueOf(guestStr));
                rate = (int)(df.parse(guestStr).floatValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setGuest_rate(rate);
            model.setGuest_rate_text(guestStr + "%");
            
            guestStr = guestModel.getDamage_count();
            try {
                guestStr = df2.format(Float.valueOf(guestStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setGuest_progress_text(guestStr);
            
            // 记录最大比率
            if (rate > mMaxRate) {
                mMaxRate = rate;
            }
        }
        
        return model;
    }
    
    /**
     * 填充视野控制区域数据
     */
    private void setVisualFieldData(TeamInfoModel red, TeamInfoModel blue) {
        // A missing vision record for either team hides the ward label and strip.
        VisualFieldModel redModel = red.getVision_control();
        if (redModel == null) {
            mVisualLabel.setVisibility(View.GONE);
            mVisualStrip.setVisibility(View.GONE);
            return;
        }
        VisualFieldModel blueModel = blue.getVision_control();
        if (blueModel == null) {
            mVisualLabel.setVisibility(View.GONE);
            mVisualStrip.setVisibility(View.GONE);
            return;
        }
        
        mVisualLabel.setVisibility(View.VISIBLE);
        mVisualStrip.setVisibility(View.VISIBLE);
        
        List<GraphStripModel> dataList = new ArrayList<>();
        // 摧毁眼
        GraphStripModel topModel = initDestroyVisualModel(redModel, blueModel);
        // 放置眼
        GraphStripModel jugModel = initCreateVisualModel(redModel, blueModel);
        
        // Scaled by the largest of the four ward counts. Counts 10, 20, 5 and 40 give a factor of
        // 2.5 and bars of 25, 50, 12 and 100.
        float rate = 0;
        if (mMaxRate != 0) {
            rate = 100.0f / mMaxRate;
        }
        topModel.setHost_rate((int)(topModel.getHost_rate() * rate));
        topModel.setGuest_rate((int)(topModel.getGuest_rate() * rate));
        
        jugModel.setHost_rate((int)(jugModel.getHost_rate() * rate));
        jugModel.setGuest_rate((int)(jugModel.getGuest_rate() * rate));
        
        // The destroyed-ward row is listed first, then the placed-ward row.
        dataList.add(topModel);
        dataList.add(jugModel);
        
        mVisualStrip.setDataList(dataList);
        mMaxRate = 0;
    }
    
    /**
     * Ward counts are shown as plain integers; only the bar value is scaled later by the caller.
     */
    private GraphStripModel initDestroyVisualModel(VisualFieldModel hostModel, VisualFieldModel guestModel) {
        GraphStripModel model = new GraphStripModel();
        model.setDesc_text("摧眼数");
        int hostRate = hostModel.getWards_destroyed();
        model.setHost_rate(hostRate);
        model.setHost_progress_text(String.valueOf(hostRate));
        if (hostRate > mMaxRate) {
            mMaxRate = hostRate;
        }
        int guestRate = guestModel.getWards_destroyed();
        model.setGuest_rate(guestRate);
        model.setGuest_progress_text(String.valueOf(guestRate));
        if (guestRate > mMaxRate) {
            mMaxRate = guestRate;
        }
        
        return model;
    }
    
    /**
     * Same as the destroyed-ward row but for wards placed. Both rows share mMaxRate, so they are
     * drawn to one scale.
     */
    private GraphStripModel initCreateVisualModel(VisualFieldModel hostModel, VisualFieldModel guestModel) {
        GraphStripModel model = new GraphStripModel();
        model.setDesc_text("放置眼");
        int hostRate = hostModel.getWards_placed();
        model.setHost_rate(hostRate);
        model.setHost_progress_text(String.valueOf(hostRate));
        if (hostRate > mMaxRate) {
            mMaxRate = hostRate;
        }
        int guestRate = guestModel.getWards_placed();
        model.setGuest_rate(guestRate);
        model.setGuest_progress_text(String.valueOf(guestRate));
        if (guestRate > mMaxRate) {
            mMaxRate = guestRate;
        }
        
        return model;
    }
    
    /**
     * 填充野区控制区域数据
     */
    private void setFieldControlData(TeamInfoModel red, TeamInfoModel blue) {
        // A missing jungle record for either team hides the title, the sector chart and its
        // description.
        FieldControlModel redModel = red.getJungle_control();
        if (redModel == null) {
            mFieldLabel.setVisibility(View.GONE);
            mTextSectorView.setVisibility(View.GONE);
            mFieldDescTv.setVisibility(View.GONE);
            return;
        }
        FieldControlModel blueModel = blue.getJungle_control();
        if (blueModel == null) {
            mFieldLabel.setVisibility(View.GONE);
            mTextSectorView.setVisibility(View.GONE);
            mFieldDescTv.setVisibility(View.GONE);
            return;
        }

        mFieldLabel.setVisibility(View.VISIBLE);
        mTextSectorView.setVisibility(View.VISIBLE);
        mFieldDescTv.setVisibility(View.VISIBLE);
        
        // The red share is integer division of red camps over the total, and blue gets the rest.
        // For example, 30 and 50 give 3000 / 80 = 37 for red and 63 for blue, so the two always
        // sum to 100. With both at 0, red is 0 and blue is 100.
        int redCs = redModel.getCs();
        int blueCs = blueModel.getCs();
        int redPer = 0;
        if (redCs != 0 || blueCs != 0) {
            redPer = (redCs * 100) / (redCs + blueCs);
        }
        int bluePer = 100 - redPer;
        
        // Percentages, labels and colours are all given in red-then-blue order, so index 0 always
        // describes the red team.
        float[] areaPercent = {redPer, bluePer};
        String[] textData = {String.valueOf(redCs), String.valueOf(blueCs)};
        
        int[] colorStr = {getResources().getColor(R.color.b_22), 
                getResources().getColor(R.color.b_7)};
        mTextSectorView.setAreaColor(colorStr);
        mTextSectorView.setAreaPercent(areaPercent);
        mTextSectorView.setStartAngle(270);
        mTextSectorView.setTextData(textData);
    }
    
    /**
     * 填充经济差数据
     */
    private void setEconomicCompareData(List<Integer> economicDiffList) {
        // A null or empty list hides the whole gold-difference layout.
        if (economicDiffList == null || economicDiffList.size() == 0) {
            mEconomicLayout.setVisibility(View.GONE);
            return;
        }
        
        mEconomicLayout.setVisibility(View.VISIBLE);
        mEconomicView.setListData(economicDiffList);
    }
    
    /**
     * Captures the tab strip together with whichever state view the scroll area currently holds,
     * so it yields a loading, empty or failed image if content is not shown. It needs the view
     * hierarchy to exist.
     */
    public Bitmap screenShot() {
        List<View> shareViews = new ArrayList<>();
        shareViews.add(mTabLayout);
        shareViews.add(mScrollLayout.getChildAt(0));
        Bitmap bitmap = AndroidApiUtils.getBitmapByViews(shareViews, null);
        return bitmap;
    }
    
    private void createListener() {
        // One listener is shared by all tabs; the tag of the clicked tab, its 0-based index,
        // selects the round.
        mTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks an unreadable tag, and the check below then ignores the click.
                int roundId = -1;
                Object object = v.getTag();
                try {
                    // The tag was set as an Integer, so this cast unboxes it.
                    roundId = (int) object;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                
                if (roundId >= 0) {
                    // Rounds are counted from 1, so index 2 requests round 3.
                    mRoundId = roundId + 1;
                    // Data is requested before the tabs are restyled, so the highlight changes at
                    // once without waiting for the result.
                    getData();
                    // Every tab is restyled: the one whose index matches is selected, and the
                    // others are reset with the same theme-dependent colours initTabLayout uses.
                    for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                        View childView = mTabLayout.getChildAt(i);
                        TextView textView = childView.findViewById(R.id.item_tab_text);
                        View flag = childView.findViewById(R.id.item_tab_flag);
                        if (i == roundId) { // 当前点击的轮次被选中
                            textView.setBackgroundResource(R.drawable.match_class_select_bg);
                            textView.setTextColor(getResources().getColor(R.color.t_4));
                            flag.setVisibility(View.VISIBLE);
                        } else {
                            if (ThemeUtil.isNight()) {
                                textView.setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                                textView.setTextColor(getResources().getColor(R.color.t_1_night));
                            } else {
                                textView.setBackgroundResource(R.drawable.match_class_select_no_bg);
                                textView.setTextColor(getResources().getColor(R.color.t_1));
                            }
                            flag.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Disposes of any running request so that its callbacks no longer swap views after the
        // fragment is destroyed.
        mDisposable.clear();
        super.onDestroy();
    }
}
