package com.pelrodex.user.mine.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.mine.activity.ReportDetailActivity;

class ReportOptionClickListener implements View.OnClickListener {

    final BaseViewHolder holder;
    final ReportOptionBotttomFragment.ReportOptionAdapter dialog;

    ReportOptionClickListener(ReportOptionBotttomFragment.ReportOptionAdapter dialog,
                              BaseViewHolder holder) {
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return -1 when the item is no longer bound, and that value is
        // stored unchecked.
        dialog.this$0.type = holder.getAdapterPosition();
        ((ReportDetailActivity)dialog.this$0.getActivity()).setSelectedIndex(dialog.this$0.type);
        // Without a listener, dismiss is never called.
        if (dialog.this$0.listener != null) {
            dialog.this$0.listener.a(v);
            dialog.this$0.dismiss();
        }
    }
}
