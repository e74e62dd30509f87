/*
 * Retry handler on the detail status view that calls reload, showing the loading state and issuing
 * both requests again.
 */
package com.pelrodex.zzq.equipment.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final EquipmentDetailActivity activity;

    RetryClickListener(EquipmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }

}
