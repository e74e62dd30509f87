/*
 * A full-screen popup that lists match filters in a grid and highlights the chosen one.
 * updateFilters loads a filter type, a selection and a list together. Type "1" lays items one per
 * row and other types two per row; type "2" picks the highlight by position, while other types
 * pick it by id. Cell clicks go to FilterMatchGridItemClickListener with the adapter and holder,
 * and the listener and filterType fields are package-visible for it.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.FilterListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:赛事筛选界面的弹窗
 */
public class FilterMatchPop extends PopupWindow {

    OnFilterSelectedListener listener;
    /**
     * This is copied to the adapter; binding uses the adapter's own selectedId.
     */
    private String selectedId = "";
    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private GridAdapter adapter;
    private RecyclerView recyclerView;
    private List<FilterListModel> filters;
    /**
     * The adapter reads this directly when filterType is "2".
     */
    private int selectedPosition;
    /**
     * Null until updateFilters runs. Binding calls equals on it, so updateFilters must come before
     * any non-empty list is shown.
     */
    String filterType;


    public FilterMatchPop(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lol_popwindow_class_list, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new FilterMatchPopOutsideTouchListener(this));
        initViews();
    }

    private void initViews() {
        LinearLayout pop = contentView.findViewById(R.id.ll_popWindow);
        pop.setOnClickListener(new FilterMatchPopDismissListener(this));
        recyclerView = contentView.findViewById(R.id.recycleView);
        // An empty list rather than null, because getItemCount calls size without a null check.
        filters = new ArrayList<>();
        adapter = new GridAdapter(context, filters);
        // Passes the initial empty id to the adapter.
        adapter.setSelectedId(selectedId);
        GridLayoutManager manager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 外部要传入listener
     *
     * @param listener
     */
    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * filterType must not be null, since equals is called on it below. For example, type "1" gives
     * a single column.
     */
    public void updateFilters(String filterType, String selectedId, List<FilterListModel> filters, int selectPosition) {
        this.filterType = filterType;
        this.selectedId = selectedId;
        this.selectedPosition = selectPosition;
        this.filters = filters;
        //类型为"1"时每行一个，其余每行两个
        if (filterType.equals("1")) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        }
        // Both calls notify the adapter, so the grid redraws with the new list and selection.
        adapter.setFilters(filters);
        adapter.setSelectedId(selectedId);
    }

    //适配7.0以上的showAsDropDown
    @Override
    public void showAsDropDown(View anchor) {
        // On 7.0 and later, the window height becomes the screen height minus the anchor's visible
        // bottom; for example, 1920 minus 400 gives 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        /**
         * Gives the click listener a path back to the popup.
         */
        final FilterMatchPop popup = FilterMatchPop.this;

        /**
         * Separate from the popup's field; setting it here also notifies the grid.
         */
        private String selectedId = "";
        private Context context;
        List<FilterListModel> filters;

        public GridAdapter(Context context, List<FilterListModel> filters) {
            this.context = context;
            this.filters = filters;
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_filter, parent, false);
            GridViewHolder holder = new GridViewHolder(v);
            holder.itemView.setOnClickListener(new FilterMatchGridItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(FilterMatchPop.GridAdapter.GridViewHolder holder, int position) {
            holder.nameView.setText(filters.get(position).getName());

            // For type "2", the popup's selectedPosition decides. For any other type, the cell's
            // id is compared with this adapter's selectedId, and setSelected drives the view's
            // selected state.
            if (filterType.equals("2") ? selectedPosition == position : selectedId.equals(filters.get(position).getId())) {
                holder.nameView.setSelected(true);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.bt4_text_selected));
            } else {
                holder.nameView.setSelected(false);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.bt4_text_normal));
            }
        }

        public void setSelectedId(String selectedId) {
            this.selectedId = selectedId;
            notifyDataSetChanged();
        }

        public void setFilters(List<FilterListModel> filters) {
            this.filters = filters;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Requires a non-null list, including any list passed to updateFilters.
            return filters.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            public GridViewHolder(View v) {
                super(v);

                nameView = (TextView) v.findViewById(R.id.name);
            }
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(String filterType, String id, String name, int positions);
    }
}
