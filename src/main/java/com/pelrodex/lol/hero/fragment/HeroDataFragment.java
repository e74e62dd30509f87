/*
 * Shows statistics for one hero, identified by the "roleid" argument, split across up to three
 * position tabs. On the first onCreateView it binds the widgets and then loads the hero data and
 * the rune list together in one zipped request on an IO thread. The combined result and any error
 * go to helper consumer classes on the main thread. Choosing a tab stores its index in
 * selectedIndex, and every refresh method reads that entry of heroes to rebuild the rank row,
 * trend chart, play data, counter views and rune view.
 */
package com.pelrodex.lol.hero.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.entity.HeroPlayModel;
import com.pelrodex.lol.hero.view.DotAxisView;
import com.pelrodex.lol.hero.view.HeroFightView;
import com.pelrodex.lol.hero.view.HeroPlayDataView;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.lol.rune.beans.RuneAllData;
import com.pelrodex.lol.widget.HeroRuneDataView;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description:资料
 */
public class HeroDataFragment extends BaseFragment {

    /**
     * Holds the subscription started by each loadData call, so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables;
    /**
     * Root view, inflated once and kept, so later onCreateView calls return it without binding
     * views or loading again.
     */
    View mView;
    Activity activity6;
    //错误提示
    LoadStatusView loadStatusView;
    //获取英雄的具体数据
    List<HeroDataInfoEntity> heroes;
    //获取符文列表
    RuneAllData runeAllData;
    //具体某个英雄的id
    private String roleId="";
    //当前选中的位置下标
    private int selectedIndex=-1;
    private LinearLayout shareLayout;//分享的布局
    private LinearLayout posLayout1;
    private LinearLayout posLayout2;
    private LinearLayout posLayout3;
    /**
     * bindViews attaches this one instance to all three position tabs and all three rank tiles.
     */
    private View.OnClickListener posClickListener = new HeroDataFilterClickListener(this);

    private TextView posText1;
    private TextView posText2;
    private TextView posText3;
    private ImageView posIcon1;
    private ImageView posIcon2;
    private ImageView posIcon3;
    private LinearLayout rankLayout1;
    private LinearLayout rankLayout2;
    private LinearLayout rankLayout3;
    private LinearLayout itemLayoutWinRate;
    private DotAxisView winRateChart;//折线图的试图
    private ViewGroup playDataLayout;//召唤师技能 技能 装备 符文
    private ViewGroup fightLayout;//该英雄的克制图

