/*
 * Binds PlanBean items into plan rows showing a level badge from the score, the plan name, a strip
 * of fetter icons and a chess grid. Each row holder owns two SingleChessAdapter grids: a 10-column
 * one used when the plan has more than eight pieces and an 8-column one otherwise. Both grids are
 * filled on every bind, and only one is made visible. When a plan has no detailed piece list, bare
 * pieces are built from its comma-separated id string. Row taps go to a MyPlanClickListener given
 * this adapter and the bound position.
 */
package com.pelrodex.zzq.plan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.badge.LevelBadgeHelper;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.ArrayList;
import java.util.List;

public class LolMyPLanAdapter extends BaseQuickAdapter<PlanBean,LolMyPLanAdapter.RecPlanViewHolder> {
    private Activity activity;
    /**
     * Callback for plan taps, stored by setListener; the click and touch helpers created in
     * convert and in the holder are handed this adapter.
     */
    PlanClickListener listener;
    public interface PlanClickListener{
        void onPlanClick(int position);
    }
    public LolMyPLanAdapter(int layoutResId, List<PlanBean> data,Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecPlanViewHolder helper, PlanBean item) {
        // The position is captured at bind time and handed to the click helper, so it reflects the
        // layout as of the last bind.
        int adapterPosition = helper.getLayoutPosition();
        ImageView imgLevel = helper.getView(R.id.img_level);
        TextView tvName = helper.getView(R.id.tv_name);
        LinearLayout llRace = helper.getView(R.id.ll_race);
        // A null or empty score hides the badge; otherwise LevelBadgeHelper binds the score into
        // the image.
        if(TextUtils.isEmpty(item.getScore())){
            imgLevel.setVisibility(View.GONE);
        }else {
            LevelBadgeHelper.bindLevelBadge(item.getScore(),imgLevel);
        }
        tvName.setText(item.getName());
        // Recycled rows still hold the previous plan's icons, so the strip is cleared before it is
        // refilled.
        llRace.removeAllViews();
        List<FetterBean> fetterList = item.getFetter();
        if(fetterList != null){
            for (int i = 0; i < fetterList.size(); i++) {
                // Only fetters with a non-empty level other than "0" get an icon.
                if(!TextUtils.isEmpty(fetterList.get(i).getLevel()) && !"0".equals(fetterList.get(i).getLevel())){
                    View view = View.inflate(activity, R.layout.zzq_item_single_image_view, null);
                    ImageView imgPic = view.findViewById(R.id.img_pic);
                    Glide.with(activity).load(fetterList.get(i).getPic()).into(imgPic);
                    llRace.addView(view);
                }
            }
        }

        List<PlanChessBean> planChessBeans = item.getPiece_ids_detail();
        List<PlanChessBean> choiceChesses = item.getPerfer_piece();
        // At most the first two preferred pieces are passed on; subList returns a view of the
        // plan's list, not a copy.
        if (choiceChesses != null && choiceChesses.size() > 2){
            choiceChesses = choiceChesses.subList(0,2);
        }
        helper.adapter.setSelectedChesses(choiceChesses);
        helper.bigAdapter.setSelectedChesses(choiceChesses);
        // Fallback when no detailed pieces exist: each comma-separated entry of piece_ids becomes
        // a PlanChessBean with an empty cartoon picture, and an empty id string gives an empty
        // list.
        if(planChessBeans == null){
            List<PlanChessBean> planChessList = new ArrayList<>();
            String idsStr = item.getPiece_ids();
            if (!TextUtils.isEmpty(idsStr)) {
                String[] split = idsStr.split(",");
                for (int i = 0; i < split.length; i++) {
                    String id = split[i];
                    PlanChessBean planChessBean = new PlanChessBean();
                    try {
                        // Takes the fourth dash-separated segment as the id, so "a-b-c-17" gives
                        // "17". An entry with fewer than four segments throws; the exception is
                        // printed and the bean is still added, without an id.
                        planChessBean.setId(id.split("-")[3]);

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    planChessBean.setCartoon_pic("");
                    planChessList.add(planChessBean);
                }

            }
            planChessBeans = planChessList;
        }

        // More than eight pieces switch to the 10-column grid with 10 slots, while eight or fewer
        // use the 8-column grid with 8 slots. For example, 9 pieces give the small grid with 10
        // slots.
        int count = 8;
        if(planChessBeans.size() > 8){
            count = 10;
            helper.chessRecycler.setVisibility(View.VISIBLE);
            helper.bigChessRecycler.setVisibility(View.GONE);
        } else{
            helper.chessRecycler.setVisibility(View.GONE);
            helper.bigChessRecycler.setVisibility(View.VISIBLE);
        }
        // Both grid adapters are refilled even though one is hidden, so a recycled holder is
        // correct whichever grid the next plan needs.
        helper.adapter.fillWithEmpty(planChessBeans,count);
        helper.bigAdapter.fillWithEmpty(planChessBeans,count);
        helper.contentLayout.setOnClickListener(new MyPlanClickListener(this,adapterPosition));
    }
    public void setListener(PlanClickListener listener) {
        this.listener = listener;
    }
    /**
     * The holder creates both grids once per row, so each bind only swaps their data and
     * visibility.
     */
    public class RecPlanViewHolder extends BaseViewHolder {
        public LinearLayout contentLayout;
        public RecyclerView chessRecycler;
        public SingleChessAdapter adapter;
        public RecyclerView bigChessRecycler;
        public SingleChessAdapter bigAdapter;

        public RecPlanViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            contentLayout = itemView.findViewById(R.id.ll_content);

            chessRecycler = itemView.findViewById(R.id.recyclerViewChess);
            // Each grid gets its own touch helper, built with this holder and the outer adapter.
            chessRecycler.setOnTouchListener(new MyPlanTouchListener(this, LolMyPLanAdapter.this));
            adapter = new SingleChessAdapter(R.layout.zzq_item_single_chess, new ArrayList<>(), context, false);
            // Ten columns with spacing 5 for the dense layout; the grid below uses eight columns
            // with spacing 9.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 10);
            chessRecycler.setLayoutManager(gridLayoutManager);
            chessRecycler.addItemDecoration(new SpacesItemDecoration(5, true));
            chessRecycler.setAdapter(adapter);
            chessRecycler.setHasFixedSize(true);
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            chessRecycler.setNestedScrollingEnabled(false);
            chessRecycler.setFocusableInTouchMode(false);
            chessRecycler.requestFocus();

            bigChessRecycler = itemView.findViewById(R.id.recyclerViewChessBig);
            bigChessRecycler.setOnTouchListener(new MyPlanAltTouchListener(this,LolMyPLanAdapter.this));
            bigAdapter = new SingleChessAdapter(R.layout.zzq_item_single_chess,new ArrayList<>(),context,true);
            GridLayoutManager bigGridLayoutManager = new GridLayoutManager(context,8);
            bigChessRecycler.setLayoutManager(bigGridLayoutManager);
            bigChessRecycler.addItemDecoration(new SpacesItemDecoration(9,true));
            bigChessRecycler.setAdapter(bigAdapter);
            bigChessRecycler.setHasFixedSize(true);
            bigChessRecycler.setNestedScrollingEnabled(false);
            bigChessRecycler.setFocusableInTouchMode(false);
            bigChessRecycler.requestFocus();
        }
    }
}
