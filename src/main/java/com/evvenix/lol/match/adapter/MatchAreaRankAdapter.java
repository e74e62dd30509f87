/*
 * Abstract base for ranking lists. It creates every holder from one layout holding a sort label
 * and three text columns, and leaves binding and item counting to subclasses. The click listener
 * is passed to the bindClickListener hook from inside the holder constructor. The default hook
 * does nothing, so rows get no listener unless a subclass overrides it. Only the listener value
 * present when a holder is built reaches that holder.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.lol.R;

/**
 * 赛事赛程排行榜
 */
public abstract class MatchAreaRankAdapter extends RecyclerView.Adapter<MatchAreaRankAdapter.MatchAreaRankHold> {

    protected Context mContext;
    private View.OnClickListener mClickListener;

    public MatchAreaRankAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public MatchAreaRankHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the root of this layout are not
        // applied.
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.item_match_area_single_kill,null,false);
        return new MatchAreaRankHold(rootView);
    }

    // Subclasses override this to attach the click listener to a holder
    protected void bindClickListener(MatchAreaRankHold holder, View.OnClickListener listener) {

    }

    class MatchAreaRankHold extends RecyclerView.ViewHolder {

        protected TextView mSortTv;
        protected TextView mLeftTitleTv;
        protected TextView mCenterTitleTv;
        protected TextView mRightTitleTv;

        public MatchAreaRankHold(View itemView) {
            super(itemView);

            mSortTv = (TextView) itemView.findViewById(R.id.sort_label);
            mLeftTitleTv = (TextView) itemView.findViewById(R.id.left_title);
            mCenterTitleTv = (TextView) itemView.findViewById(R.id.center_desc);
            mRightTitleTv = (TextView) itemView.findViewById(R.id.right_title);

            // Called from the constructor with mClickListener's current value, so setClickListener
            // must run before holders are created.
            bindClickListener(this, mClickListener);
        }
    }
}
