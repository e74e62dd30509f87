/*
 * Shows a full-width popup that filters teams by three choices, season, area and split, each in
 * its own RecyclerView grid. Seasons are the top-level FilterTeamModel entries, while the area and
 * split grids start from the first and second sublists of the first team's own list. The selected
 * ids live in seasonId, areaId and splitId on the popup and are read by the inner adapters while
 * binding, so the row whose id equals the stored one is drawn highlighted. applySelection changes
 * all three and refreshes every grid. Clicks on rows and buttons go to listener objects built with
 * this popup or with an adapter and holder.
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
import com.pelrodex.lol.match.entity.FilterTeamModel;

import java.util.List;

public class FilterTeamPop extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    SeasonGridAdapter seasonAdapter;
    AreaGridAdapter areaAdapter;
    SplitGridAdapter splitAdapter;
    List<FilterTeamModel> teams;
    /**
     * Empty string means no season chosen; like areaId and splitId it must stay non-null because
     * the adapters call equals on it while binding.
     */
    String seasonId = "";
    String areaId = "";
    String splitId = "";
    /**
     * Stays null until setOnFilterChangeListener is called.
     */
    TeamFilterListener listener;

    public void setOnFilterChangeListener(TeamFilterListener listener){
        this.listener = listener;
    }

    /**
     * Overwrites all three ids and rebinds every row of the three grids; any argument that is null
     * makes the next bind throw.
     */
    public void applySelection(String seasonId, String areaId, String splitId) {
        this.seasonId = seasonId;
        this.areaId = areaId;
        this.splitId = splitId;
        seasonAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
        splitAdapter.notifyDataSetChanged();
    }

    public interface TeamFilterListener {
        void onFilterChanged(String seasonId, String areaId, String splitId);
    }

    /**
     * teams must be non-null and non-empty, and its first entry's list must hold at least two
     * items, because initViews reads index 0 and index 1 of that list; otherwise construction
     * throws.
     */
    public FilterTeamPop(Context context, List<FilterTeamModel> teams) {
        super(context);
        this.context = context;
        this.teams = teams;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lol_match_popwindow_filter_team, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty ColorDrawable is transparent, so only the inflated layout shows while the popup
        // still has a background set.
        setBackgroundDrawable(new ColorDrawable());

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new FilterTeamPopOutsideTouchListener(this));
        // Must run after setContentView, because initViews looks up every view inside contentView.
        initViews();
    }

    private void initViews() {
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_popWindow);
        // The root layout, the default button and the confirm button each get a listener object
        // that receives this popup.
        layout.setOnClickListener(new FilterTeamPopDismissListener(this));

        View btnDefault = contentView.findViewById(R.id.tvCancel);
        btnDefault.setOnClickListener(new FilterTeamDefaultClickListener(this));

        View btnConfirm = contentView.findViewById(R.id.tvConfirm);
        btnConfirm.setOnClickListener(new FilterTeamConfirmClickListener(this));

        //setting0
        RecyclerView recyclerView0 = (RecyclerView) contentView.findViewById(R.id.recycleViewSeason);
        seasonAdapter = new SeasonGridAdapter(context, teams);
        // Five seasons per row.
        GridLayoutManager manager0 = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView0.setLayoutManager(manager0);
        recyclerView0.setAdapter(seasonAdapter);
        recyclerView0.setHasFixedSize(true);
        // Nested scrolling is off for each grid so none of them starts nested scrolls with a
        // scrolling parent.
        recyclerView0.setNestedScrollingEnabled(false);

        //setting1
        RecyclerView recyclerView1 = (RecyclerView) contentView.findViewById(R.id.recycleViewArea);
        // The area grid initially shows the list under the first team's first sublist; updateItems
        // can later swap in another list.
        areaAdapter = new AreaGridAdapter(context, teams.get(0).getList().get(0).getList());
        // Two columns, so areas wrap after every second item.
        GridLayoutManager manager1 = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(manager1);
        recyclerView1.setAdapter(areaAdapter);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);

        //setting2
        RecyclerView recyclerView2 = (RecyclerView) contentView.findViewById(R.id.recycleViewSplit);
        // The split grid initially shows the list under the first team's second sublist, five per
        // row.
        splitAdapter = new SplitGridAdapter(context, teams.get(0).getList().get(1).getList());
        GridLayoutManager manager2 = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(manager2);
        recyclerView2.setAdapter(splitAdapter);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);

    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, height becomes the display height minus the anchor's visible bottom,
        // e.g. 1920 px minus an anchor ending at y=400 gives 1520 px; earlier versions keep
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public class SeasonGridAdapter extends RecyclerView.Adapter<SeasonGridAdapter.GridViewHolder> {
        final FilterTeamPop pop = FilterTeamPop.this;
        private Context context;
        List<FilterTeamModel> teams;

        public SeasonGridAdapter(Context context, List<FilterTeamModel> teams) {
            this.context = context;
            this.teams = teams;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return teams == null ? 0 : teams.size();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class, parent, false));
            // Each holder gets its own click listener, built with this adapter and that holder.
            holder.itemView.setOnClickListener(new SeasonGridItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.nameView.setText(teams.get(position).getName());
            // Both branches set background and color, because recycled holders would otherwise
            // keep the look of their previous row.
            if (seasonId.equals(teams.get(position).getId())) {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));
            }
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public GridViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
            }

        }

    }

    public class AreaGridAdapter extends RecyclerView.Adapter<AreaGridAdapter.GridViewHolder> {
        final FilterTeamPop popup = FilterTeamPop.this;
        private Context context;
        List<FilterTeamModel.SecondItem> items;

        public AreaGridAdapter(Context context, List<FilterTeamModel.SecondItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the backing list and rebinds all rows; areaId is not reset here, so an id
         * absent from the new list leaves no row highlighted.
         */
        public void updateItems(List<FilterTeamModel.SecondItem> items){
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list, including one passed to updateItems, gives an empty grid.
            return items == null ? 0 : items.size();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class, parent, false));
            // Each holder gets its own click listener, built with this adapter and that holder.
            holder.itemView.setOnClickListener(new FilterTeamAreaClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).getName());
            // The row whose id equals areaId gets the selected background and color t_4; all
            // others are reset to the unselected look and t_1.
            if (areaId.equals(items.get(position).getId())) {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));
            }
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public GridViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
            }

        }

    }

    public class SplitGridAdapter extends RecyclerView.Adapter<SplitGridAdapter.GridViewHolder> {
        final FilterTeamPop pop = FilterTeamPop.this;
        private Context context;
        List<FilterTeamModel.SecondItem> items;

        public SplitGridAdapter(Context context, List<FilterTeamModel.SecondItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the backing list and rebinds all rows; splitId is kept, so it highlights a row
         * only if the new list holds an item with that id.
         */
        public void updateItems(List<FilterTeamModel.SecondItem> items){
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list, including one passed to updateItems, gives an empty grid.
            return items == null ? 0 : items.size();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class, parent, false));
            // Each holder gets its own click listener, built with this adapter and that holder.
            holder.itemView.setOnClickListener(new SplitGridItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).getName());
            // The row whose id equals splitId gets the selected background and color t_4; all
            // others are reset to the unselected look and t_1.
            if (splitId.equals(items.get(position).getId())) {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_4));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.t_1));
            }
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public GridViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
            }

        }

    }

}
