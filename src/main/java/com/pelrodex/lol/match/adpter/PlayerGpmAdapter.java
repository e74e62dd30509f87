/*
 * Lists players ranked by economy. Each row shows a 1-based rank, the player's name and the
 * top_farmer value. The rank comes from the row position, so the order of the list passed to
 * setData is the ranking. setData does not notify, so the caller must refresh the adapter.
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

public class PlayerGpmAdapter extends RecyclerView.Adapter<PlayerGpmAdapter.PlayerGpmHolder> {

    private List<MatchAreaModel.AveEconomic> economics;
    private Context context;

    public PlayerGpmAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PlayerGpmHolder holder, int position) {

        // The rank is the position plus one, so position 0 is labelled "1".
        holder.rankLabel.setText(String.valueOf(position + 1));

        MatchAreaModel.AveEconomic economic = economics.get(position);
        // A null entry keeps its rank label, but its name and value are not bound.
        if (economic == null){
            return;
        }

        holder.playerName.setText(economic.getPlayer_name());
        holder.valueText.setText(economic.getTop_farmer());

    }

    public void setData(List<MatchAreaModel.AveEconomic> economics){
        this.economics = economics;
    }

    @Override
    public int getItemCount() {
        if (economics == null){
            return 0;
        }
        return economics.size();
    }

    @Override
    public PlayerGpmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with no parent, so the root layout params in the XML are dropped and
        // RecyclerView supplies defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_p_gpm, null);
        PlayerGpmHolder holder = new PlayerGpmHolder(view);
        return holder;
    }

    class PlayerGpmHolder extends RecyclerView.ViewHolder{

        private TextView rankLabel;
        private TextView playerName;
        private TextView valueText;

        public PlayerGpmHolder(View itemView) {
            super(itemView);
            rankLabel = (TextView) itemView.findViewById(R.id.sort_label);
            playerName = (TextView) itemView.findViewById(R.id.left_title);
            valueText = (TextView) itemView.findViewById(R.id.right_title);
        }
    }
}
