/*
 * Binds each preferred piece of a cast into a cell with a highlighted chess view and a nested
 * three-column grid of its fit equipment. setCastInfo stores the cast key and id passed in by the
 * parent adapter. Each cell's touch and click handling is handed to listeners built with this
 * adapter.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;
import com.pelrodex.zzq.view.ScrollerGridLayoutManager;

import java.util.List;

public class RecomondCastChildAdapter extends BaseQuickAdapter<ChessRecomondCastBean.PerferPiece, BaseViewHolder> {

    String castKey;
    String castId;

    public RecomondCastChildAdapter(@Nullable List<ChessRecomondCastBean.PerferPiece> data) {
        super(R.layout.zzq_recommend_cast_senior_cell,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChessRecomondCastBean.PerferPiece item) {
        SingleChessView singleChessView = helper.getView(R.id.senior_chess_view);
        singleChessView.setChessData(true,
                item.getCartoon_pic(), item.getQuality_color(),
                true, false);
        RecyclerView recyclerView = helper.getView(R.id.tree_recyclerView);
        // A new grid manager with 3 columns and scrolling off is set on each bind. The nested
        // equipment list then lays out all rows inside the cell instead of scrolling by itself.
        ScrollerGridLayoutManager layoutManager = new ScrollerGridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecomondCastTreeChildAdapter(item.getFit_equipment()));
        ConstraintLayout rootLayout = helper.getView(R.id.root_layout);
        // The touch listener gets the cell's root layout along with this adapter, and the root
        // layout gets its own click listener.
        recyclerView.setOnTouchListener(new CastChildTouchListener(this, rootLayout));
        rootLayout.setOnClickListener(new CastChildClickListener(this));
    }

    public void setCastInfo(String castKey, String castId) {
        this.castKey = castKey;
        this.castId = castId;
    }
}
