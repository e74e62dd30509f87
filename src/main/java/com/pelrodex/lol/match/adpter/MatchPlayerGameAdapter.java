/*
 * Feeds a ListView with a player's game records, each row showing the tournament, date, hero,
 * teams, result, duration, kill data, KDA and the items used. getView follows the view-holder
 * pattern: a new row is inflated once, its views and a nested GridAdapter are stored in the tag,
 * and reused rows just fetch that holder. bindView then fills the row and hands the game's item
 * list to the row's GridAdapter, which lays the item icons out in a three-column RecyclerView.
 * setGames replaces the list and refreshes the ListView at once.
 */
package com.pelrodex.lol.match.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.PlayGameListModel;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayerGameAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getItem, so it must be non-null while the adapter is attached.
     */
    List<PlayGameListModel> games;
    Activity activity;

    public MatchPlayerGameAdapter(Activity activity, List<PlayGameListModel> games) {
        this.activity = activity;
        this.games = games;
    }

    private void bindView(PlayerGameViewHolder holder, int position) {
        PlayGameListModel playGameListModel = games.get(position);

        holder.tournamentName.setText(playGameListModel.getTournament_name());
        holder.matchDate.setText(playGameListModel.getMatch_date());
        Glide.with(activity).load(playGameListModel.getChampion_pic_url()).apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg)).into(holder.heroImage);
        holder.team.setText(playGameListModel.getBoth());
        holder.heroName.setText(playGameListModel.getChampion_name());
        holder.duration.setText("时长：" + playGameListModel.getGame_duration());
        // The killData view shows the model's kda field, and the kda view shows its record field
        // prefixed with "KDA ".
        holder.killData.setText(playGameListModel.getKda());
        holder.kda.setText("KDA " + playGameListModel.getRecord());
        // Only the string "1" marks a win; any other value, including null, shows the loss text
        // and background.
        if ("1".equals(playGameListModel.getIs_won())) {
            holder.result.setText("胜利");
            holder.result.setBackgroundResource(R.drawable.lol_match_bg_win);
        } else {
            holder.result.setText("失败");
            holder.result.setBackgroundResource(R.drawable.lol_match_bg_loss);
        }
        // Each row reuses its own GridAdapter; setEquipment swaps the list and notifies it, so the
        // grid redraws for the game now in that row.
        holder.equipmentAdapter.setEquipment(playGameListModel.getItems_support());
    }

    public void setGames(List<PlayGameListModel> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PlayerGameViewHolder holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.lol_match_player_item_game, null);
            holder = new PlayerGameViewHolder();
            holder.itemLayout = view.findViewById(R.id.rlItemView);
            holder.tournamentName = view.findViewById(R.id.tvTournamentName);
            holder.matchDate = view.findViewById(R.id.tvData);
            holder.heroImage = view.findViewById(R.id.imgHero);
            holder.team = view.findViewById(R.id.tvTeam);
            holder.result = view.findViewById(R.id.tvResult);
            holder.heroName = view.findViewById(R.id.tvHeroName);
            holder.duration = view.findViewById(R.id.tvDuration);
            holder.killData = view.findViewById(R.id.tvKillData);
            holder.kda = view.findViewById(R.id.tvKda);

            holder.equipmentList = view.findViewById(R.id.recyclerView);
            // Starts with an empty list; bindView supplies the real items straight after.
            holder.equipmentAdapter = new GridAdapter(activity, new ArrayList<PlayGameListModel.EquipmentBean>());
            // Three columns, filled left to right and then downward row by row.
            holder.equipmentList.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
            holder.equipmentList.setAdapter(holder.equipmentAdapter);
            // Stored as the tag so later calls with a recycled view skip inflation and the view
            // lookups.
            view.setTag(holder);
        } else {
            holder = (PlayerGameViewHolder) view.getTag();
        }
        // set on every call so a recycled row reports its current position
        holder.itemLayout.setOnClickListener(new MatchPlayerGameClickListener(MatchPlayerGameAdapter.this, position));
        bindView(holder, position);
        return view;
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        private Context context;
        private List<PlayGameListModel.EquipmentBean> equipment;

        public GridAdapter(Context context, List<PlayGameListModel.EquipmentBean> equipment) {
            this.context = context;
            this.equipment = equipment;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // The position always stays below equipment.size(), since getItemCount reports that
            // size.
            Glide.with(context)
                    .load(equipment.get(position).getPic_url())
                    .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                    .into(holder.image);
        }

        public void setEquipment(List<PlayGameListModel.EquipmentBean> equipment) {
            this.equipment = equipment;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null item list gives an empty grid instead of failing.
            return equipment == null ? 0 : equipment.size();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_player_item_equipment, parent, false));
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {

            private ImageView image;

            public GridViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img);
            }
        }
    }

    public class PlayerGameViewHolder {
        public RelativeLayout itemLayout;
        public TextView tournamentName;
        public TextView matchDate;
        public ImageView heroImage;
        public TextView team;
        public TextView result;
        public TextView heroName;
        public TextView duration;
        public TextView killData;
        public TextView kda;

        public RecyclerView equipmentList;
        public GridAdapter equipmentAdapter;
    }


}
