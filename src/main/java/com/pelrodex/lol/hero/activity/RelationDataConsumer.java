/*
 * Shows the relation list returned for a HeroRelationActivity. It first clears any state views,
 * then shows the empty view for a null or empty list, or else stores the list in the activity and
 * hands it to the adapter.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class RelationDataConsumer implements Consumer<Result<List<HeroIntroduceBean.RoleRelation>>> {
    final HeroRelationActivity activity;

    RelationDataConsumer(HeroRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<HeroIntroduceBean.RoleRelation>> result) throws Exception {
        activity.statusView.removeStateViews();
        List<HeroIntroduceBean.RoleRelation> data = result.getData();
        // In the empty case the stored relations and the adapter keep their earlier contents.
        if (data == null || data.size() <= 0) {
            activity.statusView.showEmpty();
        } else {
            activity.relations = data;
            activity.adapter.setRelations(activity.relations);
        }
    }
}
