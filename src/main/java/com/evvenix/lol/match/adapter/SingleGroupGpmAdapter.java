/*
 * Specializes MatchAreaRankAdapter for team average gold per minute, showing a 1-based rank, the
 * team name and the top_gpm value. The right title's color depends on whether the entry has a
 * match id, and the id is stored as that view's tag. The right title is also registered as a click
 * target. setGpmData replaces the list without notifying.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchAreaModel;

import java.util.List;

public class SingleGroupGpmAdapter extends MatchAreaRankAdapter {

    private List<MatchAreaModel.TeamAveEconomic> mEconomicList;


    public SingleGroupGpmAdapter(Context context) {
        super(context);
    }

    public void setGpmData(List<MatchAreaModel.TeamAveEconomic> gpmData) {
        this.mEconomicList = gpmData;
    }

    @Override
    public void onBindViewHolder(MatchAreaRankHold holder, int position) {
        holder.mSortTv.setText(String.valueOf(position + 1));

        MatchAreaModel.TeamAveEconomic entry = mEconomicList.get(position);
        if (entry != null) {
            String matchId = entry.getMatch_id();
            // An entry without a match id gets the t_1 color and no new tag, so a reused holder
            // keeps any earlier tag.
            if (TextUtils.isEmpty(matchId)) {
                ThemeUtil.setTextColor(R.attr.t_1, holder.mRightTitleTv);
            } else {
                ThemeUtil.setTextColor(R.attr.t_5, holder.mRightTitleTv);
                // The match id is carried in the tag for the listener that bindClickListener
                // attaches to this view.
                holder.mRightTitleTv.setTag(matchId);
            }
            holder.mLeftTitleTv.setText(entry.getTeam_name());
            holder.mCenterTitleTv.setText(entry.getTop_gpm());
        }
    }

    @Override
    public int getItemCount() {
        return mEconomicList == null ? 0 : mEconomicList.size();
    }

    @Override
    protected void bindClickListener(MatchAreaRankHold holder, View.OnClickListener listener) {
        super.bindClickListener(holder, listener);
        // The right title becomes a click target in addition to whatever the base class binds.
        holder.mRightTitleTv.setOnClickListener(listener);
    }
}
