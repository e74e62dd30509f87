/*
 * Shows the bound game account's hero list inside a ViewContainer that swaps between the list and
 * login, bind, failed, empty, loading and network-error views. loadData picks a state. When the
 * binding changed or no list is held yet, it fetches the binding through GameBindDao, then reads a
 * cached JSON response or requests one via LuaDao. The Lua listener parses the JSON into
 * mMyHeroList, enriches each entry from local hero data, sorts it by last use, caches the raw text
 * and shows the list. A sort popup switches between use-time and experience order, tracked by
 * mIsSortByTime and mIsPopuShow.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.androlua.LuaDao;
import com.evvenix.lol.ui.matchrecord.lua.LuaUtils;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.data.local.database.NetCacheDBTask;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.model.MyHeroDetailModel;
import com.evvenix.lol.model.MyHeroListModel;
import com.evvenix.lol.model.MyHeroTgpModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.adapter.UserHeroAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;
import com.evvenix.module.user.dao.GameBindDao;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserHeroPagerFragment extends BaseFragment implements
        OnClickListener {
    /**
     * Serves both as the suffix hashed into the per-account cache key and as the tag passed with
     * the Lua request.
     */
    private static final String MY_HERO_LIST_TAG = "my_hero_list";
    private RelativeLayout rootView;

    private ListView mListView;
    private UserHeroAdapter mUserHeroAdapter;

    private LuaDao mLuaDao;

    private ILuaScriptStateListener mLuaListener;

    /**
     * Bound summoner name and area, set when GameBindDao reports a binding; they key the cache,
     * fill the request body and let isChangeBindAndNoList detect a switched account.
     */
    private String mPlayerName;
    private String mServerId;

    private TextView mUpDateTimeTV;
    private TextView mChangeBindTV;

    private View mHeaderDivider;
    /**
     * Parsed heroes in display order; the ListView has one header, so list position p maps to
     * index p - 1.
     */
    private List<MyHeroDetailModel> mMyHeroList;
    /**
     * True while mMyHeroList is in last-use order, so a filter tap only re-sorts when the chosen
     * order differs.
     */
    private boolean mIsSortByTime;
    private TextView mSortTv;
    private TextView mNearFilterTv;
    private TextView mExperienceTv;
    private LinearLayout mPopuLayout;

    /**
     * Tracks whether the sort popup is open; setPopupLayoutState flips it together with the
     * popup's visibility.
     */
    private boolean mIsPopuShow;
    private OnItemClickListener mItemClickListener;
    private OnClickListener mClickListener;
    private ViewContainer vc;
    private View mLoginView;
    private View mEmptyView;
    private View mFailedView;
    private View mBindView;

    /**
     * Keys for the state views registered with vc; the failed and loading strings match
     * ViewContainer.KEY_FAILED and KEY_LOADING.
     */
    private final String KEY_BIND = "bind";
    private final String KEY_LOGIN = "login";
    private final String KEY_FAILED = "failed";
    private final String KEY_EMPTY = "empty";
    private final String KEY_LOADING = "loading";
    private final String KEY_NETWORK = "network";

    private View mLoadingView;

    private View mNetwrokView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Listeners are created first because initContentView installs mItemClickListener and
        // mClickListener on the list and filter views; created later, those views would receive
        // null listeners.
        createListener();
        this.mActivity = getActivity();
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.user_hero_root_view, container, false);
        LinearLayout container_ok = (LinearLayout) rootView.findViewById(R.id.user_hero_container);
        // The container inflates fragment_user_hero as its content view and starts with that key
        // shown, so initContentView can look up the list inside it.
        vc = new ViewContainer(getActivity(), R.layout.fragment_user_hero);
        // Must run before the addView chain, since it creates mLoginView, mBindView and the other
        // state views registered there.
        initContentView();
        // build hides every registered view except content; loadData then immediately switches to
        // the loading view.
        mView = vc.addView(KEY_LOGIN, mLoginView)
                .addView(KEY_BIND, mBindView)
                .addView(KEY_FAILED, mFailedView)
                .addView(KEY_EMPTY, mEmptyView)
                .addView(KEY_LOADING, mLoadingView)
                .addView(KEY_NETWORK, mNetwrokView)
                .build(getActivity());
        container_ok.addView(mView);
        // Creates mLuaDao before loadData so that a fetch reaching getMyHeros has a DAO to call.
        initLuaInfo();
        loadData(false);
        return rootView;
    }

    private void initContentView() {
        View content = vc.getView(ViewContainer.KEY_CONTENT);
        mListView = (ListView) content.findViewById(R.id.user_hero_list);
        mPopuLayout = (LinearLayout) content
                .findViewById(R.id.myhero_popu_layout);
        mSortTv = (TextView) content.findViewById(R.id.myhero_sort_tv);
        mNearFilterTv = (TextView) content.findViewById(R.id.myhero_near_filter);
        mExperienceTv = (TextView) content
                .findViewById(R.id.myhero_experience_filter);
        // Near filter starts highlighted and experience dimmed, matching the use-time order
        // initMyHeroData applies by default.
        ThemeUtil.setTextColor(R.attr.t_7, mNearFilterTv);
        ThemeUtil.setTextColor(R.attr.t_1, mExperienceTv);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        RelativeLayout footerView = (RelativeLayout) inflater.inflate(
                R.layout.user_hero_list_footer, null);
        // Footer and header are added before setAdapter below, which older Android releases
        // require for addHeaderView; the single header is why list positions are offset by one.
        mListView.addFooterView(footerView);
        View popHeadView = inflater.inflate(R.layout.myhero_list_header, null);
        mListView.addHeaderView(popHeadView);
        RelativeLayout headerView = (RelativeLayout) inflater.inflate(
                R.layout.user_hero_list_header, null);
        mHeaderDivider = headerView.findViewById(R.id.divider);
        // The update-time label and change-bind link live in the footer, so they scroll with the
        // list.
        mUpDateTimeTV = (TextView) footerView.findViewById(R.id.user_hero_update_time);
        mChangeBindTV = (TextView) footerView.findViewById(R.id.change_bind);
        mChangeBindTV.setOnClickListener(this);
        //初始化各状态提示视图
        mLoginView = getTipsView(ThemeUtil.isNight() ? R.drawable.square_no_attention_night : R.drawable.square_no_attention, getString(R.string.not_login_tips), getString(R.string.login_btn));
        mBindView = getTipsView(ThemeUtil.isNight() ? R.drawable.square_no_attention_night : R.drawable.square_no_attention, getString(R.string.not_bind_tips), getString(R.string.bind_game_account));
        mFailedView = getEmptyView(ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data, getString(R.string.load_failed_tips));
        mEmptyView = getEmptyView(ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data, getString(R.string.my_hero_empty_mess));
        mNetwrokView = getEmptyView(ThemeUtil.isNight() ? R.drawable.no_network_night : R.drawable.no_network, getString(R.string.user_hero_network_error));
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
        //设置点击监听
        mLoginView.findViewById(R.id.operate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startLoginActivityForResult(mActivity, 0x65);
            }
        });
        mBindView.findViewById(R.id.operate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.next(mActivity, GamingInformationHomeActivity.class, 0x66);
            }
        });
        // Retry re-checks login first, since the session may have ended while the failure view was
        // shown; otherwise it reruns loadData without the post-login bind redirect.
        mFailedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    vc.showView(KEY_LOGIN);
                } else {
                    loadData(false);
                }
            }
        });
        // Same retry rule as the failure view.
        mNetwrokView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    vc.showView(KEY_LOGIN);
                } else {
                    loadData(false);
                }
            }
        });
        mSortTv.setOnClickListener(this);
        mPopuLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(mItemClickListener);
        mNearFilterTv.setOnClickListener(mClickListener);
        mExperienceTv.setOnClickListener(mClickListener);

        // The adapter receives data only from sortByUseTime and sortByExperience through
        // setMyHeroData.
        mUserHeroAdapter = new UserHeroAdapter(mActivity);

        mListView.setAdapter(mUserHeroAdapter);
    }

    private void createListener() {
        mItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the sort header and position size + 1 the footer, and both are
                // ignored. With 3 heroes, positions 1 to 3 open entries 0 to 2 and position 4 does
                // nothing.
                if (mMyHeroList == null || mMyHeroList.size() == 0
                        || position == 0 || position > mMyHeroList.size()) {
                    return;
                }
                MyHeroDetailModel heroDetail = mMyHeroList.get(position - 1);

                // hero_id is filled by filterHeroInfo only when local hero data was found; without
                // it the bundle carries no params_id.
                String herId = heroDetail.getHero_id();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(herId)) {
                    bundle.putString("params_id", herId);
                }
                ActivityNavigator.next(mActivity, HeroTabHostActivity.class,
                        bundle);
            }
        };

        mClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.myhero_near_filter:
                        // Highlighting moves to the tapped filter and the open popup closes;
                        // sorting runs only if the list is not already in that order, so the
                        // scroll position is not reset needlessly.
                        ThemeUtil.setTextColor(R.attr.t_7, mNearFilterTv);
                        ThemeUtil.setTextColor(R.attr.t_1, mExperienceTv);
                        setPopupLayoutState();
                        if (!mIsSortByTime) {
                            sortByUseTime();
                        }
                        break;
                    case R.id.myhero_experience_filter:
                        ThemeUtil.setTextColor(R.attr.t_1, mNearFilterTv);
                        ThemeUtil.setTextColor(R.attr.t_7, mExperienceTv);
                        setPopupLayoutState();
                        if (mIsSortByTime) {
                            sortByExperience();
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    private void initLuaInfo() {
        mLuaListener = new ILuaScriptStateListener() {

            @Override
            public void resultLuaData(String result, String method) {
                // Success caches the raw response under the per-account key so initUserHeroUrlData
                // can reuse it; empty or unparseable results show the empty view and are not
                // cached.
                boolean ishasData = initMyHeroData(result);
                if (ishasData) {
                    NetCacheDBTask.saveCache(getCacheKey(MY_HERO_LIST_TAG),
                            result);
                } else {
                    vc.showView(KEY_EMPTY);
                }
            }

            @Override
            public void updateLuaResult(String result) {

            }

            @Override
            public void checkLuaUpdateResult(String result, String method) {

            }

            @Override
            public void runLuaDataError(String error, String method) {
                // Any script error shows the failure view, whose tap retries loadData.
                vc.showView(KEY_FAILED);
            }
        };
        mLuaDao = new LuaDao(mLuaListener, mActivity);
    }

    private void initUserHeroUrlData() {
        // Fresh cached data wins; a network request is made only when there is none or it fails to
        // parse into a non-empty list.
        String result = getLocalCachData();
        if (!TextUtils.isEmpty(result)) {
            boolean ishasData = initMyHeroData(result);
            if (!ishasData) {
                getMyHeros();
            }
        } else {
            getMyHeros();
        }
    }

    private String getLocalCachData() {
        String result = null;
        // Without both name and area there is no cache key, so null is returned and the caller
        // falls back to getMyHeros.
        if (!TextUtils.isEmpty(mPlayerName) && !TextUtils.isEmpty(mServerId)) {
            // Entry 0 of the returned array flags validity against the 300000L window, with "1"
            // meaning usable, and entry 1 holds the cached text; any other shape yields null.
            String[] cachedata = NetCacheDBTask.getCacheAndTime(
                    getCacheKey(MY_HERO_LIST_TAG), 300000L);
            if (cachedata != null && cachedata.length >= 2) {
                String isvalid = cachedata[0];
                if ("1".equals(isvalid)) {
                    result = cachedata[1];
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    private String getCacheKey(String key) {
        // The key is the MD5 of name + area + tag, so each account and server has its own entry;
        // for example name "A", area "1" and tag "my_hero_list" hash the text "A1my_hero_list".
        StringBuffer strb = new StringBuffer(mPlayerName);
        strb.append(mServerId).append(key);
        String md5Str = Utils.getMD5Str(strb.toString());
        return md5Str;
    }

    /**
     * Returns false on empty text, JSON that does not parse, a missing data object or an empty
     * champion list, leaving the view choice to the caller; on success it shows the list itself.
     */
    private boolean initMyHeroData(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        MyHeroTgpModel herModel = null;
        try {
            herModel = JSON.parseObject(result, MyHeroTgpModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (herModel == null) {
            return false;
        }
        MyHeroListModel dataMode = herModel.getData();
        if (dataMode == null) {
            return false;
        }
        mMyHeroList = dataMode.getChampion_list();
        if (mMyHeroList == null || mMyHeroList.size() == 0) {
            return false;
        }
        // Order matters: filterHeroInfo fills use_time before sortByUseTime reads it, and the sort
        // hands the list to the adapter.
        vc.showView(ViewContainer.KEY_CONTENT);
        filterHeroInfo();
        sortByUseTime();
        // This can run from an asynchronous callback, and getResources needs the fragment
        // attached. The label reports the current time, in seconds, as the update time.
        if (isAdded()) {
            mUpDateTimeTV.setText(String.format(getResources().getString(
                    R.string.last_update_time), DateUtil.friendlyTime(String
                    .valueOf(System.currentTimeMillis() / 1000))));
        }
        return true;
    }

    private void getMyHeros() {
        // A missing connection shows the network view; a missing name or area returns and leaves
        // the current view as is.
        if (!NetworkUtils.isConnect(mActivity)) {
            vc.showView(KEY_NETWORK);
            return;
        }

        if (TextUtils.isEmpty(mPlayerName) || TextUtils.isEmpty(mServerId)) {
            return;
        }
        // For name "Foo" and area "7" this yields {"name":"Foo","area":"7" ,"is_current":1}.
        String contentString = String.format(
                "{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}",
                mPlayerName, mServerId, 1);
        String content = LuaUtils.addCommonLuaParams(contentString);

        // The response arrives in mLuaListener's resultLuaData or runLuaDataError.
        HashMap<String, String> paramMap = LuaUtils.getLuaRequestParams("player.herolist");
        mLuaDao.reqLuaMethodForData(content, paramMap, "10001",
                MY_HERO_LIST_TAG, false);
    }

    private void filterHeroInfo() {
        if (mMyHeroList == null || mMyHeroList.size() == 0) {
            return;
        }
        for (MyHeroDetailModel herModel : mMyHeroList) {
            // use_time is set for every hero, even those whose champion id is missing and skipped
            // below.
            herModel.setUse_time(convertDate(herModel.getLast_use_time()));

            String champion_id = herModel.getChampion_id();
            if (TextUtils.isEmpty(champion_id)) {
                continue;
            }
            // champion_id is mapped to a hero id through heroIdsMaps, then the local hero data
            // supplies name, nickname, picture and id.
            String hero_id = (String) MatchRecondConstant.heroIdsMaps.get(champion_id);
            HeroDetailModel.HeroDetailMasterModel herodModel = HeroParse.getHeroDetail(hero_id);
            // 本地没有该英雄数据时跳过，继续处理其余英雄
            if (herodModel == null) {
                continue;
            }
            herModel.setHero_name(herodModel.getName());
            herModel.setHero_nickname(herodModel.getNickname());
            herModel.setPic_url(herodModel.getPic_url());
            herModel.setHero_id(herodModel.getId());
        }
    }

    /**
     * Returns 0 when the text does not match "yy-MM-dd HH:mm:ss" or cannot be parsed, so these
     * heroes sort as least recently used.
     */
    private long convertDate(String inputDate) {
        // A null input makes parse throw, which the catch turns into 0 like any other failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        Date date = null;
        long time = 0;
        try {
            date = sdf.parse(inputDate);
            if (date != null) {
                time = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Selection sort, most recent use first: for use times [10, 30, 20], pass one swaps 30 to the
     * front giving [30, 10, 20], and pass two swaps 20 forward giving [30, 20, 10].
     */
    private void sortByUseTime() {
        if (mMyHeroList == null || mMyHeroList.size() == 0) {
            return;
        }
        for (int i = 0; i < mMyHeroList.size() - 1; i++) {
            int id = i;
            for (int j = i + 1; j < mMyHeroList.size(); j++) {
                MyHeroDetailModel id_model = mMyHeroList.get(id);
                MyHeroDetailModel j_model = mMyHeroList.get(j);
                // A null current candidate ends the inner scan for this pass; null later entries
                // are skipped, so they are never picked as the maximum.
                if (id_model == null) {
                    break;
                }
                if (j_model == null) {
                    continue;
                }
                if (j_model.getUse_time() > id_model.getUse_time()) {
                    id = j;
                }
            }
            if (i != id) {
                MyHeroDetailModel temp = mMyHeroList.get(i);
                mMyHeroList.set(i, mMyHeroList.get(id));
                mMyHeroList.set(id, temp);
            }
        }
        // After sorting, the adapter receives the same list, the view scrolls to the top, and the
        // flag and sort label record use-time order.
        if (mUserHeroAdapter != null) {
            mUserHeroAdapter.setMyHeroData(mMyHeroList);
            mUserHeroAdapter.notifyDataSetChanged();
        }
        if (mListView != null) {
            mListView.setSelection(0);
        }
        mIsSortByTime = true;
        // mSortTv is not null-checked, so this needs initContentView to have run.
        mSortTv.setText(R.string.my_hero_use);
    }

    private void sortByExperience() {
        if (mMyHeroList == null || mMyHeroList.size() == 0) {
            return;
        }
        // Sorts most experience first by parsing used_exp_value as an integer; a value that does
        // not parse, including null, counts as 0. For "500", "abc" and "120" the order becomes
        // 500, 120, then the 0 entry. Collections.sort is stable, so equal values keep their
        // previous relative order.
        Collections.sort(mMyHeroList, new Comparator<MyHeroDetailModel>() {
            public int compare(MyHeroDetailModel arg0, MyHeroDetailModel arg1) {

                Integer exp1 = 0, exp2 = 0;
                try {
                    exp1 = Integer.valueOf(arg0.getUsed_exp_value());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    exp2 = Integer.valueOf(arg1.getUsed_exp_value());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return exp2.compareTo(exp1);
            }
        });
        if (mUserHeroAdapter != null) {
            mUserHeroAdapter.setMyHeroData(mMyHeroList);
            mUserHeroAdapter.notifyDataSetChanged();
        }
        if (mListView != null) {
            mListView.setSelection(0);
        }
        mIsSortByTime = false;
        mSortTv.setText(R.string.my_hero_skilled_sort);
    }

    private void setPopupLayoutState() {
        // Closing restores the dimmed label color and the closed-state arrow drawable; opening
        // highlights the label and swaps in the other arrow drawable.
        if (mIsPopuShow) {
            mIsPopuShow = false;
            mPopuLayout.setVisibility(View.GONE);
            mSortTv.setTextColor(ThemeUtil.getTextColor(mActivity, R.attr.t_1));
            mSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_arrow_down_d, 0);
        } else {
            mIsPopuShow = true;
            mPopuLayout.setVisibility(View.VISIBLE);
            mSortTv.setTextColor(ThemeUtil.getTextColor(mActivity, R.attr.t_7));
            mSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_arrow_down_p, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open popup so it is not still showing when the fragment resumes.
        if (mIsPopuShow) {
            setPopupLayoutState();
        }
    }

    /**
     * Shows loading first so that every branch replaces it. fromLogin is only passed on to
     * getUserGameBindInfo, which opens the binding page when the user has no binding. When a list
     * is held for the current binding, the list is shown without refetching.
     */
    public void loadData(boolean fromLogin) {
        vc.showView(KEY_LOADING);
        if (!NetworkUtils.isConnect(mActivity)) {
            vc.showView(KEY_NETWORK);
        } else if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            vc.showView(KEY_LOGIN);
        } else if (isChangeBindAndNoList()) {
            getUserGameBindInfo(fromLogin);
        } else {
            vc.showView(ViewContainer.KEY_CONTENT);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the same binding page, with the same request code 0x66, as the bind view's
            // button.
            case R.id.change_bind:
                ActivityUtils.next(mActivity, GamingInformationHomeActivity.class, 0x66);
                break;
            case R.id.myhero_sort_tv:
                setPopupLayoutState();
                break;
            // Tapping the popup area outside the filters also closes it.
            case R.id.myhero_popu_layout:
                setPopupLayoutState();
                break;
        }
    }

    /**
     * Returns true when name, area or list is missing, or when the stored name or area differs
     * from the current binding; for example, a stored area "1" with the binding now on "2" forces
     * a refetch.
     */
    private boolean isChangeBindAndNoList() {
        if (mPlayerName == null || mServerId == null || mMyHeroList == null) {
            return true;
        }
        if (!mPlayerName.equals(LolBindInfoManager.getSummoner())
                || !mServerId.equals(LolBindInfoManager.getArea())) {
            return true;
        }
        return false;
    }

    private void getUserGameBindInfo(final boolean fromLogin) {
        GameBindDao gameBindDao = new GameBindDao();
        gameBindDao.setListener(new IRequestStatusListener() {

            @Override
            public void onSuccess(int requestCode, BaseBean baseModel) {
                // The bind request completed, so LolBindInfoManager is read for the current
                // binding; a bound account's name and area are stored before initUserHeroUrlData
                // uses them.
                if (LolBindInfoManager.isBind()) {
                    mPlayerName = LolBindInfoManager.getSummoner();
                    mServerId = LolBindInfoManager.getArea();
                    initUserHeroUrlData();
                } else {
                    vc.showView(KEY_BIND);
                    if (fromLogin) {
                        ActivityUtils.next(mActivity, GamingInformationHomeActivity.class, 0x66);
                    }
                }
            }

            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                // A failed bind lookup shows the failure view.
                vc.showView(KEY_FAILED);
            }
        });
        gameBindDao.getGameBindData(new HashMap<String, String>(), "MatchRecordLuaActivity", 1011, false);
    }

    public void onThemeChange() {
        // Re-applies theme colors to the fixed layout views; header and footer children are found
        // through mListView, and notifyDataSetChanged makes the adapter rebind the visible rows.
        ThemeUtil.setBackGroundColor(R.attr.b_1, rootView.findViewById(R.id.root_layout1));
        ThemeUtil.setBackGroundColor(R.attr.b_15, rootView.findViewById(R.id.root_layout2));
        ThemeUtil.setBackGroundColor(R.attr.b_15, rootView.findViewById(R.id.myhero_sort_layout));
        ThemeUtil.setTextColor(R.attr.t_1, (TextView) rootView.findViewById(R.id.myhero_sort_tv));
        ThemeUtil.setBackGroundColor(R.attr.b_2, rootView.findViewById(R.id.user_hero_list));
        ThemeUtil.setBackGroundColor(R.attr.b_14,  rootView.findViewById(R.id.myhero_popu_layout));
        ThemeUtil.setBackGroundColor(R.attr.l_2, rootView.findViewById(R.id.myhero_sort_bottom_line));
        if (mListView != null) {
            ThemeUtil.setTextColor(R.attr.t_2, (TextView) mListView.findViewById(R.id.user_hero_update_time));
            ThemeUtil.setTextColor(R.attr.t_7, (TextView) mListView.findViewById(R.id.update));
            ThemeUtil.setTextColor(R.attr.t_7, (TextView) mListView.findViewById(R.id.change_bind));

            ThemeUtil.setTextColor(R.attr.t_2, (TextView) mListView.findViewById(R.id.headerText));
            ThemeUtil.setBackGroundColor(R.attr.b_11, mListView.findViewById(R.id.headerText));
            ThemeUtil.setBackGroundColor(R.attr.l_3, mListView.findViewById(R.id.headerView));
            ThemeUtil.setBackGroundColor(R.attr.b_3, mListView.findViewById(R.id.headerRoot));
        }
        mUserHeroAdapter.notifyDataSetChanged();
    }
}
