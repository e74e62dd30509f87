/*
 * Shows a full-size popup holding a grid of filter options and reports the tapped option to a
 * listener. The caller fills it through setFilterDataList, may set the highlight with setSelectId
 * or setSelectedPosition, then shows it. The popup and its inner adapter share the fields selectId
 * and mSelectedPosition, which onBindViewHolder reads to style each cell. A cell tap records its
 * id and notifies the listener when one is set, then dismisses; a tap on the surrounding layout
 * also dismisses.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.model.CommonFilterModel;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailFilterPop extends PopupWindow {
    private Context context;
    private RecyclerView recycleView;
    private View mContentView;
    private LayoutInflater inflater;
    private GridAdapter gridAdapter;
    private OnCallBackListener onCallBackListener;
    private List<CommonFilterModel> lists;
    /**
     * Must stay non-null, because onBindViewHolder calls selectId.equals on every bind.
     */
    private String selectId = "";
    /**
     * -1 matches no adapter position, so by default only selectId decides the highlight.
     */
    private int mSelectedPosition = -1;

    public PlayerDetailFilterPop(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.popwindow_class, null);
        setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable());
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        //设置Touch监听
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        initView();
    }

    private void initView() {
        LinearLayout linearLayout = mContentView.findViewById(R.id.ll_popWindow);
        // Taps on the ll_popWindow layout around the grid close the popup.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recycleView = mContentView.findViewById(R.id.recycleView);
        lists = new ArrayList<>();
        gridAdapter = new GridAdapter(context, lists);
        // Five columns until setFilterDataList supplies a column count.
        GridLayoutManager recyclerGrid = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(recyclerGrid);
        recycleView.setAdapter(gridAdapter);
    }

    /**
     * A new layout manager is set on each call so the column count can change; selectId must not
     * be null.
     */
    public void setFilterDataList(List<CommonFilterModel> lists, String selectId, int columns) {
        this.lists = lists;
        this.selectId = selectId;
        GridLayoutManager recyclerGrid = new GridLayoutManager(context, columns, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(recyclerGrid);
        gridAdapter.setLists(lists);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter reads the list given to setLists. This overload passes the list to the adapter
     * before refreshing.
     */
    public void setFilterDataList(List<CommonFilterModel> lists) {
        this.lists = lists;
        gridAdapter.setLists(lists);
    }

    /**
     * Only rebinds; the list and the position highlight stay as they are.
     */
    public void setSelectId(String id) {
        selectId = id;
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Does not refresh the grid, so the new position shows on the next bind or data change.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        private Context context;
        private List<CommonFilterModel> lists;

        public GridAdapter(Context context, List<CommonFilterModel> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<CommonFilterModel> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_class, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes the adapter's own list, the one last passed to
                    // setLists.
                    int position = holder.getLayoutPosition();
                    if (onCallBackListener != null) {
                        // The new id is stored before the listener runs, so a reopened popup
                        // highlights the picked cell.
                        selectId = lists.get(position).getId();
                        notifyDataSetChanged();
                        onCallBackListener.onItemClick(position, lists.get(position).getId(), lists.get(position).getName());
                    }
                    dismiss();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.name.setText(lists.get(position).getName());
            context.obtainStyledAttributes(null, R.styleable.EvvenixTheme).recycle();
            // A cell stays plain only when neither its id nor its position matches, so the id and
            // mSelectedPosition can highlight two different cells.
            if (!selectId.equals(lists.get(position).getId()) && position != mSelectedPosition) {
                // Plain cells follow the day or night theme; highlighted cells use one style in
                // both.
                boolean isNight = ThemeUtil.isNight();
                if (isNight) {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1_night));
                } else {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1));
                }
            } else {
                holder.name.setBackgroundResource(R.drawable.match_class_select_bg);
                holder.name.setTextColor(context.getResources().getColor(R.color.t_4));
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private TextView name;

            public GridViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
            }
        }
    }

    public void setCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public interface OnCallBackListener {
        void onItemClick(int position, String id, String name);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N, the popup height is set to the space between the anchor's bottom edge
        // and the bottom of the screen, so the full-height window opens below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            // 设置弹出窗口的高
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
