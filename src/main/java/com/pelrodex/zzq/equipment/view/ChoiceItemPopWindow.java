/*
 * Shows a full-screen popup with a four-column grid of item names for picking one. Callers fill it
 * through setItems or setItemsWithSelectedId and register an OnItemSelectListener. A tapped cell
 * updates the shared selection, redraws the grid, reports its position and name, and closes the
 * popup. The inner GridAdapter reads the outer selectedPosition and selectedId fields to mark one
 * cell: by id when the position is -1, by layout position otherwise.
 */
package com.pelrodex.zzq.equipment.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceItemPopWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private GridAdapter adapter;
    private OnItemSelectListener listener;
    private List<ItemBean> items;
    //当前选中的索引
    private int selectedPosition = 0;
    //当前选中的id
    private String selectedId = "";

    public ChoiceItemPopWindow(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.zzq_pop_choice_game, null);
        setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true); // 设置popupwindow可点击
        // OutsideTouchListener returns true for ACTION_OUTSIDE, so those events stop here instead
        // of reaching the popup's own outside-touch dismissal. All other events go on as usual.
        this.setTouchInterceptor(new OutsideTouchListener(this));

        initView();
    }

    private void initView() {
        LinearLayout ll_popWindow = contentView.findViewById(R.id.ll_popWindow);
        // A tap on the root layout that no grid cell handles closes the popup without changing the
        // selection.
        ll_popWindow.setOnClickListener(v -> dismiss());
        recyclerView = contentView.findViewById(R.id.recycleView);
        items = new ArrayList<>();
        adapter = new GridAdapter(R.layout.zzq_item_text_game, items);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Without a listener the tap changes no selection and reports nothing, but the popup still
        // closes.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                // Storing a real position also leaves id matching, since convert only matches by
                // id while selectedPosition is -1.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
                // Reads from items, which setItems keeps pointing at the list the adapter shows,
                // so the index matches the tapped cell.
                listener.onItemSelected(position, items.get(position).getName());
            }
            dismiss();
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String name);
    }

    /**
     * Passing -1 as currentPosition makes convert match by selectedId, which here stays whatever
     * was last set (initially the empty string).
     */
    public void setItems(List<ItemBean> items, int currentPosition) {
        this.items = items;
        this.selectedPosition = currentPosition;
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     *  设置数据，位置为-1时按id刷新选中
     */
    public void setItemsWithSelectedId(List<ItemBean> items, int currentPosition,String selectedId) {
        this.items = items;
        this.selectedPosition = currentPosition;
        // For example, position -1 with id 7 marks the cell whose ItemBean id equals 7; any other
        // position ignores the id.
        this.selectedId = selectedId;
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(android.view.View anchor) {
        //android 7.0系统解决不能全屏显示的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height becomes the space from the anchor's bottom edge to the screen bottom; a
            // 1920-pixel screen with the anchor ending at 300 gives 1620.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public class GridAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
        public GridAdapter(int layoutResId, List<ItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
            TextView tvName = (TextView) helper.getView(R.id.name);
            tvName.setText(item.getName());
            // In this mode every item's id must be non-null, because equals is called on it.
            if (selectedPosition == -1) {
                //按id匹配选中项
                if (item.getId().equals(selectedId)) {
                    tvName.setSelected(true);
                } else {
                    tvName.setSelected(false);
                }
            } else {
                if (selectedPosition == helper.getLayoutPosition()) {
                    tvName.setSelected(true);
                } else {
                    tvName.setSelected(false);
                }
            }
        }
    }
}
