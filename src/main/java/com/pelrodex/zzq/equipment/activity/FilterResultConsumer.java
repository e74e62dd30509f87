/*
 * Takes the filter request result, stores its equipment list as the type options and its attr list
 * as the class options, and shows each list's first name as the default label.
 */
package com.pelrodex.zzq.equipment.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.equipment.entity.FilterBean;

import io.reactivex.functions.Consumer;

class FilterResultConsumer implements Consumer<Result<FilterBean>> {
    final EquipmentListActivity activity;

    FilterResultConsumer(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<FilterBean> result) throws Exception {
        // A null data body skips every step, keeping whatever options were held before.
        if (result.getData() != null) {
            // Either list may be null here; the label updates below check for null and empty
            // lists, and the indexes and filter ids are left untouched.
            activity.typeItems = result.getData().getEquipment();
            activity.classItems = result.getData().getAttr();

            //加载数据后设置默认值
            if (activity.typeItems != null && activity.typeItems.size() > 0) {
                activity.typeView.setText(activity.typeItems.get(0).getName());
            }

            if (activity.classItems != null && activity.classItems.size() > 0) {
                activity.classView.setText(activity.classItems.get(0).getName());
            }
        }
    }
}
