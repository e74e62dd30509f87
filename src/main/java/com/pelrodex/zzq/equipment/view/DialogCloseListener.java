/*
 * Click listener that dismisses the given attribute dialog; EquipAttrDialog attaches it to its
 * content container.
 */
package com.pelrodex.zzq.equipment.view;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final EquipAttrDialog dialog;

    DialogCloseListener(EquipAttrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
