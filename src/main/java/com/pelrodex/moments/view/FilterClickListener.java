/*
 * Handles every clickable view in MomentFilterDialog through one listener that branches on the
 * view id. The sex options and the bank options each form a single-choice group: a click writes
 * that option's code into the dialog's sex or bankFilter field and marks only that option's view
 * as selected. The confirm button passes both current codes to the dialog's listener, if one is
 * set, and then closes the dialog. Clicks on any other view id fall through every branch and
 * change nothing.
 */
package com.pelrodex.moments.view;

import android.view.View;

import com.pelrodex.moments.R;

class FilterClickListener implements View.OnClickListener {

    final MomentFilterDialog dialog;

    FilterClickListener(MomentFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Sex codes are 0 for all, 1 for male and 2 for female; sex starts at 0 and createView
        // preselects the all view, so the two agree before any click.
        if (viewId == R.id.filter_sex_all) {
            dialog.sex = 0;
            dialog.allSexView.setSelected(true);
            dialog.maleSexView.setSelected(false);
            dialog.femaleSexView.setSelected(false);
        } else if (viewId == R.id.filter_sex_male) {
            dialog.sex = 1;
            dialog.allSexView.setSelected(false);
            dialog.maleSexView.setSelected(true);
            dialog.femaleSexView.setSelected(false);
        } else if (viewId == R.id.filter_sex_female) {
            dialog.sex = 2;
            dialog.allSexView.setSelected(false);
            dialog.maleSexView.setSelected(false);
            dialog.femaleSexView.setSelected(true);
        } else if (viewId == R.id.filter_bank_new) {
            dialog.bankFilter = 0;
            dialog.newBankView.setSelected(true);
            dialog.dateBankView.setSelected(false);
            dialog.weekBankView.setSelected(false);
            dialog.allBankView.setSelected(false);
        } else if (viewId == R.id.filter_bank_date) {
            dialog.bankFilter = 1;
            dialog.newBankView.setSelected(false);
            dialog.dateBankView.setSelected(true);
            dialog.weekBankView.setSelected(false);
            dialog.allBankView.setSelected(false);
        } else if (viewId == R.id.filter_bank_week) {
            dialog.bankFilter = 2;
            dialog.newBankView.setSelected(false);
            dialog.dateBankView.setSelected(false);
            dialog.weekBankView.setSelected(true);
            dialog.allBankView.setSelected(false);
        } else if (viewId == R.id.filter_bank_all) {
            dialog.bankFilter = 3;
            dialog.newBankView.setSelected(false);
            dialog.dateBankView.setSelected(false);
            dialog.weekBankView.setSelected(false);
            dialog.allBankView.setSelected(true);
        } else if (viewId == R.id.filter_ensure) {
            // The dialog is dismissed even when no listener is set, and in that case the chosen
            // codes are not reported anywhere.
            if (dialog.listener != null) {
                dialog.listener.onFilterConfirmed(dialog.sex, dialog.bankFilter);
            }
            dialog.dismiss();
        }
    }
}
