/*
 * Renders an "auto_chess" recommendation entry as a titled block whose nested vertical list shows
 * one lineup per item. Each lineup row sets name, level badge and divider, fills up to three
 * fetter icons into a LinearLayout, and builds an inner grid of piece icons. The grid adapter
 * receives the whole lineup item through setItem so each piece can be checked against the lineup's
 * preferred pieces. Clicking a lineup row posts an ActivityEvent on the default EventBus, so
 * navigation is left to its subscribers.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.eventbus.ActivityEvent;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.LOLChess;
import com.pelrodex.view.badge.LevelBadgeHelper;
import com.pelrodex.view.custom.SingleChessView;

import java.util.List;

public class AdapterLOLChess extends AdapterMultyType.AdapterType {


    public AdapterLOLChess(Activity activity) {
        super(activity, R.layout.adapter_recommen_singletextwithtag);
    }

    @Override
    protected boolean matchesItem(Object item, int itemPosition) {
        if (item instanceof BeanRecommenAdapterUse) {
            BeanRecommen.FirstStageBean.SubBean subBean = ((BeanRecommenAdapterUse) item).getSubBean();
            // Matches on sub-bean type alone, with no check on the item count.
            if ("auto_chess".equals(subBean.getType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object itemData, int position) {
        BeanRecommenAdapterUse use = (BeanRecommenAdapterUse) itemData;
        BeanRecommen.FirstStageBean bean = use.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = use.getSubBean();
        RecommenItemBinder.bindTitle(holder, use);
        RecommenItemBinder.bindDivider(holder, use, (AdapterRecommenMulti) parentAdapter, position);
        RecyclerView rvContent = holder.findView(R.id.rvContent);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        rvContent.setLayoutManager(layoutManager2);
        // A new FetterAdapter2 is created per bind and fed the sub-bean's items directly.
        FetterAdapter2 fetterAdapter = new FetterAdapter2(activity);
        rvContent.setAdapter(fetterAdapter);
        fetterAdapter.setItems(subBean.getItems());
    }

    private class FetterAdapter2 extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean> {

        public FetterAdapter2(Activity activity) {
            super(activity, R.layout.adapter_recommen_item_lolchess);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean itemData, int position) {
            TextView tvName = holder.findView(R.id.tvName);
            View divider = holder.findView(R.id.divider);
            LinearLayout llJiPan = holder.findView(R.id.llJiPan);
            RecyclerView rvContent = holder.findView(R.id.rvContent);
            ImageView ivLevel = holder.findView(R.id.ivLevel);
            tvName.setText(itemData.getName());
            // The divider is hidden under the last row only; items is the adapter's current list.
            if (position == items.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            LevelBadgeHelper.bindLevelBadge(itemData.getScore(), ivLevel);

            List<LOLChess.FetterBean> fetter = itemData.getFetter();
            // Caps icons at three: subList returns a view of the first three, and the loop only
            // reads it.
            if (fetter.size() > 3) {
                fetter = fetter.subList(0, 3);
            }
            // Clearing first keeps icons from piling up when the same row layout is bound again.
            llJiPan.removeAllViews();
            for (LOLChess.FetterBean fetterBean : fetter) {
                ImageView imageView = new ImageView(llJiPan.getContext());
                // Each icon is a square sized from dimension resources through ScreenUtils, with a
                // left margin from a second resource.
                LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(ScreenUtils.getDimensionPixels(R.dimen.dp_15),
                        ScreenUtils.getDimensionPixels(R.dimen.dp_15));
                layoutParms.leftMargin = ScreenUtils.getDimensionPixels(R.dimen.dp_3);
                imageView.setLayoutParams(layoutParms);
                GlideImageLoader.getInstance().load(imageView, fetterBean.getPic(), 0, R.drawable.b1_c2dp);
                llJiPan.addView(imageView);
            }

            List<LOLChess.PieceIdsDetailBean> pieceList = itemData.getPiece_ids_detail();
            int zhengquezhishu = 8;
            // Column count is 8 by default, or the piece count when it is 9 or 10, so those
            // lineups fit in one row; e.g. 10 pieces give 10 columns, while 12 pieces keep 8 and
            // wrap to two rows.
            if (pieceList.size() > 8 && pieceList.size() <= 10) {
                zhengquezhishu = pieceList.size();
            }
            GridLayoutManager layoutManager3 = new GridLayoutManager(rvContent.getContext(), zhengquezhishu);
            rvContent.setLayoutManager(layoutManager3);
            ChessPieceAdapter chessPieceAdapter = new ChessPieceAdapter(activity);
            chessPieceAdapter.clickable = false;
            // setItem has to run before the grid binds any piece, because
            // ChessPieceAdapter.bindItem reads item.getPerfer_piece().
            chessPieceAdapter.setItem(itemData);
            rvContent.setAdapter(chessPieceAdapter);
            rvContent.setLayoutFrozen(true);//让列表不可滑动
            chessPieceAdapter.setItems(itemData.getPiece_ids_detail());
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean item, View view) {
            super.onItemClick(item, view);
            // The event carries the launching activity and the clicked lineup item.
            ActivityEvent activityEvent = new ActivityEvent();
            activityEvent.activity = activity;
            activityEvent.data = item;
            org.greenrobot.eventbus.EventBus.getDefault().post(activityEvent);
        }
    }

    private class ChessPieceAdapter extends AdapterBase<LOLChess.PieceIdsDetailBean> {
        /**
         * Lineup whose preferred pieces decide which entries are flagged; set through setItem.
         */
        BeanRecommen.FirstStageBean.SubBean.ItemsBean item;

        public ChessPieceAdapter(Activity activity) {
            super(activity, R.layout.adapter_recommen_item_lolchess_chessitem);
        }

        public void setItem(BeanRecommen.FirstStageBean.SubBean.ItemsBean item) {
            this.item = item;
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, LOLChess.PieceIdsDetailBean itemData, int position) {
            SingleChessView singleChessView = holder.findView(R.id.singleChess);
            boolean beLong = false;//是否是主力英雄
            // Linear scan of the lineup's preferred pieces; beLong turns true at the first id
            // match, with equals called on the preferred piece's id.
            for (LOLChess.PerferPieceBean perferPieceBean : item.getPerfer_piece()) {
                if (perferPieceBean.getId().equals(itemData.getId())) {
                    beLong = true;
                    break;
                }
            }
            // Only picture, quality colour and the match flag vary; the other two flags are always
            // false here.
            singleChessView.setChessData(false, itemData.getCartoon_pic(), itemData.getQuality_color(), beLong, false);
        }
    }
}
