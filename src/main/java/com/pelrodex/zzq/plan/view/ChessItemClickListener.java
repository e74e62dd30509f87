/*
 * Forwards taps on chess list items to PrecedenceChessDialog.toggleChess with the tapped position,
 * which adds or removes that chess within the dialog's cap.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ChessItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PrecedenceChessDialog dialog;

    ChessItemClickListener(PrecedenceChessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dialog.toggleChess(position);
    }
}
