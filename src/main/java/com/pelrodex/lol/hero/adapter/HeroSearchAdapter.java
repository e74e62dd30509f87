/*
 * Marked deprecated, this RecyclerView adapter for search results always reports zero items.
 * Because of that, RecyclerView never asks it to create or bind rows.
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.lol.R;

@Deprecated
/*
 * 搜索结果英雄列表适配器（废弃）
 * */
public class HeroSearchAdapter extends RecyclerView.Adapter<HeroSearchAdapter.SearchViewHolder> {
    private Activity activity;
    private View.OnClickListener itemClickListener;

    /**
     * Binding is empty, so a holder would keep the layout's default content.
     */
    @Override
    public void onBindViewHolder(@NonNull HeroSearchAdapter.SearchViewHolder searchViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public HeroSearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows use the lol_item_free_hero_four layout.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.lol_item_free_hero_four, null, false);
        return new SearchViewHolder(convertView);
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        private ImageView cellImage;
        private TextView cellName;
        private TextView cellPoint;
        private TextView cellMoney;

        /**
         * Looks up the image, name, point and money views and attaches itemClickListener to the
         * whole row once, at construction.
         */
        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            cellImage = itemView.findViewById(R.id.cell_img);
            cellName = itemView.findViewById(R.id.cell_name);
            cellPoint = itemView.findViewById(R.id.cell_point);
            cellMoney = itemView.findViewById(R.id.cell_money);

            itemView.setOnClickListener(itemClickListener);
        }
    }
}
