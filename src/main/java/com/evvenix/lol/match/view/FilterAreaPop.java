/*
 * Shows a full-width popup holding a grid of FilterAreaModel names, five columns by default, and
 * reports the tapped item to an OnCallBackListener. The inner GridAdapter reads the popup's
 * selectId and mSelectedPosition to highlight items and updates both on a tap. Callers build the
 * popup, pass data through setFilterDataList, optionally set a selection and a listener, then show
 * it with showAsDropDown. A tap on the background or on an item dismisses it.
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
import com.evvenix.lol.match.model.FilterAreaModel;

import java.util.List;

public class FilterAreaPop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View mContentView;
    private RecyclerView recycleView;
    private GridAdapter gridAdapter;
    private List<FilterAreaModel> lists;
    private OnCallBackListener onCallBackListener;
    /**
     * Selected item id; onBindViewHolder calls equals on it, so it must not be null.
     */
    private String selectId = "";
    /**
     * Selected item index, where -1 means none; an item is highlighted when its id equals selectId
     * or its index equals this.
     */
    private int mSelectedPosition = -1;

    public FilterAreaPop(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.popwindow_class, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches reported outside the window before the popup's
                // own handling sees them; every other touch passes through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        initView();
    }

    private void initView() {
        LinearLayout root = (LinearLayout) mContentView.findViewById(R.id.ll_popWindow);
        // A tap on the root layout, outside the grid items, closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recycleView = (RecyclerView) mContentView.findViewById(R.id.recycleView);
        // lists is still null here; getItemCount returns 0 until setFilterDataList supplies data.
        gridAdapter = new GridAdapter(context, lists);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(gridAdapter);
    }

    public void setFilterDataList(List<FilterAreaModel> lists) {
        this.lists = lists;
        gridAdapter.setLists(lists);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Same as the one-argument version, but also replaces the layout manager to show the given
     * number of columns.
     */
    public void setFilterDataList(List<FilterAreaModel> lists, int columns) {
        this.lists = lists;
        GridLayoutManager layoutManager = new GridLayoutManager(context, columns, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        gridAdapter.setLists(lists);
        gridAdapter.notifyDataSetChanged();
    }

    public void setSelectId(String selectId){
        this.selectId = selectId;
        // An id selection clears the position selection, so only the id decides the highlight.
        mSelectedPosition = -1;
        gridAdapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        // Clears the id selection but does not refresh the adapter; the change shows on the next
        // bind, e.g. after setFilterDataList.
        selectId = "";
    }

    public void setCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N on, the height is the screen height minus the anchor's visible bottom, so
        // the popup fills only the space below the anchor; e.g. 1920 minus 300 gives 1620 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface OnCallBackListener {
        void onItemClick(int position,String id, String name);
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        private Context context;
        private List<FilterAreaModel> lists;

        public GridAdapter(Context context, List<FilterAreaModel> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterAreaModel> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_class, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is recorded only when a listener is set; the popup is
                    // dismissed either way.
                    int position = holder.getLayoutPosition();
                    if (onCallBackListener != null) {
                        selectId = lists.get(position).getId();
                        mSelectedPosition = position;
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
            // Unselected items get the day or night style depending on ThemeUtil.isNight(); a
            // selected item uses one style in both themes.
            if (!selectId.equals(lists.get(position).getId())&&position != mSelectedPosition) {
                if (ThemeUtil.isNight()) {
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
            return lists == null ? 0 : lists.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private TextView name;

            public GridViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);

            }
        }
    }
}
