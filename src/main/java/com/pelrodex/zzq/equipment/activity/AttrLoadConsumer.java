/*
 * Handles a successful attribute-list response for the detail screen by storing the list on the
 * activity and showing its function button.
 */
package com.pelrodex.zzq.equipment.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.zzq.equipment.entity.AttrBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class AttrLoadConsumer implements Consumer<Result<List<AttrBean>>> {

    final EquipmentDetailActivity activity;

    AttrLoadConsumer(EquipmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<AttrBean>> res) throws Exception {
        activity.attrList = res.getData();
        // A null or empty list leaves the button alone, and initViews starts it as GONE, so the
        // attribute dialog stays unreachable.
        if (activity.attrList != null && activity.attrList.size() > 0) {
            activity.funcButton.setVisibility(View.VISIBLE);
        }
    }

}
