/*
 * BaseAdapter for a row of video tabs, each showing a NewsVideosBean's tab name. setBeans replaces
 * the list and setSelectedBean records the chosen tab; both redraw the views. getView reuses row
 * views through a TabViewHolder stored as the view tag and pads every tab on the left, with right
 * padding added only to the last tab. A tab is coloured t_5 when its id matches the selected
 * bean's id, and t_1 otherwise.
 */
package com.evvenix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.player.model.NewsVideosBean;
import com.ijkplayer.R;
import com.pelrodex.base.util.ScreenUtil2;

import java.util.ArrayList;

public class NewsVideoTabAdapter extends BaseAdapter {
    /**
     * Twelve dp converted to pixels; it stays 0 when the adapter is built with a null context.
     */
    private int padding;
    private ArrayList<NewsVideosBean> beans;
    private Context context;
    /**
     * Null until setSelectedBean receives a non-null bean; while it is null, every tab uses the
     * t_1 colour.
     */
    private NewsVideosBean selectedBean = null;

    public NewsVideoTabAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        if (context != null) {
            padding = ScreenUtil2.dpToPx(12.0F, this.context);
        }
    }

    /**
     * Uses the bean's equals and returns -1 if the bean is not in the list.
     */
    public int indexOfBean(NewsVideosBean bean) {
        return beans.indexOf(bean);
    }

    public void setBeans(ArrayList<NewsVideosBean> beans) {
        // A null list is ignored, so beans is never null for getCount. The given list is kept by
        // reference, not copied.
        if (beans != null) {
            this.beans = beans;
            notifyDataSetChanged();
        }
    }

    public void setSelectedBean(NewsVideosBean bean) {
        // A null bean is ignored, so once a tab is selected it cannot be reset to null through
        // this method.
        if (bean != null) {
            selectedBean = bean;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public NewsVideosBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        View v = null;
        if (convertView == null) {
            holder = new TabViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.news_video_tab_item, parent, false);
            v.setTag(holder);
            holder.rootView = (ViewGroup) v.findViewById(R.id.root_view);
            holder.nameView = (TextView) v.findViewById(R.id.name);
        } else {
            v = convertView;
            holder = (TabViewHolder) v.getTag();
        }

        // Only the last tab gets right padding: with three tabs that gives 12 dp before each tab
        // and 12 dp after the third.
        if (position == beans.size() - 1) {
            holder.rootView.setPadding(padding, 0, padding, 0);
        } else {
            holder.rootView.setPadding(padding, 0, 0, 0);
        }

        NewsVideosBean nav = getItem(position);
        if (nav != null) {
            holder.nameView.setText(nav.getTab_name());
            if (selectedBean == null) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));
            } else {
                // Matched by id with equals, so the selected bean need not be the same object as
                // the list item; the selected bean's id must be non-null.
                if (selectedBean.getId().equals(nav.getId())) {
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.t_5));
                } else {
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));
                }
            }
        }

        return v;
    }

    public class TabViewHolder {
        ViewGroup rootView;
        TextView nameView;
    }

}
