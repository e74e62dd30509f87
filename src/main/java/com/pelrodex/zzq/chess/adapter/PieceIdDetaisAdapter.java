/*
 * Shows the pieces of one recommended cast as a grid of single-chess cells. A piece is highlighted
 * when its id matches any piece in the preferred list, which setPerferPieces supplies after
 * construction.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;

import java.util.List;

public class PieceIdDetaisAdapter extends BaseQuickAdapter<ChessRecomondCastBean.PieceIdsDetail, BaseViewHolder> {

    private List<ChessRecomondCastBean.PerferPiece> perferPieces;

    public PieceIdDetaisAdapter(@Nullable List<ChessRecomondCastBean.PieceIdsDetail> data) {
        super(R.layout.zzq_cell_hero_fit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChessRecomondCastBean.PieceIdsDetail item) {
        SingleChessView singleChessView = helper.getView(R.id.iv);
        // The highlight flag comes from a linear scan of the preferred list that stops at the
        // first equal id. With ids [7, 9] preferred, piece 9 is highlighted and piece 8 is not. A
        // null list leaves every cell unhighlighted.
        boolean isAbility = false;
        if (perferPieces != null) {
            for (int i = 0; i < perferPieces.size(); i++) {
                if (item.getId().equals(perferPieces.get(i).getId())) {
                    isAbility = true;
                    break;
                }
            }
        }
        singleChessView.setChessData(false,
                item.getCartoon_pic(), item.getQuality_color(), isAbility, false);
    }

    /**
     * Should be called before the list is shown. Cells already bound keep their flag until they
     * are bound again.
     */
    public void setPerferPieces(List<ChessRecomondCastBean.PerferPiece> perferPieces) {
        this.perferPieces = perferPieces;
    }
}
