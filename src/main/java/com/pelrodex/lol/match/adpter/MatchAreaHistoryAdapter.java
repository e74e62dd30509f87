/*
 * Lists an area's past matches as RecyclerView rows showing the period, date, both teams' names
 * and icons, and the score. Data comes in through setHistories, which replaces the list, or
 * addHistories, which appends a page of results; neither notifies the RecyclerView, so the caller
 * refreshes it. Each row carries the match id as its tag and gets the shared click listener when
 * its holder is created, so setClickListener must run before the first layout. Empty text fields
 * fall back to a dash, and the score is drawn with the rank typeface.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.util.TypefaceUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;

import java.util.List;

public class MatchAreaHistoryAdapter extends RecyclerView.Adapter<MatchAreaHistoryAdapter.HistoryViewHolder> {

    private Context context;
    private List<MatchAreaHistoryModel> histories;
    private View.OnClickListener clickListener;

    public MatchAreaHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_history, parent, false);
        return new HistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        MatchAreaHistoryModel historyModel = histories.get(position);
        if (null == historyModel) return;
        // The tag holds the match id so the shared click listener can tell which match was tapped.
        holder.itemView.setTag(historyModel.getId());

        String weeks = historyModel.getPeriod_str();
        if (TextUtils.isEmpty(weeks)) {
            holder.weeks.setText("--");
        } else {
            holder.weeks.setText(weeks);
        }
        String date = historyModel.getDate_str();
        if (TextUtils.isEmpty(date)) {
            holder.date.setText("--");
        } else {
            holder.date.setText(date);
        }

        MatchAreaHistoryModel.TeamInfo homeTeam = historyModel.getHome_team();
        MatchAreaHistoryModel.TeamInfo awayTeam = historyModel.getAway_team();
        // If either team is missing, the names, score and icons keep whatever the holder showed
        // before.
        if (null == homeTeam || null == awayTeam) return;
        String hostName = homeTeam.getName();
        if (TextUtils.isEmpty(hostName)) {
            holder.hostName.setText("--");
        } else {
            holder.hostName.setText(hostName);
        }
        String guestName = awayTeam.getName();
        if (TextUtils.isEmpty(guestName)) {
            holder.guestName.setText("--");
        } else {
            holder.guestName.setText(guestName);
        }

        // Empty scores become empty strings rather than dashes, so a match with no scores displays
        // just ":".
        String homeScore = homeTeam.getScore();
        if (TextUtils.isEmpty(homeScore)) {
            homeScore = "";
        }
        String awayScore = awayTeam.getScore();
        if (TextUtils.isEmpty(awayScore)) {
            awayScore = "";
        }
        holder.score.setText(homeScore + ":" + awayScore);

        String homeTeamPic = homeTeam.getTeam_icon_url();
        // An icon loads only for a non-empty URL; otherwise the ImageView is left as it was.
        if (!TextUtils.isEmpty(homeTeamPic)) {
            Glide.with(context).load(homeTeamPic).into(holder.hostIcon);
        }

        String awayTeamPic = awayTeam.getTeam_icon_url();
        if (!TextUtils.isEmpty(awayTeamPic)) {
            Glide.with(context).load(awayTeamPic).into(holder.guestIcon);
        }
    }

    public void addHistories(List<MatchAreaHistoryModel> histories) {
        // Null or empty pages are ignored, leaving the current list untouched.
        if (histories == null || histories.size() == 0) {
            return;
        }

        if (this.histories == null) {
            // The first non-empty page is kept by reference, so later pages are appended into that
            // same list object the caller passed in.
            this.histories = histories;
        } else {
            this.histories.addAll(histories);
        }
    }
    public void setHistories(List<MatchAreaHistoryModel> histories) {
        this.histories = histories;
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the RecyclerView shows nothing.
        if (histories == null) return 0;
        return histories.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView weeks;
        private TextView date;
        private TextView hostName;
        private TextView guestName;
        private TextView score;
        private ImageView hostIcon;
        private ImageView guestIcon;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            weeks = (TextView) itemView.findViewById(R.id.area_history_weeks);
            date = (TextView) itemView.findViewById(R.id.area_history_date);
            hostName = (TextView) itemView.findViewById(R.id.area_history_host_name);
            guestName = (TextView) itemView.findViewById(R.id.area_history_guest_name);
            score = (TextView) itemView.findViewById(R.id.area_history_score);
            hostIcon = (ImageView) itemView.findViewById(R.id.area_history_host_icon);
            guestIcon = (ImageView) itemView.findViewById(R.id.area_history_guest_icon);
            // The typeface is looked up once per holder rather than on every bind.
            score.setTypeface(TypefaceUtils.getRankTypeface(context));
            itemView.setOnClickListener(clickListener);
        }
    }

}
