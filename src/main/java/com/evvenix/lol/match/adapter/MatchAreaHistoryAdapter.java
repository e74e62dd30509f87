/*
 * Lists past matches. Each row shows the round label, date, both team names, a host:guest score
 * and team icons loaded with Glide. setHistoryData replaces the list and addHistoryData appends
 * further pages, and neither notifies the RecyclerView. Each row's tag holds the match id for the
 * listener passed to setHistoryItemListener. That listener is attached when a holder is
 * constructed, so it has to be set before holders are created. Empty text fields are shown as
 * "--".
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchAreaHistoryModel;
import com.evvenix.toolbox.FontUitl;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 赛事赛程主界面历史Adapter
 */
public class MatchAreaHistoryAdapter extends
        RecyclerView.Adapter<MatchAreaHistoryAdapter.MatchAreaHistoryHolder> {

    /**
     * Holds the caller's list by reference, so appending pages also changes the list that was
     * handed in.
     */
    private List<MatchAreaHistoryModel> mHistoryList;
    private Context mContext;
    private View.OnClickListener mCallBackListener;

    public MatchAreaHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MatchAreaHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.item_match_area_history, parent, false);
        return new MatchAreaHistoryHolder(rootView);
    }

    public void setHistoryData(List<MatchAreaHistoryModel> historyList) {
        mHistoryList = historyList;
    }
    
    public void addHistoryData(List<MatchAreaHistoryModel> historyList) {
    	// A null or empty page is ignored and the current list stays as it is.
    	if(historyList == null || historyList.size() == 0) {
			return;
		}
    	
    	if(mHistoryList == null) {
    		// The first non-empty page is kept by reference, and later pages are added into that
    		// same list object.
    		mHistoryList = historyList;
    	} else {
    		mHistoryList.addAll(historyList);
    	}
    }

    @Override
    public void onBindViewHolder(MatchAreaHistoryHolder holder, int position) {
        MatchAreaHistoryModel historyModel = mHistoryList.get(position);
        if(historyModel != null) {

            // Set before any early return so the tag always matches this row's match, even when
            // team data is missing.
            holder.itemView.setTag(historyModel.getId());

            String weeks = historyModel.getPeriod_str();
            if(TextUtils.isEmpty(weeks)) {
                holder.mWeeksTv.setText("--");
            } else {
                holder.mWeeksTv.setText(weeks);
            }

            String date = historyModel.getDate_str();
            if(TextUtils.isEmpty(date)) {
                holder.mDateTv.setText("--");
            } else {
                holder.mDateTv.setText(date);
            }

            MatchAreaHistoryModel.TeamInfo hostTeam = historyModel.getHome_team();
            MatchAreaHistoryModel.TeamInfo guestTeam = historyModel.getAway_team();

            // Stops before the name, score and icon views are touched, so they keep whatever
            // content the holder had.
            if(hostTeam == null || guestTeam == null) {
				return;
			}

            String hostName = hostTeam.getName();
            if(TextUtils.isEmpty(hostName)) {
                holder.mHostTv.setText("--");
            } else {
                holder.mHostTv.setText(hostName);
            }

            String guestName = guestTeam.getName();
            if(TextUtils.isEmpty(guestName)) {
                holder.mGuestTv.setText("--");
            } else {
                holder.mGuestTv.setText(guestName);
            }

            // A missing score becomes an empty string: host "2" with no guest score shows "2:",
            // and two missing scores show ":".
            String hostScore = hostTeam.getScore();
            if(TextUtils.isEmpty(hostScore)) {
                hostScore = "";
            }

            String guestScore = guestTeam.getScore();
            if(TextUtils.isEmpty(guestScore)) {
                guestScore = "";
            }
            // Host score always comes first, for example "3:1" for host 3 and guest 1.
            holder.mScoreTv.setText(hostScore + ":" + guestScore);

            String hostIcon = hostTeam.getTeam_icon_url();
            // With no icon URL no load is started, and the view keeps its current image.
            if(!TextUtils.isEmpty(hostIcon)) {
                Glide.with(mContext).load(hostIcon).into(holder.mHostIv);
            }

            String guestIcon = guestTeam.getTeam_icon_url();
            if(!TextUtils.isEmpty(guestIcon)) {
                Glide.with(mContext).load(guestIcon).into(holder.mGuestIv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }

    /**
     * Must be called before the RecyclerView creates holders, because each holder reads this field
     * only in its constructor.
     */
    public void setHistoryItemListener(View.OnClickListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    class MatchAreaHistoryHolder extends RecyclerView.ViewHolder {

        private ImageView mHostIv;
        private ImageView mGuestIv;
        private TextView mWeeksTv;
        private TextView mDateTv;
        private TextView mHostTv;
        private TextView mGuestTv;
        private TextView mScoreTv;

        public MatchAreaHistoryHolder(View itemView) {
            super(itemView);
            mWeeksTv = (TextView) itemView.findViewById(R.id.area_history_weeks);
            mDateTv = (TextView) itemView.findViewById(R.id.area_history_date);
            mHostTv = (TextView) itemView.findViewById(R.id.area_history_host_name);
            mGuestTv = (TextView) itemView.findViewById(R.id.area_history_guest_name);
            mScoreTv = (TextView) itemView.findViewById(R.id.area_history_score);
            mHostIv = (ImageView) itemView.findViewById(R.id.area_history_host_icon);
            mGuestIv = (ImageView) itemView.findViewById(R.id.area_history_guest_icon);

            // The score font is applied once per holder rather than on each bind.
            mScoreTv.setTypeface(FontUitl.getFontTypeface(mContext));
            // Takes mCallBackListener's value at this moment; a null here leaves the row without a
            // click handler.
            itemView.setOnClickListener(mCallBackListener);
        }
    }
}
