/*
 * Binds rows of a single-kill ranking on top of the shared rank adapter base. Each row shows its
 * 1-based rank, the player name and the kill total, plus a right-hand title whose theme color and
 * tag depend on whether the entry has a match ID. The list comes in through setSingleKillData, and
 * the right title gets the click listener in addition to what the base binds.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchAreaModel;

import java.util.List;

public class SingleKillAdapter extends MatchAreaRankAdapter {

    private List<MatchAreaModel.SingleKilledRank> mKilledList;

    public SingleKillAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final MatchAreaRankHold holder, int position) {
        // 设置排名
        holder.mSortTv.setText(String.valueOf(position + 1));
        // Reads mKilledList directly, so the list must be set before binding; a null entry leaves
        // the row's views as they were from earlier use.
        MatchAreaModel.SingleKilledRank rank = mKilledList.get(position);
        if (rank != null) {
            String matchID = rank.getMatch_id();
            if (TextUtils.isEmpty(matchID)) {
                ThemeUtil.setTextColor(R.attr.t_1, holder.mRightTitleTv);
            } else {
                ThemeUtil.setTextColor(R.attr.t_5, holder.mRightTitleTv);
                holder.mRightTitleTv.setTag(rank.getMatch_id());
            }
            holder.mLeftTitleTv.setText(rank.getPlayer_name());
            holder.mCenterTitleTv.setText(rank.getTop_kill());
        }
    }

    public void setSingleKillData(List<MatchAreaModel.SingleKilledRank> killedList) {
        mKilledList = killedList;
    }

    @Override
    public int getItemCount() {
        return mKilledList == null ? 0 : mKilledList.size();
    }

    @Override protected void bindClickListener(MatchAreaRankHold holder, View.OnClickListener listener) {
        super.bindClickListener(holder, listener);
        holder.mRightTitleTv.setOnClickListener(listener);
    }
}
