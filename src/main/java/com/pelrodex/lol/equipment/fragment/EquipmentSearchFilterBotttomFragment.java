/*
 * Bottom sheet that shows filter groups, each a title over a four-column grid of options, and
 * records one picked option per group. onAttach takes the group list and the map of selected
 * positions from the host EquipmentActivity before any view exists. initView binds the list and
 * the two buttons, then initData puts the groups into the outer RecyclerView. Each group row owns
 * an inner adapter whose taps write into that map and redraw the row. Reset and Confirm forward to
 * the FilterActionListener and then dismiss the sheet.
 */
package com.pelrodex.lol.equipment.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.next.base.FastOriginalBottomSheetFragment;
import com.evvenix.next.entity.SimpleFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.activity.EquipmentActivity;

import java.util.List;
import java.util.Map;

public class EquipmentSearchFilterBotttomFragment extends FastOriginalBottomSheetFragment {

    private RecyclerView recyclerView;

    private TextView resetView;
    private TextView confirmView;
    private LinearLayout buttonsLayout;

    private List<SimpleFilterBean> filters;

    /**
     * Maps a group's adapter position to the position of the option picked in that group; a
     * missing key means nothing is picked there.
     */
    Map<Integer, Integer> selectedPositions;

    private FilterGroupAdapter groupAdapter;

    public interface FilterActionListener {
        void onReset(View view);
        void onConfirm(View view);
    }

    /**
     * Only this constructor sets the listener; an instance built with the no-argument constructor
     * has none, so both buttons return early and the sheet stays open.
     */
    @SuppressLint("ValidFragment")
    public EquipmentSearchFilterBotttomFragment(FilterActionListener listener) {
        this.listener = listener;
    }

    public EquipmentSearchFilterBotttomFragment() {}

    private FilterActionListener listener;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        groupAdapter = new FilterGroupAdapter(filters);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(groupAdapter);
    }

    @Override
    protected void onViewClicked(View view, int id) {
        // Both callbacks receive confirmView as their argument, even for Reset.
        if (id == R.id.tvReset) {
            if (listener == null) {
                return;
            }
            listener.onReset(confirmView);
        } else {
            if (id != R.id.tvConfirm) {
                return;
            }
            if (listener == null) {
                return;
            }
            listener.onConfirm(confirmView);
        }
        // Reached only after a listener callback; other ids, or a null listener, return before
        // dismissing.
        dismiss();
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rvMain);
        resetView = contentView.findViewById(R.id.tvReset);
        resetView.setOnClickListener(this);
        confirmView = contentView.findViewById(R.id.tvConfirm);
        confirmView.setOnClickListener(this);
        buttonsLayout = contentView.findViewById(R.id.layoutBtns);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_fragment_common_bottom_filter;
    }

    @Override
    protected int getSheetHeight() {
        // Multiplies before dividing so integer truncation happens once, e.g. a 1920 px screen
        // gives 1920 * 2 / 3 = 1280 px.
        return ScreenUtil2.getScreenHeight(getActivity()) * 2 / 3;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts getActivity() rather than the passed activity, so the host must be an
        // EquipmentActivity.
        EquipmentActivity activity1 = (EquipmentActivity) getActivity();
        filters = activity1.initTitleBar();
        selectedPositions = activity1.getSelectedIndexes();
    }

    class FilterGroupAdapter extends BaseQuickAdapter<SimpleFilterBean, BaseViewHolder> {

        final EquipmentSearchFilterBotttomFragment fragment = EquipmentSearchFilterBotttomFragment.this;

        public FilterGroupAdapter(@Nullable List<SimpleFilterBean> data) {
            super(R.layout.view_item_common_group_filter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleFilterBean simpleFilterBean) {
            TextView title = helper.getView(R.id.tvTitle);
            RecyclerView recyclerView = helper.getView(R.id.rvMain);
            title.setText(simpleFilterBean.getName());
            // This adapter position becomes the key for this group in selectedPositions.
            int position = helper.getAdapterPosition();
            // The inner adapter is created once per row view and kept when the row is recycled, so
            // the group position, data and listener are reset on every bind below.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                recyclerView.setAdapter(new FilterItemAdapter());
            }
            FilterItemAdapter adapter = (FilterItemAdapter) recyclerView.getAdapter();
            // Set before setNewData so the rebinding options compare against this group's entry.
            adapter.setGroupPosition(position);
            adapter.setNewData(simpleFilterBean.getValues());
            // A new listener is created on each bind so it carries the current group position.
            adapter.setOnItemClickListener(new FilterItemClickListener(FilterGroupAdapter.this, position, adapter));
        }

        class FilterItemAdapter extends BaseQuickAdapter<SimpleFilterBean, BaseViewHolder> {
            public FilterItemAdapter() {
                super(R.layout.view_item_common_item_filter);
            }

            @Override
            protected void convert(BaseViewHolder helper, SimpleFilterBean simpleFilterBean) {
                TextView view = helper.getView(R.id.tvMain);
                RelativeLayout layout = helper.getView(R.id.layoutMain);
                view.setText(simpleFilterBean.getName());
                // The null check avoids unboxing a missing entry; e.g. a map of {1=2} highlights
                // the third option in the second group only.
                view.setSelected(selectedPositions.get(groupPosition) != null && selectedPositions.get(groupPosition) == helper.getAdapterPosition());
            }

            public void setGroupPosition(int groupPosition) {
                this.groupPosition = groupPosition;
            }

            private int groupPosition;
        }
    }
}
