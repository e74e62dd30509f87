/*
 * Binds a list of recent games into rows of an AdapterView. Each row shows tournament, date, hero
 * image, teams, a win or loss badge, duration, kill figures, KDA and a three-column grid of
 * equipment images. getView inflates a row and its ViewHolder only when no recycled view is
 * offered, wiring a click listener and a nested GridAdapter once. initData then rebinds every
 * field and stores the position in the clickable view's tag. A click reads that tag and opens
 * MatchDetailActivityNew with the game's match id and round.
 */
package com.evvenix.lol.match.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.model.PlayGameListModel;
import com.evvenix.support.component.util.ActivityUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 选手页签 近期比赛 Adapter
 */
public class MatchPlayerGameAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem, initData and the click listener. The listener indexes into
     * whatever list is current at click time. Must not be null, since getCount calls size() on it
     * directly.
     */
    private List<PlayGameListModel> lists;
    private Activity context;

    public MatchPlayerGameAdapter(Activity context, List<PlayGameListModel> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Keeps the given reference rather than a copy. notifyDataSetChanged makes the AdapterView
     * query getCount again and rebind visible rows through getView.
     */
    public void setLists(List<PlayGameListModel> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a game when setLists reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up, and the listener and grid attached, only for a fresh inflate; a
        // recycled row takes its holder back from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.match_player_item_game, null);
            holder = new ViewHolder();
            holder.rlItemView = convertView.findViewById(R.id.rlItemView);
            holder.tvTournamentName = convertView.findViewById(R.id.tvTournamentName);
            holder.tvData = convertView.findViewById(R.id.tvData);
            holder.imgHero = convertView.findViewById(R.id.imgHero);
            holder.tvTeam = convertView.findViewById(R.id.tvTeam);
            holder.tvResult = convertView.findViewById(R.id.tvResult);
            holder.tvHeroName = convertView.findViewById(R.id.tvHeroName);
            holder.tvDuration = convertView.findViewById(R.id.tvDuration);
            holder.tvKillData = convertView.findViewById(R.id.tvKillData);
            holder.tvKda = convertView.findViewById(R.id.tvKda);

            // Attached once per inflated row and reused across binds, so it must not capture
            // position; it reads the index from the view's tag instead.
            holder.rlItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the row's current position is kept in the tag, since rows are recycled
                    int index = (Integer) v.getTag();
                    Bundle bundle = new Bundle();
                    // The detail screen receives the keys "match_id" and "round_index"; the latter
                    // is filled from getRound.
                    bundle.putString("match_id", lists.get(index).getMatch_id());
                    bundle.putString("round_index", lists.get(index).getRound());
                    ActivityUtils.next(context, MatchDetailActivityNew.class, bundle);
                }
            });

            holder.recyclerView = convertView.findViewById(R.id.recyclerView);
            // Each row owns one GridAdapter that starts with an empty list; initData swaps in the
            // equipment URLs on every bind.
            holder.gridAdapter = new GridAdapter(context, new ArrayList<String>());
            // Three columns laid out vertically, so six equipment URLs fill two rows of three.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            holder.recyclerView.setAdapter(holder.gridAdapter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for fresh and recycled rows alike, so every view of the row is overwritten with
        // this position's data.
        initData(holder, position);
        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        PlayGameListModel model = lists.get(position);
        // Refreshed on every bind so the shared click listener resolves the game now shown, not
        // the one the row was first created for.
        holder.rlItemView.setTag(position);

        holder.tvTournamentName.setText(model.getTournament_name());
        holder.tvData.setText(model.getMatch_date());
        Glide.with(context).load(model.getHeroUrl()).error(R.drawable.mrzwt_bg).into(holder.imgHero);
        holder.tvTeam.setText(model.getBoth());
        holder.tvHeroName.setText(model.getHeroName());
        // The duration view gets a label prefix. The kill-data view shows getKda, while the KDA
        // view shows "KDA " followed by getRecord.
        holder.tvDuration.setText("时长：" + model.getGame_duration());
        holder.tvKillData.setText(model.getKda());
        holder.tvKda.setText("KDA " + model.getRecord());
        // Only the exact string "1" counts as a win. Any other value, including null, shows the
        // defeat text and the loss background. Calling equals on the literal keeps a null field
        // from throwing.
        if ("1".equals(model.getIs_won())) {
            holder.tvResult.setText("胜利");
            holder.tvResult.setBackgroundResource(R.drawable.match_bg_win);
        } else {
            holder.tvResult.setText("失败");
            holder.tvResult.setBackgroundResource(R.drawable.match_bg_loss);
        }

        // The grid list is replaced per bind. A null list gives the grid zero cells through
        // getItemCount.
        holder.gridAdapter.setLists(model.getEquipmentUrls());
    }

    /**
     * Caches one row's views and is stored as that row's tag, so findViewById runs only when a row
     * is inflated.
     */
    public class ViewHolder {
        public RelativeLayout rlItemView;
        public TextView tvTournamentName;
        public TextView tvData;
        public ImageView imgHero;
        public TextView tvTeam;
        public TextView tvResult;
        public TextView tvHeroName;
        public TextView tvDuration;
        public RecyclerView recyclerView;
        public GridAdapter gridAdapter;
        public TextView tvKillData;
        public TextView tvKda;
    }

    /**
     * RecyclerView adapter that shows one image per URL, used as the equipment grid inside each
     * row.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {

        private List<String> lists;
        private Context context;

        public GridAdapter(Context context, List<String> lists) {
            this.context = context;
            this.lists = lists;
        }

        /**
         * Replaces the reference and redraws all cells. A null list is accepted and shows nothing.
         */
        public void setLists(List<String> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridViewHolder holder = new GridViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.match_player_item_equipment, parent, false)
            );
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // Loads the URL at this cell; if loading fails, the mrzwt_bg drawable is shown
            // instead.
            Glide.with(context).load(lists.get(position)).error(R.drawable.mrzwt_bg).into(holder.img);
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty, so rows with no equipment data still bind without
            // throwing.
            return lists == null ? 0 : lists.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;

            public GridViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
            }
        }
    }

}
