/*
 * Shows a league's team statistics as two vertical lists side by side, team names on the left and
 * their data columns on the right, under a header row of sortable column titles. The view is
 * inflated once and cached. initViews gives both adapters one shared MatchTeamListModel and links
 * the two lists' touch handling. A team-list request for the current league, season and split then
 * runs on an IO thread and is delivered on the main thread to helper consumers that receive this
 * fragment. rebuildFilters turns the model's keys into header cells, and tapping a cell sorts the
 * shared list in place by region initial or by a numeric field, refreshes both adapters and
 * updates the header arrows.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.TeamDataAdapter;
import com.pelrodex.lol.match.adpter.TeamNameAdapter;
import com.pelrodex.lol.match.entity.MatchTeamListModel;
import com.pelrodex.lol.match.entity.MatchTeamProperty;
import com.pelrodex.lol.match.entity.SortTagModel;
import com.pelrodex.lol.match.view.MyOnScrollListener;
import com.pelrodex.lol.match.view.ObservableScrollView;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchTabTeamFragment extends BaseFragment {

    /**
     * The package-private fields here can be reached by the listener and consumer classes in this
     * package, which are all constructed with this fragment.
     */
    LoadStatusView loadStatusView;
    private TeamNameAdapter teamNameAdapter;
    private TeamDataAdapter teamDataAdapter;
    private ObservableScrollView scrollView;
    RecyclerView teamRecyclerView, dataRecyclerView;
    private LinearLayout orderContent;
    private View mView;
    private List<TextView> filterViews;
    MatchTeamListModel teamListModel;

    private String leagueId = "";
    private String seasonId = "";
    private String splitId = "";
    /**
     * Holds "" when no column is sorted, "region_alias" after a region sort, or else the key of
     * the last sorted field; a tap on the same column toggles the direction instead of starting
     * over.
     */
    private String sortField = "";
    private boolean regionSortAscending = false;
    /**
     * When true, the list is currently sorted descending with a down arrow; sortByField passes its
     * negation to FieldComparator.
     */
    private boolean fieldSortAscending = false;

    MyOnScrollListener teamNameScrollListener, teamDataScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView returns the same hierarchy without
        // rebuilding the views or requesting the data again.
        if (null == mView) {
            mView = inflater.inflate(R.layout.lol_match_fragment_tab_team, container, false);
            initViews();
            startLoading();
        }
        return mView;
    }

    /**
     * One listener instance is shared by every header cell; each cell's SortTagModel tag tells it
     * which key and position were tapped.
     */
    private View.OnClickListener filterClickListener = new TeamSortClickListener(this);

    void sortByRegion(int position) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();

        // A repeat tap on the region column only flips the direction, so only the tapped cell's
        // arrow needs changing; the other cells were reset when region sorting began.
        if (sortField.equals("region_alias")) {
            regionSortAscending = !regionSortAscending;

            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            // Collections.sort is stable and the comparator looks only at the first character, so
            // teams whose aliases share an initial, such as "LPL" and "LCK", compare equal and
            // keep their previous order.
            Collections.sort(teamList, new RegionComparator (regionSortAscending));
            teamListModel.setList(teamList);

            teamNameAdapter.setTeamListModel(teamListModel);
            teamDataAdapter.setTeamListModel(teamListModel);

            filterViews.get(position).setSelected(true);
            filterViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getActivity().getResources().getDrawable(regionSortAscending ?
                            R.drawable.lol_blue_arrow_up : R.drawable.lol_blue_arrow_down), null);
        } else {
            // A first tap on the region column always sorts ascending, shows an up arrow and
            // resets every other cell to the neutral icon.
            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            Collections.sort(teamList, new RegionComparator (true));
            teamListModel.setList(teamList);

            teamNameAdapter.setTeamListModel(teamListModel);
            teamDataAdapter.setTeamListModel(teamListModel);

            regionSortAscending = true;
            for (int i = 0; i < filterViews.size(); i++) {
                if (i == position) {
                    filterViews.get(position).setSelected(true);
                    filterViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(
                                    R.drawable.lol_blue_arrow_up), null);
                } else {
                    filterViews.get(i).setSelected(false);
                    filterViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(
                                    R.drawable.lol_sj_screen_down_ic), null);
                }
            }
        }
        sortField = "region_alias";
        loadingDialog.dismiss();
    }

    // Compares teams by the first character of their region alias
    private class RegionComparator implements Comparator<MatchTeamListModel.Team> {
        private boolean ascending;

        public RegionComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(MatchTeamListModel.Team lhs, MatchTeamListModel.Team rhs) {
            // A side keeps "a" if reading or cutting its value throws. Because both aliases are
            // read before either is cut, an empty right-hand alias leaves the left side with its
            // real initial and the right side with "a".
            String valueLhs = "a", valueRhs = "a";
            try {
                String fullLhs = MatchTeamProperty.class.getField("region_alias")
                        .get(lhs.getProperties()) + "";
                String fullRhs = MatchTeamProperty.class.getField("region_alias")
                        .get(rhs.getProperties()) + "";

                valueLhs = fullLhs.substring(0, 1);
                valueRhs = fullRhs.substring(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ascending ? valueLhs.compareTo(valueRhs) : valueRhs.compareTo(valueLhs);
        }
    }

    // Dispatches a down/up/cancel sequence so the list stops its current scroll
    void resetTouch(RecyclerView recyclerView) {
        // All three synthetic events share one uptime timestamp and sit at (0,0) with no meta
        // state; the down-up-cancel order ends any gesture the list was tracking.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * Each list gets a touch listener that holds the other list, so touching either one can act on
     * its partner.
     */
    private void linkScrolling(final RecyclerView tag, final RecyclerView tar) {
        tag.addOnItemTouchListener(new TeamRecyclerTouchListener(this, tar));
        tar.addOnItemTouchListener(new MatchTabTeamTouchListener(this, tag));
    }

    void sortByField(String field, int position) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        if (sortField.equals(field)) {
            fieldSortAscending = !fieldSortAscending;
            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            // The flag was just toggled, so its negation is the comparator direction: if the flag
            // becomes false the sort is ascending with an up arrow, and if it becomes true it is
            // descending with a down arrow.
            Collections.sort(teamList, new FieldComparator(!fieldSortAscending, field));
            teamListModel.setList(teamList);

            teamNameAdapter.setTeamListModel(teamListModel);
            teamDataAdapter.setTeamListModel(teamListModel);

            filterViews.get(position).setSelected(true);
            filterViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getActivity().getResources().getDrawable(fieldSortAscending ?
                            R.drawable.lol_blue_arrow_down : R.drawable.lol_blue_arrow_up), null);

            sortField = field;
        } else {
            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            // A first tap on a field always sorts descending, largest value first, and the next
            // tap on it switches to ascending.
            Collections.sort(teamList, new FieldComparator(false, field));
            teamListModel.setList(teamList);

            teamNameAdapter.setTeamListModel(teamListModel);
            teamDataAdapter.setTeamListModel(teamListModel);

            for (int i = 0; i < filterViews.size(); i++) {
                if (i == position) {
                    filterViews.get(position).setSelected(true);
                    filterViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(
                                    R.drawable.lol_blue_arrow_down), null);
                } else {
                    filterViews.get(i).setSelected(false);
                    filterViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(
                                    R.drawable.lol_sj_screen_down_ic), null);
                }
            }

            sortField = field;
            // True here means the list is now descending, which matches the down arrow just set on
            // the tapped cell.
            fieldSortAscending = true;
        }
        loadingDialog.dismiss();
    }

    // Compares teams by a numeric property; values like "12:34" are read with the colon removed
    private class FieldComparator implements Comparator<MatchTeamListModel.Team> {
        private boolean ascending;
        private String fieldName;

        public FieldComparator(boolean ascending, String fieldName) {
            this.ascending = ascending;
            this.fieldName = fieldName;
        }

        @Override
        public int compare(MatchTeamListModel.Team lhs, MatchTeamListModel.Team rhs) {
            // Float.compare returns -1, 0 or 1, so negating it cleanly flips the order; for
            // example, 3.5 against 7 gives -1 ascending and 1 descending.
            int lValue = Float.compare(valueOf(lhs), valueOf(rhs));
            return ascending ? lValue : -lValue;
        }

        private float valueOf(MatchTeamListModel.Team team) {
            try {
                String value = MatchTeamProperty.class.getField(fieldName)
                        .get(team.getProperties()) + "";
                // Stripping colons turns a time such as "12:34" into 1234, so "9:05" (905) sorts
                // below "12:34" (1234) as a plain number.
                value = value.replace(":", "");
                // An empty value sorts as 0, and so does one that fails to parse, on its own side
                // only.
                return value.isEmpty() ? 0 : Float.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Collects every team-list subscription so that onDestroy can cancel them all at once.
     */
    private CompositeDisposable disposables;
    private LoadingDialog loadingDialog;

    final void initPresenter() {
        loadStatusView.displayLoading();
        // The request runs on an IO thread and delivers to both consumers on the main thread, so
        // they may touch views; the consumers get this fragment rather than a copy of the data.
        disposables.add(LolNetHelper.INSTANCE.getTeamList(leagueId, seasonId, splitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTabTeamDataConsumer(this),
                        new TeamErrorConsumer(this)));
    }

    final void rebuildFilters() {
        // Clearing the cells and the sort state means a new data set always starts unsorted, with
        // no arrow carried over from the old keys.
        filterViews.clear();
        orderContent.removeAllViews();
        sortField = "";
        regionSortAscending = false;
        fieldSortAscending = false;
        List<MatchTeamListModel.Key> keys = teamListModel.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.lol_match_item_team_name_text_filter,
                    null);
            RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            // Names of up to 4 characters keep the layout's own width. A longer name gets 12dp per
            // character plus 15dp, so a 6-character name gets 12 × 6 + 15 = 87dp.
            if (keys.get(i).getName().length() > 4) {
                ViewGroup.LayoutParams lp = rlContent.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;
                layoutParams.width = ScreenUtil2.dpToPx(12.0F, getActivity()) *
                        keys.get(i).getName().length() +
                        ScreenUtil2.dpToPx(15.0F, getActivity());
                rlContent.setLayoutParams(layoutParams);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(keys.get(i).getName());
            view.setOnClickListener(filterClickListener);
            // The index stored in the tag matches the TextView's index in filterViews, because
            // both are added in the same loop order; the sort methods rely on this to find the
            // tapped cell.
            view.setTag(new SortTagModel(keys.get(i).getKey(), i));
            filterViews.add(tvName);
            orderContent.addView(view);
        }

        // Both adapters are handed the same model so that the name rows and data rows stay aligned
        // row for row.
        teamNameAdapter.setTeamListModel(teamListModel);
        teamDataAdapter.setTeamListModel(teamListModel);
    }

    private void startLoading() {
        initPresenter();
    }

    /**
     * The disposables and filter list are created before anything else because initPresenter and
     * rebuildFilters use them.
     */
    private void initViews() {
        disposables = new CompositeDisposable();
        filterViews = new ArrayList<>();

        loadStatusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        loadStatusView.setRetryClickListener(new TeamRetryClickListener(this));

        orderContent = (LinearLayout) mView.findViewById(R.id.llOrderContent);
        teamRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewTeam);
        // An empty model is given to both adapters at first; later sorts and loads replace its
        // list in place, and the adapters are handed it again.
        teamListModel = new MatchTeamListModel();
        teamNameAdapter = new TeamNameAdapter(getActivity(), teamListModel);
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRecyclerView.setAdapter(teamNameAdapter);
        teamNameAdapter.setOnItemClickListener(new TeamNameClickListener(this));

        dataRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewData);
        teamDataAdapter = new TeamDataAdapter(getActivity(), teamListModel);
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataRecyclerView.setAdapter(teamDataAdapter);
        teamDataAdapter.setOnItemClickListener(new TeamDataItemClickListener(this));

        scrollView = (ObservableScrollView) mView.findViewById(R.id.observableScrollView);
        // These scroll listeners are only stored in package-visible fields here; they are not
        // registered with either list in this method.
        teamNameScrollListener = new TeamRecyclerScrollListener(this);
        teamDataScrollListener = new TeamScrollListener(this);

        scrollView.setScrollViewListener(new TeamScrollChangedListener(this));
        linkScrolling(teamRecyclerView, dataRecyclerView);
    }

    /**
     * This must run only after onCreateView, since initPresenter uses loadStatusView and
     * disposables, which initViews creates. Each call starts another request, and its subscription
     * is added to the same CompositeDisposable.
     */
    public void setQueryParams(String leagueId, String seasonId, String splitId) {
        this.leagueId = leagueId;
        this.seasonId = seasonId;
        this.splitId = splitId;
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending team-list requests, so their consumers are not called after
        // the fragment is destroyed.
        disposables.dispose();
    }
}
