/*
 * Shows a region's pick and ban statistics. onCreate reads an argument key, and loadHeroBp
 * requests data over RxJava with it. bindModel then fills a pick grid, a ban grid and five
 * per-position grids, and each grid's empty text replaces it when its list is null or empty.
 * initViews builds the content tree once and reuses it. Clicks on heroes, on the pick/ban "all"
 * buttons and on the instruction icons go to listener classes that receive this fragment. Pending
 * requests sit in a CompositeDisposable that is disposed in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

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

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchAreaBanAdapter;
import com.pelrodex.lol.match.adpter.MatchAreaPickAdapter;
import com.pelrodex.lol.match.adpter.PositionPickAdapter;
import com.pelrodex.lol.match.entity.MatchAreaBpModel;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛区BP
 */
public class MatchAreaBpFragment extends MatchCommonFragment {
    private RecyclerView topRecyclerView, jungleRecyclerView, midRecyclerView, adcRecyclerView, supportRecyclerView,
            banRecyclerView, pickRecyclerView;
    /**
     * allEmptyView replaces positionAllLayout as a whole when none of the five position lists had
     * entries.
     */
    private TextView topEmptyView, jungleEmptyView, midEmptyView, adcEmptyView, supportEmptyView,
            banEmptyView, pickEmptyView, allEmptyView;
    private LinearLayout positionAllLayout;

    private View rootView;
    private View contentLayout;
    private MatchAreaPickAdapter pickAdapter;
    private MatchAreaBanAdapter banAdapter;
    private PositionPickAdapter topAdapter, jungleAdapter, midAdapter, adcAdapter, supportAdapter;

    /**
     * Host activity captured in onCreate. It is the context for inflation, layout managers,
     * adapters and the network check, and it is cast to FragmentActivity to show the dialog.
     */
    Activity activity9;
    /**
     * Copies of the last pick and ban lists, never null once bindModel has run. They are
     * package-visible, so other classes in this package can read them.
     */
    ArrayList<MatchAreaBpModel.PickModel> allChampions;
    ArrayList<MatchAreaBpModel.BanModel> banModels;
    private View.OnClickListener heroClickListener;
    private View.OnClickListener allPickBanListener;
    private View.OnClickListener instructionClickListener;
    private ImageView pickInstructionView, banInstructionView, pickPositionInstructionView;

    private String paramArg;
    /**
     * Starts true. Any position update that gets a non-empty list sets it to false, and bindModel
     * shows the all-positions empty view only while it is still true.
     */
    private boolean hasData = true;

    /**
     * Created in onCreate, so it exists before any loadHeroBp call.
     */
    private CompositeDisposable disposables;

    /**
     * Found in onViewCreated, so createContainer returns null until the view exists.
     */
    private FrameLayout mContainer;

    @Override
    public void initPresenter() {
        // Loads again; loadHeroBp does its own network and argument checks.
        loadHeroBp();
    }

    @Override
    public FrameLayout createContainer() {
        return mContainer;
    }

