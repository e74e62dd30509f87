/*
 * Shows one row per champion pick of a round: the champion's name and icon, the player's name and
 * avatar, and a selected state taken from the bean. The adapter holds the list it was given and
 * never replaces it, so whoever changes that list must notify the adapter. Each row view carries
 * its bean as its tag. Each holder also gets a RuneRoundClickListener built from that holder and
 * this adapter, so click handling can reach both the row and the adapter.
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
import com.pelrodex.lol.match.entity.MatchRuneList;

import java.util.List;

public class MatchRuneRoundAdapter extends RecyclerView.Adapter<MatchRuneRoundAdapter.RuneRoundHolder> {

    private List<MatchRuneList.RoundsBean.ChampionsBean> beans;
    private Context context;
    /**
     * Set through setOnRoundClickListener. The holder's click listener is given this adapter, not
     * this field, when the holder is built.
     */
    RoundClickListener clickListener;

    public MatchRuneRoundAdapter(Context context, List<MatchRuneList.RoundsBean.ChampionsBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnRoundClickListener(RoundClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public RuneRoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lol_item_match_rune_round, parent, false);
        RuneRoundHolder holder  = new RuneRoundHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RuneRoundHolder holder, int position) {
        // A null entry returns early, so nothing in the row is rebound.
        MatchRuneList.RoundsBean.ChampionsBean bean = beans.get(position);
        if (bean == null){
            return;
        }

        holder.heroName.setText(bean.getChampion_name());
        // When the champion image fails to load, the default champion drawable is shown instead.
        Glide.with(context).load(bean.getChampion_pic_url())
                .apply(new RequestOptions().error(R.drawable.lol_mrzwt_bg))
                .into(holder.heroIcon);

        String player_name = bean.getPlayer_name();
        // A null or empty player name shows the "--" placeholder.
        if (TextUtils.isEmpty(player_name)){
            holder.playerName.setText("--");
        }else{
            holder.playerName.setText(player_name);
        }
        Glide.with(context).load(bean.getPlayer_avatar_url())
                .apply(new RequestOptions().error(R.drawable.lol_default_avatar_ic))
                .into(holder.playerIcon);
        // The bean goes on the row as its tag, and every bind sets the selected state from
        // isSelect. A recycled row therefore shows the highlight of its current pick, not of an
        // earlier one.
        holder.itemView.setTag(bean);
        holder.itemView.setSelected(bean.isSelect());
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    public class RuneRoundHolder extends RecyclerView.ViewHolder{
        private ImageView heroIcon;
        private ImageView playerIcon;
        private TextView playerName;
        private TextView heroName;

        public RuneRoundHolder(View itemView) {
            super(itemView);
            heroIcon = (ImageView) itemView.findViewById(R.id.hero_icon);
            playerIcon = (ImageView) itemView.findViewById(R.id.player_icon);
            playerName = (TextView) itemView.findViewById(R.id.player_name);
            heroName = (TextView) itemView.findViewById(R.id.hero_name);
            itemView.setOnClickListener(new RuneRoundClickListener(this,MatchRuneRoundAdapter.this));
        }
    }

    /**
     * The callback receives the clicked row view, whose tag holds the bean that was bound last.
     */
    public interface RoundClickListener{
        void onRoundClick(View view);
    }
}
