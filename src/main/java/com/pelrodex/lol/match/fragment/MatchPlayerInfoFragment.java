/*
 * Shows one player's statistics for a chosen area, server and match filter. On the first
 * onCreateView it inflates the layout, looks up its views, and requests the player detail through
 * LolNetHelper on an io thread, handing results on the main thread to PlayerDetailResultConsumer
 * or PlayerErrorConsumer, which both receive this fragment. bindPlayerDetail then fills every
 * section from the playerDetail field: summary figures, a rebuilt favourite-champion list, five
 * personal-best rows, aggression, early game and vision. setParams has to run before the view is
 * created for the first request to use its values, while reloadWithParams requests again at once.
 * Every subscription goes into compositeDisposable, which is cleared before each request and
 * disposed in onDestroy.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchDetailTag;
import com.pelrodex.lol.match.entity.PlayerDetailModel;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MatchPlayerInfoFragment extends BaseFragment {
    private View mView;

    /**
     * Request parameters passed unchanged to getPlayerDetail; the constructor sets all four to
     * empty strings so they are non-null until setParams or reloadWithParams assigns them.
     */
    private String playerId;
    private String areaId;
    private String serverId;
    private String matchId;

    /**
     * Overlay put into its loading state at the start of every request; its retry click goes to
     * PlayerRetryClickListener.
     */
    LoadStatusView statusView;

    private LinearLayout contentLayout;

    private TextView winRateLabelView;
    private TextView winRateView;

    private TextView kdaView;

    private TextView killSupportView;

    private TextView avgMagicDamageView;
    private TextView avgMagicGoldView;
    private TextView goldPerView;

    private TextView attackAmhView;
    private TextView attackHurtPerView;
    private TextView attackKillSupportView;
    private TextView attackSoloKillView;
    private TextView attackPentaKillView;

    private TextView eyeAmPointView;
    private TextView eyeAmPutView;
    private TextView eyeAmControlView;
    private TextView eyeAmKillView;

    private RelativeLayout noCommonUseLayout;
    private LinearLayout commonUseContentLayout;

    private LinearLayout bestContentLayout;

    private RelativeLayout noEarlyDataLayout;
    private LinearLayout earlyDataContentLayout;

    /**
     * Created in initViews, so loadPlayerDetail, and with it reloadWithParams, can only run after
     * onCreateView has built the view.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Source of every value bindPlayerDetail shows; it must be set before that call, and
     * getPersonal_best, getAggression and getVision are dereferenced there without null checks.
     */
    PlayerDetailModel playerDetail;

    private LinearLayout bestDescLayout;
    private LinearLayout attackDescLayout;
    private LinearLayout earlyDescLayout;
    private LinearLayout eyeDescLayout;

    public MatchPlayerInfoFragment() {
        this.playerId = "";
        this.areaId = "";
        this.serverId = "";
        this.matchId = "";
    }

    /**
     * One instance serves every personal-best row that has a match id; bindBestItem tags each such
     * row with a MatchDetailTag holding that match id and round.
     */
    private View.OnClickListener bestClickListener = new PlayerBestClickListener(this);

    /**
     * Set on each favourite-champion row, whose tag is that champion's id.
     */
    private View.OnClickListener heroClickListener = new PlayerHeroClickListener(this);

    /**
     * The same instance is set on all four section description layouts in initViews, so any
     * difference between them has to come from the clicked view.
     */
    private View.OnClickListener descClickListener = new PlayerDescClickListener(this);

    /**
     * Fills one personal-best row in one of three ways: a null item shows "-", hides the icon,
     * uses colour t_1 and gets an empty tag; an item with no match id shows its detail, or "-" if
     * that is empty, and is treated the same otherwise; only an item with a match id shows and
     * loads the champion icon, uses colour t_7 and becomes clickable.
     */
    private void bindBestItem(
            TextView valueView,
            LinearLayout itemLayout,
            ImageView iconView,
            TextView recordTv,
            PlayerDetailModel.BestItem bestItem
    ) {
        MatchDetailTag detailTag;
        if (bestItem == null) {
            valueView.setText("-");
            iconView.setVisibility(View.GONE);
            recordTv.setTextColor(getActivity().getResources().getColor(R.color.t_1));
            detailTag = new MatchDetailTag("", "");
        } else {
            valueView.setText(TextUtils.isEmpty(bestItem.getDetail()) ? "-" : bestItem.getDetail());
            if (TextUtils.isEmpty(bestItem.getMatch_id())) {
                iconView.setVisibility(View.GONE);
                recordTv.setTextColor(getActivity().getResources().getColor(R.color.t_1));
                detailTag = new MatchDetailTag("", "");
            } else {
                iconView.setVisibility(View.VISIBLE);
                recordTv.setTextColor(getActivity().getResources().getColor(R.color.t_7));

                Glide.with(getActivity())
                        .load(bestItem.getChampion_pic_url())
                        .apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder))
                        .into(iconView);
                itemLayout.setTag(new MatchDetailTag(bestItem.getMatch_id(), bestItem.getRound()));
                itemLayout.setOnClickListener(bestClickListener);
                // Returning here keeps the setTag below, which writes the empty MatchDetailTag for
                // the other two cases, from overwriting the real tag just set.
                return;
            }
        }
        itemLayout.setTag(detailTag);
    }

    private AnzoUiDialog7Fragment dialog;

    /**
     * The dialog is built once and reused, and its title and content are replaced on every call.
     */
    final void showInfoDialog(String title, String content) {
        if (dialog == null) {
            dialog = DialogFactory.createDialog7();
        }
        dialog.setTitleMessage(title);
        dialog.setContentMessage2(content);
        dialog.setCloseButtonText("关闭");
        dialog.showStyleDialog(getActivity());
    }

    final void loadPlayerDetail() {
        // Each call requests with the current four fields; a request still in flight is cancelled
        // by the clear below before the new one is added.
        statusView.displayLoading();
        // A request for an earlier filter still in flight is cancelled, so its answer cannot
        // replace the one asked for now.
        compositeDisposable.clear();
        compositeDisposable.add(LolNetHelper.INSTANCE.getPlayerDetail(playerId, areaId, serverId, matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerDetailResultConsumer(this), new PlayerErrorConsumer(this))
        );
    }

    private void loadData() {
        loadPlayerDetail();
    }

    /**
     * Must run before loadData, since it creates compositeDisposable and statusView, both of which
     * loadPlayerDetail uses.
     */
    private void initViews() {
        compositeDisposable = new CompositeDisposable();
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(new PlayerRetryClickListener(this));
        contentLayout = (LinearLayout) mView.findViewById(R.id.llContent);
        winRateLabelView = (TextView) mView.findViewById(R.id.tvWinRateStr);
        winRateView = (TextView) mView.findViewById(R.id.tvWinRate);
        kdaView = (TextView) mView.findViewById(R.id.tvKda);
        killSupportView = (TextView) mView.findViewById(R.id.tvKillSupport);
        avgMagicDamageView = (TextView) mView.findViewById(R.id.tvAmd);
        avgMagicGoldView = (TextView) mView.findViewById(R.id.tvAmg);
        goldPerView = (TextView) mView.findViewById(R.id.tvGoldPer);
        attackAmhView = (TextView) mView.findViewById(R.id.tvAttackAmh);
        attackHurtPerView = (TextView) mView.findViewById(R.id.tvAttackHurtPer);
        attackKillSupportView = (TextView) mView.findViewById(R.id.tvAttackKillSupport);
        attackSoloKillView = (TextView) mView.findViewById(R.id.tvAttackSoloKill);
        attackPentaKillView = (TextView) mView.findViewById(R.id.tvAttackPentaKill);
        eyeAmPointView = (TextView) mView.findViewById(R.id.tvEyeAmPoint);
        eyeAmPutView = (TextView) mView.findViewById(R.id.tvEyeAmPut);
        eyeAmControlView = (TextView) mView.findViewById(R.id.tvEyeAmControl);
        eyeAmKillView = (TextView) mView.findViewById(R.id.tvEyeAmKill);
        noCommonUseLayout = (RelativeLayout) mView.findViewById(R.id.rl_no_common_use);
        noEarlyDataLayout = (RelativeLayout) mView.findViewById(R.id.rl_no_early_data);
        commonUseContentLayout = (LinearLayout) mView.findViewById(R.id.ll_common_use_content);
        bestContentLayout = (LinearLayout) mView.findViewById(R.id.ll_best_content);
        earlyDataContentLayout = (LinearLayout) mView.findViewById(R.id.ll_early_data_content);

        bestDescLayout = (LinearLayout) mView.findViewById(R.id.llBestDesc);
        attackDescLayout = (LinearLayout) mView.findViewById(R.id.llAttackDesc);
        earlyDescLayout = (LinearLayout) mView.findViewById(R.id.llEarlyDesc);
        eyeDescLayout = (LinearLayout) mView.findViewById(R.id.llEyeDesc);

        bestDescLayout.setOnClickListener(descClickListener);
        attackDescLayout.setOnClickListener(descClickListener);
        earlyDescLayout.setOnClickListener(descClickListener);
        eyeDescLayout.setOnClickListener(descClickListener);
    }

    /**
     * Any value can be rebound many times: each list-like section calls removeAllViews before
     * inflating its rows, so repeated binds replace rows instead of stacking them.
     */
    final void bindPlayerDetail() {
        // The percent sign is appended to whatever win_rate holds, e.g. 55 shows "55%";
        // kill_participation and gold_rate below work the same way.
        winRateView.setText(playerDetail.getWin_rate() + "%");
        // The count in brackets is total_games, e.g. 20 gives "胜率(共20场)".
        winRateLabelView.setText("胜率" + "(共" + playerDetail.getTotal_games() + "场)");
        kdaView.setText(playerDetail.getKda());
        killSupportView.setText(playerDetail.getKill_participation() + "%");
        avgMagicDamageView.setText(playerDetail.getCpm());
        avgMagicGoldView.setText(playerDetail.getGpm());
        goldPerView.setText(playerDetail.getGold_rate() + "%");

        List<PlayerDetailModel.FavChampions> commonUseList = playerDetail.getFav_champions();
        // A null or empty list shows the "no common use" layout and leaves the old rows untouched
        // but hidden.
        if (commonUseList == null || commonUseList.size() == 0) {
            noCommonUseLayout.setVisibility(View.VISIBLE);
            commonUseContentLayout.setVisibility(View.GONE);
        } else {
            noCommonUseLayout.setVisibility(View.GONE);
            commonUseContentLayout.setVisibility(View.VISIBLE);

            commonUseContentLayout.removeAllViews();

            // One inflated row per favourite champion, in list order; rows are inflated with no
            // parent and only attached by addView at the end of the loop.
            for (int i = 0; i < commonUseList.size(); i++) {
                View commonItemView = View.inflate(getActivity(), R.layout.lol_match_player_item_common_use, null);

                RelativeLayout rootLayout = (RelativeLayout) commonItemView.findViewById(R.id.rlHero);
                ImageView heroIconView = (ImageView) commonItemView.findViewById(R.id.imgHero);
                TextView heroNameView = (TextView) commonItemView.findViewById(R.id.tvHeroName);
                // These locals shadow the fields of the same name, so inside this loop kdaView and
                // winRateView refer to the row's views, not the summary views.
                TextView kdaView = (TextView) commonItemView.findViewById(R.id.tvKda);
                TextView gameNumView = (TextView) commonItemView.findViewById(R.id.tvGameNum);
                TextView winRateView = (TextView) commonItemView.findViewById(R.id.tvWinRate);

                rootLayout.setTag(commonUseList.get(i).getChampion_id());
                rootLayout.setOnClickListener(heroClickListener);

                Glide.with(getActivity())
                        .load(commonUseList.get(i).getChampion_pic_url())
                        .apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder))
                        .into(heroIconView);
                heroNameView.setText(commonUseList.get(i).getChampion_name());
                kdaView.setText(commonUseList.get(i).getKda());
                gameNumView.setText(commonUseList.get(i).getGames());
                winRateView.setText(commonUseList.get(i).getWin_rate());

                commonUseContentLayout.addView(commonItemView);
            }
        }

        bestContentLayout.removeAllViews();
        // Always five rows in a fixed order: KDA, per-minute damage, 15-minute cs difference,
        // per-minute cs, per-minute vision score; the index picks both the label and the
        // personal_best field.
        for (int i = 0; i < 5; i++) {
            View bestItemView = View.inflate(getActivity(), R.layout.lol_match_player_item_best, null);
            TextView itemStrView = (TextView) bestItemView.findViewById(R.id.tv_item_str);
            TextView itemDataView = (TextView) bestItemView.findViewById(R.id.tv_item_data);

            LinearLayout bestLayout = (LinearLayout) bestItemView.findViewById(R.id.ll_best);
            ImageView heroIconView = (ImageView) bestItemView.findViewById(R.id.img_best_hero);
            TextView bestTagTv = (TextView) bestItemView.findViewById(R.id.tv_best);

            PlayerDetailModel.BestItem bestItem = null;
            switch (i) {
                case 0:
                    itemStrView.setText("KDA：");
                    bestItem = playerDetail.getPersonal_best().getKda();
                    bindBestItem(itemDataView, bestLayout, heroIconView, bestTagTv, bestItem);
                    break;

                case 1:
                    itemStrView.setText("分均伤害：");
                    bestItem = playerDetail.getPersonal_best().getDpm();
                    bindBestItem(itemDataView, bestLayout, heroIconView, bestTagTv, bestItem);
                    break;

                case 2:
                    itemStrView.setText("15分钟补刀差：");
                    bestItem = playerDetail.getPersonal_best().getCsd_15();
                    bindBestItem(itemDataView, bestLayout, heroIconView, bestTagTv, bestItem);
                    break;

                case 3:
                    itemStrView.setText("分均补刀：");
                    bestItem = playerDetail.getPersonal_best().getCsm();
                    bindBestItem(itemDataView, bestLayout, heroIconView, bestTagTv, bestItem);
                    break;

                case 4:
                    itemStrView.setText("分均视野分数：");
                    bestItem = playerDetail.getPersonal_best().getVspm();
                    bindBestItem(itemDataView, bestLayout, heroIconView, bestTagTv, bestItem);
                    break;
            }
            bestContentLayout.addView(bestItemView);
        }

        // Each aggression value falls back to "-" when empty or null.
        attackAmhView.setText(TextUtils.isEmpty(playerDetail.getAggression().getDpm()) ? "-" : playerDetail.getAggression().getDpm());
        attackHurtPerView.setText(TextUtils.isEmpty(playerDetail.getAggression().getDamage_rate()) ? "-" : playerDetail.getAggression().getDamage_rate());
        attackKillSupportView.setText(TextUtils.isEmpty(playerDetail.getAggression().getKa_pm()) ? "-" : playerDetail.getAggression().getKa_pm());
        attackSoloKillView.setText(TextUtils.isEmpty(playerDetail.getAggression().getSolo_kills()) ? "-" : playerDetail.getAggression().getSolo_kills());
        attackPentaKillView.setText(TextUtils.isEmpty(playerDetail.getAggression().getPenta_kills()) ? "-" : playerDetail.getAggression().getPenta_kills());

        // Hide the early game section when its data is missing or only placeholders
        if (playerDetail.getEarly_game() == null
                || TextUtils.isEmpty(playerDetail.getEarly_game().getAhead_cs_15())
                || ("-".equals(playerDetail.getEarly_game().getAhead_cs_15()) && TextUtils.isEmpty(playerDetail.getEarly_game().getCs_diff_15()))
                || ("-".equals(playerDetail.getEarly_game().getCs_diff_15()) && TextUtils.isEmpty(playerDetail.getEarly_game().getGold_diff_15()))
                || ("-".equals(playerDetail.getEarly_game().getGold_diff_15()) && TextUtils.isEmpty(playerDetail.getEarly_game().getXp_diff_15()))
                || ("-".equals(playerDetail.getEarly_game().getXp_diff_15()) && TextUtils.isEmpty(playerDetail.getEarly_game().getFb_part()))
                || ("-".equals(playerDetail.getEarly_game().getFb_part()) && TextUtils.isEmpty(playerDetail.getEarly_game().getFb_victim()))
                || "-".equals(playerDetail.getEarly_game().getFb_victim())) {
            // The test above hides the section when early_game is null, ahead_cs_15 is empty,
            // fb_victim is "-", or any field in the chain is "-" while the next one is empty; e.g.
            // all six fields "-" hide through the fb_victim clause, while ahead_cs_15 "-" with
            // cs_diff_15 "3", fb_victim "8%" and the rest filled stays visible.
            earlyDataContentLayout.setVisibility(View.GONE);
            noEarlyDataLayout.setVisibility(View.VISIBLE);
        } else {
            earlyDataContentLayout.setVisibility(View.VISIBLE);
            noEarlyDataLayout.setVisibility(View.GONE);

            earlyDataContentLayout.removeAllViews();
            // Six rows in fixed order, from the 15-minute cs lead share to the first-blood-victim
            // rate; each value falls back to "-" when empty.
            for (int i = 0; i < 6; i++) {
                View earlyItemView = View.inflate(getActivity(), R.layout.lol_match_player_item_early_data, null);
                TextView strView = (TextView) earlyItemView.findViewById(R.id.tv_item_str);
                TextView dataView = (TextView) earlyItemView.findViewById(R.id.tv_item_data);

                switch (i) {
                    case 0:
                        strView.setText("15分钟补刀领先占比：");
                        dataView.setText(TextUtils.isEmpty(playerDetail.getEarly_game().getAhead_cs_15())
                                ? "-"
                                : playerDetail.getEarly_game().getAhead_cs_15());
                        break;

                    case 1:
                        strView.setText("15分钟补刀差：");
                        dataView.setText(TextUtils.isEmpty(playerDetail.getEarly_game().getCs_diff_15())
                                ? "-"
                                : playerDetail.getEarly_game().getCs_diff_15());
                        break;

                    case 2:
                        strView.setText("15分钟经济差：");
                        dataView.setText(TextUtils.isEmpty(playerDetail.getEarly_game().getGold_diff_15())
                                ? "-"
                                : playerDetail.getEarly_game().getGold_diff_15());
                        break;

                    case 3:
                        strView.setText("15分钟经验差：");
                        dataView.setText(TextUtils.isEmpty(playerDetail.getEarly_game().getXp_diff_15())
                                ? "-"
                                : playerDetail.getEarly_game().getXp_diff_15());
                        break;

                    case 4:
                        strView.setText("一血率：");
                        dataView.setText(TextUtils.isEmpty(playerDetail.getEarly_game().getFb_part())
                                ? "-"
                                : playerDetail.getEarly_game().getFb_part());
                        break;

                    case 5:
                        strView.setText("被一血率：");
                        dataView.setText(TextUtils.isEmpty(playerDetail.getEarly_game().getFb_victim())
                                ? "-"
                                : playerDetail.getEarly_game().getFb_victim());
                        break;
                }
                earlyDataContentLayout.addView(earlyItemView);
            }
        }

        // Vision values use the same "-" fallback; getVision itself is not null-checked.
        eyeAmPointView.setText(TextUtils.isEmpty(playerDetail.getVision().getWards_clr_ratio())
                ? "-"
                : playerDetail.getVision().getWards_clr_ratio());

        eyeAmPutView.setText(TextUtils.isEmpty(playerDetail.getVision().getWards_per_minute())
                ? "-"
                : playerDetail.getVision().getWards_per_minute());

        eyeAmControlView.setText(TextUtils.isEmpty(playerDetail.getVision().getVision_wards_per_minute())
                ? "-"
                : playerDetail.getVision().getVision_wards_per_minute());

        eyeAmKillView.setText(TextUtils.isEmpty(playerDetail.getVision().getWards_clr_per_minute())
                ? "-"
                : playerDetail.getVision().getWards_clr_per_minute());
    }

    /**
     * Keeps the current playerId and requests straight away with the new filter; the earlier
     * request is cancelled inside loadPlayerDetail.
     */
    public void reloadWithParams(String areaId, String serverId, String matchId) {
        this.areaId = areaId;
        this.serverId = serverId;
        this.matchId = matchId;
        loadPlayerDetail();
    }

    /**
     * Only stores the values and starts no request; the first load reads them in onCreateView, and
     * later changes need reloadWithParams.
     */
    public void setParams(String playerId, String area, String server, String matchId) {
        this.playerId = playerId;
        this.areaId = area;
        this.serverId = server;
        this.matchId = matchId;
    }

    /**
     * Returns the view found in initViews, so it is null until onCreateView has run.
     */
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built, wired and loaded only once; later onCreateView calls return the
        // cached view without requesting again, so the last bound data stays shown.
        if (null == mView) {
            mView = inflater.inflate(R.layout.lol_match_fragment_player_info, container, false);
            initViews();
            loadData();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ever created the
        // container.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
