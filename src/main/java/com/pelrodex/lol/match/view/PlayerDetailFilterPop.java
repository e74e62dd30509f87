/*
 * Full-screen popup that shows filter options as a grid and highlights the selected one. The
 * constructor inflates the layout, makes the window focusable and touchable outside, and installs
 * touch and close handlers; initViews binds a GridAdapter that starts empty. setFilters then
 * supplies the options, the id to highlight and the column count. On newer platforms,
 * showAsDropDown shrinks the height to the space below the anchor. Item clicks go through a
 * listener that receives the adapter and the holder.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.CommonFilterModel;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailFilterPop extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    private RecyclerView recyclerView;
    private List<CommonFilterModel> filters;
    private GridAdapter adapter;

    OnFilterSelectListener listener;
    /**
     * Id of the option to highlight; onBindViewHolder calls equals on it for every item, so it
     * must not be null when items bind.
     */
    String selectedId = "";
    //上次点击的position
    private int selectedPosition = -1;

    public interface OnFilterSelectListener {
        void onFilterSelected(int position, String code, String name);
    }

    public PlayerDetailFilterPop(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lol_popwindow_class_list, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The window starts with full height; showAsDropDown may reduce it.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new PlayerDetailFilterTouchListener(this));
        initViews();
    }

    private void initViews() {
        LinearLayout llContent = contentView.findViewById(R.id.ll_popWindow);
        llContent.setOnClickListener(new PlayerDetailCloseClickListener(this));

        recyclerView = contentView.findViewById(R.id.recycleView);
        filters = new ArrayList<>();
        // The adapter starts with an empty list until setFilters replaces it.
        adapter = new GridAdapter(context, filters);

        // Five columns until setFilters installs a layout manager with its own column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void setOnFilterListener(OnFilterSelectListener dataListener) {
        this.listener = dataListener;
    }

    public void setFilters(List<CommonFilterModel> filters, String defaultFilter, int col) {
        this.filters = filters;
        this.selectedId = defaultFilter;
        // A fresh grid layout manager carries the requested column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, col, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setItems(filters);
        adapter.notifyDataSetChanged();

    }
    @Override
    public void showAsDropDown(View anchor) {
        //7.0及以上版本设置弹窗的高度为当前屏幕的剩余高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height is the screen height minus the anchor's bottom in global coordinates: a 1920
            // px screen with the anchor ending at 400 gives 1520.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        final PlayerDetailFilterPop pop = PlayerDetailFilterPop.this;
        private Context context;
        List<CommonFilterModel> items;

        public GridAdapter(Context context, List<CommonFilterModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class,
                    parent, false);
            GridViewHolder holder = new GridViewHolder(view);
            // The click listener is set once per holder and gets both the adapter and the holder.
            holder.itemView.setOnClickListener(new PlayerDetailGridItemClickListener(this, holder));

            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {

            holder.nameView.setText(items.get(position).getName());
            //如果是选中的选项则更改背景色
            if (selectedId.equals(items.get(position).getId()) || position == selectedPosition) {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));
            }
        }

        public void setItems(List<CommonFilterModel> items) {
            // Replacing the list also refreshes every bound item.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public GridViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name);
            }
        }
    }
}
