/*
 * Shows a row of chess slots, each drawn by a SingleChessView. A slot with an empty id is drawn
 * blank; otherwise the piece is flagged selected when its id is in selectedChesses, and lit when
 * its id is in chessDetails unless hideSelected turns lighting off. fillWithEmpty pads the data
 * with blank slots and swaps it in. setChessDetails and setSelectedChesses only store their lists,
 * so they take effect on the next bind, for example after fillWithEmpty or setHideSelected.
 */
package com.pelrodex.zzq.plan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.custom.SingleChessView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.ArrayList;
import java.util.List;

public class SingleChessAdapter extends BaseQuickAdapter<PlanChessBean, BaseViewHolder> {

    private Context context;
    private boolean wide;

    private List<ChessDetailBean> chessDetails;
    private int slotCount = 8;

    private boolean hideSelected = false;

    private List<PlanChessBean> selectedChesses;

    public SingleChessAdapter(int layoutResId, List<PlanChessBean> data, Context context,boolean wide) {
        super(R.layout.zzq_item_single_chess, data);
        this.context = context;
        this.wide = wide;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanChessBean item) {

        SingleChessView singleChessView = (SingleChessView) helper.getView(R.id.single_chess_view);
        ViewGroup.LayoutParams layoutParams = singleChessView.getLayoutParams();
        // The slot size is recomputed on every bind: on a 1080 px screen where 93 dp is 279 px,
        // (1080 - 279) / 8 = 100 px; in the narrow case, 75 dp at 225 px gives (1080 - 225) / 10 =
        // 85 px.
        if(wide){ //一行8格
            layoutParams.width = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(93.0F,context)) / 8;
            layoutParams.height = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(93.0F,context)) / 8;
        }else{  //一行10格
            layoutParams.width = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(75.0F,context)) / 10;
            layoutParams.height = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(75.0F,context)) / 10;
        }
        singleChessView.setLayoutParams(layoutParams);

        // A null or empty id marks a blank slot, which includes the slots added by fillWithEmpty.
        if(TextUtils.isEmpty(item.getId())){ //未选中的格子
            singleChessView.setEmptyData();
        }else{
            boolean isSelect = false; //方案中是否选中检查
            if(selectedChesses != null){
                for(int i = 0;i < selectedChesses.size();i++){
                    if(item.getId().equals(selectedChesses.get(i).getId())){
                        isSelect = true;
                    }
                }
            }

            boolean isLight = false;
            if(chessDetails != null){
                for(int i = 0;i < chessDetails.size();i++){
                    if(item.getId().equals(chessDetails.get(i).getId())){
                        isLight = true;
                    }
                }
            }

            // hideSelected overrides the lookup so that no piece is lit, while the selected flag
            // is still passed through unchanged.
            isLight = hideSelected ? false : isLight;

            singleChessView.setChessData(false,item.getCartoon_pic(),item.getQuality_color(),isSelect,isLight);
        }
    }

    public void setChessDetails(List<ChessDetailBean> chessDetails){
        this.chessDetails = chessDetails;

    }

    /**
     * Copies the caller's list, then adds blank slots with empty ids up to slotCount: 5 pieces
     * with slotCount 8 gives 3 blanks. A list at or above slotCount is kept whole and never
     * trimmed.
     */
    public void fillWithEmpty(List<PlanChessBean> list,int slotCount){
        this.slotCount = slotCount;

        List<PlanChessBean> newList = new ArrayList<>();

        newList.addAll(list);

        if(newList.size() < slotCount){
            for(int i = 0;i < slotCount - list.size();i++){
                PlanChessBean planChessBean = new PlanChessBean();
                planChessBean.setId("");
                newList.add(planChessBean);
            }
        }

        setNewData(newList);
    }

    public void setHideSelected(boolean hideSelected){
        this.hideSelected = hideSelected;
        notifyDataSetChanged();
    }

    public void setSelectedChesses(List<PlanChessBean> selectedChesses){
        this.selectedChesses = selectedChesses;

    }
}
