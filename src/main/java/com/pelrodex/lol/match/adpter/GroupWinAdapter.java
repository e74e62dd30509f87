/*
 * Shows a table of team win statistics in a RecyclerView, with a fixed header row ahead of the
 * data rows. getItemViewType marks position 0 as type 1, and onCreateViewHolder inflates the tab
 * layout for it. onBindViewHolder leaves that header alone, and every later position reads
 * teamWins shifted by one. setTeamWins only swaps the list, so the caller must notify the adapter
 * afterwards.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchAreaModel;

import java.util.List;

public class GroupWinAdapter extends RecyclerView.Adapter<GroupWinAdapter.GroupWinViewHolder> {

    private Context context;
    /**
     * Holds the data rows only; the header is not stored here, so a list index is always the
     * adapter position minus one.
     */
    private List<MatchAreaModel.AreaTeamWin> teamWins;

    public GroupWinAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GroupWinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;
        if (viewType == 1) {
            inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_g_win_tab, parent, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_g_win, null);
        }
        return new GroupWinViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GroupWinViewHolder holder, int position) {
        // position 0 is the header row
        if (position == 0) {
            return;
        }
        // Offset by one for the header: with three teams the adapter reports four rows, and
        // position 3 binds teamWins.get(2).
        MatchAreaModel.AreaTeamWin teamWin = teamWins.get(position - 1);

        holder.leftTitle.setText(teamWin.getTeam_name());
        holder.winRate.setText(teamWin.getWin_rate() + "%");
        holder.winTimes.setText(teamWin.getWins());
        holder.failedTimes.setText(teamWin.getLosses());
        holder.averageTime.setText(teamWin.getGame_duration());
        holder.economicDiff.setText(teamWin.getGdm());

    }

    public void setTeamWins(List<MatchAreaModel.AreaTeamWin> teamWins) {
        this.teamWins = teamWins;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so not even the header shows before data arrives.
        if (teamWins == null) {
            return 0;
        }
        // The extra row is the header, so five teams give six rows.
        return teamWins.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        // Non-header rows fall back to the default type 0, which selects the data row layout in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    class GroupWinViewHolder extends RecyclerView.ViewHolder {

        private TextView leftTitle;
        private TextView winRate;
        private TextView winTimes;
        private TextView failedTimes;
        private TextView averageTime;
        private TextView economicDiff;

        public GroupWinViewHolder(View itemView) {
            super(itemView);
            leftTitle = (TextView) itemView.findViewById(R.id.left_title);
            winRate = (TextView) itemView.findViewById(R.id.win_rate);
            winTimes = (TextView) itemView.findViewById(R.id.win_times);
            failedTimes = (TextView) itemView.findViewById(R.id.failed_times);
            averageTime = (TextView) itemView.findViewById(R.id.average_time);
            economicDiff = (TextView) itemView.findViewById(R.id.economic_diff);
        }
    }
}
