/*
 * Shows a match's team players in two sections, starters and substitutes, with each player row
 * followed by the champions that player used. The match id comes from the "param_arg1" argument,
 * and the area and team ids arrive later through setMatchParams. The first load starts once both
 * the view exists and the params are set, whichever happens last. loadTeamPlayers fetches on an IO
 * thread and hands results to MatchTeamPlayerDataConsumer or MatchTeamPlayerErrorConsumer on the
 * main thread. buildContentView renders whatever the two player lists hold at that moment, and all
 * subscriptions sit in one CompositeDisposable that is disposed in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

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

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.history.presenter.TeamInfoPresenter;
import com.pelrodex.lol.match.entity.TeamPlayersData;
import com.pelrodex.lol.net.LolNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MatchTeamPlayerFragment extends MatchCommonFragment {

    /**
     * Read from the "param_arg1" argument; if it is null or empty, loadTeamPlayers shows the empty
     * state instead of requesting.
     */
    private String matchId;
    /**
     * When set, initPresenter asks it for the header and filter instead of loading players
     * directly.
     */
    private TeamInfoPresenter matchDataListener;
    /**
     * Set by setMatchParams; together with mIsCreated it decides whether onViewCreated or
     * setMatchParams starts the first load.
     */
    private boolean paramsReady;
    private String areaId;
    private String teamId;
    private CompositeDisposable disposables;
    /**
     * Set at the end of onViewCreated, after mContainer is found, so any later setMatchParams
     * loads at once.
     */
    private boolean mIsCreated;
    private FrameLayout mContainer;
    /**
     * Inflated once by buildContentView and reused on every later rebuild.
     */
    private View rootView;
    private View contentLayout;
    private LinearLayout startingLineupLayout;
    private LinearLayout substituteLayout;
    private TextView startingLineupEmptyView;
    private TextView substituteEmptyView;
    /**
     * Package-visible and read by buildContentView; null or empty shows the starters' empty text
     * instead of rows.
     */
    List<TeamPlayersData> startingLineupPlayers;
    /**
     * Package-visible and read by buildContentView; null or empty shows the substitutes' empty
     * text instead of rows.
     */
    List<TeamPlayersData> substitutePlayers;
    private View.OnClickListener playerClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and the disposable container are made before the arguments are read, so
        // both exist even with no arguments, when matchId stays null.
        createListener();
        disposables = new CompositeDisposable();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getString("param_arg1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.lol_fragment_match_team_player, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = view.findViewById(R.id.team_player_container);
        // If setMatchParams already ran, load now; otherwise show loading and let setMatchParams
        // start the load.
        if (paramsReady) {
            loadTeamPlayers();
        } else {
            showLoading();
        }
        mIsCreated = true;
    }

    @Override
    public void onDestroy() {
        // Disposing the container stops pending subscriptions, so their consumers do not run after
        // the fragment is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Area and team ids may be null and go to the request as they are; before the view exists,
     * only the flag is set and onViewCreated does the load.
     */
    public void setMatchParams(String areaId, String teamId) {
        this.areaId = areaId;
        this.teamId = teamId;
        paramsReady = true;
        if (mIsCreated) {
            loadTeamPlayers();
        }
    }

    @Override
    public void initPresenter() {
        // Without a listener the players load directly; with one, the header and filter are
        // requested for matchId and the loading state is shown, with no player load here.
        if (matchDataListener == null) {
            loadTeamPlayers();
        } else {
            matchDataListener.loadTeamHeader(matchId);
            matchDataListener.loadTeamFilter(matchId);
            showLoading();
        }
    }

    @Override
    public FrameLayout createContainer() {
        return mContainer;
    }

    public View getCurrentView() {
        // Returns the content layout only while the status is SHOW_CONTENT; in any other state it
        // returns the container.
        boolean isShow = showStatus == ShowStatus.SHOW_CONTENT;
        return isShow ? contentLayout : mContainer;
    }

    public void setMatchDataListener(TeamInfoPresenter dataListener) {
        this.matchDataListener = dataListener;
    }

    private void createListener() {
        playerClickListener = new MatchTeamPlayerClickListener(this);
    }

    private void loadTeamPlayers() {
        // The network is checked before matchId, so offline shows retry even when there is no
        // match id.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            showRetry();
            return;
        }
        if (TextUtils.isEmpty(matchId)) {
            showEmpty();
            return;
        }

        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // consumers can touch views; the subscription is kept for disposal in onDestroy.
        disposables.add(LolNetHelper.INSTANCE.getMatchTeamPlayers(matchId, areaId, teamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTeamPlayerDataConsumer(this), new MatchTeamPlayerErrorConsumer(this)));

        // Loading is shown after subscribing and only when it is not already up, for example after
        // onViewCreated showed it while waiting for params.
        if (showStatus != ShowStatus.SHOW_LOADING) {
            showLoading();
        }
    }

    /**
     * Inflates the content once, then refreshes both sections from the current lists and shows the
     * root view; later calls rebuild the rows inside the same views.
     */
    final void buildContentView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.lol_layout_match_team_player, null);
            contentLayout = rootView.findViewById(R.id.team_player_content_layout);
            startingLineupLayout = rootView.findViewById(R.id.starting_lineup_layout);
            substituteLayout = rootView.findViewById(R.id.substitute_layout);
            startingLineupEmptyView = rootView.findViewById(R.id.starting_lineup_empty);
            substituteEmptyView = rootView.findViewById(R.id.substitute_empty);

            // The title view is looked up inside the substitute label block by the shared
            // match_label_title id, and its text is set here.
            TextView substituteLabelTitleText = rootView.findViewById(R.id.substitute_label_layout).findViewById(R.id.match_label_title);
            substituteLabelTitleText.setText("替补");
        }

        refreshStartingLineup();
        refreshSubstitute();
        showContent(rootView);
    }

    private void refreshStartingLineup() {
        if (startingLineupPlayers == null || startingLineupPlayers.size() == 0) {
            startingLineupEmptyView.setVisibility(View.VISIBLE);
            startingLineupLayout.setVisibility(View.GONE);
        } else {
            startingLineupEmptyView.setVisibility(View.GONE);
            startingLineupLayout.setVisibility(View.VISIBLE);
            // Clearing before adding stops repeated refreshes from stacking duplicate rows.
            startingLineupLayout.removeAllViews();
            addPlayerViews(startingLineupPlayers, startingLineupLayout);
        }
    }

    private void refreshSubstitute() {
        if (substitutePlayers == null || substitutePlayers.size() == 0) {
            substituteEmptyView.setVisibility(View.VISIBLE);
            substituteLayout.setVisibility(View.GONE);
        } else {
            substituteEmptyView.setVisibility(View.GONE);
            substituteLayout.setVisibility(View.VISIBLE);
            // Cleared for the same reason as the starters, so a rebuild replaces the rows rather
            // than appending.
            substituteLayout.removeAllViews();
            addPlayerViews(substitutePlayers, substituteLayout);
        }
    }

    private void addPlayerViews(List<TeamPlayersData> playerList, LinearLayout container) {
        // The 20 dp row gap is converted to pixels once for all rows.
        int topMargin = ScreenUtil2.dpToPx(20.0F, activity);
        for (int i = 0; i < playerList.size(); i++) {
            TeamPlayersData playerData = playerList.get(i);
            // Null players, and players with no champions played, are skipped and get no row.
            if (playerData == null) {
                continue;
            }
            List<TeamPlayersData.TeamPlayerHeros> heroData = playerData.getChampions_played();
            if (heroData == null || heroData.size() == 0) {
                continue;
            }
            // Rows fill the width and wrap their height.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap goes above every row whose list index is above 0, and skipped entries still
            // count. For example, with players [null, A], A sits at i = 1 and still gets 20 dp
            // above it even though it is the first row shown.
            if (i > 0) {
                linearLayoutParams.topMargin = topMargin;
            }
            View itemView = LayoutInflater.from(activity).inflate(R.layout.lol_item_match_team_player, null);
            LinearLayout heroLayout = itemView.findViewById(R.id.team_player_hero_layout);
            ImageView playerImgView = itemView.findViewById(R.id.player_img);
            TextView playerPositionText = itemView.findViewById(R.id.player_position);
            TextView playerNameText = itemView.findViewById(R.id.player_name);
            TextView playerKDAText = itemView.findViewById(R.id.player_kda);
            TextView assistsRateText = itemView.findViewById(R.id.assists_rate);
            TextView harmRateText = itemView.findViewById(R.id.harm_rate);
            TextView economicRateText = itemView.findViewById(R.id.economic_rate);

            // The listener is set even when there is no player id; the id and name go into tags
            // tag_first and tag_second on this image view, which is the view passed to the
            // listener on click.
            playerImgView.setOnClickListener(playerClickListener);
            String playerId = playerData.getPlayer_id();
            if (!TextUtils.isEmpty(playerId)) {
                playerImgView.setTag(R.id.tag_first, playerId);
            }

            String position = playerData.getPosition();
            if (!TextUtils.isEmpty(position)) {
                // Empty fields leave the layout's default text in place.
                playerPositionText.setText(position);
            }

            String playerName = playerData.getPlayer_name();
            if (!TextUtils.isEmpty(playerName)) {
                playerNameText.setText(playerName);
                playerImgView.setTag(R.id.tag_second, playerName);
            }

            String kda = playerData.getKda();
            if (!TextUtils.isEmpty(kda)) {
                playerKDAText.setText(kda);
            }

            String killParticipation = playerData.getKp_ratio();
            if (!TextUtils.isEmpty(killParticipation)) {
                assistsRateText.setText(killParticipation);
            }

            String damagePercent = playerData.getDmg_ratio();
            if (!TextUtils.isEmpty(damagePercent)) {
                harmRateText.setText(damagePercent);
            }

            String goldPercent = playerData.getGold_ratio();
            if (!TextUtils.isEmpty(goldPercent)) {
                economicRateText.setText(goldPercent);
            }

            String imgUrl = playerData.getPlayer_avatar();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The avatar is requested only for a non-empty URL and has no placeholder.
                com.bumptech.glide.Glide.with(activity).load(imgUrl).into(playerImgView);
            }

            addHeroViews(heroLayout, heroData);
            itemView.setLayoutParams(linearLayoutParams);
            container.addView(itemView);
        }
    }

    private void addHeroViews(LinearLayout heroLayout, List<TeamPlayersData.TeamPlayerHeros> heroData) {
        // A 2 dp left gap goes before every champion tile after index 0, counting skipped null
        // entries.
        int leftMargin = ScreenUtil2.dpToPx(2.0F, activity);
        for (int i = 0; i < heroData.size(); i++) {
            TeamPlayersData.TeamPlayerHeros data = heroData.get(i);
            if (data == null) {
                continue;
            }

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.lol_item_match_team_player_hero, null);
            if (i > 0) {
                linearLayoutParams.leftMargin = leftMargin;
            }

            ImageView heroImgView = itemView.findViewById(R.id.hero_img);
            TextView useTimesText = itemView.findViewById(R.id.use_times);
            TextView winRageText = itemView.findViewById(R.id.win_rate);
            TextView kdaText = itemView.findViewById(R.id.kda);

            String useTimes = data.getUse_count();
            if (!TextUtils.isEmpty(useTimes)) {
                useTimesText.setText(useTimes);
            }

            String winRate = data.getWin_rate();
            if (!TextUtils.isEmpty(winRate)) {
                winRageText.setText(winRate);
            }

            String kda = data.getKda();
            if (!TextUtils.isEmpty(kda)) {
                kdaText.setText(kda);
            }

            // Unlike the avatar, the champion image is requested even when the URL is empty, with
            // lol_mrzwt_bg as its placeholder.
            String imgUrl = heroData.get(i).getChampion_pic_url();
            com.bumptech.glide.Glide.with(getActivity()).load(imgUrl).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(heroImgView);

            itemView.setLayoutParams(linearLayoutParams);
            heroLayout.addView(itemView);
        }
    }
}
