/*
 * Keeps FillInfoActivity.sex in step with the gender radio group as a string code.
 */
package com.pelrodex.user.login.ui;

import android.widget.RadioGroup;

import com.pelrodex.user.R;

class FillInfoGenderListener implements RadioGroup.OnCheckedChangeListener {

    final FillInfoActivity activity;

    FillInfoGenderListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Female maps to "2" and male to "1". Any other id, such as -1 when the selection is
        // cleared, maps to "0".
        if (i == R.id.female_radio) {
            activity.sex = "2";
        } else if (i == R.id.male_radio) {
            activity.sex = "1";
        } else {
            activity.sex = "0";
        }
    }
}
