/*
 * Loads hero pick and ban statistics for one tournament and shows them as grids: an overall pick
 * grid, a ban grid and five per-position pick grids. onCreate reads the tournament id and builds
 * the click listeners. onViewCreated inflates the content once and starts the load. The
 * main-thread result callback then fills every grid through setAllBpData. State changes (loading,
 * failed, empty, content) go through the inherited show methods, and the hero and instruction
 * listeners read view tags to open a hero page or a help dialog.
 */
package com.evvenix.lol.match.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.dialogs.AnzoUiDialog7Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.BanAllActivity;
import com.evvenix.lol.match.activity.PickAllActivity;
import com.evvenix.lol.match.adapter.MatchAreaBanAdapter;
import com.evvenix.lol.match.adapter.MatchAreaPickAdapter;
import com.evvenix.lol.match.adapter.PositionPickAdapter;
import com.evvenix.lol.match.model.MatchAreaBpModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.ui.hero.HeroTabHostActivityLol;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.wallet.widget.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 英雄BP
 */
public class MatchAreaBpFragment extends MatchCommonFragment {

    //整个内容区域
    private View mContentLayout;
    /**
     * Host FrameLayout returned by getContainer; getScreenShotView falls back to it when the
     * content state is not showing.
     */
    private FrameLayout mContainer;
    private Activity mActivity;
    private String mTournamentId;
    /**
     * Inflated only once by initContentView; once it is non-null, later calls stop rebuilding the
     * views and adapters.
     */
    private View mContentView;
    private TextView mPickEmptyTv;
    private TextView mBanEmptyTv;
    private RecyclerView mPickView;
    private MatchAreaPickAdapter mPickAdapter;
    private RecyclerView mBanView;
    private MatchAreaBanAdapter mBanAdapter;
    private RecyclerView mTopPickView;
    private PositionPickAdapter mTopPickAdapter;
    private RecyclerView mJunPickView;
    private PositionPickAdapter mJunPickAdapter;
    private RecyclerView mMidPickView;
    private PositionPickAdapter mMidPickAdapter;
    private RecyclerView mAdcPickView;
    private PositionPickAdapter mAdcPickAdapter;
    private RecyclerView mSupPickView;
    private PositionPickAdapter mSupPickAdapter;
    private TextView mTopPickEmptyTv;
    private TextView mJunPickEmptyTv;
    private TextView mMidPickEmptyTv;
    private TextView mAdcPickEmptyTv;
    private TextView mSupPickEmptyTv;
    /**
     * The TextView shown when no position has data; it is separate from the boolean mAllPosEmpty
     * that decides its visibility.
     */
    private TextView mPosAllEmpty;
    private LinearLayout mPosAllLayout;
    /**
     * Copies of the last loaded lists, passed whole by mClickListener to the pick and ban "all"
     * screens; both stay null until a load succeeds.
     */
    private ArrayList<MatchAreaBpModel.PickModel> mAllPickList;
    private ArrayList<MatchAreaBpModel.BanModel> mAllBanList;
    // 整个选位区域是否为空
    private boolean mAllPosEmpty;

    /**
     * Built in onCreate by createListener, so they exist before initContentView attaches them to
     * views and adapters.
     */
    private View.OnClickListener mClickListener;
    private View.OnClickListener mHeroClickListener;
    private View.OnClickListener mInstructionListener;

    private ImageView pick_instruction;
    private ImageView ban_instruction;
    private ImageView pick_position_instruction;

    /**
     * Holds the network subscriptions; each call to getMatchAreaData that gets past its checks
     * adds one, including retries, and all are disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;

    /**
     * Created lazily on the first instruction click and reused for every later one.
     */
    private AnzoUiDialog7Fragment mIntroDialog;

    public MatchAreaBpFragment() {
        // Starts true; any position setter that receives a non-empty list sets it to false, and
        // setAllBpData reads it after all five have run.
        mAllPosEmpty = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Created in onCreate so it exists before the first load in onViewCreated.
        mDisposable = new CompositeDisposable();

        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without this argument the id stays null, and getMatchAreaData shows the empty view
            // without making a request.
            mTournamentId = bundle.getString("param_arg1");
        }

        createListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the statistics themselves live in a separate layout that
        // initContentView hands to showCompleteView.
        return inflater.inflate(R.layout.fragment_match_area_bp, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = (FrameLayout) view.findViewById(R.id.bp_container);
        // Shows the content view before the request starts; getMatchAreaData then switches to the
        // loading, failed or empty state.
        initContentView();
        getMatchAreaData();
    }

