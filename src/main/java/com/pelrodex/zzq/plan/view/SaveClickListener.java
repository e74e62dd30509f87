/*
 * On a save click, hands the dialog's trimmed name and description plus the list given at
 * construction to the dialog's OnSaveListener; with no listener set the click is ignored.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

import java.util.List;

class SaveClickListener implements View.OnClickListener {
    final PrecedenceChessDialog dialog;
    /**
     * A raw List; PrecedenceChessDialog passes its selected id list here.
     */
    final List chessList;

    SaveClickListener(PrecedenceChessDialog dialog, List chessList) {
        this.dialog = dialog;
        this.chessList = chessList;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onSave(dialog.nameEdit.getText().toString().trim(), dialog.descEdit.getText()
                    .toString().trim(), chessList);
        }
    }
}
