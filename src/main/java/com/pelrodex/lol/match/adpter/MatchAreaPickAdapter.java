/*
 * Shows the most picked heroes in a RecyclerView grid, each cell with the champion image, a
 * formatted pick count and a formatted win rate. Like the ban grid, it caps the display at 18
 * cells unless showAll is set. It stores the champion id as each cell's tag and attaches the click
 * listener when a holder is built, so setClickListener must be called before the first layout.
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

public class MatchAreaPickAdapter extends RecyclerView.Adapter<MatchAreaPickAdapter.PickViewHolder> {

    private Context context;
    private List<MatchAreaBpModel.PickModel> pickModels;
    private View.OnClickListener clickListener;
    /**
     * When true every pick is shown; when false the grid is cut to 18 cells.
     */
    private boolean showAll;

    public MatchAreaPickAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public PickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.lol_item_match_area_pick, null);
        return new PickViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PickViewHolder holder, int position) {
        MatchAreaBpModel.PickModel pickModel = pickModels.get(position);
        if (null == pickModel) {
            return;
        }

        String picks = pickModel.getPicks();
        if (TextUtils.isEmpty(picks)) {
            // Both labels go through the same format strings, and an empty value is formatted with
            // a dash, so the surrounding label text always stays in place.
            holder.heroAll.setText(String.format(context.getResources().getString(R.string.lol_area_bp_used), "--"));
        } else {
            holder.heroAll.setText(String.format(context.getResources().getString(R.string.lol_area_bp_used), picks));
        }

        String winRate = pickModel.getWinrate();
        if (TextUtils.isEmpty(winRate)) {
            holder.heroWin.setText(String.format(context.getResources().getString(R.string.lol_area_bp_win), "--"));
        } else {
            holder.heroWin.setText(String.format(context.getResources().getString(R.string.lol_area_bp_win), winRate));
        }

        String champion_id = pickModel.getChampion_id();
        // The tag is set before the empty check so a reused cell drops the old hero id. With no id
        // the image request is skipped, and the cell keeps its earlier image or placeholder.
        holder.itemView.setTag(champion_id);
        if (TextUtils.isEmpty(champion_id)) {
            return;
        }
        Glide.with(context).load(pickModel.getChampion_pic_url())
                .apply(new RequestOptions().placeholder(R.drawable.lol_mrzwt_bg))
                .into(holder.heroImage);

    }

    public void setPickModels(List<MatchAreaBpModel.PickModel> pickModels) {
        this.pickModels = pickModels;
    }

    @Override
    public int getItemCount() {
        if (pickModels == null) {
            return 0;
        }
        if (showAll) {
            return pickModels.size();
        }
        // Example: with showAll false, 25 picks show 18 cells and 12 picks show 12.
        if (pickModels.size() < 18) {
            return pickModels.size();
        }
        return 18;
    }

    class PickViewHolder extends RecyclerView.ViewHolder {

        private ImageView heroImage;
        private TextView heroAll;
        private TextView heroWin;

        public PickViewHolder(View itemView) {
            super(itemView);
            heroImage = (ImageView) itemView.findViewById(R.id.pick_hero_img);
            heroAll = (TextView) itemView.findViewById(R.id.pick_hero_all);
            heroWin = (TextView) itemView.findViewById(R.id.pick_hero_win);
            itemView.setOnClickListener(clickListener);
        }
    }
}
