/*
 * Shows one row per entry in the model's list, with the entry's icon and its name. setData swaps
 * the model and refreshes the whole list. A click listener is attached only to holders created
 * after setOnItemClickListener has been called.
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
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchPlayerListModel;

public class PlayerNameAdapter extends RecyclerView.Adapter<PlayerNameAdapter.RecyclerViewHolder> {

    private Context context;
    private MatchPlayerListModel players;

    public PlayerNameAdapter(Context context,MatchPlayerListModel players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position indexes getList directly. getItemCount keeps it in range for the current
        // model, and the placeholder drawable shows while the icon loads.
        Glide.with(context).load(players.getList().get(position).getIcon_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrtx_bg)).into(holder.icon);
        holder.teamName.setText(players.getList().get(position).getName());
    }

    /**
     * This field is read only in onCreateViewHolder, so holders created before it is set get no
     * click listener.
     */
    ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setData(MatchPlayerListModel players){
        this.players = players;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null model, a null list or an empty list gives no rows.
        if (players == null || players.getList() == null || players.getList().size() <= 0){
            return 0;
        }
        return players.getList().size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_player_name, parent, false));
        if (itemClickListener != null){
            // The listener is built from this adapter and the holder that was just created.
            holder.itemView.setOnClickListener(new PlayerNameClickListener(this,holder));
        }
        return holder;
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView teamName;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
        }
    }

    /**
     * The callback receives a position index.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
