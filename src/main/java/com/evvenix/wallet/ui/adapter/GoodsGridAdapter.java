/*
 * Renders shop items as text cells of name and price, reusing a recycled cell when it is already a
 * TextView. The list arrives through setGoodsList, not the constructor; until then the grid has no
 * cells.
 */
package com.evvenix.wallet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.wallet.bean.GoodsListDetailBean;

import java.util.List;

/** Cells of the shop grid: goods name and price. */
public class GoodsGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsListDetailBean> mGoodsList;

    public GoodsGridAdapter(Context context) {
        mContext = context;
    }

    public void setGoodsList(List<GoodsListDetailBean> goodsList) {
        // Only the reference is kept; the grid shows the new list once notifyDataSetChanged is
        // called.
        mGoodsList = goodsList;
    }

    @Override
    public int getCount() {
        return mGoodsList == null ? 0 : mGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        GoodsListDetailBean goods = mGoodsList.get(position);
        // A null item gives an empty cell, otherwise name over price, as in "Pen\n5".
        cell.setText(goods == null ? "" : goods.getName() + "\n" + goods.getPrice());
        return cell;
    }
}
