/*
 * A full-screen popup that lists areas in a grid (five columns by default) and highlights the
 * selected one. Selection is kept either by id or by position: each setter clears the other, and a
 * cell is highlighted when either matches. Cell clicks go to FilterAreaGridItemClickListener along
 * with the adapter and holder, and listener, selectedId and selectedPosition are package-visible
 * for that code. The grid starts empty, so call setAreas or setAreasWithSpan before showing.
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
import com.pelrodex.lol.match.entity.FilterAreaModel;

import java.util.List;

/**
 * Des:筛选选择界面的弹窗
 */
public class FilterAreaPop extends PopupWindow {

    /**
     * Stays null until setOnAreaSelectedListener is called.
     */
    OnAreaSelectedListener listener;
    /**
     * onBindViewHolder calls equals on this, so it must not be null.
     */
    String selectedId = "";
    int selectedPosition = -1;
    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private GridAdapter adapter;
    private RecyclerView recyclerView;
    private List<FilterAreaModel> areas;


    public FilterAreaPop(Context context) {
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
        // Touches are first offered to FilterAreaPopOutsideTouchListener, which receives this
        // popup.
        setTouchInterceptor(new FilterAreaPopOutsideTouchListener(this));
        initViews();
    }

    private void initViews() {
        LinearLayout pop = contentView.findViewById(R.id.ll_popWindow);
        pop.setOnClickListener(new FilterAreaPopDismissListener(this));
        recyclerView = contentView.findViewById(R.id.recycleView);
        // areas is still null at this point; getItemCount treats that as zero rows.
        adapter = new GridAdapter(context, areas);


        GridLayoutManager manager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * This clears the id match but does not refresh the grid. The new highlight appears on the
     * next rebind, such as after setAreas.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.selectedId = "";
    }

    /**
     * 外部要传入listener
     *
     * @param listener
     */
    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Switches to id matching and redraws every cell.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the popup's copy and the adapter's list in step.
     */
    public void setAreas(List<FilterAreaModel> areas) {
        this.areas = areas;
        adapter.setAreas(areas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the layout manager so the column count changes; for example, 3 gives three cells
     * per row.
     */
    public void setAreasWithSpan(List<FilterAreaModel> areas, int spanCount) {
        this.areas = areas;
        GridLayoutManager manager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter.setAreas(areas);
        adapter.notifyDataSetChanged();
    }

    //适配7.0以上的showAsDropDown
    @Override
    public void showAsDropDown(View anchor) {
        // From Android 7.0, the height is trimmed to the space below the anchor. A screen height
        // of 1920 with the anchor's visible bottom at 400 gives 1520, so the window ends at the
        // screen bottom.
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
         * The outer popup is reached through the adapter by the click listener.
         */
        final FilterAreaPop popup = FilterAreaPop.this;

        private Context context;
        List<FilterAreaModel> areas;

        public GridAdapter(Context context, List<FilterAreaModel> filters) {
            this.context = context;
            this.areas = filters;
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class, parent, false);
            GridViewHolder holder = new GridViewHolder(v);
            holder.itemView.setOnClickListener(new FilterAreaGridItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(FilterAreaPop.GridAdapter.GridViewHolder holder, int position) {
            holder.nameView.setText(areas.get(position).getName());

            // Matches by id or by position; either one is enough for the selected style.
            if (!selectedId.equals(areas.get(position).getId()) && position != selectedPosition) {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));

            } else {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_4));
            }
        }

        public void setAreas(List<FilterAreaModel> areas) {
            this.areas = areas;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return areas == null ? 0 : areas.size();
        }


        public class GridViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            public GridViewHolder(View v) {
                super(v);

                nameView = (TextView) v.findViewById(R.id.name);
            }
        }
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(int position, String id, String name);
    }
}
