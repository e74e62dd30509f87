/*
 * Shows the rune setup of the champions in one match round: the round bean and a player id come
 * from the fragment arguments, the round's champions fill a horizontal RecyclerView, and the
 * selected champion's main and support runes are drawn by a HeroRuneDataView placed inside a
 * FrameLayout. At start the champion whose player id matches the argument is selected and scrolled
 * to. Tapping a champion clears every select flag, marks the tapped one, refreshes the adapter and
 * swaps the rune data in the same HeroRuneDataView. initExtr has to run before initView, because
 * initView and the rune helpers read roundsBean and playerId.
 */
package com.evvenix.lol.match.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvenix.lol.R;
import com.evvenix.lol.match.adapter.MatchRuneRoundAdapter;
import com.evvenix.lol.match.model.MatchRuneList;
import com.evvenix.lol.model.enitity.HeroDataInfoEntity;
import com.evvenix.lol.ui.hero.HeroRuneDataView;
import com.evvenix.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchRuneFragment extends BaseFragment {

    /**
     * Argument key under which initExtr reads the round bean; the value is cast to
     * MatchRuneList.RoundsBean.
     */
    public static final String ROUND_DATA = "round_data";
    /**
     * Argument key for the int player id whose champion is selected first.
     */
    public static final String ROLE_DEFAULT = "round_default";
    /**
     * Created in initRuneView only when the round has at least one champion; the tap listener
     * reuses it to swap rune data.
     */
    private HeroRuneDataView heroRuneDataView;
    private RecyclerView mRecycleView;
    private FrameLayout runeView;
    private LinearLayout rootView;
    private MatchRuneList.RoundsBean roundsBean;
    private int playerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_rune, container, false);
        initExtr();
        initView(view);
        return view;
    }

    private void initExtr() {
        if (getArguments() != null) {
            roundsBean = (MatchRuneList.RoundsBean) getArguments().get(ROUND_DATA);
            // Bundle.getInt returns 0 when the key is absent, so no champion will match and
            // getDefaultData falls back to the last one.
            playerId = getArguments().getInt(ROLE_DEFAULT);
        }
    }

    /**
     * Returns the root layout found in initView; it is null until onCreateView has run.
     */
    public LinearLayout getShareBitmap() {
        return rootView;
    }

    private void initView(View view) {
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        runeView = (FrameLayout) view.findViewById(R.id.heroRuneDataView);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same champion list that the tap listener and getDefaultData change,
        // so their select flags show up after notifyDataSetChanged.
        final MatchRuneRoundAdapter runeRoundAdapter = new MatchRuneRoundAdapter(getContext(), roundsBean.getChampions());
        runeRoundAdapter.setListenner(new MatchRuneRoundAdapter.ChangeHeroListenner() {
            @Override
            public void changeHeroRune(View view) {
                try {
                    // The clicked item view carries its ChampionsBean as its tag.
                    MatchRuneList.RoundsBean.ChampionsBean championsBean = (MatchRuneList.RoundsBean.ChampionsBean) view.getTag();
                    // Clears every flag first so that only the tapped champion stays selected.
                    for (MatchRuneList.RoundsBean.ChampionsBean roundsBean1 : roundsBean.getChampions()) {
                        roundsBean1.setSelect(false);
                    }
                    championsBean.setSelect(true);
                    runeRoundAdapter.notifyDataSetChanged();
                    heroRuneDataView.setRuneData(oprationData1(championsBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecycleView.setAdapter(runeRoundAdapter);

        // Runs after the RecyclerView has its layout manager and adapter, because getDefaultData
        // scrolls it to the selected position.
        initRuneView();
    }

    private void initRuneView() {
        // With a null or empty champion list no rune view is added and the frame stays empty.
        if (roundsBean.getChampions() != null && roundsBean.getChampions().size() > 0) {
            // playerId is turned into a String because getDefaultData compares it with
            // getPlayer_id through equals.
            heroRuneDataView = new HeroRuneDataView(getContext(), oprationData(getDefaultData(String.valueOf(playerId))), true);
            runeView.addView(heroRuneDataView);
        }
    }

    private MatchRuneList.RoundsBean.ChampionsBean getDefaultData(String playerId) {
        MatchRuneList.RoundsBean.ChampionsBean defaultData = roundsBean.getChampions().get(0);

        // Example: champions with player ids "7", "9" and "12" and playerId 9 select index 1 and
        // scroll there. With playerId 0 no entry matches, the loop ends with defaultData on "12",
        // and the last champion is selected.
        for (int i = 0; i < roundsBean.getChampions().size(); i++) {
            defaultData = roundsBean.getChampions().get(i);
            // Null entries are skipped, and equals on the argument string treats a null player id
            // as no match.
            if (defaultData != null && playerId.equals(defaultData.getPlayer_id())) {
                defaultData.setSelect(true);
                mRecycleView.scrollToPosition(i);
                return defaultData;
            }
        }
        // Reached only when nothing matched; defaultData then holds the last element from the
        // loop, not the first.
        defaultData.setSelect(true);
        return defaultData;
    }

    /**
     * Wraps the single rune group in a one-element list, the form the HeroRuneDataView constructor
     * takes.
     */
    private List<HeroDataInfoEntity.DataBean.RuneGroupsBean> oprationData(MatchRuneList.RoundsBean.ChampionsBean championsBean) {
        List<HeroDataInfoEntity.DataBean.RuneGroupsBean> item = new ArrayList<>();
        HeroDataInfoEntity.DataBean.RuneGroupsBean runeGroupsBean = oprationData1(championsBean);
        item.add(runeGroupsBean);
        return item;
    }

    /**
     * Copies series id to serie id and rune ids to sup rune ids for the main and the support rune.
     * Both getMain_rune and getSupport_rune must return non-null beans.
     */
    private HeroDataInfoEntity.DataBean.RuneGroupsBean oprationData1(MatchRuneList.RoundsBean.ChampionsBean championsBean) {
        MatchRuneList.RoundsBean.ChampionsBean.RuneBean main_rune = championsBean.getMain_rune();
        MatchRuneList.RoundsBean.ChampionsBean.RuneBean support_rune = championsBean.getSupport_rune();

        HeroDataInfoEntity.DataBean.RuneGroupsBean.RuneGroupBean mainRune = new HeroDataInfoEntity.DataBean.RuneGroupsBean.RuneGroupBean();
        mainRune.setSerie_id(main_rune.getSeries_id());
        mainRune.setSup_rune_ids(main_rune.getRune_ids());

        HeroDataInfoEntity.DataBean.RuneGroupsBean.RuneGroupBean supportRune = new HeroDataInfoEntity.DataBean.RuneGroupsBean.RuneGroupBean();
        supportRune.setSerie_id(support_rune.getSeries_id());
        supportRune.setSup_rune_ids(support_rune.getRune_ids());

        HeroDataInfoEntity.DataBean.RuneGroupsBean object = new HeroDataInfoEntity.DataBean.RuneGroupsBean();
        object.setMain(mainRune);
        object.setSupport(supportRune);
        return object;
    }
}
