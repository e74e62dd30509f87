/*
 * Grid adapter for VIP goods: each cell loads its item image with rounded corners through Glide
 * and draws a checked stroke on the selected cell. selectedPosition starts at -1. It is set either
 * by the owner through setSelectedPosition or by getView, which selects the first recommended item
 * it draws while no valid selection exists. getItem returns null and getItemId returns 0, so
 * lookups go through the position.
 */
package com.pelrodex.home.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.home.R;
import com.pelrodex.home.vip.bean.VipGoodsBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class VipGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<VipGoodsBean.VipGoodsDetailBean> goods;
    /**
     * -1 means no selection; in getView any value outside 0..size-1 also counts as none.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public VipGoodsAdapter(Context context, List<VipGoodsBean.VipGoodsDetailBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return this.goods == null ? 0 : this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout params are not applied
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_goods, null);
            viewHolder = new GoodsViewHolder();
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.vip_goods_cover);
            viewHolder.stroke = (ImageView) convertView.findViewById(R.id.vip_goods_stroke);
            // The night background is set only when a cell is first created; a recycled cell keeps
            // the background it was built with.
            if (ThemeUtils.isNightMode()) {
                viewHolder.cover.setBackgroundResource(R.drawable.bg_b1_c12px_night);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        VipGoodsBean.VipGoodsDetailBean goodsInfo = this.goods.get(position);
        // A null entry returns the cell unchanged, so a recycled view keeps the image and stroke
        // of the item it last showed.
        if (goodsInfo == null) {
            return convertView;
        }

        String coverUrl = goodsInfo.getImage();
        Glide.with(this.context).load(coverUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5)))
                .into(viewHolder.cover);
        // A recommended item is pre-selected while no valid selection exists yet
        if ("1".equals(goodsInfo.getIs_recommend())) {
            // Example: with selectedPosition -1 and item 2 recommended, drawing item 2 checks it
            // and sets selectedPosition to 2, and later cells compare against 2. Only the first
            // recommended item drawn wins.
            if (selectedPosition < 0 || this.selectedPosition >= goods.size()) {
                viewHolder.stroke.setImageResource(R.drawable.shap_vip_item_checked_bg);
                selectedPosition = position;
                return convertView;
            }
        }
        // Resource 0 clears the stroke image, so a recycled cell loses an old check mark.
        viewHolder.stroke.setImageResource(position == selectedPosition ? R.drawable.shap_vip_item_checked_bg : 0);
        return convertView;
    }

    /**
     * Cached in the cell's tag so recycled views skip findViewById.
     */
    class GoodsViewHolder {
        ImageView cover;
        ImageView stroke;
    }
}
