/*
 * Shows team profile entries as label-and-value rows, one row per entry in the list passed to
 * setTeamInfoData.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.TeamInfoDataModel;

import java.util.List;

/**
 * 队伍资料数据适配器
 */
public class TeamInfoDataAdapter extends RecyclerView.Adapter<TeamInfoDataAdapter
        .TeamInfoDataHolder> {

    private Context mContext;
    private List<TeamInfoDataModel> mTeamInfoList;

    public TeamInfoDataAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list without notifying the RecyclerView, so the caller has to refresh it after
     * setting new data.
     */
    public void setTeamInfoData(List<TeamInfoDataModel> list) {
        mTeamInfoList = list;
    }

    @Override
    public TeamInfoDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_team_info_data, parent,
                                                          false);
        return new TeamInfoDataHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamInfoDataHolder holder, int position) {
        // Rows whose entry is null or whose label is empty are not touched, so a recycled view
        // keeps its earlier text in that case.
        TeamInfoDataModel infoModel = mTeamInfoList.get(position);
        if (infoModel != null) {
            String label = infoModel.getLabel();
            if (!TextUtils.isEmpty(label)) {
                holder.mLabelTv.setText(label);
                String data = infoModel.getData();
                // When the label is present but the value is empty, "--" is shown instead of a
                // blank.
                if (TextUtils.isEmpty(data)) {
                    holder.mDataTv.setText("--");
                }
                else {
                    holder.mDataTv.setText(data);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTeamInfoList == null ? 0 : mTeamInfoList.size();
    }

    /**
     * Looks up the value and label views once per inflated row, so binding only sets text.
     */
    class TeamInfoDataHolder extends RecyclerView.ViewHolder {

        private TextView mDataTv;
        private TextView mLabelTv;

        public TeamInfoDataHolder(View itemView) {
            super(itemView);
            mDataTv = (TextView) itemView.findViewById(R.id.team_info_data);
            mLabelTv = (TextView) itemView.findViewById(R.id.team_info_label);
        }
    }
}
