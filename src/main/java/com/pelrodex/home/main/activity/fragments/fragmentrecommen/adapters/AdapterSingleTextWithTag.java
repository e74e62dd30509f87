/*
 * Renders a feed row for sub-beans of type tagged_topic: a vertical list of tagged headlines,
 * topped by a title only when the parent AdapterRecommenMulti reports this position as first in
 * its group. Each bind builds a new TagItemAdapter and passes it the outer position, which the
 * inner rows use to pick their colors. Rows under the group's first entry alternate red and blue,
 * and all others use a gold tag with dark text. Tapping a headline opens either the image detail
 * or the news detail screen, chosen by the item's numeric type.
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

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.views.CircleRoundView;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.news.detail.view.NewsDetailActivity;

public class AdapterSingleTextWithTag extends AdapterMultyType.AdapterType {

    public AdapterSingleTextWithTag(Activity mActivity) {
        super(mActivity, R.layout.adapter_recommen_singletextwithtag);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
        BeanRecommenAdapterUse dataSource = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstbean = dataSource.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = dataSource.getSubBean();
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rvContent);

        View titleLayout = holder.findView(R.id.title);
        // Rows that are not first in their group hide the title block entirely and skip all the
        // title binding below.
        boolean isFirst = ((AdapterRecommenMulti) parentAdapter).isFirstInGroup(position);
        titleLayout.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        if(isFirst){
            RecommenItemBinder.bindTitle(holder, dataSource);
            // tvSubTitle1 is set here only when the group's title background is exactly "#FEFFFE".
            // For titles of two or more characters, spans [0,1) and [1,2) tint the first character
            // red and the second blue; shorter titles are set as plain text.
            if("#FEFFFE".equals(dataSource.bean.getTitle_bg_color())){
                TextView tvSubTitle = (TextView) holder.findView(R.id.tvSubTitle1);
                String title = dataSource.bean.getTitle();
                if(title.length() >= 2){
                    SpannableString spannableString = new SpannableString(title);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F63")), 0, 1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#476CFE")), 1, 2,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSubTitle.setText(spannableString);
                }else{
                    tvSubTitle.setText(title);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The outer position is captured at construction. Because a new inner adapter is made on
        // each bind, it always matches the row being bound.
        AdapterBase adapter = new TagItemAdapter(activity,position);
        recyclerView.setAdapter(adapter);

        adapter.setItems(subBean.getItems());
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        if (item instanceof BeanRecommenAdapterUse) {
            return "tagged_topic".equals(((BeanRecommenAdapterUse) item).getSubBean().getType());
        }
        return false;
    }

    private class TagItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean>{
        /**
         * Holds the outer row's position, not the inner one. The bindItem parameter of the same
         * name shadows it, so the group check has to read this.position.
         */
        int position=0;

        public TagItemAdapter( Activity activity, int position) {
            super(activity, R.layout.adapter_recommen_item_singletextwithtag);
            this.position = position;
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean item, int position) {
            TextView tvTag = (TextView) holder.findView(R.id.tvTag);
            TextView tvContent = (TextView) holder.findView(R.id.tvContent);
            CircleRoundView circleBack = (CircleRoundView) holder.findView(R.id.circleBack);
            circleBack.setDp_round(R.dimen.dp_8);
            tvTag.setText(item.getTag_name());
            tvContent.setText(item.getTitle());
            // Inside the group's first row, colors alternate by inner index. Rows 0, 1 and 2 get
            // red, blue and red on both the tag background and the headline text.
            if(((AdapterRecommenMulti) AdapterSingleTextWithTag.this.parentAdapter).isFirstInGroup(this.position)){
                String value = "#F96A6E";
                if(position %2 == 1){
                    value = "#246BFF";
                }
                tvTag.setBackgroundColor(Color.parseColor(value));
                tvContent.setTextColor(Color.parseColor(value));
            }else{
                tvTag.setBackgroundColor(Color.parseColor("#E6B667"));
                tvContent.setTextColor(Color.parseColor("#222222"));
            }
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean dataSource, View view) {
            super.onItemClick(dataSource, view);
            // The type string must parse as an int; a null or non-numeric type makes parseInt
            // throw NumberFormatException before any screen opens. Type 10 opens the image detail
            // screen with news_type_image set to true, and any other value opens the news detail
            // screen.
            int type = Integer.parseInt(dataSource.getType());
            Bundle bundle;
            if (10 == type) {
                bundle = new Bundle();
                bundle.putString("topic_id", dataSource.getId());
                bundle.putString("game_alias", dataSource.getGame_alias());
                bundle.putBoolean("news_type_image", true);
                ActivityUtil.startActivity(activity, ImageDetailActivity.class, bundle);
            } else {
                bundle = new Bundle();
                bundle.putString("topic_id", "" + dataSource.getId());
                bundle.putString("game_alias", "" + dataSource.getGame_alias());
                ActivityUtil.startActivity(activity, NewsDetailActivity.class, bundle);
            }
        }
    }
}
