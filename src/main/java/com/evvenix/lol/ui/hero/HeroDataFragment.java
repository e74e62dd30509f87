/*
 * Shows a hero's statistics page in four sections: a "big data" list, equipment recommendations, a
 * dot chart and a ranked player list, each filled by its own HeroDataApi request. onCreate reads
 * the role id from the arguments, onCreateView inflates the layout, and onActivityCreated binds
 * the views in initView before loadData starts all four requests. Every reply, success or error,
 * updates one section's visibility and adapter and then calls checkoutState, which counts replies
 * and, once four have arrived, picks the root layout's state from whether any section holds data.
 * The success callbacks also share the isSuccess flag and the list paging cursor. The share
 * methods turn the visible page into a watermarked bitmap and report a share for logged-in users.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.InitHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.view.FullRelativeLayout;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroDataApi;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.model.enitity.HeroDataChartEntity;
import com.evvenix.lol.model.enitity.HeroDataEntity;
import com.evvenix.lol.model.enitity.HeroDataEquipageEntity;
import com.evvenix.lol.model.enitity.HeroDataListEntity;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.ui.StateLayoutHelper;
import com.evvenix.lol.ui.adapter.BaseRecyclerAdapter;
import com.evvenix.lol.ui.adapter.HeroBigDataAdapter;
import com.evvenix.lol.ui.adapter.HeroDataRankListAdapter;
import com.evvenix.lol.ui.adapter.HeroEquipageAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.evvenix.lol.ui.matchrecord.lua.UserPlayRecordDetailLuaActivity;
import com.evvenix.lol.widget.FullLinearLayoutManager;
import com.evvenix.lol.widget.chart.DotAxisView;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroDataFragment extends BaseFragment {
    /**
     * Root view from onCreateView; setHeroChart looks up the nickname and average-win text views
     * in it.
     */
    private View mView;
    private Activity mActivity;

    /**
     * Set only through setHeroInfo and passed on as the "heroInfo" extra when the more-chart
     * screen opens, so it is null there if setHeroInfo was never called.
     */
    public HeroDetailModel.HeroDetailMasterModel mHeroIntro;

    private View mLayoutBigData;
    private View mLayoutEquipage;
    private View mLayoutHeroChart;
    private View mLayoutHeroList;
    private View mMoreList;
    private RecyclerView mBigData;
    private RecyclerView mEquipage;
    private DotAxisView mHeroChart;
    private RecyclerView mHeroList;
    private HeroDataApi mHeroDataApi = new HeroDataApi();
    private FullRelativeLayout mFullRelativeLayout;
    /**
     * Role id from the "roleid" argument after conversion; stays null without arguments and is
     * sent with every request and to both follow-up screens.
     */
    private String mRoleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoleId = bundle.getString("roleid");
            // The raw argument is replaced by the result of MatchRecondConstant.roleIdToTgpId, and
            // only that converted id is used afterwards.
            mRoleId = MatchRecondConstant.roleIdToTgpId(mRoleId);
        }
        // Created here so the banner click listener set in onActivityCreated already has a manager
        // to show.
        mShareManager = new ShareManager(mActivity);
    }

    public void setHeroInfo(HeroDetailModel.HeroDetailMasterModel heroInfo) {
        this.mHeroIntro = heroInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied; the view is kept
        // in mView for later lookups.
        mView = inflater.inflate(R.layout.fragment_hero_data_layout, null);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only hides the host's progress when the host is HeroTabHostActivityLol; other hosts are
        // left alone.
        if (activity instanceof HeroTabHostActivityLol) {
            HeroTabHostActivityLol tabHostActivity = (HeroTabHostActivityLol) activity;
            tabHostActivity.onProgressHide();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // banner_action is looked up in the host activity, not in this fragment's view, so the
        // host layout must contain that id or this line throws.
        mActivity.findViewById(R.id.banner_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareManager.show();
            }
        });

        // initView must come first: loadData calls loading() on mFullRelativeLayout and the
        // callbacks write to the views initView binds.
        initView(mView);
        loadData();
        MobclickAgent.onEvent(mActivity, this.getClass().getSimpleName(), "英雄数据");
    }

    private void initView(View view) {
        mFullRelativeLayout = (FullRelativeLayout) view.findViewById(R.id.root_view);
        mBigData = (RecyclerView) view.findViewById(R.id.list_hero_big_data);
        mLayoutBigData = view.findViewById(R.id.layout_hero_big_data);

        mEquipage = (RecyclerView) view.findViewById(R.id.list_hero_equipage);
        mLayoutEquipage = view.findViewById(R.id.layout_hero_equipage);

        mLayoutHeroChart = view.findViewById(R.id.layout_hero_chart);

        mHeroList = (RecyclerView) view.findViewById(R.id.hero_list);
        mLayoutHeroList = view.findViewById(R.id.layout_hero_list);

        mHeroChart = (DotAxisView) view.findViewById(R.id.hero_chart);

        // Each section title gets both a bold typeface and fake-bold paint.
        TextView bigValue = (TextView) view.findViewById(R.id.hero_big_data_title);
        bigValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bigValue.getPaint().setFakeBoldText(true);

        TextView heroEq = (TextView) view.findViewById(R.id.hero_equipment_recomment);
        heroEq.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heroEq.getPaint().setFakeBoldText(true);

        TextView dataType = (TextView) view.findViewById(R.id.data_type);
        dataType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dataType.getPaint().setFakeBoldText(true);

        TextView heroRankTitle = (TextView) view.findViewById(R.id.hero_rank_title);
        heroRankTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        heroRankTitle.getPaint().setFakeBoldText(true);

        // Opens the chart screen with the converted role id under "id" and mHeroIntro under
        // "heroInfo".
        view.findViewById(R.id.more_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("id", mRoleId);
                b.putSerializable("heroInfo", mHeroIntro);
                ActivityUtil.next(mActivity, HeroMoreChartActivityLol.class, b);
            }
        });

        // Kept as a field because setHeroList and getShareContent change its visibility.
        mMoreList = view.findViewById(R.id.more_hero_list);
        mMoreList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("heroid", mRoleId);
                ActivityUtil.next(mActivity, HeroValueUserActivityLol.class, b);
            }
        });

        // The no-network view's retry calls loadData again, which resets the reply counter and
        // starts all four requests again.
        mFullRelativeLayout.setEmptyView(StateLayoutHelper.empty(mActivity));
        mFullRelativeLayout.setProgressView(StateLayoutHelper.loading(mActivity));
        mFullRelativeLayout.setNetWorkView(StateLayoutHelper.noNetwork(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }));

        // Nested scrolling is switched off on all three lists so they do not dispatch nested
        // scroll events to a parent.
        mBigData.setLayoutManager(new FullLinearLayoutManager(mActivity));
        mEquipage.setLayoutManager(new FullLinearLayoutManager(mActivity));
        mHeroList.setLayoutManager(new FullLinearLayoutManager(mActivity));

        mBigData.setNestedScrollingEnabled(false);
        mEquipage.setNestedScrollingEnabled(false);
        mHeroList.setNestedScrollingEnabled(false);
    }

    /**
     * A null or empty list hides the section; a non-null empty list still gets an adapter with
     * zero items, while null keeps whatever adapter was set before.
     */
    private void setBigData(List<HeroDataEntity> list) {
        int visibility = list != null && list.size() >= 1 ? View.VISIBLE : View.GONE;
        mLayoutBigData.setVisibility(visibility);
        if (list != null) {
            mBigData.setAdapter(new HeroBigDataAdapter(list));
        }
    }

    private void setEquipage(List<HeroDataEquipageEntity.DataEntity> list) {
        int visibility = list != null && !list.isEmpty() ? View.VISIBLE : View.GONE;
        mLayoutEquipage.setVisibility(visibility);
        if (list != null) {
            mEquipage.setAdapter(new HeroEquipageAdapter(list));
        }
    }

    /**
     * The Y-axis prefix and suffix are set before the points so setData works with them; with a
     * null or empty list the chart keeps its previous data and only the section is hidden.
     */
    private void setHeroChart(ArrayList<List<DotAxisView.P>> list, String yFix, String ySuffix,
                              String nick, String avgWin) {
        int visibility = list != null && list.size() >= 1 ? View.VISIBLE : View.GONE;
        mLayoutHeroChart.setVisibility(visibility);
        if (list != null && !list.isEmpty()) {
            mHeroChart.setYFix(yFix, ySuffix);
            mHeroChart.setData(list);

            TextView mHeroNickname = (TextView) mView.findViewById(R.id.hero_nickname);
            TextView mHeroAvgWin = (TextView) mView.findViewById(R.id.hero_avg_win);
            mHeroNickname.setText(nick);
            mHeroAvgWin.setText(avgWin);
        }
    }

    /**
     * Kept so onThemeChange can redraw the ranking rows.
     */
    HeroDataRankListAdapter adapter;

    /**
     * The "more" link follows the section's visibility: both hidden when the list is null or
     * empty.
     */
    private void setHeroList(final List<HeroDataListEntity.DataEntity> list) {
        int visibility = list != null && !list.isEmpty() ? View.VISIBLE : View.GONE;
        mLayoutHeroList.setVisibility(visibility);
        mMoreList.setVisibility(visibility);
        if (list != null) {
            adapter = new HeroDataRankListAdapter(list);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position, long itemId) {
                    // Reads from the captured list, which is the same list the adapter was built
                    // from, so the position maps to the tapped row; the area id is passed as a
                    // string.
                    HeroDataListEntity.DataEntity dataEntity = list.get(position);
                    UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(mActivity, false,
                            dataEntity.getUsername(), String.valueOf(dataEntity.getArea_id()), dataEntity.getQquin());
                }
            });
            mHeroList.setAdapter(adapter);
        }
    }

    /**
     * Replies received since the last loadData; checkoutState compares it with the four requests
     * started there.
     */
    private int mRequestCount = 0;
    /**
     * Written by each success callback, so the last success reply decides it; loadData does not
     * reset it, so an earlier load's value carries over until a success callback writes it.
     */
    private boolean isSuccess = false;

    /**
     * Refreshes themed parts: the chart, two views in the host activity (svx and view5) and, if
     * built, the ranking rows.
     */
    public void onThemeChange() {
        mHeroChart.onThemeChanged();
        ThemeUtil.setBackGroundColor(R.attr.b_2, mActivity.findViewById(R.id.svx));
        ThemeUtil.setBackGroundColor(R.attr.l_2, mActivity.findViewById(R.id.view5));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replies can arrive in any order; only the count and the views' final contents matter to
     * checkoutState.
     */
    private void loadData() {
        mRequestCount = 0;
        mFullRelativeLayout.loading();
        getHeroData();
        getHeroChart();
        getHeroEquipage();
        getHeroList();
    }

    /**
     * Example: four replies where big data has two items and the rest are empty gives state 3; if
     * every section is empty, the state is 0 when isSuccess is true and 1 otherwise.
     */
    private void checkoutState() {
        mRequestCount++;
        // Uses >= rather than ==, so a reply after the fourth also recomputes the state; the 4
        // must match the number of requests started in loadData.
        if (mRequestCount >= 4) {
            boolean isHeroListHasData = mHeroList != null && mHeroList.getAdapter() != null
                    && mHeroList.getAdapter().getItemCount() > 0;
            boolean isHeroEquipageHasData = mEquipage != null && mEquipage.getAdapter() != null
                    && mEquipage.getAdapter().getItemCount() > 0;
            boolean isHeroDataHasData = mBigData != null
                    && mBigData.getAdapter() != null && mBigData.getAdapter().getItemCount() > 0;
            boolean isHeroChartHasData = mHeroChart != null && mHeroChart.getData() != null
                    && !mHeroChart.getData().isEmpty();

            int state = 0;
            if (isHeroDataHasData || isHeroEquipageHasData
                    || isHeroChartHasData || isHeroListHasData) {
                state = 3;
            } else {
                if (isSuccess) {
                    state = 0;
                } else {
                    state = 1;
                }
            }

            mFullRelativeLayout.switchState(state);
        }
    }

    private void getHeroData() {
        mHeroDataApi.requestBigData(getClass().getSimpleName(), mRoleId, new DataCallback<List<HeroDataEntity>>() {
            @Override
            public void onSuccess(List<HeroDataEntity> response) {
                if (isAdded()) {
                    // Any non-null response counts as success here, even an empty list.
                    isSuccess = response != null;
                    HeroDataFragment.this.setBigData(response);

                    checkoutState();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (isAdded()) {
                    HeroDataFragment.this.setBigData(null);
                    checkoutState();
                }
            }
        });
    }

    private void getHeroEquipage() {
        mHeroDataApi.requestHeroEquipage(getClass().getSimpleName(), mRoleId, new DataCallback<HeroDataEquipageEntity>() {
            @Override
            public void onSuccess(HeroDataEquipageEntity response) {
                if (isAdded()) {
                    isSuccess = response != null;
                    List<HeroDataEquipageEntity.DataEntity> list = null;
                    if (response != null) {
                        list = response.getData();
                    }
                    HeroDataFragment.this.setEquipage(list);

                    checkoutState();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (isAdded()) {
                    HeroDataFragment.this.setEquipage(null);
                    checkoutState();
                }
            }
        });
    }

    private void getHeroChart() {
        // Requests only the "patch_win" chart type, while the more-chart screen asks for four
        // types.
        mHeroDataApi.requestHeroChart(getClass().getSimpleName(), mRoleId, "patch_win", new DataCallback<HeroDataChartEntity>() {
            @Override
            public void onSuccess(HeroDataChartEntity response) {
                if (isAdded()) {
                    isSuccess = response != null;

                    ArrayList<List<DotAxisView.P>> chartData = null;
                    String yFix = "";
                    String ySuffix = "";
                    String nick = "";
                    String avgWin = "";
                    // Only the first chart group and the first data entity are used; series names
                    // and axis labels stay "" when missing, and setHeroChart ignores them unless
                    // chartData has entries.
                    if (response != null
                            && response.getChartData().size() > 0) {
                        chartData = response.getChartData().get(0);
                        HeroDataChartEntity.DataEntity dataEntity;
                        ArrayList<HeroDataChartEntity.DataEntity> dataEntities = response.getData();
                        if (dataEntities != null && dataEntities.size() > 0) {
                            dataEntity = dataEntities.get(0);
                            HeroDataChartEntity.DataEntity.Series[] series = dataEntity.getSeries();
                            // series[0] supplies nick and series[1] supplies avgWin; a series
                            // array with one entry leaves avgWin as "".
                            nick = series != null && series.length > 0 ? series[0].getName() : "";
                            avgWin = series != null && series.length > 1 ? series[1].getName() : "";
                            yFix = dataEntity.getTarget() != null ? dataEntity.getTarget().getY_prefix() : "";
                            ySuffix = dataEntity.getTarget() != null ? dataEntity.getTarget().getY_suffix() : "";
                        }
                    }
                    HeroDataFragment.this.setHeroChart(chartData,
                            yFix, ySuffix, avgWin, nick);

                    checkoutState();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (isAdded()) {

                    // A null list hides the chart section, so the null strings are never applied.
                    HeroDataFragment.this.setHeroChart(null, null,
                            null, null, null);
                    checkoutState();
                }
            }
        });
    }

    /**
     * Paging cursor sent with each list request, together with the literal page argument "5"; both
     * are updated only from a response whose data is non-null and are not reset by loadData.
     */
    private int lastId = 0;
    private String version = "0";

    private void getHeroList() {
        mHeroDataApi.requestHeroList(getClass().getSimpleName(), mRoleId, String.valueOf(lastId), "5", version,
                new DataCallback<HeroDataListEntity>() {
                    @Override
                    public void onSuccess(HeroDataListEntity response) {
                        if (isAdded()) {
                            // Unlike the other callbacks, isSuccess is set only when the data list
                            // is non-null and is never set to false here.
                            if (response != null && response.getData() != null) {
                                isSuccess = true;
                                lastId = response.getLastId();
                                version = response.getVersion();
                            }
                            HeroDataFragment.this.setHeroList(response == null ? null : response.getData());

                            checkoutState();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isAdded()) {
                            HeroDataFragment.this.setHeroList(null);

                            checkoutState();
                        }
                    }
                });
    }

    private ShareHelper mShareHelper;
    private ShareManager mShareManager;

    /**
     * Every platform gets the site name and URL; only Q_ZONE, WX_MOMENTS, MORE and SINA_WEIBO also
     * get title, title URL and text, compared by enum constant name.
     */
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel model = new ShareContentModel();

        if ("Q_ZONE".equals(platformType.name())
                || "WX_MOMENTS".equals(platformType.name())
                || "MORE".equals(platformType.name())
                || "SINA_WEIBO".equals(platformType.name())) {
            model.setTitle("掌游宝英雄大数据");
            model.setTitleUrl(InitHelper.replaceServerDomain("http://www.app.example"));
            model.setText("版本数据随时看");
        }

        model.setSite("掌游宝英雄大数据");
        model.setSiteUrl(InitHelper.replaceServerDomain("http://www.app.example"));
        try {

            // game_banner, hero_favorite and the more link are hidden, share_banner and svx are
            // drawn into one watermarked bitmap over the dark background colour, then the three
            // views are shown again.
            Bitmap waterMark = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.watermark);
            List<View> views = new ArrayList<View>();
            View viewShareBanner = mActivity.findViewById(R.id.share_banner);
            View viewsvx = mActivity.findViewById(R.id.svx);
            View gbanner = mActivity.findViewById(R.id.game_banner);
            View favorite = mActivity.findViewById(R.id.hero_favorite);
            gbanner.setVisibility(View.GONE);
            favorite.setVisibility(View.GONE);
            mMoreList.setVisibility(View.GONE);
            views.add(viewShareBanner);
            views.add(viewsvx);
            Bitmap bitmap = AndroidApiUtils.getBitmapByViews(views, waterMark, getResources().getColor(R.color.bg_black_2c2f37));
            gbanner.setVisibility(View.VISIBLE);
            favorite.setVisibility(View.VISIBLE);
            mMoreList.setVisibility(View.VISIBLE);
            // WX_FRIEND receives a scaled bitmap in memory; every other platform receives the path
            // of a saved image file.
            if ("WX_FRIEND".equals(platformType.name())) {
                model.setShareBitmap(AndroidApiUtils.scaleBimap(bitmap));
            } else {
                model.setImagePath(AndroidApiUtils.saveBitmapFile(bitmap));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        // The helper is built on first use, and its listener routes share reports to
        // doShareReport.
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper();

            mShareHelper.setPlatfromActionListener(new ShareHelper.PlatfromActionListener() {
                @Override
                public void shareReport() {
                    doShareReport();
                }
            });
        }

        mShareHelper.onPlatformAction(mActivity, actionType, platformType);
    }

    /**
     * Returns without reporting when no user is logged in; otherwise posts params[type]=hero_data
     * through TopicDao.
     */
    public void doShareReport() {
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            return;
        }
        TopicDao dao = new TopicDao(getContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("params[type]", "hero_data");
        dao.shareReport(params, 0);
    }
}
