/*
 * Adapter for the share dialogs' grid. It keeps its own list of platform entries, filled by
 * replacePlatforms, and for each position inflates or reuses a cell whose label and icon come from
 * that entry. Item ids are simply positions.
 */
package com.evvenix.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.share.R;
import com.evvenix.share.entity.PlatformDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台列表的Adapter
 */

public class PlatformGridAdapter extends BaseAdapter {
    private int itemLayoutId;
    private Context context;
    private List<PlatformDetailBean> platforms;

    public PlatformGridAdapter(Context context) {
        this.context = context;
        platforms = new ArrayList<>();
    }

    /**
     * Clears and then copies, so later changes to the caller's list are not seen until this is
     * called again.
     */
    public void replacePlatforms(List<PlatformDetailBean> platformDetailBeanList){
        this.platforms.clear();
        platforms.addAll(platformDetailBeanList);
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Zero means unset. The default cell layout is stored back on first inflation and used
            // for every later cell.
            if (itemLayoutId==0){
                itemLayoutId=R.layout.item_share_platform;
            }
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
            // A custom item layout must contain a TextView with id platform_tv and an ImageView
            // with id platform_pic.
            holder.nameView = (TextView) convertView.findViewById(R.id.platform_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.platform_pic);
            // The holder kept as the tag lets recycled cells skip both findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlatformDetailBean platformDetailBean=platforms.get(position);
        holder.nameView.setText(platformDetailBean.getNameCh());
        holder.iconView.setImageResource(platformDetailBean.getPlatformIcon());
        return convertView;
    }

    public class ViewHolder {
        private TextView nameView;
        private ImageView iconView;
    }
}
