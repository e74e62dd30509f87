/*
 * Backs a grid of heroes with a list of HeroModel.HeroMasterModel held apart from the generic type
 * of LolBaseAdapter. getView reuses cells through a ViewHolder stored in each view's tag and fills
 * name, icon, money and point from the model. It shows the buy row only when both money and point
 * exist, then reapplies theme text colours. setmList swaps the list and refreshes the grid.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.BaseModel;
import com.pelrodex.lol.hero.entity.HeroModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class HeroGridAdapter extends LolBaseAdapter<BaseModel> {

    private LayoutInflater mInflater;

    private List<HeroModel.HeroMasterModel> mList;

    private Context mContext;

    /**
     * One TypedValue reused by every theme colour lookup in getView.
     */
    private TypedValue mTypedValue = new TypedValue();

    public HeroGridAdapter(Context context, List<HeroModel.HeroMasterModel> mList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the grid re-reads getCount and
     * getView.
     */
    public void setmList(List<HeroModel.HeroMasterModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Count and items come straight from mList, so the list must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is built only for a position inside the list with a non-null item; otherwise
        // convertView is returned as given.
        if (mList.size() > position) {
            HeroModel.HeroMasterModel item = mList.get(position);
            if (item != null) {
                View view = null;
                ViewHolder holder = null;
                if (convertView == null) {
                    // A new cell is inflated with a null parent, and its child views are looked up
                    // once and kept in the tag; a recycled cell reads them back from the tag.
                    view = mInflater.inflate(R.layout.hero_grid_cell, null);
                    holder = new ViewHolder();
                    holder.cellImg = (ImageView) view.findViewById(R.id.cell_img);
                    holder.cellName = (TextView) view.findViewById(R.id.cell_name);
                    holder.cellPoint = (TextView) view.findViewById(R.id.cell_point);
                    holder.cellMoney = (TextView) view.findViewById(R.id.cell_money);
                    holder.cell_buy_layout = (LinearLayout) view.findViewById(R.id.cell_buy_layout);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                // Each field is written only when present, so a null nickname, money or point
                // leaves the text the reused cell already had.
                if (item.getNickname() != null) {
                    String nickname = item.getNickname();
                    holder.cellName.setText(nickname);
                }
                // 显示图片
                if (!TextUtils.isEmpty(item.getPic_url())) {
                    Utils.loadImageFromAsset(item.getPic_url(), holder.cellImg,
                            GlobalDefine.HeroIconPath);
                }

                if (item.getMoney() != null) {
                    holder.cellMoney.setText(item.getMoney());
                }

                if (item.getPoint() != null) {
                    holder.cellPoint.setText(item.getPoint());
                }

                // Money and point must both be non-null for the buy row to show; if either is null
                // the row is GONE and takes no space.
                if (item.getMoney() != null && item.getPoint() != null) {
                    holder.cell_buy_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.cell_buy_layout.setVisibility(View.GONE);
                }

                // Theme colours are applied on every call, so a rebound cell takes the current
                // theme.
                ThemeUtil.setTextColor(R.attr.t_6, mTypedValue, holder.cellName);
                ThemeUtil.setTextColor(R.attr.t_2, mTypedValue, holder.cellMoney);
                ThemeUtil.setTextColor(R.attr.t_2, mTypedValue, holder.cellPoint);

                return view;
            }
        }
        return convertView;

    }

    static class ViewHolder {
        ImageView cellImg;
        TextView cellName;
        TextView cellMoney;
        TextView cellPoint;
        LinearLayout cell_buy_layout;
    }
}
