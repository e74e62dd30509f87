/*
 * Shows heroes as a vertical list of win, pick and ban rates that can be sorted by tapping one of
 * three column headers. applyHeroes stores the list and calls initPresenter. initPresenter sorts
 * the list in place with ListTypeComparator, using sortColumn, sortOrder and the inherited
 * rolePosition. It then gives the adapter the same rolePosition, so the rates shown match the sort
 * key. Header taps update the column, order and highlight, then sort again.
 */
package com.pelrodex.lol.activitys.hero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.Collections;
import java.util.List;

public class FragmentHeroListType extends FragmentHeroBase implements View.OnClickListener {
    /**
     * Created in onCreateView; applyHeroes does nothing while it is null.
     */
    AdapterHeroList adapter;

    private ViewGroup winRantLayout;

    private ViewGroup outRantLayout;

    private ViewGroup banRantLayout;

    /**
     * The header tapped last; tapping it again flips the order.
     */
    private View selectedView;

    private ImageView filterIcon;

    private List<BeanHero> heroes;

    /**
     * Parsed from the tapped header's arrow tag: 1 win, 2 pick, 3 ban. It stays 0 until the first
     * tap, and 0 leaves the order unchanged.
     */
    int sortColumn;

    /**
     * 0 is ascending and 1 is descending, as applied by ListTypeComparator.
     */
    int sortOrder;

    LoadStatusView loadStatusView;

    ActivityHero heroActivity;

    public void applyHeroes(List<BeanHero> heroes) {
        if (adapter != null) {
            this.heroes = heroes;
            initPresenter();
            // The icon is active when any filter is set; the sort choice does not count here.
            if (meCollectOnly || !TextUtils.isEmpty(laneFilter) || rolePosition != 0 || pricePointFilter != 0 || goldPriceFilter != 0) {
                filterIcon.setImageResource(R.drawable.co_clan_filter_d_ic);
            } else {
                filterIcon.setImageResource(R.drawable.co_clan_filter_p_ic);
            }
        }
    }

