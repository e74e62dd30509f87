/*
 * Lists players' average economy as ranked rows, each showing a 1-based rank, the player name and
 * the top_farmer value. setPlayerGpmData replaces the list without notifying, so the caller must
 * refresh the adapter. A null list gives zero rows.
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

public class PlayerGpmAdapter extends RecyclerView.Adapter<PlayerGpmAdapter.PlayerGpmViewHolder> {

    private Context mContext;
    private List<MatchAreaModel.AveEconomic> mEconomicList;
    
    
    public PlayerGpmAdapter(Context context) {
        mContext = context;
    }
    
    public void setPlayerGpmData(List<MatchAreaModel.AveEconomic> playGpmData) {
        mEconomicList = playGpmData;
    }
    
    @Override
    public PlayerGpmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and no parent, so the row's root layout params
        // come from RecyclerView rather than the XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_area_p_gpm, null);
        PlayerGpmViewHolder vh = new PlayerGpmViewHolder(view);
        return vh;
    }
    
    @Override
    public void onBindViewHolder(PlayerGpmViewHolder holder, int position) {
        // The rank is 1-based, so position 0 shows "1".
        holder.mSortTv.setText(String.valueOf(position + 1));
        
        MatchAreaModel.AveEconomic entry = mEconomicList.get(position);
        // A null entry updates only the rank, and a reused holder keeps its previous name and
        // value.
        if (entry != null) {
            holder.mLeftTv.setText(entry.getPlayer_name());
            holder.mRightTv.setText(entry.getTop_farmer());
        }
    }
    
    @Override
    public int getItemCount() {
        return mEconomicList == null ? 0 : mEconomicList.size();
    }


    class PlayerGpmViewHolder extends RecyclerView.ViewHolder {
        private TextView mSortTv;
        private TextView mLeftTv;
        private TextView mRightTv;
        
        public PlayerGpmViewHolder(View view) {
            super(view);
            mSortTv = (TextView) view.findViewById(R.id.sort_label);
            mLeftTv = (TextView) view.findViewById(R.id.left_title);
            mRightTv = (TextView) view.findViewById(R.id.right_title);
        }
    }
}
