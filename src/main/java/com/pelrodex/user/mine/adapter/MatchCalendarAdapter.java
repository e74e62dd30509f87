/*
 * Binds a two-level list of match groups, each a title header over its matches, for a
 * pinned-header list. getGroupCount, getChildrenCount and getChild all read dataList, which
 * setData replaces, and return zero or null rather than failing when a group or child is missing.
 * getChildView reuses a ViewHolder kept in the row's tag, resets the row to a default look, then
 * fills in the status text, team logos, names, scores and competition labels. It attaches a new
 * MatchAlarmClickListener on each bind, sharing the holder and this adapter's context. Any
 * exception while binding a row or header is caught, and an empty View is returned instead.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.common.database.MatchRemindDao;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyMatchBean;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderAdapter;
import com.pelrodex.view.widget.CircleImageView;

import java.util.List;

public class MatchCalendarAdapter extends PinnedHeaderAdapter {
    private List<MyMatchBean.DataListBean> dataList;
    /**
     * Package-private so MatchAlarmClickListener can use it to show its toast.
     */
    Context context;
    public final int TYPE_HEADER = 0;
    public final int TYPE_ITEM = 1;
    public final int TYPE_SECTION = 2;
    public final int TYPE_FOOTER = 3;

    private int lastStatus = -1;
    private int savedLeftScore = -1;
    private int savedRightScore = -1;
    private int focusedMatchId = -1;

    public MatchCalendarAdapter(List<MyMatchBean.DataListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        try {
            // Throws if the group or child index is out of range; the outer catch then turns that
            // into an empty View.
            MyMatchBean.DataListBean.MatchDetailBean child = dataList.get(groupPosition).getMatch().get(childPosition);
            ViewHolder holder = null;
            // A recycled view whose tag is not a ViewHolder is not reused; a new row is inflated
            // so every holder field points into the same layout.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.user_calender_item, parent, false);
                holder.itemLayout = convertView.findViewById(R.id.calendar_item_layout);
                holder.homeLogo = (CircleImageView) convertView.findViewById(R.id.calendar_log);
                holder.matchName = (TextView) convertView.findViewById(R.id.calendar_match_name);
                holder.winLogo = (CircleImageView) convertView.findViewById(R.id.calendar_win_log);
                holder.winName = (TextView) convertView.findViewById(R.id.calendar_win_name);
                holder.matchTitle = (TextView) convertView.findViewById(R.id.calendar_match_title);
                holder.startText = (TextView) convertView.findViewById(R.id.calendar_match_start_text);
                holder.matchType = (TextView) convertView.findViewById(R.id.calendar_match_type);
                holder.failLogo = (CircleImageView) convertView.findViewById(R.id.calendar_fail_log);
                holder.failName = (TextView) convertView.findViewById(R.id.calendar_fail_name);
                holder.leftScore = (TextView) convertView.findViewById(R.id.left_score);
                holder.rightScore = (TextView) convertView.findViewById(R.id.right_score);
                holder.startLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_start);
                holder.notStartLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_Notstart);
                holder.alarmIcon = (ImageView) convertView.findViewById(R.id.calendar_timeImg);

                holder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_name_layout);
                holder.focusText = (TextView) convertView.findViewById(R.id.calendar_match_Isfocus);
                holder.timerIcon = (ImageView) convertView.findViewById(R.id.calendar_match_timer);

                holder.tipsLayout = convertView.findViewById(R.id.match_tips_layout);
                holder.tipsText = (TextView) convertView.findViewById(R.id.match_tips);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled rows can carry state from another match, so the tips area and the layouts
            // below are reset before each status is applied.
            holder.tipsLayout.setVisibility(View.GONE);
            //提醒
            holder.alarmIcon.setOnClickListener(new MatchAlarmClickListener(this, child, holder));
            //设置参数
            holder.notStartLayout.setVisibility(View.GONE);
            holder.startLayout.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            // Defaults are the scheduled time, the start layout and the timer icon; a status other
            // than 0 to 3 keeps these unchanged.
            holder.startText.setText(child.getTime());
            holder.startText.setTextColor(context.getResources().getColor(R.color.t_2));
            if (child.getStatus() == 0) {
                //未开始
                holder.notStartLayout.setVisibility(View.VISIBLE);
                holder.startLayout.setVisibility(View.GONE);

                // The icon reflects the stored reminder for this match id each time the row is
                // bound, so it stays in step after scrolling.
                if (MatchRemindDao.hasRemind(child.getMatch_id()))
                    holder.alarmIcon.setImageResource(R.drawable.user_matchlist_alarm_on);
                else
                    holder.alarmIcon.setImageResource(R.drawable.user_matchlist_alarm_off);
            } else if (1 == child.getStatus()) {
                //进行中
                holder.startText.setText("已进行");
                // Elapsed time uses seconds, matching the timestamp field; a non-numeric timestamp
                // makes parseLong throw and the row falls back to an empty View.
                long mill = System.currentTimeMillis() / 1000;
                if (!TextUtils.isEmpty(child.getTimestamp())) {
                    mill = mill - Long.parseLong(child.getTimestamp());
                    // Integer division drops the remainder: started 1000 seconds ago gives 1000 /
                    // 60 = 16, shown as 16 minutes.
                    mill = mill / 60;
                    holder.startText.setText("已进行" + mill + "分钟");
                }
                holder.timerIcon.setVisibility(View.GONE);
                holder.startText.setTextColor(context.getResources().getColor(R.color.t_7));
            } else if (2 == child.getStatus()) {
                //已结束
                holder.startText.setText("已结束");
                holder.timerIcon.setVisibility(View.GONE);
            } else if (3 == child.getStatus()) {
                //即将开始
                holder.notStartLayout.setVisibility(View.VISIBLE);
                holder.startLayout.setVisibility(View.GONE);
                // Status 3 uses the not-started layout like status 0, with the reminder icon set
                // the same way.
                holder.startText.setText(child.getTime() + " 即将开始");

                if (MatchRemindDao.hasRemind(child.getMatch_id()))
                    holder.alarmIcon.setImageResource(R.drawable.user_matchlist_alarm_on);
                else
                    holder.alarmIcon.setImageResource(R.drawable.user_matchlist_alarm_off);
            }

            // The logo is reset before loading so a recycled view does not briefly show another
            // team's image.
            holder.winLogo.setImageResource(R.drawable.user_matchlist_placeholder);
            // Indexes 0 and 1 assume at least two teams; with fewer, the exception is caught and
            // the row becomes an empty View.
            Glide.with(context)
                    .load(child.getTeams().get(0).getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.user_matchlist_placeholder)).into(holder.winLogo);
            Glide.with(context)
                    .load(child.getTeams().get(1).getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.user_matchlist_placeholder)).into(holder.failLogo);
            holder.winName.setText(child.getTeams().get(0).getName());
            holder.failName.setText(child.getTeams().get(1).getName());
            int left = child.getTeams().get(0).getScore();
            int right = child.getTeams().get(1).getScore();
            // Only in-progress and finished matches show scores; other statuses leave the score
            // views as the recycled row had them.
            if (1 == child.getStatus() || 2 == child.getStatus()) {
                //设置比分
                bindScores(holder, child);
            }
            //比赛简称
            String matchName = child.getCompetitions().getName();
            String matchShortName = child.getCompetitions().getShort_name();
            // The short name is preferred; when it is empty the full name is shown, and when both
            // are empty the label is blank.
            if (TextUtils.isEmpty(matchShortName)) {
                if (TextUtils.isEmpty(matchName)) matchName = "";
                holder.matchName.setText(matchName);
            } else {
                holder.matchName.setText(matchShortName);
            }


            //设置赛程
            String typeStr = child.getCompetitions().getPhase();
            // Phase and best-of labels are cleared to empty text when missing, so a recycled row
            // never keeps another match's values.
            holder.matchType.setText(TextUtils.isEmpty(typeStr) ? "" : typeStr);
            //设置bofn
            String storeNum = child.getCompetitions().getBo();
            holder.matchTitle.setText(TextUtils.isEmpty(storeNum) ? "" : storeNum);

            //关注
            int matchId = -1;
            // A missing or non-numeric match id leaves matchId at -1.
            if (!TextUtils.isEmpty(child.getMatch_id())) {
                try {
                    matchId = Integer.parseInt(child.getMatch_id());
                } catch (Exception e) {

                }
            }

            if (focusedMatchId != -1 && focusedMatchId == matchId) {
                child.getTeams().get(0).setScore(savedLeftScore);
                child.getTeams().get(1).setScore(savedRightScore);
                if (1 == lastStatus || 2 == lastStatus) {
                    //设置比分
                    bindScores(holder, child);
                }
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text is logged and a plain View is returned so one bad match does not
            // stop the whole list from rendering.
            Logger.log("wtu_895", "adapter==异常==" + e.toString());
            View view = new View(context);
            return view;
        }

    }

    public class ViewHolder {
        public View itemLayout;
        public CircleImageView homeLogo;
        public TextView matchName;
        public CircleImageView winLogo;
        public TextView winName;
        public TextView matchTitle;
        public TextView startText;
        public TextView matchType;
        public CircleImageView failLogo;
        public TextView failName;
        public TextView leftScore;
        public TextView rightScore;
        public RelativeLayout startLayout;
        public RelativeLayout notStartLayout;
        public ImageView alarmIcon;

        public RelativeLayout nameLayout;
        public TextView focusText;
        public ImageView timerIcon;

        public View tipsLayout;
        public TextView tipsText;
    }

    /**
     * Writes both scores as text, sets the rank typeface, then colours them by status: in progress
     * uses t_3 for both, finished gives t_7 to the higher score and t_3 to the other, and a tie
     * keeps both at t_3. Example: finished at 3 to 1 makes the left score t_7 and the right t_3.
     * Any other status returns after the text is set, without changing colours.
     */
    private void bindScores(ViewHolder holder, MyMatchBean.DataListBean.MatchDetailBean child) {
        int left = child.getTeams().get(0).getScore();
        int right = child.getTeams().get(1).getScore();
        //数字英文字体
        try {
            // A failure loading the typeface is only printed, so the scores are still written in
            // the view's current font.
            Typeface typeFace = TypefaceUtils.getRankTypeface(context);
            holder.leftScore.setTypeface(typeFace);
            holder.rightScore.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int rightColor = R.attr.t_3;
        int leftColor = R.attr.t_3;
        holder.leftScore.setText(String.valueOf(left));
        holder.rightScore.setText(String.valueOf(right));

        if (1 == child.getStatus()) {
            leftColor = R.attr.t_3;
            rightColor = R.attr.t_3;
        } else if (2 == child.getStatus()) {
            if (left > right) {
                leftColor = R.attr.t_7;
                rightColor = R.attr.t_3;
            } else if (left < right) {
                rightColor = R.attr.t_7;
                leftColor = R.attr.t_3;
            } else {
                leftColor = R.attr.t_3;
                rightColor = R.attr.t_3;
            }
        } else {
            return;
        }
        ThemeUtils.setTextThemeColor(leftColor, holder.leftScore);
        ThemeUtils.setTextThemeColor(rightColor, holder.rightScore);
    }

    @Override
    public MyMatchBean.DataListBean.MatchDetailBean getChild(int groupPosition, int childPosition) {
        List<MyMatchBean.DataListBean.MatchDetailBean> detailBeans = null;
        // Out-of-range positions, a null group or a null match list all give null here instead of
        // an exception.
        if (dataList != null && dataList.size() > groupPosition) {
            MyMatchBean.DataListBean dataListBean = dataList.get(groupPosition);
            if (dataListBean != null) {
                detailBeans = dataListBean.getMatch();
            }
        }
        if (detailBeans != null && detailBeans.size() > childPosition) {
            return detailBeans.get(childPosition);
        }
        return null;
    }

    /**
     * Replaces the list reference, not its contents, and refreshes the view.
     */
    public void setData(List<MyMatchBean.DataListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so ids repeat across groups and are unique only
        // within one group.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        try {
            RelativeLayout layout = null;
            // A reused header view is cast to RelativeLayout; a view of another type throws and
            // the catch returns an empty View.
            if (convertView != null) layout = (RelativeLayout) convertView;
            else {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (RelativeLayout) inflater.inflate(R.layout.user__match_listview_header_item, parent, false);
            }
            // Each header hides the match_not view and shows the group's title, so reused headers
            // always show the title.
            layout.findViewById(R.id.match_not).setVisibility(View.GONE);
            layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.title)).setText(dataList.get(groupPosition).getTitle());
            return layout;
        } catch (Exception e) {
            return new View(context);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MyMatchBean.DataListBean.MatchDetailBean> detailBeans = null;
        if (dataList != null && dataList.size() > groupPosition) {
            MyMatchBean.DataListBean dataListBean = dataList.get(groupPosition);
            if (dataListBean != null) {
                detailBeans = dataListBean.getMatch();
            }
        }
        // A missing group or a null match list counts as zero children.
        if (detailBeans != null) {
            return detailBeans.size();
        }
        return 0;
    }

}
