/*
 * Binds an esports match card that shows either one large match panel or a horizontal row of
 * compact match items. `bind` handles the date header, then `showMatchList` picks the large panel
 * for one match or inflates a compact item per match for several. `fillMatchViews` fills either
 * set of views from one match bean. The lifecycle value picks the status text, the score and the
 * time line, and `isSingleMatch` picks the larger text sizes. Every match view carries its match
 * id under `tag_first` and shares one click listener.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewsCardMatchHolder extends NewsCardBaseHolder {
    /**
     * Row that receives one inflated item per match when there is more than one match.
     */
    private LinearLayout contentLayout;
    /**
     * Large panel used when there is exactly one match; its child views are the title…logo fields
     * below.
     */
    private LinearLayout singleMatchLayout;
    private ViewStub dateViewStub;
    private View topMarginView;
    Activity hostActivity;
    private View.OnClickListener clickListener;
    private int itemSpacing;
    private int singleMatchWidth;
    private int matchHeight;
    private TextView titleView;
    private TextView allCountView;
    private TextView statusView;
    private TextView timeView;
    private TextView hostNameView;
    private TextView guestNameView;
    private ImageView hostLogoView;
    private ImageView guestLogoView;

    public NewsCardMatchHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        // The listener must exist before it is attached to the single panel at the end of the
        // constructor; reordering would attach null.
        createClickListener();
        hostActivity = activity;
        contentLayout = itemView.findViewById(R.id.news_card_content_layout);
        singleMatchLayout = itemView.findViewById(R.id.news_card_single_match);
        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        topMarginView = itemView.findViewById(R.id.news_vote_top_margin);
        titleView = itemView.findViewById(R.id.match_title);
        allCountView = itemView.findViewById(R.id.match_all_count);
        statusView = itemView.findViewById(R.id.match_status);
        timeView = itemView.findViewById(R.id.match_time);
        hostNameView = itemView.findViewById(R.id.match_host_name);
        guestNameView = itemView.findViewById(R.id.match_guest_name);
        hostLogoView = itemView.findViewById(R.id.match_host_logo);
        guestLogoView = itemView.findViewById(R.id.match_guest_logo);
        // 12 dp sets the gap between compact items and 190 dp sets each compact item's fixed
        // width, both in pixels.
        itemSpacing = ScreenUtil2.dpToPx(12.0F, hostActivity);
        singleMatchWidth = ScreenUtil2.dpToPx(190.0F, hostActivity);
        matchHeight = ScreenUtil2.dpToPx(91.0F, hostActivity);
        singleMatchLayout.setOnClickListener(clickListener);
    }

    /**
     * Fills whichever view set it is given, either the panel's fields or one inflated item's
     * children. A null tournament name, format or team name leaves the view's current text, which
     * on the reused panel is the previous bind's text.
     */
    private void fillMatchViews(TextView titleView, TextView allCountView, TextView statusView, TextView timeView,
                                TextView hostNameView, TextView guestNameView, ImageView hostLogoView,
                                ImageView guestLogoView, NewsCardListBean.NewsCardMatchBean bean,
                                boolean isSingleMatch) {

        // 填充赛事名
        String tournament = bean.getTournament_name();
        if (tournament != null) {
            titleView.setText(tournament);
        }
        // 赛几
        String format = bean.getBo();
        if (format != null) {
            allCountView.setText(format);
        }
        // 状态
        statusView.getPaint().setFakeBoldText(true);
        // 队伍名
        hostNameView.getPaint().setFakeBoldText(true);
        guestNameView.getPaint().setFakeBoldText(true);
        // 0未开始 1进行中 2已结束
        switch (bean.getLifecycle()) {
            case "0":
                // A not-started match uses 13 sp status text on the large panel and 10 sp in the
                // row, and shows the start date as the time line.
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSingleMatch ? 13 : 10);
                statusView.setText("比赛未开始");
                timeView.setText(bean.getStart_date());
                break;
            case "1":
                if (isSingleMatch) {
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                } else {
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                String hostScore = bean.getHome_team_score();
                String guestScore = bean.getAway_team_socre();
                // A missing score is shown as 0 on that side; a home score of "2" with an empty
                // away score displays "2:0".
                statusView.setText((TextUtils.isEmpty(hostScore) ? "0" : hostScore)
                        + ":" + (TextUtils.isEmpty(guestScore) ? "0" : guestScore));
                // Seconds elapsed since the start time. Zero or less is shown as 0 rather
                // than as a negative duration.
                long startTime = System.currentTimeMillis() / 1000 - bean.getStart_time();
                String start;
                if (startTime <= 0) {
                    start = String.format(hostActivity.getResources().getString(R.string.news_match_start_time), "0");
                } else {
                    // Start time is in seconds, because it is subtracted from the current time
                    // divided by 1000. A start 125 s ago passes 125 here, and the formatted result
                    // fills the placeholder of `news_match_start_time`.
                    String time = DateUtils.formatElapsedTime(startTime);
                    start = String.format(hostActivity.getResources().getString(R.string.news_match_start_time), time);
                }
                timeView.setText(start);
                break;
            // An ended match uses the same score rule and text sizes as a live one but shows the
            // fixed text "已结束" as the time line.
            case "2":
                if (isSingleMatch) {
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                } else {
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                String hostScoreEnd = bean.getHome_team_score();
                String guestScoreEnd = bean.getAway_team_socre();
                statusView.setText((TextUtils.isEmpty(hostScoreEnd) ? "0" : hostScoreEnd)
                        + ":" + (TextUtils.isEmpty(guestScoreEnd) ? "0" : guestScoreEnd));
                timeView.setText("已结束");
                break;
            default:
                // An unknown lifecycle sets only the status text, so the status size and time line
                // keep whatever the view already had.
                statusView.setText("未开始");
                break;
        }
        // 队伍名称
        String hostName = bean.getHome_team_name();
        if (hostName != null) {
            hostNameView.setText(hostName);
        }
        String guestName = bean.getAway_team_name();
        if (guestName != null) {
            guestNameView.setText(guestName);
        }
        // 队伍图标
        String hostLogo = bean.getHome_team_icon();
        // Without a logo URL the default drawable is set directly; with one, the same drawable is
        // the placeholder while Glide loads.
        if (!TextUtils.isEmpty(hostLogo)) {
            RequestBuilder<Drawable> hostRequest = Glide.with(hostActivity)
                    .load(hostLogo);
            hostRequest.placeholder(R.drawable.news_mrzwt_bg);
            hostRequest.into(hostLogoView);
        } else {
            hostLogoView.setImageResource(R.drawable.news_mrzwt_bg);
        }
        String guestLogo = bean.getAway_team_icon();
        if (!TextUtils.isEmpty(guestLogo)) {
            RequestBuilder<Drawable> guestRequest = Glide.with(hostActivity)
                    .load(guestLogo);
            guestRequest.placeholder(R.drawable.news_mrzwt_bg);
            guestRequest.into(guestLogoView);
        } else {
            guestLogoView.setImageResource(R.drawable.news_mrzwt_bg);
        }
    }

    private void showMatchList(List<NewsCardListBean.NewsCardMatchBean> beans) {
        int size = beans.size();
        // `bind` has already rejected empty lists, so `size` is at least 1 here and the else
        // branch always has an element at index 0.
        if (size > 1) {
            contentLayout.setVisibility(View.VISIBLE);
            // Clears items from the previous bind, because the row is rebuilt on every bind.
            contentLayout.removeAllViews();
            singleMatchLayout.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
                NewsCardListBean.NewsCardMatchBean bean = beans.get(i);
                // Null matches are skipped, but the margin test still uses the list index, so when
                // the first entry is null the second item still gets a left margin.
                if (bean != null) {
                    View inflate = LayoutInflater.from(hostActivity).inflate(R.layout.news_layout_card_match1, null, false);
                    // Compact items have a fixed width of 190 dp and wrap their height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(singleMatchWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        params.leftMargin = itemSpacing;
                    }
                    inflate.setLayoutParams(params);
                    // 根据bean填充视图
                    fillMatchViews(inflate.findViewById(R.id.match_title), inflate.findViewById(R.id.match_all_count),
                            inflate.findViewById(R.id.match_status), inflate.findViewById(R.id.match_time),
                            inflate.findViewById(R.id.match_host_name), inflate.findViewById(R.id.match_guest_name),
                            inflate.findViewById(R.id.match_host_logo), inflate.findViewById(R.id.match_guest_logo),
                            bean, false);
                    // The match id is stored on each item so the shared listener can tell the
                    // items apart.
                    inflate.setTag(R.id.tag_first, bean.getMatch_id());
                    inflate.setOnClickListener(clickListener);
                    contentLayout.addView(inflate);
                }
            }
        } else {
            // 单场比赛
            singleMatchLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            NewsCardListBean.NewsCardMatchBean bean = beans.get(0);
            // A null single match returns with the panel already visible, still showing the
            // previous bind's content.
            if (bean == null) {
                return;
            }
            fillMatchViews(titleView, allCountView, statusView, timeView, hostNameView, guestNameView,
                    hostLogoView, guestLogoView, bean, true);
            // The panel's listener was attached in the constructor, so only the tag needs
            // refreshing on each bind.
            singleMatchLayout.setTag(R.id.tag_first, bean.getMatch_id());
        }
    }

    private void createClickListener() {
        // 点击赛事
        clickListener = new MatchDetailClickListener(this);
    }

    @Override
    public void bind(int position, NewsCardListBean newsCardListBean) {
        if (newsCardListBean == null) {
            return;
        }
        // 判断是否显示日期
        long startTime = newsCardListBean.getRecommend_date();
        if (startTime > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMarginView.setVisibility(View.GONE);
            showDate(startTime, position);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMarginView.setVisibility(View.VISIBLE);
        }
        List<NewsCardListBean.NewsCardMatchBean> beans = newsCardListBean.getTournament();
        // With no matches this returns without touching either layout, which keep the previous
        // bind's state.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        showMatchList(beans);
    }
}
