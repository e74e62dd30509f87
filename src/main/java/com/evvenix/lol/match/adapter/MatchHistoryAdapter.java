/*
 * Binds a team's past matches into RecyclerView rows. Each row shows the opponent with a win or
 * loss icon and a row of champion icons. The title-side flag chooses the row layout in
 * onCreateViewHolder and the edge that gets the result icon in onBindViewHolder. Set it before any
 * rows are created, because holders that already exist keep the layout they were inflated with.
 * Every row shares the one click listener, which finds its entry through the position stored in
 * the row's tag.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.match.model.MatchHistoryTeamInfo;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;
import java.util.Map;

public class MatchHistoryAdapter extends RecyclerView.Adapter<MatchHistoryAdapter.TeamHistoryHolder> {
    /**
     * Reassigned from the parent each time a holder is created; nothing else in this class reads
     * it.
     */
    private Context mContext;
    /**
     * Kept by reference as passed in; a null list means zero items, and null entries are allowed
     * but rendered as hidden rows.
     */
    private List<MatchHistoryTeamInfo.LastMatchInfo> mHistoryList;
    private View.OnClickListener mClickListener;
    private boolean mTitleRight;//标题是否靠右显示

    @Override
    public TeamHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        // Inflating with a null root means the layout root's own layout_* attributes are not
        // applied; RecyclerView gives the view default layout params when it is attached.
        View view = null;
        if (mTitleRight) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_match_team_history_right, null, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_match_team_history_left, null, false);
        }
        return new TeamHistoryHolder(view);
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call a notify method for
     * the list to redraw.
     */
    public void setHistoryData(List<MatchHistoryTeamInfo.LastMatchInfo> infos) {
        mHistoryList = infos;

    }

    public void setMatchHistoryListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setTitleGravityRight(boolean right) {
        mTitleRight = right;
    }

    @Override
    public void onBindViewHolder(TeamHistoryHolder holder, int position) {
        // Null entries still take a position so that indices stay aligned with the list and with
        // the tag handed to the click listener.
        MatchHistoryTeamInfo.LastMatchInfo info = mHistoryList.get(position);

        if (info == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            String opponentName = info.getOpponent_name();
            if (!TextUtils.isEmpty(opponentName)) {
                holder.mOpponentTv.setText("VS " + opponentName);
            } else {
                holder.mOpponentTv.setText("");
            }
            // Only a result of exactly 1 counts as a win; 0 or any other value gets the failure
            // icon.
            if (info.getResult() == 1) {//胜
                if (mTitleRight) {
                    holder.mOpponentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sc_victory_ic, 0);// 在右
                } else {
                    holder.mOpponentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_victory_ic, 0, 0, 0);// 在左
                }
            } else {
                if (mTitleRight) {
                    holder.mOpponentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sc_failure_ic, 0);// 在右
                } else {
                    holder.mOpponentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_failure_ic, 0, 0, 0);// 在左
                }
            }

            setMatchHeroData(holder, info);
            // The shared listener reads this tag to know which entry was clicked; it is the
            // position at bind time.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }


    class TeamHistoryHolder extends RecyclerView.ViewHolder {
        private LinearLayout mHeroLayout;
        private TextView mOpponentTv;

        public TeamHistoryHolder(View itemView) {
            super(itemView);
            mHeroLayout = (LinearLayout) itemView.findViewById(R.id.item_hero_layout);
            mOpponentTv = (TextView) itemView.findViewById(R.id.item_opponent_title);
        }
    }

    /**
     * Fills the layout's children by index with icons for the champion ids, stopping at whichever
     * runs out first. For example, 5 child views and 3 ids fill only the first three. A null id
     * list leaves the row untouched.
     */
    private void setMatchHeroData(TeamHistoryHolder holder, MatchHistoryTeamInfo.LastMatchInfo info) {
        List<String> championIds = info.getChampion_ids();
        if (championIds != null) {
            int dataSize = championIds.size();
            int layoutCount = holder.mHeroLayout.getChildCount();
            for (int i = 0; i < layoutCount && i < dataSize; i++) {
                String id = championIds.get(i);
                if (!TextUtils.isEmpty(id)) {
                    // Assumes every child of the hero layout is an ImageView; any other child type
                    // makes the cast throw.
                    ImageView heroImg = (ImageView) holder.mHeroLayout.getChildAt(i);
                    Map<String, String> heroIconMap = HeroParse.getAllHeroIconMaps();
                    // If the icon map is unavailable the whole method stops, so no later slot is
                    // filled either.
                    if (heroIconMap == null) {
                        return;
                    }
                    String name = heroIconMap.get(id);
                    // An id with no icon name skips only this slot and moves on to the next one.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    Utils.loadImageFromAsset(name, heroImg,
                            GlobalDefine.HeroIconPath);
                }
            }
        }
    }

}
