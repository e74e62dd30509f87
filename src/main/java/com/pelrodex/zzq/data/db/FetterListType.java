/*
 * Captures List<FetterBean> as a Gson TypeToken so that queryByGameAlias can parse fetter_data;
 * owner is only stored.
 */
package com.pelrodex.zzq.data.db;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.zzq.plan.entity.FetterBean;

import java.util.List;

class FetterListType extends TypeToken<List<FetterBean>> {
    final ChessPlanDataHelper owner;

    FetterListType(ChessPlanDataHelper owner){
        this.owner = owner;
    }
}
