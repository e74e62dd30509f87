/*
 * Binds each piece of a shared piece plan to a SingleChessView and passes a selected flag when the
 * piece's id also appears in the list given to setPerfer_piece.
 */
package com.pelrodex.view.dynamic.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.R;
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.view.dynamic.entity.DynamicBean;

import java.util.List;

/**
 * 动态里棋谱的棋子网格，优先棋子（perfer_piece）标为选中
 */
public class MonmentDyHeroFitAdapter extends BaseQuickAdapter<DynamicBean.PieceIdsDetail, BaseViewHolder> {
    private List<DynamicBean.PieceIdsDetail> perferPieces;

    public MonmentDyHeroFitAdapter(@Nullable List<DynamicBean.PieceIdsDetail> data) {
        super(R.layout.layout_common_zzq_cell_hero_fit, data);
    }

    /**
     * The list is read only during convert, so rows already on screen keep their old flag until
     * the adapter is notified.
     */
    public void setPerfer_piece(List<DynamicBean.PieceIdsDetail> perferPieces) {
        this.perferPieces = perferPieces;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.PieceIdsDetail item) {
        boolean selected = false;
        // A null list or a null item id leaves the cell unselected, and pieces in the list with a
        // null id never match. The loop does not stop at the first match, so each cell costs one
        // full pass over the list.
        if (perferPieces != null && item.getId() != null) {
            for (DynamicBean.PieceIdsDetail piece : perferPieces) {
                selected |= item.getId().equals(piece.getId());
            }
        }
        SingleChessView chessView = helper.getView(R.id.iv);
        chessView.setChessData(false, item.getCartoon_pic(), item.getQuality_color(), selected, false);
    }
}
