/*
 * Renders one feed row for sub-beans of type match_list: a title with its second character tinted
 * blue, a "more" link to the match tab screen, and a horizontal list of matches. Each bind builds
 * a fresh horizontal LinearLayoutManager and inner adapter. It hands the inner adapter the parent
 * bean's title background color through setSource before its items, then scrolls so the first
 * unfinished match sits near the start. Each inner row is drawn by
 * RecommenItemBinder.bindMatchItem and opens the match detail screen when tapped.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.ui.ScreenUtils;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;

import java.util.List;

public class AdapterSaishiSmall extends AdapterMultyType.AdapterType {
    public AdapterSaishiSmall(Activity mActivity) {
        super(mActivity, R.layout.adapter_recommen_saishismall);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
        BeanRecommenAdapterUse dataSource = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstbean = dataSource.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = dataSource.getSubBean();
        TextView tvSubTitle = (TextView) holder.findView(R.id.tvSubTitle);

        tvSubTitle.setTypeface(TypefaceUtils.getFangzhengTypeface(holder.rootView.getContext()));
        String title = dataSource.bean.getTitle();

        // Titles of two or more characters get a blue span over index 1 only, since end index 2 is
        // exclusive; for a four-character title just the second character changes color. Shorter
        // titles are set as plain text.
        if(title.length() >= 2){
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#476CFE")), 1, 2,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSubTitle.setText(spannableString);
        }else{
            tvSubTitle.setText(title);
        }

        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rvContent);
        View tvMore = holder.findView(R.id.tvMore);
        tvMore.setOnClickListener(new SmallMatchTabClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        SaishiSmallItemAdapter adapter = new SaishiSmallItemAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The source is stored before the items are set, so rows bound from the new list already
        // read the color.
        adapter.setSource(firstbean.getTitle_bg_color());
        List<BeanRecommen.FirstStageBean.SubBean.ItemsBean> matches = subBean.getItems();
        adapter.setItems(matches);

        // The search keeps the first match whose state is not "finished". For states finished,
        // finished, live, pos becomes 2, and the list scrolls so index 2 sits dp_60 pixels from
        // the start.
        int pos = 0;
        for (int i=0;i<matches.size();i++){
            if(!"finished".equals(matches.get(i).getState())){
                //锁定最新的未完赛的赛事
                pos = i;
                break;
            }
        }
        // A pos of 0 means either the first match is unfinished or none is. Both cases leave the
        // freshly built list at its start without scrolling.
        if(pos != 0){
            //找到
            layoutManager.scrollToPositionWithOffset(pos, ScreenUtils.getDimensionPixels(R.dimen.dp_60));
        }

    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        if (item instanceof BeanRecommenAdapterUse) {
            return "match_list".equals(((BeanRecommenAdapterUse) item).getSubBean().getType());
        }
        return false;
    }

    private class SaishiSmallItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean>{
        String source;

        public SaishiSmallItemAdapter( Activity activity) {
            super(activity, R.layout.adapter_recommen_item_saishismall);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean item, int position) {
            View dividerLeft = holder.findView(R.id.dividerLeft);
            View dividerRight = holder.findView(R.id.dividerRight);
            // The left divider shows only on the first row and the right divider only on the last,
            // so a one-item list shows both.
            if (position == 0){
                dividerLeft.setVisibility(View.VISIBLE);
            }else {
                dividerLeft.setVisibility(View.GONE);
            }
            if (position == items.size()-1){
                dividerRight.setVisibility(View.VISIBLE);
            }else {
                dividerRight.setVisibility(View.GONE);
            }
            RecommenItemBinder.bindMatchItem(holder.itemView,item, activity,source,position);
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean dataSource, View view) {
            // Opens the match detail screen by class name, with match_id built as a string by
            // concatenation.
            super.onItemClick(dataSource, view);
            Bundle bundle = new Bundle();
            bundle.putString("match_id", "" + dataSource.getMatch_id());
            ActivityUtil.startActivityByName(activity, "com.pelrodex.lol.match.activity.MatchDetailActivity", bundle);
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
