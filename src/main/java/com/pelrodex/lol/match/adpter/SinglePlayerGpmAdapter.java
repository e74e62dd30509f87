package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchAreaModel;

import java.util.List;

/**
 * Ranks players by their single-game farm top. Each row shows a 1-based rank, the player name and
 * the top_farmer value. Entries with a match id get the right title themed with t_5 and tagged
 * with the id, and entries without one get t_1. bindItem also hands the click listener to the
 * right title.
 */
public class SinglePlayerGpmAdapter extends MatchAreaRankAdapter {

    private List<MatchAreaModel.SingleAveEconomic> economics;

    public SinglePlayerGpmAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {

        // The rank label is set before the null check, so a null entry still shows its number.
        holder.sortLabel.setText(String.valueOf(position + 1));

        MatchAreaModel.SingleAveEconomic economic = economics.get(position);
        if (economic == null){
            return;
        }

        String matchId = economic.getMatch_id();
        if (TextUtils.isEmpty(matchId)) {
            ThemeUtils.setTextThemeColor(R.attr.t_1, holder.rightTitle);
        } else {
            ThemeUtils.setTextThemeColor(R.attr.t_5, holder.rightTitle);
            // The tag carries the match id to the right-title listener attached in bindItem.
            holder.rightTitle.setTag(matchId);
        }

        holder.leftTitle.setText(economic.getPlayer_name());

        holder.centerDesc.setText(economic.getTop_farmer());

    }

    @Override
    protected void bindItem(RankViewHolder holder, View.OnClickListener clickListener) {
        // The base wiring runs first, and then the right title gets the same listener.
        super.bindItem(holder, clickListener);

        holder.rightTitle.setOnClickListener(clickListener);
    }

    /**
     * This only swaps the list, so the caller must notify the adapter.
     */
    public void setData(List<MatchAreaModel.SingleAveEconomic> economics) {
        this.economics = economics;
    }

    @Override
    public int getItemCount() {
        if (economics == null) {
            return 0;
        }
        return economics.size();
    }
}
