/*
 * Shows player rankings as a table whose row 0 is a header with fixed column titles in a bold
 * style. Data rows use a small style with the player name in blue. Data row n shows list item n-1,
 * because getItem indexes the backing list directly and getView shifts the position by one. Each
 * bind resets the text appearance of all three cells, so header and data styles do not leak
 * between recycled views.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.model.PlayerRankDataModel;

import java.util.ArrayList;

/**
 * 选手排行列表Adapter
 */
public class PlayerRankListViewAdapter extends BaseAdapter {

    /**
     * Held by reference. Changes made to the caller's list appear once the list rebinds.
     */
    private ArrayList<PlayerRankDataModel.PlayerRankListItemModel> mList;
    private Context mContext;

    public PlayerRankListViewAdapter(ArrayList<PlayerRankDataModel.PlayerRankListItemModel> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Needs a non-null list. A non-empty list gets one extra row for the header.
        return mList.isEmpty() ? 0 : mList.size() + 1;
    }

    @Override
    public PlayerRankDataModel.PlayerRankListItemModel getItem(int position) {
        // Indexes the data list, not the row positions. Past the end of the list, it returns null
        // instead of throwing.
        return mList != null && mList.size() > position ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // IDs are one-based, so the header row 0 gets id 1.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_rank_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.server = (TextView) convertView.findViewById(R.id.server);
            mHolder.player = (TextView) convertView.findViewById(R.id.player);
            mHolder.tier = (TextView) convertView.findViewById(R.id.tier);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The header and data rows share one layout and are recycled into each other, so both
        // branches set all three cells' appearance.
        if (position == 0) {
            // 列表头部
            mHolder.server.setTextAppearance(ApplicationP.appContext, R.style.default_font_16_black_bold);
            mHolder.player.setTextAppearance(ApplicationP.appContext, R.style.default_font_16_black_bold);
            mHolder.tier.setTextAppearance(ApplicationP.appContext, R.style.default_font_16_black_bold);
            mHolder.server.setText("服务器");
            mHolder.player.setText("召唤师");
            mHolder.tier.setText("胜率/场次/段位");
        } else {
            mHolder.server.setTextAppearance(ApplicationP.appContext, R.style.lyl_cell_font_12);
            mHolder.player.setTextAppearance(ApplicationP.appContext, R.style.lyl_cell_font_12);
            mHolder.tier.setTextAppearance(ApplicationP.appContext, R.style.lyl_cell_font_12);
            // Applied after setTextAppearance, because that call can replace the text color with
            // the style's.
            mHolder.player.setTextColor(ApplicationP.appContext.getResources().getColor(R.color.tv_blue_4680d1));
            // For example, row 1 shows list index 0. A null item leaves the cells with whatever
            // text the recycled view held.
            PlayerRankDataModel.PlayerRankListItemModel model = getItem(position - 1);
            if (model != null) {
                mHolder.server.setText(model.getServer());
                mHolder.player.setText(model.getPlayer());
                mHolder.tier.setText(model.getTier());
            }
        }
        return convertView;
    }

    /**
     * The three cell TextViews, found once per inflated row and kept in its tag.
     */
    class ViewHolder {
        TextView server;
        TextView player;
        TextView tier;
    }
}
