package com.pelrodex.zzq.equipment.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class ListErrorConsumer implements Consumer<Throwable> {
    final EquipmentListActivity activity;

    ListErrorConsumer(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);
        // statusView.showError() runs only when nothing is loaded, so a failed refresh leaves a shown list
        // as it was.
        if (activity.equipList.size() == 0) {
            activity.statusView.showFailedDefault();
        }

        NetworkUtil2.checkNetwork(activity);
    }
}
