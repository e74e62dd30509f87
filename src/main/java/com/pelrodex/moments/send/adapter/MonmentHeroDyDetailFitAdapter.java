/*
 * Binds each piece of a topic detail into a chess icon cell. Only the piece's cartoon picture and
 * quality color go to SingleChessView, with every boolean flag false, so no icon is highlighted.
 * Unlike MonmentEqipmentFitAdapter, the cell keeps the size its layout file defines.
 */
package com.pelrodex.moments.send.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.TopicDetailInfoBean;
import com.pelrodex.view.custom.SingleChessView;

import java.util.List;

public class MonmentHeroDyDetailFitAdapter extends BaseQuickAdapter<TopicDetailInfoBean.PieceIdsDetail, BaseViewHolder> {


    public MonmentHeroDyDetailFitAdapter(@Nullable List<TopicDetailInfoBean.PieceIdsDetail> data) {
        super(R.layout.layout_common_zzq_cell_hero_fit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailInfoBean.PieceIdsDetail item) {
        SingleChessView chessView = helper.getView(R.id.iv);
        chessView.setChessData(false, item.getCartoon_pic(), item.getQuality_color(), false, false);
    }
}
