/*
 * Renders a "match_swipes" recommendation entry as a headed banner: a ViewPager of match cards
 * plus a horizontal RecyclerView of indicator dots. bindItem styles the heading and builds a fresh
 * SaishiPagerAdapter, which fakes an endless pager by reporting 500 pages and mapping each page
 * back to an item with modulo. When there are several matches, it wires pager, dot adapter and
 * item list into a BannerHelper kept on the dot list's tag. Each page is inflated on demand and
 * filled by RecommenItemBinder.bindMatchItem with the stage's background colour.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.evvenix.philer.views.BannerHelper;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.views.CircleRoundViewTop;

import java.util.ArrayList;
import java.util.List;

public class AdapterSaishiBig extends AdapterMultyType.AdapterType {

    public AdapterSaishiBig(Activity activity) {
        super(activity, R.layout.adapter_recommen_saishibig);
    }

    @Override
    protected boolean matchesItem(Object item, int itemPosition) {
        if (item instanceof BeanRecommenAdapterUse) {
            BeanRecommen.FirstStageBean.SubBean subBean = ((BeanRecommenAdapterUse) item).getSubBean();
            if ("match_swipes".equals(subBean.getType())) {
                return true;
            }

        }
        return false;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object itemData, int position) {
        BeanRecommenAdapterUse use = (BeanRecommenAdapterUse) itemData;
        BeanRecommen.FirstStageBean bean = use.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = use.getSubBean();
        TextView tvSubTitle = holder.findView(R.id.tvSubTitle);
        // The heading font is fetched and applied on every bind, using the holder's context.
        Typeface fangzheng = TypefaceUtils.getFangzhengTypeface(holder.rootView.getContext());
        tvSubTitle.setTypeface(fangzheng);
        RecyclerView rvHintDivider = holder.findView(R.id.rvHintDivider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvHintDivider.setLayoutManager(layoutManager);
        RecommenItemBinder.bindDivider(holder, use, (AdapterRecommenMulti) parentAdapter, position);
        // A new BigMatchTabClickListener is set on each bind, replacing any earlier listener on
        // tvMore.
        holder.findView(R.id.tvMore).setOnClickListener(new BigMatchTabClickListener(this));
        String title = use.bean.getTitle();
        // Only the second character is coloured: span range [1,2) covers index 1, so in a
        // four-character title just its second character turns #476CFE; shorter titles are shown
        // plain.
        if (title.length() >= 2) {
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#476CFE")), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSubTitle.setText(spannableString);
        } else {
            tvSubTitle.setText(title);
        }


        ViewPager vpContent = holder.findView(R.id.vpContent);
        SaishiPagerAdapter adapter = new SaishiPagerAdapter();
        vpContent.setAdapter(adapter);

        // bgColor is set before setItems so pages created after the change notification already
        // see it.
        adapter.setBgColor(bean.getTitle_bg_color());
        adapter.setItems(subBean.getItems());
        // With more than one item the pager reports 500 pages. Starting near page 20 lets the user
        // swipe backwards at once; the start page is rounded down so it shows item 0 (page 18 with 3 items).
        if (adapter.getCount() > 20) {
            // items.size() is at least 2 here, since getCount exceeds 20 only for lists above one
            // item.
            vpContent.setCurrentItem(20 - 20 % adapter.items.size());
        }
        //Page indicators are shown only when there is more than one match
        List<BeanRecommen.FirstStageBean.SubBean.ItemsBean> items = subBean.getItems();
        if (items.size() > 1) {
            rvHintDivider.setVisibility(View.VISIBLE);
            BannerAdapter bannerAdapter = new BannerAdapter(activity);
            rvHintDivider.setAdapter(bannerAdapter);
            // The tag holds the BannerHelper from any earlier bind of this view; cancelNext is
            // called on it before a new helper takes its place.
            Object tag = rvHintDivider.getTag();
            if (tag != null && tag instanceof BannerHelper) {
                ((BannerHelper) tag).cancelNext();
            }
            BannerHelper helper = new BannerHelper(vpContent, adapter, bannerAdapter, adapter.items);
            rvHintDivider.setTag(helper);
            helper.paused = true;
            helper.refreshData();
            // Finds the first match whose state is not "finished"; e.g. states finished, finished,
            // live give 2.
            int tagPosition = 0;
            for (int i = 0; i < items.size(); i++) {
                if ("finished".equals(items.get(i).getState())) {
                } else {
                    tagPosition = i;
                    break;
                }
            }
            // Index 0 keeps the page chosen above; any other index jumps to that raw page number,
            // e.g. 2, which the modulo in bindPage maps to item 2.
            if (tagPosition != 0) {
                vpContent.setCurrentItem(tagPosition);
            }
        } else {
            rvHintDivider.setVisibility(View.GONE);
        }


    }

    private class SaishiPagerAdapter extends PagerAdapter {
        /**
         * Filled by setItems as its own list, and this same list is what BannerHelper receives.
         */
        List<BeanRecommen.FirstStageBean.SubBean.ItemsBean> items = new ArrayList<>();
        String bgColor;

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        private void setItems(List list) {
            this.items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Two or more items report 500 pages for wrap-around swiping; one item gives one page
            // and none gives zero, so bindPage is not reached for an empty list.
            if (items.size() > 1) {
                return 500;
            }
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the inflated views themselves, as instantiateItem returns itemView.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_recommen_item_saishibig, container, false);
            bindPage(itemView, position);
            // PagerAdapter requires instantiateItem to add the page to the container itself;
            // destroyItem removes it again.
            container.addView(itemView);
            return itemView;
        }

        private void bindPage(View itemView, int position) {
            CircleRoundViewTop topCircle = itemView.findViewById(R.id.topCircle);
            topCircle.setDp_round(R.dimen.dp_10);
            // Maps a virtual page to an item, e.g. page 7 with 3 items shows item 1; the reduced
            // index is what bindMatchItem receives.
            position = position % items.size();
            BeanRecommen.FirstStageBean.SubBean.ItemsBean bean = items.get(position);
            RecommenItemBinder.bindMatchItem(itemView, bean, activity, bgColor, position);


        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private class BannerAdapter extends AdapterBase {
        public BannerAdapter(Activity activity) {
            super(activity, R.layout.adapter_tools_banneritem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, Object itemData, int position) {
            // isSelected comes from AdapterBase; the selected dot is painted #F5A623 and the
            // others #EEEEEE.
            holder.findView(R.id.viewGuide).setBackgroundColor(Color.parseColor(isSelected(itemData) ? "#F5A623" : "#EEEEEE"));
        }
    }

}