    /**
     * Returns the shareable layout, which stays null until bindViews has run inside onCreateView.
     */
    public View initPresenter() {
        return shareLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView calls loadData, which adds to it.
        disposables = new CompositeDisposable();
        activity6 = getActivity();
        Bundle bundle = getArguments();
        if(bundle!=null)
        {
            // If arguments exist but lack this key, getString returns null, which replaces the
            // empty default.
            roleId = bundle.getString("roleid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard means a recreated fragment view reuses the cached tree, and the data is loaded
        // only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.lol_hero_fragment_data, container, false);
            bindViews();
            loadData();
        }
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels requests still in flight, so neither consumer runs after the fragment
        // is destroyed.
        disposables.dispose();
    }

    /**
     * 切换胜率/登场率/禁用率趋势图
     *
     */
    private void updateTrend(int position) {
        if (heroes == null) {
            return;
        }
        // selectedIndex must already point at a valid entry of heroes, because it is used here
        // without a range check.
        List<HeroDataInfoEntity.OverviewBean> overviews=heroes.get(selectedIndex).getOverview();
        if(overviews==null)
        {
            return;
        }
        HeroDataInfoEntity.OverviewBean win_trend_bean=null;
        HeroDataInfoEntity.OverviewBean pick_trend_bean=null;
        HeroDataInfoEntity.OverviewBean ban_trend_bean=null;
        // If a type appears more than once, the later entry overwrites the earlier one, so the
        // last match wins.
        for(HeroDataInfoEntity.OverviewBean temp_bean:overviews)
        {
            if("win_trend".equals(temp_bean.getType()))
            {
                win_trend_bean=temp_bean;
            }
            else if("pick_trend".equals(temp_bean.getType()))
            {
                pick_trend_bean=temp_bean;
            }
            else if("ban_trend".equals(temp_bean.getType()))
            {
                ban_trend_bean=temp_bean;
            }
        }

        HeroDataInfoEntity.OverviewBean bean=null;
        // Position 0 shows the win trend, 1 the pick trend and 2 the ban trend. Any other value
        // leaves bean null, and the method returns without drawing.
        switch (position)
        {
            case 0:
            {
                bean=win_trend_bean;
                break;
            }
            case 1:
            {
                bean=pick_trend_bean;
                break;
            }
            case 2:
            {
                bean=ban_trend_bean;
                break;
            }
        }
        if(bean==null)
        {
            return;
        }
        try {
            TextView view = mView.findViewById(R.id.update_time);
            // The update time is taken as seconds and turned into milliseconds by appending three
            // zeros as text. For example, "12" becomes 12000 ms.
            long timeStamp = Long.valueOf(bean.getUpdateTime() + "000");
            // Only the month and day are shown, formatted in the device's default locale and time
            // zone.
            view.setText("更新于" + new SimpleDateFormat("MM月dd日").format(new Date(timeStamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final List<DotAxisView.DataPoint> dataList = new ArrayList<>();
        final List<DotAxisView.DataPoint> win_rate_List = new ArrayList<>();
        // Series 0 and series 1 are read by fixed index, so the bean must carry at least two
        // series.
        List<HeroDataInfoEntity.OverviewBean.SeriesBean.Point> rate_point_list=bean.getSeries().get(0).getData();
        List<HeroDataInfoEntity.OverviewBean.SeriesBean.Point> ole_point_list=bean.getSeries().get(1).getData();
        final ArrayList<List<DotAxisView.DataPoint>> dataSet = new ArrayList<>();
        // The loop runs over the length of series 1 and reads the same index from series 0, so
        // series 0 needs at least as many points.
        for (int i = 0; i <ole_point_list.size(); i++) {
            win_rate_List.add(new DotAxisView.DataPoint(String.valueOf(ole_point_list.get(i).getX()), Float.valueOf(ole_point_list.get(i).getY())));
            dataList.add(new DotAxisView.DataPoint(String.valueOf(rate_point_list.get(i).getX()), Float.valueOf(rate_point_list.get(i).getY())));
        }
        //胜率 数据就是一个
        dataSet.add(win_rate_List);
        itemLayoutWinRate.setVisibility(dataSet.size() < 1 ? View.GONE : View.VISIBLE);
        if (dataSet.isEmpty()) {
            return;
        }
        //用于显示胜率的y坐标轴的文本
        winRateChart.setYFix(bean.getTarget().getY_prefix(), bean.getTarget().getY_suffix());
        // The y-axis prefix and suffix come from the same bean's target, so each trend type brings
        // its own axis text.
        winRateChart.setData(dataSet);
    }


    private void setPosIcon(final ImageView icon, final String pos, final boolean selected) {
        // The tab label is matched by substring, so text such as "中单45%" from refreshPositionTabs
        // still finds its icon. The checks run in order, so the first matching position wins. A
        // label matching none leaves the icon unchanged.
        int resId = -1;
        if (pos.contains("上单")) {
            resId = selected ? R.drawable.lol_yxsj_shangdan_p : R.drawable.lol_yxsj_shangdan_d;
        } else if (pos.contains("中单")) {
            resId = selected ? R.drawable.lol_yxsj_zhongdan_p : R.drawable.lol_yxsj_zhongdan_d;
        } else if (pos.contains("下路")) {
            resId = selected ? R.drawable.lol_yxsj_xialu_p : R.drawable.lol_yxsj_xialu_d;
        } else if (pos.contains("辅助")) {
            resId = selected ? R.drawable.lol_yxsj_fuzhu_p : R.drawable.lol_yxsj_fuzhu_d;
        } else if (pos.contains("打野")) {
            resId = selected ? R.drawable.lol_yxsj_daye_p : R.drawable.lol_yxsj_daye_d;
        } else {
            return;
        }
        icon.setImageResource(resId);
    }

    final void selectPosition(int index) {
        // selectedIndex starts at -1, so the first selectPosition(0) is not skipped as a repeat.
        // After that, re-selecting the current tab does nothing at all.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        // Indices outside 0–2 change no tab styling, but they are still stored and still drive the
        // refreshes below.
        switch (index) {
            case 0:
                setPosIcon(posIcon1, posText1.getText().toString(), true);
                setPosIcon(posIcon2, posText2.getText().toString(), false);
                setPosIcon(posIcon3, posText3.getText().toString(), false);
                posLayout1.setSelected(true);
                posLayout2.setSelected(false);
                posLayout3.setSelected(false);

                posText1.setSelected(true);
                posText2.setSelected(false);
                posText3.setSelected(false);
                break;

            case 1:
                setPosIcon(posIcon1, posText1.getText().toString(), false);
                setPosIcon(posIcon2, posText2.getText().toString(), true);
                setPosIcon(posIcon3, posText3.getText().toString(), false);
                posLayout1.setSelected(false);
                posLayout2.setSelected(true);
                posLayout3.setSelected(false);

                posText1.setSelected(false);
                posText2.setSelected(true);
                posText3.setSelected(false);
                break;

            case 2:
                setPosIcon(posIcon1, posText1.getText().toString(), false);
                setPosIcon(posIcon2, posText2.getText().toString(), false);
                setPosIcon(posIcon3, posText3.getText().toString(), true);
                posLayout1.setSelected(false);
                posLayout2.setSelected(false);
                posLayout3.setSelected(true);

                posText1.setSelected(false);
                posText2.setSelected(false);
                posText3.setSelected(true);
                break;
        }
        // selectedIndex must be set before these calls, since each reads heroes at that index.
        refreshRankTexts();
        // A new tab always starts on the win-rate tile. This call also redraws the trend chart
        // through updateTrend.
        updateRankBackground(0);
        refreshPlayDataViews();
        refreshFightViews();
        // Must run after refreshPlayDataViews, which clears playDataLayout; the rune view is only
        // appended, so running it earlier would let that clear remove it.
        refreshRuneView();
    }

    //胜率 登场率 禁用率 选择背景
    final void updateRankBackground(int index) {
        // Highlights one of the three rank tiles and then redraws the matching trend chart.
        // Nothing happens before data has arrived.
        if (heroes == null) {
            return;
        }
        final int bg_normal = R.drawable.lol_hero_rank_shape;
        final int bg_selected = R.drawable.lol_hero_rank_shape_press;
        // Indices outside 0–2 leave the backgrounds as they are, and updateTrend then finds no
        // bean and draws nothing.
        switch (index) {
            case 0:
                rankLayout1.setBackgroundResource(bg_selected);
                rankLayout2.setBackgroundResource(bg_normal);
                rankLayout3.setBackgroundResource(bg_normal);
                break;

            case 1:
                rankLayout1.setBackgroundResource(bg_normal);
                rankLayout2.setBackgroundResource(bg_selected);
                rankLayout3.setBackgroundResource(bg_normal);
                break;

            case 2:
                rankLayout1.setBackgroundResource(bg_normal);
                rankLayout2.setBackgroundResource(bg_normal);
                rankLayout3.setBackgroundResource(bg_selected);
                break;
        }
        /**
         * 更新趋势
         */
        updateTrend(index);
    }


    /**
     * The retry listener also calls this method, so each call shows the loading state again and
     * adds a new subscription.
     */
    final void loadData() {
        loadStatusView.displayLoading();
        Observable heroDataobservable = LolNetHelper.INSTANCE.getHeroData(roleId);
        Observable runeDataobservable= LolNetHelper.INSTANCE.getRuneList();
        // zip emits only once both requests have produced a value. If either fails, the error
        // consumer receives it and the zip function is not called.
        disposables.add(Observable.zip(heroDataobservable, runeDataobservable, new HeroAndRuneZipFunction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeroAndRuneDataConsumer(this), new HeroDataErrorConsumer(this)));
    }

    /**
     * 刷新排名行
     */
    private void refreshRankTexts() {
        if (heroes == null) {
            return;
        }
        // Like updateTrend, this needs selectedIndex to point at a valid entry of heroes.
        List<HeroDataInfoEntity.OverviewBean> overviews=heroes.get(selectedIndex).getOverview();
        if(overviews==null)
        {
            return;
        }
        TextView rank1 = mView.findViewById(R.id.rank_1);
        TextView rank2 = mView.findViewById(R.id.rank_2);
        TextView rank3 = mView.findViewById(R.id.rank_3);

        TextView rankWin = mView.findViewById(R.id.rank_rate_1);
        TextView rankPick = mView.findViewById(R.id.rank_rate_2);
        TextView rankBan = mView.findViewById(R.id.rank_rate_3);

        HeroDataInfoEntity.OverviewBean win_trend_bean=null;
        HeroDataInfoEntity.OverviewBean pick_trend_bean=null;
        HeroDataInfoEntity.OverviewBean ban_trend_bean=null;
        for(HeroDataInfoEntity.OverviewBean temp_bean:overviews)
        {
            if("win_trend".equals(temp_bean.getType()))
            {
                win_trend_bean=temp_bean;
            }
            else if("pick_trend".equals(temp_bean.getType()))
            {
                pick_trend_bean=temp_bean;
            }
            else if("ban_trend".equals(temp_bean.getType()))
            {
                ban_trend_bean=temp_bean;
            }
        }

        // All three trend types must be present, since their rank and rate are read here without a
        // null check.
        rank1.setText("排名"+win_trend_bean.getRank());
        rankWin.setText(win_trend_bean.getRate()+"%");

        rank2.setText("排名"+pick_trend_bean.getRank());
        rankPick.setText(pick_trend_bean.getRate()+"%");

        rank3.setText("排名"+ban_trend_bean.getRank());
        rankBan.setText(ban_trend_bean.getRate()+"%");
    }
    /**
     * Builds the rune view from the selected position's rune groups plus the rune list loaded
     * alongside the hero data.
     */
    private void refreshRuneView() {
        if (heroes == null) {
            return;
        }
        List<HeroDataInfoEntity.RuneGroupsBean> rune_list=heroes.get(selectedIndex).getRune_groups();
        HeroRuneDataView runeDataView = new HeroRuneDataView(getContext(), rune_list,runeAllData);
        // Appended without clearing, so it lands after the play data sections that
        // refreshPlayDataViews has just rebuilt.
        playDataLayout.addView(runeDataView);
    }

    private void refreshFightViews() {
        if (heroes == null) {
            return;
        }
        // Cleared first, so each tab switch replaces the two counter views instead of stacking new
        // ones.
        fightLayout.removeAllViews();
        List<HeroDataInfoEntity.AginstsBean> strong_against_list=heroes.get(selectedIndex).getStrong_aginsts();
        List<HeroDataInfoEntity.AginstsBean> counter_list=heroes.get(selectedIndex).getCounters_pickes();
        // The newline characters make the side label read top to bottom, one character per line.
        HeroFightView fightView1 = new HeroFightView(getContext(), "他\n怕\n我", strong_against_list);
        fightLayout.addView(fightView1);

        HeroFightView fightView2 = new HeroFightView(getContext(), "我\n怕\n他", counter_list);
        fightLayout.addView(fightView2);
    }

    private void refreshPlayDataViews() {
        if (heroes == null) {
            return;
        }
        // By the calls below, starter_items holds summoner spells, skillsBeen holds skill builds,
        // equip_items holds starter items and later boots, and path_items holds item builds.
        List<HeroPlayModel> skillsBeen;//加点
        List<HeroPlayModel> starter_items;//召唤师技能
        List<HeroPlayModel> path_items;//核心出装
        List<HeroPlayModel> equip_items;//初始装备
        //根据位置获取数据
        starter_items=heroes.get(selectedIndex).getSummoner_spells();
        skillsBeen=heroes.get(selectedIndex).getSkill_builds();
        equip_items=heroes.get(selectedIndex).getStarter_items();
        path_items=heroes.get(selectedIndex).getItem_builds();

        // Clears the previous tab's sections, including the rune view that refreshRuneView appends
        // afterwards.
        playDataLayout.removeAllViews();

        // Each section is added only when its list is non-empty. Sections appear in the order
        // summoner spells, skills, starter items, item builds, boots.
        if (starter_items != null && starter_items.size() > 0) {
            HeroPlayDataView playDataView = new HeroPlayDataView(getContext(), "召\n唤\n师\n技\n能", starter_items, 4, new HeroPlayDetailClickListener(this,starter_items));
            playDataLayout.addView(playDataView);
        }

        if (skillsBeen != null && skillsBeen.size() > 0) {
            HeroPlayDataView playDataView = new HeroPlayDataView(getContext(), "技\n能", skillsBeen, 0, new EmptyTagClickListener(this));
            playDataLayout.addView(playDataView);
        }

        //初始装备
        if (equip_items != null && equip_items.size() > 0) {
            HeroPlayDataView playDataView = new HeroPlayDataView(getContext(), "初\n始\n化\n装\n备", equip_items, 0, new HeroDataEquipTagClickListener(this));
            playDataLayout.addView(playDataView);
        }

        if (path_items != null && path_items.size() > 0) {
            HeroPlayDataView playDataView = new HeroPlayDataView(getContext(), "核\n心\n出\n装", path_items, 0, new HeroDataRuneTagClickListener(this));
            playDataLayout.addView(playDataView);
        }

        /**
         * 如果有鞋子就显示的
         */
        equip_items=heroes.get(selectedIndex).getBoots();
        // equip_items is reused for boots only after the starter-item section has already been
        // built from it.
        if (equip_items != null && equip_items.size() > 0) {
            HeroPlayDataView playDataView = new HeroPlayDataView(getContext(), "鞋\n子", equip_items, 4, new HeroDataItemTagClickListener(this));
            playDataLayout.addView(playDataView);
        }
    }

    //初始化视图
    private void bindViews() {
        // Looks up every widget the refresh methods use, so it must run before loadData and before
        // any data arrives.
        loadStatusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        loadStatusView.setRetryClickListener(view -> loadData());
        loadStatusView.setRetryClickListener(new HeroDataTabHostClickListener(this));

        //可分享的试图
        shareLayout = (LinearLayout) mView.findViewById(R.id.ll_share_view);



        posLayout1 = (LinearLayout) mView.findViewById(R.id.pos_layout_1);
        posLayout2 = (LinearLayout) mView.findViewById(R.id.pos_layout_2);
        posLayout3 = (LinearLayout) mView.findViewById(R.id.pos_layout_3);
        posText1 = (TextView) mView.findViewById(R.id.pos_text_1);
        posText2 = (TextView) mView.findViewById(R.id.pos_text_2);
        posText3 = (TextView) mView.findViewById(R.id.pos_text_3);
        posIcon1 = (ImageView) mView.findViewById(R.id.pos_icon_1);
        posIcon2 = (ImageView) mView.findViewById(R.id.pos_icon_2);
        posIcon3 = (ImageView) mView.findViewById(R.id.pos_icon_3);

        rankLayout1 = (LinearLayout) mView.findViewById(R.id.rank_layout_1);
        rankLayout2 = (LinearLayout) mView.findViewById(R.id.rank_layout_2);
        rankLayout3 = (LinearLayout) mView.findViewById(R.id.rank_layout_3);

        itemLayoutWinRate = (LinearLayout) mView.findViewById(R.id.item_layout_win_rate);
        winRateChart = (DotAxisView) mView.findViewById(R.id.hero_win_rate_chart);

        playDataLayout = (ViewGroup) mView.findViewById(R.id.hero_play_data_layout);
        fightLayout = (ViewGroup) mView.findViewById(R.id.hero_fight_layout);

        // The three position tabs and three rank tiles share one listener.
        posLayout1.setOnClickListener(posClickListener);
        posLayout2.setOnClickListener(posClickListener);
        posLayout3.setOnClickListener(posClickListener);
        rankLayout1.setOnClickListener(posClickListener);
        rankLayout2.setOnClickListener(posClickListener);
        rankLayout3.setOnClickListener(posClickListener);

    }

    /**
     * 设置位置标签可见否
     */
    final void refreshPositionTabs() {
        if (heroes == null) {
            return;
        }
        // The cases fall through. Three or more entries fill all three tabs, two entries fill tabs
        // 2 and 1, and one entry fills only tab 1. Only the first three entries are ever shown.
        // Tabs with no entry keep their layout's default visibility.
        switch (heroes.size()) {
            case 0:
                return;
            default:
            case 3:
                posLayout3.setVisibility(View.VISIBLE);
                posText3.setText(heroes.get(2).getName() + heroes.get(2).getPlay_rate() + "%");
            case 2:
                posLayout2.setVisibility(View.VISIBLE);
                posText2.setText(heroes.get(1).getName() + heroes.get(1).getPlay_rate() + "%");
            case 1:
                posLayout1.setVisibility(View.VISIBLE);
                posText1.setText(heroes.get(0).getName() + heroes.get(0).getPlay_rate() + "%");
        }
        // Called after the labels are set, because setPosIcon chooses each icon from the current
        // label text.
        selectPosition(0);
    }
}
