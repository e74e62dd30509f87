/*
 * Binds recommended PlanBean items into zzq_item_rec_plan rows. Each row shows a level badge,
 * name, heat, version, core pieces with their equipment, fetter icons and a chess grid. The
 * caller's flags (choiceMode, hideHot, fullMode), together with the shared chessList and planList,
 * decide which parts show and how grid taps are routed. Only setFullMode refreshes the list
 * itself, so the other setters take effect on the next bind. In normal mode the grids get touch
 * helpers and fetter icons sit in ll_race; in choice mode the grids get item-click helpers, the
 * select-all control shows and fetter icons move to the right-hand layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.badge.LevelBadgeHelper;
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.ArrayList;
import java.util.List;

public class LolRecPlanAdapter extends BaseQuickAdapter<PlanBean, LolRecPlanAdapter.RecPlanViewHolder> {
    private Activity activity;
    PlanListener listener;
    /**
     * Chess details handed to both grid adapters on every bind; this stays null until setChessList
     * is called.
     */
    List<ChessDetailBean> chessList;
    boolean choiceMode = false;
    /**
     * Only its size is read here: the divider is hidden in choice mode when the list holds exactly
     * one plan.
     */
    private List<PlanBean> planList;
    private boolean hideHot = false;//隐藏热度
    /**
     * Passed to both grid adapters as their hide-selected setting on every bind.
     */
    private boolean fullMode = false;
    ItemClickListener itemClickListener;

    public interface PlanListener {
        void onPlanTapped(String planID);

        void onChoiceChanged(boolean isChecked, int pos);
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public LolRecPlanAdapter(int layoutResId, List<PlanBean> data, Activity activity) {
        // Rows always inflate zzq_item_rec_plan.
        super(R.layout.zzq_item_rec_plan, data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecPlanViewHolder helper, PlanBean item) {
        int adapterPosition = helper.getLayoutPosition();
        View line = helper.getView(R.id.line);
        RelativeLayout rlPlanInfo = helper.getView(R.id.rl_plan_info);
        ImageView imgLevel = helper.getView(R.id.img_level);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvHot = helper.getView(R.id.tv_hot);
        LinearLayout llCoreChess = helper.getView(R.id.ll_core_chess);
        LinearLayout llRace = helper.getView(R.id.ll_race);
        TextView tvVersion = helper.getView(R.id.tv_version);
        LinearLayout llChoiceAllChess = helper.getView(R.id.ll_choice_all_chess);
        ImageView imgSelect = helper.getView(R.id.img_select);
        LinearLayout fetterRightLayout = helper.getView(R.id.ll_fetter_right);
        // A single plan shown in choice mode has no divider line.
        if (choiceMode && planList != null && planList.size() == 1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        if (hideHot) {
            tvHot.setVisibility(View.GONE);
        }else{
            tvHot.setVisibility(View.VISIBLE);
        }

        // Choice mode swaps the lower area, showing the select-all control and the right-hand
        // fetter layout and hiding the race strip and version; normal mode does the reverse.
        if(choiceMode){
            llChoiceAllChess.setVisibility(View.VISIBLE);//选择所有棋盘
            fetterRightLayout.setVisibility(View.VISIBLE);
            llRace.setVisibility(View.GONE);
            tvVersion.setVisibility(View.GONE);
        } else{
            llChoiceAllChess.setVisibility(View.GONE);
            fetterRightLayout.setVisibility(View.GONE);
            llRace.setVisibility(View.VISIBLE);
            tvVersion.setVisibility(View.VISIBLE);
        }
        // Exceptions from badge binding are printed and ignored, so a bad score does not stop the
        // rest of the row from binding.
        try {
            LevelBadgeHelper.bindLevelBadge(item.getScore(),imgLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(item.getName());
        tvHot.setText("热度：" + item.getHot());
        tvVersion.setText(item.getVersion());
        // The position is captured at bind time and goes to the click helper along with this
        // adapter.
        helper.contentLayout.setOnClickListener(new RecPlanClickListener(this, adapterPosition));
        List<PlanChessBean> planChessBeans = item.getPiece_ids_detail();
        // More than eight pieces switch to the 10-column grid with 10 slots, while the rest use
        // the 8-column grid with 8 slots. For example, 12 pieces give 10 slots in the small grid.
        int count = 8;
        if (planChessBeans.size() > 8) {
            count = 10;
            helper.chessRecycler.setVisibility(View.VISIBLE);
            helper.bigChessRecycler.setVisibility(View.GONE);
        } else {
            helper.chessRecycler.setVisibility(View.GONE);
            helper.bigChessRecycler.setVisibility(View.VISIBLE);
        }

        // Each grid adapter gets the selected pieces and chess details first and is then filled.
        // Both adapters are filled so that a recycled holder suits either grid.
        helper.adapter.setSelectedChesses(item.getPerfer_piece());
        helper.adapter.setChessDetails(chessList);
        helper.adapter.fillWithEmpty(item.getPiece_ids_detail(), count);
        helper.bigAdapter.setSelectedChesses(item.getPerfer_piece());
        helper.bigAdapter.setChessDetails(chessList);
        helper.bigAdapter.fillWithEmpty(item.getPiece_ids_detail(), count);
        helper.adapter.setHideSelected(fullMode);
        helper.bigAdapter.setHideSelected(fullMode);
        // The raw comma-separated ids are split once and handed, with the detailed pieces, to the
        // choice-mode click helpers.
        String[] split = item.getPiece_ids().split(",");
        // Normal mode routes grid touches through touch helpers given the holder; choice mode
        // instead sets item-click helpers on the two grid adapters.
        if (!choiceMode) {
            helper.chessRecycler.setOnTouchListener(new RecPlanTouchListener(this, helper));
            helper.bigChessRecycler.setOnTouchListener(new RecPlanAltTouchListener(this, helper));
        } else {
            helper.adapter.setOnItemClickListener(new RecPlanItemClickListener(this, planChessBeans, split));

            helper.bigAdapter.setOnItemClickListener(new ChessItemClickListener(this,planChessBeans,split));
        }

        // The select-all icon mirrors the plan's one-key-full flag, and its click helper receives
        // the icon, the plan and the bound position.
        imgSelect.setSelected(item.isOneKeyFull());
        llChoiceAllChess.setOnClickListener(new OneKeyFullClickListener(this,imgSelect,item,adapterPosition));

        //显示核心棋子
        llCoreChess.removeAllViews();
        // Each preferred piece gets a core-chess view with its equipment; unlike LolMyPLanAdapter,
        // no cap is put on their number.
        List<PlanChessBean> perfer_piece = item.getPerfer_piece();
        if (perfer_piece != null) {
            for (int i = 0; i < perfer_piece.size(); i++) {
                PlanChessBean chessBean = perfer_piece.get(i);
                View addView = View.inflate(activity, R.layout.zzq_item_core_chess, null);
                SingleChessView chessView = addView.findViewById(R.id.chess_view);
                LinearLayout llEquip = addView.findViewById(R.id.ll_equip);
                chessView.setChessData(true, chessBean.getCartoon_pic(), chessBean.getQuality_color(), true, false);
                // Each fit equipment adds a view showing the finished item and, when present, the
                // two basic items of its first recipe.
                List<PlanChessBean.FitEquipBean> fiEquipments = chessBean.getFit_equipment();
                llEquip.removeAllViews();
                if (fiEquipments != null) {
                    for (int j = 0; j < fiEquipments.size(); j++) {
                        View itemEquip = View.inflate(activity, R.layout.zzq_view_equip_add, null);
                        ImageView imgHighEquip = itemEquip.findViewById(R.id.img_high_equip);
                        ImageView imgEquipOne = itemEquip.findViewById(R.id.img_equip_one);
                        ImageView imgEquipTwo = itemEquip.findViewById(R.id.img_equip_two);
                        PlanChessBean.FitEquipBean fitEquipBean = fiEquipments.get(j);
                        Glide.with(activity).load(fitEquipBean.getEquipment_pic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))).into(imgHighEquip);
                        List<PlanChessBean.EquipRelationBean> relation = fitEquipBean.getRelation();
                        // Failures while loading the recipe images are printed and skipped,
                        // leaving those two slots of the freshly inflated view unfilled.
                        try {
                            if (relation != null && relation.size() > 0) {
                                //只取第一个低级装备组合
                                PlanChessBean.EquipRelationBean equipRelationBean = relation.get(0);
                                // Both basic items must be present; if either is missing, neither
                                // recipe image is loaded.
                                if(equipRelationBean.getBasic_equipment1() != null && equipRelationBean.getBasic_equipment2() != null){
                                    Glide.with(activity).load(equipRelationBean.getBasic_equipment1().getPic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))).into(imgEquipOne);
                                    Glide.with(activity).load(equipRelationBean.getBasic_equipment2().getPic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2))).into(imgEquipTwo);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // The view is added before its layout params are read, because a view
                        // inflated with a null parent has none until addView assigns LinearLayout
                        // params; the cast below relies on that.
                        llEquip.addView(itemEquip);
                        // Every equipment view except the last gets a 20dp right margin, so three
                        // items have gaps after the first and second only.
                        if (j < (fiEquipments.size() - 1)) {
                            LinearLayout.LayoutParams equipParams = (LinearLayout.LayoutParams) itemEquip.getLayoutParams();
                            equipParams.setMargins(0, 0, ScreenUtil2.dpToPx(20, activity), 0);
                            itemEquip.setLayoutParams(equipParams);
                        }

                    }
                }
                llCoreChess.addView(addView);
                // Each core piece after the first gets a 10dp top margin, for the same reason that
                // addView comes first.
                if (i != 0) {
                    LinearLayout.LayoutParams equipParams = (LinearLayout.LayoutParams) addView.getLayoutParams();
                    equipParams.setMargins(0, ScreenUtil2.dpToPx(10, activity), 0, 0);
                    addView.setLayoutParams(equipParams);
                }

            }
        }

        // Both fetter containers are cleared because a recycled row may have been bound in either
        // mode.
        llRace.removeAllViews();
        fetterRightLayout.removeAllViews();
        List<FetterBean> fetterList = item.getFetter();
        if (fetterList != null) {
            for (int i = 0; i < fetterList.size(); i++) {
                // Fetters with an empty level or level "0" are skipped; a failed icon load shows
                // the placeholder.
                if(!TextUtils.isEmpty(fetterList.get(i).getLevel()) && !"0".equals(fetterList.get(i).getLevel())){
                    View view = View.inflate(activity, R.layout.zzq_item_single_image_view, null);
                    ImageView imgPic = view.findViewById(R.id.img_pic);
                    Glide.with(activity).load(fetterList.get(i).getPic()).apply(RequestOptions.errorOf(R.drawable.zzq_b1_placeholder).error(R.drawable.zzq_b1_placeholder)).into(imgPic);
                    // In choice mode the icon goes to the right-hand layout; otherwise it goes to
                    // the race strip.
                    if (choiceMode) {
                        fetterRightLayout.addView(view);
                    }else{
                        llRace.addView(view);
                    }
                }
            }
        }
    }

    public void setListener(PlanListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChessList(List<ChessDetailBean> chessList) {
        this.chessList = chessList;
    }

    /**
     * Unlike the other setters, this one redraws all rows at once.
     */
    public void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
        notifyDataSetChanged();
    }

    public void setPlanList(List<PlanBean> planList) {
        this.planList = planList;
    }

    /**
     * This takes effect only on the next bind; callers refresh the list themselves to apply it to
     * visible rows.
     */
    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setHideHot(boolean hideHot) {
        this.hideHot = hideHot;
    }

    /**
     * The holder creates both grids once per row, so each bind only swaps their data, visibility
     * and listeners.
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
            adapter = new SingleChessAdapter(R.layout.zzq_item_single_chess, new ArrayList<>(), context, false);
            // Ten columns with spacing 5 for plans with many pieces; the grid below uses eight
            // columns with spacing 9.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 10);
            chessRecycler.setLayoutManager(gridLayoutManager);
            chessRecycler.addItemDecoration(new SpacesItemDecoration(5, true));
            chessRecycler.setAdapter(adapter);
            chessRecycler.setHasFixedSize(true);
            // Nested scrolling is off so the grids do not scroll on their own inside the outer
            // list.
            chessRecycler.setNestedScrollingEnabled(false);
            chessRecycler.setFocusableInTouchMode(false);
            chessRecycler.requestFocus();

            bigChessRecycler = itemView.findViewById(R.id.recyclerViewChessBig);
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
