/*
 * Loads the recommended-library filter options and preselects each filter. The hot, score and
 * version lists are stored on the activity. For each non-empty list, its first entry's name is
 * shown and its id becomes the current filter id.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.ChessPlanFilterBean;

import io.reactivex.functions.Consumer;

class LolRecLibraryFilterConsumer implements Consumer<Result<ChessPlanFilterBean>> {
    final LolRecLibraryActivity activity;
    LolRecLibraryFilterConsumer(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Result<ChessPlanFilterBean> result) throws Exception {
        // A null payload leaves every list, label and id unchanged.
        if (result.getData() != null) {
            activity.hotItems = result.getData().getHot();
            activity.levelItems = result.getData().getScore();
            activity.versionItems = result.getData().getVersion();
            // A null or empty list is still stored as returned, but that filter's label and id
            // keep their earlier values.
            if (activity.hotItems != null && activity.hotItems.size() > 0) {
                activity.tvHot.setText(activity.hotItems.get(0).getName());
                activity.hotFilterId = activity.hotItems.get(0).getId();
            }
            if (activity.levelItems != null && activity.levelItems.size() > 0) {
                activity.tvLevel.setText(activity.levelItems.get(0).getName());
                activity.levelFilterId = activity.levelItems.get(0).getId();
            }
            if (activity.versionItems != null && activity.versionItems.size() > 0) {
                activity.tvVersion.setText(activity.versionItems.get(0).getName());
                activity.versionFilterId = activity.versionItems.get(0).getId();
            }
        }
    }
}
