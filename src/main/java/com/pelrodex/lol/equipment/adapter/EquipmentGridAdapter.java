/*
 * Feeds a GridView with equipment cells showing a name and an image. The list given to the
 * constructor or to setEquipments is held by reference, and setEquipments refreshes the grid at
 * once. getView reuses recycled cells through a GridViewHolder kept as the view's tag, so only new
 * cells inflate the layout and look up their child views.
 */
package com.pelrodex.lol.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

import java.util.List;

/**
 * 装备列表GridView的Adapter
 */
public class EquipmentGridAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount and getItem read it without a check.
     */
    private List<EquipmentBean> equipments;
    private LayoutInflater inflater;
    private Context context;

    public EquipmentGridAdapter(Context context, List<EquipmentBean> equipments) {
        this.equipments = equipments;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setEquipments(List<EquipmentBean> equipments) {
        this.equipments = equipments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return equipments.size();
    }

    @Override
    public Object getItem(int i) {
        return equipments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A position past the end of the list, or a null entry, returns the incoming view
        // unchanged, and that view may be null.
        if (equipments.size() > i) {
            GridViewHolder holder;
            EquipmentBean equipment = equipments.get(i);

            if (equipment == null) {
                return view;
            }
            if (view == null) {
                view = inflater.inflate(R.layout.lol_global_equip_grid_cell_large, null);
                holder = new GridViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.cell_img);
                holder.name = (TextView) view.findViewById(R.id.cell_name);
                view.setTag(holder);
            } else {
                holder = (GridViewHolder) view.getTag();
            }
            holder.name.setText(equipment.getName());
            // Each bind reloads the image, so a recycled cell does not keep the previous
            // equipment's picture.
            Glide.with(context).load(equipment.getPic_url()).into(holder.image);
        }
        return view;
    }


    class GridViewHolder {
        ImageView image;
        TextView name;
    }

}
