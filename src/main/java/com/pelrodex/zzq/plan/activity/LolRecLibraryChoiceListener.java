/*
 * Popup selection handler bound to one filter type at construction; it passes the chosen index
 * with that type to onFilterItemSelected and ignores the selected text.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.equipment.view.ChoiceItemPopWindow;

class LolRecLibraryChoiceListener implements ChoiceItemPopWindow.OnItemSelectListener {

    final LolRecLibraryActivity activity;
    final int type;

    LolRecLibraryChoiceListener(LolRecLibraryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemSelected(int index, String selected) {
        activity.onFilterItemSelected(index, type);
    }
}
