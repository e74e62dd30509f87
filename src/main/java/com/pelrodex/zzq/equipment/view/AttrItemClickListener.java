/*
 * Closes the owning attribute dialog when any grid cell is tapped, whatever the adapter, view or
 * position.
 */
package com.pelrodex.zzq.equipment.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class AttrItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EquipAttrDialog dialog;

    AttrItemClickListener(EquipAttrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dialog.dismiss();
    }
}
