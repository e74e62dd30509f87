/*
 * Renders hero ban counts as a RecyclerView grid, each cell showing a champion icon and how many
 * times that hero was banned. Unless showAll is set, getItemCount caps the list at its first 24
 * entries. The champion id is stored as each cell's tag, and the click listener is attached when
 * each holder is built, so the listener can read which hero was tapped. setClickListener therefore
 * has to be called before the RecyclerView creates its holders.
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

public class MatchAreaBanAdapter extends RecyclerView.Adapter<MatchAreaBanAdapter.BanViewHolder> {
    private Context context;
    private List<MatchAreaBpModel.BanModel> banModels;
    /**
     * When true every ban is shown; when false the grid is cut to 24 cells.
     */
    private boolean showAll;
    private View.OnClickListener clickListener;

    public MatchAreaBanAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_ban, null);
        return new BanViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BanViewHolder holder, int position) {
        MatchAreaBpModel.BanModel banModel = banModels.get(position);
        if (banModel == null) {
            return;
        }
        // A missing count shows a dash; otherwise the count gets the 次 suffix.
        String banTimes = banModel.getNum();
        if (TextUtils.isEmpty(banTimes)) {
            holder.banTimes.setText("--");
        } else {
            holder.banTimes.setText(banTimes + "次");
        }
        String champion_id = banModel.getChampion_id();
        // The tag is set before the empty check so a reused cell never keeps the previous hero's
        // id; with no id the icon load is skipped.
        holder.itemView.setTag(champion_id);
        if (TextUtils.isEmpty(champion_id)) {
            return;
        }
        Glide.with(context).load(banModel.getChampion_pic_url())
                .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                .into(holder.heroIcon);
    }

    public void setBanModels(List<MatchAreaBpModel.BanModel> banModels) {
        this.banModels = banModels;
    }

    @Override
    public int getItemCount() {
        if (banModels == null) {
            return 0;
        }
        if (showAll) {
            return banModels.size();
        }
        // Example: 30 bans give 24 cells, while 10 bans give 10.
        if (banModels.size() < 24) {
            return banModels.size();
        }
        return 24;
    }

    class BanViewHolder extends RecyclerView.ViewHolder {

        private ImageView heroIcon;
        private TextView banTimes;

        public BanViewHolder(View itemView) {
            super(itemView);
            heroIcon = (ImageView) itemView.findViewById(R.id.ban_hero_icon);
            banTimes = (TextView) itemView.findViewById(R.id.ban_times);
            itemView.setOnClickListener(clickListener);
        }
    }
}
