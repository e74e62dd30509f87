/*
 * Shows one row per HeroDataEquipageEntity.DataEntity. Each row has a line with the build
 * description, game count and win rate, each part in its own theme colour, and a strip of item
 * icons. Item ids become icons in three steps: each id is mapped through
 * MatchRecondConstant.equipmentIdsMaps, the result goes to LOLParse.getEquipItem, and each picture
 * is loaded from the asset path GlobalDefine.EquipPath.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.enitity.HeroDataEquipageEntity;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.evvenix.lol.widget.EquipageView;
import com.evvenix.module.guess.util.FontBuild;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HeroEquipageAdapter extends RecyclerView.Adapter {

    private List<HeroDataEquipageEntity.DataEntity> mEntities;

    /**
     * Set in onCreateViewHolder from the parent's context and read in onBindViewHolder for theme
     * colours, so binding relies on a holder having been created first.
     */
    private Context mContext;
    public HeroEquipageAdapter(List<HeroDataEquipageEntity.DataEntity> entites) {
        this.mEntities = entites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_hero_equipage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HeroDataEquipageEntity.DataEntity entity = mEntities.get(position);
        // Each piece carries its own spaces, and the same strings are later handed to
        // setFontColor, so they must match exactly what was formatted into the resource string.
        String dataType = entity.getType_desc() + ":  ";
        String count = "  " + String.valueOf(entity.getGame_count());
        // The win rate is not scaled: a value of 52.456 is formatted with two decimals to "52.46"
        // and "%" is appended.
        String win = "  " + new DecimalFormat("0.00").format(entity.getWin_rate()) + "%";

        // The description uses theme attribute t_1, while count and win rate share t_7.
        int colorId = ThemeUtil.getTextColor(mContext, R.attr.t_1);
        int color2Id = ThemeUtil.getTextColor(mContext, R.attr.t_7);
        SpannableString text = null;
        text = FontBuild.build(holder.itemView.getResources().getString(R.string.text_equipage_data_info, dataType, count, win))
                .setFontColor(colorId, dataType)
                .setFontColor(color2Id, count).setFontColor(color2Id, win)
                .create();

        viewHolder.dataInfo.setText(text);
        ArrayList<String> images = new ArrayList<>();
        // Ids are turned into strings to look up the map; ids whose model comes back null are
        // skipped, so there can be fewer icons than ids.
        for (int i = 0; i < entity.getItem().length; i++) {
            EquipmentModel.EquipmentMasterModel model = LOLParse.getEquipItem(MatchRecondConstant.equipmentIdsMaps.get(String.valueOf(entity.getItem()[i])));
            if (model != null) {
                images.add(model.getPic_url());
            }
        }
        // The view is told the icon count before loading, and picture j goes into the j-th image
        // view it returns, so that list must hold at least images.size() entries.
        viewHolder.equipageView.setCount(images.size());
        for (int j = 0; j < images.size(); j++) {

            Utils.loadImageFromAsset(images.get(j), viewHolder.equipageView.getImageView().get(j), GlobalDefine.EquipPath);
        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mEntities == null ? 0 : mEntities.size();
    }

    public static class Entity {
        private String dataType;
        private String count;
        private String win;
        private String[] images;

        public Entity(String dataType, String count, String win, String[] images) {
            this.dataType = dataType;
            this.count = count;
            this.win = win;
            this.images = images;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView dataInfo;

        private EquipageView equipageView;

        public ViewHolder(View itemView) {
            super(itemView);

            dataInfo = (TextView) itemView.findViewById(R.id.data_info);
            equipageView = (EquipageView) itemView.findViewById(R.id.equipage_view);
        }
    }

}