    public void initPresenter() {
        Collections.sort(heroes, new ListTypeComparator(this));
        if (heroes == null || heroes.size() == 0) loadStatusView.showEmpty();
        else loadStatusView.removeStateViews();
        // Row rates are read for the same position the sort used.
        adapter.rateType = rolePosition;
        adapter.setItems(heroes);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivFilter) {
            heroActivity.showFilterDialog();
        } else if (v.getId() == R.id.llWinRant ||
                v.getId() == R.id.llOutRant ||
                v.getId() == R.id.llBanRant) {
            // Resets the headers that were not tapped to gray text and a down arrow.
            if (v != winRantLayout) {
                TextView tvText = (TextView)winRantLayout.getChildAt(0);
                ImageView ivArrow = (ImageView)winRantLayout.getChildAt(1);
                tvText.setTextColor(Color.parseColor("#222222"));
                ivArrow.setImageResource(R.drawable.swxf_gray_arrow_down);
            }
            if (v != outRantLayout) {
                TextView tvText = (TextView)outRantLayout.getChildAt(0);
                ImageView ivArrow = (ImageView)outRantLayout.getChildAt(1);
                tvText.setTextColor(Color.parseColor("#222222"));
                ivArrow.setImageResource(R.drawable.swxf_gray_arrow_down);
            }
            if (v != banRantLayout) {
                TextView tvText = (TextView)banRantLayout.getChildAt(0);
                ImageView ivArrow = (ImageView)banRantLayout.getChildAt(1);
                tvText.setTextColor(Color.parseColor("#222222"));
                ivArrow.setImageResource(R.drawable.swxf_gray_arrow_down);
            }
            // A newly chosen header starts at 1 (descending), and repeated taps toggle between 1
            // and 0, for example 1 then 0 then 1.
            int newOrder = 1;
            if (v == selectedView) {
                newOrder = 1 - sortOrder;
            }
            selectedView = v;
            v.setTag(newOrder);
            ViewGroup vg = (ViewGroup)v;
            TextView tvText = (TextView)vg.getChildAt(0);
            ImageView ivArrow = (ImageView) vg.getChildAt(1);
            ivArrow.setVisibility(View.VISIBLE);
            sortOrder = newOrder;
            // the sort column number is stored in the arrow's tag
            sortColumn = Integer.parseInt("" + ivArrow.getTag());
            tvText.setTextColor(Color.parseColor("#089AFF"));
            // Up arrow marks ascending (0); down arrow marks descending (1).
            ivArrow.setImageResource(newOrder == 0 ? R.drawable.swxf_blue_arrow_up : R.drawable.swxf_blue_arrow_down);
            initPresenter();
        }
    }

    /**
     * Gives the win-rate header its selected look at start, although sortColumn stays 0 until a
     * header is tapped.
     */
    private void highlightWinRant() {
        TextView tvText = (TextView)winRantLayout.getChildAt(0);
        ImageView ivArrow = (ImageView) winRantLayout.getChildAt(1);
        tvText.setTextColor(Color.parseColor("#089AFF"));
        ivArrow.setImageResource(R.drawable.swxf_blue_arrow_down);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        heroActivity = (ActivityHero) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_herolisttype, container, false);
        winRantLayout = view.findViewById(R.id.llWinRant);
        outRantLayout = view.findViewById(R.id.llOutRant);
        banRantLayout = view.findViewById(R.id.llBanRant);
        winRantLayout.setOnClickListener(this);
        outRantLayout.setOnClickListener(this);
        banRantLayout.setOnClickListener(this);
        // Counts win rate as already selected, so the first tap on it gives 1 - 0 = 1.
        selectedView = winRantLayout;
        highlightWinRant();
        loadStatusView = view.findViewById(R.id.loading);
        filterIcon = view.findViewById(R.id.ivFilter);
        filterIcon.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterHeroList(getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Binds a hero row to its rounded icon, name, colored role label and the three rates for
     * rateType.
     */
    public static class AdapterHeroList extends AdapterBase<BeanHero> {
        /**
         * Position passed to getNowUse; initPresenter sets it from rolePosition before each
         * setItems.
         */
        private int rateType;

        public AdapterHeroList(Activity activity) {
            super(activity, R.layout.adapter_heroitem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanHero item, int position) {
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            TextView tvName = (TextView) holder.findView(R.id.tvName);
            TextView tvType = (TextView) holder.findView(R.id.tvType);
            TextView tvWinRant = (TextView) holder.findView(R.id.tvWinRant);
            TextView tvOutRant = (TextView) holder.findView(R.id.tvOutRant);
            TextView tvBanRant = (TextView) holder.findView(R.id.tvBanRant);

            // Loads the icon as a bitmap with 2dp rounded corners, and shows the small placeholder
            // on error.
            com.bumptech.glide.Glide.with(activity)
                    .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(ScreenUtil2.dpToPx(2.0F, activity)))
                            .error(R.drawable.img_placeholder_small_5dp))
                    .asBitmap()
                    .load(item.getPic_url())
                    .into(ivIcon);
            tvName.setText(item.getNickname());
            HeroRoleTextHelper.setRoleText(tvType, item.getFilter());
            BeanHero.TopBean topBean = item.getNowUse(rateType);
            // Without rate data for this position, the three rate views are left untouched.
            if (topBean != null) {
                tvWinRant.setText(topBean.getWin_rate().getRate() + "%");
                tvOutRant.setText(topBean.getPick_rate().getRate() + "%");
                tvBanRant.setText(topBean.getBan_rate().getRate() + "%");
            }
        }

        @Override
        protected void onItemClick(BeanHero item, View v) {
            // Taps while finishing are ignored; the picker and detail branches match the card
            // grid.
            if (activity.isFinishing()) return;
            super.onItemClick(item, v);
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
