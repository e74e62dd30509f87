/*
 * Stores the tapped report option's adapter position as the dialog's type and passes it to the
 * hosting activity, which the cast requires to be a ReportDetailActivity.
 */
package com.pelrodex.user.mine.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.mine.activity.ReportDetailActivity;

class ReportOptionClickListener implements View.OnClickListener {

    final BaseViewHolder holder;
    final ReportOptionBotttomFragment dialog;

    ReportOptionClickListener(ReportOptionBotttomFragment dialog,
                              BaseViewHolder holder) {
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        dialog.type = holder.getAdapterPosition();
        ((ReportDetailActivity)dialog.getActivity()).setSelectedIndex(dialog.type);
        // Without a listener, the selection is still recorded but the dialog stays open.
        if (dialog.listener != null) {
            dialog.listener.onOptionClick(v);
            dialog.dismiss();
        }
    }
}
