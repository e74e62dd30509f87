/*
 * Shows each fitting piece as a chess cell built only from the piece's cartoon picture.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.equipment.entity.EquipDetailBean;

import java.util.List;

public class HeroFitAdapter extends BaseQuickAdapter<EquipDetailBean.FitPiece, BaseViewHolder> {

    public HeroFitAdapter(@Nullable List<EquipDetailBean.FitPiece> data) {
        super(R.layout.zzq_cell_hero_fit, data);
    }

    /**
     * The iv view must be a SingleChessView; the other setChessData arguments are fixed false
     * flags and an empty string.
     */
    @Override
    protected void convert(BaseViewHolder helper, EquipDetailBean.FitPiece item) {
        SingleChessView lv = helper.getView(R.id.iv);
        lv.setChessData(false, item.getCartoon_pic(), "" , false, false);
    }
}
