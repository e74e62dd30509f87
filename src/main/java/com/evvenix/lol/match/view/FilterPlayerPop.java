/*
 * Shows a full-screen popup where the user picks one tournament from a single-column list and one
 * position from a five-column grid, both taken from one FilterPlayerModel. The outer class holds
 * the chosen tournamentId and positionId, and both inner adapters read and write those fields
 * directly. A tap stores the tapped item's id and redraws that grid, which highlights the item
 * whose id equals the stored one. The cancel button moves both picks back to the first entry of
 * each list, and the confirm button passes the current pair to the registered OnCallBackListener
 * and closes the popup.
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
import com.evvenix.lol.match.model.FilterPlayerModel;

import java.util.List;

public class FilterPlayerPop extends PopupWindow {
    private FilterPlayerModel filterPlayerModel;
    private View mContentView;
    private Context context;
    private LayoutInflater inflater;
    private OnCallBackListener onCallBackListener;

    private TournamentGridAdapter tournamentGridAdapter;
    private PositionGridAdapter positionGridAdapter;

    /**
     * Each adapter compares these ids against item ids with equals, so they must stay non-null; a
     * null passed to setSelectId would throw on the next bind.
     */
    private String tournamentId ="";
    private String positionId="";

    /**
     * The inflated layout must contain ll_popWindow, tvCancel, tvConfirm, recycleViewSeason and
     * recycleViewArea, because initView looks each one up and uses it without a null check.
     */
    public FilterPlayerPop(final Context context, FilterPlayerModel filterPlayerModel) {
        super(context);
        this.context = context;
        this.filterPlayerModel =filterPlayerModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.match_popwindow_filter_player, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets the PopupWindow handle touches outside it and the back key on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes the event before the popup's own touch
        // handling sees it, so a touch outside the window does not take the default dismiss path;
        // every other event goes on as normal.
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
        // The popup fills the screen, so a tap on the root layout outside any clickable child is
        // what closes it.
        ll_popWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires both lists to be non-empty, or get(0) throws; the listener is not
                // called here, so the new pair is only reported when confirm is pressed.
                tournamentId = filterPlayerModel.getTournament().get(0).getId();
                positionId = filterPlayerModel.getPosition().get(0).getId();
                tournamentGridAdapter.notifyDataSetChanged();
                positionGridAdapter.notifyDataSetChanged();
            }
        });
        mContentView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the tap does nothing and the popup stays open.
                if (onCallBackListener != null) {
                    onCallBackListener.onItemClick(tournamentId,positionId);
                    dismiss();
                }
            }
        });


        RecyclerView recyclerViewSeason = (RecyclerView) mContentView.findViewById(R.id.recycleViewSeason);
        tournamentGridAdapter = new TournamentGridAdapter(context, filterPlayerModel.getTournament());
        // One column makes the tournament grid a plain vertical list; the position grid below uses
        // five columns.
        recyclerViewSeason.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewSeason.setAdapter(tournamentGridAdapter);
        recyclerViewSeason.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not pass its scrolling to an enclosing
        // scrolling parent.
        recyclerViewSeason.setNestedScrollingEnabled(false);

        RecyclerView recyclerViewArea = (RecyclerView) mContentView.findViewById(R.id.recycleViewArea);
        positionGridAdapter = new PositionGridAdapter(context, filterPlayerModel.getPosition());
        recyclerViewArea.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewArea.setAdapter(positionGridAdapter);
        recyclerViewArea.setHasFixedSize(true);
        recyclerViewArea.setNestedScrollingEnabled(false);
    }

    /**
     * Seeds the highlight from an earlier choice; both ids should match item ids, since an id that
     * matches none leaves that grid with nothing highlighted.
     */
    public void setSelectId(String tournamentId,String positionId) {
        this.tournamentId = tournamentId;
        this.positionId = positionId;
        tournamentGridAdapter.notifyDataSetChanged();
        positionGridAdapter.notifyDataSetChanged();
    }


    public interface OnCallBackListener {
        public void onItemClick(String tournamentId,String positionId);
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.onCallBackListener = callBackListener;
    }

    /**
     * On API 24 and above the height becomes the screen height minus the anchor's bottom edge in
     * screen coordinates, so the popup fills exactly the space below the anchor: with heightPixels
     * 1920 and rect.bottom 400 the height is 1520. Below API 24 the MATCH_PARENT height from the
     * constructor stays, and once set the computed height also stays for later shows.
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
     * Inner class, so its click handler writes the outer tournamentId and its bind reads it.
     */
    public class TournamentGridAdapter extends RecyclerView.Adapter<TournamentGridAdapter.GridViewHolder> {
        private List<FilterPlayerModel.Tournament> lists;
        private Context context;

        public TournamentGridAdapter(Context context, List<FilterPlayerModel.Tournament> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterPlayerModel.Tournament> lists) {
            this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GridViewHolder holder = new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_choice_class, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than when the holder is created,
                    // because a holder is reused for other rows as the list scrolls.
                    int position = holder.getLayoutPosition();
                    // Taps only change the selection once a callback listener is set; the full
                    // refresh clears the old highlight as well as drawing the new one.
                    if (onCallBackListener != null) {
                        tournamentId = lists.get(position).getId();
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
            // The unselected style depends on ThemeUtil.isNight at bind time, so a theme change
            // shows only after the next refresh.
            if (tournamentId.equals(lists.get(position).getId())) {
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
     * Same as the tournament adapter but bound to the position list and the outer positionId.
     */
    public class PositionGridAdapter extends RecyclerView.Adapter<PositionGridAdapter.GridViewHolder> {
        private List<FilterPlayerModel.Position> lists;
        private Context context;

        public PositionGridAdapter(Context context, List<FilterPlayerModel.Position> lists) {
            this.context = context;
            this.lists = lists;
        }

        public void setLists(List<FilterPlayerModel.Position> lists) {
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
                        // Replaces the previous position, so only one position is ever selected.
                        positionId = lists.get(position).getId();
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
            // Exactly one cell is highlighted when positionId matches one item's id; with
            // duplicate ids every matching cell is highlighted.
            if (positionId.equals(lists.get(position).getId())) {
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
