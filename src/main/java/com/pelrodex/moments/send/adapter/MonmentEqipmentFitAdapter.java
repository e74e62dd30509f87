/*
 * Binds each piece of a chess cast as a square icon whose side comes from the screen width. Pieces
 * that also appear in the preferred list given by setPerfer_piece are highlighted. convert reads
 * that list for every item, so it should be set before binding; a null list means no highlights.
 */
package com.pelrodex.moments.send.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;
import com.pelrodex.view.custom.SingleChessView;

import java.util.List;

public class MonmentEqipmentFitAdapter extends BaseQuickAdapter<MomentsChessRecomondCastBean.PieceIdsDetail, BaseViewHolder> {

    private List<MomentsChessRecomondCastBean.PerferPiece> perferPieces;

    public MonmentEqipmentFitAdapter(@Nullable List<MomentsChessRecomondCastBean.PieceIdsDetail> data) {
        super(R.layout.layout_common_zzq_cell_hero_fit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsChessRecomondCastBean.PieceIdsDetail item) {
        SingleChessView chessView = helper.getView(R.id.iv);
        boolean isHight = false;
        // A piece is highlighted when its id equals any preferred piece id, and the scan stops at
        // the first match.
        if (perferPieces != null && perferPieces.size() > 0) {
            for (int i = 0; i < perferPieces.size(); i++) {
                if (item.getId().equals(perferPieces.get(i).getId())) {
                    isHight = true;
                    break;
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = chessView.getLayoutParams();
        // Exactly eight pieces split the screen width less 93dp into eight columns; any other
        // count splits the width less 75dp into ten. On a 1080px screen at density 3 this gives
        // (1080 - 279) / 8 = 100px, or (1080 - 225) / 10 = 85px.
        if (getData().size() == 8) {
            layoutParams.width = (ScreenUtil2.getScreenWidth(mContext) - ScreenUtil2.dpToPx(93, mContext)) / 8;
            layoutParams.height = (ScreenUtil2.getScreenWidth(mContext) - ScreenUtil2.dpToPx(93, mContext)) / 8;
        } else {
            layoutParams.width = (ScreenUtil2.getScreenWidth(mContext) - ScreenUtil2.dpToPx(75, mContext)) / 10;
            layoutParams.height = (ScreenUtil2.getScreenWidth(mContext) - ScreenUtil2.dpToPx(75, mContext)) / 10;
        }
        chessView.setLayoutParams(layoutParams);
        chessView.setChessData(false, item.getCartoon_pic(), item.getQuality_color(), isHight, false);
    }

    public void setPerfer_piece(List<MomentsChessRecomondCastBean.PerferPiece> perfer_piece) {
        this.perferPieces = perfer_piece;
    }
}
