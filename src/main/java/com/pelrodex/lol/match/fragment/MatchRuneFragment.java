/*
 * Shows the rune pages chosen in one round: onCreateView reads the full rune data, the round and
 * an integer from the arguments, then lists the round's champions horizontally. The selected
 * champion's main and support rune series and ids are copied into a HeroDataInfoEntity rune group
 * and shown by a new HeroRuneDataView inside the container. At start the champion whose player id
 * equals the "round_default" integer as text is selected, otherwise the last one; clicking a row
 * replaces the shown view and moves the select flag to that row. readArguments has to run before
 * initViews, which builds the adapter from roundData.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.match.adpter.MatchRuneRoundAdapter;
import com.pelrodex.lol.match.entity.MatchRuneList;
import com.pelrodex.lol.rune.beans.RuneAllData;
import com.pelrodex.lol.widget.HeroRuneDataView;

import java.util.ArrayList;
import java.util.List;

public class MatchRuneFragment extends BaseFragment {

    private LinearLayout rootLayout;

    HeroRuneDataView runeDataView;
    private RecyclerView roundRecyclerView;
    private FrameLayout runeDataContainer;

    private RuneAllData runeAllData;
    /**
     * Must come from the "round_data" argument; initViews and showRuneView dereference it without
     * a null check.
     */
    MatchRuneList.RoundsBean roundData;
    /**
     * Read with getInt, so it is 0 when the key is absent; showRuneView compares it as text with
     * player ids.
     */
    private int defaultRoundIndex;

    /**
     * HeroRuneDataView takes a list, so the single champion's group is wrapped in a one-element
     * list.
     */
    private List<HeroDataInfoEntity.RuneGroupsBean> buildRuneGroups(MatchRuneList.RoundsBean.ChampionsBean championBean) {
        List<HeroDataInfoEntity.RuneGroupsBean> list = new ArrayList<>();
        list.add(buildRuneGroup(championBean));
        return list;
    }

    private void initViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.root_view);
        runeDataContainer = (FrameLayout) view.findViewById(R.id.heroRuneDataView);
        roundRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        roundRecyclerView.setLayoutManager(layoutManager);

        MatchRuneRoundAdapter adapter = new MatchRuneRoundAdapter(getContext(), roundData.getChampions());
        // The row's tag is its champion bean; indexOf finds its position, the container is emptied
        // so only one rune view exists, and every select flag is rewritten so exactly the clicked
        // row is marked.
        adapter.setOnRoundClickListener(v -> {
            MatchRuneList.RoundsBean.ChampionsBean championBean = (MatchRuneList.RoundsBean.ChampionsBean) v.getTag();
            int position = roundData.getChampions().indexOf(championBean);
            runeDataContainer.removeAllViews();
            runeDataView = new HeroRuneDataView(getContext(), buildRuneGroups(championBean), true, runeAllData);
            runeDataContainer.addView(runeDataView);
            for (int i = 0; i < roundData.getChampions().size(); i++) {
                MatchRuneList.RoundsBean.ChampionsBean bean =
                        roundData.getChampions().get(i);
                bean.setSelect(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        roundRecyclerView.setAdapter(adapter);
        showRuneView();
    }

    /**
     * Copies series id and rune ids of both runes into the shape HeroRuneDataView uses; main_rune
     * and support_rune must both be non-null.
     */
    HeroDataInfoEntity.RuneGroupsBean buildRuneGroup(MatchRuneList.RoundsBean.ChampionsBean championBean) {
        MatchRuneList.RoundsBean.ChampionsBean.RuneBean mainRuneBean = championBean.getMain_rune();
        MatchRuneList.RoundsBean.ChampionsBean.RuneBean supportBean = championBean.getSupport_rune();

        HeroDataInfoEntity.RuneGroupsBean runeGroupsBean = new HeroDataInfoEntity.RuneGroupsBean();

        HeroDataInfoEntity.RuneGroupsBean.RuneGroupBean main = new HeroDataInfoEntity.RuneGroupsBean.RuneGroupBean();
        main.setSerie_id(mainRuneBean.getSeries_id());
        main.setSup_rune_ids(mainRuneBean.getRune_ids());

        HeroDataInfoEntity.RuneGroupsBean.RuneGroupBean support = new HeroDataInfoEntity.RuneGroupsBean.RuneGroupBean();
        support.setSerie_id(supportBean.getSeries_id());
        support.setSup_rune_ids(supportBean.getRune_ids());

        runeGroupsBean.setMain(main);
        runeGroupsBean.setSupport(support);
        return runeGroupsBean;
    }

    // Falls back to the last champion when no player id matches
    private MatchRuneList.RoundsBean.ChampionsBean findChampionByPlayerId(String playerId) {
        MatchRuneList.RoundsBean.ChampionsBean championsBean =
                roundData.getChampions().get(0);
        // showRuneView only calls this for a non-empty list, so the loop runs at least once and
        // leaves the last entry here when nothing matches; null entries are skipped in the
        // comparison, and only a match scrolls the list.
        for (int i = 0; i < roundData.getChampions().size(); i++) {
            championsBean = roundData.getChampions().get(i);
            if (championsBean != null && playerId.equals(championsBean.getPlayer_id())) {
                championsBean.setSelect(true);
                roundRecyclerView.scrollToPosition(i);
                return championsBean;
            }
        }
        championsBean.setSelect(true);
        return championsBean;
    }

    /**
     * Without arguments every field keeps its default and roundData stays null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            runeAllData = (RuneAllData) getArguments().get("rune_all_data");
            roundData = (MatchRuneList.RoundsBean) getArguments().get("round_data");
            defaultRoundIndex = getArguments().getInt("round_default");
        }
    }

    private void showRuneView() {
        if (roundData.getChampions() != null && roundData.getChampions().size() > 0) {
            // The integer is turned into text before matching, e.g. 7 is compared with player id
            // "7".
            MatchRuneList.RoundsBean.ChampionsBean championBean = findChampionByPlayerId(String.valueOf(defaultRoundIndex));
            runeDataView = new HeroRuneDataView(getContext(), buildRuneGroups(championBean), true, runeAllData);
            runeDataContainer.addView(runeDataView);
        }
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike a cached view, a new view is inflated and the arguments are re-read on every
        // call.
        View view = inflater.inflate(R.layout.lol_fragment_match_rune, container, false);
        readArguments();
        initViews(view);
        return view;
    }
}
