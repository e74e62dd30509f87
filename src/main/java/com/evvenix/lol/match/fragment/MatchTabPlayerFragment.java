/*
 * Shows a player statistics table for a tournament and position: a left RecyclerView of player
 * names and a right RecyclerView of stat columns, both bound to the same MatchPlayerListModel,
 * under a header row of sortable column titles built from the model's keys. getTeamList fetches
 * the list on an IO thread and, when the result is not empty, getTeamListSuccess rebuilds the
 * header and hands the model to both adapters. Header clicks sort that shared list in place and
 * refresh both adapters. The position header sorts by first letter and the other listed stats sort
 * by number, while sortTag, positionIsAdd and otherDesc remember the current key and direction.
 * Vertical scrolling is mirrored between the two lists by touch listeners that attach a scroll
 * listener to a list when a touch starts on it.
 */
package com.evvenix.lol.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchPlayerDetailActivity;
import com.evvenix.lol.match.adapter.PlayerDataAdapter;
import com.evvenix.lol.match.adapter.PlayerNameAdapter;
import com.evvenix.lol.match.model.MatchPlayerListModel;
import com.evvenix.lol.match.model.MatchProperty;
import com.evvenix.lol.match.model.SortTagModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.widget.CommonLoadingDialog;
import com.evvenix.lol.widget.scrollview.MyOnScrollListener;
import com.evvenix.lol.widget.scrollview.ObservableScrollView;
import com.evvenix.lol.widget.scrollview.ScrollViewListener;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选手数据列表
 */