    @Override
    public FrameLayout getContainer() {
        return mContainer;
    }

    @Override
    public void failedRetry() {
        // Retries the whole load, including the network and id checks.
        getMatchAreaData();
    }

    private void getMatchAreaData() {
        // The connectivity check comes first, so with no network the failed view and toast appear
        // even when the tournament id is missing.
        if (!NetworkUtils.isConnect(mActivity)) {
            showFailedView();
            ToastUtil.showToast(mActivity, getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return;
        }

        if (TextUtils.isEmpty(mTournamentId)) {
            showEmptyView();
            return;
        }
        // The request runs on the IO scheduler and delivers on the main thread, so both callbacks
        // can touch views directly.
        mDisposable.add(LOLServiceModel.INSTANCE.getMatchAreaHeroBp(mTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchAreaBpModel>>() {
                    @Override
                    public void accept(Result<MatchAreaBpModel> result) throws Exception {
                        // A null Result or null data both count as nothing to show and lead to the
                        // empty view; only the error callback leads to the failed view.
                        if (result == null) {
                            showEmptyView();
                            return;
                        }
                        MatchAreaBpModel data = result.getData();
                        if (data == null) {
                            showEmptyView();
                            return;
                        }
                        // Makes sure the content views exist and are the shown state before the
                        // grids are filled; the null check inside means a retry reuses the same
                        // views.
                        initContentView();
                        setAllBpData(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any error delivered by the request ends in the failed view, from which
                        // failedRetry can reload.
                        showFailedView();
                    }
                }));

        // Called after subscribing; results are posted to the main thread, which is busy running
        // this method, so the loading state is set before either callback can run.
        showLoading();
    }

    private void initContentView() {
        // Everything inside runs only once per fragment instance; later calls only re-show the
        // existing tree.
        if (null == mContentView) {
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_match_area_bp, null);
            mContentLayout = mContentView.findViewById(R.id.area_bp_content_layout);

            mPickEmptyTv = (TextView) mContentView.findViewById(R.id.pick_empty);
            mBanEmptyTv = (TextView) mContentView.findViewById(R.id.ban_empty);
            mPosAllEmpty = (TextView) mContentView.findViewById(R.id.position_all_empty);
            mPosAllLayout = (LinearLayout) mContentView.findViewById(R.id.position_all_layout);

            // One decoration instance is shared by all seven grids.
            SpacesItemDecoration decoration = new SpacesItemDecoration(5, false);

            // 初始化PICK胜率的RecyclerView
            mPickView = (RecyclerView) mContentView.findViewById(R.id.pick_recycler_view);
            // Six columns with the default one span per item, so 14 picks, for example, lay out as
            // rows of 6, 6 and 2.
            GridLayoutManager pickMgr = new GridLayoutManager(mActivity, 6);
            mPickView.setLayoutManager(pickMgr);
            mPickView.setNestedScrollingEnabled(false);
            mPickView.addItemDecoration(decoration);
            mPickAdapter = new MatchAreaPickAdapter(mActivity, false);
            mPickAdapter.setClickListener(mHeroClickListener);
            mPickView.setAdapter(mPickAdapter);

            // 初始化BAN胜率的RecyclerView
            mBanView = (RecyclerView) mContentView.findViewById(R.id.ban_recyclerview);
            // The ban grid and the position grids use eight columns; 20 bans would fill rows of 8,
            // 8 and 4.
            GridLayoutManager banMgr = new GridLayoutManager(mActivity, 8);
            mBanView.setLayoutManager(banMgr);
            mBanView.setNestedScrollingEnabled(false);
            mBanView.addItemDecoration(decoration);
            mBanAdapter = new MatchAreaBanAdapter(mActivity, false);
            mBanAdapter.setClickListener(mHeroClickListener);
            mBanView.setAdapter(mBanAdapter);

            // 初始化上单pick
            View topPickLayout = mContentView.findViewById(R.id.position_pick_top_layout);
            // Each position block reuses the same included ids (position_pick_label,
            // match_area_pick_view, match_area_pick_empty), so they are looked up inside the
            // block's own root rather than in mContentView. The label is set here and not kept in
            // a field.
            TextView mTopPickLabelTv = (TextView) topPickLayout.findViewById(R.id.position_pick_label);
            mTopPickLabelTv.setText(getResources().getString(R.string.match_position_top));
            mTopPickView = (RecyclerView) topPickLayout.findViewById(R.id.match_area_pick_view);
            mTopPickEmptyTv = (TextView) topPickLayout.findViewById(R.id.match_area_pick_empty);
            GridLayoutManager topPickMgr = new GridLayoutManager(mActivity, 8);
            mTopPickView.setLayoutManager(topPickMgr);
            mTopPickView.setNestedScrollingEnabled(false);
            mTopPickView.addItemDecoration(decoration);
            mTopPickAdapter = new PositionPickAdapter(mActivity);
            mTopPickAdapter.setClickListener(mHeroClickListener);
            mTopPickView.setAdapter(mTopPickAdapter);

            //初始化野位pick
            View junPickLayout = mContentView.findViewById(R.id.position_pick_jun_layout);
            TextView junPickLabelTv = (TextView) junPickLayout.findViewById(R.id.position_pick_label);
            junPickLabelTv.setText(getResources().getString(R.string.match_position_jun));
            mJunPickView = (RecyclerView) junPickLayout.findViewById(R.id.match_area_pick_view);
            mJunPickEmptyTv = (TextView) junPickLayout.findViewById(R.id.match_area_pick_empty);
            GridLayoutManager junPickMgr = new GridLayoutManager(mActivity, 8);
            mJunPickView.setLayoutManager(junPickMgr);
            mJunPickView.setNestedScrollingEnabled(false);
            mJunPickView.addItemDecoration(decoration);
            mJunPickAdapter = new PositionPickAdapter(mActivity);
            mJunPickAdapter.setClickListener(mHeroClickListener);
            mJunPickView.setAdapter(mJunPickAdapter);

            //初始化中单pick
            View midPickLayout = mContentView.findViewById(R.id.position_pick_mid_layout);
            TextView midPickLabelTv = (TextView) midPickLayout.findViewById(R.id.position_pick_label);
            midPickLabelTv.setText(getResources().getString(R.string.match_position_mid));
            mMidPickView = (RecyclerView) midPickLayout.findViewById(R.id.match_area_pick_view);
            mMidPickEmptyTv = (TextView) midPickLayout.findViewById(R.id.match_area_pick_empty);
            GridLayoutManager midPickMgr = new GridLayoutManager(mActivity, 8);
            mMidPickView.setLayoutManager(midPickMgr);
            mMidPickView.setNestedScrollingEnabled(false);
            mMidPickView.addItemDecoration(decoration);
            mMidPickAdapter = new PositionPickAdapter(mActivity);
            mMidPickAdapter.setClickListener(mHeroClickListener);
            mMidPickView.setAdapter(mMidPickAdapter);

            //初始化ADC pick
            View adcPickLayout = mContentView.findViewById(R.id.position_pick_adc_layout);
            TextView adcPickLabelTv = (TextView) adcPickLayout.findViewById(R.id.position_pick_label);
            adcPickLabelTv.setText(getResources().getString(R.string.match_position_adc));
            mAdcPickView = (RecyclerView) adcPickLayout.findViewById(R.id.match_area_pick_view);
            mAdcPickEmptyTv = (TextView) adcPickLayout.findViewById(R.id.match_area_pick_empty);
            GridLayoutManager adcPickMgr = new GridLayoutManager(mActivity, 8);
            mAdcPickView.setLayoutManager(adcPickMgr);
            mAdcPickView.setNestedScrollingEnabled(false);
            mAdcPickView.addItemDecoration(decoration);
            mAdcPickAdapter = new PositionPickAdapter(mActivity);
            mAdcPickAdapter.setClickListener(mHeroClickListener);
            mAdcPickView.setAdapter(mAdcPickAdapter);

            //初始化辅助pick
            View supPickLayout = mContentView.findViewById(R.id.position_pick_sup_layout);
            TextView supPickLabelTv = (TextView) supPickLayout.findViewById(R.id.position_pick_label);
            supPickLabelTv.setText(getResources().getString(R.string.match_position_sup));
            mSupPickView = (RecyclerView) supPickLayout.findViewById(R.id.match_area_pick_view);
            mSupPickEmptyTv = (TextView) supPickLayout.findViewById(R.id.match_area_pick_empty);
            GridLayoutManager supPickMgr = new GridLayoutManager(mActivity, 8);
            mSupPickView.setLayoutManager(supPickMgr);
            mSupPickView.setNestedScrollingEnabled(false);
            mSupPickView.addItemDecoration(decoration);
            mSupPickAdapter = new PositionPickAdapter(mActivity);
            mSupPickAdapter.setClickListener(mHeroClickListener);
            mSupPickView.setAdapter(mSupPickAdapter);

            // Both buttons share mClickListener, which tells them apart by view id.
            View pickAll = mContentView.findViewById(R.id.pick_all);
            pickAll.setOnClickListener(mClickListener);
            View banAll = mContentView.findViewById(R.id.ban_all);
            banAll.setOnClickListener(mClickListener);

            pick_instruction = (ImageView) mContentView.findViewById(R.id.pick_instruction);
            ban_instruction = (ImageView) mContentView.findViewById(R.id.ban_instruction);
            pick_position_instruction = (ImageView) mContentView.findViewById(R.id.pick_position_instruction);

            // The title and intro strings ride on the icons as keyed tags and mInstructionListener
            // reads them back, so a new help icon needs both tags set here.
            pick_instruction.setTag(R.id.tag_first, getString(R.string.area_bp_hero_win_title));
            pick_instruction.setTag(R.id.tag_second, getString(R.string.area_bp_hero_win_intro));
            ban_instruction.setTag(R.id.tag_first, getString(R.string.area_ban_title));
            ban_instruction.setTag(R.id.tag_second, getString(R.string.area_ban_intro));
            pick_position_instruction.setTag(R.id.tag_first, getString(R.string.area_position_hero_title));
            pick_position_instruction.setTag(R.id.tag_second, getString(R.string.area_position_hero_intro));

            pick_instruction.setOnClickListener(mInstructionListener);
            ban_instruction.setOnClickListener(mInstructionListener);
            pick_position_instruction.setOnClickListener(mInstructionListener);
        }

        // Runs on every call, not just the first, so a repeated call re-shows the content state.
        showCompleteView(mContentView);
    }


    private void setAllBpData(MatchAreaBpModel model) {
        // The pick and ban setters also refresh the lists that the "all" buttons pass on.
        setPickHeroData(model.getAll_champions());
        setBanHeroData(model.getBan_stat());
        setTopHeroData(model.getTop());
        setJunHeroData(model.getJungle());
        setMidHeroData(model.getMid());
        setAdcHeroData(model.getAdc());
        setSupHeroData(model.getSupport());
        // Must come after all five position setters, since each of them may clear mAllPosEmpty. If
        // only jungle has data, for example, the position layout shows and each other position
        // shows its own empty text.
        if (mAllPosEmpty) {
            mPosAllLayout.setVisibility(View.GONE);
            mPosAllEmpty.setVisibility(View.VISIBLE);
        } else {
            mPosAllLayout.setVisibility(View.VISIBLE);
            mPosAllEmpty.setVisibility(View.GONE);
        }
    }

    private void setPickHeroData(List<MatchAreaBpModel.PickModel> list) {
        // Stored as a copy, with null turned into an empty list, so the bundle built in
        // mClickListener carries a list even when the server sent none.
        mAllPickList = list == null ? new ArrayList<MatchAreaBpModel.PickModel>() : new ArrayList<>(list);
        // Null and empty are treated alike: the grid is hidden and the empty text shown, and the
        // adapter is left untouched.
        if (list == null || list.size() == 0) {
            mPickView.setVisibility(View.GONE);
            mPickEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mPickEmptyTv.setVisibility(View.GONE);
            mPickView.setVisibility(View.VISIBLE);
            mPickAdapter.setPickHeroData(list);
        }
    }

    private void setBanHeroData(List<MatchAreaBpModel.BanModel> list) {
        // Same copy-and-null rule as the pick list, feeding the ban "all" screen.
        mAllBanList = list == null ? new ArrayList<MatchAreaBpModel.BanModel>() : new ArrayList<>(list);
        if (list == null || list.size() == 0) {
            mBanView.setVisibility(View.GONE);
            mBanEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mBanView.setVisibility(View.VISIBLE);
            mBanEmptyTv.setVisibility(View.GONE);
            mBanAdapter.setBanHeroData(list);
            mBanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * All five position setters follow this pattern. A null or empty list hides the grid and shows
     * that position's own empty text. A non-empty list clears mAllPosEmpty, loads the adapter and
     * refreshes it.
     */
    private void setTopHeroData(List<MatchAreaBpModel.PickModel> list) {
        if (list == null || list.size() == 0) {
            mTopPickView.setVisibility(View.GONE);
            mTopPickEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mAllPosEmpty = false;
            mTopPickView.setVisibility(View.VISIBLE);
            mTopPickEmptyTv.setVisibility(View.GONE);
            mTopPickAdapter.setPickHeroData(list);
            mTopPickAdapter.notifyDataSetChanged();
        }
    }

    private void setJunHeroData(List<MatchAreaBpModel.PickModel> list) {
        if (list == null || list.size() == 0) {
            mJunPickView.setVisibility(View.GONE);
            mJunPickEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mAllPosEmpty = false;
            mJunPickView.setVisibility(View.VISIBLE);
            mJunPickEmptyTv.setVisibility(View.GONE);
            mJunPickAdapter.setPickHeroData(list);
            mJunPickAdapter.notifyDataSetChanged();
        }
    }

    private void setMidHeroData(List<MatchAreaBpModel.PickModel> list) {
        if (list == null || list.size() == 0) {
            mMidPickView.setVisibility(View.GONE);
            mMidPickEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mAllPosEmpty = false;
            mMidPickView.setVisibility(View.VISIBLE);
            mMidPickEmptyTv.setVisibility(View.GONE);
            mMidPickAdapter.setPickHeroData(list);
            mMidPickAdapter.notifyDataSetChanged();
        }
    }

    private void setAdcHeroData(List<MatchAreaBpModel.PickModel> list) {
        if (list == null || list.size() == 0) {
            mAdcPickView.setVisibility(View.GONE);
            mAdcPickEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mAllPosEmpty = false;
            mAdcPickView.setVisibility(View.VISIBLE);
            mAdcPickEmptyTv.setVisibility(View.GONE);
            mAdcPickAdapter.setPickHeroData(list);
            mAdcPickAdapter.notifyDataSetChanged();
        }
    }

    private void setSupHeroData(List<MatchAreaBpModel.PickModel> list) {
        if (list == null || list.size() == 0) {
            mSupPickView.setVisibility(View.GONE);
            mSupPickEmptyTv.setVisibility(View.VISIBLE);
        } else {
            // Last of the five setters that can clear the flag; setAllBpData reads it right after
            // this returns.
            mAllPosEmpty = false;
            mSupPickView.setVisibility(View.VISIBLE);
            mSupPickEmptyTv.setVisibility(View.GONE);
            mSupPickAdapter.setPickHeroData(list);
            mSupPickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks what to capture: the inner content layout while content is showing, otherwise the
     * whole container holding the current state view.
     */
    public View getScreenShotView() {
        View screenShotLayout = null;
        if (mShowStatus == ShowStatus.SHOW_CONTENT) {
            screenShotLayout = mContentLayout;
        } else {
            screenShotLayout = mContainer;
        }
        return screenShotLayout;
    }

    private void showIntroDialog(String title, String content) {
        // The dialog is built once; if it is already open it is dismissed first, then refilled
        // with the new title and content and shown again.
        if (null == mIntroDialog) {
            mIntroDialog = AnzoUiDialogManager.initDialog7();
            mIntroDialog.setCloseText("关闭");
        } else if (mIntroDialog.isShowing()) {
            mIntroDialog.dismiss();
        }

        mIntroDialog.setTitle(title);
        mIntroDialog.setContent(content);
        // The cast requires the host activity to be a FragmentActivity.
        mIntroDialog.showStyleDialog((FragmentActivity) mActivity);
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two "all" buttons use this listener; any other id falls through with no
                // action.
                switch (view.getId()) {
                    case R.id.pick_all:
                        Bundle pickAll = new Bundle();
                        // The list set by the last load; before any successful load it is still
                        // null.
                        pickAll.putSerializable("all_pick", mAllPickList);
                        ActivityUtils.next(mActivity, PickAllActivity.class, pickAll);
                        break;
                    case R.id.ban_all:
                        Bundle banAll = new Bundle();
                        banAll.putSerializable("all_ban", mAllBanList);
                        ActivityUtils.next(mActivity, BanAllActivity.class, banAll);
                        break;
                }
            }
        };

        mHeroClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hero id comes from the item view's tag and is cast to String, so any view
                // given this listener must carry a String tag or none; a view with no tag ignores
                // the click.
                Object tag = view.getTag();
                if (null != tag) {
                    Bundle hero = new Bundle();
                    hero.putString("roleid", (String) tag);
                    ActivityUtils.next(mActivity, HeroTabHostActivityLol.class, hero);
                }
            }
        };

        mInstructionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Missing tags fall back to empty strings, so the dialog still opens, with blank
                // text.
                Object firstTag = view.getTag(R.id.tag_first);
                String title = "";
                if (null != firstTag) {
                    title = (String) firstTag;
                }

                Object secondTag = view.getTag(R.id.tag_second);
                String content = "";
                if (null != secondTag) {
                    content = (String) secondTag;
                }

                showIntroDialog(title, content);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so a pending result cannot reach the callbacks after the
        // fragment is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }
}
