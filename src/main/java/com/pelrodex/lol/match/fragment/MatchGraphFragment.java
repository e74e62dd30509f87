/*
 * Shows statistics for one round of a match. The arguments supply the match id and the round
 * count. onViewCreated builds one tab per round and calls loadData, which shows one of four
 * states: retry when there is no network, empty when there is no match id, cached content, or
 * loading while a request runs. bindAll fills the team names, the per-role gold and damage strips,
 * the ward strips and the per-minute gold-difference line. The strip builders share the maxRate
 * field as a running maximum, which each bind method turns into a 0–100 scale and then resets to
 * zero.
 */
package com.pelrodex.lol.match.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.GraphStripModel;
import com.pelrodex.lol.match.entity.MatchResultGraphModel;
import com.pelrodex.lol.match.view.AroundTextSectorView;
import com.pelrodex.lol.match.view.GraphStripView;
import com.pelrodex.lol.match.view.LineChatView;
import com.pelrodex.lol.net.LolNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchGraphFragment extends BaseFragment {

    /**
     * Shown only when bindEconomicDiff receives a non-empty list; otherwise it is set to GONE.
     */
    private RelativeLayout minuteEconomicDiffLayout;
    private LineChatView economicDiffView;//分分钟经济差
    private GraphStripView economicStrip;
    private GraphStripView harmStrip;
    private TextView redTeamText;
    private TextView blueTeamText;
    private TextView economicTitle;
    private TextView harmTitle;
    private TextView visualFieldTitle;
    private TextView fieldControlTitle;
    private TextView fieldControlDesc;
    private GraphStripView visualFieldStrip;
    private AroundTextSectorView sectorView;
    private LinearLayout rootLayout;
    private NestedScrollView scrollLayout;


    /**
     * The four state views are inflated lazily, one at a time, and reused until onViewCreated
     * clears them for a new view hierarchy.
     */
    private View contentView;
    private View retryView;
    private View emptyView;
    private View loadingView;
    /**
     * loadData clears this before each request, so only the subscription for the most recently
     * requested round stays active; onDestroy disposes it for good.
     */
    private CompositeDisposable disposables;
    private Activity activity10;
    private String matchId;
    private int roundCount;
    /**
     * Round numbers start at 1, matching the tab labels (index + 1). The tab views are tagged with
     * their zero-based index instead. The field is package-private, so other classes in this
     * package can change it; loadData uses it as both the cache key and the request parameter.
     */
    int currentRound = 1;
    private View.OnClickListener tabClickListener;
    /**
     * Running maximum of raw rates or counts, collected across every strip built for one section.
     * Each bind method uses it to scale that section's bars to a 0–100 range and then resets it to
     * 0, so sections never share a scale.
     */
    private int maxRate;
    /**
     * Round number to loaded result. loadData checks it before making a network request; a hit
     * binds immediately without showing the loading view.
     */
    Map<Integer, MatchResultGraphModel> resultCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so no container layout params are
        // applied to the root.
        return inflater.inflate(R.layout.lol_fragment_match_graph, null, false);
    }

    LinearLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating tab and state views; every later inflation uses this reference rather
        // than calling getActivity again.
        activity10 = getActivity();
        // Created before any view exists, so every tab added later shares this single listener
        // instance.
        createListener();
        disposables = new CompositeDisposable();
        resultCache = new HashMap<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "match_id" leaves matchId null, which makes loadData show the empty view.
            // A missing "round_count" reads as 0, so no tabs are built.
            matchId = arguments.getString("match_id");
            roundCount = arguments.getInt("round_count");
        }
    }


    private void createListener() {
        tabClickListener = new GraphTabClickListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = (LinearLayout) view.findViewById(R.id.graph_root_layout);
        tabLayout = (LinearLayout) view.findViewById(R.id.graph_tab_layout);
        scrollLayout = (NestedScrollView) view.findViewById(R.id.graph_scroll_layout);
        // A new view hierarchy needs its own state views.
        contentView = retryView = emptyView = loadingView = null;
        // Tabs must exist before loadData so that tab 0 already appears selected while round 1
        // loads.
        addTabs(roundCount);
        loadData();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Builds one role's damage bar for both teams. The rate string goes through "#.#" formatting
     * and is parsed back, then truncated to an int. For example, "23.46" becomes the text "23.5%"
     * and the bar value 23. The count is shown with grouping, so "12345.6" becomes "12,346". A
     * side whose model is null keeps the defaults of GraphStripModel.
     */
    private GraphStripModel buildDamageStrip(MatchResultGraphModel.DamageInfoModel damageHost, MatchResultGraphModel.DamageInfoModel damageGuest, String roleText) {
        GraphStripModel bean = new GraphStripModel();
        DecimalFormat rateDf = new DecimalFormat("#.#");
        DecimalFormat factorDf = new DecimalFormat("##,###");
        bean.setDesc_text(roleText);
        if (damageHost != null) {
            int host_rate = 0;
            String damageRate = damageHost.getDamage_rate();
            // If the string cannot be parsed, the original rate string is kept for the label and
            // the bar value stays 0.
            try {
                damageRate = rateDf.format(Float.valueOf(damageRate));
                host_rate = (int) rateDf.parse(damageRate).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setHost_rate(host_rate);
            bean.setHost_rate_text(damageRate + "%");

            String damageCount = damageHost.getDamage_count();
            try {
                damageCount = factorDf.format(Float.valueOf(damageCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setHost_progress_text(damageCount);
            // Only raw values feed maxRate. bindDamage scales them after all five roles have been
            // built.
            if (host_rate > maxRate) {
                maxRate = host_rate;
            }
        }
        if (damageGuest != null) {
            int guest_rate = 0;
            String damageRate = damageGuest.getDamage_rate();
            try {
                damageRate = rateDf.format(Float.valueOf(damageRate));
                guest_rate = (int) rateDf.parse(damageRate).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setGuest_rate(guest_rate);
            bean.setGuest_rate_text(damageRate + "%");
            String damageCount = damageGuest.getDamage_count();
            try {
                damageCount = factorDf.format(Float.valueOf(damageCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setGuest_progress_text(damageCount);
            if (guest_rate > maxRate) {
                maxRate = guest_rate;
            }
        }
        return bean;
    }

    /**
     * Builds one role's gold bar for both teams. Rate and count are formatted the same way as in
     * buildDamageStrip: a "#.#" percentage label and a grouped count. Each non-null side raises
     * maxRate when its rate is higher.
     */
    private GraphStripModel buildEconomicStrip(MatchResultGraphModel.EconomicInfoModel economicHost, MatchResultGraphModel.EconomicInfoModel economicGuest, String roleText) {
        // 经济
        GraphStripModel bean = new GraphStripModel();
        DecimalFormat rateDf = new DecimalFormat("#.#");
        DecimalFormat factorDf = new DecimalFormat("##,###");
        bean.setDesc_text(roleText);
        if (economicHost != null) {
            int host_rate = 0;
            String gold_rate = economicHost.getGold_rate();
            try {
                // The host bar value is cut from the parsed float directly, so "45.97" gives the
                // label "46%" but the bar value 45.
                float v = Float.valueOf(gold_rate);
                gold_rate = rateDf.format(v);
                host_rate = (int) v;
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setHost_rate(host_rate);
            bean.setHost_rate_text(gold_rate + "%");
            String goldCount = economicHost.getGold_count();
            try {
                goldCount = factorDf.format(Float.valueOf(goldCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setHost_progress_text(goldCount);
            if (host_rate > maxRate) {
                maxRate = host_rate;
            }
        }
        if (economicGuest != null) {
            int guest_rate = 0;
            String goldRate = economicGuest.getGold_rate();
            try {
                goldRate = rateDf.format(Float.valueOf(goldRate));
                guest_rate = (int) rateDf.parse(goldRate).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setGuest_rate(guest_rate);
            bean.setGuest_rate_text(goldRate + "%");
            String goldCount = economicGuest.getGold_count();
            try {
                goldCount = factorDf.format(Float.valueOf(goldCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setGuest_progress_text(goldCount);
            if (guest_rate > maxRate) {
                maxRate = guest_rate;
            }
        }
        return bean;
    }

    /**
     * Ward counts are used both as the raw bar value and as the bar label text. The bar value is
     * scaled later by bindVisionControl. Both models must be non-null; bindVisionControl checks
     * this before calling.
     */
    private GraphStripModel buildWardsPlacedStrip(MatchResultGraphModel.VisualFieldModel visualHost, MatchResultGraphModel.VisualFieldModel visualGuest) {
        // 视野 放置眼
        GraphStripModel bean = new GraphStripModel();
        bean.setDesc_text("放置眼");
        int wards_placed = visualHost.getWards_placed();
        bean.setHost_rate(wards_placed);
        bean.setHost_progress_text(wards_placed + "");
        if (wards_placed > maxRate) {
            maxRate = wards_placed;
        }
        wards_placed = visualGuest.getWards_placed();
        bean.setGuest_rate(wards_placed);
        bean.setGuest_progress_text(wards_placed + "");
        if (wards_placed > maxRate) {
            maxRate = wards_placed;
        }
        return bean;
    }

    /**
     * Same shape as buildWardsPlacedStrip, but uses destroyed-ward counts. Its results contribute
     * to the same maxRate, so both ward strips share one scale.
     */
    private GraphStripModel buildWardsDestroyedStrip(MatchResultGraphModel.VisualFieldModel visualHost, MatchResultGraphModel.VisualFieldModel visualGuest) {
        // 视野 摧毁眼
        GraphStripModel bean = new GraphStripModel();
        bean.setDesc_text("摧眼数");
        int wards_destroyed = visualHost.getWards_destroyed();
        bean.setHost_rate(wards_destroyed);
        bean.setHost_progress_text(wards_destroyed + "");
        if (wards_destroyed > maxRate) {
            maxRate = wards_destroyed;
        }
        wards_destroyed = visualGuest.getWards_destroyed();
        bean.setGuest_rate(wards_destroyed);
        bean.setGuest_progress_text(wards_destroyed + "");
        if (wards_destroyed > maxRate) {
            maxRate = wards_destroyed;
        }
        return bean;
    }


    /**
     * Renders the tab row plus whichever single state view currently fills the scroll layout, and
     * stamps it with the watermark drawable.
     */
    public Bitmap captureGraph() {
        Bitmap watermark = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.watermark);
        List<View> views = new ArrayList<>();
        views.add(tabLayout);
        // The scroll layout has at most one child, so child 0 is the whole displayed state:
        // content, empty, retry or loading.
        views.add(scrollLayout.getChildAt(0));
        return SystemUtil2.captureViewsToBitmap(views, watermark);
    }


    /**
     * Tab
     *
     * @param round 回合
     */
    private void addTabs(int round) {
        if (tabLayout == null) {
            return;
        }
        // Clearing first keeps the tab count equal to round even if this is called again.
        tabLayout.removeAllViews();
        for (int i = 0; i < round; i++) {
            View view = LayoutInflater.from(activity10).inflate(R.layout.lol_item_match_data_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.item_tab_text);
            View flagView = view.findViewById(R.id.item_tab_flag);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ScreenUtil2.dpToPx(6.0F, activity10);
            // Only the first tab starts selected, since currentRound begins at 1.
            if (i == 0) {
                // 选中状态
                textView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                textView.setTextColor(getResources().getColor(R.color.t_4));
                flagView.setVisibility(View.VISIBLE);
            } else {
                // 未选中状态
                textView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                textView.setTextColor(getResources().getColor(R.color.t_1));
                flagView.setVisibility(View.GONE);
                // Only unselected tabs get the 6dp left margin.
                view.setLayoutParams(layoutParams);
            }
            textView.setText(String.format(getResources().getString(R.string.lol_match_data_tab_text), i + 1));
            // The zero-based index is stored as the tag so the shared listener can tell which tab
            // was clicked.
            view.setTag(i);
            view.setOnClickListener(tabClickListener);
            tabLayout.addView(view);
        }
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // Only the most recently requested round may update the views.
        disposables.clear();
        // The network check comes before the cache check, so with no connection the retry view is
        // shown even for a round that is already cached.
        if (!NetworkUtil2.isNetworkAvailable(activity10)) {
            showRetry();
            return;
        }
        if (TextUtils.isEmpty(matchId)) {
            showEmpty();
            return;
        }
        // 缓存优先
        if (resultCache.containsKey(currentRound)) {
            // Content must be shown before binding, because showContent is what assigns the view
            // fields that bindAll writes to.
            showContent();
            MatchResultGraphModel matchResultGraphModel = resultCache.get(currentRound);
            bindAll(matchResultGraphModel.getRed_team(), matchResultGraphModel.getBlue_team(), matchResultGraphModel.getGold_advantage());
            return;
        }
        // The request runs on the io scheduler and its results are delivered on the main thread.
        // Both consumers receive this fragment, and bindResult gives the result consumer access to
        // bindAll.
        disposables.add(LolNetHelper.INSTANCE.getMatchCompareData(matchId, String.valueOf(currentRound))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GraphResultConsumer(this), new GraphErrorConsumer(this)));
        // Called after subscribing. A result is posted to the main thread, so it cannot arrive
        // before this line runs, and the loading view appears before any content.
        showLoading();

    }

    /**
     * Requires showContent to have run since the current view was created; otherwise the view
     * fields are null. The strip sections run one after another, and each resets maxRate before
     * the next one starts.
     */
    void bindAll(MatchResultGraphModel.TeamInfoModel redModel
            , MatchResultGraphModel.TeamInfoModel blueModel
            , List<Integer> economicDiff) {
        // team
        bindTeamNames(redModel, blueModel);
        // 经济资源
        bindEconomic(redModel, blueModel);
        // 伤害分配
        bindDamage(redModel, blueModel);
        // 视野控制
        bindVisionControl(redModel, blueModel);
        // 野区大龙控制
        hideFieldControl(redModel, blueModel);
        // The gold-difference list is separate from the team models: loadData passes the cached
        // result's getGold_advantage().
        bindEconomicDiff(economicDiff);
    }

    // Lets the result consumer bind a loaded round
    static void bindResult(MatchGraphFragment fragment, MatchResultGraphModel.TeamInfoModel redModel,
            MatchResultGraphModel.TeamInfoModel blueModel, List<Integer> economicDiff) {
        // Static entry point that only forwards to bindAll for the given fragment.
        fragment.bindAll(redModel, blueModel, economicDiff);
    }

    /**
     * Hides the field-control title, sector view and description every time, whatever the models
     * contain.
     */
    private void hideFieldControl(MatchResultGraphModel.TeamInfoModel redModel, MatchResultGraphModel.TeamInfoModel blueModel) {
        redModel.getJungle_control();
        fieldControlTitle.setVisibility(View.GONE);
        sectorView.setVisibility(View.GONE);
        fieldControlDesc.setVisibility(View.GONE);
    }

    private void bindEconomicDiff(List<Integer> formatList) {
        if (formatList == null || formatList.size() == 0) {
            minuteEconomicDiffLayout.setVisibility(View.GONE);
            return;
        }
        minuteEconomicDiffLayout.setVisibility(View.VISIBLE);
        // The whole list goes to the line view unchanged; this method does no scaling.
        economicDiffView.setListData(formatList);
    }

    /**
     * If either team lacks vision data, the whole ward section is hidden and maxRate is left
     * untouched.
     */
    private void bindVisionControl(MatchResultGraphModel.TeamInfoModel redModel, MatchResultGraphModel.TeamInfoModel blueModel) {
        MatchResultGraphModel.VisualFieldModel visualHost = redModel.getVision_control();
        if (visualHost == null) {
            visualFieldTitle.setVisibility(View.GONE);
            visualFieldStrip.setVisibility(View.GONE);
            return;
        }
        MatchResultGraphModel.VisualFieldModel visualGuest = blueModel.getVision_control();
        if (visualGuest == null) {
            visualFieldTitle.setVisibility(View.GONE);
            visualFieldStrip.setVisibility(View.GONE);
            return;
        }
        visualFieldTitle.setVisibility(View.VISIBLE);
        visualFieldStrip.setVisibility(View.VISIBLE);

        List<GraphStripModel> stripList = new ArrayList<>();
        // 摧毁眼
        GraphStripModel wardsDestroyed = buildWardsDestroyedStrip(visualHost, visualGuest);
        // 放置眼
        GraphStripModel wardsPlaced = buildWardsPlacedStrip(visualHost, visualGuest);
        // Scale so the largest count among the two ward strips maps to 100. For example, with a
        // maximum of 40 the factor is 2.5, and 17 wards becomes (int)42.5 = 42. When every count
        // is 0, the factor stays 0 and all bars are 0.
        float f = 0;
        if (maxRate != 0) {
            f = 100f / maxRate;
        }
        wardsDestroyed.setHost_rate((int) (wardsDestroyed.getHost_rate() * f));
        wardsDestroyed.setGuest_rate((int) (wardsDestroyed.getGuest_rate() * f));
        wardsPlaced.setHost_rate((int) (wardsPlaced.getHost_rate() * f));
        wardsPlaced.setGuest_rate((int) (wardsPlaced.getGuest_rate() * f));
        stripList.add(wardsDestroyed);
        stripList.add(wardsPlaced);
        visualFieldStrip.setDataList(stripList);
        // Reset so the next bind starts its own maximum.
        maxRate = 0;
    }

    /**
     * If either team lacks damage distribution, the section is hidden. Otherwise one strip is
     * built per role, in the order top, jungle, mid, ADC, support.
     */
    private void bindDamage(MatchResultGraphModel.TeamInfoModel redModel, MatchResultGraphModel.TeamInfoModel blueModel) {
        MatchResultGraphModel.RoleDamageModel damageHost = redModel.getDamage_distribution();
        if (damageHost == null) {
            harmTitle.setVisibility(View.GONE);
            harmStrip.setVisibility(View.GONE);
            return;
        }
        MatchResultGraphModel.RoleDamageModel damageGuest = blueModel.getDamage_distribution();
        if (damageGuest == null) {
            harmTitle.setVisibility(View.GONE);
            harmStrip.setVisibility(View.GONE);
            return;
        }
        harmTitle.setVisibility(View.VISIBLE);
        harmStrip.setVisibility(View.VISIBLE);
        List<GraphStripModel> stripList = new ArrayList<>();

        GraphStripModel beanTop = buildDamageStrip(damageHost.getTop(), damageGuest.getTop(), "上单");
        GraphStripModel beanJug = buildDamageStrip(damageHost.getJug(), damageGuest.getJug(), "打野");
        GraphStripModel beanMid = buildDamageStrip(damageHost.getMid(), damageGuest.getMid(), "中单");
        GraphStripModel beanAdc = buildDamageStrip(damageHost.getAdc(), damageGuest.getAdc(), "ADC");
        GraphStripModel beanSup = buildDamageStrip(damageHost.getSup(), damageGuest.getSup(), "辅助");
        // maxRate now holds the largest whole-number damage rate across the five roles for both
        // teams. The largest bar becomes 100 and the others are truncated proportionally.
        float f = 0;
        if (maxRate != 0) {
            f = 100f / maxRate;
        }
        beanTop.setHost_rate((int) (beanTop.getHost_rate() * f));
        beanTop.setGuest_rate((int) (beanTop.getGuest_rate() * f));
        beanJug.setHost_rate((int) (beanJug.getHost_rate() * f));
        beanJug.setGuest_rate((int) (beanJug.getGuest_rate() * f));
        beanMid.setHost_rate((int) (beanMid.getHost_rate() * f));
        beanMid.setGuest_rate((int) (beanMid.getGuest_rate() * f));
        beanAdc.setHost_rate((int) (beanAdc.getHost_rate() * f));
        beanAdc.setGuest_rate((int) (beanAdc.getGuest_rate() * f));
        beanSup.setHost_rate((int) (beanSup.getHost_rate() * f));
        beanSup.setGuest_rate((int) (beanSup.getGuest_rate() * f));
        stripList.add(beanTop);
        stripList.add(beanJug);
        stripList.add(beanMid);
        stripList.add(beanAdc);
        stripList.add(beanSup);
        harmStrip.setDataList(stripList);
        maxRate = 0;
    }

    /**
     * Same flow as bindDamage, but applied to the gold distribution and the economic strip.
     */
    private void bindEconomic(MatchResultGraphModel.TeamInfoModel redModel, MatchResultGraphModel.TeamInfoModel blueModel) {
        MatchResultGraphModel.RoleEconomicModel economicHost = redModel.getGold_distribution();
        if (economicHost == null) {
            economicTitle.setVisibility(View.GONE);
            economicStrip.setVisibility(View.GONE);
            return;
        }
        MatchResultGraphModel.RoleEconomicModel economicGuest = blueModel.getGold_distribution();
        if (economicGuest == null) {
            economicTitle.setVisibility(View.GONE);
            economicStrip.setVisibility(View.GONE);
            return;
        }
        economicTitle.setVisibility(View.VISIBLE);
        economicStrip.setVisibility(View.VISIBLE);
        List<GraphStripModel> stripList = new ArrayList<>();

        GraphStripModel beanTop = buildEconomicStrip(economicHost.getTop(), economicGuest.getTop(), "上单");
        GraphStripModel beanJug = buildEconomicStrip(economicHost.getJug(), economicGuest.getJug(), "打野");
        GraphStripModel beanMid = buildEconomicStrip(economicHost.getMid(), economicGuest.getMid(), "中单");
        GraphStripModel beanAdc = buildEconomicStrip(economicHost.getAdc(), economicGuest.getAdc(), "ADC");
        GraphStripModel beanSup = buildEconomicStrip(economicHost.getSup(), economicGuest.getSup(), "辅助");
        // For example, if the highest gold rate is 28, the factor is about 3.57, so a rate of 14
        // gives a bar of 50.
        float f = 0;
        if (maxRate != 0) {
            f = 100f / maxRate;
        }
        beanTop.setHost_rate((int) (beanTop.getHost_rate() * f));
        beanTop.setGuest_rate((int) (beanTop.getGuest_rate() * f));
        beanJug.setHost_rate((int) (beanJug.getHost_rate() * f));
        beanJug.setGuest_rate((int) (beanJug.getGuest_rate() * f));
        beanMid.setHost_rate((int) (beanMid.getHost_rate() * f));
        beanMid.setGuest_rate((int) (beanMid.getGuest_rate() * f));
        beanAdc.setHost_rate((int) (beanAdc.getHost_rate() * f));
        beanAdc.setGuest_rate((int) (beanAdc.getGuest_rate() * f));
        beanSup.setHost_rate((int) (beanSup.getHost_rate() * f));
        beanSup.setGuest_rate((int) (beanSup.getGuest_rate() * f));
        stripList.add(beanTop);
        stripList.add(beanJug);
        stripList.add(beanMid);
        stripList.add(beanAdc);
        stripList.add(beanSup);
        economicStrip.setDataList(stripList);
        maxRate = 0;
    }

    /**
     * The names are set only when both teams are non-null; an empty name is shown as an empty
     * string.
     */
    private void bindTeamNames(MatchResultGraphModel.TeamInfoModel redModel, MatchResultGraphModel.TeamInfoModel blueModel) {
        if (redModel == null) {
            return;
        }
        if (blueModel == null) {
            return;
        }
        String red = redModel.getName();
        redTeamText.setText(TextUtils.isEmpty(red) ? "" : red);
        String blue = blueModel.getName();
        blueTeamText.setText(TextUtils.isEmpty(blue) ? "" : blue);
    }

    /**
     * content
     */
    final void showContent() {
        // The views are looked up once per inflation and cached in fields; later calls only
        // re-attach the same content view.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity10).inflate(R.layout.lol_match_graph_content, null);

            sectorView = (AroundTextSectorView) contentView.findViewById(R.id.match_graph_sector_view);
            economicStrip = (GraphStripView) contentView.findViewById(R.id.strip_economic);
            harmStrip = (GraphStripView) contentView.findViewById(R.id.strip_harm);
            visualFieldStrip = (GraphStripView) contentView.findViewById(R.id.strip_visual_field);
            economicDiffView = (LineChatView) contentView.findViewById(R.id.economic_diff_view);
            redTeamText = (TextView) contentView.findViewById(R.id.match_graph_red_team);
            blueTeamText = (TextView) contentView.findViewById(R.id.match_graph_blue_team);
            economicTitle = (TextView) contentView.findViewById(R.id.economic_title);
            harmTitle = (TextView) contentView.findViewById(R.id.harm_title);
            visualFieldTitle = (TextView) contentView.findViewById(R.id.visual_field_title);
            fieldControlTitle = (TextView) contentView.findViewById(R.id.field_control_title);
            fieldControlDesc = (TextView) contentView.findViewById(R.id.field_control_desc);
            minuteEconomicDiffLayout = (RelativeLayout) contentView.findViewById(R.id.minute_economic_diff_layout);
        }
        // Every state switch first removes the current child, because a NestedScrollView can hold
        // only one direct child.
        scrollLayout.removeAllViews();
        scrollLayout.addView(contentView);
    }

    /**
     * empty
     */
    final void showEmpty() {
        if (emptyView == null) {
            // The empty view is centred with wrap-content size and given the themed background
            // style, the same setup used for the retry and loading views.
            emptyView = LayoutInflater.from(activity10).inflate(R.layout.global_empty_view, null);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
            String text = "暂未统计到数据，请稍后再试";
            textView.setText(text);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            emptyView.setLayoutParams(params);
            ThemeUtils.setViewThemeBackground(R.attr.global_view_style, emptyView);
        }
        scrollLayout.removeAllViews();
        scrollLayout.addView(emptyView);
    }

    /**
     * retry
     */
    final void showRetry() {
        if (retryView == null) {
            retryView = LayoutInflater.from(activity10).inflate(R.layout.global_retry_view, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            retryView.setLayoutParams(params);
            ThemeUtils.setViewThemeBackground(R.attr.global_view_style, retryView);
            // Only the retry view is clickable; its listener receives this fragment.
            retryView.setOnClickListener(new GraphClickListener(this));
        }
        scrollLayout.removeAllViews();
        scrollLayout.addView(retryView);
    }

    /**
     * Reached only from loadData after a request has been subscribed.
     */
    private void showLoading() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity10).inflate(R.layout.global_loading_view, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            loadingView.setLayoutParams(params);
            ThemeUtils.setViewThemeBackground(R.attr.global_view_style, loadingView);
        }
        scrollLayout.removeAllViews();
        scrollLayout.addView(loadingView);
    }
}
