/*
 * Feeds a pinned-header list of match days, where each group is a date header and each child is a
 * match row. The list given to the constructor is kept by reference and read for counts, headers
 * and rows. getChildView builds or reuses a row through a ViewHolder tag, then fills it by the
 * match's lifecycle code: 0 and 3 show the alarm icon, 1 shows elapsed minutes and 2 shows an
 * ended label. Scores go through bindScore for lifecycle 1 or 2, and the focus fields can override
 * one match's scores. Any exception while building a row or header returns an empty View.
 */
package com.pelrodex.lol.match.adpter;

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
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.common.database.MatchRemindDao;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchListModelNew;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderAdapter;
import com.pelrodex.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchCalendarAdapter extends PinnedHeaderAdapter {
    Context context;
    private ArrayList<MatchListModelNew.MatchListDateModel> dateList;
    public final int TYPE_HEADER = 0;
    public final int TYPE_ITEM = 1;
    public final int TYPE_SECTION = 2;
    public final int TYPE_EMPTY = 3;
    /**
     * The value -1 means no focused match. When focusedMatchId equals a row's parsed match id,
     * getChildView writes leftScore and rightScore into that model and colours them using this
     * lifecycle rather than the model's own.
     */
    private int lifecycle = -1;
    private int leftScore = -1;
    private int rightScore = -1;
    private int focusedMatchId = -1;

    public MatchCalendarAdapter(ArrayList<MatchListModelNew.MatchListDateModel> date, Context context) {
        super();
        // A null list leaves dateList null, so getGroupCount and getChildrenCount return 0.
        if (date != null) {
            dateList = date;
        }
        this.context = context;
    }

    // 设置比分文字、字体和颜色
    private void bindScore(ViewHolder holder, MatchListModelNew.MatchListDateModel.MatchDetailModel model) {
        // Both scores are parsed before the try, so a non-numeric score throws to the caller; in
        // getChildView that reaches the outer catch and the row becomes an empty View.
        int leftScore = Integer.parseInt(model.getTeams().get(0).getScore());
        int rightScore = Integer.parseInt(model.getTeams().get(1).getScore());
        // A failure to load the typeface is only printed; the score text is still set below with
        // the default font.
        try {
            Typeface typeface = TypefaceUtils.getRankTypeface(context);
            holder.leftScoreText.setTypeface(typeface);
            holder.rightScoreText.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.leftScoreText.setText(String.valueOf(leftScore));
        holder.rightScoreText.setText(String.valueOf(rightScore));
        // Lifecycle 1 greys both scores. For lifecycle 2 the higher score gets t_7: left "3" and
        // right "1" give left t_7 and right t_3, and a tie greys both. Any other lifecycle keeps
        // whatever colours the recycled view already had.
        if (1 == Integer.parseInt(model.getLifecycle())) {
            ThemeUtils.setTextThemeColor(R.attr.t_3, holder.leftScoreText);
            ThemeUtils.setTextThemeColor(R.attr.t_3, holder.rightScoreText);
        } else if (2 == Integer.parseInt(model.getLifecycle())) {
            if (leftScore > rightScore) {
                ThemeUtils.setTextThemeColor(R.attr.t_7, holder.leftScoreText);
                ThemeUtils.setTextThemeColor(R.attr.t_3, holder.rightScoreText);
            } else if (leftScore < rightScore) {
                ThemeUtils.setTextThemeColor(R.attr.t_3, holder.leftScoreText);
                ThemeUtils.setTextThemeColor(R.attr.t_7, holder.rightScoreText);
            } else {
                ThemeUtils.setTextThemeColor(R.attr.t_3, holder.leftScoreText);
                ThemeUtils.setTextThemeColor(R.attr.t_3, holder.rightScoreText);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return dateList != null ? dateList.size() : 0;
    }

    @Override
    public MatchListModelNew.MatchListDateModel.MatchDetailModel getChild(int groupPosition, int childPosition) {
        List<MatchListModelNew.MatchListDateModel.MatchDetailModel> matchList = null;
        // Bounds and nulls are checked here, so an out-of-range position or a missing match list
        // returns null instead of throwing.
        if (dateList != null && dateList.size() > groupPosition) {
            MatchListModelNew.MatchListDateModel dateModel = dateList.get(groupPosition);
            if (dateModel != null) {
                matchList = dateModel.getMatches();
                if (matchList != null && matchList.size() > childPosition)
                    return matchList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child position, so rows at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View v, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            View view = null;// 重用的view
            // This lookup is unchecked; a bad index or a null match list throws and is caught at
            // the end, giving an empty View.
            MatchListModelNew.MatchListDateModel.MatchDetailModel model = dateList.get(groupPosition).getMatches().get(childPosition);
            view = v;

            // The row is inflated with attachToRoot false, because the list adds the returned view
            // itself.
            if (view == null || !(view.getTag() instanceof ViewHolder)) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lol_calender_item, parent, false);

                holder = new ViewHolder();

                holder.itemLayout = view.findViewById(R.id.calendar_item_layout);
                holder.teamLogo = (CircleImageView) view.findViewById(R.id.calendar_log);
                holder.matchName = (TextView) view.findViewById(R.id.calendar_match_name);
                holder.winLogo = (CircleImageView) view.findViewById(R.id.calendar_win_log);
                holder.winName = (TextView) view.findViewById(R.id.calendar_win_name);
                holder.matchTitle = (TextView) view.findViewById(R.id.calendar_match_title);
                holder.startText = (TextView) view.findViewById(R.id.calendar_match_start_text);
                holder.matchType = (TextView) view.findViewById(R.id.calendar_match_type);
                holder.failLogo = (CircleImageView) view.findViewById(R.id.calendar_fail_log);
                holder.failName = (TextView) view.findViewById(R.id.calendar_fail_name);
                holder.leftScoreText = (TextView) view.findViewById(R.id.left_score);
                holder.rightScoreText = (TextView) view.findViewById(R.id.right_score);
                holder.startLayout = (RelativeLayout) view.findViewById(R.id.calendar_start);
                holder.notStartLayout = (RelativeLayout) view.findViewById(R.id.calendar_Notstart);
                holder.alarmIcon = (ImageView) view.findViewById(R.id.calendar_timeImg);
                holder.nameLayout = (RelativeLayout) view.findViewById(R.id.calendar_name_layout);
                holder.focusText = (TextView) view.findViewById(R.id.calendar_match_Isfocus);
                holder.timerIcon = (ImageView) view.findViewById(R.id.calendar_match_timer);
                holder.tipsLayout = view.findViewById(R.id.match_tips_layout);
                holder.tipsText = (TextView) view.findViewById(R.id.match_tips);
                view.setTag(holder);
            } else {
                holder = (MatchCalendarAdapter.ViewHolder) view.getTag();
            }

            // Every visibility, text and colour set below is reset on each call, because a reused
            // view still holds the previous row's state.
            holder.tipsLayout.setVisibility(View.GONE);

            // A new listener is made on each bind so that it holds this row's model and holder,
            // not those of the row the view last showed.
            holder.alarmIcon.setOnClickListener(new MatchAlarmClickListener(this, model, holder));
            //界面数据赋值
            holder.notStartLayout.setVisibility(View.GONE);
            // These defaults fit lifecycle 1 and 2. Lifecycle 0 and 3 swap in the not-started
            // layout, and unknown codes keep the defaults.
            holder.startLayout.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            holder.startText.setText(model.getTime());
            holder.startText.setTextColor(context.getResources().getColor(R.color.t_2));
            // The lifecycle string is parsed again in each branch, so a non-numeric value throws
            // here.
            if (Integer.parseInt(model.getLifecycle()) == 0) {
                holder.notStartLayout.setVisibility(View.VISIBLE);
                holder.startLayout.setVisibility(View.GONE);
                // The alarm icon shows whether a reminder is stored for this match id, so it
                // matches what the click listener toggles.
                if (MatchRemindDao.hasRemind(model.getMatch_id())) {
                    holder.alarmIcon.setImageResource(R.drawable.lol_matchlist_alarm_on);
                } else {
                    holder.alarmIcon.setImageResource(R.drawable.lol_matchlist_alarm_off);
                }
            } else if (1 == Integer.parseInt(model.getLifecycle())) {
                holder.startText.setText("已进行");
                // Both times are in seconds and integer division truncates. For a begin_time 3000
                // seconds ago, 3000 / 60 = 50 and the text becomes "已进行50分钟"; 119 seconds gives 1.
                // With no begin_time the text stays "已进行".
                long currentTime = System.currentTimeMillis() / 1000;
                if (!TextUtils.isEmpty(model.getBegin_time())) {
                    long beginTime = Long.parseLong(model.getBegin_time());
                    long time = currentTime - beginTime;
                    holder.startText.setText("已进行" + time / 60 + "分钟");
                }
                holder.timerIcon.setVisibility(View.GONE);
                holder.startText.setTextColor(context.getResources().getColor(R.color.t_7));
            } else if (2 == Integer.parseInt(model.getLifecycle())) {
                holder.startText.setText("已结束");
                holder.timerIcon.setVisibility(View.GONE);
            } else if (3 == Integer.parseInt(model.getLifecycle())) {
                holder.notStartLayout.setVisibility(View.VISIBLE);
                holder.startLayout.setVisibility(View.GONE);
                holder.startText.setText(model.getTime() + " 即将开始");
                if (MatchRemindDao.hasRemind(model.getMatch_id())) {
                    holder.alarmIcon.setImageResource(R.drawable.lol_matchlist_alarm_on);
                } else {
                    holder.alarmIcon.setImageResource(R.drawable.lol_matchlist_alarm_off);
                }
            }

            // The placeholder is set first so that a reused row does not show the last row's logo
            // while Glide loads. Team 0 always fills the win views and team 1 the fail views,
            // whatever the score.
            holder.winLogo.setImageResource(R.drawable.lol_matchlist_placeholder);
            Glide.with(context).load(model.getTeams().get(0).getIcon_url()).apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder)).into(holder.winLogo);
            Glide.with(context).load(model.getTeams().get(1).getIcon_url()).apply(new RequestOptions().placeholder(R.drawable.lol_matchlist_placeholder)).into(holder.failLogo);
            holder.winName.setText(model.getTeams().get(0).getName());
            holder.failName.setText(model.getTeams().get(1).getName());

            // 比分无法解析时进入下方的异常处理
            Integer.parseInt(model.getTeams().get(0).getScore());
            Integer.parseInt(model.getTeams().get(1).getScore());
            // Score views are touched only for lifecycle 1 or 2, so rows with other codes keep the
            // score text and colours of the recycled view.
            if (1 == Integer.parseInt(model.getLifecycle()) || 2 == Integer.parseInt(model.getLifecycle())) {
                bindScore(holder, model);
            }

            //赛事信息赋值
            String tournamentName = model.getTournament().getName();
            String tournamentShortName = model.getTournament().getShort_name();
            // The short name is preferred; without it the full name is shown, or an empty string
            // if that is also empty.
            if (TextUtils.isEmpty(tournamentShortName)) {
                tournamentName = TextUtils.isEmpty(tournamentName) ? "" : tournamentName;
                holder.matchName.setText(tournamentName);
            } else {
                holder.matchName.setText(tournamentShortName);
            }

            String split = model.getTournament().getSplit();
            holder.matchType.setText(TextUtils.isEmpty(split) ? "" : split);

            String bo = model.getTournament().getBo();
            holder.matchTitle.setText(TextUtils.isEmpty(bo) ? "" : bo);

            // An empty or unparsable match id leaves -1, which never matches because a focused id
            // of -1 is rejected below.
            int matchId = -1;
            if (!TextUtils.isEmpty(model.getMatch_id())) {
                try {
                    matchId = Integer.parseInt(model.getMatch_id());
                } catch (Exception e) {
                }
            }
            if (focusedMatchId != -1 && focusedMatchId == matchId) {
                // The override is written into the shared model, so the scores stay changed on
                // later binds even after focusedMatchId moves to another match.
                model.getTeams().get(0).setScore("" + this.leftScore);
                model.getTeams().get(1).setScore("" + this.rightScore);
                if (1 == lifecycle || 2 == lifecycle) {
                    bindScore(holder, model);
                }
            }
            return view;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("wtu_895", "adapter==异常==" + e.toString());
            // The blank View carries no ViewHolder tag. If it is handed back as v, a new row is
            // inflated in its place.
            return new View(context);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MatchListModelNew.MatchListDateModel.MatchDetailModel> matchList = null;
        if (dateList != null && dateList.size() > groupPosition) {
            MatchListModelNew.MatchListDateModel dateModel = dateList.get(groupPosition);
            if (dateModel != null) {
                matchList = dateModel.getMatches();
            }
        }
        // Returns 0 for an out-of-range group, a null date entry or a null match list.
        return matchList != null
                ? matchList.size()
                : 0;
    }

    /**
     * It is an inner class, so each holder keeps a reference to its adapter. It is stored as the
     * row's tag by getChildView.
     */
    public class ViewHolder {
        public View itemLayout;//背景布局
        public CircleImageView teamLogo;//赛事logo
        public TextView matchName;//赛事名称
        public CircleImageView winLogo;//胜方徽标
        public TextView winName;//胜方名称
        public TextView matchTitle;//对局信息
        public TextView startText;//时间
        public TextView matchType;//赛事阶段
        public CircleImageView failLogo;//败方徽标logo
        public TextView failName;//败方名称
        public TextView leftScoreText;//左侧比分
        public TextView rightScoreText;//右侧比分
        public RelativeLayout startLayout;//已开始比赛界面
        public RelativeLayout notStartLayout;//未开始比赛界面
        public ImageView alarmIcon;//预约图标
        public RelativeLayout nameLayout;//胜败方布局文件
        public TextView focusText;//关注文字
        public ImageView timerIcon;//计时icon
        public View tipsLayout;
        public TextView tipsText;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        try {
            RelativeLayout mHeaderLayout;
            if (!(convertView instanceof RelativeLayout)) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mHeaderLayout = (RelativeLayout) inflater
                        .inflate(R.layout.lol_match_listview_header_item, parent, false);
            } else {
                // A recycled blank View is not a RelativeLayout; it is replaced by a new header
                // above.
                mHeaderLayout = (RelativeLayout) convertView;
            }

            // Both views are reset on each call because a reused header may still show the
            // previous day's no-match state.
            mHeaderLayout.findViewById(R.id.match_not).setVisibility(View.GONE);

            mHeaderLayout.findViewById(R.id.title).setVisibility(View.VISIBLE);
            TextView view = (TextView) mHeaderLayout.findViewById(R.id.title);
            view.setText(dateList.get(groupPosition).getDate_str());

            // Only today's empty group swaps the date title for the "今天没有比赛" message. A null match
            // list throws here and the catch returns an empty View.
            if (dateList.get(groupPosition).isIs_today() && dateList.get(groupPosition).getMatches()
                    .size() <= 0) {
                mHeaderLayout.findViewById(R.id.match_not).setVisibility(View.VISIBLE);
                mHeaderLayout.findViewById(R.id.title).setVisibility(View.GONE);
                TextView mNodata = (TextView) mHeaderLayout.findViewById(R.id.match_not_text);
                mNodata.setText("今天没有比赛");
            }
            return mHeaderLayout;
        } catch (Exception e) {
            // Any failure, such as an out-of-range group, gives an empty View that the next call
            // replaces, because it is not a RelativeLayout.
            return new View(context);
        }
    }
}
