/*
 * Shows a full-screen popup with three single-choice grids: seasons, then the areas and splits
 * that belong to the chosen season. Each FilterTeamModel is one season whose getList() holds
 * groups, with group 0 giving the area items and group 1 the split items. The outer class holds
 * seasonId, areaId and splitId, which the three inner adapters read when drawing and write when
 * tapped. Picking a season sets all three ids and swaps the area and split grids to that season's
 * lists, with their first items selected. Confirm reports the triple to the OnCallBackListener and
 * closes the popup; cancel returns to the first season and its first area and split.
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
import com.evvenix.lol.match.model.FilterTeamModel;

import java.util.List;

public class FilterTeamPop extends PopupWindow {
    /**
     * Must hold at least one season whose getList() has at least two groups, each non-empty,
     * because the constructor reads lists.get(0).getList().get(0) and get(1) while building the
     * area and split grids.
     */
    private List<FilterTeamModel> lists;
    private View mContentView;
    private Context context;
    private LayoutInflater inflater;
    private OnCallBackListener onCallBackListener;
    private SeasonGridAdapter seasonGridAdapter;
    private AreaGridAdapter areaGridAdapter;
    private SplitGridAdapter splitGridAdapter;


    /**
     * Compared with equals in every bind, so these must stay non-null.
     */
    private String seasonId="";
    private String areaId ="";
    private String splitId ="";

    /**
     * The inflated layout must contain ll_popWindow, tvCancel, tvConfirm and the three recycler
     * views, since initView uses each without a null check.
     */
    public FilterTeamPop(final Context context, List<FilterTeamModel> lists) {
        super(context);
        this.context = context;
        this.lists = lists;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.match_popwindow_filter_team, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets the PopupWindow handle outside touches and the back key on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consuming ACTION_OUTSIDE stops the popup's own handling from dismissing it on a touch
        // outside the window; the full-screen root click below closes it instead.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        initView();
    }

    private void initView() {
        LinearLayout ll_popWindow = (LinearLayout) mContentView.findViewById(R.id.ll_popWindow);
        ll_popWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to the first season's first area and first split; the grids swap back to
                // that season's lists via setLists, which also redraws them, so no extra notify is
                // needed for those two.
                seasonId = lists.get(0).getId();
                areaId = lists.get(0).getList().get(0).getList().get(0).getId();
                splitId = lists.get(0).getList().get(1).getList().get(0).getId();
                seasonGridAdapter.notifyDataSetChanged();
                areaGridAdapter.setLists(lists.get(0).getList().get(0).getList());
                splitGridAdapter.setLists(lists.get(0).getList().get(1).getList());
            }
        });
        mContentView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener nothing is reported and the popup stays open.
                if (onCallBackListener != null) {
                    onCallBackListener.onItemClick(seasonId,areaId,splitId);
                    dismiss();
                }
            }
        });


        RecyclerView recyclerViewSeason = (RecyclerView) mContentView.findViewById(R.id.recycleViewSeason);
        seasonGridAdapter = new SeasonGridAdapter(context, lists);
        // Seasons and splits use five columns and areas use two.
        recyclerViewSeason.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewSeason.setAdapter(seasonGridAdapter);
        recyclerViewSeason.setHasFixedSize(true);
        recyclerViewSeason.setNestedScrollingEnabled(false);

        RecyclerView recyclerViewArea = (RecyclerView) mContentView.findViewById(R.id.recycleViewArea);
        // The area and split grids start on the first season's lists, whatever the selected ids
        // are.
        areaGridAdapter = new AreaGridAdapter(context, lists.get(0).getList().get(0).getList());
        recyclerViewArea.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewArea.setAdapter(areaGridAdapter);
        recyclerViewArea.setHasFixedSize(true);
        recyclerViewArea.setNestedScrollingEnabled(false);

        RecyclerView recyclerViewSplit = (RecyclerView) mContentView.findViewById(R.id.recycleViewSplit);
        splitGridAdapter = new SplitGridAdapter(context, lists.get(0).getList().get(1).getList());
        recyclerViewSplit.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewSplit.setAdapter(splitGridAdapter);
        recyclerViewSplit.setHasFixedSize(true);
        recyclerViewSplit.setNestedScrollingEnabled(false);
    }

    /**
     * Only the stored ids and highlights change; the area and split grids keep the lists they
     * hold, so areaId and splitId are highlighted only if they appear in those lists.
     */
    public void setSelectId(String seasonId, String areaId, String splitId) {
        this.seasonId = seasonId;
        this.areaId = areaId;
        this.splitId = splitId;
        seasonGridAdapter.notifyDataSetChanged();
        areaGridAdapter.notifyDataSetChanged();
        splitGridAdapter.notifyDataSetChanged();
    }


    public interface OnCallBackListener {
        public void onItemClick(String seasonId, String areaId,String splitId);
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.onCallBackListener = callBackListener;
    }

    /**
     * On API 24 and above the height becomes screen height minus the anchor's bottom edge, for
     * example 1920 minus 400 gives 1520 pixels below the anchor; lower versions keep MATCH_PARENT,
     * and once set the computed height also stays for later shows.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Inner class, so a tap here writes all three outer ids and drives the other two adapters.
     */
    public class SeasonGridAdapter extends RecyclerView.Adapter<SeasonGridAdapter.GridViewHolder> {
        private List<FilterTeamModel> lists;
        private Context context;

        public SeasonGridAdapter(Context context, List<FilterTeamModel> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterTeamModel> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_class, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because recycled holders move between
                    // rows.
                    int position = holder.getLayoutPosition();
                    if (onCallBackListener != null) {
                        seasonId = lists.get(position).getId();
                        // The new season's first area and first split are selected at once, so
                        // each id always belongs to the season on screen; the season's groups and
                        // their lists must be non-empty or get(0) throws.
                        areaId = lists.get(position).getList().get(0).getList().get(0).getId();
                        splitId =  lists.get(position).getList().get(1).getList().get(0).getId();
                        List<FilterTeamModel.SecondItem> listArea = lists.get(position).getList().get(0).getList();
                        List<FilterTeamModel.SecondItem> listSplit = lists.get(position).getList().get(1).getList();
                        // The ids are set before the lists are swapped, so the rebind that
                        // setLists triggers already highlights the new first items. For a season
                        // with areas A1, A2 and splits P1, P2, P3, the result is areaId A1 and
                        // splitId P1.
                        areaGridAdapter.setLists(listArea);
                        splitGridAdapter.setLists(listSplit);
                        // Redraws the season grid so the highlight moves to the tapped season.
                        notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.name.setText(lists.get(position).getName());
            context.obtainStyledAttributes(null, R.styleable.EvvenixTheme).recycle();
            // The unselected style follows ThemeUtil.isNight at bind time.
            if (seasonId.equals(lists.get(position).getId())) {
                holder.name.setBackgroundResource(R.drawable.match_class_select_bg);
                holder.name.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                if (ThemeUtil.isNight()) {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1_night));
                }  else {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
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

    /**
     * Holds the area items of the season currently shown; setLists replaces them when the season
     * changes.
     */
    public class AreaGridAdapter extends RecyclerView.Adapter<AreaGridAdapter.GridViewHolder> {
        private List<FilterTeamModel.SecondItem> lists;
        private Context context;

        public AreaGridAdapter(Context context, List<FilterTeamModel.SecondItem> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterTeamModel.SecondItem> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_class, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time because the holder may now show a different row.
                    int position = holder.getLayoutPosition();
                    if (onCallBackListener != null) {
                        // Only areaId changes; the season and split choices stay as they are.
                        areaId = lists.get(position).getId();
                        notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.name.setText(lists.get(position).getName());
            context.obtainStyledAttributes(null, R.styleable.EvvenixTheme).recycle();
            // A cell is highlighted when its id equals areaId; duplicate ids would highlight every
            // match.
            if (areaId.equals(lists.get(position).getId())) {
                holder.name.setBackgroundResource(R.drawable.match_class_select_bg);
                holder.name.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                if (ThemeUtil.isNight()) {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1_night));
                }  else {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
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

    /**
     * Holds the split items of the season currently shown, replaced through setLists when the
     * season changes.
     */
    public class SplitGridAdapter extends RecyclerView.Adapter<SplitGridAdapter.GridViewHolder> {
        private List<FilterTeamModel.SecondItem> lists;
        private Context context;

        public SplitGridAdapter(Context context, List<FilterTeamModel.SecondItem> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterTeamModel.SecondItem> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_class, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time because the holder may now show a different row.
                    int position = holder.getLayoutPosition();
                    if (onCallBackListener != null) {
                        // Only splitId changes; the season and area choices stay as they are.
                        splitId = lists.get(position).getId();
                        notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.name.setText(lists.get(position).getName());
            context.obtainStyledAttributes(null, R.styleable.EvvenixTheme).recycle();
            // A cell is highlighted when its id equals splitId; the unselected look follows
            // ThemeUtil.isNight.
            if (splitId.equals(lists.get(position).getId())) {
                holder.name.setBackgroundResource(R.drawable.match_class_select_bg);
                holder.name.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                if (ThemeUtil.isNight()) {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg_night);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1_night));
                }  else {
                    holder.name.setBackgroundResource(R.drawable.match_class_select_no_bg);
                    holder.name.setTextColor(context.getResources().getColor(R.color.t_1));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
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
