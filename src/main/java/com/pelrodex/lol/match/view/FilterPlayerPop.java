/*
 * Shows a full-width popup for picking one tournament and one player position from a
 * FilterPlayerModel, each in its own RecyclerView grid. The constructor inflates the layout, sets
 * the touch behavior and builds both adapters through initViews, so the adapters exist before any
 * other method can run. The chosen ids are kept in tournamentId and positionId on the popup, and
 * both inner adapters read them while binding, so a row is highlighted when its id equals the
 * stored one. applySelection writes new ids and refreshes both grids. Clicks on rows and buttons
 * go to listener objects built with this popup or with an adapter and holder.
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
import com.pelrodex.lol.match.entity.FilterPlayerModel;

import java.util.List;

public class FilterPlayerPop extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    TournamentGridAdapter tournamentAdapter;
    PositionGridAdapter positionAdapter;
    FilterPlayerModel playerModel;
    /**
     * An empty string stands for no choice and matches no row unless an item's id is itself empty;
     * it must stay non-null because binding calls equals on it.
     */
    String tournamentId = "";
    String positionId = "";
    PlayerFilterListener listener;

    public void setOnFilterChangeListener(PlayerFilterListener listener){
        // Stays null until this setter is called.
        this.listener = listener;
    }

    /**
     * Overwrites both ids, then rebinds every row of both grids so the highlight moves to the
     * matching items; neither argument may be null, since onBindViewHolder calls equals on these
     * fields.
     */
    public void applySelection(String tournamentId, String positionId) {
        this.tournamentId = tournamentId;
        this.positionId = positionId;
        tournamentAdapter.notifyDataSetChanged();
        positionAdapter.notifyDataSetChanged();
    }

    public interface PlayerFilterListener{
        void onFilterChanged(String tournamentId, String positionId);
    }

    public FilterPlayerPop(Context context, FilterPlayerModel playerModel) {
        super(context);
        this.context = context;
        this.playerModel = playerModel;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lol_match_popwindow_filter_player, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty ColorDrawable is transparent, so only the inflated layout is visible while the
        // popup still has a background set.
        setBackgroundDrawable(new ColorDrawable());

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Touches reach an interceptor built with this popup before normal dispatch; outside
        // touches are delivered because of the flag set above.
        this.setTouchInterceptor(new FilterPlayerPopOutsideTouchListener(this));
        // Must run after setContentView, because initViews looks up every view inside contentView.
        initViews();
    }

    private void initViews() {
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_popWindow);
        // The root layout, the default button and the confirm button each get a listener object
        // that receives this popup.
        layout.setOnClickListener(new FilterPlayerPopDismissListener(this));

        View btnDefault = contentView.findViewById(R.id.tvCancel);
        btnDefault.setOnClickListener(new FilterPlayerDefaultClickListener(this));

        View btnConfirm = contentView.findViewById(R.id.tvConfirm);
        btnConfirm.setOnClickListener(new FilterPlayerConfirmClickListener(this));

        //setting0
        RecyclerView recyclerView0 = (RecyclerView) contentView.findViewById(R.id.recycleViewSeason);
        tournamentAdapter = new TournamentGridAdapter(context, playerModel.getTournament());
        // One column, so tournaments are stacked one per row.
        GridLayoutManager manager0 = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        recyclerView0.setLayoutManager(manager0);
        recyclerView0.setAdapter(tournamentAdapter);
        recyclerView0.setHasFixedSize(true);
        // Turning off nested scrolling keeps this grid from starting nested scrolls with any
        // scrolling parent in the layout.
        recyclerView0.setNestedScrollingEnabled(false);

        //setting1
        RecyclerView recyclerView1 = (RecyclerView) contentView.findViewById(R.id.recycleViewArea);
        positionAdapter = new PositionGridAdapter(context, playerModel.getPosition());
        // Five columns, so positions wrap after every fifth item.
        GridLayoutManager manager1 = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(manager1);
        recyclerView1.setAdapter(positionAdapter);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);

    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the MATCH_PARENT height is replaced by the space between the anchor's
        // visible bottom and the display's bottom, e.g. a 1920 px display with an anchor ending at
        // y=300 gives 1620 px; earlier versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public class PositionGridAdapter extends RecyclerView.Adapter<PositionGridAdapter.GridViewHolder> {
        final FilterPlayerPop popup = FilterPlayerPop.this;
        private Context context;
        List<FilterPlayerModel.Position> positions;

        public PositionGridAdapter(Context context, List<FilterPlayerModel.Position> positions) {
            this.context = context;
            this.positions = positions;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return positions == null ? 0 : positions.size();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class, parent, false));
            // Each holder gets its own click listener, built with this adapter and that holder.
            holder.itemView.setOnClickListener(new FilterPlayerPositionClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.nameView.setText(positions.get(position).getName());
            // Both branches set background and text color because recycled holders would otherwise
            // keep the styling of the row they showed before.
            if (positionId.equals(positions.get(position).getId())) {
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

    public class TournamentGridAdapter extends RecyclerView.Adapter<TournamentGridAdapter.GridViewHolder> {
        final FilterPlayerPop popup = FilterPlayerPop.this;
        private Context context;
        List<FilterPlayerModel.Tournament> tournaments;

        public TournamentGridAdapter(Context context, List<FilterPlayerModel.Tournament> tournaments) {
            this.context = context;
            this.tournaments = tournaments;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return tournaments == null ? 0 : tournaments.size();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_choice_class, parent, false));
            // Each holder gets its own click listener, built with this adapter and that holder.
            holder.itemView.setOnClickListener(new FilterPlayerTournamentClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.nameView.setText(tournaments.get(position).getName());
            // The row whose id equals tournamentId gets the selected background and color t_4; all
            // others are reset to the unselected look and t_1.
            if (tournamentId.equals(tournaments.get(position).getId())) {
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
