/*
 * Shows a full-width popup with a grid of FilterListModel names and passes the tapped item, with
 * the current filter type, to an OnCallBackListener. setTypeAndSelectId must be called with type,
 * selected id, data and team position before items appear. Type "1" uses one column and any other
 * type two; type "2" highlights by position, the others by id. The inner GridAdapter keeps its own
 * selectId copy set from the popup and reads selectType and teamSelectPosition from the popup when
 * binding. A tap on the background or an item dismisses the popup.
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
import com.evvenix.lol.match.model.FilterListModel;

import java.util.ArrayList;
import java.util.List;

public class FilterMatchPop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View mContentView;
    private RecyclerView recycleView;
    private GridAdapter gridAdapter;
    private List<FilterListModel> lists;
    private OnCallBackListener onCallBackListener;
    private String selectId = "";
    /**
     * Filter type; null until setTypeAndSelectId, and the initial empty list keeps
     * onBindViewHolder from reading it before then.
     */
    private String selectType;
    /**
     * Index highlighted when the type is "2".
     */
    private int teamSelectPosition;

    public FilterMatchPop(Context context) {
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
                // own handling sees them.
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
        // Starts with an empty list so getItemCount, which has no null check, returns 0.
        lists = new ArrayList<>();
        gridAdapter = new GridAdapter(context, lists);
        gridAdapter.setSelectId(selectId);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(gridAdapter);
    }

    /**
     * type must not be null since equals is called on it, and lists must not be null since
     * getItemCount calls size on it.
     */
    public void setTypeAndSelectId(String type, String selectId, List<FilterListModel> lists, int teamSelectPosition) {
        this.selectType = type;
        this.selectId = selectId;
        this.teamSelectPosition = teamSelectPosition;
        this.lists = lists;
        if (type.equals("1")) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(layoutManager);
        }
        // Both adapter setters call notifyDataSetChanged, so the grid rebinds with the new data
        // and selection.
        gridAdapter.setLists(lists);
        gridAdapter.setSelectId(selectId);
    }

    public void setCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N on, the height is the screen height minus the anchor's visible bottom;
        // e.g. 1920 minus 300 gives 1620 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface OnCallBackListener {
        void onItemClick(String type, String id, String name, int position);
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        private Context context;
        private List<FilterListModel> lists;
        /**
         * Adapter's own selected id, separate from the popup's field of the same name;
         * onBindViewHolder reads this one, so it must not be null.
         */
        private String selectId = "";

        public GridAdapter(Context context, List<FilterListModel> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterListModel> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        public void setSelectId(String selectId) {
            this.selectId = selectId;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_filter, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only reports the item; the highlight changes only when the caller
                    // passes a new selection through setTypeAndSelectId.
                    int position = holder.getLayoutPosition();
                    if (onCallBackListener != null) {
                        onCallBackListener.onItemClick(selectType, lists.get(position).getId(), lists.get(position).getName(), position);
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
            // Type "2" highlights the item at teamSelectPosition; any other type highlights the
            // item whose id equals selectId. ThemeUtil.setTextColor applies theme attribute t_7 to
            // the highlighted item and t_1 to the rest.
            if (selectType.equals("2")) {
                if (teamSelectPosition == position) {
                    ThemeUtil.setTextColor(R.attr.t_7, holder.name);
                } else {
                    ThemeUtil.setTextColor(R.attr.t_1, holder.name);
                }
            } else {
                if (selectId.equals(lists.get(position).getId())) {
                    ThemeUtil.setTextColor(R.attr.t_7, holder.name);
                } else {
                    ThemeUtil.setTextColor(R.attr.t_1, holder.name);
                }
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
                name = (TextView) itemView.findViewById(R.id.name);

            }
        }
    }
}
