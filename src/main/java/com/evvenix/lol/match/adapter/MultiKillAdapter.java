/*
 * Shows a multi-kill ranking with a header row at position 0, followed by one row per
 * MultiKilledRank. Adapter position p above 0 shows list entry p-1 with the rank label p. Both row
 * kinds use one holder class, and binding skips position 0, so the header keeps its inflated text.
 * setMultiKilledData only swaps the list, so the caller must notify the adapter afterwards.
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

public class MultiKillAdapter extends RecyclerView.Adapter<MultiKillAdapter.MultiKillViewHold> {

    private Context mContext;
    private List<MatchAreaModel.MultiKilledRank> mKilledList;
    
    
    public MultiKillAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public MultiKillViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor's context is replaced by the parent's context on every holder creation.
        mContext = parent.getContext();
    	View view;
    	// View type 1 comes from getItemViewType for position 0 only.
    	if(viewType == 1){
    		view = LayoutInflater.from(mContext).inflate(R.layout.item_match__multi_kill_tab, parent, false);
    	}else{
    		// Data rows are inflated without a parent, so their root layout params from the XML
    		// are dropped and RecyclerView supplies defaults.
    		view = LayoutInflater.from(mContext).inflate(R.layout.item_match_area_multi_kill, null);
    	}
        
        MultiKillViewHold vh = new MultiKillViewHold(view);
        return vh;
    }
    
    public void setMultiKilledData(List<MatchAreaModel.MultiKilledRank> playGpmData) {
        // No notify call here, so rows already shown keep the old data until the caller refreshes
        // the adapter.
        mKilledList = playGpmData;
    }
    
    @Override
    public void onBindViewHolder(MultiKillViewHold holder, int position) {
    	if(position != 0){
    		holder.mSortTv.setText(String.valueOf(position));
    		// Example: position 3 shows the label "3" and list element 2.
    		MatchAreaModel.MultiKilledRank entry = mKilledList.get(position-1);
    		if (entry != null) {
    			holder.mPlayerTv.setText(entry.getPlayer_name());
    			holder.mDoubleTv.setText(entry.getDouble_kill());
    			holder.mTripleTv.setText(entry.getTriple_kill());
    			holder.mQuadraTv.setText(entry.getQuadra_kill());
    			holder.mPentaTv.setText(entry.getPenta_kill());
    		}
    	}
    	
    }
    
    @Override
    public int getItemCount() {
    	// A null list shows nothing, not even the header. An empty list shows the header alone.
    	if(mKilledList == null)
    		return 0;
        return mKilledList.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
    	if(position == 0)
    		return 1;
        // All rows other than position 0 get the default view type 0.
        return super.getItemViewType(position);
    }


    class MultiKillViewHold extends RecyclerView.ViewHolder {
        private TextView mSortTv;
        private TextView mPlayerTv;
        private TextView mDoubleTv;
        private TextView mTripleTv;
        private TextView mQuadraTv;
        private TextView mPentaTv;
        
        public MultiKillViewHold(View view) {
            super(view);
            mSortTv = (TextView) view.findViewById(R.id.sort_label);
            mPlayerTv = (TextView) view.findViewById(R.id.left_title);
            mPentaTv = (TextView) view.findViewById(R.id.penta_kill_number);
            mQuadraTv = (TextView) view.findViewById(R.id.quadra_kill_number);
            mTripleTv = (TextView) view.findViewById(R.id.triple_kill_number);
            mDoubleTv = (TextView) view.findViewById(R.id.double_kill_number);
        }
    }
}
