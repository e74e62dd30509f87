/*
 * Binds each recommended chess cast into a list cell showing its name, a level badge derived from
 * its score, and up to two preferred piece icons. The preferred-piece row is cleared and refilled
 * on every bind, because a recycled holder would otherwise keep the icons of the previous cast.
 */
package com.pelrodex.moments.send.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;
import com.pelrodex.view.badge.LevelBadgeHelper;
import com.pelrodex.view.custom.SingleChessView;

import java.util.List;

public class MomentsChessAdapter extends BaseQuickAdapter<MomentsChessRecomondCastBean, BaseViewHolder> {


    public MomentsChessAdapter(@Nullable List<MomentsChessRecomondCastBean> data) {
        super(R.layout.layout_chess_manual_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MomentsChessRecomondCastBean chessItemBean) {
        baseViewHolder.setText(R.id.tv_name, chessItemBean.getName());

        ImageView levelImgView = baseViewHolder.getView(R.id.img_level);
        LevelBadgeHelper.bindLevelBadge(chessItemBean.getScore(), levelImgView);

        LinearLayout layout_prefer_hero = (LinearLayout) baseViewHolder.getView(R.id.layout_prefer_hero);
        layout_prefer_hero.removeAllViews();

        List<MomentsChessRecomondCastBean.PerferPiece> perferPieces = chessItemBean.getPerfer_piece();

        if (perferPieces != null && perferPieces.size() > 0) {
            // The loop bound is the smaller of the list size and 2: three preferred pieces give
            // two icons, and one gives one.
            for (int i = 0; i < (perferPieces.size() <= 2 ? perferPieces.size() : 2); i++) {
                // Each icon is a fresh 24dp cell inflated with no parent and then appended to the
                // row.
                View mView = View.inflate(mContext, R.layout.layout_common_zzq_cell_hero_fit_24dp, null);
                SingleChessView chessView = mView.findViewById(R.id.iv);
                chessView.setChessData(24, false, perferPieces.get(i).getCartoon_pic(), perferPieces.get(i).getQuality_color(), false, false);
                layout_prefer_hero.addView(mView);
            }
        }

    }


}