    public View getContentView() {
        // Returns the inflated content layout while the status is SHOW_CONTENT, otherwise the
        // status container.
        return showStatus == ShowStatus.SHOW_CONTENT ? contentLayout : mContainer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity9 = getActivity();
        disposables = new CompositeDisposable();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle or this key, paramArg stays null and loadHeroBp shows the empty
            // state instead of requesting.
            paramArg = bundle.getString("param_arg1");
        }
        // Must run here, before initViews, because initViews hands these listener fields to the
        // adapters and views; built any later, they would receive null.
        createListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with no parent, so the layout params from container are not applied to the
        // root.
        return inflater.inflate(R.layout.lol_fragment_match_area_bp, null, false);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight so its consumers do not touch views after the
        // fragment is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initViews and loadHeroBp run, so createContainer and getContentView no longer
        // return null.
        mContainer = view.findViewById(R.id.bp_container);
        initViews();
        loadHeroBp();
    }

    /**
     * 初始化views
     */
    final void initViews() {
        // The content tree is built only on the first call; a later call reuses rootView with its
        // adapters and data and just shows it again.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity9).inflate(R.layout.lol_layout_match_area_bp,
                    null);

            contentLayout = rootView.findViewById(R.id.area_bp_content_layout);

            pickEmptyView = rootView.findViewById(R.id.pick_empty);
            banEmptyView = rootView.findViewById(R.id.ban_empty);
            allEmptyView = rootView.findViewById(R.id.position_all_empty);
            positionAllLayout = rootView.findViewById(R.id.position_all_layout);

            // This one decoration object is shared by all seven grids.
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(5, false);

            pickRecyclerView = (RecyclerView) rootView.findViewById(R.id.pick_recycler_view);
            // Picks use six columns; bans and the five positions use eight.
            pickRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 6));
            pickRecyclerView.setNestedScrollingEnabled(false);
            pickRecyclerView.addItemDecoration(itemDecoration);
            pickAdapter = new MatchAreaPickAdapter(activity9, false);
            pickAdapter.setClickListener(heroClickListener);
            pickRecyclerView.setAdapter(pickAdapter);

            banRecyclerView = (RecyclerView) rootView.findViewById(R.id.ban_recyclerview);
            banRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 8));
            banRecyclerView.setNestedScrollingEnabled(false);
            banRecyclerView.addItemDecoration(itemDecoration);
            banAdapter = new MatchAreaBanAdapter(activity9, false);
            banAdapter.setClickListener(heroClickListener);
            banRecyclerView.setAdapter(banAdapter);

            // The five position blocks reuse one layout with the same child ids. The label, grid
            // and empty view are therefore looked up inside each block's own view, and the blocks
            // differ only in layout id and label string.
            View topLayout = rootView.findViewById(R.id.position_pick_top_layout);
            TextView top = topLayout.findViewById(R.id.position_pick_label);
            top.setText(getResources().getString(R.string.lol_match_position_top));
            topRecyclerView = (RecyclerView) topLayout.findViewById(R.id.match_area_pick_view);
            topEmptyView = (TextView) topLayout.findViewById(R.id.match_area_pick_empty);
            topRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 8));
            topRecyclerView.setNestedScrollingEnabled(false);
            topRecyclerView.addItemDecoration(itemDecoration);
            topAdapter = new PositionPickAdapter(activity9);
            topAdapter.setOnItemClickListener(heroClickListener);
            topRecyclerView.setAdapter(topAdapter);

            View jungleLayout = rootView.findViewById(R.id.position_pick_jun_layout);
            TextView jungle = jungleLayout.findViewById(R.id.position_pick_label);
            jungle.setText(getResources().getString(R.string.lol_match_position_jun));
            jungleRecyclerView = (RecyclerView) jungleLayout.findViewById(R.id.match_area_pick_view);
            jungleEmptyView = (TextView) jungleLayout.findViewById(R.id.match_area_pick_empty);
            jungleRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 8));
            jungleRecyclerView.setNestedScrollingEnabled(false);
            jungleRecyclerView.addItemDecoration(itemDecoration);
            jungleAdapter = new PositionPickAdapter(activity9);
            jungleAdapter.setOnItemClickListener(heroClickListener);
            jungleRecyclerView.setAdapter(jungleAdapter);

            View midLayout = rootView.findViewById(R.id.position_pick_mid_layout);
            TextView mid = midLayout.findViewById(R.id.position_pick_label);
            mid.setText(getResources().getString(R.string.lol_match_position_mid));
            midRecyclerView = (RecyclerView) midLayout.findViewById(R.id.match_area_pick_view);
            midEmptyView = (TextView) midLayout.findViewById(R.id.match_area_pick_empty);
            midRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 8));
            midRecyclerView.setNestedScrollingEnabled(false);
            midRecyclerView.addItemDecoration(itemDecoration);
            midAdapter = new PositionPickAdapter(activity9);
            midAdapter.setOnItemClickListener(heroClickListener);
            midRecyclerView.setAdapter(midAdapter);

            View adcLayout = rootView.findViewById(R.id.position_pick_adc_layout);
            TextView adc = adcLayout.findViewById(R.id.position_pick_label);
            adc.setText(getResources().getString(R.string.lol_match_position_adc));
            adcRecyclerView = (RecyclerView) adcLayout.findViewById(R.id.match_area_pick_view);
            adcEmptyView = (TextView) adcLayout.findViewById(R.id.match_area_pick_empty);
            adcRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 8));
            adcRecyclerView.setNestedScrollingEnabled(false);
            adcRecyclerView.addItemDecoration(itemDecoration);
            adcAdapter = new PositionPickAdapter(activity9);
            adcAdapter.setOnItemClickListener(heroClickListener);
            adcRecyclerView.setAdapter(adcAdapter);

            View supportLayout = rootView.findViewById(R.id.position_pick_sup_layout);
            TextView sup = supportLayout.findViewById(R.id.position_pick_label);
            sup.setText(getResources().getString(R.string.lol_match_position_sup));
            supportRecyclerView = (RecyclerView) supportLayout.findViewById(R.id
                    .match_area_pick_view);
            supportEmptyView = (TextView) supportLayout.findViewById(R.id.match_area_pick_empty);
            supportRecyclerView.setLayoutManager(new GridLayoutManager(activity9, 8));
            supportRecyclerView.setNestedScrollingEnabled(false);
            supportRecyclerView.addItemDecoration(itemDecoration);
            supportAdapter = new PositionPickAdapter(activity9);
            supportAdapter.setOnItemClickListener(heroClickListener);
            supportRecyclerView.setAdapter(supportAdapter);

            // Both "all" buttons share one listener; only the clicked view tells them apart.
            rootView.findViewById(R.id.pick_all).setOnClickListener(allPickBanListener);
            rootView.findViewById(R.id.ban_all).setOnClickListener(allPickBanListener);

            pickInstructionView = (ImageView) rootView.findViewById(R.id.pick_instruction);
            banInstructionView = (ImageView) rootView.findViewById(R.id.ban_instruction);
            pickPositionInstructionView = (ImageView) rootView.findViewById(R.id
                    .pick_position_instruction);

            // Each instruction icon carries its dialog title in tag_first and its text in
            // tag_second, so one click listener can serve all three icons.
            pickInstructionView.setTag(R.id.tag_first, getString(R.string.lol_area_bp_hero_win_title));
            pickInstructionView.setTag(R.id.tag_second, getString(R.string.lol_area_bp_hero_win_intro));
            banInstructionView.setTag(R.id.tag_first, getString(R.string.lol_area_ban_title));
            banInstructionView.setTag(R.id.tag_second, getString(R.string.lol_area_ban_intro));
            pickPositionInstructionView.setTag(R.id.tag_first, getString(R.string.lol_area_position_hero_title));
            pickPositionInstructionView.setTag(R.id.tag_second, getString(R.string.lol_area_position_hero_intro));


            pickInstructionView.setOnClickListener(instructionClickListener);
            banInstructionView.setOnClickListener(instructionClickListener);
            pickPositionInstructionView.setOnClickListener(instructionClickListener);
        }

        // Runs on every call, including when rootView already existed.
        showContent(rootView);
    }

    /**
     * 创建监听器
     */
    private void createListener() {
        // 选用和禁用列表点击监听
        allPickBanListener = new PickBanAllClickListener(this);

        // This single listener is given to the pick, ban and all five position adapters.
        heroClickListener = new MatchAreaBpHeroClickListener(this);

        instructionClickListener = new MatchAreaBpTagClickListener(this);
    }

    /**
     * 更新选用列表数据
     *
     * @param pick 选用列表
     */
    private void updateAllChampions(List<MatchAreaBpModel.PickModel> pick) {
        // Keeps its own copy, so later changes to the passed list do not alter allChampions, and
        // null becomes an empty list. The adapter still receives the passed list itself.
        allChampions = pick != null ? new ArrayList<>(pick) : new ArrayList<MatchAreaBpModel.PickModel>();
        if (pick == null || pick.size() == 0) {
            pickRecyclerView.setVisibility(View.GONE);
            pickEmptyView.setVisibility(View.VISIBLE);
        } else {
            pickEmptyView.setVisibility(View.GONE);
            pickRecyclerView.setVisibility(View.VISIBLE);
            pickAdapter.setPickModels(pick);
        }
    }

    /**
     * 更新禁用列表数据
     *
     * @param ban 禁用列表
     */
    private void updateBans(List<MatchAreaBpModel.BanModel> ban) {
        // Same copy rule as allChampions: null becomes an empty list and a non-null list is
        // copied.
        banModels = ban != null ? new ArrayList<>(ban) : new ArrayList<MatchAreaBpModel.BanModel>();
        if (ban == null || ban.size() == 0) {
            banRecyclerView.setVisibility(View.GONE);
            banEmptyView.setVisibility(View.VISIBLE);
        } else {
            banRecyclerView.setVisibility(View.VISIBLE);
            banEmptyView.setVisibility(View.GONE);
            banAdapter.setBanModels(ban);
            banAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新上单的择将信息
     *
     * @param top 上单
     */
    private void updateTopPicks(List<MatchAreaBpModel.PickModel> top) {
        // A null or empty list only hides this grid and leaves hasData as it was; the other four
        // position updates follow the same pattern.
        if (top == null || top.size() == 0) {
            topRecyclerView.setVisibility(View.GONE);
            topEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Clearing hasData tells bindModel that at least one position has entries.
            hasData = false;
            topRecyclerView.setVisibility(View.VISIBLE);
            topEmptyView.setVisibility(View.GONE);
            topAdapter.setData(top);
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新打野的择将信息
     *
     * @param jungle 打野
     */
    private void updateJunglePicks(List<MatchAreaBpModel.PickModel> jungle) {
        if (jungle == null || jungle.size() == 0) {
            jungleRecyclerView.setVisibility(View.GONE);
            jungleEmptyView.setVisibility(View.VISIBLE);
        } else {
            hasData = false;
            jungleRecyclerView.setVisibility(View.VISIBLE);
            jungleEmptyView.setVisibility(View.GONE);
            jungleAdapter.setData(jungle);
            jungleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新中单的择将信息
     *
     * @param mid 中单
     */
    private void updateMidPicks(List<MatchAreaBpModel.PickModel> mid) {
        if (mid == null || mid.size() == 0) {
            midRecyclerView.setVisibility(View.GONE);
            midEmptyView.setVisibility(View.VISIBLE);
        } else {
            hasData = false;
            midRecyclerView.setVisibility(View.VISIBLE);
            midEmptyView.setVisibility(View.GONE);
            midAdapter.setData(mid);
            midAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新ADC的择将信息
     *
     * @param adc ADC
     */
    private void updateAdcPicks(List<MatchAreaBpModel.PickModel> adc) {
        if (adc == null || adc.size() == 0) {
            adcRecyclerView.setVisibility(View.GONE);
            adcEmptyView.setVisibility(View.VISIBLE);
        } else {
            hasData = false;
            adcRecyclerView.setVisibility(View.VISIBLE);
            adcEmptyView.setVisibility(View.GONE);
            adcAdapter.setData(adc);
            adcAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新辅助的择将信息
     *
     * @param sup 辅助
     */
    private void updateSupportPicks(List<MatchAreaBpModel.PickModel> sup) {
        if (sup == null || sup.size() == 0) {
            supportRecyclerView.setVisibility(View.GONE);
            supportEmptyView.setVisibility(View.VISIBLE);
        } else {
            hasData = false;
            supportRecyclerView.setVisibility(View.VISIBLE);
            supportEmptyView.setVisibility(View.GONE);
            supportAdapter.setData(sup);
            supportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载数据
     */
    private void loadHeroBp() {
        // The checks run in order. With no network, retry is shown; with no argument, empty is
        // shown; only otherwise does the request start.
        if (!NetworkUtil2.isNetworkAvailable(activity9)) {
            showRetry();
            return;
        }
        if (TextUtils.isEmpty(paramArg)) {
            showEmpty();
            return;
        }
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the consumers change views. The subscription joins disposables so onDestroy can cancel
        // it.
        disposables.add(LolNetHelper.INSTANCE.getMatchAreaHeroBp(paramArg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchAreaBpDataConsumer(this), new MatchAreaBpErrorConsumer(this)));
        showLoading();
    }

    /**
     * Fills every section from one response. All five position updates must run before hasData is
     * read. Example: if top is empty and jungle has entries, jungle sets hasData to false, so
     * positionAllLayout is shown and allEmptyView is hidden.
     */
    void bindModel(MatchAreaBpModel data) {
        updateAllChampions(data.getAll_champions());
        updateBans(data.getBan_stat());
        updateTopPicks(data.getTop());
        updateJunglePicks(data.getJungle());
        updateMidPicks(data.getMid());
        updateAdcPicks(data.getAdc());
        updateSupportPicks(data.getSupport());
        if (hasData) {
            positionAllLayout.setVisibility(View.GONE);
            allEmptyView.setVisibility(View.VISIBLE);
        } else {
            positionAllLayout.setVisibility(View.VISIBLE);
            allEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 提示dialog框框
     * @param title 标题
     * @param message 内容
     */
    final void showDialog(String title,String  message){
        // The dialog is created once and reused. If it is already showing it is dismissed first,
        // so a second tap swaps in the new title and text instead of stacking another dialog.
        if (dialogFragment == null) {
            dialogFragment = DialogFactory.createDialog7();
            dialogFragment.setCloseButtonText("关闭");
        } else if (dialogFragment.isShowing()) {
            dialogFragment.dismiss();
        }
        dialogFragment.setTitleMessage(title);
        dialogFragment.setContentMessage2(message);
        // Requires the host activity to be a FragmentActivity, or the cast throws
        // ClassCastException.
        dialogFragment.showStyleDialog((FragmentActivity) activity9);
    }

    /**
     * Null until the first showDialog call, then kept and reused across calls.
     */
    private  AnzoUiDialog7Fragment dialogFragment;

}
