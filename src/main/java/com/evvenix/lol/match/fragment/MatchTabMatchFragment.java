/*
 * Hosts four child fragments (all, area, team, player) in one container and switches between them
 * from four tab rows, showing one and hiding the other three. When the view is first built it
 * starts three network requests that fill the area, team and player filter fields. Tapping an
 * area, team or player tab that is already selected opens a drop-down popup built from that tab's
 * filter data, and the chosen ids are handed to the matching child fragment. Local broadcasts with
 * the three retry actions re-run the matching request. The receiver is unregistered and every
 * request subscription is disposed in onDestroy.
 */
package com.evvenix.lol.match.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.FilterAreaModel;
import com.evvenix.lol.match.model.FilterPlayerModel;
import com.evvenix.lol.match.model.FilterTeamModel;
import com.evvenix.lol.match.view.FilterAreaPop;
import com.evvenix.lol.match.view.FilterPlayerPop;
import com.evvenix.lol.match.view.FilterTeamPop;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.support.component.retrofit.bean.Result;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTabMatchFragment extends BaseFragment {
    private RelativeLayout rlAll, rlArea, rlTeam, rlPlayer;
    private TextView tvAll, tvArea, tvTeam, tvPlayer;
    /**
     * -1 means no tab selected yet, so the first selectAll call passes its != 0 check; 0 to 3 then
     * match the order of textViews and of the four child fragments.
     */
    private int selectIndex = -1;
    /**
     * Filled in initView in the order all, area, team, player, so a list position equals the
     * selectIndex of that tab.
     */
    private List<TextView> textViews;
    private MatchTabAllFragment matchTabAllFragment;
    private MatchTabAreaFragment matchTabAreaFragment;
    private MatchTabTeamFragment matchTabTeamFragment;
    private MatchTabPlayerFragment matchTabPlayerFragment;

    private FilterAreaPop filterAreaPop;
    private FilterTeamPop filterTeamPop;
    private FilterPlayerPop filterPlayerPop;
    private List<FilterAreaModel> areaLists;
    private List<FilterTeamModel> teamFilterList;
    private FilterPlayerModel filterPlayerModel;
    /**
     * Empty until the user picks an area in the popup; passed to setSelectId on every open so the
     * popup shows the last choice.
     */
    private String selectAreaId = "";
    /**
     * Team and player filter ids, filled with the first options when each popup is built and then
     * overwritten by the popup callbacks, so reopening a popup shows the previous selection.
     */
    private String teamSeasonId = "", teamRegionId = "", teamSplitId = "",
            playerTourId = "", playerPositionId = "";

    /**
     * Collects the three request subscriptions, including those started again by retry broadcasts,
     * so onDestroy can cancel them all at once.
     */
    private CompositeDisposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When mView is already set, the stored view is returned unchanged, so receiver
        // registration, child fragment adds and the requests run once per fragment instance rather
        // than on each view creation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_tab_match, container, false);
            initView();
            initData();
        }
        return mView;
    }

    private void initView() {

        // Registered here and unregistered in onDestroy; each action re-runs one of the three
        // filter requests.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RETRY_AREA_LIST);
        intentFilter.addAction(RETRY_TEAM_LIST);
        intentFilter.addAction(RETRY_PLAYER_LIST);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadcastReceiver, intentFilter);

        disposable = new CompositeDisposable();
        rlAll = mView.findViewById(R.id.rlAll);
        tvAll = mView.findViewById(R.id.tvAll);

        rlArea = mView.findViewById(R.id.rlArea);
        tvArea = mView.findViewById(R.id.tvArea);

        rlTeam = mView.findViewById(R.id.rlTeam);
        tvTeam = mView.findViewById(R.id.tvTeam);

        rlPlayer = mView.findViewById(R.id.rlPlayer);
        tvPlayer = mView.findViewById(R.id.tvPlayer);

        rlAll.setOnClickListener(onClickListener);
        rlArea.setOnClickListener(onClickListener);
        rlTeam.setOnClickListener(onClickListener);
        rlPlayer.setOnClickListener(onClickListener);

        textViews = new ArrayList<>();
        textViews.add(tvAll);
        textViews.add(tvArea);
        textViews.add(tvTeam);
        textViews.add(tvPlayer);

        // Fresh child instances are created each time, so any fragment already registered under
        // the same tag (for example one restored by the fragment manager) is removed in the same
        // transaction before the new one is added, keeping one fragment per tag in the container.
        matchTabAllFragment = new MatchTabAllFragment();
        matchTabAreaFragment = new MatchTabAreaFragment();
        matchTabTeamFragment = new MatchTabTeamFragment();
        matchTabPlayerFragment = new MatchTabPlayerFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        removeRestored(transaction, "matchTabAll");
        removeRestored(transaction, "matchTabArea");
        removeRestored(transaction, "matchTabTeam");
        removeRestored(transaction, "matchTabPlayer");
        // All four are added to the same container and kept alive; the select methods switch
        // between them with show and hide, not replace.
        transaction.add(com.evvenix.R.id.content, matchTabAllFragment, "matchTabAll");
        transaction.add(com.evvenix.R.id.content, matchTabAreaFragment, "matchTabArea");
        transaction.add(com.evvenix.R.id.content, matchTabTeamFragment, "matchTabTeam");
        transaction.add(com.evvenix.R.id.content, matchTabPlayerFragment, "matchTabPlayer");
        transaction.commit();
        // Builds a second transaction that is committed after the adds above, so the all tab is
        // shown and the other three are hidden from the start.
        selectAll();
    }

    /**
     * Queues a remove only when a fragment with the tag exists; otherwise the transaction is left
     * unchanged.
     */
    private void removeRestored(FragmentTransaction transaction, String tag) {
        Fragment restored = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (restored != null) {
            transaction.remove(restored);
        }
    }

    /**
     * The three requests run independently and may finish in any order or not at all, which is why
     * each popup checks its field before opening.
     */
    private void initData() {
        getRegionFilterData();
        getTeamFilterData();
        getPlayerFilterData();
    }

    private void getRegionFilterData() {
        // The result is delivered on the main thread and stored in a field. On error the field
        // keeps its previous value (null at first), so the popup shows a toast until a retry
        // broadcast reloads it. The local variable shadows the field, hence this.disposable below.
        Disposable disposable = LOLServiceModel.INSTANCE.getRegionFilterList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<FilterAreaModel>>>() {
                    @Override
                    public void accept(Result<List<FilterAreaModel>> result) throws Exception {
                        // May still be null or empty; showAreaPop checks both before using it.
                        areaLists = result.getData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        this.disposable.add(disposable);

    }

    private void getTeamFilterData() {
        Disposable disposable = LOLServiceModel.INSTANCE.getTeamFilterList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<FilterTeamModel>>>() {
                    @Override
                    public void accept(Result<List<FilterTeamModel>> result) throws Exception {
                        // Read by showTeamPop, which also picks its default ids from the first
                        // entries.
                        teamFilterList = result.getData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        this.disposable.add(disposable);

    }

    private void getPlayerFilterData() {
        Disposable disposable = LOLServiceModel.INSTANCE.getPlayerFilterList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<FilterPlayerModel>>() {
                    @Override
                    public void accept(Result<FilterPlayerModel> result) throws Exception {
                        // Both the tournament and the position lists must be non-empty for
                        // showPlayerPop to open.
                        filterPlayerModel = result.getData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        this.disposable.add(disposable);

    }

    /**
     * Dispatches on the clicked row's id; any other id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlAll:
                    selectAll();
                    break;
                case R.id.rlArea:
                    selectArea();
                    break;
                case R.id.rlTeam:
                    selectTeam();
                    break;
                case R.id.rlPlayer:
                    selectPlayer();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Does nothing when the all tab is already selected; this tab has no popup.
     */
    private void selectAll() {
        if (selectIndex != 0) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.show(matchTabAllFragment);
            transaction.hide(matchTabAreaFragment);
            transaction.hide(matchTabTeamFragment);
            transaction.hide(matchTabPlayerFragment);
            transaction.commit();
            selectIndex = 0;
            changeTextsSelect(selectIndex);
        }
    }

    private void selectArea() {
        // A second tap on the already-selected area tab opens the filter popup; the first tap only
        // switches the visible fragment and shows the down arrow.
        if (selectIndex == 1) {
            showAreaPop();
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(matchTabAllFragment);
            transaction.show(matchTabAreaFragment);
            transaction.hide(matchTabTeamFragment);
            transaction.hide(matchTabPlayerFragment);
            transaction.commit();
            selectIndex = 1;
            // Set before changeTextsSelect, which clears the arrow only on the tabs that are not
            // selected, so this one stays.
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity()
                    .getResources().getDrawable(R.drawable.blue_arrow_down), null);
            changeTextsSelect(selectIndex);
        }
    }

    private void selectTeam() {
        if (selectIndex == 2) {
            showTeamPop();
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(matchTabAllFragment);
            transaction.hide(matchTabAreaFragment);
            transaction.show(matchTabTeamFragment);
            transaction.hide(matchTabPlayerFragment);
            transaction.commit();
            selectIndex = 2;
            tvTeam.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
            changeTextsSelect(selectIndex);
        }
    }

    private void selectPlayer() {
        if (selectIndex == 3) {
            showPlayerPop();
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(matchTabAllFragment);
            transaction.hide(matchTabAreaFragment);
            transaction.hide(matchTabTeamFragment);
            transaction.show(matchTabPlayerFragment);
            transaction.commit();
            selectIndex = 3;
            tvPlayer.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
            changeTextsSelect(selectIndex);
        }
    }

    /**
     * Marks the tab at index as selected and clears both the selected state and the arrow on every
     * other tab; e.g. index 2 keeps tvTeam's arrow and strips tvAll, tvArea and tvPlayer.
     */
    private void changeTextsSelect(int index) {
        if (textViews != null) {
            for (int i = 0; i < textViews.size(); i++) {
                if (index == i) {
                    textViews.get(i).setSelected(true);
                } else {
                    textViews.get(i).setSelected(false);
                    textViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }

    }

    private void showAreaPop() {
        // With no loaded data the popup is not opened and the arrow stays pointing down.
        if (areaLists == null || areaLists.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无赛区数据");
            return;
        }
        // Up arrow while the popup is open; the dismiss listener below turns it back down.
        tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity()
                .getResources().getDrawable(R.drawable.blue_arrow_up), null);
        // The popup and its listeners are created once and reused on later opens.
        if (filterAreaPop == null) {
            filterAreaPop = new FilterAreaPop(getActivity());
            filterAreaPop.setCallBackListener(new FilterAreaPop.OnCallBackListener() {
                @Override
                public void onItemClick(int location, String Id, String name) {
                    selectAreaId = Id;
                    // Passes the chosen area id straight to the area fragment, which reloads with
                    // it.
                    if (matchTabAreaFragment != null) {
                        matchTabAreaFragment.setRegionId(selectAreaId);
                    }
                }
            });
            filterAreaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
                }
            });
        }
        // The data list is set on every open, so a list reloaded by a retry broadcast reaches the
        // existing popup.
        filterAreaPop.setFilterDataList(areaLists, 2);
        filterAreaPop.setSelectId(selectAreaId);
        // All three popups drop down from the all row, so they appear below the tab bar.
        filterAreaPop.showAsDropDown(rlAll);
    }

    private void showTeamPop() {
        if (teamFilterList == null || teamFilterList.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无战队筛选数据");
            return;
        }
        tvTeam.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getActivity().getResources().getDrawable(R.drawable.blue_arrow_up), null);
        if (filterTeamPop == null) {
            // teamFilterList is handed to the popup only here, when it is first built.
            filterTeamPop = new FilterTeamPop(getActivity(), teamFilterList);
            filterTeamPop.setCallBackListener(new FilterTeamPop.OnCallBackListener() {
                @Override
                public void onItemClick(String seasonId, String regionId, String splitId) {
                    teamSeasonId = seasonId;
                    teamRegionId = regionId;
                    teamSplitId = splitId;
                    matchTabTeamFragment.filterPlayerList(teamSeasonId, teamRegionId, teamSplitId);
                }
            });
            filterTeamPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvTeam.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
                }
            });
            // Default selection: the first season, the first option of its first group as region
            // and the first option of its second group as split. This needs the first entry to
            // hold at least two groups, each with at least one item of type SecondItem.
            teamSeasonId = teamFilterList.get(0).getId();
            teamRegionId = ((FilterTeamModel.SecondItem) ((FilterTeamModel.FirstItem) teamFilterList.get(0).getList().get(0)).getList().get(0)).getId();
            teamSplitId = ((FilterTeamModel.SecondItem) ((FilterTeamModel.FirstItem) teamFilterList.get(0).getList().get(1)).getList().get(0)).getId();
        }
        // Runs on every open, so the popup shows either the defaults or the ids last chosen in the
        // callback.
        filterTeamPop.setSelectId(teamSeasonId, teamRegionId, teamSplitId);
        filterTeamPop.showAsDropDown(rlAll);
    }

    private void showPlayerPop() {
        // Both lists are required because the defaults below take the first element of each.
        if (filterPlayerModel == null || filterPlayerModel.getTournament() == null
                || filterPlayerModel.getTournament().size() == 0
                || filterPlayerModel.getPosition() == null
                || filterPlayerModel.getPosition().size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无选手筛选数据");
            return;
        }
        tvPlayer.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getActivity().getResources().getDrawable(R.drawable.blue_arrow_up), null);
        if (filterPlayerPop == null) {
            // filterPlayerModel is handed to the popup only here, when it is first built.
            filterPlayerPop = new FilterPlayerPop(getActivity(), filterPlayerModel);
            filterPlayerPop.setCallBackListener(new FilterPlayerPop.OnCallBackListener() {
                @Override
                public void onItemClick(String tourId, String positionId) {
                    playerTourId = tourId;
                    playerPositionId = positionId;
                    // Passes the chosen tournament and position to the player fragment, which
                    // filters its list with them.
                    matchTabPlayerFragment.filterPlayerList(playerTourId, playerPositionId);
                }
            });
            filterPlayerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvPlayer.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
                }
            });
            // Default selection is the first tournament and the first position.
            playerTourId = filterPlayerModel.getTournament().get(0).getId();
            playerPositionId = filterPlayerModel.getPosition().get(0).getId();
        }
        filterPlayerPop.setSelectId(playerTourId, playerPositionId);
        filterPlayerPop.showAsDropDown(rlAll);
    }

    /**
     * Broadcasting one of these actions through LocalBroadcastManager makes this fragment request
     * the matching filter list again.
     */
    public static final String RETRY_AREA_LIST = "retry_area_list";
    public static final String RETRY_TEAM_LIST = "retry_team_list";
    public static final String RETRY_PLAYER_LIST = "retry_player_list";

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these three actions are in the registered filter, so any other action falls
            // through and does nothing.
            if (intent.getAction().equals(RETRY_AREA_LIST)) {
                getRegionFilterData();
            } else if (intent.getAction().equals(RETRY_TEAM_LIST)) {
                getTeamFilterData();
            } else if (intent.getAction().equals(RETRY_PLAYER_LIST)) {
                getPlayerFilterData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while the fragment is still attached, since getActivity() supplies the
        // context for LocalBroadcastManager.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReceiver);
        }
        // Cancels the outstanding requests so no callback writes to the fields after the fragment
        // is destroyed.
        disposable.dispose();
    }

}