public class MatchTabPlayerFragment extends BaseFragment {
    /**
     * Holds the fetch and position-sort subscriptions so onDestroy can dispose them together; it
     * is created in initView, so getTeamList and filterPlayerList need the view to have been
     * created first.
     */
    private CompositeDisposable disposable;
    /**
     * Filter values passed unchanged to getPlayerList; both start empty and are replaced only by
     * filterPlayerList.
     */
    private String tournamentId = "";
    private String positionId = "";
    /**
     * The one model both adapters read; each successful fetch replaces it and each sort reorders
     * its list in place, so a row position in either adapter indexes this list.
     */
    private MatchPlayerListModel teamListModel;
    private LoadStatusView statusView;
    private LinearLayout llOrderContent;
    private RecyclerView recyclerViewTeam;
    private PlayerNameAdapter teamNameAdapter;
    private RecyclerView recyclerViewData;
    private PlayerDataAdapter teamDataAdapter;
    private ObservableScrollView observableScrollView;
    private CommonLoadingDialog commonLoadingDialog;
    /**
     * Header title views in the order of the model's keys, so index i matches the SortTagModel
     * position stored on header i.
     */
    private List<TextView> sortTextViewLists;
    //tag定义
    private String sortTag = "";
    /**
     * True when the position sort is ascending by first letter; otherDesc is true when the current
     * stat sort is descending. Both are reset together with sortTag whenever a new list arrives.
     */
    private boolean positionIsAdd = false;
    private boolean otherDesc = false;
    //位置、other排序比较器
    private class PositionComparator implements Comparator<MatchPlayerListModel.Player> {
        private boolean isAdd;//是否升序排列
        public  PositionComparator(boolean isAdd){
            this.isAdd = isAdd;
        }
        /**
         * Compares only the first character of each player's position field, read by reflection
         * from the properties object and turned into a string. If a read or cut throws, for
         * example on an empty position, whichever side was not yet assigned keeps the default "a";
         * a null field becomes the string "null" and so sorts as "n". Example: "mid" and "adc"
         * give "m" and "a", so ascending puts adc first.
         */
        @Override
        public int compare(MatchPlayerListModel.Player p0, MatchPlayerListModel.Player p1) {
            String p0Position = "a";
            String p1Position = "a";
            try {
                String p0Value = MatchProperty.class.getField("position").get(p0.getProperties())+"";
                String p1Value = MatchProperty.class.getField("position").get(p1.getProperties())+"";
                p0Position = p0Value.substring(0,1);
                p1Position = p1Value.substring(0,1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(isAdd){
                return p0Position.compareTo(p1Position);
            }else{
                return p1Position.compareTo(p0Position);
            }
        }
    }
    /**
     * Orders players by the numeric value of the MatchProperty field named by tag; getField finds
     * only public fields, so each sortable header key must match a public field name of
     * MatchProperty.
     */
    private class OtherComparator implements Comparator<MatchPlayerListModel.Player>{
        private boolean isAdd;//是否升序排列
        private String tag;
        public  OtherComparator(boolean isAdd,String tag){
            this.isAdd = isAdd;
            this.tag = tag;
        }
        /**
         * An empty value counts as 0. Comparing parsed floats rather than text is what puts "3.5"
         * before "12" in ascending order, where text order would put "12" first. If the field
         * cannot be read, both results stay 0, the pair counts as equal and the stable
         * Collections.sort keeps their current order.
         */
        @Override
        public int compare(MatchPlayerListModel.Player p0, MatchPlayerListModel.Player p1) {
            String p0Other ;
            String p1Other ;
            int p0Max = 0;
            int p1Max = 0;
            try {
                p0Other = MatchProperty.class.getField(tag).get(p0.getProperties())+"";
                p1Other = MatchProperty.class.getField(tag).get(p1.getProperties())+"";
                if(p0Other.isEmpty()){
                    p0Other = "0";
                }
                if(p1Other.isEmpty()){
                    p1Other = "0";
                }
                // Values are compared as floats. An unparsable value counts as 0 on its own side
                // only.
                p0Max = Float.compare(parseOrZero(p0Other), parseOrZero(p1Other));
                // Negating the ascending result gives the descending order without a second
                // comparison; isAdd picks which of the two is returned.
                p1Max = -p0Max;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(isAdd){
                return p0Max;
            }else{
                return p1Max;
            }
        }
        /**
         * Falls back to 0 only on NumberFormatException, so the text "null" produced for a null
         * field also sorts as 0.
         */
        private float parseOrZero(String value) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
    /**
     * Inflates and initialises only while mView is null, so a recreated view hierarchy reuses the
     * cached view and neither rebuilds listeners nor refetches. initView must run before initData
     * because getTeamList uses statusView and disposable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_tab_player, container, false);
            initView();
            initData();
        }
        return mView;
    }
    private void initView() {
        disposable = new CompositeDisposable();
        sortTextViewLists = new ArrayList<>();
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        // Retry fetches this list again and, while the fragment is attached to an activity, also
        // sends the local broadcast "retry_player_list".
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTeamList();
                if(getActivity()!=null){
                    LocalBroadcastManager.getInstance(MatchTabPlayerFragment.this.getActivity()).sendBroadcast(new Intent("retry_player_list"));
                }
            }
        });
        llOrderContent = (LinearLayout) mView.findViewById(R.id.llOrderContent);
        recyclerViewTeam = (RecyclerView) mView.findViewById(R.id.recyclerViewTeam);
        // An empty model is given to both adapters so they can be built before the first response
        // arrives.
        teamListModel = new MatchPlayerListModel();
        teamNameAdapter = new PlayerNameAdapter(getActivity(), teamListModel);
        recyclerViewTeam.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTeam.setAdapter(teamNameAdapter);
        // Both lists open the same detail screen for a tapped row, since row positions in both
        // adapters refer to the same player list.
        teamNameAdapter.setCallBackListener(new PlayerNameAdapter.OnCallBackListener() {
            @Override
            public void onItemClick(int position) {
                toPlayerDetailActivity(position);
            }
        });
        recyclerViewData = (RecyclerView) mView.findViewById(R.id.recyclerViewData);
        teamDataAdapter = new PlayerDataAdapter(getActivity(), teamListModel);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewData.setAdapter(teamDataAdapter);
        teamDataAdapter.setCallBackListener(new PlayerDataAdapter.OnCallBackListener() {
            @Override
            public void onItemClick(int position) {
                toPlayerDetailActivity(position);
            }
        });
        observableScrollView = (ObservableScrollView) mView.findViewById(R.id.observableScrollView);
        // Mirrors left-list scrolling onto the right list; uniteTwoRecyclerView attaches it to the
        // left list when a touch starts there and detaches it on release if the list did not
        // scroll.
        leftScrollListener = new MyOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //当左侧的RecyclerView滚动的时候，右侧的recyclerView也滚动
                recyclerViewData.scrollBy(dx, dy);
            }
        };
        rightScrollListener = new MyOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //当右侧的RecyclerView滚动的时候，左侧的recyclerView也滚动
                recyclerViewTeam.scrollBy(dx, dy);
            }
        };
        // Any change of the outer scroll view detaches both mirroring listeners; the next press on
        // either list attaches its own listener again.
        observableScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                //scrollView滚动时移除监听
                recyclerViewTeam.removeOnScrollListener(leftScrollListener);
                recyclerViewData.removeOnScrollListener(rightScrollListener);
            }
        });
        // Runs after both listener fields are set, because the touch listeners it installs add and
        // remove them.
        uniteTwoRecyclerView(recyclerViewTeam, recyclerViewData);
    }
    /**
     * Kept as fields so the same instance can be removed before it is added, which keeps at most
     * one copy registered on a list.
     */
    private MyOnScrollListener rightScrollListener;
    private MyOnScrollListener leftScrollListener;

    /**
     * 联动两个recyclerView
     * view1与view2联动
     *
     * @param list1 左边list
     * @param list2 右边list
     */
    private void uniteTwoRecyclerView(final RecyclerView list1, final RecyclerView list2) {
        // Left list: a press stops a moving right list and attaches leftScrollListener; a release
        // detaches it if the list's vertical scroll did not change.
        list1.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int lastY = 0;

            // RecyclerView delivers onTouchEvent only after this returns true, so events are
            // forwarded by hand while the list is idle and false is returned, leaving the list to
            // handle its own gesture. While the list is already scrolling, events are not
            // forwarded and the listener stays attached.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(final RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    //确保两个不能同时滚动
                    if (list2.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        forceStopRecyclerViewScroll(list2);
                    }
                    // Baseline for the release check below.
                    lastY = rv.getScrollY();
                    // Removing first keeps a single registration; adding twice would mirror each
                    // scroll twice.
                    rv.removeOnScrollListener(leftScrollListener);
                    rv.addOnScrollListener(leftScrollListener);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    //垂直方向未滚动时才移除监听
                    if (rv.getScrollY() == lastY) {
                        rv.removeOnScrollListener(leftScrollListener);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // Same handling for the right list, attaching rightScrollListener and stopping the left
        // list.
        list2.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(final RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    //确保两个不能同时滚动
                    if (list1.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        forceStopRecyclerViewScroll(list1);
                    }
                    lastY = rv.getScrollY();
                    rv.removeOnScrollListener(rightScrollListener);
                    rv.addOnScrollListener(rightScrollListener);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    //垂直方向未滚动时才移除监听
                    if (rv.getScrollY() == lastY) {
                        rv.removeOnScrollListener(rightScrollListener);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }
    /**
     * Sends a synthetic press, release and cancel at (0,0); the press ends the list's current
     * fling, and the release and cancel close the gesture so the list returns to idle.
     */
    private void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0, 0, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }
    /**
     * The first load uses the initial empty filters.
     */
    private void initData() {
        getTeamList();
    }
    /*
    外部筛选选手列表
     */
    public void filterPlayerList(String tournamentId,String positionId){
        // Stores the new filters before fetching so getTeamList sends them; this must be called
        // only after the view exists.
        this.tournamentId = tournamentId;
        this.positionId = positionId;
        getTeamList();
    }
    /**
     * 获取选手名、数据列表
     */
    private void getTeamList() {
        // The loading state covers the table until the request ends.
        statusView.showLoading();
        disposable.add(LOLServiceModel.INSTANCE.getPlayerList(tournamentId, positionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchPlayerListModel>>() {
                    @Override
                    public void accept(Result<MatchPlayerListModel> playerListModelResult) throws Exception {
                        // The response replaces the shared model at once; the adapters switch to
                        // it only in getTeamListSuccess.
                        teamListModel = playerListModelResult.getData();
                        // Null data, a null list and an empty list all lead to the empty state.
                        if (teamListModel != null && teamListModel.getList()!=null && teamListModel.getList().size() != 0) {
                            statusView.loadComplete();
                            getTeamListSuccess();
                        } else {
                            statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
                            statusView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error shows the failed state, whose retry button calls
                        // getTeamList again.
                        statusView.showFailed();
                    }
                }));

    }
    /**
     * A fresh list arrives unsorted, so the sort state is reset and the first click on any header
     * takes its first-click branch.
     */
    private void getTeamListSuccess() {
        sortTextViewLists.clear();
        llOrderContent.removeAllViews();
        sortTag = "";
        positionIsAdd = false;
        otherDesc = false;
        List<MatchPlayerListModel.Key> list = teamListModel.getKeys();
        for (int i = 0;  i< list.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.match_item_team_name_text_filter, null);
            RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            // Names longer than four characters widen the cell to 12 dp per character plus 15 dp,
            // converted to pixels; a six-character name gets 6 × 12 + 15 = 87 dp. Shorter names
            // keep the layout width.
            if(list.get(i).getName().length()>4){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                int sizeXpx = UiUtils.dip2px(getActivity(), 12);
                params.width = list.get(i).getName().length()* sizeXpx + UiUtils.dip2px(getActivity(), 15);
                rlContent.setLayoutParams(params);
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setText(list.get(i).getName());
            view.setOnClickListener(sortOnClickListener);
            // The tag carries the key that sortOnClickListener switches on and the index i used to
            // find this header in sortTextViewLists.
            view.setTag(new SortTagModel(list.get(i).getKey(),i));
            sortTextViewLists.add(textView);
            llOrderContent.addView(view);
        }
        // Both adapters receive the same model so name rows and data rows stay aligned.
        teamNameAdapter.setLists(teamListModel);
        teamDataAdapter.setLists(teamListModel);
    }
    /**
     * Routes a header click by its key: "position" sorts by letter, the listed stat keys sort by
     * number, and any other key is ignored.
     */
    private View.OnClickListener sortOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SortTagModel tagModel = (SortTagModel) view.getTag();
            String tag = tagModel.getTag();
            int position = tagModel.getPosition();
            switch (tag){
                case "position":
                    sortPosition(position);
                    break;
                case "game_num":
                case "win_rate":
                case "kda":
                case "avg_kill":
                case "avg_death":
                case "avg_assist":
                case "csm":
                case "gpm":
                case "dmg":
                case "avg_dpm":
                case "vspm":
                case "avg_wpm":
                case "avg_wcpm":
                case "avg_vwpm":
                case "gd_15":
                case "csd_15":
                case "xpd_15":
                case "fb_rate":
                case "fb_victim":
                case "penta_kill":
                case "solo_kill":
                    sortOther(tag,position);
                    break;
            }
        }
    };
    /**
     * 位置排序
     * @param position
     */
    private void sortPosition(int position) {
        // A repeat click flips the direction before sorting, so the sort and the arrow agree.
        // sortTag becomes "position" only when the background sort finishes, so a second click
        // before then takes the first-click branch again.
        if(sortTag.equals("position")){
            positionIsAdd = !positionIsAdd;
            sortPositionChange(positionIsAdd);
            sortTextViewLists.get(position).setSelected(true);
            sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(positionIsAdd ? R.drawable.blue_arrow_up : R.drawable.blue_arrow_down), null);
        }else{//第一次点击
            // First click sorts ascending, gives this header an up arrow and resets every other
            // header to the neutral icon.
            sortPositionChange(true);
            positionIsAdd =true;
            for (int i = 0; i < sortTextViewLists.size(); i++) {
                if(i==position){
                    sortTextViewLists.get(position).setSelected(true);
                    sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable( R.drawable.blue_arrow_up), null);
                }else{
                    sortTextViewLists.get(i).setSelected(false);
                    sortTextViewLists.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sj_screen_down_ic), null);
                }
            }
        }
    }
    /**
     * 按位置排序列表
     */
    private void sortPositionChange(final boolean isAdd) {
        // The loading dialog is created once and reused by both sort paths.
        if(commonLoadingDialog==null){
            commonLoadingDialog = new CommonLoadingDialog(getActivity());
        }
        commonLoadingDialog.show();

        // The sort runs on an IO thread and reorders teamListModel's list in place; the
        // main-thread callback then refreshes both adapters, records sortTag and closes the
        // dialog. An error only closes the dialog and leaves sortTag unchanged.
        disposable.add(Observable.create(new ObservableOnSubscribe<MatchPlayerListModel>() {
            @Override
            public void subscribe(ObservableEmitter<MatchPlayerListModel> e) throws Exception {
                //排序
                List<MatchPlayerListModel.Player> list = teamListModel.getList();
                Collections.sort(list, new PositionComparator(isAdd));
                teamListModel.setList(list);
                e.onNext(teamListModel);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MatchPlayerListModel>() {
                    @Override
                    public void accept(MatchPlayerListModel o) throws Exception {
                        teamNameAdapter.setLists(teamListModel);
                        teamDataAdapter.setLists(teamListModel);
                        sortTag = "position";
                        commonLoadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        commonLoadingDialog.dismiss();
                    }
                }));
    }
    /**
     * 其它筛选条件排序
     * @param tag
     * @param position
     */
    private void sortOther(String tag, int position) {
        // Unlike the position sort, this one runs on the calling thread, so the dialog is shown
        // and dismissed within this call.
        if(commonLoadingDialog==null){
            commonLoadingDialog = new CommonLoadingDialog(getActivity());
        }
        commonLoadingDialog.show();

        // A repeat click on the same stat flips otherDesc and sorts with isAdd equal to
        // !otherDesc. Trace for "kda": the first click sorts descending and sets otherDesc true;
        // the second flips it to false and sorts ascending with an up arrow; a third goes back to
        // descending.
        if(sortTag.equals(tag)){
            otherDesc = !otherDesc;
            //排序
            List<MatchPlayerListModel.Player> list = teamListModel.getList();
            Collections.sort(list, new OtherComparator( otherDesc ? false : true,tag));
            teamListModel.setList(list);
            teamNameAdapter.setLists(teamListModel);
            teamDataAdapter.setLists(teamListModel);
            sortTextViewLists.get(position).setSelected(true);
            sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(otherDesc ? R.drawable.blue_arrow_down : R.drawable.blue_arrow_up), null);
            sortTag = tag;
        }else{
            //排序
            List<MatchPlayerListModel.Player> list = teamListModel.getList();
            // A newly chosen stat starts descending, the reverse of the position header's first
            // click.
            Collections.sort(list, new OtherComparator( false,tag));
            teamListModel.setList(list);
            teamNameAdapter.setLists(teamListModel);
            teamDataAdapter.setLists(teamListModel);
            for (int i = 0; i < sortTextViewLists.size(); i++) {
                if(i==position){
                    sortTextViewLists.get(position).setSelected(true);
                    sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
                }else{
                    sortTextViewLists.get(i).setSelected(false);
                    sortTextViewLists.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sj_screen_down_ic), null);
                }
            }
            sortTag = tag;
            // Recorded as descending so the next click on this header switches to ascending.
            otherDesc = true;
        }
        commonLoadingDialog.dismiss();
    }
    /**
     * position is a row index in the shared list, which both adapters show in the current sort
     * order, so it picks the tapped player; the id, icon URL and name travel under the keys
     * playerId, playerHeadUrl and playerName.
     */
    private void toPlayerDetailActivity(int position){
        Bundle bundle = new Bundle();
        bundle.putString("playerId",teamListModel.getList().get(position).getId());
        bundle.putString("playerHeadUrl",teamListModel.getList().get(position).getIcon_url());
        bundle.putString("playerName",teamListModel.getList().get(position).getName());
        ActivityUtils.next(getActivity(), MatchPlayerDetailActivity.class,bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending fetch or position sort so their callbacks do not touch views
        // after the fragment is destroyed.
        disposable.dispose();
    }
}
