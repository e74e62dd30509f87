/*
 * Base RecyclerView adapter for ranking lists that share one row layout with a sort label, left
 * title, centre description and right title. It inflates the rows and looks up those views, while
 * subclasses supply the data, the item count and the binding. The bindItem hook runs from each
 * holder's constructor with whatever listener is set at that moment, so a subclass can wire clicks
 * once per row.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.lol.R;

/**
 * 排行榜通用适配器
 */
public abstract class MatchAreaRankAdapter extends RecyclerView.Adapter<MatchAreaRankAdapter.RankViewHolder> {
    protected Context context;
    private View.OnClickListener clickListener;

    public MatchAreaRankAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_single_kill, null, false);
        return new RankViewHolder(inflate);
    }

    /**
     * Empty by default. It is called during holder construction, so overrides must not rely on the
     * holder having been bound yet.
     */
    protected void bindItem(RankViewHolder holder, View.OnClickListener listener) {

    }

    class RankViewHolder extends RecyclerView.ViewHolder {

        protected TextView sortLabel;
        protected TextView leftTitle;
        protected TextView centerDesc;
        protected TextView rightTitle;

        public RankViewHolder(View itemView) {
            super(itemView);
            sortLabel = (TextView) itemView.findViewById(R.id.sort_label);
            leftTitle = (TextView) itemView.findViewById(R.id.left_title);
            centerDesc = (TextView) itemView.findViewById(R.id.center_desc);
            rightTitle = (TextView) itemView.findViewById(R.id.right_title);
            // Reads the outer clickListener when the holder is built, so setClickListener has to
            // come before the first layout.
            bindItem(this, clickListener);
        }
    }
}
