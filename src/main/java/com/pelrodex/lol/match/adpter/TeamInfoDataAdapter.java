/*
 * Adapter that lists team info as label-and-value rows from a list of models. Each row shows the
 * model's label and its data, and a double dash is shown when the data is empty. The list is
 * supplied through setInfoList, and an unset list counts as empty.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.TeamInfoDataModel;

import java.util.List;

public class TeamInfoDataAdapter extends RecyclerView.Adapter<TeamInfoDataAdapter.TeamInfoViewHolder> {

    private Context context;

    private List<TeamInfoDataModel> infoList;


    public TeamInfoDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeamInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lol_item_match_team_info_data, parent, false);
        TeamInfoViewHolder holder = new TeamInfoViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamInfoViewHolder holder, int position) {
        TeamInfoDataModel model = infoList.get(position);
        // A null model or an empty label makes the method return before any text is set, so the
        // holder keeps the text from its previous bind.
        if (model == null) return;
        String label = model.getLabel();
        if (TextUtils.isEmpty(label)) return;
        holder.labelView.setText(label);
        String data = model.getData();
        // Only the data may be empty here; the label was already required to be non-empty above.
        if (TextUtils.isEmpty(data)) {
            holder.dataView.setText("--");
        } else {
            holder.dataView.setText(data);
        }

    }

    /**
     * Stores the list without notifying the adapter, so the rows change only when the caller
     * triggers a refresh.
     */
    public void setInfoList(List<TeamInfoDataModel> infoList) {
        this.infoList = infoList;
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list has been set, so binding never runs against a null list.
        return infoList == null ? 0 : infoList.size();
    }

    class TeamInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;

        private TextView dataView;

        public TeamInfoViewHolder(View itemView) {
            super(itemView);
            dataView = itemView.findViewById(R.id.team_info_data);
            labelView = itemView.findViewById(R.id.team_info_label);
        }
    }
}
