/*
 * Binds fit equipment into cells that show the equipment picture and, under it, the two basic
 * equipment pictures from its first relation. All images are rounded with radius 4 and use the
 * same placeholder while loading. clearImage empties the side images that have no data, so reused
 * cells do not show another item's pictures.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;

import java.util.List;

public class RecomondCastTreeChildAdapter extends BaseQuickAdapter<ChessRecomondCastBean.FitEquipment, BaseViewHolder> {
    public RecomondCastTreeChildAdapter(@Nullable List<ChessRecomondCastBean.FitEquipment> data) {
        super(R.layout.zzq_recommend_cast_child_cell, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChessRecomondCastBean.FitEquipment item) {
        //装备图片
        AppCompatImageView equipmentImage = helper.getView(R.id.img_parent);
        // The main picture is always requested. A null URL leaves Glide to show its fallback for
        // that case.
        Glide.with(mContext)
                .load(item.getEquipment_pic())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                        .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                .into(equipmentImage);
        // Only relation index 0 is read. A null or empty relation list clears both side images.
        if (item.getRelation() != null && item.getRelation().size() > 0) {
            //左边
            AppCompatImageView leftImage = helper.getView(R.id.img_child_left);
            // Each side loads only when its basic equipment is present. A missing one clears that
            // image.
            if(item.getRelation().get(0).getBasic_equipment1()!=null){
                Glide.with(mContext)
                        .load(item.getRelation().get(0).getBasic_equipment1().getPic())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                        .into(leftImage);
            } else {
                clearImage(leftImage);
            }
            //右边
            AppCompatImageView rightImage = helper.getView(R.id.img_child_right);
            if(item.getRelation().get(0).getBasic_equipment2()!=null){
                Glide.with(mContext)
                        .load(item.getRelation().get(0).getBasic_equipment2().getPic())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                        .into(rightImage);
            } else {
                clearImage(rightImage);
            }
        } else {
            clearImage((AppCompatImageView) helper.getView(R.id.img_child_left));
            clearImage((AppCompatImageView) helper.getView(R.id.img_child_right));
        }
    }

    /**
     * Clearing through Glide cancels any pending request on the view, so a late load cannot fill
     * it. The drawable is then set to null, leaving the view empty.
     */
    private void clearImage(AppCompatImageView image) {
        Glide.with(mContext).clear(image);
        image.setImageDrawable(null);
    }
}
