/*
 * List adapter that shows one row per RoleRelation, each with a text line and a non-scrolling grid
 * of heroes. getView reuses rows through a ViewHolder and picks the text from the description,
 * then the area, then a fixed placeholder. When the entry's list is non-null, it gives the grid a
 * fresh HeroSampleAdapter and a SampleItemClickListener built from that list. Exceptions during
 * grid setup are printed and the row is still returned. setRelations swaps the backing list and
 * redraws.
 */
package com.pelrodex.lol.hero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.view.gridview.NoScrollGridView;

import java.util.List;

/**
 * 描述：敌我关系
 */
public class RoleRelationAdapter extends BaseAdapter {

    private List<HeroIntroduceBean.RoleRelation> relations;
    Context context;

    /**
     * Holds only the grid adapter built by the latest getView call, so it is overwritten each time
     * a row is bound.
     */
    HeroSampleAdapter innerAdapter;

    public RoleRelationAdapter(List<HeroIntroduceBean.RoleRelation> relations, Context context) {
        this.relations = relations;
        this.context = context;
    }

    public void setRelations(List<HeroIntroduceBean.RoleRelation> list) {
        this.relations = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Requires a non-null list; an empty one shows no rows.
        return relations.size();
    }

    @Override
    public HeroIntroduceBean.RoleRelation getItem(int position) {
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HeroIntroduceBean.RoleRelation role = relations.get(position);

        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lol_hero_other_relation_item, null, false);
            holder = new ViewHolder();
            holder.descView = convertView.findViewById(R.id.desc);
            holder.heroGrid = convertView.findViewById(R.id.hero_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The description wins when non-empty; otherwise the area is used; if both are null or
        // empty, the row shows the placeholder 暂无 ("none yet").
        if (TextUtils.isEmpty(role.getDesc())) {
            if (TextUtils.isEmpty(role.getArea())) {
                holder.descView.setText("暂无");
            } else {
                holder.descView.setText(role.getArea());
            }
        } else {
            holder.descView.setText(role.getDesc());
        }

        // 英雄列表
        try {
            List beans = role.getList();
            if (beans != null) {
                innerAdapter = new HeroSampleAdapter(beans, context);
                holder.heroGrid.setAdapter(innerAdapter);
                holder.heroGrid.setOnItemClickListener(new SampleItemClickListener(this, beans));
            } else {
                // Clearing both the adapter and the listener keeps a recycled row from showing the
                // previous entry's heroes.
                holder.heroGrid.setAdapter(null);
                holder.heroGrid.setOnItemClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView descView;
        private NoScrollGridView heroGrid;
    }
}
