/*
 * Shows a team's roster as two sections, starting lineup and substitutes, where each player card
 * carries stats and a row of per-champion cells. Loading needs two events in either order:
 * setFilterParams supplies season and match ids, and onViewCreated supplies the container.
 * Whichever arrives second calls getTeamPlayerData. The request runs on an IO thread and its
 * result returns on the main thread. The result fills mStartingList and mSubstituteList, and
 * initContentView then rebuilds both sections inside a content view that is inflated only once.
 * Pending requests are held in mDisposable and disposed in onDestroy.
 */
package com.evvenix.lol.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.match.activity.MatchPlayerDetailActivity;
import com.evvenix.lol.match.control.MatchTeamControl;
import com.evvenix.lol.match.model.TeamPlayersData;
import com.evvenix.lol.match.model.TeamPlayersModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MatchTeamPlayerFragment extends MatchCommonFragment {


    /**
     * Holds the starting players' cards; it is cleared and refilled on every successful load.
     */
    private LinearLayout mStartingLineupLayout;

    private LinearLayout mSubstituteLayout;

    private FrameLayout mContainer;

    private TextView mStartingEmptyTv;

    private TextView mSubstituteEmptyTv;

    /**
     * Root of the inflated content layout, created on the first successful load and reused
     * afterwards.
     */
    private View mContentView;

    /**
     * Inner content area returned by getScreenShotView while content is shown.
     */
    private View mContentLayout;

    /**
     * Shared click handler for every player avatar; it reads the player id and name stored as view
     * tags.
     */
    private View.OnClickListener mPlayerListener;

    private List<TeamPlayersData> mStartingList;

    private List<TeamPlayersData> mSubstituteList;

    /**
     * Optional; when set, failedRetry refreshes the header and filter data through it instead of
     * reloading players directly.
     */
    private MatchTeamControl mTeamControl;

    private String mTeamId;

    /**
     * Becomes true once setFilterParams has run, so the filter ids are ready to send.
     */
    private boolean mIsFilterEnd;

    /**
     * Becomes true after onViewCreated, so setFilterParams knows whether it may load immediately.
     */
    private boolean mIsCreated;

    private CompositeDisposable mDisposable;


    private String mSeasonId;

    private String mMatchId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
        mDisposable = new CompositeDisposable();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTeamId = bundle.getString("param_arg1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_team_player, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = (FrameLayout) view.findViewById(R.id.team_player_container);
        if (mIsFilterEnd) {
            getTeamPlayerData();
        } else {
            showLoading();
        }
        mIsCreated = true;
    }

    @Override
    public FrameLayout getContainer() {
        return mContainer;
    }

    @Override
    public void failedRetry() {
        if (mTeamControl == null) {
            getTeamPlayerData();
        } else {
            mTeamControl.getTeamHeaderData(mTeamId);
            mTeamControl.getTeamInfoFilterData(mTeamId);
            showLoading();
        }
    }

    /**
     * Later calls skip inflation and only repopulate both sections, so repeated loads reuse one
     * view tree.
     */
    private void initContentView() {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_match_team_player, null);
            mContentLayout = mContentView.findViewById(R.id.team_player_content_layout);
            mStartingLineupLayout = (LinearLayout) mContentView.findViewById(R.id.starting_lineup_layout);
            mSubstituteLayout = (LinearLayout) mContentView.findViewById(R.id.substitute_layout);
            mStartingEmptyTv = (TextView) mContentView.findViewById(R.id.starting_lineup_empty);
            mSubstituteEmptyTv = (TextView) mContentView.findViewById(R.id.substitute_empty);
            View substituteLabel = mContentView.findViewById(R.id.substitute_label_layout);
            TextView label = (TextView) substituteLabel.findViewById(R.id.match_label_title);
            // Sets the title of the shared label view inside the substitute section.
            label.setText("替补");
        }
        addStartingLineUpView();
        addSubstituteView();
        showCompleteView(mContentView);
    }


    /**
     * Network state is checked first, then the team id. A null Result or null data counts as
     * empty, and any error shows the failed view. Loading is shown only when the fragment is not
     * already in that state, so a pending loading view is not shown twice.
     */
    private void getTeamPlayerData() {
        if (!NetworkUtils.isConnect(mActivity)) {
            showFailedView();
            ToastUtil.showToast(mActivity, getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return;
        }
        if (TextUtils.isEmpty(mTeamId)) {
            showEmptyView();
            return;
        }

        Disposable disposable = LOLServiceModel.INSTANCE.getMatchTeamPlayers(mTeamId, mSeasonId, mMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<TeamPlayersModel>>() {
                    @Override
                    public void accept(Result<TeamPlayersModel> result) throws Exception {
                        if (result == null) {
                            showEmptyView();
                            return;
                        }
                        TeamPlayersModel model = result.getData();
                        if (model == null) {
                            showEmptyView();
                            return;
                        }
                        // The starting list comes from the last lineup field of the model and the
                        // substitutes from the subs field; either may be null, which the section
                        // builders treat as empty.
                        mStartingList = model.getLast_line_up();
                        mSubstituteList = model.getSubs();
                        initContentView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFailedView();
                    }
                });
        mDisposable.add(disposable);
        // mShowStatus is checked so that retries made while already loading do not call
        // showLoading again.
        if (ShowStatus.SHOW_LOADING != mShowStatus) {
            showLoading();
        }
    }

    /**
     * Either id may be null; both are passed as they stand to the players request. Example: called
     * before onViewCreated, it only stores the values, and onViewCreated later starts the load.
     */
    public void setFilterParams(String seasonId, String matchId) {
        mSeasonId = seasonId;
        mMatchId = matchId;
        mIsFilterEnd = true;
        if (mIsCreated) {
            getTeamPlayerData();
        }
    }


    public void setMatchTeamControl(MatchTeamControl control) {
        mTeamControl = control;
    }

    /**
     * A null or empty list shows the placeholder text and hides the layout. Otherwise old cards
     * are removed first so a reload does not duplicate them.
     */
    private void addStartingLineUpView() {
        if (mStartingList != null && mStartingList.size() != 0) {
            mStartingEmptyTv.setVisibility(View.GONE);
            mStartingLineupLayout.setVisibility(View.VISIBLE);
            mStartingLineupLayout.removeAllViews();
            addPlayerView(mStartingList, mStartingLineupLayout);
        } else {
            mStartingEmptyTv.setVisibility(View.VISIBLE);
            mStartingLineupLayout.setVisibility(View.GONE);
        }
    }

    private void addSubstituteView() {
        if (mSubstituteList != null && mSubstituteList.size() != 0) {
            mSubstituteEmptyTv.setVisibility(View.GONE);
            mSubstituteLayout.setVisibility(View.VISIBLE);
            mSubstituteLayout.removeAllViews();
            addPlayerView(mSubstituteList, mSubstituteLayout);
        } else {
            mSubstituteEmptyTv.setVisibility(View.VISIBLE);
            mSubstituteLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Players that are null or have no champions are skipped entirely. The 20dp top margin depends
     * on the list index, not on how many cards were added. Example: for [null, A], A is at index 1
     * and gets the margin even though it is the first card shown.
     */
    private void addPlayerView(List<TeamPlayersData> list, LinearLayout container) {
        int margin = UiUtils.dip2px(mActivity, 20.0F);
        for (int i = 0; i < list.size(); i++) {
            TeamPlayersData data = list.get(i);
            if (data == null) {
                continue;
            }
            List<TeamPlayersData.TeamPlayerHeros> heroList = data.getChampions_played();
            if (heroList == null || heroList.size() == 0) {
                continue;
            }
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                itemParams.topMargin = margin;
            }
            // Each card is freshly inflated, so any field left empty below keeps whatever text the
            // item layout defines.
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_match_team_player, null);
            LinearLayout heroLayout = (LinearLayout) itemView.findViewById(R.id.team_player_hero_layout);
            ImageView headImg = (ImageView) itemView.findViewById(R.id.player_img);
            TextView position = (TextView) itemView.findViewById(R.id.player_position);
            TextView nameTv = (TextView) itemView.findViewById(R.id.player_name);
            TextView kdaTv = (TextView) itemView.findViewById(R.id.player_kda);
            TextView assistsTv = (TextView) itemView.findViewById(R.id.assists_rate);
            TextView harmTv = (TextView) itemView.findViewById(R.id.harm_rate);
            TextView economicTv = (TextView) itemView.findViewById(R.id.economic_rate);
            // The listener is attached even when no id or name tag is set, so a tap still opens
            // the detail screen with a partial or empty bundle.
            headImg.setOnClickListener(mPlayerListener);
            String playerId = data.getPlayer_id();
            if (!TextUtils.isEmpty(playerId)) {
                // tag_first and tag_second are the keys mPlayerListener reads back on click.
                headImg.setTag(R.id.tag_first, playerId);
            }
            String positionStr = data.getPosition();
            if (!TextUtils.isEmpty(positionStr)) {
                position.setText(positionStr);
            }
            String nameStr = data.getPlayer_name();
            if (!TextUtils.isEmpty(nameStr)) {
                nameTv.setText(nameStr);
                headImg.setTag(R.id.tag_second, nameStr);
            }
            String kdaStr = data.getKda();
            if (!TextUtils.isEmpty(kdaStr)) {
                kdaTv.setText(kdaStr);
            }
            String assistsStr = data.getKp_ratio();
            if (!TextUtils.isEmpty(assistsStr)) {
                assistsTv.setText(assistsStr);
            }
            String harmStr = data.getDmg_ratio();
            if (!TextUtils.isEmpty(harmStr)) {
                harmTv.setText(harmStr);
            }
            String economicStr = data.getGold_ratio();
            if (!TextUtils.isEmpty(economicStr)) {
                economicTv.setText(economicStr);
            }
            String url = data.getPlayer_avatar();
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mActivity).load(url).into(headImg);
            }
            // Champion cells go into this card's own hero row before the card is added to the
            // section.
            addPlayerHeroView(heroLayout, heroList);
            itemView.setLayoutParams(itemParams);
            container.addView(itemView);
        }
    }

    /**
     * Cells after the first get a 2dp left gap. Icons come from a raw Map keyed by champion id,
     * whose value is cast to a String asset name and loaded from GlobalDefine.HeroIconPath. A null
     * map or a missing entry leaves the image unset.
     */
    private void addPlayerHeroView(LinearLayout layout, List<TeamPlayersData.TeamPlayerHeros> list) {
        int margin = UiUtils.dip2px(mActivity, 2.0F);
        Map allHeroIconMap = HeroParse.getAllHeroIconMaps();
        for (int i = 0; i < list.size(); i++) {
            TeamPlayersData.TeamPlayerHeros hero = list.get(i);
            if (hero == null) {
                continue;
            }
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_match_team_player_hero, null);
            if (i > 0) {
                itemParams.leftMargin = margin;
            }
            ImageView imageView = (ImageView) itemView.findViewById(R.id.hero_img);
            TextView useTimes = (TextView) itemView.findViewById(R.id.use_times);
            TextView winRate = (TextView) itemView.findViewById(R.id.win_rate);
            TextView kdaTv = (TextView) itemView.findViewById(R.id.kda);
            String useTimesStr = hero.getUse_count();
            if (!TextUtils.isEmpty(useTimesStr)) {
                useTimes.setText(useTimesStr);
            }
            String winRateStr = hero.getWin_rate();
            if (!TextUtils.isEmpty(winRateStr)) {
                winRate.setText(winRateStr);
            }
            String kdaStr = hero.getKda();
            if (!TextUtils.isEmpty(kdaStr)) {
                kdaTv.setText(kdaStr);
            }
            if (allHeroIconMap != null) {
                String heroIcon = (String) allHeroIconMap.get(hero.getChampion_id());
                if (!TextUtils.isEmpty(heroIcon)) {
                    Utils.loadImageFromAsset(heroIcon, imageView, GlobalDefine.HeroIconPath);
                }
            }
            itemView.setLayoutParams(itemParams);
            layout.addView(itemView);
        }
    }

    /**
     * Returns the inner content area when content is showing; otherwise returns the whole
     * container, which holds the loading, empty or failed view.
     */
    public View getScreenShotView() {
        return mShowStatus == ShowStatus.SHOW_CONTENT ? mContentLayout : mContainer;
    }

    private void createListener() {
        mPlayerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tags that were actually set go into the bundle under "playerId" and
                // "playerName".
                Object id = v.getTag(R.id.tag_first);
                Bundle bundle = new Bundle();
                if (id != null) {
                    bundle.putString("playerId", (String) id);
                }
                Object name = v.getTag(R.id.tag_second);
                if (name != null) {
                    bundle.putString("playerName", (String) name);
                }
                ActivityUtils.next(mActivity, MatchPlayerDetailActivity.class, bundle);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Disposing cancels in-flight requests so their callbacks no longer update this fragment's
        // views after destruction.
        mDisposable.dispose();
        super.onDestroy();
    }
}
