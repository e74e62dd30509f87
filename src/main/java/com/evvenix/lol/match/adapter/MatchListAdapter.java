/*
 * Feeds a sectioned, pinned-header list in which each section is one date with a header, and each
 * row is one match. A row shows both teams' logos and names, the tournament fields, and a status
 * area chosen by parsing the match lifecycle string against the four MATCH_ constants. Those
 * states lead to a reminder-alarm toggle, elapsed minutes, an ended label, or scores. SetScoreData
 * stores one live score; getItemView writes it into the model and shows it when the row with that
 * match id is next bound. Any exception while building a row or header is caught, and an empty
 * View is returned in its place. addAll replaces the data and clear empties it, and both notify
 * the list.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.database.MatchRemindDBTask;
import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchListModelNew;
import com.evvenix.module.sns.match.alarm.AlarmManagerUtils;
import com.evvenix.support.component.util.LogTool;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.lib.pinnedheaderlistview.SectionedBaseAdapter;
import com.evvenix.toolbox.FontUitl;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends SectionedBaseAdapter{


    /**
     * One entry per section; a null list reports zero sections and zero rows.
     */
    private ArrayList<MatchListModelNew.MatchListDateModel> matchListBean;
    private Context mContext;

    /**
     * Holds the live score pushed by SetScoreData, with -1 until a score is set; mMatchId is
     * compared with each row's parsed match id in getItemView.
     */
    private int mStatus = -1;
    private int leftscore = -1;
    private int rightscore = -1;
    private int mMatchId = -1;

    public MatchListAdapter(ArrayList<MatchListModelNew.MatchListDateModel> matchListBean, Context context) {
        super();
        this.matchListBean = matchListBean;
        this.mContext = context;
    }

    public OnListItemHeaderLayoutClickListener listener;
    public void setOnListItemHeaderLayoutClickListener(OnListItemHeaderLayoutClickListener listener){
        this.listener=listener;
    }

    /**
     * Does not notify; the values are used only when the matching row is next bound, so the caller
     * must trigger a redraw.
     */
    public void SetScoreData(int MatchStatus,int left,int right,int MatchId)
    {
        this.mStatus =  MatchStatus;
        this.leftscore = left;
        this.rightscore = right;
        this.mMatchId = MatchId;

    }


    public interface OnListItemHeaderLayoutClickListener {
        public void onListItemHeaderLayoutClicked(String date);
    }

    //待开始
    public final int MATCH_UNSTART = 0;

    //进行中
    public final int MATCH_PLAYING = 1;

    //已经结束
    public final int MATCH_END = 2;

    //即将开始
    public final int MATCH_JIJING = 3;

    //设置提醒
    public interface ISetRemind{
        public void setRemind(String matchid,boolean isremind);
    }
    public ISetRemind iSetRemind;
    public void setRemind(ISetRemind mISetRemind){
        iSetRemind = mISetRemind;
    }

    /**
     * Cached child views of one row, stored as the row view's tag so that recycled views skip the
     * findViewById calls.
     */
    public class ViewHolder {
        public View calendar_item_layout;
        public CircleImageView calendar_log;
        public TextView calendar_match_name;
        public CircleImageView calendar_win_log;
        public TextView calendar_win_name;
        public TextView calendar_match_title;
        public TextView calendar_match_start_text;
        public TextView calendar_match_type;
        public CircleImageView calendar_fail_log;
        public TextView calendar_fail_name;
        public TextView leftScore;
        public TextView rightScore;
        public RelativeLayout calendar_start;
        public RelativeLayout calendar_Notstart;

        public RelativeLayout calendar_name_layout;
        public TextView calendar_match_Isfocus;
        public ImageView calendar_timeImg;
        public ImageView calendar_match_timer;

        public View match_tips_layout;
        public TextView match_tips;
    }

    /**
     * Returns null instead of throwing when the section index, its group, its match list or the
     * position is missing or out of range.
     */
    @Override
    public MatchListModelNew.MatchListDateModel.MatchDetailModel getItem(int indexPath, int position) {
        List<MatchListModelNew.MatchListDateModel.MatchDetailModel> mListGroup = null;
        if (null != matchListBean
                && matchListBean.size() > indexPath) {
            MatchListModelNew.MatchListDateModel matchesListGroup = matchListBean
                    .get(indexPath);
            if (null != matchesListGroup) {
                mListGroup = matchesListGroup.getMatches();
            }
        }
        if (null != mListGroup
                && mListGroup.size() > position) {
            return mListGroup.get(position);
        }
        return null;
    }

    /**
     * The position within its section, so the same id repeats across sections.
     */
    @Override
    public long getItemId(int indexPath, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        if (matchListBean != null) {
            return (int) matchListBean.size();
        } else {
            return 0;
        }
    }


    @Override
    public int getCountForSection(int indexPath) {
        List<MatchListModelNew.MatchListDateModel.MatchDetailModel> mListGroup = null;
        if (null != matchListBean
                && matchListBean.size() > indexPath) {
            MatchListModelNew.MatchListDateModel matchesListGroup = matchListBean
                    .get(indexPath);
            if (null != matchesListGroup) {
                mListGroup = matchesListGroup.getMatches();
            }
        }
        return mListGroup != null ? mListGroup.size() : 0;
    }

    @Override
    public View getItemView(final int section, int position, View convertView, ViewGroup parent) {
        View todayView;
        try {
           // No bounds checks are made here; a bad index, like any later parse failure, ends in
           // the catch and yields an empty row.
           final MatchListModelNew.MatchListDateModel.MatchDetailModel match = matchListBean.get(section).getMatches()
                    .get(position);

            ViewHolder viewHolder = null;
            // Checking the tag type stops reuse of views that were not built here, such as the
            // untagged empty View returned from the catch block.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater
                        .from(parent.getContext());
                todayView = layoutInflater.inflate(R.layout.calender_item,
                        parent, false);

                viewHolder.calendar_item_layout = todayView.findViewById(R.id.calendar_item_layout);
                viewHolder.calendar_log = (CircleImageView) todayView.findViewById(R.id.calendar_log);
                viewHolder.calendar_match_name = (TextView) todayView.findViewById(R.id.calendar_match_name);
                viewHolder.calendar_win_log = (CircleImageView) todayView.findViewById(R.id.calendar_win_log);
                viewHolder.calendar_win_name = (TextView) todayView.findViewById(R.id.calendar_win_name);
                viewHolder.calendar_match_title = (TextView) todayView.findViewById(R.id.calendar_match_title);
                viewHolder.calendar_match_start_text = (TextView) todayView.findViewById(R.id.calendar_match_start_text);
                viewHolder.calendar_match_type = (TextView) todayView.findViewById(R.id.calendar_match_type);
                viewHolder.calendar_fail_log = (CircleImageView) todayView.findViewById(R.id.calendar_fail_log);
                viewHolder.calendar_fail_name = (TextView) todayView.findViewById(R.id.calendar_fail_name);
                viewHolder.leftScore = (TextView) todayView.findViewById(R.id.left_score);
                viewHolder.rightScore = (TextView) todayView.findViewById(R.id.right_score);
                viewHolder.calendar_start = (RelativeLayout) todayView.findViewById(R.id.calendar_start);
                viewHolder.calendar_Notstart = (RelativeLayout) todayView.findViewById(R.id.calendar_Notstart);
                viewHolder.calendar_timeImg = (ImageView) todayView.findViewById(R.id.calendar_timeImg);
                viewHolder.calendar_name_layout = (RelativeLayout) todayView.findViewById(R.id.calendar_name_layout);
                viewHolder.calendar_match_Isfocus = (TextView) todayView.findViewById(R.id.calendar_match_Isfocus);
                viewHolder.calendar_match_timer = (ImageView) todayView.findViewById(R.id.calendar_match_timer);
                viewHolder.match_tips_layout =  todayView.findViewById(R.id.match_tips_layout);
                viewHolder.match_tips = (TextView) todayView.findViewById(R.id.match_tips);
                todayView.setTag(viewHolder);
            } else {
                todayView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The background is reapplied on every bind so that recycled rows follow the current
            // day or night theme.
            setThemeColor(viewHolder);

                viewHolder.match_tips_layout.setVisibility(View.GONE);

            // Effectively final copy so the click listener below can reach the holder of this
            // bind.
            final ViewHolder holder = viewHolder;
            // A new listener is attached on every bind, so the match it captures is always the one
            // now shown in this recycled view.
            viewHolder.calendar_timeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    // Toggles the reminder. If one is stored, it is cancelled and the icon turns
                    // off. Otherwise a begin time that has already expired shows a toast, and any
                    // other begin time schedules an alarm and turns the icon on.
                    if (MatchRemindDBTask.isRemind(match.getMatch_id())) {
	                	AlarmManagerUtils.cancelRemind(match.getMatch_id());
	                	holder.calendar_timeImg.setImageResource(R.drawable.matchlist_alarm_off);
	                } else {
	                	if (AlarmManagerUtils.isExpired(match.getBegin_time())) {
	                		ToastUtil.showToastLong(mContext, mContext.getResources().getString(R.string.remind_expired));
	                	} else {
	                		holder.calendar_timeImg.setImageResource(R.drawable.matchlist_alarm_on);
	                		StringBuilder builder = new StringBuilder();
	                		builder.append("掌游宝赛事提醒您：");
	                		// Team names are added only when the team list is non-empty; the line
	                		// reads indexes 0 and 1.
	                		if (match.getTeams() != null && match.getTeams().size()  > 0) {
	                			builder.append(match.getTeams().get(0).getName() + " VS " + match.getTeams().get(1).getName());
	                		}
	                		builder.append("将于十分钟后开始");
	                		AlarmManagerUtils.setMatchRemind(match.getBegin_time(), match.getMatch_id(), builder.toString());
	                	}
	                }
                }
            });



            // Defaults for the status area are set before the branches. This resets recycled rows:
            // start area shown, timer shown, scheduled time text in colour t_2. A lifecycle that
            // matches none of the branches keeps these defaults.
            viewHolder.calendar_Notstart.setVisibility(View.GONE);
            viewHolder.calendar_start.setVisibility(View.VISIBLE);
            viewHolder.calendar_match_timer.setVisibility(View.VISIBLE);
            viewHolder.calendar_match_start_text.setText(match.getTime());
            viewHolder.calendar_match_start_text.setTextColor(mContext.getResources().getColor(R.color.t_2));
            // The lifecycle string is parsed again in each branch; a non-numeric value throws and
            // the row becomes an empty View.
            if(Integer.parseInt(match.getLifecycle())==MATCH_UNSTART) {
                viewHolder.calendar_Notstart.setVisibility(View.VISIBLE);
                viewHolder.calendar_start.setVisibility(View.GONE);
                if (MatchRemindDBTask.isRemind(match.getMatch_id())) {
                    viewHolder.calendar_timeImg.setImageResource(R.drawable.matchlist_alarm_on);
                } else {
                    viewHolder.calendar_timeImg.setImageResource(R.drawable.matchlist_alarm_off);
                }
            }else if(MATCH_PLAYING == Integer.parseInt(match.getLifecycle())) {
                // This label stays as it is when the begin time is empty; otherwise it is replaced
                // by the elapsed-minutes text below.
                viewHolder.calendar_match_start_text.setText("已进行");
                long ctime = System.currentTimeMillis() / 1000;
                if (!TextUtils.isEmpty(match.getBegin_time())) {
                    // Begin time is read as epoch seconds to match ctime. For example, a begin
                    // time of 1000 with ctime 4000 gives 3000 seconds, which integer division
                    // turns into 50 minutes.
                    long offtiem = ctime - Long.parseLong(match.getBegin_time());
                    viewHolder.calendar_match_start_text.setText("已进行" +  offtiem / 60 + "分钟");
                }
                viewHolder.calendar_match_timer.setVisibility(View.GONE);
                viewHolder.calendar_match_start_text.setTextColor(mContext.getResources().getColor(R.color.t_7));
            } else if (MATCH_END == Integer.parseInt(match.getLifecycle())){
                viewHolder.calendar_match_start_text.setText("已结束");
                viewHolder.calendar_match_timer.setVisibility(View.GONE);
            }else if (MATCH_JIJING==Integer.parseInt(match.getLifecycle())){
                viewHolder.calendar_Notstart.setVisibility(View.VISIBLE);
                viewHolder.calendar_start.setVisibility(View.GONE);
                viewHolder.calendar_match_start_text.setText(match.getTime() + " 即将开始");
                if (MatchRemindDBTask.isRemind(match.getMatch_id())) {
                    viewHolder.calendar_timeImg.setImageResource(R.drawable.matchlist_alarm_on);
                } else {
                    viewHolder.calendar_timeImg.setImageResource(R.drawable.matchlist_alarm_off);
                }
            }


            // Team 0 always goes to the left (win) logo view and team 1 to the right (fail) logo
            // view, whatever the result. Only the theme decides which placeholder and error
            // drawable Glide uses.
            if (ThemeUtil.isNight()) {
                viewHolder.calendar_win_log
                        .setImageResource(R.drawable.matchlist_placeholder_night);
                Glide.with(mContext).load(match.getTeams().get(0).getIcon_url())
                        .error(R.drawable.matchlist_placeholder_night)
                        .placeholder(R.drawable.matchlist_placeholder_night)
                        .into(viewHolder.calendar_win_log);
                Glide.with(mContext).load(match.getTeams().get(1).getIcon_url())
                        .error(R.drawable.matchlist_placeholder_night)
                        .placeholder(R.drawable.matchlist_placeholder_night)
                        .into(viewHolder.calendar_fail_log);
            } else {
                viewHolder.calendar_win_log
                        .setImageResource(R.drawable.matchlist_placeholder);
                Glide.with(mContext).load(match.getTeams().get(0).getIcon_url())
                        .error(R.drawable.matchlist_placeholder)
                        .placeholder(R.drawable.matchlist_placeholder)
                        .into(viewHolder.calendar_win_log);

                Glide.with(mContext).load(match.getTeams().get(1).getIcon_url())
                        .error(R.drawable.matchlist_placeholder)
                        .placeholder(R.drawable.matchlist_placeholder)
                        .into(viewHolder.calendar_fail_log);
            }

            viewHolder.calendar_win_name.setText(match.getTeams().get(0).getName());
            viewHolder.calendar_fail_name.setText(match.getTeams().get(1).getName());
            // Parsing here makes a missing second team or a non-numeric score fail the whole row
            // before any score is shown.
            final int leftsocre = Integer.parseInt(match.getTeams().get(0).getScore());
            final int rightsocre = Integer.parseInt(match.getTeams().get(1).getScore());
            // Scores are written only for the playing and ended states. For the not-started and
            // starting-soon states, the branches above hide the start area that holds the scores.
            if(MATCH_PLAYING ==Integer.parseInt(match.getLifecycle())) {
                setTeamsScore(viewHolder,match);
            }else if(MATCH_END ==Integer.parseInt(match.getLifecycle())) {
                if(leftsocre==rightsocre){
                    setTeamsScore(viewHolder,match);
                }else{
                    setTeamsScore(viewHolder,match);
                }
            }

            String matchName = match.getTournament().getName();
            String matchShortName = match.getTournament().getShort_name();
            // Prefers the tournament's short name, then its full name, then an empty string.
            if (TextUtils.isEmpty(matchShortName)) {
                viewHolder.calendar_match_name.setText(TextUtils.isEmpty(matchName) ? "" : matchName);
            } else {
                viewHolder.calendar_match_name.setText(matchShortName);
            }

            String SplitStr = match.getTournament().getSplit();
            viewHolder.calendar_match_type.setText(TextUtils.isEmpty(SplitStr) ? "" : SplitStr);

            String boStr = match.getTournament().getBo();
            viewHolder.calendar_match_title.setText(TextUtils.isEmpty(boStr) ? "" : boStr);

            //实时比分的数据
            int matchid = -1;
            // The id is parsed only for the live-score comparison; an empty or non-numeric id
            // leaves matchid at -1.
            if(!TextUtils.isEmpty(match.getMatch_id())){
                try {
                    matchid = Integer.parseInt(match.getMatch_id());
                }catch (Exception e){

                }
            }
            // Writes the pushed score into the model, so later rebinds show it from the model even
            // after SetScoreData changes. Which setTeamsScore call runs depends on mStatus, but
            // that method still picks colours from the model's lifecycle. For example,
            // SetScoreData(2, 3, 1, 42) sets row id "42" to 3 and 1, and if its lifecycle is
            // ended, the left score gets t_7.
            if(mMatchId == matchid){
                match.getTeams().get(0).setScore("" + leftscore);
                match.getTeams().get(1).setScore("" + rightscore);
                if(MATCH_PLAYING == mStatus) {
                    setTeamsScore(viewHolder,match);
                }else if(MATCH_END == mStatus) {
                    if(leftsocre==rightsocre){
                        setTeamsScore(viewHolder,match);
                    }else{
                        setTeamsScore(viewHolder,match);
                    }
                }

            }

        } catch (Exception e) {
            // The row fails as a whole: the error is logged and a plain View is returned. It
            // carries no tag, so the next bind at this position inflates a fresh row.
            e.printStackTrace();
            LogTool.i("match_debug","adapter==异常=="+e.toString());
            todayView = new View(mContext);
        }

        return todayView;
    }

    private void setThemeColor(ViewHolder holder) {
        if (ThemeUtil.isNight()) {
            holder.calendar_item_layout.setBackgroundResource(R.drawable.match_list_item_bg_night);
        } else {
            holder.calendar_item_layout.setBackgroundResource(R.drawable.match_list_item_bg);
        }
    }


    /**
     * Reads both scores from the model, so the model must already hold the values to show. If the
     * font fails to load, the default typeface is kept. Colours: playing gives both t_3; ended
     * gives the higher score t_7 and the lower t_3 (2 against 1 makes the left t_7), and a tie
     * gives both t_3. Other lifecycle values leave the colours unchanged.
     */
    private void setTeamsScore(ViewHolder holder, MatchListModelNew.MatchListDateModel.MatchDetailModel match)
    {
        final int leftsocre = Integer.parseInt(match.getTeams().get(0).getScore());
        final int rightsocre = Integer.parseInt(match.getTeams().get(1).getScore());

        try {
            Typeface ioe = FontUitl.getFontTypeface(mContext);
            holder.leftScore.setTypeface(ioe);
            holder.rightScore.setTypeface(ioe);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        holder.leftScore.setText(String.valueOf(leftsocre));
        holder.rightScore.setText(String.valueOf(rightsocre));

        if (MATCH_PLAYING == Integer.parseInt(match.getLifecycle())) {
            ThemeUtil.setTextColor(R.attr.t_3, holder.leftScore);
            ThemeUtil.setTextColor(R.attr.t_3, holder.rightScore);
        } else if (MATCH_END ==  Integer.parseInt(match.getLifecycle())){
            if (leftsocre > rightsocre) {
                ThemeUtil.setTextColor(R.attr.t_7, holder.leftScore);
                ThemeUtil.setTextColor(R.attr.t_3, holder.rightScore);
            } else if (leftsocre < rightsocre) {
                ThemeUtil.setTextColor(R.attr.t_3, holder.leftScore);
                ThemeUtil.setTextColor(R.attr.t_7, holder.rightScore);
            } else {
                ThemeUtil.setTextColor(R.attr.t_3, holder.leftScore);
                ThemeUtil.setTextColor(R.attr.t_3, holder.rightScore);
            }

        }
    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        View todayView = convertView;
        try {
            RelativeLayout header = null;
            if (!(todayView instanceof RelativeLayout)) {
                LayoutInflater inflator = (LayoutInflater) parent
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                todayView = inflator.inflate(
                        R.layout.match_listview_header_item, parent, false);
            }

            header = (RelativeLayout) todayView;
            // Visibility is reset to the title state on every call because header views are
            // recycled and may still show the no-match message.
            header.findViewById(R.id.match_not).setVisibility(View.GONE);
            header.findViewById(com.evvenix.R.id.title).setVisibility(View.VISIBLE);
			((TextView) header.findViewById(com.evvenix.R.id.title)).setText(matchListBean.get(section).getDate_str());
			if (matchListBean.get(section).isIs_today() && matchListBean.get(section).getMatches().size() <= 0) {
				header.findViewById(R.id.match_not).setVisibility(View.VISIBLE);
				header.findViewById(com.evvenix.R.id.title).setVisibility(View.GONE);
				((TextView) header.findViewById(R.id.match_not_text)).setText("今天没有比赛");
			}

        } catch (Exception e) {
            todayView = new View(mContext);
        }

        return todayView;
    }

    /**
     * Dropping the reference makes getSectionCount return 0, so the list empties after the notify.
     */
    public void clear() {
        this.matchListBean = null;
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends, and keeps the passed list by reference, so later changes to
     * that list reach the adapter without a notify.
     */
    public void addAll(ArrayList<MatchListModelNew.MatchListDateModel> matchListDateModels) {
        this.matchListBean = matchListDateModels;
        notifyDataSetChanged();
    }
}
