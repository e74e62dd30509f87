/*
 * Shows one cell per champion entry of a match round. Each cell has the champion's name and
 * picture, looked up through HeroParse by champion id, plus the player's name, avatar and a
 * selected state taken from the bean. Each bound cell stores its bean as the item view's tag. A
 * click passes that view to the registered ChangeHeroListenner, which can read the bean back from
 * the tag.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchRuneList;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.bumptech.glide.Glide;

import java.util.List;

public class MatchRuneRoundAdapter extends RecyclerView.Adapter<MatchRuneRoundAdapter.RuneRoundHolder> {
    private Context mContext;
    /**
     * Held by reference; a null list is allowed and yields zero items.
     */
    private List<MatchRuneList.RoundsBean.ChampionsBean> championsBeanList;
    private ChangeHeroListenner listenner;

    public void setListenner(ChangeHeroListenner listenner) {
        this.listenner = listenner;
    }

    public MatchRuneRoundAdapter(Context context, List<MatchRuneList.RoundsBean.ChampionsBean> championsBeanList) {
        this.mContext = context;
        this.championsBeanList = championsBeanList;
    }

    @Override
    public RuneRoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_rune_round, parent, false);
        return new RuneRoundHolder(view);
    }

    @Override
    public void onBindViewHolder(RuneRoundHolder holder, int position) {
        MatchRuneList.RoundsBean.ChampionsBean bean = championsBeanList.get(position);
        // A null entry leaves the recycled cell showing whatever it was last bound to.
        if (bean != null) {
            // The numeric champion id is turned into a String for the lookup. When no hero detail
            // is found, the name and icon keep their previous contents.
            HeroDetailModel.HeroDetailMasterModel heroDetailMasterModel = HeroParse.getHeroDetail(String.valueOf(bean.getChampion_id()));
            if (heroDetailMasterModel != null) {
                holder.heroName.setText(heroDetailMasterModel.getName());
                Glide.with(mContext).load(heroDetailMasterModel.getPic_url()).placeholder(R.drawable.mrzwt_bg).into(holder.heroIcon);
            }

            // A null or empty player name shows "--" instead.
            if (!TextUtils.isEmpty(bean.getPlayer_name())) {
                holder.playerName.setText(bean.getPlayer_name());
            } else {
                holder.playerName.setText("--");
            }
            Glide.with(mContext).load(bean.getPlayer_avatar_url()).placeholder(R.drawable.default_avatar_ic).into(holder.playerIcon);
            // Set on every bind so the click callback, which only receives the view, can recover
            // the bean for this position.
            holder.itemView.setTag(bean);
            // Applies the bean's selection flag so selector backgrounds mark the chosen champion;
            // the flag is only read here.
            holder.itemView.setSelected(bean.isSelect());
        }
    }

    @Override
    public int getItemCount() {
        return championsBeanList != null ? championsBeanList.size() : 0;
    }

    public class RuneRoundHolder extends RecyclerView.ViewHolder {
        private ImageView heroIcon;
        private ImageView playerIcon;
        private TextView playerName;
        private TextView heroName;

        public RuneRoundHolder(View itemView) {
            super(itemView);
            heroIcon = itemView.findViewById(R.id.hero_icon);
            playerIcon = itemView.findViewById(R.id.player_icon);
            playerName = itemView.findViewById(R.id.player_name);
            heroName = itemView.findViewById(R.id.hero_name);
            // The listener field is read at click time, so one registered after holders were
            // created still receives clicks. Clicks before registration do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listenner != null) {
                        listenner.changeHeroRune(view);
                    }
                }
            });
        }
    }

    public interface ChangeHeroListenner {
        void changeHeroRune(View view);
    }
}
