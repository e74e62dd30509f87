/*
 * Shows one player's match statistics for a filter of player, season, tournament and champion,
 * laid out in six sections: win rate, favourite champions, personal bests, aggression, early game
 * and vision. onCreateView inflates the layout once, binds the views and starts the first fetch.
 * getPlayerInfo loads the data off the main thread, keeps the result in playerDetailModel and
 * hands it to updateView, which rebuilds every section from that one model. Setting a filter with
 * getFilterData fetches again; setFilterId only stores the ids. Row taps open a match or hero
 * page, and the four section headers share one reusable explanation dialog.
 */
package com.evvenix.lol.match.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.dialogs.AnzoUiDialog7Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.model.MatchDetailTag;
import com.evvenix.lol.match.model.PlayerDetailModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.hero.HeroTabHostActivityLol;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选手资料
 *
 */
public class MatchPlayerInfoFragment extends BaseFragment {

    /**
     * The four filter ids start as empty strings and are sent as they are to getPlayerDetail.
     * setFilterId must run before onCreateView for the first request to use real ids.
     */
    private String playerId = "";
    private String seasonId = "";
    private String tournamentId = "";
    private String championId = "";

    /**
     * Holds the latest non-null result, or null after an empty response. updateView reads only
     * this field, so it must be set before updateView runs.
     */
    private PlayerDetailModel playerDetailModel;

    /**
     * Created in initView, cleared before each request and disposed in onDestroy. Because of this,
     * getPlayerInfo and getFilterData need initView to have run first.
     */
    private CompositeDisposable disposable;

    private LoadStatusView statusView;

    private LinearLayout llContent;

    private TextView tvWinRateStr;
    private TextView tvWinRate;
    private TextView tvKda;
    private TextView tvKillSupport;
    private TextView tvAmd;
    private TextView tvAmg;
    private TextView tvGoldPer;

    private LinearLayout llCommonUseContent;
    private LinearLayout llBestContent;
    private RelativeLayout rlNoCommonUse;
    private RelativeLayout rlNoEarlyData;
    private LinearLayout llEarlyDataContent;

    private LinearLayout llBestDesc;
    private LinearLayout llAttackDesc;
    private LinearLayout llEarlyDesc;
    private LinearLayout llEyeDesc;

    private TextView tvAttackAmh;
    private TextView tvAttackHurtPer;
    private TextView tvAttackKillSupport;
    private TextView tvAttackSoloKill;
    private TextView tvAttackPentaKill;

    private TextView tvEyeAmPoint;
    private TextView tvEyeAmPut;
    private TextView tvEyeAmControl;
    private TextView tvEyeAmKill;

    /**
     * Created on first use by showDescDialog and reused for all four section explanations.
     */
    private AnzoUiDialog7Fragment descDialog;

    public MatchPlayerInfoFragment() {
    }

    /**
     * Stores all four ids without starting a request. Compare getFilterData, which keeps playerId
     * and reloads at once.
     */
    public void setFilterId(String playerId, String seasonId, String tournamentId, String championId) {
        this.playerId = playerId;
        this.seasonId = seasonId;
        this.tournamentId = tournamentId;
        this.championId = championId;
    }

