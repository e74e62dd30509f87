/*
 * Shows the champions picked for a position. Each row has the champion's icon, its pick count with
 * the suffix "次" and its win rate. Each row view is tagged with its champion id, so a single
 * shared click listener can tell rows apart. The listener is captured in the holder constructor,
 * so setOnItemClickListener must be called before the RecyclerView creates rows. setData does not
 * notify, so the caller must refresh the adapter.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchAreaBpModel;

import java.util.List;

public class PositionPickAdapter extends RecyclerView.Adapter<PositionPickAdapter.PositionPickHolder> {

    private Context context;
    private List<MatchAreaBpModel.PickModel> picks;
    /**
     * Each holder captures this listener when it is created. Setting a new one later does not
     * change holders that already exist.
     */
    private View.OnClickListener clickListener;

    public PositionPickAdapter(Context context) {

        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(PositionPickHolder holder, int position) {

        // A null entry returns before anything in the row is bound.
        MatchAreaBpModel.PickModel pick = picks.get(position);
        if (pick == null) {
            return;
        }

        // An empty or null count shows "--". Otherwise the count gets the suffix, so "12" shows
        // "12次".
        String pickCount = pick.getPicks();
        if (TextUtils.isEmpty(pickCount)) {
            holder.timesText.setText("--");
        } else {
            holder.timesText.setText(pickCount + "次");
        }

        String winRate = pick.getWinrate();
        if (TextUtils.isEmpty(winRate)) {
            holder.winText.setText("--");
        } else {
            // The win rate is shown exactly as given, with no suffix added.
            holder.winText.setText(winRate);
        }

        String championId = pick.getChampion_id();
        // The tag is set before the id check. A row with no id therefore gets a null or empty tag
        // instead of keeping an earlier champion's id.
        holder.itemView.setTag(championId);
        // Without a champion id, the method returns before loading any image.
        if (TextUtils.isEmpty(championId)){
            return;
        }


        Glide.with(context).load(pick.getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(holder.heroIcon);
    }

    public void setData(List<MatchAreaBpModel.PickModel> picks) {
        this.picks = picks;
    }

    @Override
    public int getItemCount() {
        if (picks == null) {
            return 0;
        }
        return picks.size();
    }

    @Override
    public PositionPickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_position_pick, parent, false);
        PositionPickHolder holder = new PositionPickHolder(view);
        return holder;
    }

    class PositionPickHolder extends RecyclerView.ViewHolder {

        private ImageView heroIcon;
        private TextView timesText;
        private TextView winText;

        public PositionPickHolder(View itemView) {
            super(itemView);
            heroIcon = (ImageView) itemView.findViewById(R.id.position_pick_hero);
            timesText = (TextView) itemView.findViewById(R.id.position_pick_times);
            winText = (TextView) itemView.findViewById(R.id.position_pick_win);

            // This runs during construction, so a listener set afterwards never reaches this
            // holder.
            itemView.setOnClickListener(clickListener);
        }
    }
}
