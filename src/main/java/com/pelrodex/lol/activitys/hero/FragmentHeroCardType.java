/*
 * Shows heroes as a four-column card grid with a text summary of the active sort and filters. The
 * activity hands a list to applyHeroes, which builds the summary from the inherited filter fields.
 * initPresenter then sorts that list in place with CardTypeComparator and passes it to the
 * adapter. Tapping the filter icon asks the activity for its filter dialog. Tapping a card either
 * returns the hero id to a waiting caller or opens the hero detail screen.
 */
package com.pelrodex.lol.activitys.hero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FragmentHeroCardType extends FragmentHeroBase implements View.OnClickListener {
    AdapterHeroCard adapter;

    private TextView sortTypeView;

    private ImageView filterIcon;

    /**
     * Sort mode read by CardTypeComparator: 1 is publish value, 2 is name pinyin, and 0 skips
     * sorting.
     */
    public int sortType = 1;

    private List<BeanHero> heroes;

    LoadStatusView loadStatusView;

    RecyclerView recyclerView;

    ActivityHero heroActivity;

    public void applyHeroes(List<BeanHero> heroes) {
        // Calls made before onCreateView are dropped, since the views and adapter do not exist
        // yet.
        if (adapter == null) return;
        // Each active option appends its label and a comma; for example, sortType 1 with
        // rolePosition 2 gives "发布时间,中路,".
        StringBuffer sb = new StringBuffer();
        if (meCollectOnly) sb.append("我收藏的,");
        if (sortType == 1) sb.append("发布时间,");
        else if (sortType == 2) sb.append("名称排序,");
        if (!TextUtils.isEmpty(laneFilter)) sb.append(laneFilter + ",");
        if (rolePosition == 1) sb.append("上路,");
        else if (rolePosition == 2) sb.append("中路,");
        else if (rolePosition == 3) sb.append("打野,");
        else if (rolePosition == 4) sb.append("下路,");
        else if (rolePosition == 5) sb.append("辅助,");
        if (pricePointFilter == 1) sb.append("点券2000以下,");
        else if (pricePointFilter == 2) sb.append("点券2000-3000,");
        else if (pricePointFilter == 3) sb.append("点券3000以上,");
        if (goldPriceFilter == 1) sb.append("金币3150以下,");
        else if (goldPriceFilter == 2) sb.append("金币3150-4800,");
        else if (goldPriceFilter == 3) sb.append("金币6300,");
        String str = sb.toString();
        // The trailing comma is cut off, and the filter icon shows its active drawable whenever
        // any label was added.
        if (!TextUtils.isEmpty(str)) {
            sortTypeView.setText(str.substring(0,str.length()-1));
            filterIcon.setImageResource(R.drawable.co_clan_filter_d_ic);
        } else {
            sortTypeView.setText("");
            filterIcon.setImageResource(R.drawable.co_clan_filter_p_ic);
        }
        this.heroes = heroes;
        initPresenter();
    }

    public void initPresenter() {
        // The sort works in place, so the caller's list is reordered as well.
        if (sortType != 0) {
            Collator.getInstance(Locale.CHINA);
            Collections.sort(heroes, new CardTypeComparator(this));
        }
        // A null or empty list shows the empty state instead of the grid.
        if (heroes == null || heroes.size() == 0) loadStatusView.showEmpty();
        else loadStatusView.removeStateViews();
        if (adapter != null) adapter.setItems(heroes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivFilter) {
            heroActivity.showFilterDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be an ActivityHero, because filter clicks call its showFilterDialog.
        heroActivity = (ActivityHero) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_herocardtype, container, false);
        sortTypeView = view.findViewById(R.id.tvSortType);
        filterIcon = view.findViewById(R.id.ivFilter);
        view.findViewById(R.id.ivFilter).setOnClickListener(this);
        loadStatusView = view.findViewById(R.id.loading);
        recyclerView = view.findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new AdapterHeroCard(getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Binds each card to its icon, nickname, be and rp values, and decides where a tap leads.
     */
    public static class AdapterHeroCard extends AdapterBase<BeanHero> {

        public AdapterHeroCard(Activity activity) {
            super(activity, R.layout.item_herrocard);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanHero item, int position) {
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            TextView tvName = (TextView) holder.findView(R.id.tvName);
            TextView cell_money = (TextView) holder.findView(R.id.cell_money);
            TextView cell_point = (TextView) holder.findView(R.id.cell_point);
            GlideImageLoader.getInstance().load(ivIcon, item.getPic_url(), R.dimen.dp_5 ,R.drawable.img_placeholder_medi_5dp);
            tvName.setText(item.getNickname());
            cell_money.setText(item.getBe() + "");
            cell_point.setText(item.getRp() + "");
        }

        @Override
        protected void onItemClick(BeanHero item, View v) {
            // Taps that arrive while the activity is finishing are ignored.
            if (activity.isFinishing()) return;
            super.onItemClick(item, v);
            // In hero-picking mode the id goes back with result code 200 and the screen closes;
            // otherwise the detail screen opens with the id as "params_id".
            if (ActivityZhuangbeiMoni.awaitingHeroResult) {
                Intent intent = new Intent();
                intent.putExtra("heroId", "" + item.getRole_id());
                activity.setResult(200, intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, HeroTabHostActivity.class);
                intent.putExtra("params_id", "" + item.getRole_id());
                activity.startActivity(intent);
            }
        }
    }
}
