/*
 * Renders a team win-rate table as one header row followed by one row per team. getItemViewType
 * marks position 0 as type 1, which inflates the header layout, and onBindViewHolder leaves that
 * row untouched. Data rows read the list at position minus one. setWinRateData only stores the
 * list and does not notify the RecyclerView, so the caller has to trigger the refresh. A null list
 * yields zero rows, with no header either.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchAreaModel;

import java.util.List;

/**
 * 战队胜率排行榜
 */
public class GroupWinAdapter extends RecyclerView.Adapter<GroupWinAdapter.GroupWinViewHolder> {

	private Context mContext;
	private List<MatchAreaModel.AreaTeamWin> mWinRateList;

	public GroupWinAdapter(Context context) {
		this.mContext = context;
	}

	public void setWinRateData(List<MatchAreaModel.AreaTeamWin> winRateList) {
		this.mWinRateList = winRateList;
	}

	@Override
	public GroupWinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = null;
		if(viewType == 1) {
			rootView = LayoutInflater.from(mContext).inflate(R.layout.item_match_area_g_win_tab, parent, false);
		} else {
			// Inflated with a null parent, so the layout_* attributes on this layout's root are
			// not applied.
			rootView = LayoutInflater.from(mContext).inflate(R.layout.item_match_area_g_win, null);
		}
		return new GroupWinViewHolder(rootView);
	}

	@Override
	public void onBindViewHolder(GroupWinViewHolder holder, int position) {
		// position 0 is the header row
		if(position == 0) {
			return;
		}

		// Shifted by one for the header: position 3 shows the team at index 2.
		MatchAreaModel.AreaTeamWin teamWin = mWinRateList.get(position - 1);
		holder.mNameTv.setText(teamWin.getTeam_name());
		holder.mWinRateTv.setText(teamWin.getWin_rate() + "%");
		holder.mWinRoundTv.setText(teamWin.getWins());
		holder.mLostTv.setText(teamWin.getLosses());
		holder.mTimeTv.setText(teamWin.getGame_duration());
		holder.mGpmDiffTv.setText(teamWin.getGdm());
	}

	@Override
	public int getItemCount() {
		// Five teams give six rows. An empty but non-null list still gives one row, the header
		// alone.
		return mWinRateList == null ? 0 : mWinRateList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if(position == 0) {
			return 1;
		}
		// The default type is 0, which keeps data rows apart from header type 1.
		return super.getItemViewType(position);
	}

	class GroupWinViewHolder extends RecyclerView.ViewHolder {

		private TextView mNameTv;
		private TextView mWinRateTv;
		private TextView mWinRoundTv;
		private TextView mLostTv;
		private TextView mTimeTv;
		private TextView mGpmDiffTv;

		public GroupWinViewHolder(View itemView) {
			super(itemView);
			mNameTv = (TextView) itemView.findViewById(R.id.left_title);
			mWinRateTv = (TextView) itemView.findViewById(R.id.win_rate);
			mWinRoundTv = (TextView) itemView.findViewById(R.id.win_times);
			mLostTv = (TextView) itemView.findViewById(R.id.failed_times);
			mTimeTv = (TextView) itemView.findViewById(R.id.average_time);
			mGpmDiffTv = (TextView) itemView.findViewById(R.id.economic_diff);
		}
	}

}
