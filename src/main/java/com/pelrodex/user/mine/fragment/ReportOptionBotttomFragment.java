/*
 * Shows a bottom sheet of report reasons taken from the host ReportDetailActivity, two thirds of
 * the screen tall. onAttach reads the reason list and selected index from the activity, initView
 * finds the RecyclerView, and initData binds an adapter over the reasons. Each row's title gets a
 * ReportOptionClickListener built from this fragment and the row's holder, while listener carries
 * the callback given to the one-argument constructor.
 */
package com.pelrodex.user.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvenix.next.base.FastOriginalBottomSheetFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.activity.ReportDetailActivity;
import com.pelrodex.user.mine.entity.ReportOptionBean;

import java.util.List;

public class ReportOptionBotttomFragment extends FastOriginalBottomSheetFragment {
    private RecyclerView recyclerView;
    private ReportOptionAdapter adapter;
    private List<ReportOptionBean.ReasonBean> reasons;
    /**
     * Stays null when the no-argument constructor is used, which Android calls when it recreates a
     * fragment.
     */
    OnOptionClickListener listener;
    /**
     * Selected reason index read from the host in onAttach.
     */
    Integer type;

    @SuppressLint("ValidFragment")
    public ReportOptionBotttomFragment(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public ReportOptionBotttomFragment() {
    }

    @Override
    protected void initData(Bundle bundle) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // reasons comes from onAttach, and the adapter shows that same list.
        adapter = new ReportOptionAdapter(R.layout.item_common_single_filter, reasons);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rvMain);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_single_filter;
    }

    @Override
    protected int getSheetHeight() {
        // Multiplies before dividing, so a 1920px screen gives 1280px.
        return ScreenUtil2.getScreenHeight(getActivity()) * 2 / 3;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        reasons = ((ReportDetailActivity) getActivity()).getReasons();
        type = ((ReportDetailActivity) getActivity()).getSelectedIndex();
    }

    /**
     * Shows each reason's value as a row title.
     */
    class ReportOptionAdapter extends BaseQuickAdapter<ReportOptionBean.ReasonBean, BaseViewHolder> {

        public ReportOptionAdapter(int layoutResId, @Nullable List<ReportOptionBean.ReasonBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportOptionBean.ReasonBean item) {
            TextView tvTitle = ((TextView) helper.getView(R.id.tvTitle));
            tvTitle.setText(item.getValue());
            // A new listener is built on each bind and gets the current holder along with this
            // fragment.
            tvTitle.setOnClickListener(new ReportOptionClickListener(ReportOptionBotttomFragment.this, helper));
        }
    }

    /**
     * Callback passed in through the one-argument constructor and kept in listener; it receives
     * only a View.
     */
    public interface OnOptionClickListener {
        void onOptionClick(View view);
    }
}
