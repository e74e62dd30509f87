/*
 * Shows chess pieces as a grid of equal squares and marks each piece whose id appears in
 * selectedIds with its 1-based position in that list. The square size comes from the screen width
 * once, at construction. A change of selection goes through setSelectedIds, which redraws every
 * item.
 */
package com.pelrodex.zzq.plan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;

import java.util.List;

public class PrecedenceChessAdapter extends BaseQuickAdapter<ChessDetailBean, BaseViewHolder> {

    private Context context;
    private int itemSize;

    private List<String> selectedIds;

    public PrecedenceChessAdapter(int layoutResId, List<ChessDetailBean> data, Context context,List<String> selectedIds) {
        super(layoutResId, data);
        this.context = context;
        this.selectedIds = selectedIds;
        int totalMarginSize = ScreenUtil2.dpToPx(39.0F,context);
        // Ten squares fit per row after 39 dp of margins: on a 1080 px screen where 39 dp is 117
        // px, (1080 - 117) / 10 = 96 px after integer division.
        itemSize = (ScreenUtil2.getScreenWidth(context) - totalMarginSize) / 10;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChessDetailBean item) {
        RelativeLayout rlContent = (RelativeLayout) helper.getView(R.id.rl_content);
        ImageView imgIcon = (ImageView) helper.getView(R.id.img_icon);
        TextView tvPosition = (TextView) helper.getView(R.id.tv_position);

        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        rlContent.setLayoutParams(layoutParams);

        Glide.with(context)
                .load(item.getCartoon_pic())
                .into(imgIcon);

        // The label is reset first because holders are recycled; if an id appears more than once
        // in selectedIds, the loop keeps going and the number of the last match is shown.
        tvPosition.setVisibility(View.GONE);
        if(selectedIds != null){
            for(int i = 0;i < selectedIds.size();i++){
                if(selectedIds.get(i).equals(item.getId())){
                    tvPosition.setVisibility(View.VISIBLE);
                    tvPosition.setText((i + 1) + "");
                }
            }
        }

    }

    /**
     * 刷新第一梯队数据
     */
    public void setSelectedIds(List<String> selectedIds){
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }
}
