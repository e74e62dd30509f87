/*
 * Hosts four child list fragments (all matches, area, team, player) in one container and switches
 * between them with show and hide transactions from a row of tabs. selectedTab tracks the visible
 * tab. Tapping an unselected tab switches to it, while tapping the already selected area, team or
 * player tab opens that tab's filter popup instead. Filter options for the three popups are
 * fetched once, when the view is first built. A local broadcast receiver listens for retry actions
 * such as the one MatchTabAreaFragment sends. Requests share one CompositeDisposable, and the
 * receiver is unregistered in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.FilterAreaModel;
import com.pelrodex.lol.match.entity.FilterPlayerModel;
import com.pelrodex.lol.match.entity.FilterTeamModel;
import com.pelrodex.lol.match.view.FilterAreaPop;
import com.pelrodex.lol.match.view.FilterPlayerPop;
import com.pelrodex.lol.match.view.FilterTeamPop;
import com.pelrodex.lol.net.LolNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTabMatchFragment extends BaseFragment {
    private View mView;
    private MatchTabAllFragment allFragment;
    MatchTabAreaFragment areaFragment;
    MatchTabTeamFragment teamFragment;
    MatchTabPlayerFragment playerFragment;
    private CompositeDisposable disposables;
    private TextView allText;
    TextView areaText, teamText, playerText;
    private RelativeLayout allTab, areaTab, teamTab, playerTab;
    private List<TextView> tabTexts;
    /**
     * Starts at -1, so the first showAllMatches call passes its "not already selected" check and
     * commits the initial show and hide.
     */
    private int selectedTab = -1;//0全部 1赛区 2战队 3选手
    List<FilterAreaModel> areaFilters;
    /**
     * Passed to the area popup as its selected id each time the popup opens; starts empty.
     */
    String areaId = "";
    private FilterAreaPop areaPop;
    private FilterTeamPop teamPop;
    List<FilterTeamModel> teamFilters;
    /**
     * Team popup selection: filled with defaults from teamFilters when the popup is first built,
     * then reapplied on each later open.
     */
    String teamId = "";
    String firstSubTeamId = "";
    String secondSubTeamId = "";
    private FilterPlayerPop playerPop;
    FilterPlayerModel playerFilter;
    /**
     * Player popup selection: set to the first tournament and first position when that popup is
     * first built, then reapplied on each later open.
     */
    String playerTournamentId = "";
    String playerPositionId = "";

    /**
     * One listener serves all four tabs and dispatches by view id to the matching tab handler.
     */
    private View.OnClickListener tabClickListener = v -> {
        if (v.getId() == R.id.rlAll) {
            showAllMatches();
        } else if (v.getId() == R.id.rlArea) {
            showAreaTab();
        } else if (v.getId() == R.id.rlTeam) {
            showTeamTab();
        } else if (v.getId() == R.id.rlPlayer) {
            showPlayerTab();
        }
    };

    /**
     * 选中tab，并进行高亮显示
     */
    private void highlightTab(int index) {
        // tabTexts is null until initViews runs, so earlier calls do nothing. Only unselected tabs
        // lose their compound drawable, so the arrow that a show*Tab method sets on the selected
        // tab just before calling this is kept.
        if (tabTexts != null) {
            for (int i = 0; i < tabTexts.size(); i++) {
                if (index == i) {
                    tabTexts.get(i).setSelected(true);
                }else{
                    tabTexts.get(i).setSelected(false);
                    tabTexts.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    /**
     * 请求选手筛选数据
     */
    final void initPresenter() {
        // Fetches player filter options on io and delivers them on the main thread. The disposable
        // joins the shared set, so onDestroy cancels it if it is still pending.
        Disposable disposable = LolNetHelper.INSTANCE.getPlayerFilterList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FilterPlayerResultConsumer(this), new EmptyThrowableConsumer(this));
        disposables.add(disposable);
    }

    /**
     * 请求赛区筛选数据
     */
    final void loadRegionFilters() {
        Disposable disposable = LolNetHelper.INSTANCE.getRegionFilterList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MatchTabFilterAreaDataConsumer(this), new MatchTabMatchErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * 请求战队筛选数据
     */
    final void loadTeamFilters() {
        Disposable disposable = LolNetHelper.INSTANCE.getTeamFilterList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterTeamCallback(this), new IgnoreErrorCallback(this));
        disposables.add(disposable);
    }

    /**
     * 请求所有筛选数据
     */
    private void loadAllFilters() {
        // The three requests are independent and none reads another's result, so their order here
        // does not matter.
        loadRegionFilters();
        loadTeamFilters();
        initPresenter();
    }

    /**
     * Created together with the fragment, before any view exists. It is registered in initViews
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver retryReceiver = new MatchTabMatchBroadcastReceiver(this);

    /**
     * 初始化布局控件
     */
    private void initViews() {
        // Registers for the three retry actions; MatchTabAreaFragment sends retry_area_list when
        // its retry button is tapped.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("retry_area_list");
        intentFilter.addAction("retry_team_list");
        intentFilter.addAction("retry_player_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(retryReceiver, intentFilter);
        disposables = new CompositeDisposable();
        allTab = mView.findViewById(R.id.rlAll);
        allText = mView.findViewById(R.id.tvAll);
        areaTab = mView.findViewById(R.id.rlArea);
        areaText = mView.findViewById(R.id.tvArea);
        teamTab = mView.findViewById(R.id.rlTeam);
        teamText = mView.findViewById(R.id.tvTeam);
        playerTab = mView.findViewById(R.id.rlPlayer);
        playerText = mView.findViewById(R.id.tvPlayer);
        allTab.setOnClickListener(tabClickListener);
        areaTab.setOnClickListener(tabClickListener);
        teamTab.setOnClickListener(tabClickListener);
        playerTab.setOnClickListener(tabClickListener);
        tabTexts = new ArrayList<>();
        tabTexts.add(allText);
        tabTexts.add(areaText);
        tabTexts.add(teamText);
        tabTexts.add(playerText);


        // The children go into the activity's support fragment manager, under R.id.content, rather
        // than into this fragment's child manager.
        allFragment = new MatchTabAllFragment();
        areaFragment = new MatchTabAreaFragment();
        teamFragment = new MatchTabTeamFragment();
        playerFragment = new MatchTabPlayerFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The removals and the adds run in one transaction, so each tag ends up on exactly one
        // fragment.
        removeRestored(fragmentTransaction, "matchTabAll");
        removeRestored(fragmentTransaction, "matchTabArea");
        removeRestored(fragmentTransaction, "matchTabTeam");
        removeRestored(fragmentTransaction, "matchTabPlayer");
        fragmentTransaction.add(R.id.content, allFragment, "matchTabAll");
        fragmentTransaction.add(R.id.content, areaFragment, "matchTabArea");
        fragmentTransaction.add(R.id.content, teamFragment, "matchTabTeam");
        fragmentTransaction.add(R.id.content, playerFragment, "matchTabPlayer");
        // commit only schedules the transaction. showAllMatches then queues its own transaction
        // after it, so its show and hide calls act on fragments that are already added.
        fragmentTransaction.commit();

        // With selectedTab still at -1, this shows the all tab and hides the other three.
        showAllMatches();
    }

    /**
     * After the activity is recreated its fragment manager brings back the children added before;
     * they are removed so that only the new four remain.
     */
    private void removeRestored(FragmentTransaction fragmentTransaction, String tag) {
        Fragment restored = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (restored != null) {
            fragmentTransaction.remove(restored);
        }
    }

    /**
     * 显示全部赛程
     */
    private void showAllMatches() {
        // Only a change of tab commits a transaction and logs the resource-string event. The
        // literal event below is logged on every tap, including a tap on the tab that is already
        // selected.
        if (selectedTab != 0) {
            Analytics.onEvent(getActivity(), getString(R.string.lol_alone_match_data_default_list));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(allFragment);
            fragmentTransaction.hide(areaFragment);
            fragmentTransaction.hide(teamFragment);
            fragmentTransaction.hide(playerFragment);
            fragmentTransaction.commit();
            selectedTab = 0;
            highlightTab(selectedTab);
        }
        Analytics.onEvent(getActivity(), "c_fx_ol_alone_match_data_default_list");
    }

    /**
     * 显示赛程赛区
     */
    private void showAreaTab() {
        // A second tap on the selected area tab opens its filter popup instead of switching tabs.
        if (selectedTab == 1) {
            showAreaPopup();
        } else {
            Analytics.onEvent(getActivity(), getString(R.string.lol_alone_match_data_match_list));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(allFragment);
            fragmentTransaction.show(areaFragment);
            fragmentTransaction.hide(teamFragment);
            fragmentTransaction.hide(playerFragment);
            fragmentTransaction.commit();
            selectedTab = 1;
            // The down arrow marks the tab as filterable; showAreaPopup replaces it with an up
            // arrow while the popup opens.
            areaText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down), null);
            highlightTab(selectedTab);
        }
        Analytics.onEvent(getActivity(), "c_fx_lol_alone_match_data_match_list");
    }

    /**
     * 显示选手赛区
     */
    private void showPlayerTab() {
        // A second tap on the selected player tab opens the player filter popup.
        if (selectedTab == 3) {
            showPlayerPopup();
        } else {
            Analytics.onEvent(getActivity(), getString(R.string.lol_alone_match_data_player_liest));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(allFragment);
            fragmentTransaction.hide(areaFragment);
            fragmentTransaction.hide(teamFragment);
            fragmentTransaction.show(playerFragment);
            fragmentTransaction.commit();
            selectedTab = 3;
            playerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down), null);
            highlightTab(selectedTab);
        }
        Analytics.onEvent(getActivity(), "c_fx_lol_alone_match_data_player_liest");
    }

    /**
     * 显示战队赛区
     */
    private void showTeamTab() {
        // A second tap on the selected team tab opens the team filter popup.
        if (selectedTab == 2) {
            showTeamPopup();
        } else {
            Analytics.onEvent(getActivity(), getString(R.string.lol_alone_match_data_team_liest));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(allFragment);
            fragmentTransaction.hide(areaFragment);
            fragmentTransaction.show(teamFragment);
            fragmentTransaction.hide(playerFragment);
            fragmentTransaction.commit();
            selectedTab = 2;
            teamText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down), null);
            highlightTab(selectedTab);
        }
        Analytics.onEvent(getActivity(), "c_fx_lol_alone_match_data_team_liest");
    }

    private void showAreaPopup() {
        // Without loaded options, including after a failed filter request, a toast is shown and no
        // popup opens.
        if (areaFilters == null || areaFilters.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无赛区筛选数据");
            return;
        }
        areaText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_up), null);
        // The popup is built once and kept for later opens; its listeners receive this fragment.
        if (areaPop == null) {
            areaPop = new FilterAreaPop(getActivity());
            areaPop.setOnAreaSelectedListener(new FilterAreaSelectListener(this));
            areaPop.setOnDismissListener(new ArrowResetDismissListener(this));
        }
        // Options and selection are reapplied on every open, with a span of 2.
        areaPop.setAreasWithSpan(areaFilters, 2);
        areaPop.setSelectedId(areaId);
        // Anchored to allTab, the first tab, so the popup drops down beneath the tab row.
        areaPop.showAsDropDown(allTab);
    }

    private void showPlayerPopup() {
        // Both the tournament list and the position list must be non-empty, because the defaults
        // below read item 0 of each.
        if (playerFilter == null || playerFilter.getTournament() == null || playerFilter.getTournament().size() == 0 || playerFilter.getPosition() == null
                || playerFilter.getPosition().size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无选手筛选数据");
            return;
        }
        playerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_up), null);
        if (playerPop == null) {
            // playerFilter is handed to the popup only here, on the first open; later opens reuse
            // this instance.
            playerPop = new FilterPlayerPop(getActivity(), playerFilter);
            playerPop.setOnFilterChangeListener(new MatchTabFilterPlayerListener(this));
            playerPop.setOnDismissListener(new MatchTabFilterDismissListener(this));
            // Defaults are set only when the popup is first built. Later opens reapply whatever
            // playerTournamentId and playerPositionId hold.
            playerTournamentId = playerFilter.getTournament().get(0).getId();
            playerPositionId = playerFilter.getPosition().get(0).getId();
        }
        playerPop.applySelection(playerTournamentId, playerPositionId);
        playerPop.showAsDropDown(allTab);
    }

    private void showTeamPopup() {
        if (teamFilters == null || teamFilters.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无战队筛选数据");
            return;
        }
        teamText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_up), null);
        if (teamPop == null) {
            teamPop = new FilterTeamPop(getActivity(), teamFilters);
            teamPop.setOnFilterChangeListener(new FilterTeamSelectListener(this));
            teamPop.setOnDismissListener(new MatchTabMatchDismissListener(this));
            // The defaults read teamFilters.get(0).getList() at indexes 0 and 1, taking the first
            // entry of each. The first team group is therefore expected to hold at least two
            // sub-lists, each with at least one item.
            teamId = teamFilters.get(0).getId();
            firstSubTeamId = teamFilters.get(0).getList().get(0).getList().get(0).getId();
            secondSubTeamId = teamFilters.get(0).getList().get(1).getList().get(0).getId();
        }
        // Every open reapplies the current team, first and second sub-team ids.
        teamPop.applySelection(teamId, firstSubTeamId, secondSubTeamId);
        teamPop.showAsDropDown(allTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and the three filter requests are created once per fragment instance; later
        // view recreations reuse mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.lol_match_fragment_tab_match, container, false);
            initViews();
            loadAllFilters();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when detached, because LocalBroadcastManager needs a context.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(retryReceiver);
        }
        // Cancels filter requests still in flight so that their results are not delivered after
        // destruction.
        disposables.dispose();
    }
}
