/*
 * Switches the dialog to the tapped category. It marks the category in the category list, shows
 * that category's talents, and recounts their choices from the selection kept across categories.
 * Tapping the already shown category does nothing.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.zzq.plan.entity.TalentListBean;

class TypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final TalentChoiceDialog dialog;

    TypeItemClickListener(TalentChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Categories are compared by name, so two categories with the same name count as one.
        if (dialog.selectedType.equals(dialog.types.get(position).getName())) {
            return;
        }
        dialog.selectedType = dialog.types.get(position).getName();
        dialog.typeAdapter.setSelectedType(dialog.selectedType);
        dialog.typeAdapter.notifyDataSetChanged();

        dialog.talents = dialog.types.get(position).getChildren();
        dialog.refreshView();
    }
}
