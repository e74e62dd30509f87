/*
 * Shows a team's recent matches as RecyclerView rows, each with the opponent's name, a win or loss
 * icon and the support heroes used. The isRight flag picks a mirrored layout and puts the result
 * icon on the right instead of the left; because the flag is read when holders are created and
 * bound, call setRight before the list is shown. The context is taken from the parent in
 * onCreateViewHolder and later used by Glide in bindSupportHeroes, which works because a holder is
 * always created before it is bound. Rows carry their position as the tag for the shared click
 * listener.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchHistoryTeamInfo;

import java.util.List;

public class MatchHistoryAdapter extends RecyclerView.Adapter<MatchHistoryAdapter.MatchHistoryViewHolder> {

    private Context context;
    private List<MatchHistoryTeamInfo.LastMatchInfo> matches;
    private View.OnClickListener clickListener;
    private boolean isRight;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public MatchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the adapter has no constructor that takes a context.
        context = parent.getContext();
        View inflate = null;
        if (isRight) {
            inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_team_history_right, null, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_team_history_left, null, false);
        }
        return new MatchHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MatchHistoryViewHolder holder, int position) {
        MatchHistoryTeamInfo.LastMatchInfo lastMatchInfo = matches.get(position);
        // A null entry hides its row; the else branch restores visibility when the holder is
        // reused for a real match.
        if (lastMatchInfo == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        String opponentName = lastMatchInfo.getOpponent_name();
        if (!TextUtils.isEmpty(opponentName)) {
            holder.opponentTitle.setText("VS " + opponentName);
        } else {
            holder.opponentTitle.setText("");
        }
        // Only a result of 1 counts as a win; any other value shows the failure icon on the same
        // side.
        if (lastMatchInfo.getResult() == 1) {
            if (!isRight) {
                holder.opponentTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lol_sc_victory_ic, 0, 0, 0);
            } else {
                holder.opponentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lol_sc_victory_ic, 0);
            }
        } else {
            if (!isRight) {
                holder.opponentTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lol_sc_failure_ic, 0, 0, 0);
            } else {
                holder.opponentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lol_sc_failure_ic, 0);
            }
        }
        bindSupportHeroes(holder, lastMatchInfo);
        // The tag is the adapter position, so the click listener has to look the match up in the
        // same list.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    private void bindSupportHeroes(MatchHistoryViewHolder holder, MatchHistoryTeamInfo.LastMatchInfo lastMatchInfo) {
        List<MatchHistoryTeamInfo.PicBean> championIdsSupport = lastMatchInfo.getChampion_ids_support();
        // With no hero list, the child images stay as they were.
        if (championIdsSupport == null) {
            return;
        }
        // Loads one image per child view and stops at whichever count is smaller: with five child
        // ImageViews and three heroes, children 0 to 2 are loaded and children 3 and 4 are not
        // touched.
        int listSize = championIdsSupport.size();
        int childCount = holder.heroLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i >= listSize) {
                break;
            }
            ImageView childAt = (ImageView) holder.heroLayout.getChildAt(i);
            Glide.with(context).load(championIdsSupport.get(i).getPic_url())
                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                    .into(childAt);
        }
    }

    public void setMatches(List<MatchHistoryTeamInfo.LastMatchInfo> matches) {
        this.matches = matches;
    }

    public void setRight(boolean isRight) {
        this.isRight = isRight;
    }

    @Override
    public int getItemCount() {
        if (matches == null) {
            return 0;
        }
        return matches.size();
    }

    class MatchHistoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout heroLayout;
        private TextView opponentTitle;

        public MatchHistoryViewHolder(View itemView) {
            super(itemView);
            heroLayout = (LinearLayout) itemView.findViewById(R.id.item_hero_layout);
            opponentTitle = (TextView) itemView.findViewById(R.id.item_opponent_title);
        }
    }
}
