/*
 * Ranks players by multi-kills in a list whose first row is a header tab. Each later row shows one
 * player's double, triple, quadra and penta kill counts. Positions are shifted by one: row p shows
 * ranks[p - 1] with the rank label p, so the first player is labelled 1. setData only swaps the
 * list, so the caller must notify the adapter afterwards.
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

public class MultiKillAdapter extends RecyclerView.Adapter<MultiKillAdapter.MultiKillHolder> {

    /**
     * This is null until setData is called. While it is null the list shows no rows at all, not
     * even the header.
     */
    private List<MatchAreaModel.MultiKilledRank> ranks;
    private Context context;

    public MultiKillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiKillHolder holder, int position) {
        // Position 0 is the header, whose layout is static, so nothing is bound to it.
        if (position == 0){
            return;
        }

        // The label equals the position because the header takes position 0. For example, position
        // 3 reads ranks.get(2) and shows "3".
        holder.sortLabel.setText(String.valueOf(position));

        MatchAreaModel.MultiKilledRank multiKilledRank = ranks.get(position - 1);
        if (multiKilledRank == null){
            return;
        }

        holder.leftTitle.setText(multiKilledRank.getPlayer_name());

        holder.doubleKillNumber.setText(multiKilledRank.getDouble_kill());

        holder.tripleKillNumber.setText(multiKilledRank.getTriple_kill());

        holder.quadraKillNumber.setText(multiKilledRank.getQuadra_kill());

        holder.pentaKillNumber.setText(multiKilledRank.getPenta_kill());



    }

    public void setData(List<MatchAreaModel.MultiKilledRank> ranks){
        this.ranks = ranks;
    }

    @Override
    public int getItemCount() {
        // A null list hides the header as well. An empty list gives 1 (the header only), and three
        // ranks give 4.
        if (ranks == null){
            return 0;
        }
        return ranks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the header. All other positions fall back to RecyclerView's default
        // type, 0, which selects the data-row layout below.
        if (position == 0){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public MultiKillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the parent's, so inflation uses the RecyclerView's own
        // context.
        context = parent.getContext();
        View view;
        if (viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.lol_item_match__multi_kill_tab, parent, false);
        }else{
            // Data rows are inflated without a parent. The root layout attributes in the XML are
            // therefore dropped, and RecyclerView assigns default layout params.
            view = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_multi_kill, null);
        }
        MultiKillHolder holder = new MultiKillHolder(view);
        return holder;
    }

    class MultiKillHolder extends RecyclerView.ViewHolder{

        private TextView sortLabel;
        private TextView leftTitle;
        private TextView pentaKillNumber;
        private TextView quadraKillNumber;
        private TextView tripleKillNumber;
        private TextView doubleKillNumber;

        public MultiKillHolder(View itemView) {
            super(itemView);
            sortLabel = (TextView) itemView.findViewById(R.id.sort_label);
            leftTitle = (TextView) itemView.findViewById(R.id.left_title);
            pentaKillNumber = (TextView) itemView.findViewById(R.id.penta_kill_number);
            quadraKillNumber = (TextView) itemView.findViewById(R.id.quadra_kill_number);
            tripleKillNumber = (TextView) itemView.findViewById(R.id.triple_kill_number);
            doubleKillNumber = (TextView) itemView.findViewById(R.id.double_kill_number);
        }
    }
}
