/*
 * Adapter for a list of team name cells. Each row loads the team's icon with Glide into an image
 * view and shows the team's name. It reads the same kind of team list model as the statistics
 * table and is refreshed through setTeamListModel. A click listener set before holders are created
 * makes the rows clickable.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchTeamListModel;

public class TeamNameAdapter extends RecyclerView.Adapter<TeamNameAdapter.RecyclerViewHolder> {

    Context context;
    /**
     * This field is read only when holders are created, so holders created before it is set get no
     * click handler.
     */
    TeamNameItemClickListener itemClickListener;
    private MatchTeamListModel teamListModel;

    public TeamNameAdapter(Context context, MatchTeamListModel teamListModel) {
        this.context = context;
        this.teamListModel = teamListModel;
    }

    @Override
    public TeamNameAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamNameAdapter.RecyclerViewHolder holder = new TeamNameAdapter.RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_team_name, parent, false));
        // The handler is attached once per holder rather than on each bind, so recycled holders
        // keep the handler they were created with.
        if (itemClickListener != null){
            holder.itemView.setOnClickListener(new TeamNameClickListener(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamNameAdapter.RecyclerViewHolder holder, int position) {
        // The icon load is given a Glide request listener built from this adapter and the holder.
        // The list is indexed directly, so the position must be within the model's list.
        Glide.with(context).load(teamListModel.getList().get(position).getIcon_url()).listener(new TeamNameGlideListener(this,holder)).into(holder.iconView);
        holder.nameView.setText(teamListModel.getList().get(position).getName());
    }

    public void setOnItemClickListener(TeamNameItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swapping the model rebinds every row, which restarts the icon load for each visible holder.
     */
    public void setTeamListModel(MatchTeamListModel teamListModel) {
        this.teamListModel = teamListModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero when the model or its list is missing, or when the list is empty.
        return teamListModel != null && teamListModel.getList()!=null && teamListModel.getList().size()>0?teamListModel.getList().size():0;
    }

    public interface TeamNameItemClickListener {
        void onItemClick(int position);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        private TextView nameView;
        public RecyclerViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_icon);
            nameView = itemView.findViewById(R.id.tv_team_name);
        }
    }

}
