/*
 * RecyclerView adapter that shows one row per hero data entry: a position label, the appearance
 * rank, the win ratio and the KDA, with the three numbers drawn in the rank typeface.
 * onCreateViewHolder captures the parent's context and fills the font bitmap map once, while it is
 * still empty. onBindViewHolder relies on that context having been set.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.enitity.HeroDataEntity;
import com.pelrodex.base.util.TypefaceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroBigDataAdapter extends RecyclerView.Adapter{

    private List<HeroDataEntity> mEntities;

    /**
     * Filled through ImageTextViewHelper on the first view creation; later creations see the map
     * non-empty and skip the call.
     */
    private Map<String, Bitmap> mFontBitmaps = new HashMap<>();

    private Context mContext;

    public HeroBigDataAdapter(List<HeroDataEntity> entities){
        mEntities = entities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation always comes before binding for a holder, so mContext is set before
        // onBindViewHolder reads it.
        mContext = parent.getContext();
        if (mFontBitmaps.isEmpty()) {
            ImageTextViewHelper.initOrangeSrcData(mContext, mFontBitmaps);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_hero_big_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder bigDataHolder = (ViewHolder) holder;

        // The position label and its divider appear only when there are at least two entries: with
        // three entries every row shows them, and with one entry both are gone.
        bigDataHolder.title.setVisibility(getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        bigDataHolder.titleLine.setVisibility(getItemCount() > 1 ? View.VISIBLE : View.GONE);

        HeroDataEntity heroDataEntity = mEntities.get(position);

        bigDataHolder.title.setText(heroDataEntity.getPosition_desc());
        // The typeface is set on every bind, so recycled rows always use the rank typeface
        // whatever they held before.
        bigDataHolder.rank.setTypeface(TypefaceUtils.getRankTypeface(mContext));
        bigDataHolder.rank.setText(String.valueOf(heroDataEntity.getAppear_rank()));
        bigDataHolder.win.setTypeface(TypefaceUtils.getRankTypeface(mContext));
        // The ratio is printed as given with a percent sign appended, so 52.3 becomes 52.3%.
        bigDataHolder.win.setText(heroDataEntity.getWin_ratio() + "%");
        bigDataHolder.kda.setTypeface(TypefaceUtils.getRankTypeface(mContext));
        bigDataHolder.kda.setText(String.valueOf(heroDataEntity.getKda()));
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView rank;
        private TextView win;
        private TextView kda;
        private View titleLine;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.data_type);
            rank = (TextView) itemView.findViewById(R.id.rank);
            win = (TextView) itemView.findViewById(R.id.win_v);
            kda = (TextView) itemView.findViewById(R.id.kda);
            titleLine = itemView.findViewById(R.id.data_type_line);
        }
    }

}
