/*
 * Static helpers that fill the rows of the recommendation list: a match row, a section title and
 * the divider below a row. Each helper looks up its child views by id on every call. Where a view
 * is shown or hidden, it is set in both branches, so a row passed in from another state is fully
 * reset. Group ends come from the adapter's isLastInGroup, and the title style comes from
 * isWhiteColor.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;

public class RecommenItemBinder {
    /**
     * Binds one match row, and tapping the row passes the item and activity to
     * MatchDetailClickListener. Long.parseLong throws NumberFormatException if match_time is null
     * or not a whole number, which stops binding partway through.
     */
    public static void bindMatchItem(View view,
                                     BeanRecommen.FirstStageBean.SubBean.ItemsBean item,
                                     Activity activity,
                                     String date,
                                     int position){
        view.setOnClickListener(new MatchDetailClickListener(item,activity));

        View tabBack = view.findViewById(R.id.tabBack);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvSaizhi = view.findViewById(R.id.tvSaizhi);
        TextView tvNowBifen = view.findViewById(R.id.tvNowBifen);
        TextView tvStartTime = view.findViewById(R.id.tvStartTime);
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        TextView tvDate = view.findViewById(R.id.tvDate);
        // The band color alternates by row parity: positions 0, 2 and 4 get #3472E6, and positions
        // 1, 3 and 5 get #E6B667.
        tabBack.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#3472E6" : "#E6B667"));
        tvSaizhi.setText("BO" + item.getBo());
        tvTitle.setText(item.getName());
        String state = item.getState();
        tvDate.setText(DateUtils.formatMonthDay(Long.parseLong(item.getMatch_time())));
        // Any state other than finished or live, including null, gets the not-started label. The
        // comparisons are case-sensitive, so "Live" also counts as not started.
        if ("finished".equals(state)) {
            tvStatus.setText("已结束");
        } else if ("live".equals(state)) {
            tvStatus.setText("直播中");
        } else {
            tvStatus.setText("未开始");
        }
        // 已结束 或者 正在直播时要显示比分
        if ("finished".equals(state) || "live".equals(state)) {
            // Both visibilities are set in each branch, so a row that showed a score before now
            // shows the start time, and the reverse.
            tvStartTime.setVisibility(View.GONE);
            tvNowBifen.setVisibility(View.VISIBLE);
            String score = item.getScore();
            tvNowBifen.setText(score);
        } else {
            tvStartTime.setVisibility(View.VISIBLE);
            tvNowBifen.setVisibility(View.GONE);
            tvStartTime.setText(DateUtils.formatHourMinute(Long.parseLong(item.getMatch_time()) * 1000));
        }
        ImageView ivIcon1 = view.findViewById(R.id.ivIcon1);
        TextView tvName1 = view.findViewById(R.id.tvName1);
        BeanRecommen.FirstStageBean.SubBean.ItemsBean.HomeTeamBean homeBean = item.getHome_team();
        // The placeholder drawable is used for the badge image. The away team below uses the same
        // bean type and the same placeholder.
        GlideImageLoader.getInstance().load(ivIcon1, homeBean.getBadge_url(), 0, R.drawable.user_matchlist_placeholder);
        tvName1.setText(homeBean.getName());

        ImageView ivIcon2 = view.findViewById(R.id.ivIcon2);
        TextView tvName2 = view.findViewById(R.id.tvName2);
        BeanRecommen.FirstStageBean.SubBean.ItemsBean.HomeTeamBean awayBean = item.getAway_team();
        GlideImageLoader.getInstance().load(ivIcon2, awayBean.getBadge_url(), 0, R.drawable.user_matchlist_placeholder);
        tvName2.setText(awayBean.getName());
    }

    /**
     * Picks one of two title layouts. A white background (per isWhiteColor) shows title1 with only
     * the second character tinted #476CFE; for example, in "ABCD" only "B" is tinted. Any other
     * color shows title2 on a header painted with that color.
     */
    public static void bindTitle(AdapterBase.HolderBaseAdapter holder, BeanRecommenAdapterUse entity){
        String titileColor = entity.bean.getTitle_bg_color();
        if (isWhiteColor(titileColor)){
            holder.findView(R.id.title1).setVisibility(View.VISIBLE);
            holder.findView(R.id.title2).setVisibility(View.GONE);
            TextView tvSubTitle1 = (TextView) holder.findView(R.id.tvSubTitle1);
            tvSubTitle1.setTypeface(TypefaceUtils.getFangzhengTypeface(holder.rootView.getContext()));
            String originTitle = entity.bean.getTitle();
            // Titles shorter than two characters have no second character to tint, so they are set
            // as plain text.
            if (originTitle.length() >= 2){
                SpannableString spannableString = new SpannableString(originTitle);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#476CFE")),1,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSubTitle1.setText(spannableString);
            }else {
                tvSubTitle1.setText(originTitle);
            }
        }else {
            holder.findView(R.id.title1).setVisibility(View.GONE);
            holder.findView(R.id.title2).setVisibility(View.VISIBLE);
            View viewHeadBack = holder.findView(R.id.viewHeadBack);
            TextView faTextView = (TextView) holder.findView(R.id.tvSubTitle2);
            faTextView.setTypeface(TypefaceUtils.getFangzhengTypeface(holder.rootView.getContext()));
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // non-white title color must be a valid color string such as #RRGGBB.
            viewHeadBack.setBackgroundColor(Color.parseColor(titileColor));
            faTextView.setText(entity.bean.getTitle());
        }
    }
    public static void bindDivider(AdapterBase.HolderBaseAdapter holder, BeanRecommenAdapterUse entity,AdapterRecommenMulti adapter,int position){
        View bottom = holder.findView(R.id.bottom);
        View viewDivider = holder.findView(R.id.viewDivider);
        // The last row of a group shows the bottom block and hides the thin divider. Every other
        // row does the opposite.
        if (adapter.isLastInGroup(position)){
            bottom.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
        }else {
            bottom.setVisibility(View.GONE);
            viewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is an exact, case-sensitive match against two spellings. "#ffffff" and null return
     * false, so those titles take the colored-header branch.
     */
    public static boolean isWhiteColor(String color) {
        if ("#FEFFFE".equals(color)){
            return true;
        }
        if ("#FFFFFF".equals(color)){
            return true;
        }
        return false;
    }

}
