/*
 * Binds each recommended cast into a card with its name, a heat value, a level badge from the
 * score, a non-scrolling grid of its pieces, and a list of its preferred pieces. The
 * preferred-piece list uses RecomondCastChildAdapter, which gets the filter key from setFilterKey
 * and this cast's id. Because of that, setFilterKey has to run before binding. Touch listeners on
 * both nested lists, and the click listener on the root, all receive this adapter.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.badge.LevelBadgeHelper;
import com.pelrodex.view.imagepicker.util.DensityUtils;
import com.pelrodex.view.imagepicker.view.GridSpacingItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;
import com.pelrodex.zzq.view.ScrollerGridLayoutManager;
import com.pelrodex.zzq.view.VSpacesItemDecoration;

import java.util.List;

public class RecomondCastParentAdapter extends BaseQuickAdapter<ChessRecomondCastBean, BaseViewHolder> {


    String filterKey;

    public RecomondCastParentAdapter(@Nullable List<ChessRecomondCastBean> data) {
        super(R.layout.zzq_recomond_chess_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChessRecomondCastBean item) {
        helper.setText(R.id.tv_cast_name, item.getName());
        //热度
        helper.setText(R.id.tv_hot_value, String.format(" 热度：%s",item.getHot()));
        ImageView levelImage = helper.getView(R.id.img_level);
        LevelBadgeHelper.bindLevelBadge(item.getScore(),levelImage);
        ConstraintLayout rootLayout = helper.getView(R.id.root_layout);
        // The grid width depends on the piece count. Up to 8 pieces use 8 columns, and more than 8
        // use 10. With 9 pieces, the grid has 10 columns, so one row holds them all.
        int spanCount = 8;
        RecyclerView heroRecyclerView = helper.getView(R.id.recyclerView_hero);
        if(item.getPiece_ids_detail()!=null
                && item.getPiece_ids_detail().size() > 0){

            if (item.getPiece_ids_detail().size() > 8) {
                spanCount = 10;
            } else {
                spanCount = 8;
            }
            ScrollerGridLayoutManager layoutManager = new ScrollerGridLayoutManager(mContext, spanCount,
                    RecyclerView.VERTICAL, false);
            layoutManager.setScrollEnabled(false);
            heroRecyclerView.setLayoutManager(layoutManager);
            // Any earlier decoration of this RecyclerView is replaced. Holders are
            // reused, and each extra decoration would add its spacing again.
            if(heroRecyclerView.getItemDecorationCount()>0){
                heroRecyclerView.removeItemDecorationAt(0);
            }
            // Wider grids get tighter spacing, 5dp at 10 columns against 9dp at 8, so the wider
            // row still fits the card.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount,
                    DensityUtils.dp2px(mContext, spanCount > 8 ? 5.0F : 9.0F), false);
            heroRecyclerView.addItemDecoration(decoration);
            // The piece adapter receives the same preferred list as the child list below, so
            // pieces shown there are highlighted here.
            PieceIdDetaisAdapter pieceIdDetaisAdapter = new PieceIdDetaisAdapter(item.getPiece_ids_detail());
            pieceIdDetaisAdapter.setPerferPieces(item.getPerfer_piece());
            heroRecyclerView.setAdapter(pieceIdDetaisAdapter);
            heroRecyclerView.setOnTouchListener(new CastParentTouchListener(this, rootLayout));
        } else {
            // With no pieces the adapter is removed. The layout manager and decoration from an
            // earlier bind stay on the reused view.
            heroRecyclerView.setAdapter(null);
        }
        RecyclerView childRecyclerView = helper.getView(R.id.recyclerView_equirment);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A reused view already carries its 5-unit vertical spacing decoration, so it is added
        // only once per view.
        if(childRecyclerView.getItemDecorationCount()==0){
            childRecyclerView.addItemDecoration(new VSpacesItemDecoration(5));
        }
        RecomondCastChildAdapter adapter = new RecomondCastChildAdapter(item.getPerfer_piece());
        // Passes filterKey as the cast key. Its value is whatever setFilterKey last stored when
        // this card binds.
        adapter.setCastInfo(filterKey,item.getId());
        childRecyclerView.setAdapter(adapter);
        childRecyclerView.setOnTouchListener(new CastParentSecondTouchListener(this, rootLayout));
        // The click listener is built with this card's bean, so each card's click refers to its
        // own cast.
        rootLayout.setOnClickListener(new CastParentClickListener(this, item));
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
