/*
 * Shows a match's player statistics in two side-by-side RecyclerViews, one for names and one for
 * data columns, both bound to the same MatchPlayerListModel so that their rows line up.
 * onCreateView builds the views once, and initPresenter fetches the list through LolNetHelper for
 * matchId and zoneId. rebuildSortTabs turns the model's keys into a row of sort tabs whose tags
 * carry each field key and tab index. A tab tap leads either to sortByField, which sorts on the
 * main thread with FieldComparator, or to selectPositionTab, which sorts through a background
 * Observable in refreshList. Every subscription joins one CompositeDisposable that onDestroy
 * disposes.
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
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.MatchPlayerDetailActivity;
import com.pelrodex.lol.match.adpter.PlayerDataAdapter;
import com.pelrodex.lol.match.adpter.PlayerNameAdapter;
import com.pelrodex.lol.match.entity.MatchPlayerListModel;
import com.pelrodex.lol.match.entity.MatchProperty;
import com.pelrodex.lol.match.entity.SortTagModel;
import com.pelrodex.lol.match.view.MyOnScrollListener;
import com.pelrodex.lol.match.view.ObservableScrollView;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchTabPlayerFragment extends BaseFragment {

    private View mView;
    LoadStatusView statusView;

    PlayerNameAdapter nameAdapter;
    PlayerDataAdapter dataAdapter;

    LoadingDialog loadingDialog;

    MyOnScrollListener dataScrollListener;
    MyOnScrollListener teamScrollListener;

    /**
     * Query ids sent by initPresenter; updateQuery replaces both and fetches again.
     */
    private String matchId = "";
    private String zoneId = "";
    /**
     * Holds the tab labels in key order, so index i matches the position stored in each tab's
     * SortTagModel.
     */
    private List<TextView> sortTextViews;
    /**
     * Key of the column currently sorted; sortByField compares the tapped key with it to choose
     * between flipping the direction and starting a new sort.
     */
    String sortField = "";
    private boolean positionAscending = false;
    /**
     * True after a descending sort by sortField; the first sort of any new field is descending.
     */
    private boolean sortDescending = false;

    private CompositeDisposable disposables;

    MatchPlayerListModel playerListModel;


    RecyclerView teamRecyclerView;
    RecyclerView dataRecyclerView;

    private ObservableScrollView scrollView;

    private LinearLayout orderContent;

    /**
     * One listener instance serves every sort tab; the tabs differ only by the SortTagModel tag
     * set in rebuildSortTabs.
     */
    private View.OnClickListener sortClickListener = new SortTagClickListener(this);

    /**
     * While sortField is "position", repeat taps flip positionAscending and swap that tab's arrow;
     * in any other state an ascending position sort starts and every other tab is reset to the
     * neutral icon.
     */
    void selectPositionTab(int position) {
        if (sortField.equals("position")) {
            positionAscending = !positionAscending;
            refreshList(positionAscending);
            sortTextViews.get(position).setSelected(true);
            sortTextViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getActivity().getResources().getDrawable(positionAscending ? R.drawable.lol_blue_arrow_up : R.drawable.lol_blue_arrow_down), null);
        } else {
            // refreshList gets true directly because positionAscending is only updated on the next
            // line.
            refreshList(true);
            positionAscending = true;
            for (int i = 0; i < sortTextViews.size(); i++) {
                if (i == position) {
                    sortTextViews.get(position).setSelected(true);
                    sortTextViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_up), null);
                } else {
                    sortTextViews.get(i).setSelected(false);
                    sortTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.lol_sj_screen_down_ic), null);
                }
            }
        }

    }

    // Feeds a synthetic down, up and cancel sequence to the list
    void simulateTap(RecyclerView recyclerView) {
        // All three events use the current uptime as both down time and event time, sit at
        // coordinates 0,0 and carry no meta state.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0);
        recyclerView.dispatchTouchEvent(event);
        event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0);
        recyclerView.dispatchTouchEvent(event);
        event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        recyclerView.dispatchTouchEvent(event);
    }

    /**
     * Each list gets a touch listener that is handed the opposite list, so the pairing works in
     * both directions.
     */
    private void linkScrollViews(RecyclerView lastRecyclerView, RecyclerView currentRecyclerView) {
        lastRecyclerView.addOnItemTouchListener(new PlayerListTouchListener(this, currentRecyclerView));
        currentRecyclerView.addOnItemTouchListener(new PlayerDataTouchListener(this, lastRecyclerView));
    }

    /**
     * The first tap on a new field uses FieldComparator(false) to sort descending and shows a down
     * arrow; a second tap on the same field flips sortDescending to false, passes reverse=true and
     * sorts ascending with an up arrow. Example: values 3, 1, 2 become 3, 2, 1 and then 1, 2, 3.
     */
    void sortByField(String field, int position) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // The dialog is shown and dismissed within this one synchronous call on the main thread.
        loadingDialog.show();
        if (sortField.equals(field)) {
            sortDescending = !sortDescending;
            // Collections.sort reorders the list that getList returns; setList stores it back and
            // both adapters are refreshed from the same model, so names and data keep one order.
            List<MatchPlayerListModel.Player> list = playerListModel.getList();
            Collections.sort(list, new FieldComparator(!sortDescending, field));
            playerListModel.setList(list);
            nameAdapter.setData(playerListModel);
            dataAdapter.setData(playerListModel);
            sortTextViews.get(position).setSelected(true);
            sortTextViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getActivity().getResources().getDrawable(sortDescending ? R.drawable.lol_blue_arrow_down : R.drawable.lol_blue_arrow_up), null);
            sortField = field;
        } else {
            List<MatchPlayerListModel.Player> list = playerListModel.getList();
            Collections.sort(list, new FieldComparator(false, field));
            playerListModel.setList(list);
            nameAdapter.setData(playerListModel);
            dataAdapter.setData(playerListModel);
            for (int i = 0; i < sortTextViews.size(); i++) {
                if (i == position) {
                    sortTextViews.get(position).setSelected(true);
                    sortTextViews.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down), null);
                } else {
                    sortTextViews.get(i).setSelected(false);
                    sortTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.lol_sj_screen_down_ic), null);
                }
            }
            sortField = field;
            // Set after the loop so that the next tap on this same tab counts as a repeat and
            // flips to ascending.
            sortDescending = true;
        }

        loadingDialog.dismiss();
    }

    /**
     * The sort runs in PlayerListSortSubscriber on the io scheduler and its result is delivered on
     * the main thread; the subscription joins disposables so onDestroy cancels a sort still in
     * flight.
     */
    private void refreshList(boolean ascending) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        disposables.add(Observable.create(new PlayerListSortSubscriber(this, ascending))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerListSuccessConsumer(this), new PlayerSortErrorConsumer(this)));
    }

    /**
     * position indexes the model's current list order, which both adapters show after every sort,
     * so the tapped row and the opened player match.
     */
    final void openPlayerDetail(int position) {
        Bundle args = new Bundle();
        args.putString("playerId", playerListModel.getList().get(position).getId());
        args.putString("playerHeadUrl", playerListModel.getList().get(position).getIcon_url());
        args.putString("playerName", playerListModel.getList().get(position).getName());
        ActivityUtil.startActivity(getActivity(), MatchPlayerDetailActivity.class, args);
    }

    /**
     * Needs initViews to have run, since it uses statusView and disposables; updateQuery calls it
     * too, so updateQuery has to come after onCreateView.
     */
    final void initPresenter() {
        statusView.displayLoading();
        disposables.add(LolNetHelper.INSTANCE.getPlayerList(matchId, zoneId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerListResultConsumer(this), new PlayerListErrorConsumer(this)));
    }

    /**
     * Resets all sort state, so no tab counts as selected and the next tap on any tab starts a
     * fresh descending or ascending sort.
     */
    final void rebuildSortTabs() {
        sortTextViews.clear();
        orderContent.removeAllViews();
        sortField = "";
        positionAscending = false;
        sortDescending = false;
        List<MatchPlayerListModel.Key> keys = playerListModel.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.lol_match_item_team_name_text_filter, null);
            RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            // Labels of up to four characters keep the layout's width; longer ones get 12dp per
            // character plus 15dp. For example, a six-character name gets 12*6+15 = 87dp,
            // converted to pixels.
            if (keys.get(i).getName().length() > 4){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rlContent.getLayoutParams();
                layoutParams.width = ScreenUtil2.dpToPx(12, getActivity()) * keys.get(i).getName().length() + ScreenUtil2.dpToPx(15, getActivity());
                rlContent.setLayoutParams(layoutParams);
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setText(keys.get(i).getName());
            view.setOnClickListener(sortClickListener);
            // The tag pairs the field key, used by the comparator, with the index i that also
            // locates this label in sortTextViews.
            view.setTag(new SortTagModel(keys.get(i).getKey(), i));
            sortTextViews.add(textView);
            orderContent.addView(view);
        }
        // Both adapters get the same model so name rows and data rows stay aligned.
        nameAdapter.setData(playerListModel);
        dataAdapter.setData(playerListModel);
    }

    private void loadData() {
        initPresenter();
    }

    private void initViews() {
        // disposables and sortTextViews are created first because initPresenter and
        // rebuildSortTabs use them.
        disposables = new CompositeDisposable();
        sortTextViews = new ArrayList<>();
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);

        statusView.setRetryClickListener(new PlayerListRetryClickListener(this));
        orderContent = (LinearLayout) mView.findViewById(R.id.llOrderContent);

        teamRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewTeam);
        // One model instance is handed to both adapters when they are created.
        playerListModel = new MatchPlayerListModel();
        nameAdapter = new PlayerNameAdapter(getActivity(), playerListModel);
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRecyclerView.setAdapter(nameAdapter);

        nameAdapter.setOnItemClickListener(new PlayerNameItemClickListener(this));

        dataRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewData);
        dataAdapter = new PlayerDataAdapter(getActivity(), playerListModel);
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataRecyclerView.setAdapter(dataAdapter);

        dataAdapter.setOnItemClickListener(new PlayerDataItemClickListener(this));

        scrollView = (ObservableScrollView) mView.findViewById(R.id.observableScrollView);

        // Both scroll listeners are kept only in fields; here only the outer ObservableScrollView
        // gets a listener attached.
        teamScrollListener = new PlayerTeamScrollListener(this);

        dataScrollListener = new PlayerDataScrollListener(this);

        scrollView.setScrollViewListener(new ScrollStopListener(this));

        linkScrollViews(teamRecyclerView, dataRecyclerView);
    }

    public void updateQuery(String mid, String zid) {
        matchId = mid;
        zoneId = zid;
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in mView, so the views are built and the first fetch runs only once
        // per fragment instance; later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.lol_match_fragment_tab_player, container, false);
            initViews();
            loadData();
        }

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending player fetch or background sort.
        disposables.dispose();
    }

    class PositionComparator implements Comparator<MatchPlayerListModel.Player> {

        private boolean reverse;

        public PositionComparator(boolean reverse) {
            this.reverse = reverse;
        }

        @Override
        public int compare(MatchPlayerListModel.Player o1, MatchPlayerListModel.Player o2) {
            String number1 = "a";
            String number2 = "a";
            try {
                String position1 = MatchProperty.class.getField("position").get(o1.getProperties()) + "";
                String position2 = MatchProperty.class.getField("position").get(o2.getProperties()) + "";
                number1 = position1.substring(0, 1);
                number2 = position2.substring(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return reverse ? number1.compareTo(number2) : number2.compareTo(number1);
        }
    }

    /**
     * Reads the public MatchProperty field named sortKey by reflection; sortKey must equal the
     * field name. Empty values count as 0, and so does a value that cannot be read or parsed, on
     * its own side only.
     */
    class FieldComparator implements Comparator<MatchPlayerListModel.Player> {

        private String sortKey;

        private boolean reverse;

        public FieldComparator(boolean reverse, String sortKey) {
            this.reverse = reverse;
            this.sortKey = sortKey;
        }

        @Override
        public int compare(MatchPlayerListModel.Player o1, MatchPlayerListModel.Player o2) {
            // Values are compared as floats, so 2.345 sorts after 2.34.
            int i = Float.compare(valueOf(o1), valueOf(o2));
            // reverse=true keeps Float.compare's ascending order and false negates it. So values 5
            // and 2 come out as 2, 5 in the first case and as 5, 2 in the second.
            return reverse ? i : -i;
        }

        private float valueOf(MatchPlayerListModel.Player player) {
            try {
                // Concatenating with "" turns a null value into the text "null"; Float.valueOf
                // then throws, and the catch returns 0.
                String number = MatchProperty.class.getField(sortKey).get(player.getProperties()) + "";
                return number.isEmpty() ? 0 : Float.valueOf(number);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