    /**
     * Reuses the single dialog instance and overwrites its title and content on each call. As a
     * result, only the most recently requested explanation is shown.
     */
    private void showDescDialog(String title, String content) {
        if (descDialog == null) {
            descDialog = AnzoUiDialogManager.initDialog7();
        }
        descDialog.setTitle(title);
        descDialog.setContent(content);
        descDialog.setCloseText("关闭");
        descDialog.showStyleDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView, inherited from BaseFragment, caches the inflated layout. If the view is requested
        // again, the same tree is returned, and binding and the first fetch are not repeated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_player_info, container, false);
            initView();
            initData();
        }
        return mView;
    }

    private void initView() {
        disposable = new CompositeDisposable();

        statusView = mView.findViewById(R.id.statusView);
        // Retry reloads the player data and also broadcasts "retry_filter_list" locally, so any
        // receiver registered for that action can reload too. The getActivity check skips the
        // broadcast while the fragment is detached.
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayerInfo();
                if (getActivity() != null) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("retry_filter_list"));
                }
            }
        });
        llContent = mView.findViewById(R.id.llContent);
        tvWinRateStr = mView.findViewById(R.id.tvWinRateStr);
        tvWinRate = mView.findViewById(R.id.tvWinRate);
        tvKda = mView.findViewById(R.id.tvKda);
        tvKillSupport = mView.findViewById(R.id.tvKillSupport);
        tvAmd = mView.findViewById(R.id.tvAmd);
        tvAmg = mView.findViewById(R.id.tvAmg);
        tvGoldPer = mView.findViewById(R.id.tvGoldPer);

        tvAttackAmh = mView.findViewById(R.id.tvAttackAmh);
        tvAttackHurtPer = mView.findViewById(R.id.tvAttackHurtPer);
        tvAttackKillSupport = mView.findViewById(R.id.tvAttackKillSupport);
        tvAttackSoloKill = mView.findViewById(R.id.tvAttackSoloKill);
        tvAttackPentaKill = mView.findViewById(R.id.tvAttackPentaKill);

        tvEyeAmPoint = mView.findViewById(R.id.tvEyeAmPoint);
        tvEyeAmPut = mView.findViewById(R.id.tvEyeAmPut);
        tvEyeAmControl = mView.findViewById(R.id.tvEyeAmControl);
        tvEyeAmKill = mView.findViewById(R.id.tvEyeAmKill);

        // Each section that can be empty pairs a "no data" placeholder with a content container.
        // updateView shows exactly one of the pair.
        rlNoCommonUse = mView.findViewById(R.id.rl_no_common_use);
        rlNoEarlyData = mView.findViewById(R.id.rl_no_early_data);

        llCommonUseContent = mView.findViewById(R.id.ll_common_use_content);
        llBestContent = mView.findViewById(R.id.ll_best_content);
        llEarlyDataContent = mView.findViewById(R.id.ll_early_data_content);

        llBestDesc = mView.findViewById(R.id.llBestDesc);
        llAttackDesc = mView.findViewById(R.id.llAttackDesc);
        llEarlyDesc = mView.findViewById(R.id.llEarlyDesc);
        llEyeDesc = mView.findViewById(R.id.llEyeDesc);

        // All four explanation headers share onClickListener, which picks the dialog text by view
        // id.
        llBestDesc.setOnClickListener(onClickListener);
        llAttackDesc.setOnClickListener(onClickListener);
        llEarlyDesc.setOnClickListener(onClickListener);
        llEyeDesc.setOnClickListener(onClickListener);
    }

    /**
     * The first load uses whatever ids setFilterId stored. If it was never called, they are empty
     * strings.
     */
    private void initData() {
        getPlayerInfo();
    }

    /**
     * 赛事列表筛选
     */
    public void getFilterData(String seasonId, String tournamentId, String championId) {
        // playerId is kept from setFilterId; only the season, tournament and champion filters
        // change here.
        this.seasonId = seasonId;
        this.tournamentId = tournamentId;
        this.championId = championId;
        getPlayerInfo();
    }

    /**
     * 获取选手资料
     */
    private void getPlayerInfo() {
        // Each call first clears earlier subscriptions. When filters change quickly, only the
        // latest request can still set playerDetailModel and redraw.
        statusView.showLoading();
        disposable.clear();
        // The request runs on the io scheduler and results are delivered on the Android main
        // thread. Both consumers touch views, so they must run there.
        disposable.add(LOLServiceModel.INSTANCE.getPlayerDetail(playerId, seasonId, tournamentId, championId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<PlayerDetailModel>>() {
                    @Override
                    public void accept(Result<PlayerDetailModel> playerDetailModelResult) throws Exception {
                        // A response with null data shows the empty state with a fixed message and
                        // leaves the old rows in place. Non-null data hides the status view and
                        // redraws every section.
                        playerDetailModel = playerDetailModelResult.getData();
                        if (playerDetailModel == null) {
                            statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
                            statusView.showEmpty();
                        } else {
                            statusView.loadComplete();
                            updateView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network failures land here. With RxJava's two-consumer subscribe, an
                        // exception thrown by the success consumer, such as one from updateView,
                        // is also sent here and shows the failed state.
                        statusView.showFailed();
                    }
                }));
    }


    /**
     * 更新UI信息
     */
    private void updateView() {
        // 1.更新胜率相关数据
        tvWinRate.setText(playerDetailModel.getWin_rate() + "%");
        // The count in this label comes from getTotal_games.
        tvWinRateStr.setText("胜率(共" + playerDetailModel.getTotal_games() + "场)");
        // KDA, CPM and GPM are set as returned, with no "-" fallback, unlike the later sections.
        tvKda.setText(playerDetailModel.getKda());
        tvKillSupport.setText(playerDetailModel.getKill_participation() + "%");
        tvAmd.setText(playerDetailModel.getCpm());
        tvAmg.setText(playerDetailModel.getGpm());
        tvGoldPer.setText(playerDetailModel.getGold_rate() + "%");

        // 2.更新常用英雄相关数据
        final List<PlayerDetailModel.FavChampions> fav_champions = playerDetailModel.getFav_champions();
        // A null or empty list shows the placeholder and hides the container. Otherwise the
        // container is cleared and rebuilt with one inflated row per champion, in list order.
        if (null == fav_champions || fav_champions.size() == 0) {
            rlNoCommonUse.setVisibility(View.VISIBLE);
            llCommonUseContent.setVisibility(View.GONE);
        } else {
            rlNoCommonUse.setVisibility(View.GONE);
            llCommonUseContent.setVisibility(View.VISIBLE);
            // Clearing first keeps a refresh from appending new rows below the previous result's
            // rows.
            llCommonUseContent.removeAllViews();
            for (int i = 0; i < fav_champions.size(); i++) {
                View view = View.inflate(getActivity(), R.layout.match_player_item_common_use, null);
                RelativeLayout heroLayout = view.findViewById(R.id.rlHero);
                ImageView heroImage = view.findViewById(R.id.imgHero);
                TextView heroName = view.findViewById(R.id.tvHeroName);
                TextView heroKda = view.findViewById(R.id.tvKda);
                TextView heroGameNum = view.findViewById(R.id.tvGameNum);
                TextView heroWinRate = view.findViewById(R.id.tvWinRate);

                // The champion is looked up in local hero data. When found, the row is tagged with
                // the champion id for commonUserOnClickListener; when not found, the row stays
                // unclickable.
                HeroDetailModel.HeroDetailMasterModel heroDetailMasterModel = HeroParse.getHeroDetail(fav_champions.get(i).getChampion_id());
                if (null != heroDetailMasterModel) {
                    heroLayout.setTag(fav_champions.get(i).getChampion_id());
                    heroLayout.setOnClickListener(commonUserOnClickListener);
                }

                if (null != heroDetailMasterModel) {
                    Utils.loadImageFromAsset(heroDetailMasterModel.getPic_url(), heroImage, GlobalDefine.HeroIconPath);
                    heroName.setText(heroDetailMasterModel.getName());
                } else {
                    // Without local hero data, the server's champion name is used, or "-" if
                    // blank. The image falls back to a placeholder that matches the night or day
                    // theme.
                    heroName.setText(TextUtils.isEmpty(fav_champions.get(i).getChampion_name()) ? "-" : fav_champions.get(i).getChampion_name());
                    if (ThemeUtil.isNight()) {
                        heroImage.setImageResource(R.drawable.matchlist_placeholder_night);
                    } else {
                        heroImage.setImageResource(R.drawable.matchlist_placeholder);
                    }
                }
                heroKda.setText(fav_champions.get(i).getKda());
                heroGameNum.setText(fav_champions.get(i).getGames());
                heroWinRate.setText(fav_champions.get(i).getWin_rate());
                llCommonUseContent.addView(view);
            }
        }

        // 3.更新个人最佳相关数据
        llBestContent.removeAllViews();
        // Always builds exactly five rows. The index picks the metric in the switch, so the order
        // of the cases is the display order, and the default branch is never reached.
        for (int i = 0; i < 5; i++) {
            View view = View.inflate(getActivity(), R.layout.match_player_item_best, null);
            TextView tvItemStr = view.findViewById(R.id.tv_item_str);
            TextView tvItemData = view.findViewById(R.id.tv_item_data);
            LinearLayout llBest = view.findViewById(R.id.ll_best);
            ImageView imgBestHero = view.findViewById(R.id.img_best_hero);
            TextView tvBest = view.findViewById(R.id.tv_best);
            switch (i) {
                case 0:
                    // KDA
                    tvItemStr.setText("KDA：");
                    // Each case reads getPersonal_best() directly, so that object must be present.
                    // A missing individual metric (null) is handled inside setBeatItemData.
                    setBeatItemData(tvItemData, llBest, imgBestHero, tvBest, playerDetailModel.getPersonal_best().getKda());
                    break;
                case 1:
                    // 分均伤害
                    tvItemStr.setText("分均伤害：");
                    setBeatItemData(tvItemData, llBest, imgBestHero, tvBest, playerDetailModel.getPersonal_best().getDpm());
                    break;
                case 2:
                    // 15分钟补刀差
                    tvItemStr.setText("15分钟补刀差：");
                    setBeatItemData(tvItemData, llBest, imgBestHero, tvBest, playerDetailModel.getPersonal_best().getCsd_15());
                    break;
                case 3:
                    // 分均补刀
                    tvItemStr.setText("分均补刀：");
                    setBeatItemData(tvItemData, llBest, imgBestHero, tvBest, playerDetailModel.getPersonal_best().getCsm());
                    break;
                case 4:
                    // 分均视野分
                    tvItemStr.setText("分均视野分数：");
                    setBeatItemData(tvItemData, llBest, imgBestHero, tvBest, playerDetailModel.getPersonal_best().getVspm());
                    break;

                default:
                    break;
            }
            llBestContent.addView(view);
        }

        // 4.更新攻击力相关数据
        tvAttackAmh.setText(TextUtils.isEmpty(playerDetailModel.getAggression().getDpm()) ? "-" : playerDetailModel.getAggression().getDpm());
        tvAttackHurtPer.setText(TextUtils.isEmpty(playerDetailModel.getAggression().getDamage_rate()) ? "-" : playerDetailModel.getAggression().getDamage_rate());
        tvAttackKillSupport.setText(TextUtils.isEmpty(playerDetailModel.getAggression().getKa_pm()) ? "-" : playerDetailModel.getAggression().getKa_pm());
        tvAttackSoloKill.setText(TextUtils.isEmpty(playerDetailModel.getAggression().getSolo_kills()) ? "-" : playerDetailModel.getAggression().getSolo_kills());
        tvAttackPentaKill.setText(TextUtils.isEmpty(playerDetailModel.getAggression().getPenta_kills()) ? "-" : playerDetailModel.getAggression().getPenta_kills());

        // 5.更新前期数据相关数据
        if (null == playerDetailModel.getEarly_game()
                || TextUtils.isEmpty(playerDetailModel.getEarly_game().getAhead_cs_15())
                || ("-".equals(playerDetailModel.getEarly_game().getAhead_cs_15())
                && TextUtils.isEmpty(playerDetailModel.getEarly_game().getCs_diff_15()))
                || ("-".equals(playerDetailModel.getEarly_game().getCs_diff_15())
                && TextUtils.isEmpty(playerDetailModel.getEarly_game().getGold_diff_15()))
                || ("-".equals(playerDetailModel.getEarly_game().getGold_diff_15())
                && TextUtils.isEmpty(playerDetailModel.getEarly_game().getXp_diff_15()))
                || ("-".equals(playerDetailModel.getEarly_game().getXp_diff_15())
                && TextUtils.isEmpty(playerDetailModel.getEarly_game().getFb_part()))
                || ("-".equals(playerDetailModel.getEarly_game().getFb_part())
                && TextUtils.isEmpty(playerDetailModel.getEarly_game().getFb_victim()))
                || "-".equals(playerDetailModel.getEarly_game().getFb_victim())) {
            llEarlyDataContent.setVisibility(View.GONE);
            rlNoEarlyData.setVisibility(View.VISIBLE);
        } else {
            // When shown, the container is cleared and refilled with six fixed rows, each falling
            // back to "-" for a blank value.
            llEarlyDataContent.setVisibility(View.VISIBLE);
            rlNoEarlyData.setVisibility(View.GONE);
            llEarlyDataContent.removeAllViews();
            // Indices 0 to 5 map to the six early-game metrics in display order; the default
            // branch is never reached.
            for (int i = 0; i < 6; i++) {
                View view = View.inflate(getActivity(), R.layout.match_player_item_early_data, null);
                TextView tvItemStr = view.findViewById(R.id.tv_item_str);
                TextView tvItemData = view.findViewById(R.id.tv_item_data);
                switch (i) {
                    case 0:
                        // 15分钟补刀领先占比
                        tvItemStr.setText("15分钟补刀领先占比：");
                        tvItemData.setText(TextUtils.isEmpty(playerDetailModel.getEarly_game().getAhead_cs_15()) ? "-" : playerDetailModel.getEarly_game().getAhead_cs_15());
                        break;
                    case 1:
                        // 15分钟补刀差
                        tvItemStr.setText("15分钟补刀差：");
                        tvItemData.setText(TextUtils.isEmpty(playerDetailModel.getEarly_game().getCs_diff_15()) ? "-" : playerDetailModel.getEarly_game().getCs_diff_15());
                        break;
                    case 2:
                        // 15分钟经济差
                        tvItemStr.setText("15分钟经济差：");
                        tvItemData.setText(TextUtils.isEmpty(playerDetailModel.getEarly_game().getGold_diff_15()) ? "-" : playerDetailModel.getEarly_game().getGold_diff_15());
                        break;
                    case 3:
                        // 15分钟经验差
                        tvItemStr.setText("15分钟经验差：");
                        tvItemData.setText(TextUtils.isEmpty(playerDetailModel.getEarly_game().getXp_diff_15()) ? "-" : playerDetailModel.getEarly_game().getXp_diff_15());
                        break;
                    case 4:
                        // 一血率
                        tvItemStr.setText("一血率：");
                        tvItemData.setText(TextUtils.isEmpty(playerDetailModel.getEarly_game().getFb_part()) ? "-" : playerDetailModel.getEarly_game().getFb_part());
                        break;
                    case 5:
                        // 被一血率
                        tvItemStr.setText("被一血率：");
                        tvItemData.setText(TextUtils.isEmpty(playerDetailModel.getEarly_game().getFb_victim()) ? "-" : playerDetailModel.getEarly_game().getFb_victim());
                        break;

                    default:
                        break;
                }
                llEarlyDataContent.addView(view);
            }
        }

        // 6.更新视野相关数据
        tvEyeAmPoint.setText(TextUtils.isEmpty(playerDetailModel.getVision().getWards_clr_ratio()) ? "-" : playerDetailModel.getVision().getWards_clr_ratio());
        tvEyeAmPut.setText(TextUtils.isEmpty(playerDetailModel.getVision().getWards_per_minute()) ? "-" : playerDetailModel.getVision().getWards_per_minute());
        tvEyeAmControl.setText(TextUtils.isEmpty(playerDetailModel.getVision().getVision_wards_per_minute()) ? "-" : playerDetailModel.getVision().getVision_wards_per_minute());
        tvEyeAmKill.setText(TextUtils.isEmpty(playerDetailModel.getVision().getWards_clr_per_minute()) ? "-" : playerDetailModel.getVision().getWards_clr_per_minute());
    }

    /**
     * Without a best item or a match id, the row shows no hero icon, uses colour t_1 and gets an
     * empty MatchDetailTag. With a match id, it shows the champion icon, or the themed placeholder
     * if the hero is unknown, and uses colour t_7. getActivity() must be non-null for the colour
     * lookups.
     */
    private void setBeatItemData(TextView tvItemData, LinearLayout llBest, ImageView imgBestHero, TextView tvBest, PlayerDetailModel.BestItem bestItem) {
        if (null == bestItem) {
            tvItemData.setText("-");
            imgBestHero.setVisibility(View.GONE);
            tvBest.setTextColor(getActivity().getResources().getColor(R.color.t_1));
            llBest.setTag(new MatchDetailTag("", ""));
        } else {
            tvItemData.setText(TextUtils.isEmpty(bestItem.getDetail()) ? "-" : bestItem.getDetail());
            if (TextUtils.isEmpty(bestItem.getMatch_id())) {
                imgBestHero.setVisibility(View.GONE);
                tvBest.setTextColor(getActivity().getResources().getColor(R.color.t_1));
                llBest.setTag(new MatchDetailTag("", ""));
            } else {
                imgBestHero.setVisibility(View.VISIBLE);
                tvBest.setTextColor(getActivity().getResources().getColor(R.color.t_7));
                HeroDetailModel.HeroDetailMasterModel heroDetailMasterModel = HeroParse.getHeroDetail(bestItem.getChampion_id());
                if (null != heroDetailMasterModel) {
                    Utils.loadImageFromAsset(heroDetailMasterModel.getPic_url(), imgBestHero, GlobalDefine.HeroIconPath);
                } else {
                    if (ThemeUtil.isNight()) {
                        imgBestHero.setImageResource(R.drawable.matchlist_placeholder_night);
                    } else {
                        imgBestHero.setImageResource(R.drawable.matchlist_placeholder);
                    }
                }
                // The tag carries the match id and round that personBestOnClickListener forwards
                // to the match detail screen.
                llBest.setTag(new MatchDetailTag(bestItem.getMatch_id(), bestItem.getRound()));
            }
        }
        // The listener is attached in every branch, and every branch sets a MatchDetailTag first.
        // So the cast in personBestOnClickListener always finds a tag.
        llBest.setOnClickListener(personBestOnClickListener);
    }

    /**
     * A blank match id, from a missing item or an item without a match, shows a toast instead of
     * navigating. Otherwise the match id and round are passed as "match_id" and "round_index".
     */
    private View.OnClickListener personBestOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_best:
                    MatchDetailTag matchDetailTag = (MatchDetailTag) v.getTag();
                    if (!TextUtils.isEmpty(matchDetailTag.getMatchId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("match_id", matchDetailTag.getMatchId());
                        bundle.putString("round_index", matchDetailTag.getRound());
                        ActivityUtils.next(getActivity(), MatchDetailActivityNew.class, bundle);
                    } else {
                        ToastUtil.showToast("比赛详情加载失败，请稍后再试");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only rows whose champion was found in local hero data get this listener. Its tag is the
     * champion id string, which is passed on as "roleid".
     */
    private View.OnClickListener commonUserOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlHero:
                    String championId = (String) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("roleid", championId);
                    ActivityUtil.next(getActivity(),
                            HeroTabHostActivityLol.class, bundle);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Each header id maps to a title and content string pair. Any other id falls through to the
     * default branch and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llBestDesc:
                    // 个人最佳提示界面
                    showDescDialog(getString(R.string.match_player_best_title), getString(R.string.match_player_best_content));
                    break;
                case R.id.llAttackDesc:
                    // 攻击力提示界面
                    showDescDialog(getString(R.string.match_player_attack_title), getString(R.string.match_player_attack_content));
                    break;
                case R.id.llEarlyDesc:
                    // 前期数据提示界面
                    showDescDialog(getString(R.string.match_player_early_title), getString(R.string.match_player_early_content));
                    break;
                case R.id.llEyeDesc:
                    // 视野控制指标提示界面
                    showDescDialog(getString(R.string.match_player_eye_title), getString(R.string.match_player_eye_content));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Renders only llContent, the scrollable body, into a bitmap by passing it as a one-element
     * list to getBitmapByViews.
     */
    public Bitmap screenShot() {
        List<View> viewList = new ArrayList<>();
        viewList.add(llContent);
        return AndroidApiUtils.getBitmapByViews(viewList, null);
    }

    /**
     * Returns the same container that screenShot captures, so callers can render or measure it
     * themselves.
     */
    public View getViewContent() {
        return llContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here cancels any request still in flight. A disposed CompositeDisposable
        // disposes anything added later, so a later getPlayerInfo call would deliver nothing.
        disposable.dispose();
    }
}
