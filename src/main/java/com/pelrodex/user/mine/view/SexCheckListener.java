/*
 * Maps the checked radio button of ChangeSexDialog back onto its sex field: male gives 1, female
 * gives 2, and any other button, including the secret option, gives 0.
 */
package com.pelrodex.user.mine.view;

import android.widget.RadioGroup;

import com.pelrodex.user.R;

class SexCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ChangeSexDialog dialog;

    SexCheckListener(ChangeSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.male_radio) {
            dialog.sex = 1;
        } else if (checkedId == R.id.female_radio) {
            dialog.sex = 2;
        } else {
            dialog.sex = 0;
        }

    }
}
